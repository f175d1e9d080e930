package app.ui.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * An {@link ArrayAdapter} specialized in {@link String} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param types the data array
     */
    public StringSpinnerAdapter(Activity context, int resource, String[] types) {
        // The views below use their own layouts, not this resource.
        super(context, resource, types);
        // Uses the activity's own inflater, unlike the other adapters, which use
        // LayoutInflater.from.
        inflater = context.getLayoutInflater();
    }

    /**
     * Configure the newly created view with the right data at the given position.
     * @param position the index position
     * @param convertView the newly created view
     * @param parent the parent view
     * @return the configured view
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        // Find the text
        TextView text = (TextView) convertView.findViewById(2131297505);

        // Get the string
        String value = getItem(position);
        // Null and empty strings both show as empty text.
        text.setText(TextUtils.isEmpty(value) ? "" : value);

        // Return the view
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Check the convert view
        if (convertView == null) {
            // Same layout pair as the code and label adapters.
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
