package app.text.emoji;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.util.pool.UriUtils;

/**
 * Attaches emoji handling to an EditText: the watcher and editable factory are installed at
 * construction, key listeners and input connections are wrapped on request.
 */
public final class EmojiEditTextHelper {

    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiCount = 0;

    private final HelperBase helper;

    /**
     * @param editText            EditText instance, cannot be {@code null}
     * @param processTextOnEnable passed on to the {@link EmojiTextWatcher} of the EditText
     */
    public EmojiEditTextHelper(EditText editText, boolean processTextOnEnable) {
        UriUtils.checkNotNull(editText, "editText cannot be null");
        // Constructing the helper immediately adds a text watcher and replaces the EditText's
        // editable factory, so each helper adds one more watcher.
        helper = new HelperImpl(editText, processTextOnEnable);
    }

    /**
     * Wraps the given KeyListener; {@code null} and number key listeners are returned as they are.
     *
     * @param keyListener KeyListener instance that will be used in
     *                    {@link EditText#setKeyListener(KeyListener)}
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return helper.wrapKeyListener(keyListener);
    }

    /**
     * Call this method when you override {@link EditText#onCreateInputConnection(EditorInfo)}.
     *
     * @param inputConnection InputConnection instance created by super call, can be {@code null}
     * @param editorInfo      EditorInfo instance created by the host View
     *
     * @return Instance that will replace the InputConnection returned from
     *         {@code super.onCreateInputConnection(EditorInfo)} call.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection,
                                               EditorInfo editorInfo) {
        // A null connection is returned as null without reaching the helper.
        if (inputConnection == null) return null;
        return helper.wrapInputConnection(inputConnection, editorInfo);
    }

    /**
     * Enables/disables emoji processing on the EditText instance. By default this is set to
     * {@code true}.
     *
     * @param enabled when {@code true} makes the EditText processed by emoji,
     *                {@code false} otherwise
     */
    public void setEnabled(final boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Every method throws a NullPointerException; the constructor always creates HelperImpl, which
     * overrides all three.
     */
    static class HelperBase {
        KeyListener wrapKeyListener(final KeyListener keyListener) {
            throw null;
        }

        InputConnection wrapInputConnection(final InputConnection inputConnection,
                final EditorInfo outAttrs) {
            throw null;
        }

        void setEnabled(final boolean enabled) {
            throw null;
        }
    }

    private static class HelperImpl extends HelperBase {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        HelperImpl(final EditText editText, final boolean enabled) {
            this.editText = editText;
            watcher = new EmojiTextWatcher(editText, enabled);
            editText.addTextChangedListener(watcher);
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        KeyListener wrapKeyListener(final KeyListener keyListener) {
            // An already wrapped listener is returned as it is, so repeated calls never stack
            // wrappers.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }

            if (keyListener == null) {
                return null;
            }

            // Number key listeners stay unwrapped, so numeric input gets no emoji key handling.
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }

            return new EmojiKeyListener(keyListener);
        }

        @Override
        void setEnabled(final boolean enabled) {
            watcher.setEnabled(enabled);
        }

        @Override
        InputConnection wrapInputConnection(final InputConnection inputConnection,
                final EditorInfo outAttrs) {
            // Same rule as for key listeners: an existing EmojiInputConnection is never wrapped
            // again.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            }

            return new EmojiInputConnection(editText, inputConnection, outAttrs);
        }

    }
}
