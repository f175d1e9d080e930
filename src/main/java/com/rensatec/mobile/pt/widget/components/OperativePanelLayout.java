/*
 * Shows a header above a content view and toggles the content between hidden and shown when the
 * header is clicked or when expandWithAnimation or expandIfCollapsed is called. The header and
 * content are found by resource ids that the constructor reads from XML attributes and
 * onFinishInflate resolves; onFinishInflate also shrinks the content to collapsedHeight. onMeasure
 * then records the content's natural height in contentHeight. Every toggle runs through
 * updateExpansion, which calls the two ExpandListeners for the state before the toggle, then
 * either switches visibility or runs an ExpandAnimation between collapsedHeight and contentHeight,
 * and finally inverts the expanded flag. The animating flag stops header clicks from toggling
 * again mid-animation, and lock() stops the header click and expandWithAnimation from collapsing
 * the panel.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;

import app.base.StyleableAttrs;

/**
 * A view that hides an arbitrary piece of content and displays it when
 * the user clicks a header, optionally animating the content height.
 */
public class OperativePanelLayout extends LinearLayout
{

   /**
    * Kept so updateExpansion can pass it to MyApp.hasAnimatedPanels when choosing how to toggle.
    */
   private Context context;

   /**
    * A {@link ExpandListener} that does nothing.
    */
   private class NoOpExpandListener implements ExpandListener
   {
      @Override
      public void onCollapse(View handle, View content)
      {
      }

      @Override
      public void onExpand(View handle, View content)
      {
      }
   }

   /**
    * Listeners notified when the panel is toggled.
    */
   private ExpandListener onExpandListener = new NoOpExpandListener();
   /**
    * Notified in updateExpansion next to onExpandListener: its onCollapse always runs, but its
    * onExpand runs only when closePreviousGroup is true.
    */
   private ExpandListener onExpandGroupListener = new NoOpExpandListener();

   /**
    * Set only by lock(); while true, a header click and expandWithAnimation both leave an expanded
    * panel open.
    */
   private boolean collapseLocked = false;

   /**
    * Both stay null until onFinishInflate or the setters assign them, and most toggle paths
    * dereference them without checks.
    */
   private View headerView;
   private View contentView;

   /**
    * Whether the Panel is expanded or not.
    */
   private boolean expanded = false;
   /**
    * Whether we are animating or not.
    */
   private boolean animating = false;

   /**
    * The height of the part of the view that should remain visible when closed.
    */
   private int collapsedHeight = 0;

   /**
    * The total height of the the contents of the drawer.
    */
   private int contentHeight = 0;
   /**
    * Duration of the expand/collapse animation, in milliseconds.
    */
   private int animationDuration = 0;

   /**
    * The layout where the panel is inserted.
    */
   private OperativeLayout operativeLayout;

   private boolean initialized = false;
   /**
    * Set once the one-time height measuring in updateExpansion's visibility path has run, so that
    * measuring is not repeated.
    */
   private boolean heightFixed = false;
   /**
    * When true, updateExpansion switches the content's visibility instead of starting an
    * ExpandAnimation. It is assigned only when XML attributes are present; otherwise it keeps its
    * default of false.
    */
   private boolean animationsEnabled;
   /**
    * Marks that the one-time layout params, padding and gravity for the visibility path have been
    * applied to the content.
    */
   private boolean layoutInitialized;
   /**
    * -1 means no id was read, and onFinishInflate then skips findViewById and throws because the
    * view stays null.
    */
   private int headerId = -1;
   private int contentId = -1;

   /**
    * Callback invoked when the panel is toggled.
    */
   public interface ExpandListener
   {
      /**
       * Invoked when the panel is toggled while it is marked as expanded.
       */
      void onExpand(View handle, View content);

      /**
       * Invoked when the panel is toggled while it is marked as collapsed.
       */
      void onCollapse(View handle, View content);
   }

   /**
    * Constructor used when inflating the view from XML.
    *
    * @param context The Context the view is running in, through which it can
    *                access the current theme, resources, etc.
    * @param attrs   The attributes of the XML tag inflating the view.
    */
   public OperativePanelLayout(final Context context, AttributeSet attrs)
   {
      super(context, attrs);

      if (attrs != null)
      {
         // Attribute indices as read here: 0 is the animation duration, 1 the content id and 2 the
         // handle id.
         TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.OperativePanelLayout, 0, 0);

         // Falls back to 350 ms when the attribute is absent.
         animationDuration = attributes.getInteger(0, 350);

         // Inside the layout editor the required ids are not enforced, and onFinishInflate and
         // onMeasure skip their work as well.
         if (!isInEditMode())
         {
            int handleId = attributes.getResourceId(2, 0);
            if (handleId == 0)
            {
               // A missing or zero handle id fails inflation at once rather than later in
               // onFinishInflate.
               throw new IllegalArgumentException(
                  "The handle attribute is required and must refer to a valid child.");
            }

            int contentId = attributes.getResourceId(1, 0);
            if (contentId == 0)
            {
               throw new IllegalArgumentException(
                  "The content attribute is required and must refer to a valid child.");
            }

            // They were specified, so let's set them
            this.headerId = handleId;
            this.contentId = contentId;
         }

         // The TypedArray must be recycled after the reads above; none of its values are needed
         // afterwards.
         attributes.recycle();

         this.animationsEnabled = MyApp.isSimpleMode();
      }


      this.context = context;

      // By default, we're vertical
      setOrientation(LinearLayout.VERTICAL);

      this.collapseLocked = false;
      // When the app asks for panel margins and a content view is already set, spacing_huge is
      // added to all four of the content's margins.
      if (MyApp.getInstance().hasPanelMargins() && this.contentView != null)
      {
         int newplan = (int) getResources().getDimension(R.dimen.spacing_huge);
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) this.contentView)
            .getLayoutParams();
         params.setMargins(params.leftMargin + newplan, params.topMargin + newplan, params.rightMargin + newplan,
            params.bottomMargin + newplan);
         this.contentView.setLayoutParams(params);
      }
   }

   private class HeaderClickListener implements OnClickListener
   {
      @Override
      public void onClick(final View v)
      {
         // A collapsed locked panel can still be opened by a click; only closing it is blocked.
         if (!(expanded && collapseLocked))
         {
            // Passing false means a click that lands while an animation is running is ignored.
            updateExpansion(false, true);
         }
      }
   }

   /**
    * Toggles the panel between expanded and collapsed.
    *
    * @param animation          true to toggle even while an animation is running
    * @param closePreviousGroup false when a group listener closes this panel: the group is then not told
    *                           again, so two open panels do not close each other in turn
    */
   private void updateExpansion(final boolean animation, boolean closePreviousGroup)
   {
      // A disabled panel can still be collapsed, but it cannot be opened.
      if (expanded || isEnabled())
      {

         // Callers that pass animation=true toggle even while the animating flag is set.
         if (!animating || animation)
         {
            // We need an animation that will work for either
            // an expansion or collapse of the panel
            Animation anim = null;

            // Visibility path: no Animation is built, and the content, its parent and possibly its
            // grandparent are shown or hidden directly.
            if (animationsEnabled && !MyApp.hasAnimatedPanels(this.context))
            {
               this.contentView.setVisibility(View.VISIBLE);
               // Content layout params, padding and top gravity are applied only on the first
               // toggle through this path.
               if (!layoutInitialized) // Solo se hace al inicio
               {
                  contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                  int newPadding = (int) getResources().getDimension(R.dimen.spacing_base);
                  contentView.setPadding(newPadding, newPadding, newPadding, newPadding);
                  if (contentView instanceof LinearLayout)
                  {
                     ((LinearLayout) contentView).setGravity(Gravity.TOP);
                     ((LinearLayout) contentView).setVerticalGravity(Gravity.TOP);
                  }
                  layoutInitialized = true;
               }

               // Notify the listeners
               if (expanded)
               {
                  // The listeners are called with the state before the toggle: expanded here means
                  // the panel is about to close.
                  if (onExpandListener != null && headerView != null && contentView != null)
                  {
                     onExpandListener.onExpand(headerView, contentView);
                  }
                  if (closePreviousGroup && onExpandGroupListener != null && headerView != null && contentView != null)
                  {
                     onExpandGroupListener.onExpand(headerView, contentView);
                  }
               }
               else
               {
                  if (onExpandListener != null && headerView != null && contentView != null)
                  {
                     onExpandListener.onCollapse(headerView, contentView);
                  }
                  // The group listener's onCollapse does not depend on closePreviousGroup, unlike
                  // its onExpand above.
                  if (onExpandGroupListener != null && headerView != null && contentView != null)
                  {
                     onExpandGroupListener.onCollapse(headerView, contentView);
                  }
               }

               if (contentView instanceof LinearLayout)
               {
                  ((LinearLayout) contentView).setGravity(Gravity.TOP);
               }

               if (!expanded)
               {
                  // The content's parent is hidden or shown along with the content only when the
                  // grandparent is not itself an OperativePanelLayout, so a panel nested directly
                  // inside another panel's content is left alone.
                  if (contentView.getParent() != null && contentView.getParent().getParent() != null
                     && (!(contentView.getParent().getParent() instanceof OperativePanelLayout)))
                  {
                     ((ViewGroup) contentView.getParent()).setVisibility(View.VISIBLE);
                     int idIt = ((View) contentView.getParent().getParent()).getId();

                     // The grandparent is also toggled unless it has no id (0 or -1) or is one of
                     // the two named layouts, which stay as they are.
                     if (idIt != 0 && idIt != -1 && idIt != R.id.LayoutItemRacionales && idIt != R.id.LayoutLockBtnRmb)
                     {
                        ((ViewGroup) contentView.getParent().getParent()).setVisibility(View.VISIBLE);
                     }
                  }
                  this.contentView.setVisibility(View.VISIBLE);
               }
               else
               {
                  if (contentView.getParent() != null && contentView.getParent().getParent() != null
                     && (!(contentView.getParent().getParent() instanceof OperativePanelLayout)))
                  {
                     ((ViewGroup) contentView.getParent()).setVisibility(View.GONE);
                     int idIt = ((View) contentView.getParent().getParent()).getId();

                     if (idIt != 0 && idIt != -1 && idIt != R.id.LayoutItemRacionales && idIt != R.id.LayoutLockBtnRmb)
                     {
                        ((ViewGroup) contentView.getParent().getParent()).setVisibility(View.GONE);
                     }
                  }
                  this.contentView.setVisibility(View.GONE);
               }
            }
            else
            {

               // Panel is open, so close it
               if (expanded)
               {
                  // An expanded panel is closing, so the animation runs from the measured content
                  // height down to collapsedHeight; opening runs the other way.
                  anim = new ExpandAnimation(contentHeight, collapsedHeight);
                  onExpandListener.onExpand(headerView, contentView);
                  if (closePreviousGroup)
                  {
                     onExpandGroupListener.onExpand(headerView, contentView);
                  }
               }
               // Panel is closed, so open it
               else
               {
                  anim = new ExpandAnimation(collapsedHeight, contentHeight);
                  onExpandListener.onCollapse(headerView, contentView);
                  onExpandGroupListener.onCollapse(headerView, contentView);
               }

               // Reached when hasAnimatedPanels is true; with animationsEnabled also true, the
               // built animation is not started and visibility is switched instead.
               if (animationsEnabled)
               {
                  if (!expanded)
                  {
                     // The measuring below runs at most once; after heightFixed is set, opening
                     // only makes the content visible.
                     if (this.heightFixed == false)
                     {
                        this.contentView.setVisibility(View.VISIBLE);
                        if (this.contentView.getParent() != null)
                        {
                           ViewGroup fatherView = (ViewGroup) this.contentView.getParent();
                           requestLayout();
                           fatherView.requestLayout();
                           this.contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                              LayoutParams.WRAP_CONTENT));
                           LayoutParams paramsFatherState = (LayoutParams) this.contentView.getLayoutParams();
                           // Right after WRAP_CONTENT is set, height holds that negative constant,
                           // so the branch depends on contentHeight: for example, with
                           // contentHeight 200 only a new layout pass is requested.
                           if (paramsFatherState.height < 10 && contentHeight > 10)
                           {
                              requestLayout();
                              invalidate();
                           }
                           else if (paramsFatherState.height < 10)
                           {
                              if (paramsFatherState.height < 10)
                              {
                                 this.contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                                 paramsFatherState.height += paramsFatherState.height;
                                 paramsFatherState.gravity = Gravity.TOP;
                                 this.contentView.setLayoutParams(paramsFatherState);
                                 requestLayout();
                                 invalidate();
                                 // Marks this once-only measuring as done, so later openings skip
                                 // it.
                                 this.heightFixed = true;
                              }
                           }
                           else
                           {
                              this.contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                 LayoutParams.WRAP_CONTENT));
                              ((LinearLayout) this.contentView.getParent()).setLayoutParams(new LayoutParams(
                                 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                           }
                        }
                     }
                     this.contentView.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                     this.contentView.setVisibility(View.GONE);
                  }
               }
               else
               {

                  // Animated path: the animating flag is set and cleared by this listener, and
                  // header clicks are ignored in between.
                  anim.setDuration(this.animationDuration);
                  anim.setAnimationListener(new Animation.AnimationListener()
                  {

                     @Override
                     public void onAnimationStart(final Animation animation)
                     {
                        // When this callback runs, expanded already holds the new state, because
                        // the flag is flipped right after startAnimation returns; true here means
                        // the panel is opening.
                        animating = true;
                        if (expanded)
                        {
                           ViewGroup.LayoutParams paramsState = contentView.getLayoutParams();
                           // Opening starts from collapsedHeight, so the first animated frame does
                           // not jump from the content's current height.
                           paramsState.height = collapsedHeight;
                           contentView.setLayoutParams(paramsState);
                        }
                        else
                        {
                           ViewGroup.LayoutParams paramsState = contentView.getLayoutParams();
                           // A negative height is WRAP_CONTENT or MATCH_PARENT; the content is
                           // made visible and given fresh params with that height so it can shrink
                           // from its full size.
                           if (paramsState.height < 0)
                           {
                              contentView.setVisibility(View.VISIBLE);
                              contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                 paramsState.height));
                           }
                        }
                     }

                     @Override
                     public void onAnimationRepeat(final Animation animation)
                     {
                     }

                     @Override
                     public void onAnimationEnd(final Animation animation)
                     {
                        // Clearing the flag lets header clicks toggle again and lets
                        // applyTransformation return an open panel to WRAP_CONTENT.
                        animating = false;
                     }
                  });

                  contentView.startAnimation(anim);
               }
            }

            // The flip happens on every path that passed the checks above, after the listeners
            // were called, so they always see the state before the toggle.
            expanded = !expanded;
         }
      }

   }

   /**
    * Collapses the panel: it delegates to expandWithAnimation, which only acts on an expanded panel.
    */
   public void expand()
   {
      // Passes true as closePreviousGroup, so the group listener is notified as well.
      expandWithAnimation(true);
   }

   public View getContentView()
   {
      return contentView;
   }

   public View getHeaderView()
   {
      return headerView;
   }

   public ExpandListener getOnExpandGroupListener()
   {
      return onExpandGroupListener;
   }

   public ExpandListener getOnExpandListener()
   {
      return onExpandListener;
   }

   /**
    * Programmatically toggles the panel if it is expanded and collapsing is not locked.
    *
    * @param animation passed on as closePreviousGroup; the group listeners pass false.
    */
   public void expandWithAnimation(final boolean animation)
   {
      try
      {
         // Only an expanded, unlocked panel is acted on; the true first argument lets this toggle
         // run even during an animation.
         if (expanded && !collapseLocked)
         {
            updateExpansion(true, animation);
         }
      }
      catch (NullPointerException e)
      {
         // A NullPointerException from a toggle, such as one caused by a missing header or content
         // or a null listener, is logged and the panel state stays as it was.
         AppLog.error(getClass().getName(), e.getMessage());
      }
   }

   /**
    * Checks if the panel is opened.
    *
    * @return True if the panel is opened, false if it's closed.
    */
   public boolean isExpanded()
   {
      return expanded;
   }

   /**
    * Expand the expandable if it is currently collapsed.
    */
   public void expandIfCollapsed()
   {
      // Opens only; the enabled check in updateExpansion still applies, so a disabled panel stays
      // closed.
      if (!expanded)
      {
         updateExpansion(true, true);
      }
   }

   public void showTitle()
   {
      // Requires the header to contain a view with id expandTitle.
      if (headerView != null)
      {
         ((MyTextView) (headerView.findViewById(R.id.expandTitle))).setVisibility(View.VISIBLE);
      }
   }

   public void setTitle(final String text)
   {
      // Passing white leaves the title's current text color as it is, because white is never
      // applied.
      setTitleWithColor(text, Color.WHITE);
   }

   public void setTitleWithColor(final String text, final int color)
   {
      if (headerView != null)
      {
         TextView title = ((MyTextView) (headerView.findViewById(R.id.expandTitle)));
         if (title != null)
         {
            title.setText(text);
         }

         // White works as a "keep the color" value: setTitleWithColor(text, Color.WHITE) changes
         // only the text.
         if (title != null && color != Color.WHITE)
         {
            title.setTextColor(color);
         }
      }
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();

      if (!isInEditMode())
      {
         if (!initialized)
         {
            // Detect header
            if (headerId != -1)
            {
               // findViewById searches descendants, so the header and content may sit deeper than
               // direct children.
               headerView = findViewById(headerId);
            }
            if (headerView == null)
            {
               throw new IllegalArgumentException("The header attribute must refer to an existing child.");
            }

            // Detect content
            if (contentId != -1)
            {
               contentView = findViewById(contentId);
            }
            if (contentView == null)
            {
               throw new IllegalArgumentException("The content attribute must refer to an existing child.");
            }

            // Calling lock() later does not remove this listener; HeaderClickListener checks
            // collapseLocked itself.
            if (!collapseLocked)
            {
               // Only attach the listener to the header
               headerView.setOnClickListener(new HeaderClickListener());
            }
         }

         // Start at the collapsed height
         ViewGroup.LayoutParams params = contentView.getLayoutParams();
         // The content starts at collapsedHeight, which defaults to 0, so the panel begins closed
         // until a toggle resizes it.
         params.height = collapsedHeight;
         contentView.setLayoutParams(params);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      if (!isInEditMode())
      {
         // Find the content height
         contentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
         // Measured with an unspecified height, so contentHeight is the content's natural height
         // and becomes the target when opening.
         contentHeight = contentView.getMeasuredHeight();

         // For example, with collapsedHeight 40 and content measuring 30, the header is hidden;
         // with the default collapsedHeight of 0 it stays visible.
         if (contentHeight < collapsedHeight)
         {
            headerView.setVisibility(View.GONE);
         }
         else
         {
            headerView.setVisibility(View.VISIBLE);
         }

         // The parent is cached the first time it is an OperativeLayout and is not looked up
         // again.
         if (operativeLayout == null && getParent() != null && getParent() instanceof OperativeLayout)
         {
            operativeLayout = (OperativeLayout) this.getParent();
         }
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   //
   // Accessors
   //

   public void setAnimationDuration(final int animationDuration)
   {
      this.animationDuration = animationDuration;
   }

   public void setCollapsedHeight(final int collapsedHeight)
   {
      this.collapsedHeight = collapsedHeight;
   }

   public void setContentView(final View contentView)
   {
      this.contentView = contentView;
      // A view that already has a parent is only referenced here, not moved; the previous content
      // view is not removed.
      if (this.contentView.getParent() == null)
      {
         addView(this.contentView);
      }
   }

   public void setExpanded(final boolean expanded)
   {
      // Changes only the flag: no listener is called and nothing is resized, so the next toggle
      // simply moves in the opposite direction.
      this.expanded = expanded;
   }

   /**
    * Keeps the panel from collapsing: expandWithAnimation and the header click then do nothing.
    */
   public void lock()
   {
      this.collapseLocked = true;
   }

   public void setHeaderView(final View handleView)
   {
      this.headerView = handleView;
      if (this.headerView.getParent() == null)
      {
         // Index 0 places the header above the content in this vertical layout.
         addView(this.headerView, 0);
      }
   }

   public void setOnExpandGroupListener(final ExpandListener onExpandListener)
   {
      this.onExpandGroupListener = onExpandListener;
   }

   public void setOnExpandListener(final ExpandListener onExpandListener)
   {
      this.onExpandListener = onExpandListener;
   }

   private class ExpandAnimation extends Animation
   {
      private final int startHeight;
      private final int heightDelta;

      public ExpandAnimation(final int startHeight, final int endHeight)
      {
         this.startHeight = startHeight;
         // Stored as a delta so each frame is start plus a fraction of it: from 0 to 300 the delta
         // is 300, and from 300 to 0 it is -300.
         this.heightDelta = endHeight - startHeight;
      }

      @Override
      protected void applyTransformation(final float interpolatedTime, final Transformation t)
      {
         // With no animation flagged as running and the panel open, the content goes back to
         // WRAP_CONTENT so it follows later changes to its children.
         if (!animating && isExpanded())
         {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(params);
         }
         else
         {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            // For example, opening with start 0 and delta 300 at interpolatedTime 0.5 gives 150;
            // closing with start 300 and delta -300 at 0.25 gives 225.
            params.height = (int) (startHeight + heightDelta * interpolatedTime);
            contentView.setLayoutParams(params);
         }
      }

      @Override
      public boolean willChangeBounds()
      {
         // Tells the framework the content's bounds change, since each frame resizes it through
         // its layout params.
         return true;
      }
   }
}
