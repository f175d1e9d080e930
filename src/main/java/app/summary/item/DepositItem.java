/*
 * Deposit row: shows the description and the two-decimal amount, coloured red when negative, and
 * opens the deposit screen on tap.
 */
package app.summary.item;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.DepositoOutput;
import com.rensatec.mobile.pt.util.AppUtils;

import app.navigation.FragmentNavigator;

/**
 * Extends DetailItem and implement his behaviour on his implemented abstract methods.
 */

public class DepositItem extends DetailItem {

    /**
     * Kept so performAction can hand the full record to the deposit screen.
     */
    private DepositoOutput deposit;

    public DepositItem(DepositoOutput deposit, Fragment fragment, int margin) {
        super(margin);
        this.deposit = deposit;
        this.title = deposit.getDescritivo();
        // getAmount is called on the value object directly, so the deposit must carry a non-null
        // value object.
        this.value = AppUtils.formatAmountTwoDecimals(deposit.getValor().getAmount());

        // Only a present, negative amount selects negativeText; a null amount falls to normalText.
        this.textColor = fragment.getResources().getColor(deposit.getValor().getAmount() != null && deposit.getValor().getAmount().signum() == -1 ?
                R.color.negativeText : R.color.normalText);
    }

    @Override
    public void performAction(Activity activity) {
        FragmentNavigator.openDepositScreen(activity, deposit, -1);
    }
}
