/*
 * Wraps the platform LocaleList behind a LocaleListInterface, so callers build, query and compare
 * locale lists through one type. The factories parse comma-separated language tags or take Locale
 * values, and wrap the platform list in a LocaleListWrapper. Queries and the equality, hash and
 * string forms are all delegated to impl. LocaleUtils matches an input locale against a defined
 * one by equality, language and pseudo-locale status. It then checks the script when the input has
 * one, and otherwise the region.
 */
package app.util;

import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.ScriptCompat;

import java.util.Locale;

/**
 * 语言列表
 */
public final class LocaleListCompat {
    /**
     * Built from an empty argument list, so it wraps an empty platform list; forLanguageTags
     * returns this shared instance for null or empty input.
     */
    public static final LocaleListCompat EMPTY = forLocales();

    public final LocaleListInterface impl;

    public LocaleListCompat(@NonNull LocaleListInterface impl) {
        this.impl = impl;
    }

    /**
     * 根据语言标识字符串创建语言列表
     *
     * @param list 包含语言标识的字符串，以逗号分隔可包含多个语言标识，可以为空或null
     *
     * @return 创建的语言列表，必定非空，字符串为空或null时则返回{@link #EMPTY}
     */
    @NonNull
    public static LocaleListCompat forLanguageTags(@Nullable String list) {
        if (list == null || list.isEmpty()) {
            return EMPTY;
        } else {
            // The -1 limit keeps empty pieces, so "en,,fr" yields three tags with an empty one in
            // the middle, and "en," yields two.
            final String[] temp = list.split(",", -1);
            final Locale[] tempArray = new Locale[temp.length];
            for (int i = 0; i < tempArray.length; i++) {
                tempArray[i] = LocaleUtils.forLanguageTag(temp[i]);
            }
            return forLocales(tempArray);
        }
    }

    /**
     * 根据一个或多个语言创建语言列表
     *
     * @param locales 创建列表的语言
     *
     * @return 创建的语言列表，必定非空，不含任何语言时返回一个空列表
     */
    @NonNull
    public static LocaleListCompat forLocales(Locale... locales) {
        return new LocaleListCompat(new LocaleListWrapper(PlatformLocaleList.create(locales)));
    }

    /**
     * 获取该语言列表中指定位置的语言
     */
    @Nullable
    public Locale get(int index) {
        return impl.get(index);
    }

    /**
     * 判断该语言列表是否不包含任何语言
     */
    public boolean isEmpty() {
        return impl.isEmpty();
    }

    /**
     * 获取该语言列表中的语言数量
     */
    public int size() {
        return impl.size();
    }

    /**
     * 判断该语言列表是否与指定对象相同
     */
    @Override
    public boolean equals(Object other) {
        // Equality is decided entirely by the wrapped impl objects, so two wrappers over equal
        // impls are equal.
        return other instanceof LocaleListCompat && impl.equals(((LocaleListCompat) other).impl);
    }

    /**
     * 获取该语言列表以指定格式生成的标识
     */
    @NonNull
    public String toLanguageTags() {
        return impl.toLanguageTags();
    }

    /**
     * 获取该语言列表的散列值
     */
    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * 将该语言列表转为字符串返回
     */
    @Override
    @NonNull
    public String toString() {
        return impl.toString();
    }

    /**
     * {@link LocaleList} 的简单包装
     */
    public static class PlatformLocaleList {

        /**
         * Builds a platform list from the Locale values in the order given; no arguments give an
         * empty list.
         */
        public static LocaleList create(Locale... list) {
            return new LocaleList(list);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    /**
     * 语言工具类
     */
    public static class LocaleUtils {

        /**
         * The two pseudo-locales are en-XA and ar-XB, which matchesLocale never pairs with
         * anything but themselves.
         */
        public static final Locale[] PSEUDO_LOCALES = {
                new Locale("en", "XA"), new Locale("ar", "XB")
        };

        /**
         * Delegates to Locale.forLanguageTag, which does not return null; an empty tag gives the
         * root locale with an empty language.
         */
        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        /**
         * 判断语言区域是否为{@link LocaleUtils#PSEUDO_LOCALES 伪语言区域}之一
         *
         * @param locale 需要检查的语言区域
         *
         * @return 区域是伪区域则返回true，否则返回false
         */
        public static boolean isPseudoLocale(Locale locale) {
            for (Locale loc : PSEUDO_LOCALES) {
                if (loc.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 判断输入语言区域是否与定义语言区域匹配
         * <p>
         * 两个区域相同时匹配；语言不同或其中之一为{@link LocaleUtils#PSEUDO_LOCALES 伪语言区域}时不匹配；
         * <p>
         * 否则输入区域有脚本代码时要求两者脚本代码一致，没有时要求输入区域的地区代码为空或与定义区域的相同
         *
         * @param input  要检查的输入语言区域
         * @param define 用于匹配的定义语言区域
         *
         * @return 指定输入语言满足定义语言的匹配时返回true，否则返回false
         */
        public static boolean matchesLocale(Locale input, Locale define) {
            // 两个区域相同则直接返回
            if (input.equals(define)) {
                // Exact equality is tested before the pseudo-locale check, so a pseudo-locale
                // still matches an identical locale.
                return true;
            }

            // 语言必须完全一致，否则直接返回
            if (!input.getLanguage().equals(define.getLanguage())) {
                // A different language, e.g. en against fr, ends the match before any
                // pseudo-locale, script or region check.
                return false;
            }

            // 输入区域和定义区域其中之一是伪区域均返回false
            if (isPseudoLocale(input) || isPseudoLocale(define)) {
                return false;
            }

            // 获取语言的脚本代码
            String inputScript = ScriptCompat.getScript(input);

            // 检查脚本代码
            if (!inputScript.isEmpty()) {
                // 如果脚本不为空，要求输入和定义的脚本代码必须一致
                return inputScript.equals(ScriptCompat.getScript(define));
            } else {
                // 否则检查地区代码
                String inputRegion = input.getCountry();
                // 地区代码为空或者相同即可
                return inputRegion.isEmpty() || inputRegion.equals(define.getCountry());
            }
        }
    }
}
