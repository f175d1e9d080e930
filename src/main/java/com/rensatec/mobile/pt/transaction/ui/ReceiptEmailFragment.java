/*
 * Shows a dialog that collects an email address and sends the chosen transaction receipt to it.
 * showEmailDialog builds the fragment, stores the receipt through setReceipt and shows it. When
 * the base dialog reports a confirmed address through onEmailConfirmed, the receipt's runtime type
 * picks which request to send. Most branches copy the receipt's hash and the email into a fresh
 * HashInput, and some add a transfer id or a deposit account. Responses go to the confirmation and
 * generic error listeners built by the base class. The onCancel, onRetry, onSecondaryAction,
 * onDismiss and onReset overrides do nothing.
 */
package com.rensatec.mobile.pt.transaction.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoCartaoDravizoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoDravizoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoMobilizacaoInput;
import com.rensatec.mobile.pt.fundos.beans.DravizoFundoInput;
import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.general.ui.AbstractEmailOperationFragment;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosDravizoInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.DravizoOrdemInput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfBBVADravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfInterDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfNacionalDravizoInput;
import com.rensatec.mobile.pt.util.ScreenActions;
import com.rensatec.mobile.pt.util.network.requests.DepositRequests;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;

public class ReceiptEmailFragment extends AbstractEmailOperationFragment
        implements ScreenActions {

    /**
     * Request body rebuilt on every confirmed address, so it holds only the last one. The
     * DravizoOrdemInput branch leaves it empty because that branch sends the receipt object
     * instead.
     */
    protected HashInput hashInput2;

    /**
     * A new fragment is created on every call under the tag "dialog". Nothing looks up an existing
     * one, so two calls show two dialogs.
     */
    public static void showEmailDialog(FragmentActivity activity, DravizoInput receipt) {
        FragmentManager ft = activity.getSupportFragmentManager();
        // Create and show the dialog.
        ReceiptEmailFragment newFragment = new ReceiptEmailFragment();
        newFragment.setDialogTitleRes(R.string.df_email_operation_ticket_title);
        newFragment.setReceipt(receipt);
        // setStyle takes effect only before the dialog is created, so it must come before show.
        newFragment.setStyle(R.style.Theme_BBVAMOBILE_DIALOG, R.style.Theme_BBVAMOBILE_DIALOG);
        newFragment.show(ft, "dialog");
    }

    @Override
    protected String getSuccessMessage() {
        // Supplies the success text for the base class once a request confirms.
        return getString(R.string.df_message_sucessfull_email_sent);
    }

    @Override
    public void onCancel() {
        // Do nothing;
    }

    @Override
    public void onRetry() {
        // Do nothing;
    }

    @Override
    public void onSecondaryAction() {
        // Do nothing;
    }
    @Override
    public void onDismiss() {
        // Do nothing;
    }
    @Override
    public void onEmailConfirmed(String email) {
        // With no receipt set, confirming an address sends nothing and reports nothing.
        if (receiptInput != null) {
            // The email is set on the receipt itself as well as on hashInput2. The order branch
            // sends receiptInput directly, so this is how its request carries the address.
            receiptInput.setEmail(email);
            hashInput2 = new HashInput();
            // The instanceof chain stops at the first match, so if one listed class extends
            // another, branch order decides the request. A receipt type not listed here sends no
            // request.
            if (receiptInput instanceof PagamentoServicosDravizoInput) {
                hashInput2.setStrHash(
                        ((PagamentoServicosDravizoInput) receiptInput)
                                .getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashCard(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof PagamentoEstadoDravizoInput) {
                hashInput2.setStrHash(((PagamentoEstadoDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashLoan(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof PagamentoSSDravizoInput) {
                hashInput2.setStrHash(((PagamentoSSDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashSms(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof CarregamentoDravizoInput) {
                hashInput2.setStrHash(((CarregamentoDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashMovements(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof RecarregamentoCartaoDravizoInput) {
                hashInput2.setStrHash(((RecarregamentoCartaoDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashFund(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof TransfBBVADravizoInput) {
                // The transfer receipt types also copy their transfer id next to the hash. The
                // other hash branches leave it unset.
                hashInput2.setTransferId((((TransfBBVADravizoInput)
                        receiptInput).getTransferId()));
                hashInput2.setStrHash(((TransfBBVADravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashInternalTransfer(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof TransfNacionalDravizoInput) {
                hashInput2.setTransferId((((TransfNacionalDravizoInput)
                        receiptInput).getTransferId()));
                hashInput2.setStrHash(((TransfNacionalDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashTopUp(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof TransfInterDravizoInput) {
                hashInput2.setTransferId(((TransfInterDravizoInput)
                        receiptInput).getTransferId());
                hashInput2.setStrHash(((TransfInterDravizoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashPayment(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof DravizoFundoInput) {
                hashInput2.setStrHash(((DravizoFundoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                ServerRequests.submitHashDevice(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof DravizoOrdemInput) {
                // Order receipts skip HashInput and pass the whole receipt, which already holds
                // the email from the step above.
                ServerRequests.submitOrderReceipt(createConfirmationListener(),
                        createGenericErrorListener(),
                        (DravizoOrdemInput) receiptInput, getLogTag());
            } else if (receiptInput instanceof DravizoDepositoInput) {
                hashInput2.setStrHash(((DravizoDepositoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                // Deposit receipts add the deposit account to the hash and email.
                hashInput2.setContaDeposito(((DravizoDepositoInput)
                        receiptInput).getContaDeposito());
                // Both deposit branches go through DepositRequests rather than ServerRequests.
                DepositRequests.validateHash(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            } else if (receiptInput instanceof DravizoMobilizacaoInput) {
                hashInput2.setStrHash(((DravizoMobilizacaoInput)
                        receiptInput).getStrHash());
                hashInput2.setEmail(email);
                DepositRequests.sendHash(createConfirmationListener(),
                        createGenericErrorListener(), hashInput2, getLogTag());
            }
        }
    }

    /**
     * Must be called before the user confirms an address, because onEmailConfirmed reads only this
     * field.
     */
    public void setReceipt(DravizoInput receipt) {
        this.receiptInput = receipt;
    }

    @Override
    public void onReset() {
        // Do nothing
    }
}
