package app.text.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.f_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher that runs emoji processing on the text typed into an EditText.
 */
final class EmojiTextWatcher implements TextWatcher {
    /**
     * Created on first use and then reused, so unregistering in setEnabled removes the same object
     * that was registered.
     */
    private f_2.f_3 reprocessor;
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiCount = 0;
    private final EditText editText;
    /**
     * When true, text is processed even while f_2.i() returns false.
     */
    private final boolean ignoreEmojiSupport;
    private boolean enabled;

    /**
     * @param editText EditText instance associated with this TextWatcher
     */
    EmojiTextWatcher(final EditText editText, final boolean ignoreEmojiSupport) {
        this.editText = editText;
        this.ignoreEmojiSupport = ignoreEmojiSupport;
        this.enabled = true;
    }

    private f_2.f_3 getReprocessor() {
        if (reprocessor == null) {
            reprocessor = new EditTextReprocessCallback(editText);
        }
        return reprocessor;
    }

    /**
     * Processes the current content of the EditText and keeps its selection.
     */
    static void reprocessEditText(final EditText editText, int loadState) {
        // Runs only with state 1 and a non-null EditText attached to a window; otherwise nothing
        // happens.
        if (loadState == 1
                && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            // The selection is saved before this call and restored after it so the cursor stays
            // where it was.
            f_2.c().p(editable);
            EmojiInputFilter.restoreSelection(editable, selectionStart, selectionEnd);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // do nothing
    }

    /**
     * @return whether the emoji processing should be omitted or not
     */
    private boolean shouldSkipProcessing() {
        return !enabled || (!ignoreEmojiSupport && !f_2.i());
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
        // do nothing
    }

    /**
     * Enables/disables emoji processing; enabling reprocesses the current text.
     */
    public void setEnabled(final boolean enabled) {
        // Calls with the current value do nothing; any change unregisters a pending reprocessor,
        // and enabling reprocesses the current text at once.
        if (this.enabled != enabled) {
            if (this.reprocessor != null) {
                f_2.c().u(this.reprocessor);
            }
            this.enabled = enabled;

            if (this.enabled) {
                reprocessEditText(editText, f_2.c().e());
            }
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        // Skipped in edit mode, when disabled, and, unless ignoreEmojiSupport is set, while
        // f_2.i() returns false.
        if(editText.isInEditMode() || shouldSkipProcessing()) {
            return;
        }

        // early return for deletions
        if (before > count) return;

        // Only spannable text can be processed; other CharSequences are left as they are.
        final boolean canReplace = s instanceof Spannable;
        if (!canReplace) return;

        switch (f_2.c().e()) {
            case 1:
                // Only the changed range is processed: inserting 2 characters at index 5 covers
                // [5, 7).
                final Spannable spannable = (Spannable) s;
                f_2.c().s(spannable, start /* start index */,
                        (start + count) /* end index */, maxEmojiCount,
                        emojiCount);
                break;
            // In states 0 and 3 the whole EditText is reprocessed later; any other state does
            // nothing.
            case 0:
            case 3:
                // reprocess the EditText once the callback fires
                f_2.c().t(getReprocessor());
                return;
            default:
        }
    }

    /**
     * Reprocesses the EditText when the callback fires.
     */
    private static class EditTextReprocessCallback extends f_2.f_3 {
        private final Reference<EditText> editTextRef;

        EditTextReprocessCallback(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void b() {
            super.b();
            // Passes state 1 so reprocessEditText proceeds; a collected EditText gives null, and
            // nothing happens.
            reprocessEditText(editTextRef.get(), 1);
        }
    }
}
