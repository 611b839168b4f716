/*
 * Minimal read-only contract for an ordered locale list and its language tags.
 */
package app.util;

import java.util.Locale;

/**
 * 语言列表的实现接口
 */
public interface LocaleListInterface {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();
}
