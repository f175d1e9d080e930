/*
 * Animates a view's LinearLayout height in one of two modes. Mode 0 grows it from near zero to a
 * start height and then releases it to WRAP_CONTENT; mode 1 shrinks it from the start height to
 * zero and then hides it with GONE. The view's layout params must be LinearLayout.LayoutParams and
 * are changed in place on every frame.
 */
package ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class HeightAnimation extends Animation
{
    private View view;
    private int startHeight;
    private int mode;
    private LinearLayout.LayoutParams layoutParams;

    public HeightAnimation(View view,int duration, int desc)
    {
        setDuration(duration);
        this.view = view;
        // The start height is the laid-out height at construction, 0 for a view not yet measured;
        // setStartHeight overrides it.
        this.startHeight = view.getHeight();
        this.layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        mode = desc;

        if(mode==0){
            this.layoutParams.height = 1;
        }else{
            this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void setStartHeight(int heightValue){
        startHeight=heightValue;
    }
    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);

        // With startHeight 120 at interpolatedTime 0.25, expansion sets the height to 30 and
        // collapse sets it to 90.
        if (interpolatedTime < 1.0f)
        {
            if (mode == 0) {
			    layoutParams.height =(int)( startHeight*interpolatedTime);
            }else{
			    layoutParams.height =(int)( startHeight*(1.0f-interpolatedTime));
            }
            view.requestLayout();
        }else{
            if (mode == 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }else
            	view.setVisibility(View.GONE);
        }
    }
}
