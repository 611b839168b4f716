/*
 * Adapts the platform LocaleList to LocaleListInterface by forwarding each call to the wrapped
 * list.
 */
package app.util;

import android.os.LocaleList;

import java.util.Locale;

/**
 * 基于{@link LocaleList}的语言列表实现
 */
public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList list;

    public LocaleListWrapper(LocaleList list) {
        this.list = list;
    }

    @Override
    public Locale get(int index) {
        return list.get(index);
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String toLanguageTags() {
        return list.toLanguageTags();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another wrapper with an equal list; a bare LocaleList or another
        // implementation compares unequal.
        return other instanceof LocaleListWrapper && list.equals(((LocaleListWrapper) other).list);
    }

    @Override
    public int hashCode() {
        // Hashes the same wrapped list that equals compares, keeping the two consistent.
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
