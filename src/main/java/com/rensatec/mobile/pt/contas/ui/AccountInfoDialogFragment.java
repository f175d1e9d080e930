/*
 * Shows an account's NIB and IBAN in a popup dialog that fetches them over the network. show()
 * creates the instance, sets requestPath and accountId on it directly, and shows it with O1.
 * onCreateView inflates the popup, caches the progress, content and confirm views in setupViews,
 * and fires the request at once. A parsed response ends the loading state, fills the value rows,
 * appends two copy-to-clipboard rows and rewires the confirm button to open the account detail
 * screen. The error listener ends the loading state and shows either the server's error list or a
 * generic error.
 */
package com.rensatec.mobile.pt.contas.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import b.a.a.s;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.Navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.NetworkRequests;
import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoDialogFragment extends DialogFragment {

    /**
     * Starts with the loading label and no click handler; it only gets a real label and handler
     * after a response parses. It can be null when the layout has no positiveButton, so every use
     * checks it first.
     */
    private Button confirmButton;
    private LinearLayout progressLayout;
    private LinearLayout contentLayout;
    /**
     * Set by show() before the dialog is shown. loadAccountInfo uses it as the request path, and
     * the confirm handler passes it on to the detail screen.
     */
    private String requestPath;
    private String accountId;
    /**
     * Null until a response parses, which is why the confirm handler checks it before navigating.
     */
    private InfoContaOutput accountInfo;

    /**
     * Only the JSONObject overload acts on the reply; the JSONArray overload has an empty body.
     */
    private BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(final JSONArray response) {
            }

            @Override
            public void onResponse(final JSONObject response) {
                // A null parse result is treated as failure and goes to the else branch, which
                // calls G1 and shows the generic error dialog.
                final InfoContaOutput output = BbvaUtils.parseJsonObject(response, InfoContaOutput.class);
                if (output != null) {
                    AccountInfoDialogFragment.this.accountInfo = output;
                    // Leaves the loading state before the views are filled, so the content layout
                    // is visible and the confirm button is enabled by the time it is rewired.
                    AccountInfoDialogFragment.this.setLoading(false);
                    try {
                        ((MyTextView) AccountInfoDialogFragment.this.Z().findViewById(R.id.row_value)).setText(output.getNib());
                        ((MyTextView) AccountInfoDialogFragment.this.Z().findViewById(R.id.row_value2)).setText(output.getIban());
                        // Both copy rows are inflated with this inflater and appended to
                        // ll_loaded_content in call order, so the NIB row is placed above the IBAN
                        // row.
                        final LayoutInflater inflater = AccountInfoDialogFragment.this.z().getLayoutInflater();
                        final View detalheContaEnviarInformacaoNib = createInfoRow(inflater, AccountInfoDialogFragment.this.getString(R.string.detalhe_conta_nib_label),
                                AccountInfoDialogFragment.this.accountInfo.getNib());
                        ((ViewGroup) AccountInfoDialogFragment.this.Z().findViewById(R.id.ll_loaded_content))
                                .addView(detalheContaEnviarInformacaoNib);

                        final View detalheContaEnviarInformacaoIban = createInfoRow(inflater, AccountInfoDialogFragment.this.getString(R.string.detalhe_conta_iban_label),
                                AccountInfoDialogFragment.this.accountInfo.getIban());
                        ((ViewGroup) AccountInfoDialogFragment.this.Z().findViewById(R.id.ll_loaded_content))
                                .addView(detalheContaEnviarInformacaoIban);

                        // Replaces the loading label and adds the only click handler the confirm
                        // button gets.
                        if (AccountInfoDialogFragment.this.confirmButton != null) {
                            AccountInfoDialogFragment.this.confirmButton.setText(R.string.mais_informacao_conta_quiero_label);
                            AccountInfoDialogFragment.this.confirmButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Navigation needs both the parsed info and the request path.
                                    // If either is missing, the user sees the generic error and G1
                                    // is called instead.
                                    if (accountInfo != null && requestPath != null) {
                                        setLoading(true);
                                        G1();
                                        // Passes the path, the id, the parsed InfoContaOutput and
                                        // the fixed value 1007 to the account detail screen.
                                        ScreenNavigator.openAccountDetail(z(), requestPath, accountId, accountInfo, 1007);
                                    } else {
                                        BbvaUtils.showGenericErrorDialog(z());
                                        G1();
                                    }

                                }
                            });

                        }
                    } catch (final NullPointerException ignored) {
                    }
                } else {
                    AccountInfoDialogFragment.this.G1();
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }
        };
    }

    /**
     * Builds one tappable row whose text is the copy string, a space and the label. For example, a
     * copy string "Copy" and the label "IBAN" give "Copy IBAN". Tapping the row calls G1 and then
     * copies value to the clipboard under label.
     */
    private View createInfoRow(final LayoutInflater inflater, final String label, final String value) {
        // Inflated with a null root, so the row's own layout_ attributes from XML are not applied
        // until addView gives it parameters.
        final View detalheContaEnviarInformacao = inflater.inflate(R.layout.layout_detalhe_conta_enviar_informacao, null);
        final ImageView detalheContaEnviarInformacaoImage = (ImageView) detalheContaEnviarInformacao
                .findViewById(R.id.detalhe_conta_enviar_informacao_image);
        if (detalheContaEnviarInformacaoImage != null) {
            detalheContaEnviarInformacaoImage.setImageResource(R.drawable.icn_t_iconlib_l06_b1);
        }
        final MyTextView detalheContaEnviarInformacaoLabel = (MyTextView) detalheContaEnviarInformacao
                .findViewById(R.id.detalhe_conta_enviar_informacao_label);
        if (detalheContaEnviarInformacaoLabel != null) {
            detalheContaEnviarInformacaoLabel.setText(S().getString(R.string.copy) + " "
                    + label);
        }

        detalheContaEnviarInformacao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                G1();
                BbvaUtils.copyToClipboard(z(),
                        label, value);
            }
        });
        // setPadding takes pixels, so each row gets 20 px of top spacing from the row above, and
        // the inner container's margins are set to zero.
        detalheContaEnviarInformacao.setPadding(0, 20, 0, 0);
        final LinearLayout detalheContaContainer = (LinearLayout) detalheContaEnviarInformacao
                .findViewById(R.id.detalhe_conta_container);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) detalheContaContainer
                .getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        return detalheContaEnviarInformacao;
    }

    /**
     * requestPath and accountId are assigned as fields, not passed in an arguments Bundle. The
     * dialog is then shown with the tag "dialog".
     */
    public static void show(final FragmentActivity activity, String accountId, String requestPath) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final AccountInfoDialogFragment dialog = new AccountInfoDialogFragment();
        dialog.setStyle(R.style.Theme_BBVAMOBILE_DIALOG,
                R.style.Theme_BBVAMOBILE_DIALOG);
        dialog.requestPath = requestPath;
        dialog.accountId = accountId;
        dialog.O1(fragmentManager, "dialog");
    }

    /**
     * Must run before loadAccountInfo, because the listeners rely on progressLayout, contentLayout
     * and confirmButton already being cached.
     */
    private void setupViews(View v) {
        this.progressLayout = (LinearLayout) v
                .findViewById(R.id.ll_progress_bar);
        this.contentLayout = (LinearLayout) v
                .findViewById(R.id.ll_loaded_content);

        final Button cancel = (Button) v.findViewById(R.id.negativeButton);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    G1();
                }
            });
        }

        this.confirmButton = (Button) v.findViewById(R.id.positiveButton);
        if (this.confirmButton != null) {
            this.confirmButton
                    .setText(R.string.mais_informacao_conta_quiero_label_a_carregar);

        }

    }

    /**
     * requestWindowFeature has to be called before the window's content is set, which is why it
     * happens here, straight after the dialog is built.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog retValue = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        retValue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return retValue;
    }

    /**
     * Called from onCreateView, so each time the view is created a new request is sent with fresh
     * listeners.
     */
    protected void loadAccountInfo() {
        NetworkRequests.ServerRequests.getAccountDetail(this.createResponseListener(),
                this.createErrorListener(), requestPath, this.getLogTag());
    }

    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            // Server-reported errors: the loading state ends and the joined descriptions are
            // logged before anything is shown to the user.
            @Override
            public void onBBVAError(final List<CodigoDescricao> errors) {
                AccountInfoDialogFragment.this.setLoading(false);
                AppLogger.debug(
                        AccountInfoDialogFragment.this.getLogTag(),
                        "Error retrieving transaction information: "
                                + BbvaUtils.joinDescriptions(errors));
                // A non-empty list is shown as-is; null or empty falls back to the generic dialog.
                if (errors != null && !errors.isEmpty()) {
                    BbvaUtils.showErrorList(z(), errors);
                } else {
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onErrorResponse(final s error) {
                AccountInfoDialogFragment.this.setLoading(false);
                BbvaUtils.showNetworkError(error, z(), AccountInfoDialogFragment.this.getLogTag());
                BbvaUtils.showGenericErrorDialog(z());
            }
        };
    }

    /**
     * Gets a standard log tag for use by this class and sub classes.
     *
     * @return The log tag for this class.
     */
    public String getLogTag() {
        return AccountInfoDialogFragment.class.getSimpleName();
    }

    public void setConfirmEnabled(final boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    /**
     * Sets the progress and content layouts to opposite visibilities. For example, true gives
     * progress VISIBLE, content GONE and confirm disabled; false gives the reverse with confirm
     * enabled. Views that were not found are skipped.
     */
    public void setLoading(final boolean loading) {
        if (progressLayout != null) {
            progressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(!loading);
        }
        setConfirmEnabled(!loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final BBVAPopupLayout rootView = (BBVAPopupLayout) inflater
                .inflate(R.layout.dialogfragment_account_info, container,
                        false);

        // The popup's close button and the cancel button both call only G1.
        rootView.setCloseButtonClickAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                G1();

            }
        });

        setupViews(rootView);
        // The request starts before the view is returned; the success path later looks up rows
        // through Z().
        loadAccountInfo();
        return rootView;
    }
}
