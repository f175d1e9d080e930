/*
 * Abstract binding exposing a RecyclerView, two TextView labels and two divider Views as public
 * final fields. A concrete subclass looks them up, and the constructor stores each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    // views
    public final View secondDivider;
    public final TextView secondLabel;
    public final RecyclerView recyclerView;
    public final View firstDivider;
    public final TextView firstLabel;

    /**
     * The parameter order differs from the field order, with the dividers first, and subclasses
     * must follow it.
     */
    protected RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount
        , View firstDivider
        , View secondDivider
        , TextView firstLabel
        , TextView secondLabel
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.recyclerView = recyclerView;
    }

}
