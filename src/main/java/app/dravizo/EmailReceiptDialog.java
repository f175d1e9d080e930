/*
 * Holds a dialog that e-mails a transaction receipt. show opens it with a receipt input, and
 * submitEmail later receives the address from the base dialog and sends one request chosen by the
 * input's runtime type. For most types the request body is a fresh HashInput holding the input's
 * hash and the address, plus a transfer id or deposit account where the type has one. Every
 * request passes the base class's send and error listeners and the dialog's tag name. setInput has
 * to run before a submission, and the StateListener callbacks do nothing.
 */
package app.dravizo;

import app.contacts2.AbstractEmailPdfDialog;

import app.analytics.DepositRequests;
import app.analytics.ServiceRequests;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoCartaoDravizoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoDravizoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoMobilizacaoInput;
import com.rensatec.mobile.pt.fundos.beans.DravizoFundoInput;
import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosDravizoInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.DravizoOrdemInput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfBBVADravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfInterDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfNacionalDravizoInput;
import com.rensatec.mobile.pt.util.StateListener;

/**
 * Dialog to request a receipt by e-mail.
 */
public class EmailReceiptDialog extends AbstractEmailPdfDialog implements StateListener {

    /**
     * Rebuilt on each submitEmail call with a stored input, so it holds the body of the latest
     * request; the order branch leaves it empty.
     */
    protected HashInput hashInput2;

    /**
     * Sets the title, the input and the style before showing the dialog under the tag "dialog" in
     * the activity's support fragment manager.
     */
    public static void show(FragmentActivity activity, DravizoInput input2) {
        FragmentManager fm = activity.getSupportFragmentManager();

        EmailReceiptDialog dialog = new EmailReceiptDialog();
        dialog.setDialogTitle(R.string.label_sendToEmail);
        // The input must be stored here, because submitEmail reads it only when the user submits
        // an address.
        dialog.setInput(input2);
        dialog.setStyle(STYLE_NORMAL, R.style.LRDialog);
        dialog.show(fm, "dialog");
    }

    @Override
    protected String getSuccessMessage() {
        // Supplies the base dialog with the text for a sent receipt.
        return getString(R.string.label_sendToEmail_success);
    }

    @Override
    public void submitEmail(String email2) {
        // With no input stored, a submission sends nothing and calls neither listener.
        if (receiptInput != null) {
            // The address also goes on the receipt input itself, which matters for the order
            // branch because it sends that input as the request body.
            receiptInput.setEmail(email2);

            // A new HashInput for each submission means no transfer id or deposit account set by
            // an earlier call can leak into this request.
            hashInput2 = new HashInput();
            // The first matching type wins, so a subtype must be tested before its parent type. An
            // input that matches none of these types is ignored silently.
            DravizoInput receiptInput = this.receiptInput;
            if (receiptInput instanceof PagamentoServicosDravizoInput) {
                hashInput2.setStrHash(((PagamentoServicosDravizoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendServicePaymentHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof PagamentoEstadoDravizoInput) {
                hashInput2.setStrHash(((PagamentoEstadoDravizoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendPaymentHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof PagamentoSSDravizoInput) {
                hashInput2.setStrHash(((PagamentoSSDravizoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendSocialSecurityHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof CarregamentoDravizoInput) {
                hashInput2.setStrHash(((CarregamentoDravizoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendTopUpHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof RecarregamentoCartaoDravizoInput) {
                hashInput2.setStrHash(((RecarregamentoCartaoDravizoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendRechargeHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof TransfBBVADravizoInput) {
                // All three transfer types go to the same transfer request and send the transfer
                // id along with the hash.
                hashInput2.setTransferId(((TransfBBVADravizoInput) receiptInput).getTransferId());
                hashInput2.setStrHash(((TransfBBVADravizoInput) this.receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendTransferHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof TransfNacionalDravizoInput) {
                hashInput2.setTransferId(((TransfNacionalDravizoInput) receiptInput).getTransferId());
                hashInput2.setStrHash(((TransfNacionalDravizoInput) this.receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendTransferHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof TransfInterDravizoInput) {
                hashInput2.setTransferId(((TransfInterDravizoInput) receiptInput).getTransferId());
                hashInput2.setStrHash(((TransfInterDravizoInput) this.receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendTransferHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof DravizoFundoInput) {
                hashInput2.setStrHash(((DravizoFundoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                ServiceRequests.sendFundHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof DravizoOrdemInput) {
                // Order receipts are sent with the order input itself, not a hash input
                ServiceRequests.submitOrderReceipt(createSendListener(), createSendErrorListener(), (DravizoOrdemInput) this.receiptInput, getTagName());
            } else if (receiptInput instanceof DravizoDepositoInput) {
                // Deposit receipts also carry the deposit account. Mobilization receipts use the
                // same deposit request without an account.
                hashInput2.setStrHash(((DravizoDepositoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                hashInput2.setContaDeposito(((DravizoDepositoInput) this.receiptInput).getContaDeposito());
                DepositRequests.submitHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            } else if (receiptInput instanceof DravizoMobilizacaoInput) {
                hashInput2.setStrHash(((DravizoMobilizacaoInput) receiptInput).getStrHash());
                hashInput2.setEmail(email2);
                DepositRequests.submitHash(createSendListener(), createSendErrorListener(), hashInput2, getTagName());
            }
        }
    }

    /**
     * Stores the input in the base class's receiptInput field and replaces any earlier one. The
     * types checked in submitEmail decide whether anything is sent.
     */
    public void setInput(DravizoInput input2) {
        this.receiptInput = input2;
    }

    /**
     * The StateListener callbacks are left empty, so state changes never affect this dialog.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onTimeout() {

    }
}
