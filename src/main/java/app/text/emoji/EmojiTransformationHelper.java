package app.text.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.f_2;

import app.util.pool.UriUtils;

/**
 * Helper that adds emoji filtering and transformation to a {@link TextView}.
 */
public final class EmojiTransformationHelper {
    /**
     * Actual implementation of the helper.
     */
    private final TransformationBase impl;

    /**
     * @param textView  TextView instance, cannot be {@code null}
     * @param isEnabled when {@code false}, the helper does nothing until emoji support is configured
     */
    public EmojiTransformationHelper(TextView textView, boolean isEnabled) {
        UriUtils.checkNotNull(textView, "textView cannot be null");
        // The disabled implementation still holds an enabled one and forwards to it once f_2.i()
        // returns true.
        if (!isEnabled) {
            impl = new DisabledTransformationImpl(textView);
        } else {
            impl = new EnabledTransformationImpl(textView);
        }
    }

    /**
     * Returns the filters with the {@link EmojiInputFilter} appended, or with the emoji filters
     * removed when the helper is disabled.
     *
     * @param filters filters that the TextView uses
     */
    public InputFilter[] wrapFilters(final InputFilter[] filters) {
        return impl.wrapFilters(filters);
    }

    /**
     * Re-applies the {@link TransformationMethod} of the TextView when {@code isEnabled} is true.
     */
    public void refreshTransformation(final boolean isEnabled) {
        impl.refreshTransformation(isEnabled);
    }

    /**
     * Sets the enabled state of the helper.
     */
    public void setEnabled(final boolean isEnabled) {
        impl.setEnabled(isEnabled);
    }

    /**
     * Every method throws a NullPointerException; only the two subclasses below are ever created.
     */
    static class TransformationBase {

        InputFilter[] wrapFilters(final InputFilter[] filters) {
            throw null;
        }

        void refreshTransformation(final boolean applyChanges) {
            throw null;
        }

        void setEnabled(final boolean isEnabled) {
            throw null;
        }
    }

    /**
     * While f_2.i() is false, filters are returned unchanged and refresh does nothing; afterwards
     * every call goes to the enabled implementation.
     */
    private static class DisabledTransformationImpl extends TransformationBase {
        private final EnabledTransformationImpl enabledHelper;

        DisabledTransformationImpl(final TextView textView) {
            enabledHelper = new EnabledTransformationImpl(textView);
        }

        private boolean isEmojiUnsupported() {
            return !f_2.i();
        }

        @Override
        InputFilter[] wrapFilters(final InputFilter[] filters) {
            if (isEmojiUnsupported()) {
                return filters;
            }
            return enabledHelper.wrapFilters(filters);
        }

        @Override
        void refreshTransformation(final boolean applyChanges) {
            if (isEmojiUnsupported()) {
                return;
            }
            enabledHelper.refreshTransformation(applyChanges);
        }

        @Override
        void setEnabled(final boolean isEnabled) {
            // While f_2.i() is false only the flag is stored and the TextView is not touched; it
            // takes effect on the next call made once f_2.i() is true.
            if (isEmojiUnsupported()) {
                enabledHelper.setEnabledFlag(isEnabled);
            } else {
                enabledHelper.setEnabled(isEnabled);
            }
        }
    }

    /**
     * Adds or removes the emoji filter and transformation wrapper by transformationEnabled, which
     * starts as true.
     */
    private static class EnabledTransformationImpl extends TransformationBase {

        private final TextView textView;
        private boolean transformationEnabled;
        private final EmojiInputFilter inputFilter;

        EnabledTransformationImpl(final TextView textView) {
            this.textView = textView;
            this.transformationEnabled = true;
            this.inputFilter = new EmojiInputFilter(textView);
        }

        /**
         * Appends {@link #inputFilter} to the given filters unless it is already there.
         */
        private InputFilter[] addEmojiFilter(final InputFilter[] inputFilters) {
            // Only this helper's own filter instance counts; if found, the same array is returned.
            final int inputFiltersLength = inputFilters.length;
            for (int i = 0; i < inputFiltersLength; i++) {
                if (inputFilters[i] == inputFilter) {
                    return inputFilters;
                }
            }

            // The given array is left as it is; [a, b] becomes a new [a, b, inputFilter].
            final InputFilter[] newFilters = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, newFilters, 0, inputFiltersLength);
            newFilters[inputFiltersLength] = inputFilter;
            return newFilters;
        }

        private SparseArray<InputFilter> findEmojiFilters(final InputFilter[] filters) {
            // Keyed by position so the removal loop can test each index; a capacity of 1 fits the
            // usual single emoji filter.
            final SparseArray<InputFilter> result = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter inputFilter = filters[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    result.put(i, inputFilter);
                }
            }
            return result;
        }

        /**
         * Removes all {@link EmojiInputFilter} instances from the given filters; returns the
         * given array when there is none.
         */
        private InputFilter[] removeEmojiFilters(final InputFilter[] filters) {
            // Every EmojiInputFilter is removed, including ones from other helpers: [a, e, b]
            // becomes [a, b].
            final SparseArray<InputFilter> emojiFilters = findEmojiFilters(filters);
            if (emojiFilters.size() == 0) {
                return filters;
            }

            final int filtersLength = filters.length;
            // Emoji filters are dropped, the rest keep their order.
            final InputFilter[] newFilters = new InputFilter[filters.length - emojiFilters.size()];
            int index = 0;
            for (int i = 0; i < filtersLength; i++) {
                if (emojiFilters.indexOfKey(i) < 0) {
                    newFilters[index] = filters[i];
                    index++;
                }
            }
            return newFilters;
        }

        /**
         * Removes one level of {@link EmojiTransformationMethod} wrapping.
         */
        private TransformationMethod unwrapTransformation(final TransformationMethod transformation) {
            return transformation instanceof EmojiTransformationMethod
                    ? ((EmojiTransformationMethod) transformation).getWrapped()
                    : transformation;
        }

        private void applyFilters() {
            final InputFilter[] filters = textView.getFilters();
            // Re-reads the current filters so the emoji filter is added or removed to match the
            // enabled state.
            textView.setFilters(wrapFilters(filters));
        }

        /**
         * Wraps the transformation in an {@link EmojiTransformationMethod}, unless it already is
         * one or is a {@link PasswordTransformationMethod}.
         */
        private TransformationMethod wrapTransformation(TransformationMethod transformation) {
            if (transformation instanceof EmojiTransformationMethod) {
                // make sure that we are not double wrapping the transformationMethod
                return transformation;
            } else if (transformation instanceof PasswordTransformationMethod) {
                // don't apply emojis on password edittexts
                return transformation;
            } else {
                return new EmojiTransformationMethod(transformation);
            }
        }

        @Override
        InputFilter[] wrapFilters(final InputFilter[] filters) {
            // Disabled removes all emoji filters; enabled appends this helper's filter unless
            // already present.
            return !transformationEnabled ? removeEmojiFilters(filters) : addEmojiFilter(filters);
        }

        @Override
        void refreshTransformation(final boolean applyChanges) {
            // With false nothing changes on the TextView.
            if (applyChanges) {
                applyTransformation();
            }
        }

        @Override
        void setEnabled(final boolean isEnabled) {
            // The flag is set first so the transformation and filter updates both use the new
            // state.
            this.transformationEnabled = isEnabled;
            applyTransformation();
            applyFilters();
        }

        /**
         * Stores the state without touching the TextView; the disabled implementation uses this
         * while f_2.i() is false.
         */
        void setEnabledFlag(final boolean enabled) {
            this.transformationEnabled = enabled;
        }

        void applyTransformation() {
            TransformationMethod newTransformation = selectTransformation(textView.getTransformationMethod());
            textView.setTransformationMethod(newTransformation);
        }

        /**
         * Wraps or unwraps the transformation depending on the enabled state.
         */
        TransformationMethod selectTransformation(TransformationMethod transformation) {
            if (transformationEnabled) {
                return wrapTransformation(transformation);
            }
            return unwrapTransformation(transformation);
        }
    }
}
