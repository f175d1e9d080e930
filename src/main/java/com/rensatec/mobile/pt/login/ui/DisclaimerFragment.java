/*
 * Shows a legal-terms HTML page, lets the user accept it or send it by email, and changes its
 * behaviour depending on whether this is the first display. onActivityCreated shows a progress
 * overlay, reads the LegalTermsOutput and the first-time flag from the arguments, wires the
 * buttons, then requests the terms file through ServiceRequests. A non-empty string response is
 * kept in termsHtml, loaded into the WebView and also written to terms.html in the external cache.
 * An empty response or a network error hides the overlay and shows a generic error. On first
 * display, accepting stores the terms timestamp and finishes the activity with RESULT_OK, back is
 * consumed with a dialog, and no toolbar config is returned. Otherwise the accept button is hidden
 * and a titled toolbar with a back button is built.
 */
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

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.login.beans.LegalTermsOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;
import app.navigation.IntentFactory;

public class DisclaimerFragment extends BaseFragment {

    /**
     * Replaced from the arguments in onActivityCreated. While true, back is consumed and no toolbar configuration
     * is returned.
     */
    private boolean firstTimeShown = true;
    /**
     * Null until onActivityCreated reads it from the arguments; it supplies the filename to
     * request and the timestamp saved on accept.
     */
    private LegalTermsOutput legalTerms;
    /**
     * Stays null until a non-empty response arrives. The send button passes whatever it holds to
     * AppUtils.saveTermsFile, so a tap before the response passes null.
     */
    private String termsHtml;

    public DisclaimerFragment() {
        setScreenTag(DisclaimerFragment.class.getSimpleName());
    }

    private void requestTerms() {
        // legalTerms is dereferenced here, so onActivityCreated must have set it to a non-null
        // value before this runs.
        ServiceRequests.sendStringRequestB(createResponseListener(),
                createErrorListener(), legalTerms.getFilename(),
                getScreenTag());
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils
                        .handleRequestError(error, getActivity(), screenTag);

                hideProgressOverlay();

                // Errors can arrive after the fragment is detached, so the dialog is shown only
                // while an activity is still attached.
                if (getActivity() != null) {
                    AppUtils.showGenericError(getActivity());
                }
            }
        };
    }

    private BBVARequestListenerString createResponseListener() {
        return new BBVARequestListenerString() {

            @Override
            public void onResponse(String response) {
                // Both a null and an empty body count as failure and take the else branch.
                if (!TextUtils.isEmpty(response)) {
                    termsHtml = response;
                    showTerms(response);
                    saveTermsToFile(response);
                } else {
                    hideProgressOverlay();
                    AppUtils.showGenericError(getActivity());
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

        if (getView() != null) {
            // The HTML is Base64-encoded and loaded with the "base64" encoding so characters such
            // as '#' or '%' in the markup are not read as URL syntax. getBytes() uses the platform
            // default charset, which on Android is UTF-8 and matches the declared charset.
            String urlEncodedData = Base64.encodeToString(
                    rawStringResponse.getBytes(), Base64.DEFAULT);

            WebView webview = (WebView) getView().findViewById(R.id.termos);
            webview.loadData(urlEncodedData, "text/html; charset=UTF-8",
                    "base64");

            hideProgressOverlay();
        } else {
            // In this branch hideProgressOverlay is not called, so the overlay stays up.
            AppLog.error(getScreenTag(), "View error!");
        }
    }

    public static DisclaimerFragment newInstance(Bundle args) {
        DisclaimerFragment fragment = new DisclaimerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void saveTermsToFile(String content) {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The file is overwritten on each successful response.
        File file = new File(activity.getExternalCacheDir() + File.separator
                + "terms.html");

        try {
            PrintWriter fileWriter = new PrintWriter(file);
            fileWriter.print(content);
            fileWriter.close();

        } catch (FileNotFoundException e) {
            // A write failure is only logged at debug level; the terms are still shown.
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    private void setupButtons() {

        if (getView() != null) {
            if (firstTimeShown) {
                getView().findViewById(R.id.aceitar_operacao)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // If no LegalTermsOutput was passed, -1L is stored as the
                                // timestamp.
                                AppPreferences
                                        .setTermsTimestamp((legalTerms != null) ? legalTerms
                                                .getTimestamp() : -1L);

                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        });
            } else {
                // After the first display the accept button is removed from layout rather than
                // left without a listener.
                getView().findViewById(R.id.aceitar_operacao).setVisibility(
                        View.GONE);
            }

            View button = getView().findViewById(R.id.enviar_termos);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The send flow attaches a file only when saveTermsFile reports success. It
                    // then checks that some activity can handle the share intent before starting
                    // it, and shows a no-email-client message otherwise.
                    if (AppUtils.saveTermsFile(getActivity(), termsHtml)) {

                        Intent intent = IntentFactory.createTermsShareIntent(getActivity());

                        if (AppUtils.isIntentResolvable(intent)) {
                            startActivity(intent);
                        } else {
                            AppLog
                                    .debug(getScreenTag(),
                                            "Error starting email activity: No activity available");

                            AppUtils.showErrorDialog(getString(R.string.no_email_client),
                                    getActivity());
                        }

                    } else {
                        AppLog
                                .debug(getScreenTag(),
                                        "Error starting email activity: Unable to store file");

                        AppUtils.showGenericError(getActivity());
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
        // The dialog cannot be cancelled by touch or back; its OK button only dismisses it, so the
        // user stays on the terms screen.
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON);

        builder.setSize(DialogFactory.DialogSize.FIT_DIALOG);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.device_error_no_terms));
        builder.addButton(new DialogFactory.DialogClickListener() {

            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, getActivity().getString(R.string.dialog_ok));

        DialogFactory.createDialog(getActivity(), builder).show();
    }

    @Override
    public boolean consumeBackPress() {
        // Returning true tells the caller that back was handled here, so on first display the user
        // cannot leave without accepting.
        if (firstTimeShown) {
            showNoTermsDialog();
            return true;
        }
        return false;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {

        // On the first display no toolbar configuration is returned.
        if (!firstTimeShown) {
            ToolbarConfig config = new ToolbarConfig(this);
            config.setTitleResId(R.string.terms_and_conditions);
            config.setCustomViewId(R.layout.ab_title_white_stripes);
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
            // validate() is called after all setters, just before the config is returned.
            config.validate();

            return config;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null || getView() == null) {
            return;
        }

        // The overlay is shown before the request starts; the response and error listeners are the
        // only places here that hide it.
        showProgressOverlay();

        legalTerms = (LegalTermsOutput) getArguments().getSerializable(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS");
        // This must be read before setupButtons, which branches on it. A missing key yields false,
        // giving the non-first-time behaviour.
        firstTimeShown = getArguments().getBoolean(
                "com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS_FIRST_TIME_SHOWN");

        setupButtons();

        requestTerms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater
                .inflate(R.layout.fragment_disclaimer, container, false);
    }
}
