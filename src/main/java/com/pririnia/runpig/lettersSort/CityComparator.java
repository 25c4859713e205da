/*
 * Sorts cities into letter groups, putting the "#" group after every other group, and orders the
 * cities within one group by their full pinyin.
 */
package com.pririnia.runpig.lettersSort;

import android.text.TextUtils;

import com.pririnia.runpig.model.CityOrArea;

import java.util.Comparator;

/** Orders cities by first letter (the served sortLetters, else the name's pinyin), "#" last, then by pinyin. */
public class CityComparator implements Comparator<CityOrArea> {

    static String letter(CityOrArea c) {
        return !TextUtils.isEmpty(c.getSortLetters()) ? c.getSortLetters().substring(0, 1).toUpperCase()
                : PinyinHelper.getInstance().firstLetter(c.getName());
    }

    @Override
    public int compare(CityOrArea l, CityOrArea r) {
        String a = letter(l), b = letter(r);
        if (!a.equals(b)) {
            // Example: "#" against "B" gives 1, so "#" sorts last; "A" against "B" falls through
            // to compareTo and gives -1.
            return a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b);
        }
        PinyinHelper p = PinyinHelper.getInstance();
        // Same letter: "hangzhou" against "hefei" compares 'a' with 'e' and puts the first one
        // ahead.
        return p.toPinyin(l.getName()).compareTo(p.toPinyin(r.getName()));
    }
}
