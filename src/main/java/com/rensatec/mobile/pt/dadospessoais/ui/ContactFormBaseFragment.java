/*
 * Base for the contact-editing screens. It makes back presses ask for exit confirmation, and it
 * supplies two request listeners: one for failed requests and one for the save response.
 * Subclasses implement hideLoading, which both listeners call to clear the loading state. A
 * successful save queues a confirmation message, resets the contacts session group and finishes
 * the host activity.
 */
package com.rensatec.mobile.pt.dadospessoais.ui;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.operations2.BaseOperationsFragment;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.SessionRequests;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ContactFormBaseFragment extends BaseFragment {

    @Override
    public boolean isBackHandled() {
        // Returning true marks the back press as consumed, so the confirmation dialog alone
        // decides whether the screen is left.
        BbvaUtils.showExitConfirmation(getActivity());
        return true;
    }

    protected BBVARequestListenerError errorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(errorList));

                hideLoading();
                // A non-empty list shows the server's own messages. An empty list falls back to
                // the generic dialog, so the user always sees some error.
                if (!errorList.isEmpty()) {
                    BbvaUtils.showErrorList(getActivity(), errorList);
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
            }

            @Override
            public void onErrorResponse(s error) {
                // Network failures show the network error first, then hide loading, then also open
                // the generic dialog.
                BbvaUtils.showNetworkError(error, getActivity(), ContactFormBaseFragment.this.screenName);
                hideLoading();
                BbvaUtils.showGenericErrorDialog(getActivity());
            }
        };
    }

    protected abstract void hideLoading();

    protected BBVARequestListenerJSON contactSaveListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                // A null parse counts as failure. Any parsed code/description counts as success,
                // and its description becomes the confirmation text.
                CodigoDescricao codigoDescricao = BbvaUtils.parseJsonObject(response, CodigoDescricao.class);

                if (codigoDescricao != null) {
                    // The message is stored statically on BaseOperationsFragment, so it outlives
                    // this activity, which is finished two lines later.
                    BaseOperationsFragment.setPendingMessage(new AlertMessage(codigoDescricao.getDescricao(),
                            AlertBuilder.AlertType.CONFIRMATION));
                    SessionRequests.resetSessionFor(SessionRequests.ProductGroup.CONTACTS);
                    getActivity().finish();
                } else {
                    hideLoading();
                    // An empty response object only hides loading and shows no dialog.
                    if (response.length() != 0) {
                        BbvaUtils.showGenericErrorDialog(getActivity());
                    }
                }
                if (response != null) {
                    hideRefreshing();
                    hideProgressBar();
                }
            }

            // Array responses are ignored; the save is handled only as an object response.
            @Override
            public void onResponse(JSONArray response) {
            }
        };
    }
}
