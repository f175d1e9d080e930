package app.ui.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * An {@link android.widget.ArrayAdapter} specialized in {@link InfoContaReduzidaOutput} arrays.
 */
public class AccountSpinnerAdapter extends ArrayAdapter<InfoContaReduzidaOutput> {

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
    public AccountSpinnerAdapter(Activity context, int resource, InfoContaReduzidaOutput[] infos) {
        // Rows are inflated from fixed layouts below, not from the resource passed here.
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
        InfoContaReduzidaOutput info = getItem(position);

        // A null item leaves whatever the recycled view last showed.
        if(info != null) {
            TextView alias = (TextView) convertView.findViewById(2131297505);

            // If the alias is empty, because not defined, set the number or the subtype account
            if (!TextUtils.isEmpty(info.getAlias())) {
                alias.setText(info.getAlias());
            } else if (TextUtils.isEmpty(info.getNumeroConta()) || "--".equals(info.getNumeroConta())) {
                // The "--" placeholder number counts as missing, so the subtype is shown instead.
                alias.setText(info.getSubTipo());
            } else {
                alias.setText(info.getNumeroConta());
            }

            MyTextView amount = (MyTextView) convertView.findViewById(2131296354);
            Valor valor = info.getSaldoDisp();
            // A missing balance sets empty text, so a recycled row does not keep another account's
            // amount.
            amount.setText(valor != null ? AppUtils.formatAmountWithUnit(valor.getAmount(), valor.getCurrencyCode()) : "");
        }

        return convertView;
    }

    /**
     * Get the index of the account with corresponding account number.
     *
     * @param accountNumber the account number
     * @return the index or zero if not found
     */
    public int indexOfAccount(String accountNumber) {
        // Zero is returned both for a match at the first row and for no match. Null items fail the
        // instanceof test and are skipped.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof InfoContaReduzidaOutput && accountNumber != null && accountNumber.equals(((InfoContaReduzidaOutput) getItem(i)).getNumeroConta())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Automatically selects the source account position, searching by IBAN or by account number
     *
     * @param currentAccountNumber the selected account number from the activity data
     * @param currentIban the selected account IBAN from the activity data
     * @return position in the Spinner
     */
    public int indexOfAccountOrIban(String currentAccountNumber, String currentIban) {
        // A row matches on account number or IBAN. Empty values on either side never match, and
        // the first matching row wins.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof InfoContaReduzidaOutput &&
                    getItem(i) != null &&
                    ((!TextUtils.isEmpty(currentAccountNumber) &&
                            !TextUtils.isEmpty(((InfoContaReduzidaOutput) getItem(i)).getNumeroConta()) &&
                            ((InfoContaReduzidaOutput) getItem(i)).getNumeroConta().equals(currentAccountNumber)) ||
                            (!TextUtils.isEmpty(currentIban) &&
                                    !TextUtils.isEmpty(((InfoContaReduzidaOutput) getItem(i)).getIban()) &&
                                    ((InfoContaReduzidaOutput) getItem(i)).getIban().equals(currentIban))))
                return i;
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching to the parent, which the spinner does itself. The
            // drop-down uses a different layout from the closed view.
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
