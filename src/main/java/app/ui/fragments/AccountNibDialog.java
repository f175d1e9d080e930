/*
 * Email dialog that sends a request carrying a debit account number together with the email the
 * user types in. show() builds the request input with the account number and attaches it before
 * displaying the dialog, so submitEmail only sends once that input exists. The parent dialog class
 * supplies the view, the send listeners and the tag name. The StateListener callbacks here do
 * nothing.
 */
package app.ui.fragments;

import app.analytics.ServiceRequests;
import app.contacts2.AbstractEmailPdfDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.EnvioDravizoNibInput;
import com.rensatec.mobile.pt.util.StateListener;

/**
 * Dialog that sends an EnvioDravizoNibInput request for the email address the user submits.
 */
public class AccountNibDialog extends AbstractEmailPdfDialog implements StateListener {

    public static void show(FragmentActivity context, String numeroContaDebito) {
        FragmentManager fm = context.getSupportFragmentManager();
        AccountNibDialog dialog = new AccountNibDialog();
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is overridden.
        dialog.setStyle(0, R.style.BBVADialogStyle);

        EnvioDravizoNibInput input = new EnvioDravizoNibInput();
        input.setNumeroConta(numeroContaDebito);
        dialog.setInput(input);

        dialog.show(fm, "dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setDialogTitle(R.string.nib_email_dialog_title);
        return view;
    }

    /**
     * Stores into infoInput, a field inherited from the parent dialog that submitEmail reads
     * later.
     */
    public void setInput(EnvioDravizoNibInput input) {
        this.infoInput = input;
    }

    @Override
    public void submitEmail(String email) {
        // A dialog created without show() has no input, so submitting silently does nothing.
        if (infoInput != null) {
            this.infoInput.setEmail(email);
            // The email is written into the same input object before sending, so a second submit
            // reuses it with the new address.
            ServiceRequests.fetchInfoEloNonMember(createSendListener(), createSendErrorListener(), infoInput, getTagName());
        }
    }

    @Override
    public void onInit() {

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

    @Override
    public void onRefresh2() {
    }
}
