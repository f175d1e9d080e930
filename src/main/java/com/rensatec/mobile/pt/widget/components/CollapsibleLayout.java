/*
 * A vertical layout that opens and closes by animating its content's bottom margin between 0 and
 * minus the measured content height. Opening and closing run through startAnimation, and the
 * animation callbacks flip the open flag, set the visibility and the State value, and refresh the
 * checked drawable state. The animating flag keeps toggles and visibility changes from starting a
 * second animation. When child-visibility saving is enabled, the first close records each child's
 * visibility and hides the children, and each open restores what was recorded.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import app.base.StyleableAttrs;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

public class CollapsibleLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener, Animation.AnimationListener {

	/**
	 * Updated only by the animation callbacks and never read inside this class.
	 */
	protected State state;

	private View contentView;
	private View headerView;
	private List<ChildState> childStates;
	private CollapseAnimation collapseAnimation;
	private ExpandAnimation expandAnimation;

	/**
	 * Measured height of the content; collapsing animates the bottom margin to minus this value.
	 * It stays -1 until measureContent runs.
	 */
	private int contentHeight = -1;
	/**
	 * True while a close is running; set in startAnimation and read by both animation callbacks.
	 */
	private boolean collapsing;
	private boolean animating;
	private boolean collapsedByDefault;

	private OnClickListener toggleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are ignored while an animation runs, so a second tap cannot start an
			// overlapping transition.
			if (clickToToggle && !animating) {
				toggle();
			}
		}
	};

	private boolean clickToToggle = false;
	private boolean saveChildVisibility = false;
	private boolean animateFromCurrent = false;
	protected boolean open = false;
	private Object currentValue;
	/**
	 * Added to the drawable state while open, so backgrounds can style the open layout as checked.
	 */
	private static final int[] CHECKED_STATE_SET = { R.attr.checked };

	public CollapsibleLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public CollapsibleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}
	
	/**
	 * Snapshot of one child's view id and visibility, used to restore the child after the layout
	 * reopens.
	 */
	class ChildState {
		int id;
		int visibility;
		
		public ChildState(int id, int visibility) {
			this.id = id;
			this.visibility = visibility;
		}
	}

    private void hideChildren(View view) {
        // Sets every direct child to GONE, but only when child-visibility saving is enabled.
        if (this.saveChildVisibility && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                Log.d("ViewRestorer", child.getClass().toString() + " is now INVISIBLE!");
                child.setVisibility(GONE);
            }
        }
    }
 
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		setOrientation(LinearLayout.VERTICAL);
		setOnHierarchyChangeListener(this);
 
		// Styled attributes are read only with a real attribute set outside edit mode; otherwise
		// every flag keeps its false default.
		if (!isInEditMode() && context != null && attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsGroup25, defStyle, 0);
 
			if (ta != null) {
				collapsedByDefault = ta.getBoolean(2, false);
				clickToToggle = ta.getBoolean(3, false);
				saveChildVisibility = ta.getBoolean(0, false);
				animateFromCurrent = ta.getBoolean(0, false);
				ta.recycle();
			}
 
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.background, android.R.attr.text, android.R.attr.textColor,
					android.R.attr.gravity });
			try {
				a.getString(0);
			} catch (Exception e) {
			} finally {
				a.recycle();
			}

			// The snapshot list exists only when saving is enabled, and both the save and the
			// restore steps check for it.
			if (saveChildVisibility && childStates == null) {
				childStates = new ArrayList<>();
			}
		}
	}
	
	private void saveChildStates(View v) {
		// Records only while the list is empty, so the snapshot from the first close is kept and
		// later closes do not overwrite it.
		if (saveChildVisibility && childStates != null && childStates.size() <= 0) {
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					View child = ((ViewGroup) v).getChildAt(i);
					if (child != null) {
						childStates.add(i, new ChildState(child.getId(), child.getVisibility()));
					}
				}
			}
		}
	}
	
	private void restoreChildStates(View v) {
		if (saveChildVisibility && v instanceof ViewGroup && childStates != null) {
			for (ChildState state : childStates) {
				// Children are found again by id, so a child without its own id cannot be
				// restored.
				View child = v.findViewById(state.id);
				if (child != null) {
					child.setVisibility(state.visibility);
					Log.d("ViewRestorer", "id: " + state.id + " class:" + child.getClass().toString() + " is now: " + (child.getVisibility() == View.VISIBLE ? "Visible"
							: "Gone/Hidden"));
				}
			}
		}
	}
	 
    private void measureContent() {
        if (contentView != null) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                // Runs only when the layout params are LinearLayout params, because only those
                // carry the margin the animations change.
                if (params instanceof LinearLayout.LayoutParams) {
                    int collapsibleWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
                    // Measured at the layout's inner width with unbounded height, so contentHeight
                    // is the full natural height even while the content is hidden.
                    contentView.measure(MeasureSpec.makeMeasureSpec(collapsibleWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    contentHeight = contentView.getMeasuredHeight();
                    ((LinearLayout.LayoutParams) params).bottomMargin = open ? 0 : -contentHeight;
                }
        }
    }

	protected boolean animateToggle(boolean openParam, boolean collapsingParam) {
		startAnimation(openParam, collapsingParam);
		return true;
	}

	public Object getCurrentValue() {
		return currentValue;
	}

    /**
     * Runs the expand animation; onAnimationStart then flips open to true.
     */
    public void expand() {
        if (!this.open) {
            this.animateToggle(false, true);
        }
    }

	// A true second argument runs the expand animation, false the collapse animation
	protected void startAnimation(boolean keepOpen, boolean collapse) {
		Animation animation;
		// Inverse of collapse: a true second argument means opening, so collapsing is false.
		this.collapsing = !collapse;
		if (collapse) {
			if (expandAnimation == null) {
				// The first animation of each kind is built lazily against the current content and
				// then reused; reset re-measures the content and reloads the start margin.
				expandAnimation = new ExpandAnimation(contentView, keepOpen, getResources().getInteger(android.R.integer.config_shortAnimTime));
			} else {
				expandAnimation.keepOpen = keepOpen;
				expandAnimation.reset();
			}
			animation = expandAnimation;
		} else {
			if (collapseAnimation == null) {
				collapseAnimation = new CollapseAnimation(contentView, keepOpen, getResources().getInteger(android.R.integer.config_shortAnimTime));
			} else {
				collapseAnimation.keepOpen = keepOpen;
				collapseAnimation.reset();
			}
			animation = collapseAnimation;
		}
		animation.setAnimationListener(this);
		// Clears any running animation so only one runs on the content at a time.
		contentView.clearAnimation();
		contentView.startAnimation(animation);
		invalidate();
	}

	public void toggle() {
        // A visible layout with content is treated as open, so toggling it closes it; anything
        // else opens it.
        if (contentView != null && getVisibility() == View.VISIBLE) {
            this.open = true;
        } else {
            this.open = false;
        }
        if (!animating && contentView != null) {
            this.animateToggle(false, !this.open);
        }
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		// The content is hidden while animating is still true, so the overridden setVisibility
		// passes the change through instead of toggling again; clearing the flag first would start
		// a new toggle.
		if (this.collapsing) {
			this.contentView.setVisibility(GONE);
			// Opening flips this flag at start and closing flips it here at the end, so the layout
			// counts as open for the whole closing animation.
			this.open = !this.open;
			refreshDrawableState();
		}
		this.animating = false;

		this.state = open ? State.OPEN : State.CLOSE;
		if (collapsing) {
			this.saveChildStates(this.contentView);
            this.hideChildren(this.contentView);
		} else {
			this.restoreChildStates(this.contentView);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set before the visibility change below, so the overridden setVisibility applies it
		// directly instead of toggling.
		this.animating = true;
		if (!collapsing) {
			this.contentView.setVisibility(VISIBLE);
			this.open = !open;
			refreshDrawableState();
			this.state = State.OPENING;
		} else {
			this.state = State.CLOSING;
		}
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (contentView == null) {
			if (animateFromCurrent) {
				// The parent passed to this callback is this layout, so the content is the layout
				// itself, and the first child added becomes the header.
				contentView = parent;
			} else {
				contentView = parent;
			}
			if (this.clickToToggle) {
				this.setOnClickListener(toggleListener);
			}
            if (this.headerView == null) {
                headerView = child;
            }
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// Cached animations keep references to the target view and its params, so they are dropped
		// and rebuilt on the next toggle.
		collapseAnimation = null;
		expandAnimation = null;
	}

	public void setCollapsibleStateChangeListener(CollapsibleStateChangeListener collapsibleStateChangedListener) {

	}

	public void setCurrentValue(Object currentValue) {
		this.currentValue = currentValue;
	}

    public void setSelfToggleable(boolean toggleable) {
        if(toggleable) {
            setOnClickListener(toggleListener);
        }else{
            setOnClickListener(null);
        }
    }

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
		// Requests one extra slot so the checked state can be merged in without overflowing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (this.open) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setVisibility(int visibility) {
		// While content exists, click-to-toggle is off and no animation runs, a visibility request
		// toggles the layout instead of being applied; in every other case it is applied normally.
		if (contentView != null && !clickToToggle && !this.animating) {
			this.toggle();
		} else {
			super.setVisibility(visibility);
		}
	}

	public static interface CollapsibleStateChangeListener {

	}

	@Override
	public String toString() {
		// The tag, when set, must be a String because it is cast directly.
		return getTag() != null ? (String) getTag() : super.toString();
	}

	public enum State {
		OPEN, CLOSE, OPENING, CLOSING
	}

	public class ExpandAnimation extends Animation {

		private View targetView;
		public boolean keepOpen;
		private LayoutParams layoutParams;
		private int startHeight;
		private int endHeight;

		public ExpandAnimation(View targetView, boolean keepOpen, int duration) {
			this.setFillAfter(true);
			this.setDuration(duration);
			this.targetView = targetView;
			this.keepOpen = keepOpen;
			this.layoutParams = (LayoutParams) targetView.getLayoutParams();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Interpolates the bottom margin linearly; going from -200 to 0, a time of 0.5 gives
			// -100.
			layoutParams.bottomMargin = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
			targetView.requestLayout();
		}

		@Override
		public void reset() {
			// Re-measures before each run so the start margin matches the current content height.
			super.reset();
			measureContent();
			this.startHeight = this.layoutParams.bottomMargin;
			this.endHeight = 0;
		}
	}


	public class CollapseAnimation extends Animation {

		private View targetView;
		public boolean keepOpen;
		private LayoutParams layoutParams;
		private int startHeight;
		private int endHeight;

		public CollapseAnimation(View targetView, boolean keepOpen, int duration) {
            if (targetView != null && targetView.getLayoutParams() != null) {
                this.setFillAfter(true);
                this.setDuration(duration);
                this.targetView = targetView;
                this.keepOpen = keepOpen;
                this.layoutParams = (LayoutParams) targetView.getLayoutParams();
            }
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// From 0 to -contentHeight 200, a time of 0.25 gives a margin of -50, pulling the
			// content up behind the layout's bottom edge.
			layoutParams.bottomMargin = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
			targetView.requestLayout();
		}

		@Override
		public void reset() {
			super.reset();
			measureContent();
			this.startHeight = this.layoutParams.bottomMargin;
			// The end value is the negated height, so the content is fully hidden when the
			// animation finishes.
			this.endHeight = -contentHeight;
		}
	}

}
