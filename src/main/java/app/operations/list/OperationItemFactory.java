/*
 * Static entry points that build each kind of list row from a load state, a list of strings or a
 * response bean, so callers never name the row classes. The methods before consent return a new
 * item for any input. The last four return null when given null input, so callers must check the
 * result before adding it to a list.
 */
package app.operations.list;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;
import com.rensatec.mobile.pt.evlavio.beans.ResumoOperativaOutput;
import com.rensatec.mobile.pt.evlavio.beans.TipoOperativaOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoPageOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosOutput;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.notifications.beans.DetalheNotificacaoOutput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.LoadState;

import java.util.List;

public class OperationItemFactory {

    /**
     * The message text depends on the fragment's type; see MessageOperationItem.
     */
    public static OperationItem message(LoadState state, Fragment fragment) {
        return new MessageOperationItem(state, fragment);
    }

    public static OperationItem messageText(LoadState state, String message) {
        return new MessageOperationItem(state, message);
    }

    /**
     * Returns a LoadMoreItem, not an empty message row.
     */
    public static OperationItem empty() {
        return new LoadMoreItem();
    }

    /**
     * header and emphasizedHeader differ only in the isIncoming flag, which selects the footer
     * text.
     */
    public static OperationItem header(List<String> data, Fragment fragment) {
        return new ListHeaderItem(data, fragment, false);
    }

    public static OperationItem emphasizedHeader(List<String> data, Fragment fragment) {
        return new ListHeaderItem(data, fragment, true);
    }

    public static OperationItem listItem(List<String> data, Fragment fragment) {
        return new GroupHeaderItem(data, fragment);
    }

    public static OperationItem stringListItem(List<String> data, Fragment fragment) {
        return new InfoHeaderItem(data, fragment);
    }

    public static OperationItem savedContact(Fragment fragment, ContactosOutput contact) {
        return new DetailOperationItem(fragment, contact);
    }

    /**
     * transfer and transferDetail build identical rows.
     */
    public static OperationItem transfer(Fragment fragment, DetalheTransferOutput output) {
        return new DetailOperationItem(fragment, output);
    }

    /**
     * The output must not be null, since ContactOperationItem reads it at once.
     */
    public static OperationItem contact(Fragment fragment, ContactoPageOutput output) {
        return new ContactOperationItem(fragment, output);
    }

    public static OperationItem transferDetail(Fragment fragment, DetalheTransferOutput output) {
        return new DetailOperationItem(fragment, output);
    }

    /**
     * The card number in the output must have at least four characters for the mask.
     */
    public static OperationItem recharge(Fragment fragment, RecarregamentoOutput output) {
        return new DetailOperationItem(fragment, output);
    }

    /**
     * fundsInfo is only kept for the subscription screen opened on click.
     */
    public static OperationItem subscription(Fragment fragment,
                                             InfoFundosInicialOutput fundsInfo,
                                             DetalheSubscreverOutput output) {
        return new DetailOperationItem(fragment, fundsInfo, output);
    }

    /**
     * Returns null for null input instead of an item. The fragment must be a TppListFragment whose
     * view has been created.
     */
    public static ConsentOperationItem consent(ConsentimentosTppOutput output, Fragment fragment) {
        if (output != null) {
            return new ConsentOperationItem(fragment, output);
        } else {
            return null;
        }
    }

    public static NotificationItem notification(DetalheNotificacaoOutput output, Fragment fragment) {
        if (output != null) {
            return new NotificationItem(fragment, output);
        } else {
            return null;
        }
    }

    /**
     * mode is passed to the SummaryItem unchanged.
     */
    public static SummaryItem operativeSummary(ResumoOperativaOutput output, Fragment fragment, int mode) {
        if (output != null) {
            return new SummaryItem(fragment, output, mode);
        } else {
            return null;
        }
    }

    public static OperationTypeItem operativeType(TipoOperativaOutput output, Fragment fragment, int mode) {

        if (output != null) {
            return new OperationTypeItem(fragment, output, mode);
        } else {
            return null;
        }
    }
}
