/*
 * Input filter that keeps ASCII letters, digits and Unicode space characters and removes
 * everything else from entered text.
 */
package app.text;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class DigitsAndSpaceFilter implements InputFilter {
    /**
     * A character is allowed when the letter-and-digit string contains it or Character.isSpaceChar
     * accepts it, so '-' and '.' are rejected.
     */
    private boolean isAllowedChar(char character) {
        boolean allowed;
        if (!("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").contains(character + "") && !Character.isSpaceChar(character)) {
            allowed = false;
        } else {
            allowed = true;
        }

        return allowed;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder newSb = new StringBuilder(end - start);
        boolean isCharFound = true;

        CharSequence output;
        char currentChar;
        int i;
        for (i = start; i < end; ++i) {
            currentChar = source.charAt(i);
            if (this.isAllowedChar(currentChar)) {
                newSb.append(currentChar);
            } else {
                isCharFound = false;
            }
        }

        // Null tells the framework to accept the source unchanged. Otherwise the stripped text
        // replaces it, so "ab-1" becomes "ab1".
        if (isCharFound) {
            output = null;
            return output;
        } else {
            // For spanned input, spans are copied from the source onto the stripped text so its
            // styling carries over.
            if (source instanceof Spanned) {
                SpannableString spannable = new SpannableString(newSb);
                TextUtils.copySpansFrom((Spanned) source, start, newSb.length(), null, spannable, 0);
                output = spannable;
            } else {
                output = newSb;
            }

            return output;
        }
    }
}
