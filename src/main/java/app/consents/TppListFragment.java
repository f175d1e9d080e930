/*
 * Lists the third-party providers that hold consents for the signed-in user, built on the list
 * handling of TransferListFragment. setLoading and onRefresh3 build the same request from the
 * database prefix plus the stored display name and send it through ServiceRequests.fetchConsents.
 * The load listener parses the reply into consentsOutput, and showTppList sorts the providers so
 * those with an active consent come first, then turns them into list rows. onTabChanged submits a
 * request carrying a chosen provider's id, and its listener shows the returned message and
 * reloads. Failures replace the list with a status row and a message row.
 */
package app.consents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosInput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import com.rensatec.mobile.pt.R;
import app.analytics.ServiceRequests;
import app.base.PrefsStore;
import app.operations.list.ConsentOperationItem;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.ui.transfers.TransferListFragment;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;
import vop.model.VopVerificationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TppListFragment extends TransferListFragment {


    /**
     * Holds the last parsed reply. onViewCreated uses it to redraw without fetching, and
     * onTabChanged uses it to look up provider ids.
     */
    private ConsentimentosOutput consentsOutput;
    /**
     * sortTpps appends into this list and returns it, and showTppList clears it once the rows are
     * built.
     */
    List<ConsentimentosTppOutput> tppList = new ArrayList<>();
    /**
     * Assigned in onViewCreated; results are handled by onFilterResult.
     */
    ActivityResultLauncher<Intent> filterLauncher;

    public TppListFragment() {
        setScreenTag(TppListFragment.class.getSimpleName());
    }

    public static TppListFragment newInstance(VopVerificationData filter) {

        Bundle args = new Bundle();
        if (filter != null) {
            // The filter is stored only when it is non-null, so onViewCreated reads null for this
            // key otherwise.
            args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        }

        TppListFragment fragment = new TppListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void loadInitialData() {

    }

    protected void showEmpty() {

    }


    @Override
    protected void setLoading(boolean quite) {
        // Identifies the user by the database prefix concatenated with the display name; the other
        // three fields stay null for the full list.
        ConsentimentosInput input = new ConsentimentosInput(BBVADatabaseHelper.getInstance().getPrefixo() + PrefsStore.getDisplayName(),
                null,
                null,
                null);

        // The load listener draws the list as soon as a reply is parsed.
        ServiceRequests.fetchConsents(input, createLoadListener(), createStrictErrorListener(), screenTag);
    }

    @Override
    public void onRefresh3() {
        ConsentimentosInput input = new ConsentimentosInput(BBVADatabaseHelper.getInstance().getPrefixo() + PrefsStore.getDisplayName(),
                null,
                null,
                null);

        ServiceRequests.fetchConsents(input, createRefreshListener(), createDisablingErrorListener(), screenTag);
    }

    @Override
    public void onRefresh() {
        boolean quiet = true;
        // Pull-to-refresh goes through setLoading, so the reply reaches the load listener and
        // redraws the list, rather than going to onRefresh3's refresh listener.
        setLoading(quiet);

    }


    @Override
    public void onTabChanged(int tabIndex) {
        // The third field carries the provider id. The tab index is shifted by one, so tab 1 picks
        // provider 0; tabIndex must be between 1 and the provider count, and consentsOutput must
        // already be loaded.
        ConsentimentosInput input = new ConsentimentosInput(BBVADatabaseHelper.getInstance().getPrefixo() + PrefsStore.getDisplayName(),
                null,
                consentsOutput.getListaTpps().get(tabIndex-1).getId(),
                null);

        // The reply goes to the delete listener, which shows the server's message and then
        // reloads.
        ServiceRequests.submitConsents(input, createDeleteListener(), createErrorListener(), screenTag);
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first so the base list views exist before setupViews and
        // adjustPadding use them.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = (savedInstanceState != null) ? savedInstanceState : getArguments();
        if ((getActivity() != null) && (getView() != null)) {
            setScreenTitle(getString(R.string.in_consent_emitter_title));
            enableSwipeRefresh();

            // Restores the inherited filter field from the same key that newInstance writes.
            this.filter = (VopVerificationData) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");

            adjustPadding();
            setupViews();
            startSwipeRefresh();

            // A reply that is still held, for example after the view is recreated, is drawn at
            // once. Otherwise showEmpty is called, which does nothing here.
            if (consentsOutput != null) {
                showTppList();
            } else {
                showEmpty();
            }
        }

        // Results from the filter screen come back through onFilterResult.
        filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFilterResult(result));
    }


    private void onFilterResult(ActivityResult result) {
        // A cancelled or other non-OK result leaves the current list untouched.
        if (result.getResultCode() != Activity.RESULT_OK) return;

        // Old rows are removed before the reload so they are not shown while the request runs.
        adapter.clear();
        if (filter != null) {
            startSwipeRefresh();
        }
        loadInitialData();
        boolean quiet = true;
        setLoading(quiet);
    }

    @Override
    protected void showFailure() {
        stopSwipeRefresh();

        List<OperationItem> items = new ArrayList<>();

        // The failure view always has two rows: a status row carrying the error string, then a
        // message row.
        items.add(buildStatusItem(LoadState.FAIL, null));
        items.add(OperationItemFactory.messageText(LoadState.FAIL, getString(R.string.bbva_no_transactions_available)));

        adapter.replaceItems(items, false);
    }

    protected List<OperationItem> buildItems(List<ConsentimentosTppOutput> tpps) {
        List<OperationItem> items = new ArrayList<>();

        // A null or empty list yields a single message row instead of provider rows.
        if ((tpps == null) || tpps.isEmpty()) {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getString(R.string.in_no_validation_transactions)));
        } else {
            for (ConsentimentosTppOutput consent : tpps) {
                // The factory can return null for a provider; those providers are skipped.
                ConsentOperationItem item = OperationItemFactory.consent(consent, this);
                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    private void showTppList() {
        if (consentsOutput != null) {
            // This list is never filled, so the success status row gets an empty message list.
            ArrayList<String> number = new ArrayList<>();

            if(consentsOutput.getListaTpps().size() > 0) {
                List<ConsentimentosTppOutput> tpps = consentsOutput.getListaTpps();
                List<OperationItem> items = new ArrayList<>();
                // The status row comes first, followed by one row for each sorted provider.
                items.add(buildStatusItem(LoadState.SUCCESS, number));
                items.addAll(buildItems(sortTpps(tpps)));
                // Empties the list that sortTpps returned; the rows built from it are already in
                // items.
                tppList.clear();
                adapter.setItems(items);
            } else {
                // A reply with no providers is shown the same way as a failed load.
                showFailure();
            }
        }

        stopSwipeRefresh();
    }

    private List<ConsentimentosTppOutput> sortTpps(List<ConsentimentosTppOutput> tpps) {

        List<ConsentimentosTppOutput> active = new ArrayList<>();
        List<ConsentimentosTppOutput> inactive = new ArrayList<>();

        for(int i = 0; i < tpps.size(); i++) {

            // Computed separately for each provider.
            boolean isActive = false;

            // The outer loop stops once a match is found, and the break below exits the inner
            // loop, so the search ends at the first matching consent.
            for(int j = 0; j < tpps.get(i).getCustomerList().size() && !isActive; j++) {

                for(int k = 0; k < tpps.get(i).getCustomerList().get(j).getConsentList().size(); k++) {

                    // A consent whose type id equals "N", "U" or "O" marks the provider as active.
                    // Each type and its id must be non-null here.
                    if(tpps.get(i).getCustomerList().get(j).getConsentList().get(k).getType().getId().equals("N") || tpps.get(i).getCustomerList().get(j).getConsentList().get(k).getType().getId().equals("U") || tpps.get(i).getCustomerList().get(j).getConsentList().get(k).getType().getId().equals("O")) {
                        isActive = true;
                        break;
                    }
                }
            }

            // Each TPP goes into exactly one group. A TPP with no matching consent, or with no
            // consents at all, is inactive.
            if(isActive) {
                active.add(tpps.get(i));
                // The flag is written onto the provider object itself; compareByActive and the
                // detail screen's header read it.
                tpps.get(i).setActive(true);
                Log.d("CONSENT","This consent is active!");
            } else {
                inactive.add(tpps.get(i));
                tpps.get(i).setActive(false);
                Log.d("CONSENT","This consent is unactive!");
            }
        }

        // Active providers go first, then inactive ones. Because Collections.sort is stable and
        // the groups are already in order, the sort below leaves both groups as they are.
        tppList.addAll(active);
        tppList.addAll(inactive);

        // compareByActive places active providers ahead of inactive ones.
        Collections.sort(tppList, (o1, o2) -> compareByActive(o1, o2));

        // Returns the tppList field itself, not a new list.
        return tppList;
    }

    public List<ConsentimentosTppOutput> getTpps() {
        return tppList;
    }

    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
                // Server codes are shown when the reply has any; otherwise the default message is
                // shown.
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // For a transport failure, the error is handled first and then the default message
                // is shown.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private BBVARequestListenerJSON createDeleteListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // A reply that parses into a code and description counts as success.
                CodigoDescricao codigoDescricao = AppUtils.parseJsonObject(response, CodigoDescricao.class);

                if (codigoDescricao != null) {
                    // Shows the server's description in a confirmation alert.
                    AlertMessage alertMessage = new AlertMessage(codigoDescricao.getDescricao(), AlertBuilder.AlertType.CONFIRMATION);
                    AlertBuilder.show2(getActivity(), alertMessage);
                } else {
                    showFailure();
                    // The default message is shown only when the reply body is not empty.
                    if (response.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }

                // Reloads whatever the outcome, so the list reflects the submitted change.
                startSwipeRefresh();
                setLoading(true);
            }

            @Override
            public void onResponse(JSONArray response) {
                // Unexpected response
            }
        };
    }

    @Override
    protected BBVARequestListenerJSON createRefreshListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // Stores the parsed reply in consentsOutput and passes it to handleOutput.
                consentsOutput = AppUtils.parseJsonObject(response, ConsentimentosOutput.class);

                if (consentsOutput != null) {
                    handleOutput(consentsOutput);
                } else {
                    showFailure();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createLoadListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // Stores the reply so that redraws and tab changes can reuse it, then draws the
                // list from it.
                consentsOutput = AppUtils.parseJsonObject(response, ConsentimentosOutput.class);

                if (consentsOutput != null) {
                    showTppList();
                } else {
                    showFailure();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private void handleOutput(ConsentimentosOutput output) {

    }

    @Override
    protected int getItemLayout() {
        return R.string.consent_header;
    }

    /**
     * LOADING adds the loading string and FAIL adds the error string. SUCCESS uses the caller's
     * list as it is, which is empty when called from showTppList.
     */
    public OperationItem buildStatusItem(LoadState loadState, List<String> lastChecked) {
        List<String> messages = new ArrayList<>();

        switch (loadState) {
            case LOADING:
                messages.add(getString(R.string.bbva_loading_accounts));
                break;
            case SUCCESS:
                messages = lastChecked;
                break;
            case FAIL:
                messages.add(getString(R.string.bbva_reverse_error));
                break;
        }

        return OperationItemFactory.listItem(messages, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static int compareByActive(ConsentimentosTppOutput a, ConsentimentosTppOutput b) {
        // Negating both flags puts active providers first. For an active a and an inactive b,
        // Boolean.compare(false, true) is -1, so a sorts before b; equal flags give 0.
        return Boolean.compare(!a.isActive(), !b.isActive());
    }


    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());

        // Uses a fixed title resource, unlike the detail screen, which shows the provider's name.
        toolbarConfig.setTitleResId(R.string.in_consent_emitter_title);
        toolbarConfig.setCustomViewId(R.layout.toolbar_custom_view);
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        toolbarConfig.validate();

        return toolbarConfig;
    }

}
