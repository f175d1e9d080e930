/*
 * Same whitelist filtering as PortugueseCharFilter, except that '#' is also allowed. "a#b" passes
 * unchanged (filter returns null), while "a@b" becomes "ab". Any rejected character makes the
 * result the stripped copy, with spans carried over when the source is Spanned.
 */
package app.input;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class PortugueseSymbolFilter implements InputFilter {

    private boolean isAllowedSymbol(char source) {
        String chars = " -?:().,/+abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\u00e1\u00e9\u00ed\u00f3\u00fa\u00e0\u00e8\u00ec\u00f2\u00f9\u00e3\u00f5\u00e2\u00ea\u00ee\u00f4\u00fb\u00fc\u00ef\u00e7\u00f1\u00c1\u00c9\u00cd\u00d3\u00da\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c3\u00d5\u00dc\u00cf\u00c7\u00d1\u00a3\u00a2$#\u00ba\u00aa\u00b0\u00df\u00d8\u00f8\u00c5\u00e5\u00c6\u00e6\u00de\u00fe\u00d0\u00f0&%=";
        return chars.contains(source + "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Capacity end - start is the most characters the result can hold, since characters are
        // only ever dropped.
        StringBuilder filtered = new StringBuilder(end - start);
        boolean keepOriginal = true;

        for (int i = start; i < end; i++)
            if (isAllowedSymbol(source.charAt(i)))
                filtered.append(source.charAt(i));
            else
                keepOriginal = false;

        // null tells Android to keep the original edit, which avoids a needless replacement.
        if (keepOriginal) {
            return null;
        } else {
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(filtered);
                TextUtils.copySpansFrom((Spanned) source, start, filtered.length(), null, sp, 0);
                return sp;
            } else {
                return filtered;
            }
        }
    }
}
