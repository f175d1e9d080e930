/*
 * Lists saved service-payment contact pages and lets the user delete one after entering a PIN.
 * setLoading fetches the list through fetchListG, and createResponseListener2 stores the parsed
 * array in contactPages. It then calls refreshData, which fills the adapter from buildItems.
 * Selecting a row index opens a PIN dialog, and confirming it sends deleteServiceContact with that
 * PIN and the page's payment service id. The refresh listener shows the outcome and calls
 * setLoading(true), so the list is fetched again after each delete response. The add action opens
 * a picker through an activity-result launcher, and one result code also triggers a reload.
 */
package app.contacts;

import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.analytics.ServiceRequests;
import app.navigation.IntentFactory;
import app.ui.transfers.TransferListFragment;
import menu2.ActionItem;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;


import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoPageOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactPagesFragment extends TransferListFragment {

    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to run
     * before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Stays null until the first array response arrives, which is why refreshData, buildItems and
     * onTabChanged check it.
     */
    private List<ContactoPageOutput> contactPages;

    public ContactPagesFragment() {
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleResult);
        setScreenTag(this.getClass().getSimpleName());
    }

    /**
     * No-op callback handed to the dialog builder as the extra button setup.
     */
    private static void setupPinDialog(Dialog dialog) {
    }

    /**
     * The PIN is read from the dialog's forgot_security_input field. progressDialog holds the PIN
     * dialog created in showPinPrompt, so dismissing it closes that dialog.
     */
    private void confirmPin(ContactoPageOutput parcelable, Dialog dialog) {
        submitPayment(parcelable, ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString());
        progressDialog.dismiss();
    }

    private void openPicker() {
        pickerLauncher.launch(IntentFactory.createServiceContactIntent(getActivity(), null));
    }

    /**
     * Only result code 1034 stops the swipe indicator and refetches the list. Any other code,
     * including a cancel, leaves the list unchanged.
     */
    private void handleResult(final ActivityResult result) {
        if (result.getResultCode() == 1034) {
            stopSwipeRefresh();
            setLoading(true);
        }
    }

    public static ContactPagesFragment newInstance() {
        return new ContactPagesFragment();
    }

    /**
     * A null page sends nothing. Success goes to createRefreshListener and failures go to
     * createErrorListener.
     */
    private void submitPayment(ContactoPageOutput parcelable, String pin) {
        if (parcelable != null) {
            ServiceRequests.deleteServiceContact(pin, parcelable.getPagamentoServicoId(), createRefreshListener(), createErrorListener(), screenTag);
        }
    }

    /**
     * The dialog replaces progressDialog so confirmPin can dismiss it later.
     */
    private void showPinPrompt(ContactoPageOutput parcelable) {
        hideProgressOverlay();
        DialogFactory.DialogBuilder pinBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.dialog_inserir_pin_titulo))
                .setMessage(getString(R.string.dialog_inserir_pin_descricao));
        pinBuilder.setExtraButton(ContactPagesFragment::setupPinDialog);
        pinBuilder.addButton(dialog1 -> confirmPin(parcelable, dialog1), getString(R.string.dialog_inserir_pin_confirmar));
        progressDialog = DialogFactory.createDialog(getActivity(), pinBuilder);
        progressDialog.show();
    }

    protected ActionItem createPaymentAction() {
        return new ActionItem(getString(R.string.title_product_group_transfers), R.drawable.ic_content_add_black, this::openPicker);
    }

    /**
     * Shows the code list or the default message but resets no loading or overlay state.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricaos) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigoDescricaos));
                if (!codigoDescricaos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigoDescricaos);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Object responses are ignored. Each array response replaces contactPages completely before
     * the adapter is rebuilt.
     */
    protected BBVARequestListenerJSON createResponseListener2() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {

            }

            @Override
            public void onResponse(JSONArray jsonArray) {
                contactPages = AppUtils.parseJsonArray(jsonArray, ContactoPageOutput.class);
                refreshData();
            }
        };
    }

    @Override
    protected void refreshData() {
        // Before any list response arrives the adapter keeps its current rows. the swipe indicator
        // stops either way.
        if (contactPages != null) {
            adapter.setItems(buildItems());
        }
        stopSwipeRefresh();
    }

    @Override
    protected BBVARequestListenerJSON createRefreshListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                CodigoDescricao cd = AppUtils.parseJsonObject(jsonObject, CodigoDescricao.class);

                if (cd != null) { // Resposta correcta.
                    AlertBuilder.show2(getActivity(), new AlertMessage(cd.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                } else { // Erro sem pedidos de alert
                    ContactPagesFragment.this.showFailure();
                    if (jsonObject.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
                ContactPagesFragment.this.stopSwipeRefresh();
                setLoading(true);
            }

            @Override
            public void onResponse(JSONArray jsonArray) {
            }
        };
    }

    /**
     * Resets selectedItems and calls refreshList before building the rows. Each page becomes one
     * contact row, and a null or empty list yields a single FAIL message row. For example, three
     * pages give three rows and zero pages give one message row.
     */
    @Override
    protected List<OperationItem> buildItems() {
        loadInitialData();
        refreshList();
        List<OperationItem> items = new ArrayList<>();
        if (contactPages != null && !contactPages.isEmpty()) {
            for (ContactoPageOutput contactoPageOutput : this.contactPages) {
                items.add(OperationItemFactory.contact(this, contactoPageOutput));
            }
        } else {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getString(R.string.not_found_contact_title)));
        }
        return items;
    }

    @Override
    protected int getItemLayout() {
        return R.string.operation_transfer_saved;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setLoading(final boolean loading) {
        // The loading flag is passed straight to fetchListG. Its array response reaches
        // createResponseListener2 and errors reach createStrictErrorListener.
        ServiceRequests.fetchListG(createResponseListener2(), createStrictErrorListener(), loading, screenTag);
    }

    @Override
    protected void loadInitialData() {
        // A fresh list is built on each call, so repeated buildItems calls never stack duplicate
        // add actions.
        selectedItems = new ArrayList<>();
        selectedItems.add(createPaymentAction());
    }

    @Override
    public void onRefresh3() {
    }

    @Override
    public void onTabChanged(int index) {
        // Index -1 and out-of-range indexes are ignored. With two pages, index 2 does nothing, and
        // an empty list rejects every index.
        if (contactPages != null && index != -1 && contactPages.size() > index) {
            ContactoPageOutput parcelable = contactPages.get(index);
            if (parcelable != null) {
                showPinPrompt(parcelable);
            }
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Side-menu toolbar with back on the left and the menu toggle on the right.
        ToolbarConfig tc = new ToolbarConfig(getActivity());
        tc.setTitleResId(R.string.menu_product_group_contact_pages);
        tc.setCustomViewId(R.layout.toolbar_sidemenu);
        tc.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        tc.useBackKeyForBack();
        tc.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        tc.bindMenuToggle();
        tc.validate();
        return tc;
    }
}
