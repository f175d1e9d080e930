package app.ui.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.fundos.beans.InfoFundoReduzidoOutput;

/**
 * An {@link ArrayAdapter} specialized in {@link InfoFundoReduzidoOutput} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class FundSpinnerAdapter extends ArrayAdapter<InfoFundoReduzidoOutput> {

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param infos the data array
     */
    public FundSpinnerAdapter(Activity context, int resource, InfoFundoReduzidoOutput[] infos) {
        // The resource passed here is not used by the view methods below.
        super(context, resource, infos);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Configure the newly created view with the right data at the given position.
     * @param position the index position
     * @param convertView the newly created view
     * @param parent the parent view
     * @return the configured view
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        // Items must be non-null; they are dereferenced without a check.
        InfoFundoReduzidoOutput info = getItem(position);

        TextView alias = (TextView) convertView.findViewById(2131297505);

        // Shows the alias when set, otherwise the fund number. This adapter shows no amount.
        if (!TextUtils.isEmpty(info.getAlias()))
            alias.setText(info.getAlias());
        else
            alias.setText(info.getNumeroFundo());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same layout pair as the account, card and deposit adapters.
            convertView = inflater.inflate(2131493125, parent, false);
        }

        return bindView(position, convertView, parent);
    }

    /**
     * An overriden {@link ArrayAdapter#getView(int, View, ViewGroup)} method.
     * <p>
     * The layout ID used differs from the one passed to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(2131493126, parent, false);
        }
        return bindView(position, convertView, parent);
    }

}
