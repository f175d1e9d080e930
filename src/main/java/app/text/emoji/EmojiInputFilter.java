/*
 * InputFilter that, when f_2.c().e() returns 1, replaces the typed range with the result of
 * f_2.c().q. For 0 or 3 it instead registers a callback that later runs the view's whole text
 * through f_2.c().p. The callback keeps weak references to the view and the filter, and acts only
 * while the view still holds this exact filter and is attached. restoreSelection is shared with
 * the text watcher so the cursor returns to its place after reprocessing.
 */
package app.text.emoji;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.f_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * InputFilter that runs emoji processing on the text entered into a TextView.
 */
final class EmojiInputFilter implements InputFilter {
    private final TextView textView;
    /**
     * Created lazily and then reused, so repeated filter calls register the same callback object.
     */
    private f_2.f_3 reprocessCallback;

    private f_2.f_3 getCallback() {
        if (reprocessCallback == null) {
            reprocessCallback = new FilterReprocessCallback(textView, this);
        }
        return reprocessCallback;
    }

    /**
     * @param view TextView instance the filter belongs to
     */
    EmojiInputFilter(final TextView view) {
        this.textView = view;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end,
                               final Spanned dest, final int dstart, final int dend) {
        // No processing while the view is shown in edit mode.
        if (textView.isInEditMode()) {
            return source;
        }

        final int state = f_2.c().e();
        switch (state) {
            case 0:
            case 3:
                // reprocess the view's text once the callback fires
                f_2.c().t(getCallback());
                return source;
            case 1:
                // the text already set on the view is returned as it is
                final boolean shouldProcess = (dend == 0 && dstart == 0 && dest.length() == 0)
                        && source == textView.getText();

                // A null source is passed straight back.
                if (shouldProcess || source == null) {
                    return source;
                }

                // Only the changed range is passed on, e.g. source "abcd" with start 1 and end 3
                // becomes "bc"; a full range avoids the copy.
                final boolean skip = start != 0 || end != source.length();
                final CharSequence sourceSubSequence = skip ? source.subSequence(start, end) : source;

                // Per the InputFilter contract, the returned text replaces source[start, end) in
                // dest.
                return f_2.c().q(sourceSubSequence, 0, sourceSubSequence.length());
            default:
                return source;
        }
    }

    /**
     * Restores the selection; negative positions are left out.
     */
    static void restoreSelection(final Spannable spanned, final int start, final int end) {
        // Example: start 3 and end -1 put the cursor at 3, and two negative positions leave the
        // selection as it is.
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spanned, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spanned, start);
        } else if (end >= 0) {
            Selection.setSelection(spanned, end);
        }
    }

    /**
     * Callback that reprocesses the text of the TextView that still uses this filter.
     */
    private static class FilterReprocessCallback extends f_2.f_3 {
        private final Reference<TextView> textViewRef;
        private final Reference<EmojiInputFilter> filterRef;

        FilterReprocessCallback(final TextView textView, final EmojiInputFilter inputFilter) {
            // Weak references let the view and filter be collected while this callback is still
            // registered.
            this.textViewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(inputFilter);
        }

        private boolean containsFilter(final TextView textView, final InputFilter expectedFilter) {
            if (expectedFilter == null || textView == null) {
                return false;
            }

            final InputFilter[] filters = textView.getFilters();
            if (filters == null) {
                return false;
            }

            for (int i = 0; i < filters.length; i++) {
                final InputFilter inputFilter = filters[i];
                // Identity comparison, so a different EmojiInputFilter instance on the view does
                // not count.
                if (inputFilter == expectedFilter) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void b() {
            super.b();

            final TextView textView = textViewRef.get();
            final InputFilter inputFilter = filterRef.get();

            // TextView is not referenced any more
            // or TextView does not contain the given input filter
            final boolean shouldReturn = !containsFilter(textView, inputFilter);
            if (shouldReturn) {
                return;
            }

            // The text is replaced only while the view is attached and when p returns a different
            // object. The selection is read from the processed text before setText and then
            // restored onto it.
            if (textView.isAttachedToWindow()) {
                final CharSequence text = textView.getText();
                final CharSequence processed = f_2.c().p(text);
                final boolean shouldSetText = text != processed;
                if (shouldSetText) {
                    final int selectionStart = Selection.getSelectionStart(processed);
                    final int selectionEnd = Selection.getSelectionEnd(processed);
                    textView.setText(processed);
                    if (processed instanceof Spannable) {
                        EmojiInputFilter.restoreSelection((Spannable) processed, selectionStart,
                                selectionEnd);
                    }
                }
            }
        }
    }
}
