/*
 * Investment fund row. The ISIN goes into subtitle, which DetailItem shows as the main text with
 * the display name below it, and the contract form becomes the contract note. The balance is
 * formatted with its currency and coloured red when negative; tapping opens the fund screen.
 */
package app.summary.item;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.FundoOutput;
import com.rensatec.mobile.pt.util.AppUtils;

import app.navigation.FragmentNavigator;

/**
 * Extends DetailItem and implement his behaviour on his implemented abstract methods.
 */

public class FundItem extends DetailItem {

    private FundoOutput fund;

    public FundItem(FundoOutput fund, Fragment fragment, int margin) {
        super(margin);
        this.fund = fund;
        this.title = fund.getDisplayName();
        // Stored as subtitle so DetailItem's fund branch shows it on the main line.
        this.subtitle= fund.getIsin();

        // The balance object must be non-null, since its amount and currency are read directly.
        this.value = AppUtils.formatAmountWithUnit(fund.getBalance().getAmount(), fund.getBalance().getCurrencyCode());

        this.textColor = fragment.getResources().getColor(fund.getBalance().getAmount() != null && fund.getBalance().getAmount().signum() == -1 ?
                R.color.negativeText : R.color.normalText);
        // When this is null or empty, DetailItem hides the contract note and lets the row wrap its
        // content.
        this.contractMode= fund.getFormaContratacao();
    }

    @Override
    public void performAction(Activity activity) {
        FragmentNavigator.openFundScreen(activity, fund, -1);
    }
}
