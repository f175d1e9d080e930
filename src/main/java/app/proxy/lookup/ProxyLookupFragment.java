package app.proxy.lookup;

import app.databinding.RecyclerViewBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosChangeInput;
import com.rensatec.mobile.pt.proxylookup.beans.AssociacaoMobileNIPCIBANOutput;
import com.rensatec.mobile.pt.proxylookup.beans.GetMobileNIPCIBANOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyLookupFragment extends BaseFragment {

    /**
     * Set in onCreateView; onViewCreated and the row builders then write to its recyclerView and
     * firstLabel views.
     */
    RecyclerViewBinding binding;
    /**
     * Hash from the last load response. It is sent back unchanged with unmaskProxyData.
     */
    private String strHash = "";
    /**
     * Mobile number stored by the load response and by several unmask builders; it is the key of
     * every SMS request and is passed to the account dialog. A load keeps the old value when its
     * response has no number.
     */
    private String phone = "";
    /**
     * Description of the last double-button row tapped outside mode "L". A following "L" load
     * passes it to the account dialog, which pre-checks the radio button whose text equals it.
     */
    private String selectedKey = "";
    /**
     * Only listNifActive sets this. onAccountSelected falls back to it as the SMS key when phone
     * is empty.
     */
    private String nif = "";
    /**
     * Mobile association status from the latest response, or "I" when the response gives none.
     * "P", "PC", "PA" and "PR" select the pending builders, and any value starting with "P" makes
     * a delete request pending.
     */
    private String mobileStatus = "";
    /**
     * NIF association status, set the same way as mobileStatus. It is updated after the mobile
     * rows are built, so builders that run before that point still see the previous response's
     * value.
     */
    private String nifStatus = "";
    /**
     * Either "C" or "L". It is sent as the key to fetchProxyAssociations, and every modify and delete
     * completion resets it to "C".
     */
    private String mode = "C";
    /**
     * View id of the active association's radio button, taken from the last populateRadioGroup
     * call. onRadioCheckedChanged disables the confirm button while that button is checked. It
     * stays 0 until a dialog lists an active association.
     */
    Integer selectedRadioId = 0;
    /**
     * Set true by a successful unmask response and by each load response while it runs. Cleared at
     * the end of a load's object response and by the modify, delete and unmask-error handlers.
     * While true, popBack reloads instead of unmasking, and updateRadioDialogFor loads key "L"
     * instead of asking for a code.
     */
    private boolean isLoading;
    /**
     * Created once in onViewCreated. Every response points it at newItems or items through
     * updateItems.
     */
    private ProxyLookupAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Latest "descricao" value from a description or unmask response. It is stored before
     * showActionDialog runs and is sent back with the code.
     */
    private String description;
    /**
     * Set by row taps: false for cellphone rows, true for VAT and double rows. addMobileOther and
     * addDefaultItems also write it. It travels with modify and delete requests and serves as
     * vatMode when an "L" load opens the account dialog.
     */
    private boolean confirmEnabled = false;
    /**
     * Stays empty until an associate response copies newItems into it. It is cleared after a
     * successful delete.
     */
    private ArrayList<ProxyLookupItem> items = new ArrayList<>();
    /**
     * Rows built by the latest response. Each load or unmask response clears it before its
     * builders append, and the modify and delete handlers clear it before reloading.
     */
    private ArrayList<ProxyLookupItem> newItems = new ArrayList<>();
    /**
     * IBAN associations listed in the account dialog. A load replaces it with the response list or
     * a new empty list. An unmask response replaces it only when its list is non-null. Modify
     * errors clear it.
     */
    private List<AssociacaoMobileNIPCIBANOutput> associations = new ArrayList<>();


    /**
     * The simple class name becomes the screen tag, which is used in log lines and passed with
     * every service request.
     */
    public ProxyLookupFragment() {
        setScreenTag(ProxyLookupFragment.class.getSimpleName());
    }

    /**
     * Status bar styling is applied before the base class runs its own onCreate.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WindowUtils.applyStatusBarColor(getContext(), getActivity(), 2131099652, true);
        super.onCreate(bundle);
    }

    /**
     * The binding is kept so later callbacks can reach the list and the label without looking
     * views up again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return (binding = (RecyclerViewBinding) DataBindingUtil.inflate(inflater, 2131492993, container, false))
                .getRoot();
    }

    /**
     * Back does not pop inside this screen; it closes the host activity.
     */
    @Override
    public boolean consumeBackPress() {
        requireActivity().finish();
        // Returning true tells the base class the back press is handled, so it does not navigate a
        // second time after finishing.
        return true;
    }

    /**
     * Sets the title, attaches a vertical LinearLayoutManager and the adapter, then either starts
     * the first "C" load or, without proxy lookup access, hides the left toolbar button and shows
     * a message label instead.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Nothing is set up unless both the host activity and the view exist.
        if (getActivity() != null && getView() != null) {
            setScreenTitle(getString(2131690530));
            layoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(layoutManager);

            // On first creation items is still empty. Rows arrive later through updateItems.
            adapter = new ProxyLookupAdapter(items, getContext(), itemListener);
            binding.recyclerView.setAdapter(adapter);

            // With access, the first load uses key "C", whose response fills newItems through the
            // add* builders and hands them to the adapter.
            if (MyApp.getInstance().hasProxyLookupAccess()) {
                showLeftToolbarItem();
                mode = "C";
                loadAssociations("C", false);
            } else {
                hideLeftToolbarItem();
                binding.firstLabel.setText(getText(2131690423));
                binding.firstLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left toolbar action. With isLoading false it asks for the unmask description, whose response
     * opens the UNMASK code dialog. After a successful unmask, isLoading is true, so it reloads
     * with key "C"; that rebuilds rows through the add* builders and ends with isLoading false.
     */
    @Override
    public void popBack() {
        if (!isLoading) {
            showProgressOverlay();
            ServiceRequests.requestUnmaskDescription(createUnmaskListener(), createUnmaskErrorListener(),
                    getScreenTag());
        } else {
            showProgressOverlay();
            mode = "C";
            loadAssociations("C", false);
        }
        // The left button is shown unselected while the request runs. The description and unmask
        // listeners and their error listeners select it again when an answer arrives.
        ToolbarConfig.setLeftSelected(getActivity(), Boolean.FALSE);
    }

    /**
     * An item listener interface that receives click action from each card.
     */
    private ProxyLookupAdapter.ItemActionListener itemListener =
            new ProxyLookupAdapter.ItemActionListener() {
                // Puts the tapped row into delete mode and refreshes only that row. The position
                // is taken from the adapter, since items may still be empty. A row missing from the
                // adapter is logged and left as is.
                @Override
                public void onItemTapped(ProxyLookupItem item, int position) {
                    AppLog.debug(screenTag, screenTag + " Update for item: " +
                            item.getPrimaryLabel());

                    item.setDeleteMode(true);
                    AppLog.debug(screenTag, screenTag + " Update on Delete mode is: " +
                            item.isDeleteMode());
                    // The position is taken from the adapter because this listener runs before
                    // items is filled.
                    int idx = adapter.indexOf(item);
                    if (idx >= 0) {
                        adapter.notifyItemChanged(idx);
                    } else {
                        AppLog.error(screenTag, "Item not found in adapter: " + item);
                    }

                }

                // Primary button handler. Single-button rows open the account dialog in mode "L",
                // or otherwise start the unmask or "L" load path. Double and button rows request
                // an SMS description for MODIFY or DELETE, open the account dialog, or start the
                // same path, depending on isExpanded, isDeleteMode and mode.
                @Override
                public void onItemDeleteRequested(ProxyLookupItem item) {
                    AppLog.debug(screenTag, screenTag + " OnClickListener Primary" +
                            " Button logic " + item.getPrimaryLabel());

                    if (item.getType() == ItemType.TEXT_CELLPHONE_BUTTON_SINGLE
                            || item.getType() == ItemType.TEXT_VAT_BUTTON_SINGLE) {

                        // && binds tighter than ||. A row passes when its code does not start with
                        // "P" and isLoading is false, or when its code is "I" or empty, whatever
                        // isLoading is. Example: code "PA" with isLoading false fails the first
                        // part and is neither "I" nor empty, so the tap is ignored.
                        if (!item.getAssociationCode().startsWith("P") && !isLoading
                                || item.getAssociationCode().equals("I")
                                || item.getAssociationCode().isEmpty()) {

                            // Only the two single types reach this point, so confirmEnabled ends
                            // false for a cellphone row and true for a VAT row.
                            if (item.getType() == ItemType.BUTTONS_CELLPHONE
                                    || item.getType() ==
                                    ItemType.TEXT_CELLPHONE_BUTTON_SINGLE) {
                                confirmEnabled = false;
                            } else {
                                confirmEnabled = true;
                            }

                            // In mode "L" the last load already stored the account list in
                            // associations, so the dialog opens at once with the row's vatMode and
                            // description.
                            if (mode.equals("L")) {

                                showAccountDialog(associations,
                                        item.isVatMode(), phone, nif, item.getDescription());

                                // The adapter is pointed back at newItems, or at items when
                                // newItems is empty; an "L" load empties newItems, so after it the
                                // rows come from items.
                                if (!newItems.isEmpty()) {
                                    adapter.updateItems(newItems);
                                } else {
                                    if (!items.isEmpty()) {
                                        adapter.updateItems(items);
                                    }
                                }

                                // Same choice as above; with both lists empty the adapter receives
                                // the empty items list.
                                ArrayList<ProxyLookupItem> updatedList =
                                        !newItems.isEmpty() ? newItems : items;
                                adapter.updateItems(updatedList);
                            } else {
                                // Outside mode "L" this either loads key "L" (isLoading true) or
                                // asks for the unmask description (isLoading false).
                                updateRadioDialogFor(false, item.isVatMode());
                            }
                        }
                    } else if (item.getType() == ItemType.TEXT_BUTTON_DOUBLE
                            || item.getType() == ItemType.BUTTONS_CELLPHONE
                            || item.getType() == ItemType.BUTTONS_VAT) {

                        // In this branch only BUTTONS_CELLPHONE gives false; TEXT_BUTTON_DOUBLE
                        // and BUTTONS_VAT give true.
                        if (item.getType() == ItemType.BUTTONS_CELLPHONE
                                || item.getType() ==
                                ItemType.TEXT_CELLPHONE_BUTTON_SINGLE) {
                            confirmEnabled = false;
                        } else {
                            confirmEnabled = true;
                        }

                        // An expanded row first asks for a description, whose response opens the
                        // code dialog as DELETE or MODIFY.
                        if (item.isExpanded()) {
                            // The overlay stays up until the description response opens the code
                            // dialog, which hides it.
                            showProgressOverlay();

                            // Delete mode selects DELETE for the code dialog, otherwise MODIFY.
                            // Both send the row's description and the stored phone.
                            if (item.isDeleteMode()) {

                                ServiceRequests.sendProxyAddAssociationSms(
                                        createDescriptionListener(Operation.DELETE,
                                                item.getDescription()),
                                        createEmailErrorListener(), item.getDescription(),
                                        phone, getScreenTag());
                            } else {
                                ServiceRequests.sendProxyAddAssociationSms(
                                        createDescriptionListener(Operation.MODIFY,
                                                item.getDescription()),
                                        createEmailErrorListener(), item.getDescription(),
                                        phone, getScreenTag());
                            }
                        }

                        // sendProxyDeleteAssociationSms reuses the description listener, so its response
                        // also opens the DELETE code dialog with this row's description as name.
                        if (item.isDeleteMode()) {
                            // Expanded rows already sent a request above.
                            if (!item.isExpanded()) {
                                showProgressOverlay();
                                ServiceRequests.sendProxyDeleteAssociationSms(
                                        createDescriptionListener(Operation.DELETE,
                                                item.getDescription()),
                                        createEmailErrorListener(), item.getDescription(),
                                        phone, getScreenTag());
                            }
                        } else if (mode.equals("L")) {
                            if (item.getType() == ItemType.BUTTONS_CELLPHONE
                                    || item.getType() == ItemType
                                    .TEXT_CELLPHONE_BUTTON_SINGLE) {
                                confirmEnabled = false;
                            } else {
                                confirmEnabled = true;
                            }

                            // An expanded row already sent an SMS request above, so only a
                            // collapsed row opens the account dialog here. The adapter is
                            // refreshed either way.
                            if (!item.isExpanded()) {
                                showAccountDialog(associations,
                                        item.isVatMode(), phone, nif, item.getDescription());
                            }

                            if (!newItems.isEmpty()) {
                                adapter.updateItems(newItems);
                            } else {
                                if (!items.isEmpty()) {
                                    adapter.updateItems(items);
                                }
                            }

                        } else {
                            // Same rule as before: only BUTTONS_CELLPHONE gives false.
                            if (item.getType() ==
                                    ItemType.BUTTONS_CELLPHONE) {
                                confirmEnabled = false;
                            } else {
                                confirmEnabled = true;
                            }

                            // Stored so that if updateRadioDialogFor loads key "L",
                            // refreshAssociations can pre-check the radio button whose text equals
                            // this description.
                            selectedKey = item.getDescription();
                            updateRadioDialogFor(false, item.isVatMode());
                        }
                    }
                }

                // Secondary button handler. It puts rows into delete mode, and on a later press
                // can take a button row back out of it.
                @Override
                public void onItemActionRequested(ProxyLookupItem item) {
                    AppLog.debug(screenTag,
                            screenTag + " OnClickListener Secondary Button logic "
                                    + item.getPrimaryLabel());

                    // A double-button row always enters delete mode. It is also flagged when its
                    // text equals one particular string resource. This branch asks the adapter for
                    // no redraw.
                    if (item.getType() == ItemType.TEXT_BUTTON_DOUBLE) {
                        item.setDeleteMode(true);

                        if (item.getText().equals(getString(2131690413))) {
                            item.setFlagged(true);
                        }
                    }

                    // Button rows toggle. The first press turns delete mode on. A later press
                    // turns it off only when the trimmed button label equals the string resource
                    // compared below; otherwise delete mode stays on.
                    if (item.getType() == ItemType.BUTTONS_CELLPHONE
                            || item.getType() == ItemType.BUTTONS_VAT) {
                        if (!item.isDeleteMode()) {
                            item.setDeleteMode(true);
                        } else {
                            AppLog.debug(screenTag, "backDeleteButtonText: [" + item.getButtonLabel() + "]");
                            AppLog.debug(screenTag, "R.string.cancel: [" + getString(2131689614) + "]");

                            // Also log to logcat
                            Log.d(screenTag, "====== backDeleteButtonText: [" + item.getButtonLabel() + "]");
                            Log.d(screenTag, "R.string.cancel: [" + getString(2131689614) + "]");

                            // The null test comes first so a row without a button label stays in
                            // delete mode instead of failing on trim.
                            if (item.getButtonLabel() != null
                                    && item.getButtonLabel().trim().equals(getString(2131690567))) {
                                item.setDeleteMode(false);
                            }

                            if (item.getType() == ItemType.BUTTONS_CELLPHONE
                                    || item.getType() == ItemType
                                    .TEXT_CELLPHONE_BUTTON_SINGLE) {
                                confirmEnabled = false;
                            } else {
                                confirmEnabled = true;
                            }
                        }
                        // The position comes from items, which stays empty until an unmask
                        // response fills it, so before that no row is redrawn. onItemTapped looks
                        // the row up in the adapter instead.
                        int pos = items.indexOf(item);
                        if (pos != -1) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
            };

    /**
     * Returns a fragment whose state is the field defaults: mode "C", empty lists and empty
     * strings.
     */
    public static ProxyLookupFragment newInstance(Intent intent) {
        return new ProxyLookupFragment();
    }

    /**
     * Error path of loadAssociations. It hides the overlay and shows one alert chosen from the
     * first error code.
     */
    private BBVARequestListenerError createLoadErrorListener() {

        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> list) {
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(list));
                // A known rejection code is tested first and maps to its own message. Otherwise a
                // code containing "500" or "505" shows a generic error string; example: "E5051"
                // contains "505". Any other code lists all codes, and an empty list shows the
                // default message.
                if (!list.isEmpty()) {
                    List<AlertMessage> messages = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(list.get(0).getCodigo())) {
                        messages.add(new AlertMessage(
                                AppUtils.getErrorCodeMessage(getContext(), list.get(0).getCodigo(), false),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else if (list.get(0).getCodigo().contains("500")
                            || list.get(0).getCodigo().contains("505")) {
                        messages.add(new AlertMessage(getString(2131690409),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else {
                        AppUtils.showCodeList(getActivity(), list);
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            // A transport failure goes to AppUtils.handleRequestError, then the default message.
            // mode, isLoading and the rows keep their values.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.warning(screenTag, "Unexpected error type: VolleyError" + error);
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };

    }

    /**
     * Handles fetchProxyAssociations responses. The mode parameter shadows the field and is the
     * key the request was sent with. "C" rebuilds the rows; "L" only reopens the account dialog
     * through refreshAssociations.
     */
    private BBVARequestListenerJSON createLoadListener(String mode, boolean fromPullToRefresh) {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                // An array response is only logged. isLoading stays true and nothing is rebuilt.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
                hideProgressOverlay();
                isLoading = true;
            }

            @Override
            public void onResponse(JSONObject jsonObject) {

                // isLoading is true while rows are built and false when the handler returns,
                // including when parsing yields null.
                hideProgressOverlay();
                isLoading = true;

                // newItems is emptied before any builder appends, so rows from an earlier response
                // never mix in, in either mode.
                newItems.clear();
                // An unmask response disables the left toolbar button; every load turns it back
                // on.
                setLeftToolbarEnabled(true);

                GetMobileNIPCIBANOutput proxyLookupOutput =
                        AppUtils.parseJsonObject(jsonObject, GetMobileNIPCIBANOutput.class);

                // A null parse result skips all of the following, leaving associations, strHash
                // and the adapter as they were.
                if (proxyLookupOutput != null) {
                    // If response has no array list, we add a new list to replace null
                    associations = proxyLookupOutput.getListaAssoc() != null
                            && !proxyLookupOutput.getListaAssoc().isEmpty()
                            ? proxyLookupOutput.getListaAssoc() : new ArrayList<>();

                    // If response has no hash, we set string to empty to replace null
                    strHash = !TextUtils.isEmpty(proxyLookupOutput.getStrHash())
                            ? proxyLookupOutput.getStrHash() : "";

                    // Only key "C" rebuilds rows. Key "L" skips this block and refreshes the
                    // account dialog below.
                    if (mode.equals("C")) {

                        // phone keeps its previous value when the response has no number.
                        if (proxyLookupOutput.getTelemovelAssociado() != null) {
                            phone = proxyLookupOutput.getTelemovelAssociado();
                        }
                        // With no status for either association the default builder runs.
                        // Otherwise a missing or empty code becomes "I" and a name row comes
                        // first.
                        if (proxyLookupOutput.getCodEstadoAssociacaoMobile() == null
                                && proxyLookupOutput.getCodEstadoAssociacaoNIF() == null) {
                            addDefaultItems(proxyLookupOutput);
                        } else {
                            mobileStatus =
                                    !TextUtils.isEmpty(proxyLookupOutput.getCodEstadoAssociacaoMobile())
                                            ? proxyLookupOutput.getCodEstadoAssociacaoMobile() : "I";

                            // addNameItem runs before nifStatus is updated below, so it sees the
                            // NIF status from the previous response, which is "" on the first
                            // load.
                            addNameItem(proxyLookupOutput);

                            // Example: "PC" selects the pending builder, "A" the active one, and
                            // "I" or any unlisted code such as "X" the remaining one.
                            switch (mobileStatus) {
                                case "A":
                                    addMobileActive(proxyLookupOutput);
                                    break;
                                case "P":
                                case "PC":
                                case "PA":
                                case "PR":
                                    addMobilePending(proxyLookupOutput);
                                    break;
                                default:
                                    addMobileOther(proxyLookupOutput);
                                    break;
                            }

                            nifStatus = !TextUtils.isEmpty(proxyLookupOutput.getCodEstadoAssociacaoNIF())
                                    ? proxyLookupOutput.getCodEstadoAssociacaoNIF() : "I";

                            // NIF rows follow the mobile rows. addNifPending reads the
                            // mobileStatus just set above to choose the label.
                            switch (nifStatus) {
                                case "A":
                                    addNifActive(proxyLookupOutput);
                                    break;
                                case "P":
                                case "PC":
                                case "PA":
                                case "PR":
                                    addNifPending(proxyLookupOutput);
                                    break;
                                default:
                                    addNifOther(proxyLookupOutput);
                                    break;
                            }
                        }

                        // The adapter receives the rows only after both groups are built.
                        adapter.updateItems(newItems);
                        isLoading = false;

                        strHash = proxyLookupOutput.getStrHash();
                    }

                    // For key "L" the account dialog opens from the associations just stored, with
                    // no rows rebuilt.
                    if (mode.equals("L")) {
                        refreshAssociations(proxyLookupOutput, selectedKey);
                    }
                }
                isLoading = false;
            }

            // Opens the account dialog with confirmEnabled as its vatMode and desc (selectedKey)
            // as the IBAN to pre-check. The adapter then gets newItems, or items when newItems is
            // empty. In an "L" load newItems was just cleared and never refilled, so the adapter
            // receives items, the rows from the last unmask response.
            private void refreshAssociations(GetMobileNIPCIBANOutput proxyLookupOutput, String desc) {

                showAccountDialog(associations, confirmEnabled, phone, nif, desc);

                Log.d(screenTag, "SPINITEM LIST AFTER MODAL");

                ArrayList<ProxyLookupItem> updatedList =
                        !newItems.isEmpty() ? newItems : items;

                adapter.updateItems(updatedList);
            }

            // Active NIF: a NIF row when present, then an IBAN row with a single VAT button. A
            // missing IBAN shows a fallback string and a different button label.
            private void addNifActive(GetMobileNIPCIBANOutput proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, true, true, nifStatus));
                }
                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690426),
                                    false,
                                    nifStatus));
                    AppLog.debug("ProxyLookupAdapter", "Added item -> TEXT_BUTTON_SINGLE | Data: " + nifIban);
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690417),
                                    false,
                                    nifStatus));
                }
            }

            // Same layout as the active case, but the NIF row's fourth flag is false and both IBAN
            // cases use the same button label.
            private void addNifOther(GetMobileNIPCIBANOutput proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, true, false, nifStatus));
                }
                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690417),
                                    false,
                                    nifStatus));

                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690417),
                                    false,
                                    nifStatus));
                }
            }

            // Mobile status neither active nor pending: a phone row (a fallback string when empty)
            // and an IBAN row (a fallback when empty). The first label is replaced as well.
            private void addMobileOther(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));

                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();

                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    phoneNumber,
                                    true,
                                    false,
                                    mobileStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    getString(2131690535),
                                    true,
                                    false,
                                    mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();

                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    mobileIban,
                                    false,
                                    false,
                                    mobileStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    getString(2131690537),
                                    false,
                                    false,
                                    mobileStatus));

                    // With no mobile IBAN, confirmEnabled becomes false.
                    confirmEnabled = false;
                }
            }

            // Active mobile: phone and IBAN rows are added only when present, so an active status
            // with neither adds no mobile rows.
            private void addMobileActive(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));
                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();

                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, true, true, mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    mobileIban,
                                    false,
                                    false,
                                    mobileStatus));
                }
            }

            // Pending mobile: the phone row with image and extra text is always added, even with
            // an empty number. The IBAN row appears only when present.
            private void addMobilePending(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690542));
                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();

                newItems.add(ProxyLookupItem.createTextImageText(getString(2131690422),
                        phoneNumber, 2131231148, getString(2131690010),
                        true, mobileStatus));

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            mobileIban, false, false, mobileStatus));
                }
            }

            // The label depends on mobileStatus from this same response: one string when the
            // mobile association is also pending, another otherwise.
            private void addNifPending(GetMobileNIPCIBANOutput proxyLookupOutput) {
                if (mobileStatus.startsWith("P")) {
                    binding.firstLabel.setText(getText(2131690542));
                } else {
                    binding.firstLabel.setText(getText(2131690415));
                }

                String tmpNif = proxyLookupOutput.getNif();

                newItems.add(ProxyLookupItem.createTextImageText(getString(2131690533),
                        tmpNif, 2131231148, getString(2131690010),
                        false, nifStatus));

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();

                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690426),
                                    true,
                                    nifStatus));
                    AppLog.debug(screenTag, "Added item -> TEXT_BUTTON_SINGLE | Data: " + nifIban);
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690426),
                                    true,
                                    nifStatus));
                }
            }

            // Used when the response has no status for either association. Phone, mobile IBAN, NIF
            // and NIF IBAN rows are all added, each with a fallback when empty. The phone and NIF
            // rows carry an empty status; the IBAN rows carry mobileStatus and nifStatus as
            // earlier responses left them.
            private void addDefaultItems(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));
                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();

                if (!TextUtils.isEmpty(phoneNumber)) {

                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    phoneNumber,
                                    true,
                                    false,
                                    ""));
                } else {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    getString(2131690535),
                                    true,
                                    false,
                                    ""));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();

                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    mobileIban,
                                    false,
                                    false,
                                    mobileStatus));

                } else {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    getString(2131690537),
                                    false,
                                    false,
                                    mobileStatus));
                }

                String tmpNif = proxyLookupOutput.getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690533),
                                    tmpNif,
                                    true,
                                    false,
                                    ""));
                } else {
                    // With no NIF the row uses a different label and keeps the empty value.
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690540),
                                    tmpNif,
                                    true,
                                    false,
                                    ""));
                }

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690417),
                                    true,
                                    nifStatus));
                } else {
                    // A missing NIF IBAN sets confirmEnabled to true before the row is added.
                    confirmEnabled = true;
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690417),
                                    false,
                                    nifStatus));
                }
            }

            // Adds the holder's name row when either status differs from "I" and the name is not
            // empty. Example: mobileStatus "I" with nifStatus "A" adds it; both "I" do not.
            private void addNameItem(GetMobileNIPCIBANOutput proxyLookupOutput) {
                if (!Objects.equals(mobileStatus, "I") || !Objects.equals(nifStatus, "I")) {
                    String nam = proxyLookupOutput.getNomeAssociado();

                    if (!TextUtils.isEmpty(nam)) {
                        newItems.add(
                                ProxyLookupItem.createText(
                                        getString(2131690531),
                                        nam,
                                        false,
                                        false,
                                        mobileStatus));
                    }
                }
            }
        };
    }

    /**
     * Error path of unmaskProxyData, used for both ASSOCIATE and UNMASK. It clears isLoading, so
     * the next tap takes the unmask path again. It shows an alert chosen as in the load error
     * listener and closes the dialog.
     */
    private BBVARequestListenerError createAssociateErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCode) {

                hideProgressOverlay();
                isLoading = false;

                AppLog.debug(getScreenTag(), "Error retrieving information: " +
                        AppUtils.joinCodes(errorCode));

                // An empty code list shows the default message; otherwise the first code selects
                // the alert, with known rejection codes checked before "500"/"505".
                if (!errorCode.isEmpty()) {
                    List<AlertMessage> messages = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(errorCode.get(0).getCodigo())) {
                        messages.add(new AlertMessage(
                                AppUtils.getErrorCodeMessage(
                                        getContext(), errorCode.get(0).getCodigo(), false),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else if (errorCode.get(0).getCodigo().contains("500") || errorCode.get(0)
                            .getCodigo().contains("505")) {
                        messages.add(new AlertMessage(getString(2131690409),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else {
                        AppUtils.showCodeList(getActivity(), errorCode);
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                dismissDialog();
            }

            // A transport failure also clears isLoading and closes the dialog, after the default
            // message.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.warning(screenTag, "Unexpected error type: VolleyError" + error);
                isLoading = false;
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
                dismissDialog();
            }
        };
    }

    /**
     * Success path of unmaskProxyData. Both response shapes disable the left toolbar button, set
     * isLoading true, rebuild newItems, copy them into items, close the dialog and show a
     * confirmation message. The array shape reads only its first element, through the list*
     * builders; the object shape uses the show* builders.
     */
    private BBVARequestListenerJSON createAssociateListener(Operation operation) {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {

                hideProgressOverlay();
                List<GetMobileNIPCIBANOutput> proxyLookupOutput =
                        AppUtils.parseJsonArray(response, GetMobileNIPCIBANOutput.class);
                // An empty array changes nothing beyond hiding the overlay: no rows, no message,
                // and the dialog is not closed.
                if (!proxyLookupOutput.isEmpty()) {
                    isLoading = true;
                    setLeftToolbarEnabled(false);
                    // Both lists are cleared, so items is empty until the copy below.
                    items.clear();
                    newItems.clear();

                    // Rows are built only when at least one status is present. Otherwise items and
                    // the adapter both end up empty.
                    if (proxyLookupOutput.get(0).getCodEstadoAssociacaoMobile() != null
                            || proxyLookupOutput.get(0).getCodEstadoAssociacaoNIF() != null) {

                        mobileStatus = !TextUtils.isEmpty(
                                proxyLookupOutput.get(0).getCodEstadoAssociacaoMobile())
                                ? proxyLookupOutput.get(0).getCodEstadoAssociacaoMobile() : "I";

                        switch (mobileStatus) {
                            case "A":
                                listMobileActive(proxyLookupOutput);
                                break;
                            case "P":
                            case "PC":
                            case "PA":
                            case "PR":
                                listMobilePending(proxyLookupOutput);
                                break;
                            default:
                                listMobileOther(proxyLookupOutput);
                                break;
                        }

                        nifStatus = !TextUtils.isEmpty(proxyLookupOutput.get(0).getCodEstadoAssociacaoNIF())
                                ? proxyLookupOutput.get(0).getCodEstadoAssociacaoNIF() : "I";

                        switch (nifStatus) {
                            case "A":
                                listNifActive(proxyLookupOutput);
                                break;
                            case "P":
                            case "PC":
                            case "PA":
                            case "PR":
                                listNifPending(proxyLookupOutput);
                                break;
                            default:
                                listNifOther(proxyLookupOutput);
                                break;
                        }

                    }

                    // items gets its own copy. A later load clears newItems, but these rows stay
                    // available to refreshAssociations and the row handlers.
                    items = new ArrayList<>(newItems);
                    adapter.updateItems(newItems);

                    dismissDialog();
                    showMessage(getString(2131689978), getString(2131690546));
                }
            }

            @Override
            public void onResponse(JSONObject response) {

                hideProgressOverlay();
                GetMobileNIPCIBANOutput proxyLookupOutput =
                        AppUtils.parseJsonObject(response, GetMobileNIPCIBANOutput.class);
                // A null parse result leaves isLoading, the rows and the open dialog unchanged.
                if (proxyLookupOutput != null) {
                    isLoading = true;
                    setLeftToolbarEnabled(false);
                    newItems.clear();
                    // Unlike the array shape, items is not cleared first; the copy below replaces
                    // it.
                    if (proxyLookupOutput.getCodEstadoAssociacaoMobile() == null
                            && proxyLookupOutput.getCodEstadoAssociacaoNIF() == null) {
                        // With no statuses the default rows are shown, and showDefaultItems sets
                        // mobileStatus to "I".
                        showDefaultItems(proxyLookupOutput);
                    } else {
                        mobileStatus =
                                !TextUtils.isEmpty(proxyLookupOutput.getCodEstadoAssociacaoMobile())
                                        ? proxyLookupOutput.getCodEstadoAssociacaoMobile() : "I";
                        // Any list, including an empty one, replaces associations. A response
                        // without a list keeps the previous ones.
                        if (proxyLookupOutput.getListaAssoc() != null) {
                            associations = proxyLookupOutput.getListaAssoc();
                        }

                        switch (mobileStatus) {
                            case "A":
                                showMobileActive(proxyLookupOutput);
                                break;
                            case "P":
                            case "PC":
                            case "PA":
                            case "PR":
                                showMobilePending(proxyLookupOutput);
                                break;
                            default:
                                showMobileOther(proxyLookupOutput);
                                break;
                        }

                        nifStatus = !TextUtils.isEmpty(
                                proxyLookupOutput.getCodEstadoAssociacaoNIF())
                                ? proxyLookupOutput.getCodEstadoAssociacaoNIF() : "I";

                        switch (nifStatus) {
                            case "A":
                                showNifActive(proxyLookupOutput);
                                break;
                            case "P":
                            case "PC":
                            case "PA":
                            case "PR":
                                showNifPending(proxyLookupOutput);
                                break;
                            default:
                                showNifOther(proxyLookupOutput);
                                break;
                        }
                    }

                    items = new ArrayList<>(newItems);
                    adapter.updateItems(newItems);

                    dismissDialog();
                    showMessage(getString(2131689978), getString(2131690546));
                }
            }

            // Active NIF from an array response. The NIF is stored in the nif field. The IBAN then
            // becomes an image row plus a VAT button row when it exists and the NIF may be
            // deleted; otherwise it becomes a single VAT button row.
            private void listNifActive(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.get(0).getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, false, true, mobileStatus));
                    nif = tmpNif;
                }
                String nifIban = proxyLookupOutput.get(0).getIbanAssociacaoNIF();
                // Both conditions are needed; an IBAN without delete permission takes the
                // single-button branch.
                if (!TextUtils.isEmpty(nifIban) && proxyLookupOutput.get(0).getPodeEliminarNIF()) {
                    newItems.add(
                            ProxyLookupItem.createTextImageText(
                                    getString(2131690422),
                                    nifIban,
                                    2131231148,
                                    null,
                                    true,
                                    nifStatus));

                    newItems.add(
                            ProxyLookupItem.createButtonsVat(
                                    getString(2131690436),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131689614),
                                    true, false, nifStatus, nifIban, true));
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690416),
                                    true,
                                    nifStatus));
                }
            }

            // Phone row only when present; IBAN row with a fallback string when empty.
            private void listMobileOther(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690535));
                String phoneNumber = proxyLookupOutput.get(0).getTelemovelAssociado();

                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, false, false, mobileStatus));
                }

                String mobileIban = proxyLookupOutput.get(0).getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    mobileIban,
                                    false,
                                    false,
                                    mobileStatus));
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            getString(2131690537), false, false, mobileStatus));
                }
            }

            // Like addMobileOther, except that a missing IBAN gives a single cellphone button row
            // and confirmEnabled is not touched.
            private void showMobileOther(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));

                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();

                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    phoneNumber,
                                    true,
                                    false,
                                    mobileStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690422),
                                    getString(2131690535),
                                    true,
                                    false,
                                    mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();

                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(
                            ProxyLookupItem.createText(
                                    getString(2131690522),
                                    mobileIban,
                                    false,
                                    false,
                                    mobileStatus));
                } else {
                    newItems.add(ProxyLookupItem.createTextCellphoneButtonSingle(
                            getString(2131690522),
                            getString(2131690537),
                            getString(2131690416),
                            false,
                            mobileStatus));
                }
            }

            // A NIF row when present. An existing NIF IBAN is plain text; a missing one gets a
            // single VAT button row.
            private void showNifOther(GetMobileNIPCIBANOutput proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, true, false, nifStatus));
                }

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            nifIban, false, false, nifStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690416),
                                    true,
                                    nifStatus));
                }
            }

            // The NIF row is always added, with a fallback when empty, and is followed by a single
            // VAT button row holding the IBAN or a fallback.
            private void listNifOther(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.get(0).getNif();

                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, false, false, nifStatus));
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            getString(2131690540), false, false, nifStatus));
                }

                String nifIban = proxyLookupOutput.get(0).getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690417),
                                    true,
                                    nifStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690417),
                                    true,
                                    nifStatus));
                }
            }

            // Active mobile from an object response: a name row, a phone row and IBAN rows. With a
            // present IBAN, a text row is followed by a cellphone button row; a missing IBAN gives
            // a single cellphone button row. associations is replaced when the response has a
            // list.
            private void showMobileActive(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));

                String name = proxyLookupOutput.getNomeAssociado();
                if (!TextUtils.isEmpty(name)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690531),
                            name, false, false, mobileStatus));
                }

                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // A present number gets its row, and is stored in phone, only when
                    // getPodeEliminarMobile is true. An empty number still gets a row, holding the
                    // empty value.
                    if (proxyLookupOutput.getPodeEliminarMobile()) {
                        newItems.add(ProxyLookupItem.createText(getString(2131690422),
                                phoneNumber, true, false, mobileStatus));
                        phone = proxyLookupOutput.getTelemovelAssociado();
                    }
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, true, false, mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            mobileIban, true, false, mobileStatus));
                    newItems.add(
                            ProxyLookupItem.createButtonsCellphone(
                                    getString(2131690424),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131690567),
                                    false,
                                    false,
                                    mobileStatus,
                                    mobileIban,
                                    true));
                } else {
                    newItems.add(ProxyLookupItem.createTextCellphoneButtonSingle(
                            getString(2131690522),
                            mobileIban,
                            getString(2131690416),
                            false,
                            mobileStatus));
                }

                if (proxyLookupOutput.getListaAssoc() != null) {
                    associations = proxyLookupOutput.getListaAssoc();
                }
            }

            // Active mobile from an array response: name and phone rows, then an image row and a
            // VAT-type button row for the IBAN. The button row's last argument is true only when
            // the IBAN is present and getPodeEliminarMobile is true.
            private void listMobileActive(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                String name = proxyLookupOutput.get(0).getNomeAssociado();
                if (!TextUtils.isEmpty(name)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690531),
                            name, false, false, mobileStatus));
                }

                String phoneNumber = proxyLookupOutput.get(0).getTelemovelAssociado();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, false, true, mobileStatus));
                    phone = proxyLookupOutput.get(0).getTelemovelAssociado();
                }

                String mobileIban = proxyLookupOutput.get(0).getIbanAssociacaoMobile();
                // A present phone number was stored in phone just above, before these IBAN rows.
                if (!TextUtils.isEmpty(mobileIban) && proxyLookupOutput.get(0).getPodeEliminarMobile()) {
                    newItems.add(
                            ProxyLookupItem.createTextImageText(
                                    getString(2131690422),
                                    mobileIban,
                                    2131231133,
                                    null,
                                    true,
                                    mobileStatus));
                    newItems.add(
                            ProxyLookupItem.createButtonsVat(
                                    getString(2131690436),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131689614),
                                    true, false, mobileStatus, mobileIban, true));
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextImageText(
                                    getString(2131690422),
                                    mobileIban,
                                    2131231133,
                                    null,
                                    true,
                                    mobileStatus));
                    newItems.add(
                            ProxyLookupItem.createButtonsVat(
                                    getString(2131690436),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131689614),
                                    true, false, mobileStatus, mobileIban, false));
                }
            }

            // No status for either association: mobileStatus is forced to "I" and four rows
            // (phone, mobile IBAN, NIF, NIF IBAN) are always added, each with a fallback when
            // empty. A present mobile IBAN is plain text; the other IBAN cases become
            // single-button rows.
            private void showDefaultItems(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));
                mobileStatus = "I";

                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, true, false, mobileStatus));
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            getString(2131690535), true, false, mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            mobileIban, true, false, mobileStatus));
                } else {
                    newItems.add(ProxyLookupItem.createTextCellphoneButtonSingle(
                            getString(2131690522),
                            getString(2131690537),
                            getString(2131690416),
                            true,
                            mobileStatus));
                }

                String tmpNif = proxyLookupOutput.getNif();
                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, true, false, mobileStatus));
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690540),
                            tmpNif, true, false, mobileStatus));
                }

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690417),
                                    true,
                                    nifStatus));
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690416),
                                    true,
                                    nifStatus));
                }
            }

            // Pending mobile from an array response. A present number is stored in phone; a
            // deletable association also gets a double-button row before the image row.
            private void listMobilePending(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                String name = proxyLookupOutput.get(0).getNomeAssociado();
                if (!TextUtils.isEmpty(name)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690531),
                            name, false, false, mobileStatus));
                }

                String phoneNumber = proxyLookupOutput.get(0).getTelemovelAssociado();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phone = proxyLookupOutput.get(0).getTelemovelAssociado();
                    if (proxyLookupOutput.get(0).getPodeEliminarMobile()) {
                        newItems.add(ProxyLookupItem.createTextButtonDouble(getString(2131690522),
                                phoneNumber, getString(2131690424), getString(2131689902),
                                getString(2131690438), "", true));
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690422),
                                phoneNumber, 2131231148, getString(2131690010), false, mobileStatus));
                    } else {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690422),
                                phoneNumber, 2131231148, getString(2131690010), false, mobileStatus));
                    }
                }

                String mobileIban = proxyLookupOutput.get(0).getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690522),
                            mobileIban, true, false, mobileStatus));
                    // The button row is tagged with nifStatus, which at this point still holds the
                    // previous response's value, because it is set after the mobile switch.
                    newItems.add(
                            ProxyLookupItem.createButtonsCellphone(
                                    getString(2131690436),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131689614),
                                    true,
                                    false,
                                    nifStatus,
                                    mobileIban,
                                    true));
                }
            }

            // A deletable pending NIF gets a double-button row, any other one an image row.
            private void listNifPending(List<GetMobileNIPCIBANOutput> proxyLookupOutput) {
                String tmpNif = proxyLookupOutput.get(0).getNif();
                if (!TextUtils.isEmpty(tmpNif)) {
                    if (proxyLookupOutput.get(0).getPodeEliminarNIF()) {
                        newItems.add(ProxyLookupItem.createTextButtonDouble(getString(2131690533),
                                tmpNif, getString(2131690424), getString(2131689902),
                                getString(2131690438), "", true));
                    } else {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690533),
                                tmpNif, 2131231148, getString(2131690542), false, nifStatus));
                    }
                }

                String nifIban = proxyLookupOutput.get(0).getIbanAssociacaoNIF();
                // An IBAN with delete permission adds an image row plus a VAT button row.
                // Otherwise a single image row is added, also when the IBAN is empty.
                if (!TextUtils.isEmpty(nifIban) && proxyLookupOutput.get(0).getPodeEliminarNIF()) {
                    newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                            nifIban, 2131231148, getString(2131690542), true, nifStatus));
                    newItems.add(
                            ProxyLookupItem.createButtonsVat(
                                    getString(2131690424),
                                    getString(2131689902),
                                    getString(2131690438),
                                    getString(2131689614),
                                    true, true, nifStatus, nifIban, true));
                } else if (!TextUtils.isEmpty(nifIban)) {
                    newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                            nifIban, 2131231148, getString(2131690010), true, nifStatus));
                } else {
                    newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                            nifIban, 2131231148, getString(2131690010), true, nifStatus));
                }
            }

            // Active NIF from an object response. A present IBAN is shown as text plus a VAT
            // button row only when getPodeEliminarNIF is true, and adds no rows otherwise. A
            // missing IBAN gives a single VAT button row.
            private void showNifActive(GetMobileNIPCIBANOutput proxyLookupOutput) {
                binding.firstLabel.setText(getText(2131690536));

                String tmpNif = proxyLookupOutput.getNif();
                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, true, false, nifStatus));
                    // A present NIF also copies the mobile number from the response into phone.
                    phone = proxyLookupOutput.getTelemovelAssociado();
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            getString(2131690540), false, false, nifStatus));
                }

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    if (proxyLookupOutput.getPodeEliminarNIF()) {
                        newItems.add(ProxyLookupItem.createText(getString(2131690522),
                                nifIban, true, false, nifStatus));
                        newItems.add(
                                ProxyLookupItem.createButtonsVat(
                                        getString(2131690424),
                                        getString(2131689902),
                                        getString(2131690438),
                                        getString(2131690567),
                                        false, false, nifStatus, nifIban, true));
                    }
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    nifIban,
                                    getString(2131690416),
                                    false,
                                    nifStatus));
                }
            }

            // The label is chosen as in addNifPending. A present IBAN always gets an image row and
            // a VAT button row; a missing one gets a single VAT button row.
            private void showNifPending(GetMobileNIPCIBANOutput proxyLookupOutput) {
                if (mobileStatus.startsWith("P")) {
                    binding.firstLabel.setText(getText(2131690542));
                } else {
                    binding.firstLabel.setText(getText(2131690415));
                }

                String tmpNif = proxyLookupOutput.getNif();
                if (!TextUtils.isEmpty(tmpNif)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            tmpNif, false, false, nifStatus));
                } else {
                    newItems.add(ProxyLookupItem.createText(getString(2131690533),
                            getString(2131690540), false, false, nifStatus));
                }

                String nifIban = proxyLookupOutput.getIbanAssociacaoNIF();
                if (!TextUtils.isEmpty(nifIban)) {
                    // The button row's last argument is true only when neither delete nor modify
                    // is allowed. Example: delete false and modify true give false.
                    if (!proxyLookupOutput.getPodeEliminarNIF() && !proxyLookupOutput.getPodeModificarNIF()) {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                                nifIban, 2131231148, getString(2131690542), true, nifStatus));
                        newItems.add(
                                ProxyLookupItem.createButtonsVat(
                                        getString(2131690424),
                                        getString(2131689902),
                                        getString(2131690438),
                                        getString(2131689614),
                                        true, false, nifStatus, nifIban, true));
                    } else {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                                nifIban, 2131231148, getString(2131690542), true, nifStatus));
                        newItems.add(
                                ProxyLookupItem.createButtonsVat(
                                        getString(2131690424),
                                        getString(2131689902),
                                        getString(2131690438),
                                        getString(2131689614),
                                        true, false, nifStatus, nifIban, false));
                    }
                } else {
                    newItems.add(
                            ProxyLookupItem.createTextVatButtonSingle(
                                    getString(2131690522),
                                    getString(2131690537),
                                    getString(2131690416),
                                    false,
                                    nifStatus));
                }
            }

            // Pending mobile from an object response: name and phone rows, with the number stored
            // in phone. A present IBAN gets an image row and a cellphone button row; a missing one
            // gets a single cellphone button row.
            private void showMobilePending(GetMobileNIPCIBANOutput proxyLookupOutput) {
                String name = proxyLookupOutput.getNomeAssociado();
                if (!TextUtils.isEmpty(name)) {
                    newItems.add(ProxyLookupItem.createText(getString(2131690531),
                            name, false, false, mobileStatus));
                }

                String phoneNumber = proxyLookupOutput.getTelemovelAssociado();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phone = phoneNumber;
                    newItems.add(ProxyLookupItem.createText(getString(2131690422),
                            phoneNumber, true, false, mobileStatus));
                }

                String mobileIban = proxyLookupOutput.getIbanAssociacaoMobile();
                if (!TextUtils.isEmpty(mobileIban)) {
                    // Opposite of showNifPending: the last argument is false only when neither
                    // delete nor modify is allowed, and true otherwise.
                    if (!proxyLookupOutput.getPodeEliminarMobile() && !proxyLookupOutput.getPodeModificarMobile()) {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                                mobileIban, 2131231148, getString(2131690010), true, mobileStatus));
                        newItems.add(
                                ProxyLookupItem.createButtonsCellphone(
                                        getString(2131690436),
                                        getString(2131689902),
                                        getString(2131690438),
                                        getString(2131689614),
                                        true, false, mobileStatus, mobileIban, false));
                    } else {
                        newItems.add(ProxyLookupItem.createTextImageText(getString(2131690522),
                                mobileIban, 2131231148, getString(2131690010), true, mobileStatus));
                        newItems.add(
                                ProxyLookupItem.createButtonsCellphone(
                                        getString(2131690436),
                                        getString(2131689902),
                                        getString(2131690438),
                                        getString(2131689614),
                                        true, false, mobileStatus, mobileIban, true));
                    }
                } else {
                    newItems.add(ProxyLookupItem.createTextCellphoneButtonSingle(
                            getString(2131690522),
                            getString(2131690537),
                            getString(2131690416),
                            false,
                            mobileStatus));
                }

                if (proxyLookupOutput.getListaAssoc() != null) {
                    associations = proxyLookupOutput.getListaAssoc();
                }
            }

        };
    }

    /**
     * Error path of addProxyAssociation. Whatever alert is shown, the handler then sets mode to
     * "C", clears newItems and associations, reloads and closes the dialog.
     */
    private BBVARequestListenerError createModifyErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(final List<CodigoDescricao> errorCode) {

                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errorCode));

                isLoading = false;

                List<AlertMessage> messages = new ArrayList<>();

                // A null list is shown as a confirmation alert rather than an error. An empty list
                // shows the default message.
                if (errorCode == null) {
                    messages.add(new AlertMessage(
                            getString(2131689978) + "\n\n",
                            AlertBuilder.AlertType.CONFIRMATION));
                    AlertBuilder.showWithOptions(getActivity(),
                            new AlertBuilder.AlertOptions().setAlerts(messages));
                } else {
                    if (errorCode.isEmpty()) {
                        AppUtils.showDefaultMessage(getActivity());
                    } else if (AppUtils.isKnownRejectionCode(errorCode.get(0).getCodigo())) {
                        messages.add(new AlertMessage(
                                AppUtils.getErrorCodeMessage(
                                        getContext(), errorCode.get(0).getCodigo(), false),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else if (errorCode.get(0).getCodigo().contains("500")
                            || errorCode.get(0).getCodigo().contains("505")) {
                        messages.add(new AlertMessage(getString(2131690409),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else {
                        AppUtils.showCodeList(getActivity(), errorCode);
                    }
                }

                // The reload runs after the alert, so the list is rebuilt with key "C" whatever
                // the error was.
                mode = "C";
                newItems.clear();
                associations.clear();
                loadAssociations(mode, false);
                dismissDialog();
            }

            // Transport failure: the default message is followed by a second alert, then the same
            // reset and reload. isLoading is not changed in this branch.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.warning(screenTag, "Unexpected error type: VolleyError" + error);
                AppUtils.handleRequestError(error, getActivity(), screenTag);

                hideProgressOverlay();

                AppUtils.showDefaultMessage(getActivity());

                List<AlertMessage> messages = new ArrayList<>();

                // A null error gives a confirmation built from two strings; any other error gives
                // a fixed error string.
                if (error == null) {
                    messages.add(new AlertMessage(
                            getString(2131689978)
                                    + "\n\n"
                                    + getString(2131690546),
                            AlertBuilder.AlertType.CONFIRMATION));
                } else {
                    messages.add(new AlertMessage(getString(2131690519),
                            AlertBuilder.AlertType.ERROR));
                }

                AlertBuilder.showWithOptions(getActivity(),
                        new AlertBuilder.AlertOptions().setAlerts(messages));

                mode = "C";
                newItems.clear();
                associations.clear();
                loadAssociations(mode, false);
                dismissDialog();
            }
        };

    }

    /**
     * Success path of addProxyAssociation. Both shapes clear isLoading and reload with key "C";
     * only the object shape also hides the overlay and closes the dialog.
     */
    private BBVARequestListenerJSON createModifyListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray on " +
                        "getAssociationCompletedListener");
                isLoading = false;
                mode = "C";
                loadAssociations(mode, false);
            }

            @Override
            public void onResponse(JSONObject response) {

                hideProgressOverlay();
                isLoading = false;
                mode = "C";
                loadAssociations(mode, false);
                dismissDialog();
            }
        };
    }

    /**
     * Error path of the SMS description requests. It selects the left toolbar button again, hides
     * the overlay and banner, and shows an alert chosen from the first code.
     */
    private BBVARequestListenerError createEmailErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCode) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                AppLog.debug(getScreenTag(), "Error retrieving emails information: " +
                        AppUtils.joinCodes(errorCode));

                hideProgressOverlay();
                hideDialogBanner();
                if (!errorCode.isEmpty()) {
                    List<AlertMessage> messages = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(errorCode.get(0).getCodigo())) {
                        messages.add(new AlertMessage(
                                AppUtils.getErrorCodeMessage(
                                        getContext(), errorCode.get(0).getCodigo(), false),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else if (errorCode.get(0).getCodigo().contains("500") || errorCode.get(0)
                            .getCodigo().contains("505")) {
                        messages.add(new AlertMessage(getString(2131690409),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else {
                        AppUtils.showCodeList(getActivity(), errorCode);
                    }
                } else {
                    // Only an empty code list, or a transport failure below, also closes the
                    // dialog; a coded error leaves it open behind the alert.
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                AppUtils.handleRequestError(error, getActivity(), screenTag);

                dismissDialog();
                hideProgressOverlay();
                hideDialogBanner();

                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Error path of requestUnmaskDescription, handled the same way as the SMS error listener,
     * including which cases close the dialog.
     */
    private BBVARequestListenerError createUnmaskErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCode) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                AppLog.debug(getScreenTag(), "Error retrieving emails information: " +
                        AppUtils.joinCodes(errorCode));

                hideProgressOverlay();
                hideDialogBanner();
                if (!errorCode.isEmpty()) {
                    List<AlertMessage> messages = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(errorCode.get(0).getCodigo())) {
                        messages.add(new AlertMessage(
                                AppUtils.getErrorCodeMessage(
                                        getContext(), errorCode.get(0).getCodigo(), false),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else if (errorCode.get(0).getCodigo().contains("500") || errorCode.get(0)
                            .getCodigo().contains("505")) {
                        messages.add(new AlertMessage(getString(2131690409),
                                AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(),
                                new AlertBuilder.AlertOptions().setAlerts(messages));
                    } else {
                        AppUtils.showCodeList(getActivity(), errorCode);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                AppUtils.handleRequestError(error, getActivity(), screenTag);

                dismissDialog();
                hideProgressOverlay();
                hideDialogBanner();

                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Used when the user has no proxy lookup access, so popBack cannot be triggered from the
     * toolbar.
     */
    private void hideLeftToolbarItem() {
        new ToolbarConfig.ToolbarButtonBuilder(getActivity()).setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setVisibility(View.GONE).apply();
    }

    private void showLeftToolbarItem() {
        new ToolbarConfig.ToolbarButtonBuilder(getActivity()).setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setVisibility(View.VISIBLE).apply();
    }

    /**
     * An unmask response turns the button off and the next load turns it back on.
     */
    private void setLeftToolbarEnabled(boolean enabled) {
        new ToolbarConfig.ToolbarButtonBuilder(getActivity()).setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setEnabled(enabled).apply();
    }

    /**
     * Shows the overlay, then fetches with key as both the request key and the listener's mode.
     * updateList becomes the listener's second argument.
     */
    private void loadAssociations(String key, boolean updateList) {
        showProgressOverlay();
        ServiceRequests.fetchProxyAssociations(createLoadListener(key, updateList),
                createLoadErrorListener(), key, getScreenTag());
    }

    /**
     * Requests the unmask description. Its response opens the UNMASK code dialog; callers show the
     * progress overlay before calling.
     */
    private void startUnmask() {
        new ContactosChangeInput().setChangeContacts(true);
        ServiceRequests.requestUnmaskDescription(createUnmaskListener(), createUnmaskErrorListener(),
                getScreenTag());
    }

    /**
     * Example: after an unmask response isLoading is true, so a tap sets mode "L" and loads, and
     * that response opens the account dialog. Before any unmask, the tap asks for the description
     * and a code dialog follows. vatMode reaches the load listener only as its second argument.
     */
    private void updateRadioDialogFor(boolean clear, boolean vatMode) {
        if (isLoading) {
            showProgressOverlay();
            mode = "L";
            loadAssociations("L", vatMode);
        } else {
            showProgressOverlay();
            startUnmask();
        }
    }

    /**
     * Title and message go into one confirmation alert, separated by a blank line. An empty
     * message leaves only the title and the blank line.
     */
    private void showMessage(String title, String message) {
        List<AlertMessage> messages = new ArrayList<>();

        messages.add(new AlertMessage(title + "\n\n" + message,
                AlertBuilder.AlertType.CONFIRMATION));

        AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions()
                .setAlerts(messages));
    }

    /**
     * Handles the SMS and delete-SMS responses. It reads "descricao" from the first array element,
     * stores it in description, and opens the code dialog for operation with name as the
     * association name. UNMASK and CONFIRM open nothing.
     */
    private BBVARequestListenerJSON createDescriptionListener(Operation operation, String name) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray contactsResponse) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                if (contactsResponse != null) {
                    final String resultDescription;

                    // An empty array, or a first element without "descricao", throws
                    // JSONException. The catch hides the overlay, shows the default message and
                    // returns before description changes.
                    try {
                        resultDescription = contactsResponse.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }

                    description = resultDescription;

                    switch (operation) {
                        case ASSOCIATE:
                            showActionDialog(description, Operation.ASSOCIATE, name);
                            break;
                        case UNMASK:
                            break;
                        case MODIFY:
                            showActionDialog(description, Operation.MODIFY, name);
                            break;
                        case DELETE:
                            showActionDialog(description, Operation.DELETE, name);
                            break;
                        case CONFIRM:
                            break;
                    }
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Parses the response like the description listener, but the code dialog always opens as
     * UNMASK with an empty name.
     */
    private BBVARequestListenerJSON createUnmaskListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray contactsResponse) {

                ToolbarConfig.setLeftSelected(getActivity(), true);

                if (contactsResponse != null) {
                    final String resultDescription;

                    try {
                        resultDescription = contactsResponse.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }

                    description = resultDescription;

                    showActionDialog(description, Operation.UNMASK, "");

                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Selects both the code dialog's message and the request sent on confirm. CONFIRM has no case
     * in handleDialogConfirm, so it sends nothing.
     */
    enum Operation {UNMASK, MODIFY, DELETE, ASSOCIATE, CONFIRM}

    /**
     * Every caller shows the progress overlay before its request, so the overlay is hidden here
     * once the response has arrived. The dialog is stored in progressDialog before it is shown.
     */
    private void showActionDialog(String description, Operation operation, String name) {

        hideProgressOverlay();

        DialogFactory.DialogBuilder dialogBuilder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                        .setSize(DialogFactory.DialogSize.FULLSCREEN)
                        .setTitle(getString(2131690543));

        // MODIFY, ASSOCIATE and DELETE share one message; UNMASK puts another string before it.
        switch (operation) {
            case MODIFY:
            case ASSOCIATE:
            case DELETE:
                dialogBuilder.setMessage(getString(2131690188));
                break;
            case UNMASK:
                dialogBuilder.setMessage(getString(2131690714)
                        + "\n\n" + getString(2131690188));
                break;
            default:
                break;
        }

        // The extra button's callback does nothing here. Confirm reads the typed code in
        // handleDialogConfirm.
        dialogBuilder.setExtraButton(dialog -> ignoreDialog(dialog));

        dialogBuilder.addButton(dialog -> handleDialogConfirm(
                operation, dialogBuilder, description,
                name, dialog), getString(2131690740));

        (progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder)).show();

    }

    /**
     * Callback for the code dialog's extra button; it performs no action.
     */
    private static void ignoreDialog(Dialog dialog) {
        // no action
    }

    /**
     * Reads the typed code and sends the request for operation, passing the stored description.
     */
    private void handleDialogConfirm(Operation operation, DialogFactory.DialogBuilder dialogBuilder, String description, String name, Dialog dialog) {
        String code = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        // An empty code shows an information alert attached to the dialog and sends nothing, so
        // the user can type again.
        if (TextUtils.isEmpty(code)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(2131690688), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }
        switch (operation) {
            case MODIFY:
                dialogBuilder.setMessage(getString(2131690712) + "\n\n" + getString(2131690188));
                Log.d(screenTag, "addAssociationBBVAInfo ");
                // name is the row description or the picked IBAN. The fourth argument is always
                // false for a modify, and confirmEnabled goes with the request.
                ServiceRequests.addProxyAssociation(createModifyListener(), createModifyErrorListener(),
                        name, false, code, description, confirmEnabled, getScreenTag());
                break;

            case ASSOCIATE:
                dialogBuilder.setMessage(getString(2131690712) + "\n\n" + getString(2131690188));
                // ASSOCIATE and UNMASK send the same request, with strHash from the last load.
                ServiceRequests.unmaskProxyData(createAssociateListener(operation),
                        createAssociateErrorListener(), code, description, strHash, getScreenTag());
                break;

            case DELETE:
                // Example: mobileStatus "PA" with nifStatus "A" gives pending true; "A" with "I"
                // gives false.
                boolean pending = mobileStatus.startsWith("P") || nifStatus.startsWith("P");
                dialogBuilder.setMessage(getString(2131690713) + "\n\n" + getString(2131690188));
                ServiceRequests.deleteProxyAssociation(createDeleteListener(), createDeleteErrorListener(),
                        name, pending, code, description, confirmEnabled, getScreenTag());
                break;

            case UNMASK:
                dialogBuilder.setMessage(getString(2131690714) + "\n\n" + getString(2131690188));
                ServiceRequests.unmaskProxyData(createAssociateListener(operation),
                        createAssociateErrorListener(), code, description, strHash, getScreenTag());
                break;

            default:
                break;
        }
    }

    /**
     * Confirm button of the account dialog. With a radio button checked, its text (an IBAN)
     * becomes the name of a MODIFY SMS request keyed by phone, or by nif when phone is empty. The
     * dialog is dismissed whether or not anything was checked.
     */
    private void onAccountSelected(String phoneNumber, String nifNumber, Dialog dialog) {
        RadioGroup group = (RadioGroup) dialog.findViewById(2131297154);
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (checkedRadioButtonId != -1) {
            // The checked id is resolved back to its child button to read the IBAN text shown on
            // it.
            String iban = ((RadioButton) group.getChildAt(group.indexOfChild(group.findViewById(checkedRadioButtonId))))
                    .getText().toString();
            String key = firstNonEmpty(phoneNumber, nifNumber);
            // The description response opens the MODIFY code dialog with this IBAN as name, so the
            // later addProxyAssociation call sends it.
            ServiceRequests.sendProxyAddAssociationSms(createDescriptionListener(Operation.MODIFY, iban),
                    createEmailErrorListener(), iban, key, getScreenTag());
        }
        dialog.dismiss();
    }

    /**
     * Example: with the active button's id 42 in selectedRadioId, checking 42 disables confirm and
     * checking 43 enables it. A cleared group (-1) always disables it.
     */
    private void onRadioCheckedChanged(Button button, RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            button.setEnabled(checkedId != selectedRadioId.intValue());
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * Value mapper for distinctByIban; returns its argument.
     */
    private static AssociacaoMobileNIPCIBANOutput identity(AssociacaoMobileNIPCIBANOutput output) {
        return output;
    }

    /**
     * Merge rule for two associations sharing an IBAN: first if its NIF flag equals vatMode, else
     * second if its flag does, else first. Example: vatMode true, first false, second true gives
     * second.
     */
    private static AssociacaoMobileNIPCIBANOutput pickAssociation(boolean vatMode,
            AssociacaoMobileNIPCIBANOutput first, AssociacaoMobileNIPCIBANOutput second) {
        if (first.getNif() == vatMode) {
            return first;
        }
        if (second.getNif() == vatMode) {
            return second;
        }
        return first;
    }

    // Keeps one association per IBAN, preferring the one whose NIF flag matches vatMode
    private List<AssociacaoMobileNIPCIBANOutput> distinctByIban(List<AssociacaoMobileNIPCIBANOutput> list,
            boolean vatMode) {
        // On API 24 and later duplicates are merged by Collectors.toMap, and the result follows
        // the map's value order, which need not match the input order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new ArrayList<>(list.stream()
                    .collect(Collectors.toMap(AssociacaoMobileNIPCIBANOutput::getIban, output -> identity(output),
                            (first, second) -> pickAssociation(vatMode, first, second))).values());
        }
        // Older versions receive the list unchanged, duplicates included.
        return list;
    }

    /**
     * Returns the first non-empty argument, or "" when both are empty. Example: ("", "912") gives
     * "912".
     */
    private String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        return "";
    }

    /**
     * Adds one radio button per association, labelled with its IBAN and given a fresh view id.
     * Active associations update selectedRadioId, and one is checked when its IBAN equals
     * selectedIban. The confirm button's starting state is set last.
     */
    private void populateRadioGroup(Dialog dialog, String selectedIban, List<AssociacaoMobileNIPCIBANOutput> list) {
        View confirmButton = (Button) dialog.findViewById(R.id.proxy_lookup_diff_button);
        RadioGroup group = (RadioGroup) dialog.findViewById(2131297154);
        group.setVisibility(View.VISIBLE);
        boolean hasActive = false;
        for (AssociacaoMobileNIPCIBANOutput output : list) {
            RadioButton button = new RadioButton(getContext());
            button.setText(output.getIban());
            button.setId(View.generateViewId());
            // Each active association overwrites selectedRadioId, so with two active rows the
            // second one's button id is kept.
            if (output.getCodEstadoAssociacao() != null && output.getCodEstadoAssociacao().equals("A")) {
                selectedRadioId = button.getId();
                // A button checked before addView becomes the RadioGroup's checked id once it is
                // added.
                if (output.getIban().equals(selectedIban)) {
                    button.setChecked(true);
                }
                hasActive = true;
            }
            group.addView(button);
        }
        // Only active rows are checked in this loop, so such a check always comes with hasActive
        // true and leaves confirm disabled. onRadioCheckedChanged enables it later when another
        // IBAN is picked.
        if (group.getCheckedRadioButtonId() != -1) {
            if (hasActive) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Builds the IBAN picker. A non-empty list gets select and close buttons, a title chosen by
     * vatMode and the de-duplicated radio buttons. An empty list gets one close button, a
     * different title and no same button. The radio listener is attached after either branch, and
     * the dialog is shown last.
     */
    private void showAccountDialog(List<AssociacaoMobileNIPCIBANOutput> list, boolean vatMode,
            String phoneNumber, String nifNumber, String selectedIban) {
        DialogFactory.DialogBuilder dialogBuilder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.PROXY_LOOKUP_ACCOUNT)
                        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                        .setTitle(getString(2131690411));
        Dialog dialog;
        // The list is tested before the dialog is built because the buttons must be on the builder
        // before createDialog.
        if (!list.isEmpty()) {
            dialogBuilder.addButton(shown -> onAccountSelected(phoneNumber, nifNumber, shown),
                    requireContext().getString(2131690410));
            dialogBuilder.addButton(Dialog::dismiss, requireContext().getString(2131690544));
            dialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
            TextView titleView = (MyTextView) dialog.findViewById(2131297129);
            titleView.setText(getString(2131690413));
            // The second setText replaces the first, so the title is one string resource when
            // vatMode is false and another when it is true.
            titleView.setText(getString(!vatMode ? 2131690412 : 2131690413));
            populateRadioGroup(dialog, selectedIban, distinctByIban(list, vatMode));
        } else {
            // With no associations only a dismiss button is offered, so onAccountSelected can
            // never run.
            dialogBuilder.addButton(Dialog::dismiss, requireContext().getString(2131689686));
            dialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
            TextView titleView = (MyTextView) dialog.findViewById(2131297129);
            dialog.findViewById(R.id.proxy_lookup_same_button).setVisibility(View.GONE);
            titleView.setText(getString(2131690534));
        }
        // The checked-change listener is attached after populateRadioGroup, so checks made while
        // filling the group do not run onRadioCheckedChanged.
        Button button = (Button) dialog.findViewById(R.id.proxy_lookup_diff_button);
        ((RadioGroup) dialog.findViewById(2131297154))
                .setOnCheckedChangeListener((group, checkedId) -> onRadioCheckedChanged(button, group, checkedId));
        dialog.show();
    }

    /**
     * Success path of deleteProxyAssociation. Both shapes show a confirmation, clear isLoading,
     * reset mode to "C", empty both row lists, reload and close the dialog.
     */
    private BBVARequestListenerJSON createDeleteListener() {

        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");

                isLoading = false;

                showMessage(getString(2131689978), "");
                mode = "C";
                newItems.clear();
                // items is cleared as well, so after a delete no rows from the last unmask remain
                // for refreshAssociations until another unmask.
                items.clear();
                loadAssociations(mode, false);
                dismissDialog();
            }

            // Only the object shape hides the overlay first; the reload shows it again in both
            // shapes.
            @Override
            public void onResponse(JSONObject response) {

                hideProgressOverlay();

                showMessage(getString(2131689978), "");
                isLoading = false;
                mode = "C";
                newItems.clear();
                items.clear();
                loadAssociations(mode, false);
                dismissDialog();
            }
        };
    }

    /**
     * Error path of deleteProxyAssociation. The alert is chosen as in the modify error listener,
     * then mode becomes "C" and the list reloads. Unlike the success path, newItems, items and
     * isLoading are not changed.
     */
    private BBVARequestListenerError createDeleteErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCode) {

                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error retrieving information: " +
                        AppUtils.joinCodes(errorCode));

                List<AlertMessage> messages = new ArrayList<>();

                if (errorCode == null) {
                    messages.add(new AlertMessage(
                            getString(2131689978) + "\n\n",
                            AlertBuilder.AlertType.CONFIRMATION));
                    AlertBuilder.showWithOptions(getActivity(),
                            new AlertBuilder.AlertOptions().setAlerts(messages));
                } else if (errorCode.isEmpty()) {
                    AppUtils.showDefaultMessage(getActivity());
                } else if (AppUtils.isKnownRejectionCode(errorCode.get(0).getCodigo())) {
                    messages.add(new AlertMessage(
                            AppUtils.getErrorCodeMessage(
                                    getContext(), errorCode.get(0).getCodigo(), false),
                            AlertBuilder.AlertType.ERROR));
                    AlertBuilder.showWithOptions(getActivity(),
                            new AlertBuilder.AlertOptions().setAlerts(messages));
                } else if (errorCode.get(0).getCodigo().contains("500") || errorCode.get(0)
                        .getCodigo().contains("505")) {
                    messages.add(new AlertMessage(getString(2131690409),
                            AlertBuilder.AlertType.ERROR));
                    AlertBuilder.showWithOptions(getActivity(),
                            new AlertBuilder.AlertOptions().setAlerts(messages));
                } else {
                    AppUtils.showCodeList(getActivity(), errorCode);
                }

                // The load that follows rebuilds newItems with key "C", while items keeps the rows
                // from the last unmask.
                mode = "C";
                loadAssociations(mode, false);
                dismissDialog();
            }

            // Transport failure: handled by AppUtils, then the default message, then the same "C"
            // reload and dialog close.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.warning(screenTag, "Unexpected error type: VolleyError" + error);

                AppUtils.handleRequestError(error, getActivity(), screenTag);

                hideProgressOverlay();

                AppUtils.showDefaultMessage(getActivity());

                mode = "C";
                loadAssociations(mode, false);
                dismissDialog();
            }
        };
    }
}
