/*
 * Input filter that admits ASCII letters and digits, converts lowercase letters to uppercase and
 * drops everything else. For example, "ab-1" becomes "AB1".
 */
package app.input;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class UpperCaseAlnumFilter implements InputFilter {

    private boolean isAlphanumeric(char c) {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".contains(c + "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder(end - start);

        boolean keepOriginal = true;

        for (int i = start; i < end; i++) {
            if (isAlphanumeric(source.charAt(i))) {
                char c = source.charAt(i);
                // A character that changes on uppercasing forces a replacement even when nothing
                // was dropped, so "ab1" returns "AB1" instead of null.
                if (c != Character.toUpperCase(c))
                    keepOriginal = false;
                c = Character.toUpperCase(c);
                filtered.append(c);
            } else
                keepOriginal = false;
        }

        // null is returned only when every character was already an uppercase letter or a digit.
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
