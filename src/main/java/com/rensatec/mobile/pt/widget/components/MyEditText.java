/*
 * An EditText with a clear icon that shows only while the field holds text, on the right or, when
 * iconOnLeft is set, on the left. A tap on that icon empties the field. A TextWatcher keeps the
 * icon in step with each edit, and updateClearButton reports emptiness to an optional
 * ActionsListener. An error flag adds an extra drawable state and is cleared by typing, setText or
 * a click.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import com.rensatec.mobile.pt.util.FontLoader;

import app.base.StyleableAttrs;

public class MyEditText extends EditText {
    // Attribute of the error drawable state
    private static final int[] ERROR_STATE = { 2130969175 };

    private ActionsListener actionsListener;
    private Drawable clearDrawable;
    private boolean error = false;
    private boolean iconOnLeft = false;
    private boolean touchingClear = false;
    /**
     * True while the field is empty, as updateClearButton sets it; it is not tied to touches.
     */
    private boolean clearButtonPressed = false;
    public interface ActionsListener {
        void onEmptyChanged(boolean empty);
    }
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded before the edit-mode check, so the drawable exists even in the layout editor,
        // where the clear button is never set up.
        clearDrawable = getResources().getDrawable(
                2131231225);
        if (!this.isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.myEditText,0,0);
            // Attribute indices: 2 picks the font (default 4), 1 the initial error flag and 0
            // whether the icon sits on the left.
            int fontName = a.getInt(2, 4);
            error = a.getBoolean(1,false);
            iconOnLeft = a.getBoolean(0,false);
            a.recycle();

            setupClearButton();

            super.setTypeface(FontLoader.loadTypeface(fontName,context.getAssets()));
        }
    }



    /**
     * Rebuilds the compound drawables from the current text. Only the icon side (left when
     * iconOnLeft, else right) switches between null and clearDrawable, and the other three are
     * kept. The listener is called on every call, not only when emptiness flips. With removeText
     * true, setText("") fires the TextWatcher, which runs this method once more before the outer
     * call goes on, so the listener hears true twice.
     */
    public void updateClearButton(boolean removeText) {
        if (removeText)
            this.setText("");

        boolean listenerNotify = false;

        if (TextUtils.isEmpty(this.getText().toString())) {
            setCompoundDrawables(iconOnLeft ? null : getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    iconOnLeft ? getCompoundDrawables()[2] : null,
                    getCompoundDrawables()[3]);

            // With the icon on the left, text is aligned to the start when empty and to the end
            // when not.
            if(iconOnLeft)
                this.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            listenerNotify = true;
            setClearButtonPressed(true);
        } else {
            setCompoundDrawables(iconOnLeft ? clearDrawable : getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    iconOnLeft ? getCompoundDrawables()[2] : clearDrawable,
                    getCompoundDrawables()[3]);

            if(iconOnLeft)
                this.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            listenerNotify = false;
            setClearButtonPressed(false);
        }

        if (actionsListener != null)
            actionsListener.onEmptyChanged(listenerNotify);
    }

    void setupClearButton() {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size before the first updateClearButton.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        this.updateClearButton(false);

        this.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A disabled field loses every compound drawable, not only the clear icon;
                // setEnabled(true) rebuilds them through updateClearButton.
                if (MyEditText.this.isEnabled())
                    MyEditText.this.updateClearButton(false);
                else
                    MyEditText.this.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    public void setClearButtonPressed(boolean state){
        clearButtonPressed = state;
    }

    public boolean getClearButtonPressed(){
        return clearButtonPressed;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (error) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ERROR_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        setError(false);
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so that focus, cursor and selection handling still happen for every
        // touch. It also performs a tap's click, except for the tap that gives the field focus.
        boolean hadFocus = isFocused();
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchingClear = true;
                return true;

            case MotionEvent.ACTION_UP:
                // Index 0 is the left drawable and 2 the right; when the icon side has no
                // drawable, the release is left unhandled.
                if (this.getCompoundDrawables()[iconOnLeft ? 0 : 2] == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // Clears the text when the touch lands on the clear icon
                if (iconOnLeft) {
                    if (event.getX() < (this.getPaddingLeft() + clearDrawable
                            .getIntrinsicWidth())) {
                        this.updateClearButton(true);
                    }
                } else {
                    // Hit test against the icon strip inside the padding. For a 400 px field with
                    // 16 px right padding and a 48 px icon, a release past x = 336 clears the
                    // text.
                    if (event.getX() > (this.getWidth()
                            - this.getPaddingRight() - clearDrawable
                            .getIntrinsicWidth())) {
                        this.updateClearButton(true);
                    }
                }

                // Set on the preceding ACTION_DOWN, so one press yields one performClick: here
                // only when super took the focus with this tap instead of clicking.
                if (touchingClear) {
                    touchingClear = false;
                    if (!hadFocus && isFocused())
                        this.performClick();
                    return true;
                }
        }

        // Moves, cancels and other actions end here unhandled, as does a release that had no
        // matching down.
        return false;
    }

    @Override
    public boolean performClick() {
        setError(false);
        super.performClick();
        // Always reports the click as handled, whatever super returns.
        return true;
    }

    public void setActionsListener(ActionsListener listener) {
        this.actionsListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
    	// Disabling strips all compound drawables; enabling rebuilds them from the current text
    	// before the enabled state itself changes.
    	if(!enabled) 
        	this.setCompoundDrawables(null, null, null, null);
        else 
    		this.updateClearButton(false);
    	
        super.setEnabled(enabled);
    }

    public void setError(boolean error) {
        if (this.error != error) {
            this.error = error;
            refreshDrawableState();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The error is cleared before super, so it is already gone when the TextWatcher and
        // onTextChanged see the new text.
        setError(false);
        super.setText(text, type);
    }
}
