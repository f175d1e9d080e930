/*
 * Group header for deposits linked to one account, titled with a localized prefix followed by that
 * account number.
 */
package app.summary.item;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.GrupoDepositosOutput;

/**
 * Extends HeaderItem and implement his behaviour on his implemented abstract methods.
 */

public class DepositGroupItem extends HeaderItem {

    public DepositGroupItem(GrupoDepositosOutput depositGroup, Fragment fragment, int padding) {
        super(padding);
        this.title = fragment.getResources().getString(R.string.aggregated_info_children_associated_account_of);
        // A space separates the prefix and the number; Java concatenation writes a null number as
        // the text "null".
        this.title += " " + depositGroup.getNumeroConta();
    }
}
