package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.util.TransferPeriodicity;

/**
 * An {@link ArrayAdapter} specialized in {@link TransferPeriodicity} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class PeriodicitySpinnerAdapter extends ArrayAdapter<TransferPeriodicity> {

    /**
     * Selects the label wording for the calling screen.
     */
    public enum ScreenOrigin {
        TRANSFERS, SUBSCRIPTIONS, RECHARGES
    };

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The screen marker.
     */
    protected ScreenOrigin kind;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param types the data array
     */
    public PeriodicitySpinnerAdapter(Activity context, int resource, TransferPeriodicity[] types, ScreenOrigin kind) {
        super(context, resource, types);

        // Set the inflater
        inflater = LayoutInflater.from(context);

        // Set the kind
        this.kind = kind;
    }

    /**
     * Configure the newly created view with the right data at the given position.
     * @param position the index position
     * @param convertView the newly created view
     * @param parent the parent view
     * @return the configured view
     */
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) convertView.findViewById(2131297505);
        // Items must be non-null. The permanent entry gets screen-specific text, and recharges
        // fall to the default branch.
        if (getItem(position).equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_NUMBER)) {
            // kind must be non-null; switching on a null enum throws NullPointerException.
            switch (kind) {
                case TRANSFERS:
                    label.setText(2131690591);
                    break;
                case SUBSCRIPTIONS:
                    label.setText(2131690590);
                    break;
                default:
                    label.setText(2131690589);
                    break;
            }
        } else if(kind.equals(ScreenOrigin.SUBSCRIPTIONS)) {
            // On the subscriptions screen every other entry shows one fixed string, whatever the
            // item.
            label.setText(2131690133);
        } else {
            // Transfers and recharges let each item resolve its own label.
            label.setText(getItem(position).resolveLabel(getContext()));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Check the convert view
        if (convertView == null) {
            // Same layout pair as the code, label and string adapters.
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
