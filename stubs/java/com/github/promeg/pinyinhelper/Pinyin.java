// Stand-in for TinyPinyin 2.x (com.github.promeg:tinypinyin): upper-case pinyin of each Chinese character, from
// the platform's ICU Han-Latin transliterator.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {
    private static Transliterator transliterator;

    /** Each character of str (pinyin for a Chinese one, else itself), separator between them. */
    public static synchronized String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String c = str.substring(i, i + 1);
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(Character.UnicodeScript.of(str.charAt(i)) == Character.UnicodeScript.HAN ? transliterator.transliterate(c) : c);
        }
        return sb.toString();
    }
}
