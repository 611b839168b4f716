/*
 * Returns a locale's script code, using ICU's likely subtags when none is written; for example,
 * zh-TW yields Hant.
 */
package text;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * 语言区域的脚本代码
 */
public final class ScriptCompat {
    /**
     * 获取语言区域的脚本代码，区域没有写明时取其最可能的脚本
     */
    public static String getScript(Locale locale) {
        String script = locale.getScript();
        if (!script.isEmpty()) {
            return script;
        }
        return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }
}
