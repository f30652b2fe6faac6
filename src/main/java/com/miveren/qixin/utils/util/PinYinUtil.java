package com.miveren.qixin.utils.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/** Pinyin of names, for sorting and indexing contacts. */
public final class PinYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private PinYinUtil() {
    }

    /** The text with each Chinese character replaced by its pinyin; other characters stay. */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                // the format is fixed above
            }
            b.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return b.toString();
    }

    /** The upper-case first letter of the pinyin, or "#" when it is not a letter. */
    public static String getAlpha(String text) {
        String py = getPinYin(text == null ? "" : text.trim());
        if (py.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(py.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The key that orders names: the pinyin in upper case. */
    public static String getSortKey(String text) {
        return getPinYin(text).toUpperCase(Locale.ROOT);
    }
}
