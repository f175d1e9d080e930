/*
 * Static factories that turn service outputs and string lists into list rows. Movement and debit
 * creators return null for a null source. The string-list creators always build a row, except
 * createItemForFragment, which chooses by fragment type. Extending BaseFactory also makes
 * createBuilder reachable through this class.
 */
package app.movement;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;
import com.rensatec.mobile.pt.debits.beans.DDOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.util.LoadState;

import java.util.List;

import app.cards.CreditCardFragment;
import app.cards.DebitCardFragment;
import app.cards.RechargeableCardFragment;

public class ItemFactory extends BaseFactory {

    public static AccountMovementItem createAccountMovement(MovimentoOutput movimentoOutput, Fragment fragment) {
        // A null output yields null, so callers must skip null rows before adding them.
        return movimentoOutput != null ? new AccountMovementItem (movimentoOutput, fragment) : null;
    }

    public static SimpleMovementItem createSimpleMovement(MovimentoOutput movimentoOutput, Fragment fragment) {
        return movimentoOutput != null ? new SimpleMovementItem (movimentoOutput, fragment) : null;
    }

    public static TypedMovementItem createTypedMovement(MovimentoOutput movimentoOutput, Fragment fragment) {
        return movimentoOutput != null ? new TypedMovementItem (movimentoOutput, fragment) : null;
    }

    public static DebitItem createDebit(DDOutput output, Fragment fragment) {
        return output != null ? new DebitItem (output, fragment) : null;
    }

    /**
     * infoFundos is not checked here, and FundMovementItem reads its ISIN.
     */
    public static FundMovementItem createFundMovement(MovimentoFundoOutput movimentoOutput, InfoFundoOutput infoFundos, String currency, Fragment fragment) {
        return movimentoOutput != null ? new FundMovementItem (movimentoOutput, infoFundos, currency, fragment) : null;
    }

    public static BaseListItem createFundInfo(LoadState loadState, Fragment fragment) {
        return new MessageRow (loadState, fragment);
    }

    public static BaseListItem createDetailedItem(List<String> parts, Fragment fragment) {
        return new DetailedListItem (parts, fragment);
    }

    /**
     * The row type follows the hosting fragment: CreditCardFragment gives TwoLineItem,
     * DebitCardFragment gives ClickableInfoRow and RechargeableCardFragment gives DetailRow; any
     * other fragment, or null, gives null.
     */
    public static BaseListItem createItemForFragment(List<String> parts, Fragment fragment) {
        BaseListItem builder = null;
        if (fragment instanceof CreditCardFragment) {
            builder = new TwoLineItem (parts, fragment);
        } else if (fragment instanceof DebitCardFragment) {
            builder = new ClickableInfoRow (parts, fragment);
        } else if (fragment instanceof RechargeableCardFragment) {
            builder = new DetailRow (parts, fragment);
        }
        return builder;
    }

    /**
     * Builds a SevenFieldRow from the parts.
     */
    public static BaseListItem createSimpleListItem(List<String> parts, Fragment fragment) {
        return new SevenFieldRow (parts, fragment);
    }

    public static BaseListItem createCompactItem(List<String> parts, Fragment fragment) {
        return new ClickableDetailRow (parts, fragment);
    }

    /**
     * Builds a SummaryRow, not the TwoLineItem class in this package.
     */
    public static BaseListItem createTwoLineItem(List<String> parts, Fragment fragment) {
        return new SummaryRow (parts, fragment);
    }

    /**
     * Title and link arguments pass unchanged to FundDetailRow.
     */
    public static BaseListItem createTitledItem(List<String> parts, String title, boolean link, String link_name, String link_target, Fragment fragment) {
        return new FundDetailRow (parts, title, link, link_name, link_target, fragment);
    }
}
