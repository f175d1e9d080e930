/*
 * Turns each of four contact result lists into a flat row list for the beneficiary list. Every
 * builder emits a header row per contact followed by that contact's child rows, built through the
 * private create helpers. If nothing was added, it returns a single FAIL message row instead. The
 * parent fragment is used only to load that message's string and is handed to the message item.
 */
package app.contacts3;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.carregamentoscartoes.beans.CarregamentoCartoesContactoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoContactoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CartaoContacto;
import com.rensatec.mobile.pt.contas.beans.ContaContactoOutput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoContactoOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciaContactoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;

import java.util.ArrayList;
import java.util.List;

public class ContactItemFactory {

    private static BeneficiaryListItem createPlainItem(String title) {
        return new SingleLineItem(title);
    }

    private static BeneficiaryListItem createCardItem(String description, String number) {
        return new CardItem(description, number);
    }

    private static BeneficiaryListItem createPaymentItem(String title, String reference) {
        return new PaymentItem(title, reference);
    }

    private static BeneficiaryListItem createAccountItem(String description, String number, String name) {
        return new AccountItem(description, number, name);
    }

    private static BeneficiaryListItem createHeaderItem(String title) {
        BeneficiaryListItem header = new HeaderItem(title);
        return header;
    }

    private static BeneficiaryListItem createMessageItem(LoadState status, Fragment parent, String msgText) {
        BeneficiaryListItem errorMessage = new MessageItem(status, parent, msgText);
        return errorMessage;

    }


    /**
     * Each contact gives a header titled with its alias, or with its reference when the alias is
     * null or empty, then one single-line row with the reference. A contact without an alias
     * therefore shows the reference twice. results must not be null, because the for-each
     * dereferences it.
     */
    public static List<BeneficiaryListItem> buildTopupItems(List<CarregamentoContactoOutput> results, Fragment parent) {

        List<BeneficiaryListItem> items = new ArrayList<>();

        for (CarregamentoContactoOutput result : results) {
            items.add(createHeaderItem(!AppUtils.isNullOrEmptyString(result.getAliasContacto())
                    ? result.getAliasContacto() : result.getReferencia()));

            items.add(createPlainItem(result.getReferencia()));
        }

        // Every result adds at least one row, so the list is empty only when results is empty; a
        // single FAIL message row then stands in for the contacts.
        if (items.size() == 0) {
            items.add(createMessageItem(LoadState.FAIL, parent, parent.getString(2131690784)));
        }

        return items;
    }


    public static List<BeneficiaryListItem> buildCardTopupItems(List<CarregamentoCartoesContactoOutput> results, Fragment parent) {

        List<BeneficiaryListItem> items = new ArrayList<>();
        String name;

        for (CarregamentoCartoesContactoOutput result : results) {
            // Prefers the personalised name and falls back to the full name when it is null or
            // empty. A contact with no cards still gets its header.
            name = !AppUtils.isNullOrEmptyString(result.getPersonalizacao()) ? result.getPersonalizacao() : result.getNomeCompleto();
            items.add(createHeaderItem(name));

            for (CartaoContacto card : result.getCartoes()) {
                items.add(createCardItem(card.getDescritivo(), card.getNumeroCartao()));
            }


        }

        // Same empty-input rule as buildTopupItems: only an empty results list reaches this
        // branch.
        if (items.size() == 0) {
            items.add(createMessageItem(LoadState.FAIL, parent, parent.getString(2131690784)));
        }

        return items;
    }


    public static List<BeneficiaryListItem> buildPaymentItems(List<PagamentoContactoOutput> results, Fragment parent) {

        List<BeneficiaryListItem> items = new ArrayList<>();

        for (PagamentoContactoOutput result : results) {
            items.add(createHeaderItem(!AppUtils.isNullOrEmptyString(result.getAlias())
                    ? result.getAlias() : result.getReferencia()));

            // The child row shows the entity as title and the reference as subtitle, so clicking
            // it reports both.
            items.add(createPaymentItem(result.getEntidade(), result.getReferencia()));
        }

        if (items.size() == 0) {
            items.add(createMessageItem(LoadState.FAIL, parent, parent.getString(2131690784)));
        }

        return items;
    }


    public static List<BeneficiaryListItem> buildTransferItems(List<TransferenciaContactoOutput> results, Fragment parent) {

        List<BeneficiaryListItem> items = new ArrayList<>();
        String iban;

        for (TransferenciaContactoOutput result : results) {
            // The header falls back from the contact alias to the name. That same name is stored
            // on every account row and is passed to the listener on click.
            items.add(createHeaderItem(!AppUtils.isNullOrEmptyString(result.getAliasContacto())
                    ? result.getAliasContacto() : result.getNome()));

            for (ContaContactoOutput conta : result.getContas()) {
                // Plain string concatenation of country, country check code and getNib, e.g. "XX"
                // + "12" + "345" gives "XX12345"; a null part would appear as the text "null".
                iban = conta.getPais() + conta.getCodigoValidacaoPais() + conta.getNib();
                items.add(createAccountItem(conta.getAliasConta(), iban, result.getNome()));
            }
        }

        if (items.size() == 0) {
            items.add(createMessageItem(LoadState.FAIL, parent, parent.getString(2131690784)));
        }

        return items;
    }

}
