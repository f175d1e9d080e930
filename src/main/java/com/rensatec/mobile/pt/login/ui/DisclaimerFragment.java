package com.rensatec.mobile.pt.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.n;
import b.a.a.s;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.login.beans.LegalTermsOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.DialogUtils;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.NetworkRequests;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows legal terms fetched as HTML. It offers an accept button only on the first showing, and
 * always a button to send the terms by email.
 */
public class DisclaimerFragment extends BaseFragment {

    /**
     * Replaced from the arguments in n0. While true, back is consumed and no toolbar configuration
     * is returned.
     */
    private boolean firstTimeShown = true;
    private LegalTermsOutput legalTerms;
    private String termsHtml;

    public DisclaimerFragment() {
        setScreenName(DisclaimerFragment.class.getSimpleName());
    }

    /**
     * legalTerms must already be read from the arguments, because its filename is used here
     * without a null check.
     */
    private void requestTerms() {
        NetworkRequests.requestStringGetB(createResponseListener(),
                createErrorListener(), legalTerms.getFilename(),
                getScreenName());
    }

    private n.a_2 createErrorListener() {
        return new n.a_2() {

            @Override
            public void onErrorResponse(s error) {
                BbvaUtils
                        .showNetworkError(error, z(), screenName);

                hideProgressBar();

                if (z() != null) {
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }
        };
    }

    private BBVARequestListenerString createResponseListener() {
        return new BBVARequestListenerString() {

            @Override
            public void onResponse(String response) {
                // An empty body counts as failure: the progress bar is hidden, a generic error is
                // shown, and termsHtml keeps its previous value.
                if (!TextUtils.isEmpty(response)) {
                    // Kept so the send button can store these terms later. Before a successful
                    // response it is null.
                    termsHtml = response;
                    showTerms(response);
                    saveTermsToFile(response);
                } else {
                    hideProgressBar();
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onResponse(JSONObject responseObject) {
                // nothing
            }

            @Override
            public void onResponse(JSONArray responseArray) {
                // nothing
            }
        };
    }

    private void showTerms(String rawStringResponse) {

        if (Z() != null) {
            // Base64 is used so that loadData does not treat characters such as '#' or '%' in the
            // HTML as URL syntax.
            String urlEncodedData = Base64.encodeToString(
                    rawStringResponse.getBytes(), Base64.DEFAULT);

            WebView webview = (WebView) Z().findViewById(R.id.termos);
            webview.loadData(urlEncodedData, "text/html; charset=UTF-8",
                    "base64");

            hideProgressBar();
        } else {
            // Without a view the progress bar stays visible; only the log entry is written.
            AppLogger.error(getScreenName(), "View error!");
        }
    }

    public static DisclaimerFragment newInstance(Bundle args) {
        DisclaimerFragment fragment = new DisclaimerFragment();
        fragment.u1(args);

        return fragment;
    }

    private void saveTermsToFile(String content) {

        // Always the same name, so each successful response replaces the previous copy. If the
        // file cannot be opened, the error is only logged.
        File file = new File(z().getExternalCacheDir() + File.separator
                + "terms.html");

        try {
            PrintWriter fileWriter = new PrintWriter(file);
            fileWriter.print(content);
            fileWriter.close();

        } catch (FileNotFoundException e) {
            AppLogger.debug(screenName, e.getMessage());
        }
    }

    private void setupButtons() {

        if (Z() != null) {
            // Accept is offered only on the first showing; on later showings the button is hidden.
            if (firstTimeShown) {
                Z().findViewById(R.id.aceitar_operacao)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Stores the terms timestamp, or -1 when no terms object was
                                // passed, then returns RESULT_OK to the caller.
                                AppPreferences
                                        .setTermsTimestamp((legalTerms != null) ? legalTerms
                                                .getTimestamp() : -1L);

                                z().setResult(Activity.RESULT_OK);
                                z().finish();
                            }
                        });
            } else {
                Z().findViewById(R.id.aceitar_operacao).setVisibility(
                        View.GONE);
            }

            View button = Z().findViewById(R.id.enviar_termos);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The terms must be stored first. If storing fails, or no app can handle the
                    // email intent, an error dialog is shown instead of leaving.
                    if (BbvaUtils.saveTermsToFile(z(), termsHtml)) {

                        Intent intent = IntentFactory.createSendTermsIntent(z());

                        if (BbvaUtils.canResolveIntent(intent)) {
                            B1(intent);
                        } else {
                            AppLogger
                                    .debug(getScreenName(),
                                            "Error starting email activity: No activity available");

                            BbvaUtils.showErrorDialog(z(),
                                    X(R.string.no_email_client));
                        }

                    } else {
                        AppLogger
                                .debug(getScreenName(),
                                        "Error starting email activity: Unable to store file");

                        BbvaUtils.showGenericErrorDialog(z());
                    }
                }
            });

            ((ImageView) button.findViewById(R.id.button_image))
                    .setImageResource(R.drawable.ic_bm4_enviar);
            ((TextView) button.findViewById(R.id.button_text))
                    .setText(R.string.termos_enviar_informacao);
        }
    }

    private void showNoTermsDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(DialogUtils.DialogType.GENERAL_BUTTON);

        builder.setDisplayMode(DialogUtils.DialogDisplayMode.FIT_DIALOG);
        builder.setCancelable(false);
        builder.setTitle(X(R.string.device_error_no_terms));
        builder.addButton(new DialogUtils.DialogActionListener() {

            @Override
            public void onAction(Dialog dialog) {
                dialog.dismiss();
            }
        }, z().getString(R.string.dialog_ok));

        DialogUtils.create(z(), builder).show();
    }

    /**
     * On the first showing back never leaves the screen and the no-terms dialog is shown instead.
     * On later showings back is left to the default handling.
     */
    @Override
    public boolean isBackHandled() {
        if (firstTimeShown) {
            showNoTermsDialog();
            return true;
        }
        return false;
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {

        // On the first display no toolbar configuration is returned.
        if (!firstTimeShown) {
            ToolbarHelper config = new ToolbarHelper(this);
            config.setTitleResId(R.string.terms_and_conditions);
            config.setCustomViewId(R.layout.ab_title_white_stripes);
            config.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
            config.setBackKeyListener();
            config.validateButtons();

            return config;
        } else {
            return null;
        }
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);

        if (z() == null || Z() == null) {
            return;
        }

        // Shown before the request. The error listener, the empty-response branch and showTerms
        // hide it again.
        showProgressBar();

        // Both arguments must be read before setupButtons, which branches on firstTimeShown, and
        // before requestTerms, which uses legalTerms.
        legalTerms = (LegalTermsOutput) E().getSerializable(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS");
        // If this extra is absent, getBoolean yields false, so the screen behaves as a later
        // showing with no accept button.
        firstTimeShown = E().getBoolean(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS_FIRST_TIME_SHOWN");

        setupButtons();

        requestTerms();
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_disclaimer, container, false);
    }
}
