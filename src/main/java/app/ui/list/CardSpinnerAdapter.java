package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.carregamentostelecom.beans.InfoCartaoReduzida;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * An {@link android.widget.ArrayAdapter} specialized in {@link InfoCartaoReduzida} arrays.
 */
public class CardSpinnerAdapter extends ArrayAdapter<InfoCartaoReduzida> {

    private LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param infos the data array
     */
    public CardSpinnerAdapter(Activity context, int resource, InfoCartaoReduzida[] infos) {
        // The fixed layouts below replace the resource given here.
        super(context, resource, infos);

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
    private View bindView(int position, View convertView, ViewGroup parent) {
        // Items must be non-null; they are used without a check.
        InfoCartaoReduzida info = getItem(position);

        TextView alias = (TextView) convertView.findViewById(2131297505);
        // Always shows the description; there is no alias fallback as in the account adapter.
        alias.setText(info.getDescritivo());

        MyTextView amount = (MyTextView) convertView.findViewById(2131296354);
        Valor valor = info.getValor();
        // Empty text when there is no value, so a recycled row keeps no stale amount.
        amount.setText(valor != null ? AppUtils.formatAmountWithUnit(valor.getAmount(), valor.getCurrencyCode()) : "");

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same drop-down and closed layouts as the account and deposit adapters.
            convertView = inflater.inflate(2131493125, parent, false);
        }
        return bindView(position, convertView, parent);
    }

    /**
     * An overriden {@link android.widget.ArrayAdapter#getView(int, View, ViewGroup)} method.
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
