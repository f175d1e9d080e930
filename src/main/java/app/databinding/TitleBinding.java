/*
 * Abstract holder for one title TextView; ScrollTitleBinding in this package fills it from
 * mapBindings slot 1.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
  // views
  public final TextView titleText;

  protected TitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
  }
}
