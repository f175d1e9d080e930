/*
 * Abstract holder for a search bar's four views, set once through the protected constructor.
 * AutoCompleteBinding in this package supplies them from mapBindings slots 4, 3, 2 and 1.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyAutoCompleteTextView;

public abstract class SearchBarBinding extends ViewDataBinding {
  // views
  public final ImageButton backButton;
  public final ImageButton closeButton;
  public final MyAutoCompleteTextView searchInput;
  public final FrameLayout searchContainer;

  /**
   * backButton and closeButton are both ImageButton, so only their argument order keeps them
   * apart.
   */
  protected SearchBarBinding(Object bindingComponent, View root, int localFieldCount,
      ImageButton backButton, ImageButton closeButton,
      MyAutoCompleteTextView searchInput, FrameLayout searchContainer) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
  }
}
