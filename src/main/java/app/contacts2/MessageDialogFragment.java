/*
 * Shows a titled message in a popup. newInstance stores the title, message and type in fields and
 * shows the dialog at once through the activity's support fragment manager under the tag "dialog".
 * onCreateView inflates the layout, binds the buttons and fills the content. A missing title or
 * message closes the dialog and shows the app's default message instead. An optional dismiss
 * listener is forwarded from onDismiss.
 */
package app.contacts2;

import app.databinding.ActionBinding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class MessageDialogFragment extends DialogFragment {

    private LinearLayout loadingContainer;
    private LinearLayout contentContainer;
    private Button okButton;
    ActionBinding binding;
    private String dialogTitle;
    private String dialogMessage;
    /**
     * "A", compared case-insensitively, gives the title the bright color; any other value gives
     * grey.
     */
    private String dialogType;
    private DialogInterface.OnDismissListener dismissListener;
    private void onOkClick(View v) { dismiss(); }
    private void onCloseClick(View v) { dismiss(); }

    /**
     * The fields are set before show(), so onCreateView can read them when the view is built.
     */
    public static MessageDialogFragment newInstance(FragmentActivity activity, String title, String message, String messageType) {
        FragmentManager fm = activity.getSupportFragmentManager();
        MessageDialogFragment messageDialog = new MessageDialogFragment();
        messageDialog.setStyle(STYLE_NORMAL, R.style.AppDialogStyle);
        messageDialog.dialogTitle = title;
        messageDialog.dialogMessage = message;
        messageDialog.dialogType = messageType;
        messageDialog.show(fm, "dialog");

        return messageDialog;
    }

    /**
     * cancel_button is looked up by id and may be absent. okButton gets the close label here;
     * populateDialog relabels it as OK.
     */
    private void bindViews(View view) {
        loadingContainer = binding.leftContainer;
        contentContainer = binding.rightContainer;

        Button cancelButton = view.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> onOkClick(v));
        }

        this.okButton = binding.actionButton;
        if (okButton != null) {
            okButton.setText(R.string.title_timeout_close);
        }
    }

    /**
     * Newlines are turned into <br> before HTML rendering, which would otherwise collapse them.
     * Example: "a\nb" becomes "a<br>b" and renders on two lines.
     */
    private void populateDialog(View view) {
        if (TextUtils.isEmpty(dialogTitle) || TextUtils.isEmpty(dialogMessage)) {
            dismiss();
            AppUtils.showDefaultMessage(getActivity());
            return;
        }
        setLoading(false);

        // The type chooses the title color.
        int colorRes = "A".equalsIgnoreCase(dialogType) ? R.color.fucsiaBright : R.color.lightGrey2;

        // A missing view throws NullPointerException here, and the dialog is left as filled so
        // far.
        try {
            ((BBVAPopupLayout) view).setDialogTitle(dialogTitle);
            int color = getResources().getColor(colorRes, null);
            ((BBVAPopupLayout) view).setDialogTitleColor(color);
            binding.titleText.setText(
                    Html.fromHtml(dialogMessage.replaceAll("\n", "<br>")));

            if (okButton != null) {
                okButton.setText(R.string.generic_content_call_ok);
                okButton.setOnClickListener(v -> onCloseClick(v));
            }
        } catch (NullPointerException e) {
            // a missing view leaves the dialog as it is
        }
    }

    public void setOkEnabled(boolean enabled) {
        if (okButton != null) {
            okButton.setEnabled(enabled);
        }
    }

    /**
     * While loading, the loading container is visible, the content is hidden and OK is disabled.
     * When loading ends, the reverse applies.
     */
    public void setLoading(boolean loading) {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
        if (okButton != null) {
            okButton.setEnabled(!loading);
        }
        setOkEnabled(!loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = (ActionBinding) DataBindingUtil.inflate(inflater, R.layout.action, container, false);
        BBVAPopupLayout view = (BBVAPopupLayout) binding.getRoot();
        bindViews(view);
        populateDialog(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener scanDismissListener) {
        this.dismissListener = scanDismissListener;
    }
}
