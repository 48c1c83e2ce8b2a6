/*
 * Converts Chinese text into three pinyin forms with pinyin4j: full lowercase toneless pinyin, an
 * abbreviation made of first letters, and one uppercase initial suited to index grouping. For a
 * character with several readings, each method keeps only the first reading pinyin4j returns.
 * Characters outside the handled range are either copied as they are or dropped, depending on the
 * method, and getInitial falls back to "#" whenever the result does not start with a letter.
 */
package com.elraro.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

/**
 * String helpers built on the pinyin4j conversion calls; each method creates its own format object
 * per call.
 */
public class PinyinUtils {

    /**
     * 汉字转换为汉语拼音，英文字符不变
     *
     * @param chinese
     *            汉字
     * @return 拼音
     */
    public static String toPinyin(String chinese) {
        // Returned after any caught exception, so a failure midway yields the pinyin built up to
        // that point.
        String pinyinName = "";
        try {
            net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
            // Writes ü as v, so 女 becomes nv rather than a non-ASCII letter.
            defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
            // A null input throws here and is caught below, which makes the method return an empty
            // string.
            char[] nameChar = chinese.trim().toCharArray();

            for (char c : nameChar) {
                // Only the range U+4E00 to U+9FA5 is converted; letters, digits and other
                // characters are copied unchanged, so 张a becomes zhanga.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    // Index 0 picks the first reading of a character that has more than one.
                    pinyinName += net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)[0];
                } else {
                    pinyinName += Character.toString(c);
                }
            }
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pinyinName;
    }

    /**
     * 获得简拼
     * @param chinese
     *            汉字
     * @return 拼音
     */
    public static String toPinyinAbbreviation(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        for (char curr : arr) {
            // Characters above 128 go to pinyin4j, which returns null for non-Chinese characters;
            // those are dropped, so 李明 becomes lm.
            if (curr > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curr, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curr);
            }
        }
        // \W removes anything that is not a letter, digit or underscore, so "李 明!" becomes lm.
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    @SuppressLint("DefaultLocale")
    public static String getInitial(String chinese) {
        // Null or empty input yields "#" without consulting pinyin4j.
        if (TextUtils.isEmpty(chinese)) {
            Logger.warn("PinyinUtils", "getFirstOfAllSpell---str is null !!");
            return "#";
        }

        StringBuffer pybf = new StringBuffer();

        char[] arr = chinese.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        // Only the first character is examined; the rest of the string is ignored.
        if(arr.length > 0) {
            char curr = arr[0];
            if (curr > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curr, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curr);
            }
        }

        // The result is uppercased when it starts with a letter, and anything else maps to "#".
        // For example, 王 becomes W, abc becomes A, and 1x becomes #.
        if(pybf.length() > 0 && Character.isLetter(pybf.toString().charAt(0)))
            return pybf.toString().toUpperCase();
        else
            return "#";
    }

}
