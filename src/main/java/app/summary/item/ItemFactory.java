/*
 * Static constructors for every summary row type. Header-like items take their padding from the
 * item_top_padding dimension in the fragment's resources, while detail rows take the caller's
 * margin. Card rows are chosen by card kind. Callers receive the base or header types rather than
 * the concrete classes.
 */
package app.summary.item;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.depositos.beans.DepositoOutput;
import com.rensatec.mobile.pt.depositos.beans.GrupoDepositosOutput;
import com.rensatec.mobile.pt.fundos.beans.FundoOutput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.LoadState;

import java.math.BigDecimal;
import java.util.List;

public class ItemFactory {

    /**
     * Passing -1 for a resource id selects ActionItem's default icon or hides that text line.
     */
    public static HeaderTopItem createActionItem(Fragment fragment, int iconRes, int title2Res, int subtitle2Res, View.OnClickListener listener) {
        return new ActionItem(iconRes, title2Res, subtitle2Res, listener, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.item_top_padding));
    }

    public static AggregatedInfoItem createAccountItem(ContaOutput value, Fragment fragment, int margin) {
        return new AccountItem(value, fragment, margin);
    }

    /**
     * negativeColor is passed only to prepaid cards; credit and debit rows pick their colour from
     * the pending state alone.
     */
    public static AggregatedInfoItem createCardItem(CartaoOutput value, CardType type, Fragment fragment, int normalColor, int negativeColor, int greyColor, int margin) {

        switch (type) {
            case CREDITO:
                return new CreditCardItem(value, fragment, normalColor, greyColor, margin);
            case DEBITO:
                return new DebitCardItem(value, fragment, normalColor, greyColor, margin);
            case RECARREGAVEL:
                return new PrepaidCardItem(value, fragment, normalColor, negativeColor, greyColor, margin);
        }
        // Reached for any card kind not listed above, so callers must handle a null result.
        return null;
    }

    public static HeaderItem createAmountHeaderItem(int titleRes, BigDecimal amount, Fragment fragment) {
        return new AmountHeaderItem(titleRes, amount, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.item_top_padding));
    }

    public static AggregatedInfoItem createDepositItem(DepositoOutput value, Fragment fragment, int margin) {
        return new DepositItem(value, fragment, margin);
    }

    /**
     * Padding comes from resources here, unlike deposit rows, which use the caller's margin.
     */
    public static HeaderItem createDepositGroupItem(GrupoDepositosOutput header, Fragment fragment) {
        return new DepositGroupItem(header, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.item_top_padding));
    }

    public static AggregatedInfoItem createFundItem(FundoOutput value, Fragment fragment, int margin) {
        return new FundItem(value, fragment, margin);
    }

    public static AggregatedInfoItem createTransferItem(DetalheTransferOutput value, Fragment fragment, int margin) {
        return new TransferItem(value, fragment, margin);
    }

    /**
     * The message row shows an icon and text only for FAIL, and a spinner for LOADING.
     */
    public static AggregatedInfoItem createMessageItem(LoadState state, Fragment fragment, String message) {
        return new MessageItem(state, fragment, message);
    }

    /**
     * data needs at least two entries: index 0 becomes the value line and index 1 is formatted
     * into the title.
     */
    public static HeaderTopItem createPairHeaderItem(List<String> data, Fragment fragment) {
        return new PairHeaderItem(data, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.item_top_padding));
    }

    /**
     * data needs at least one entry; index 0 is shown under a fixed value-date title.
     */
    public static HeaderTopItem createSimpleHeaderItem(List<String> data, Fragment fragment) {
        return new SimpleHeaderItem(data, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.item_top_padding));
    }
}
