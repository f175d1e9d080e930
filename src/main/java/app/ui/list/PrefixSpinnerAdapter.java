package app.ui.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.mobile.pt.dadospessoais.beans.CountryPrefix;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

/**
 * A {@link CodeSpinnerAdapter} specialized in {@link CountryPrefix} arrays.
 */
public class PrefixSpinnerAdapter extends CodeSpinnerAdapter {

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param prefixes the data array
     */
    public PrefixSpinnerAdapter(Activity context, int resource, CountryPrefix[] prefixes) {
        super(context, resource, prefixes);
    }

    /**
     * Configure the newly created view with the right data at the given position.
     * @param position the index position
     * @param convertView the newly created view
     * @param parent the parent view
     * @return the configured view
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        if (position == getCount() + 1) {
            ((TextView) convertView.findViewById(2131297505)).setText("");
        } else {
            // Null elements leave the recycled row's previous text.
            if(getItem(position) != null) {
                CodigoDescricao value = getItem(position);
                TextView alias = (TextView) convertView.findViewById(2131297505);
                // Every "00" in the code becomes "+". For example, "0044" shows as "+44" and
                // "001001" as "+1+1".
                String prefix = value.getCodigo().replaceAll("00", "+");
                alias.setText(value.getDescricao() + " (" + prefix + ")");

            }
        }

        return convertView;
    }

    // The last item of the array is not shown
    @Override
    public int getCount() {
        // Hides the last array element. The array needs at least one element, or the count is -1.
        return super.getCount() - 1;
    }

}
