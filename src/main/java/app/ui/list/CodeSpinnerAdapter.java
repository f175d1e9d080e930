package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

/**
 * An {@link ArrayAdapter} specialized in {@link CodigoDescricao} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class CodeSpinnerAdapter extends ArrayAdapter<CodigoDescricao> {

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param descriptions the data array
     */
    public CodeSpinnerAdapter(Activity context, int resource, CodigoDescricao[] descriptions) {
        // The views below come from their own layouts, not this resource.
        super(context, resource, descriptions);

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
        // Items must be non-null. A null description skips the update, so a recycled view keeps
        // its old text. PrefixSpinnerAdapter overrides this binding.
        String value = getItem(position).getDescricao();
        if (value != null) {
            TextView text = (TextView) convertView.findViewById(2131297505);
            text.setText(value);
        }

        return convertView;
    }

    /**
     * PrefixSpinnerAdapter inherits both view methods and only replaces the binding.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Check the convert view
        if (convertView == null) {
            // These layouts differ from the account-style adapters but hold the same text view id.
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
