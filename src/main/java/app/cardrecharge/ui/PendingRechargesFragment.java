/*
 * Lists an account's pending card recharges (state "PE") and lets the user cancel one with a PIN.
 * setLoading fetches the first page; the load listener keeps the parsed output, and refreshData
 * replaces the adapter contents with a header row plus one row per recharge. onRefresh3 requests
 * the next page from the last record id, and the page listener appends those rows. Selecting a
 * position opens a PIN dialog, and submitting it sends the cancellation. The refresh listener then
 * shows the server message and reloads the list. A filter result clears the adapter and starts the
 * load again.
 */
package app.cardrecharge.ui;

import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.transfers.TransferListFragment;

import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;

import app.analytics.ServiceRequests;

import app.navigation.IntentFactory;

import menu2.ActionItem;

import vop.model.VopVerificationData;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;


import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CancelRecarregInput;
import com.rensatec.mobile.pt.cartoes.beans.ListaRecarregamentosInput;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentosOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pending recharges fragment.
 */
public class PendingRechargesFragment extends TransferListFragment {

    /**
     * Last full list response. buildItems, refreshData and onTabChanged all read from it; paged
     * results are only appended to the adapter, not stored here.
     */
    private RecarregamentosOutput output;

    /**
     * Cursor sent as the last record in the next-page request. Each full or paged response updates
     * it.
     */
    private Integer lastRecordId = null;

    private String accountNumber4;

    private String accountName;

    /**
     * Registered in the constructor so the launcher exists before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> filterLauncher;

    public PendingRechargesFragment() {
        filterLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onFilterResult);

        setScreenTag(PendingRechargesFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            accountNumber4 = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT");
            accountName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME");
        }
    }

    /**
     * Stores the values both in the arguments and directly in the fields. onCreate reads them back
     * from the arguments, which survive fragment recreation.
     */
    public static PendingRechargesFragment newInstance(String accountNumber4, String accountName) {
        PendingRechargesFragment fragment = new PendingRechargesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber4);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal());
        fragment.setArguments(bundle);
        fragment.accountNumber4 = accountNumber4;
        fragment.accountName = accountName;
        return fragment;
    }

    /**
     * Appends a page of rows to the adapter. The page index flag from the response is passed along
     * with them, and the cursor is advanced for the following page.
     */
    private void applyPage(RecarregamentosOutput output) {
        if (output != null) {
            //Save the returned data so that it can be used when refreshing
            this.lastRecordId = output.getUltimoRegisto();
            boolean pageIndex = output.getIndicePagina();
            List<OperationItem> items = buildRows(output);
            adapter.addItems(items, pageIndex);
        }
    }

    private BBVARequestListenerJSON createPageListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                RecarregamentosOutput output = AppUtils.parseJsonObject(response, RecarregamentosOutput.class);
                if (output != null) {
                    applyPage(output);
                } else { //Failed to parse
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * On a parse failure the failure state is shown, but the default message appears only when the
     * response had content. An empty object such as {} stays silent.
     */
    protected BBVARequestListenerJSON createLoadListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                output = AppUtils.parseJsonObject(response, RecarregamentosOutput.class);
                if (output != null) {
                    refreshData();
                } else { //Failed to parse
                    showFailure();
                    if (response.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                //Unexpected response
            }
        };
    }

    @Override
    protected void refreshData() {
        if (output != null) {
            //Save the last record to request the next page
            lastRecordId = output.getUltimoRegisto();
            adapter.replaceItems(buildItems(), output.getIndicePagina());
        }

        stopSwipeRefresh();
    }

    @Override
    protected BBVARequestListenerJSON createRefreshListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                CodigoDescricao result = AppUtils.parseJsonObject(response, CodigoDescricao.class);
                if (result != null) {
                    AlertBuilder.show2(getActivity(), new AlertMessage(result.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                } else { //Failed to parse
                    showFailure();
                    if (response.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }

                startSwipeRefresh();
                setLoading(true);
            }

            @Override
            public void onResponse(JSONArray response) {
                //Unexpected response
            }
        };
    }

    private static void ignoreDialog(Dialog dialog) {
    }

    /**
     * Only RESULT_OK is handled. A missing Intent or extra leaves the filter null, which clears
     * the adapter and reloads without starting the swipe indicator.
     */
    private void onFilterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Bundle extras = data != null ? data.getExtras() : null;
            filter = extras != null ? (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER") : null;
            adapter.clear();
            if (filter != null) {
                startSwipeRefresh();
            }
            loadInitialData();
            setLoading(true);
        }
    }

    @Override
    protected List<OperationItem> buildItems() {
        refreshList();
        List<String> pageErrors = new ArrayList<>();
        pageErrors.add(accountName);
        List<OperationItem> items = new ArrayList<>();
        items.add(buildStatusItem(LoadState.SUCCESS, pageErrors));
        items.addAll(buildRows(output));
        return items;
    }

    private List<OperationItem> buildRows(RecarregamentosOutput output) {
        List<OperationItem> items = new ArrayList<>();
        // A null output or an empty recharge list becomes a single FAIL message row, so the list
        // is never empty.
        if (output == null || output.getRecarregamentos().isEmpty()) {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getString(R.string.error_obtaining_recharges)));
        } else {
            for (RecarregamentoOutput item : output.getRecarregamentos()) {
                items.add(OperationItemFactory.recharge(this, item));
            }
        }
        return items;
    }

    @Override
    protected int getItemLayout() {
        return R.string.operation_recharges;
    }

    @Override
    public OperationItem buildStatusItem(LoadState state, List<String> errors) {
        String message;
        List<String> pageErrors = new ArrayList<>();
        switch (state) {
            case LOADING:
                message = getString(R.string.loading_please_wait);
                pageErrors.add(message);
                errors = pageErrors;
                break;
            case FAIL:
                message = getString(R.string.error_retrieving_history_data);
                pageErrors.add(message);
                errors = pageErrors;
                break;
            case SUCCESS:
                break;
            default:
                errors = pageErrors;
                break;
        }

        return OperationItemFactory.header(errors, this);
    }

    @Override
    protected void setLoading(boolean forceNetwork) {
        ListaRecarregamentosInput input = new ListaRecarregamentosInput();
        input.setNumeroConta(accountNumber4);
        input.setEstado("PE");
        ServiceRequests.fetchRechargeList(input, createLoadListener(),
                createStrictErrorListener(),
                accountNumber4, forceNetwork, screenTag);
    }

    @Override
    protected void loadInitialData() {
        selectedItems = new ArrayList<>();
        selectedItems.add(createHistoryAction());
    }

    protected ActionItem createHistoryAction() {
        return new ActionItem(getString(R.string.history), R.drawable.menu_history, this::openAccountHistory);
    }

    private void openAccountHistory() {
        startActivity(IntentFactory.createCardLoadAccountIntent(getActivity(), accountNumber4));
    }

    @Override
    public void onRefresh3() {
        ListaRecarregamentosInput input = new ListaRecarregamentosInput();
        input.setNumeroConta(accountNumber4);
        input.setEstado("PE");
        input.setUltimoRegisto(lastRecordId);
        ServiceRequests.fetchRechargeList(input, createPageListener(),
                createStrictErrorListener(),
                accountNumber4, true, screenTag);
    }

    @Override
    public void onTabChanged(int position) {
        if (output != null) {
            CancelRecarregInput cancelRecarregInput = new CancelRecarregInput();
            if (output.getRecarregamentos().size() > position) {
                RecarregamentoOutput recarregamento = output.getRecarregamentos().get(position);
                if (recarregamento != null) {
                    cancelRecarregInput.setIdRecarga(recarregamento.getIdRecarga());
                    showCancelPinDialog(cancelRecarregInput);
                }
            }
        }
    }

    /**
     * The confirm lambda captures the cancel input, so the PIN typed into the dialog is added to
     * that input before it is sent.
     */
    private void showCancelPinDialog(CancelRecarregInput input) {
        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.cancel_recharge))
                .setMessage(getString(R.string.insert_pin_info));

        builder.setExtraButton(PendingRechargesFragment::ignoreDialog);

        // Handles the confirm action
        builder.addButton(dialog -> submitCancellation(input, dialog), getString(R.string.confirm));
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * The dialog is dismissed right after the request is queued, whatever the server answers. The
     * outcome is reported by the refresh or error listener.
     */
    private void submitCancellation(CancelRecarregInput input, Dialog dialog) {
        String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        input.setPin(pin);

        ServiceRequests.cancelRecharge(input, createRefreshListener(), createCancelErrorListener(), screenTag);

        progressDialog.dismiss();
    }

    /**
     * Server error codes are shown as a list, or the default message when the list is empty. A
     * network error is handled and then also followed by the default message.
     */
    protected BBVARequestListenerError createCancelErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
                } else { //Empty error list
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig slidingToolbarConfig = new ToolbarConfig(getActivity());
        slidingToolbarConfig.setTitleResId(R.string.pendingAdvancements);
        slidingToolbarConfig.setCustomViewId(R.layout.custom_title_contact_list);
        slidingToolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        slidingToolbarConfig.useBackKeyForBack();
        slidingToolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        slidingToolbarConfig.bindMenuToggle();
        slidingToolbarConfig.validate();

        return slidingToolbarConfig;
    }
}
