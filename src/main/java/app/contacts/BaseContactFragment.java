/*
 * Abstract base for contact screens that close their activity once a request succeeds. Subclasses
 * supply hideLoading, and both listeners built here call it whenever a request ends without
 * success. Back presses are answered with a generic error instead of default navigation. The
 * response listener reads a single code and description object. On success it queues a
 * confirmation alert on GenericListFragment, clears the CONTACTS session group and finishes the
 * host activity.
 */
package app.contacts;

import app.analytics.SessionUtils;
import app.base.BaseFragment;
import app.ui.transfers.GenericListFragment;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseContactFragment extends BaseFragment {

    protected Bundle arguments;

    /**
     * Returning true reports the press as handled after the generic error is shown.
     */
    @Override
    public boolean consumeBackPress() {
        AppUtils.showGenericError(getActivity());
        return true;
    }

    protected abstract void hideLoading();

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig tc = new ToolbarConfig(this);
        tc.setTitleResId(R.string.title_product_group_transfers);
        tc.setCustomViewId(R.layout.toolbar_modal);
        tc.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        tc.useBackKeyForClose();
        tc.validate();
        return tc;
    }

    /**
     * On a service error the code list is shown when there is one and the default message when the
     * list is empty. On a network error the VolleyError is passed to handleRequestError first.
     * Both paths hide loading before any message appears.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricaos) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigoDescricaos));
                hideLoading();
                if (!codigoDescricaos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigoDescricaos);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideLoading();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    protected BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A non-null parse result is treated as success.
                CodigoDescricao cd = AppUtils.parseJsonObject(jsonObject, CodigoDescricao.class);
                if (cd != null) { // Resposta correcta.
                    // The alert is queued rather than shown because the activity is finished right
                    // after.
                    GenericListFragment.queuePending(new AlertMessage(cd.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                    SessionUtils.clearSessionFor(SessionUtils.ProductGroup.CONTACTS);
                    getActivity().finish();
                } else { // Erro sem pedidos de alert
                    hideLoading();
                    // An empty object produces no message, though loading is still hidden.
                    if (jsonObject.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
                // Runs on both branches, so the swipe indicator and overlay never stay up after a
                // response.
                stopSwipeRefresh();
                hideProgressOverlay();
            }

            // Array responses are ignored by this listener.
            @Override
            public void onResponse(JSONArray jsonArray) {
            }
        };
    }

}
