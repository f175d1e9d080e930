package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.util.ScheduleType;

/**
 * An {@link ArrayAdapter} specialized in {@link ScheduleType} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class LabelSpinnerAdapter extends ArrayAdapter<ScheduleType> {

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param labels the data array
     */
    public LabelSpinnerAdapter(Activity context, int resource, ScheduleType[] labels) {
        // The views below use their own layouts, not this resource.
        super(context, resource, labels);

        // Set the inflater
        inflater = LayoutInflater.from(context);
    }

    /**
     * Configure the newly created view with the right data at the given position.
     * @param position the index position
     * @param convertView the newly created view
     * @param parent the parent view
     * @return the configured view
     */
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Find the text
        TextView text = (TextView) convertView.findViewById(2131297505);

        // Get the type label
        ScheduleType value = getItem(position);
        // Items must be non-null. The label is resolved from the adapter's context on every bind.
        text.setText(value.getLabel(getContext()));

        // Return the view
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Check the convert view
        if (convertView == null) {
            // Same layout pair as the code and string adapters.
            convertView = inflater.inflate(2131493127, parent, false);
        }

        // Bind and return
        return bindView(position, convertView, parent);
    }

    /**
     * An overriden {@link ArrayAdapter#getView(int, View, ViewGroup)} method.
     * <p>
     * The layout ID used differs from the one passed to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check the convert view
        if (convertView == null) {
            convertView = inflater.inflate(2131493128, parent, false);
        }

        // Bind and return
        return bindView(position, convertView, parent);
    }

}
