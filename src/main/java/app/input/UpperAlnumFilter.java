/*
 * Input filter that admits only uppercase ASCII letters and digits. Anything else, lowercase
 * letters included, is removed rather than converted, so typing "ab1C" leaves "1C".
 */
package app.input;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class UpperAlnumFilter implements InputFilter {

    private boolean isUpperAlphanumeric(char c) {
        // Whitelist test by single-character substring search.
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".contains(c + "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder(end - start);

        boolean keepOriginal = true;

        for (int i = start; i < end; i++) {

            if (isUpperAlphanumeric(source.charAt(i)))
                filtered.append(source.charAt(i));
            else
                keepOriginal = false;
        }
        // Returning null keeps the edit as typed; otherwise the stripped copy replaces it, with
        // spans copied from a Spanned source.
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
