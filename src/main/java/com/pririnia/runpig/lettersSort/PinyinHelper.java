package com.pririnia.runpig.lettersSort;

import android.icu.text.Transliterator;

/** Chinese text to plain lower-case pinyin without tones or spaces ("杭州" → "hangzhou"). */
public class PinyinHelper {
    private static PinyinHelper instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        return text == null ? "" : toLatin.transliterate(text).replace(" ", "");
    }

    /** The upper-case first letter of the text's pinyin, or "#" when it is not a letter. */
    public String firstLetter(String text) {
        String p = toPinyin(text);
        return p.length() > 0 && p.charAt(0) >= 'a' && p.charAt(0) <= 'z' ? p.substring(0, 1).toUpperCase() : "#";
    }
}
