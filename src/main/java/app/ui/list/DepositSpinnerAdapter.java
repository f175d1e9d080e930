package app.ui.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoMobilizacaoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * An {@link ArrayAdapter} specialized in {@link InfoDepositoMobilizacaoOutput} arrays.
 * <p>
 * In this adapter the views to be used differ from the default ones backed in the base adapter.
 */
public class DepositSpinnerAdapter extends ArrayAdapter<InfoDepositoMobilizacaoOutput> {

    /**
     * The inflater instance.
     */
    protected LayoutInflater inflater;

    /**
     * The default constructor.
     *
     * @param context the context
     * @param resource resource to specialize
     * @param deposits the data array
     */
    public DepositSpinnerAdapter(Activity context, int resource, InfoDepositoMobilizacaoOutput[] deposits) {
        // The fixed layouts below replace the resource given here.
        super(context, resource, deposits);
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
    	// A null item leaves the recycled view's previous text and amount unchanged.
    	InfoDepositoMobilizacaoOutput info = getItem(position);

        if (info != null) {
            TextView alias = (TextView) convertView.findViewById(2131297505);

            // If the alias is empty, because not defined, set the number or the account name
            if (!TextUtils.isEmpty(info.getAlias())) {
                alias.setText(info.getAlias());
            } else if (TextUtils.isEmpty(info.getNumeroConta()) || "--".equals(info.getNumeroConta())) {
                // The "--" placeholder counts as no number, so the account name is shown.
                alias.setText(info.getNomeConta());
            } else {
                alias.setText(info.getNumeroConta());
            }

            MyTextView amount = (MyTextView) convertView.findViewById(2131296354);
            Valor valor = info.getSaldo();
            // Empty text when there is no balance, clearing any amount from a recycled row.
            amount.setText(valor != null ? AppUtils.formatAmountWithUnit(valor.getAmount(), valor.getCurrencyCode()) : "");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Drop-down and closed views use different layouts, both inflated unattached for the
            // spinner to add.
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
