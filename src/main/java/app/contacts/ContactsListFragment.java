/*
 * Lists the user's saved contacts and deletes one after a PIN is entered. setLoading fetches the
 * list through fetchTransferList, and the array listener stores the parsed contacts in contactos.
 * It then calls refreshData, which fills the adapter from buildItems before the parent refresh
 * runs. Selecting a row index opens a PIN dialog, and confirming it sends deleteUserContact with
 * the PIN and that contact's id. The result goes to the inherited refresh listener, and errors go
 * to the local error listener. The add action starts the contact screen without waiting for a
 * result.
 */
package app.contacts;

import app.navigation.IntentFactory;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.analytics.ServiceRequests;
import app.ui.transfers.GenericListFragment;
import menu2.ActionItem;

import android.app.Dialog;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosOutput;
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

public class ContactsListFragment extends GenericListFragment {

    /**
     * Stays null until the first array response, so the list methods and onTabChanged check it
     * first.
     */
    private List<ContactosOutput> contactos;

    public ContactsListFragment() {
        setScreenTag(ContactsListFragment.class.getSimpleName());
    }

    /**
     * No-op callback handed to the dialog builder as the extra button setup.
     */
    private static void setupPinDialog(Dialog dialog) {
    }

    /**
     * The PIN is read from forgot_security_input, and progressDialog, which holds the PIN dialog,
     * is dismissed.
     */
    private void confirmPin(ContactosOutput parcelable, Dialog dialog) {
        submitContact(parcelable, ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString());
        progressDialog.dismiss();
    }

    private void openContactPicker() {
        // A detached fragment has no activity, so no intent is started.
        if (getActivity() != null) {
            startActivity(IntentFactory.createContactIntent(getActivity(), null));
        }
    }

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    /**
     * A null contact sends nothing. The request identifies the contact by getContactId.
     */
    private void submitContact(ContactosOutput parcelable, String pin) {
        if (parcelable != null) {
            ServiceRequests.deleteUserContact(pin, parcelable.getContactId(), createRefreshListener(), createErrorListener(), screenTag);
        }
    }

    /**
     * The dialog is stored in progressDialog so confirmPin can dismiss it.
     */
    private void showPinPrompt(ContactosOutput parcelable) {
        hideProgressOverlay();
        DialogFactory.DialogBuilder pinBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.dialog_inserir_pin_titulo))
                .setMessage(getString(R.string.dialog_inserir_pin_descricao));
        pinBuilder.setExtraButton(ContactsListFragment::setupPinDialog);
        pinBuilder.addButton(dialog1 -> confirmPin(parcelable, dialog1), getString(R.string.dialog_inserir_pin_confirmar));
        progressDialog = DialogFactory.createDialog(getActivity(), pinBuilder);
        progressDialog.show();
    }

    /**
     * Shows the code list or the default message, and both paths end by hiding the progress
     * overlay.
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
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }
        };
    }

    /**
     * Object responses are ignored. Each array response replaces contactos before the rebuild.
     */
    protected BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {

            }

            @Override
            public void onResponse(JSONArray jsonArray) {
                contactos = AppUtils.parseJsonArray(jsonArray, ContactosOutput.class);
                refreshData();
            }
        };
    }

    @Override
    protected void refreshData() {
        // Rows are rebuilt only once contactos is set, but the parent refresh runs every time.
        if (contactos != null) {
            adapter.setItems(buildItems());
        }
        super.refreshData();
    }

    @Override
    protected List<OperationItem> buildItems() {
        // Resets the actions and calls refreshList first. It then builds one saved-contact row per
        // contact, or a single FAIL message row when the list is null or empty.
        loadInitialData();
        refreshList();
        List<OperationItem> items = new ArrayList<>();
        if (contactos != null && !contactos.isEmpty()) {
            for (ContactosOutput contactosOutput : this.contactos) {
                items.add(OperationItemFactory.savedContact(this, contactosOutput));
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
    protected void setLoading(final boolean loading) {
        // The first argument is null. Array responses reach createResponseListener and errors
        // reach createStrictErrorListener.
        ServiceRequests.fetchTransferList(null, createResponseListener(), createStrictErrorListener(), loading, screenTag);
    }

    @Override
    protected void loadInitialData() {
        // A new list on each call keeps exactly one add action.
        selectedItems = new ArrayList<>();
        selectedItems.add(createContactAction());
    }

    @Override
    public void onRefresh3() {
    }

    @Override
    public void onTabChanged(int index) {
        // Index -1 and indexes at or past the list size are ignored. For example, with three
        // contacts, index 3 does nothing.
        if (contactos != null && index != -1 && contactos.size() > index) {
            ContactosOutput parcelable = contactos.get(index);
            if (parcelable != null) {
                showPinPrompt(parcelable);
            }
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Side-menu toolbar with back on the left and the menu toggle on the right.
        ToolbarConfig tc = new ToolbarConfig(getActivity());
        tc.setTitleResId(R.string.menu_product_group_contacts);
        tc.setCustomViewId(R.layout.toolbar_sidemenu);
        tc.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        tc.useBackKeyForBack();
        tc.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        tc.bindMenuToggle();
        tc.validate();
        return tc;
    }

    /**
     * The action opens the contact screen through openContactPicker.
     */
    protected ActionItem createContactAction() {
        return new ActionItem(getString(R.string.title_product_group_transfers), R.drawable.ic_content_add_black, this::openContactPicker);
    }
}
