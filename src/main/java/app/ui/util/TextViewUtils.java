/*
 * Sets a TextView's text only when the new value differs from what it shows, comparing spanned
 * text with equals and plain text character by character.
 */
package app.ui.util;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Two nulls count as equal and a single null as different; for example, "abc" and "abd" have
     * equal length and differ at index 2.
     */
    private static boolean textDiffers(CharSequence a, CharSequence b) {
        final int length;
        if ((a == null) != (b == null)) {
            return true;
        }
        if (a == null) {
            return false;
        }
        if ((length = a.length()) != b.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Skips the update when both refer to the same object, or when the new text is null and
        // the view already shows empty text.
        if (text != old && (text != null || old.length() != 0)) {
            if (text instanceof Spanned) {
                if (text.equals(old)) {
                    return; // No change in the text's attributes.
                }
            } else if (!textDiffers(text, old)) {
                return; // No change in the text or its attributes.
            }
            view.setText(text);
        }
    }
}
