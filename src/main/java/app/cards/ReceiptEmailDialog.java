/*
 * Shows a dialog that takes an e-mail address and asks the service to send a card operation
 * receipt to it. showReceiptDialog builds the dialog, sets its style, stores the request input and
 * shows it; submitEmail then sets the address on that input and, for cancel or activate inputs
 * only, sends the operation hash with the address. Every StateListener callback is a no-op.
 */
package app.cards;

import app.contacts2.AbstractEmailPdfDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.AtivarCartaoDravizoInput;
import com.rensatec.mobile.pt.cartoes.beans.CancelarCartaoDravizoInput;
import com.rensatec.mobile.pt.general.beans.InfoInput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.util.StateListener;

import app.analytics.ServiceRequests;

public class ReceiptEmailDialog extends AbstractEmailPdfDialog implements StateListener {

    public static void showReceiptDialog(final FragmentActivity activity, final InfoInput info) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        final ReceiptEmailDialog dialog = new ReceiptEmailDialog();
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the given theme.
        dialog.setStyle(0, R.style.Dialog_NoTitle_Black70);

        dialog.setInfo(info);

        // The dialog is added to the activity's fragment manager under the tag "dialog".
        dialog.show(fragmentManager, "dialog");
    }

    @Override
    public void submitEmail(final String email) {
        // Without an input set through setInfo, submitting does nothing.
        if (this.infoInput != null) {
            this.infoInput.setEmail(email);

            final HashInput hashInput = new HashInput();
            // The new hash input is also kept in the inherited field, and both names refer to the
            // same object.
            this.hashInput = hashInput;

            // Only cancel and activate inputs trigger a request; any other InfoInput type only has
            // its e-mail set.
            if (this.infoInput instanceof CancelarCartaoDravizoInput) {
                hashInput.setStrHash(((CancelarCartaoDravizoInput) this.infoInput).getStrHash());
                this.hashInput.setEmail(email);

                ServiceRequests.sendCardHash(this.createSendListener(), this.createSendErrorListener(), this.hashInput, this.getTagName());
            } else if (this.infoInput instanceof AtivarCartaoDravizoInput) {
                hashInput.setStrHash(((AtivarCartaoDravizoInput) this.infoInput).getStrHash());
                this.hashInput.setEmail(email);

                ServiceRequests.sendCardHash(this.createSendListener(), this.createSendErrorListener(), this.hashInput, this.getTagName());
            }
        }
    }

    /**
     * Must be called before submitEmail, as showReceiptDialog does before showing the dialog.
     */
    public void setInfo(final InfoInput info) {
        this.infoInput = info;
    }

    /**
     * Lifecycle callbacks from StateListener are accepted and ignored.
     */
    @Override
    public void onInit() {
    }

    @Override
    public void onRefresh2() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }
}
