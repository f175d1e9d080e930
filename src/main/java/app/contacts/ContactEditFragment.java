/*
 * Shows a two-panel form for adding a new service-payment contact or editing an existing one, and
 * submits it after a PIN is confirmed. onViewCreated reads the contact from the arguments, where a
 * non-empty alias means edit mode, binds the views in setupViews and then requests the
 * service-type list. Both panels and the submit button stay disabled until that list arrives. When
 * it does, a locally built entry is put at index 0, the spinner is filled and the form is enabled.
 * The submit button runs validateAndSubmit, which opens the PIN dialog; its confirm button builds
 * an add or modify request from the fields and the selected service type.
 */
package app.contacts;

import app.databinding.AbstractOperativeBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import app.ui.list.StringSpinnerAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoPageOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorPagInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ModificarContactoServInput;
import com.rensatec.mobile.pt.dadospessoais.beans.RecargaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses screenTag, progressDialog, arguments and the progress overlay helpers, none of which are
 * declared here, so they come from the class hierarchy.
 */
public class ContactEditFragment extends BaseContactFragment {
    /**
     * Defaults to true, so a missing contact argument and a contact with an empty alias both mean
     * add mode. It decides which request confirmPin sends and whether the spinner is locked.
     */
    private boolean isAddingContact = true;
    private ContactoPageOutput mContact;
    /**
     * Null until the service-type response arrives. After that, index 0 always holds the locally
     * added entry, so spinner positions map directly to list indices.
     */
    private List<RecargaOutput> mRecargas;
    /**
     * Set to the first entry on load and replaced by spinner selections. confirmPin and
     * onEntityPanelExpanded read it, so they depend on onRecargasLoaded having run first.
     */
    private RecargaOutput currentRecarga = null;
    private MyEditText alias_edit_text;
    private MyEditText entidade_edit_text;
    private MyEditText referencia_edit_text;

    private OperativePanelLayout panelEntidadeReferencia;
    private OperativePanelLayout addServiceOperativePanelLayout;

    private Button addContactButton;
    AbstractOperativeBinding binding;
    public ContactEditFragment() {
        super();
        setScreenTag(ContactEditFragment.class.getSimpleName());
    }


    /**
     * Hides the overlay first so it does not stay over the dialog. The dialog is kept in
     * progressDialog so that confirmPin can dismiss it.
     */
    private void showPopupPin() {
        hideProgressOverlay();

        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(mContact == null ? R.string.service_add : R.string.service_edit))
                .setMessage(getString(R.string.disclaimer_certificado_descargar_por));


        // The extra button's handler does nothing, so that button only closes or leaves the dialog
        // as DialogFactory defines it.
        dialogBuilder.setExtraButton(ContactEditFragment::ignoreDialog);
        dialogBuilder.addButton(this::confirmPin, getString(R.string.common_confirm));

        progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
        progressDialog.show();
    }

    /**
     * The label array is built in the same order as mRecargas, so the position i passed to
     * onItemSelected indexes mRecargas directly.
     */
    private void populateSpinner() {
        final String[] recargaDescricao = new String[mRecargas.size()];
        for (int i = 0; i < recargaDescricao.length; i++) {
            recargaDescricao[i] = mRecargas.get(i).getDescricao();
        }

        MySpinner recargaSpinner = binding.spinnerField;
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, recargaDescricao);
        recargaSpinner.setAdapter(adapter);

        recargaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentRecarga = mRecargas.get(i);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Add mode keeps index 0, the local entry. Edit mode picks the first entry whose id
        // matches the contact's service type, ignoring case, and stays at 0 if none matches; for
        // example, ids [PAGSER, A, B] with type "b" give index 2.
        int selectedIndex = 0;

        if (!isAddingContact) {
            // editing: preselect the contact's service type and lock the spinner
            for (int i = 0; i < mRecargas.size(); i++) {
                if (mRecargas.get(i).getId().equalsIgnoreCase(mContact.getTipoServico())) {
                    selectedIndex = i;
                    break;
                }
            }

            recargaSpinner.setEnabled(false);
        }

        recargaSpinner.setSelection(selectedIndex);
    }

    /**
     * Sends the typed entity code to the payment-entities lookup. The success listener ignores the
     * response, and a failure only shows a generic alert.
     */
    private void queryEntity() {
        ServiceRequests.fetchPaymentEntities(createEmptyJsonListener(), createAlertErrorListener(), entidade_edit_text.getText().toString(), getScreenTag());

    }

    private BBVARequestListenerJSON createEmptyJsonListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
            }
        };
    }

    private static void ignoreDialog(Dialog ignore) {
    }

    /**
     * Reads the PIN from the dialog's input. Add mode sends alias, entity, reference, service type
     * id and subtype. Edit mode is keyed by the contact's payment-service id and sends the subtype
     * but not the service type, which the locked spinner keeps fixed. The dialog is dismissed as
     * soon as the request call returns, not when the response arrives.
     */
    private void confirmPin(Dialog createPinDialog) {
        String pin = ((EditText) createPinDialog.findViewById(R.id.forgot_security_input)).getText().toString();

        if (isAddingContact) {
            ContactoUtilizadorPagInput input = new ContactoUtilizadorPagInput();
            input.setAlias(alias_edit_text.getText().toString());
            input.setEntidade(entidade_edit_text.getText().toString());
            input.setReferencia(referencia_edit_text.getText().toString());
            input.setTipoServico(currentRecarga.getId());
            input.setSubTipo(currentRecarga.getSubTipoId());
            input.setPin(pin);


            ServiceRequests.addPaymentContact(input, createResponseListener(), createErrorListener(), screenTag);
        } else {
            ModificarContactoServInput input = new ModificarContactoServInput();
            input.setAlias(alias_edit_text.getText().toString());
            input.setEntidade(entidade_edit_text.getText().toString());
            input.setReferencia(referencia_edit_text.getText().toString());
            input.setPagamentoServicoId(mContact.getPagamentoServicoId());
            input.setSubTipo(currentRecarga.getSubTipoId());
            input.setPin(pin);

            ServiceRequests.modifyServiceContact(input, createResponseListener(), createErrorListener(), screenTag);
        }

        progressDialog.dismiss();
    }

    private void onContinueClicked(View v) {
        validateAndSubmit();
    }

    /**
     * Looks up the entity only when focus leaves the field and the field holds text, so typing
     * never fires requests and an empty field is skipped.
     */
    private void onEntityFocusChanged(View entity, boolean newEntityFocus) {
        if (!newEntityFocus && !TextUtils.isEmpty(entidade_edit_text.getText().toString())) {
            queryEntity();
        }

    }

    /**
     * Called once from onViewCreated and again from onTitleUpdated as a retry. The overlay the
     * caller shows is hidden either by onRecargasLoaded or by the error listener.
     */
    private void loadRecargas() {
        ServiceRequests.fetchPlainEndpointC(createRecargaListener(), createRecargaErrorListener(), screenTag);
    }


    /**
     * Stores the bundle both as the fragment arguments and in the inherited arguments field.
     * onViewCreated uses requireArguments(), which throws if the bundle is null.
     */
    public static ContactEditFragment newInstance(Bundle bundle) {
        ContactEditFragment fragment = new ContactEditFragment();
        fragment.setArguments(bundle);
        fragment.arguments = bundle;
        return fragment;
    }

    /**
     * Checks only the entity. The alias is checked in validateAndSubmit before this runs, and the
     * reference is never required.
     */
    private List<String> validateFields() {
        List<String> erros = new ArrayList<>();

        if (TextUtils.isEmpty(entidade_edit_text.getText())) {
            entidade_edit_text.setError(true);
            erros.add(getString(R.string.wrong_entity));
        }

        return erros;
    }

    /**
     * Does nothing here; this screen shows loading with the progress overlay helpers.
     */
    @Override
    protected void hideLoading() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. The child views are read from binding later, in setupViews.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_info, container, false);
        return binding.getRoot();
    }

    /**
     * Requires mRecargas to be set and non-empty, which the prepended entry guarantees. The
     * default is picked before populateSpinner so that currentRecarga is valid even if no
     * selection callback fires. It then enables the panels and the button that setupViews
     * disabled.
     */
    protected void onRecargasLoaded() {
        currentRecarga = mRecargas.get(0);
        populateSpinner();

        panelEntidadeReferencia.setEnabled(true);
        addServiceOperativePanelLayout.setEnabled(true);
        addContactButton.setEnabled(true);

        hideProgressOverlay();
        panelEntidadeReferencia.expandIfCollapsed();
    }

    /**
     * Service errors with codes show those codes. Service errors with no codes, and transport
     * errors, offer an action carrying the default request-action key, which onTitleUpdated turns
     * into a reload. The overlay is hidden in every branch, but the form stays disabled.
     */
    protected BBVARequestListenerError createRecargaErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> statusCodes) {
                AppLog.debug(getScreenTag(), "Error retrieving transaction information: " + AppUtils.joinCodes(statusCodes));

                if (!statusCodes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), statusCodes);
                } else {
                    AppUtils.showActionButton(getActivity(), ContactEditFragment.this, "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT");
                }

                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showActionButton(getActivity(), ContactEditFragment.this, "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT");
                hideProgressOverlay();

            }
        };
    }

    /**
     * Both callbacks show the same generic alert, and only while the fragment is attached, because
     * getString and getActivity need a host.
     */
    protected BBVARequestListenerError createAlertErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> statusCodes) {
                if (isAdded())
                    AlertBuilder.show2(getActivity(), new AlertMessage(getString(R.string.error_generic_title), AlertBuilder.AlertType.INFORMATION_ALERT));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded())
                    AlertBuilder.show2(getActivity(), new AlertMessage(getString(R.string.error_generic_title), AlertBuilder.AlertType.INFORMATION_ALERT));
            }
        };
    }

    /**
     * The list endpoint is expected to return an array; an object response is only logged.
     */
    protected BBVARequestListenerJSON createRecargaListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                // Returns if the fragment was detached while the request ran, because getString
                // below needs a context.
                if (!isAdded())
                    return;
                mRecargas = AppUtils.parseJsonArray(response, RecargaOutput.class);

                // Puts a locally built entry at position 0. The list is then never empty, and this
                // entry becomes the default selection in add mode.
                RecargaOutput best = new RecargaOutput();
                best.setId("PAGSER");
                best.setDescricao(getString(R.string.check_validator_general));
                mRecargas.add(0, best);

                onRecargasLoaded();
            }
        };
    }

    /**
     * The order matters. The mode is decided before setupViews, which prefills fields only in edit
     * mode. setupViews runs before loadRecargas, so the panels and button exist when the response
     * enables them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a host, the form stays unbound and no request is sent.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        // A missing extra leaves mContact null, which keeps add mode.
        mContact = (ContactoPageOutput) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTACT");
        if (mContact != null) {
            isAddingContact = TextUtils.isEmpty(mContact.getAlias());
        }

        showProgressOverlay();

        setupViews();
        loadRecargas();
    }

    /**
     * Edit mode always prefills the alias, and fills the entity and reference only when they are
     * non-empty. Both panels and the button start disabled until the service types load.
     */
    public void setupViews() {

        alias_edit_text = binding.editFirst;
        entidade_edit_text = binding.editSecond;
        referencia_edit_text = binding.editThird;

        if (!isAddingContact) {
            alias_edit_text.setText(mContact.getAlias());

            if (!TextUtils.isEmpty(mContact.getEntidade()))
                entidade_edit_text.setText(mContact.getEntidade());
            if (!TextUtils.isEmpty(mContact.getReferencia()))
                referencia_edit_text.setText(mContact.getReferencia());
        }

        addContactButton = binding.buttonPrimary;
        panelEntidadeReferencia = binding.panelSecond;
        panelEntidadeReferencia.setEnabled(false);
        // Expanding or collapsing either panel refreshes a panel title. onEntityPanelExpanded
        // titles the service panel with the selected service, and onAliasPanelExpanded titles the
        // entity panel with the alias.
        panelEntidadeReferencia.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View header, View content) {
                onEntityPanelExpanded();
            }

            @Override
            public void onExpand(View header, View content) {
                onAliasPanelExpanded();
            }
        });
        addServiceOperativePanelLayout = binding.panelFirst;
        addServiceOperativePanelLayout.setEnabled(false);
        addServiceOperativePanelLayout.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View header, View content) {
                onAliasPanelExpanded();
                // Moving focus into the entity field means that leaving it later triggers the
                // lookup in onEntityFocusChanged.
                entidade_edit_text.requestFocus();
            }

            @Override
            public void onExpand(View header, View content) {
                onEntityPanelExpanded();
            }
        });

        addContactButton.setOnClickListener(this::onContinueClicked);
        addContactButton.setEnabled(false);

        entidade_edit_text.setOnFocusChangeListener(this::onEntityFocusChanged);


    }

    /**
     * Reads currentRecarga, which onRecargasLoaded sets before it enables the panels.
     */
    public void onEntityPanelExpanded() {
        //step2 - set spinner selected service
        addServiceOperativePanelLayout.setTitle(currentRecarga.getDescricao());
    }

    /**
     * Marks the alias field as an error whenever it is empty, then copies the alias, or an empty
     * string, into the entity panel title.
     */
    public void onAliasPanelExpanded() {
        if (alias_edit_text != null)
            alias_edit_text.setError(TextUtils.isEmpty(this.alias_edit_text.getText()));

        String title = !TextUtils.isEmpty(alias_edit_text.getText()) ? alias_edit_text.getText().toString() : ""; //send alias to be shown on next panel
        panelEntidadeReferencia.setTitle(title);

    }

    /**
     * Validation runs in two stages: the alias first, then the entity through validateFields only
     * if the alias passed. So only one stage's messages are shown at a time. The PIN dialog opens
     * only when both stages pass, and the request itself is sent from confirmPin.
     */
    public void validateAndSubmit() {

        List<String> list = new ArrayList<>();

        if (TextUtils.isEmpty(alias_edit_text.getText())) {
            alias_edit_text.setError(true);
            panelEntidadeReferencia.expandIfCollapsed();
            list.add(getString(R.string.add_service_empty_alias));
        } else if (!alias_edit_text.getText().toString().matches("^([a-zA-Z0-9\\s\\-.\u00c0\u00c8\u00cc\u00d2\u00d9\u00e0\u00e8\u00ec\u00f2\u00f9\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00c2\u00ca\u00ce\u00d4\u00db\u00e2\u00ea\u00ee\u00f4\u00fb\u00c3\u00d1\u00d5\u00e3\u00f1\u00f5\u00c4\u00cb\u00cf\u00d6\u00dc\u00e4\u00eb\u00ef\u00f6\u00fc\u00e7\u00c7\u00df\u00d8\u00f8\u00c5\u00e5\u00c6\u00e6\u00de\u00fe\u00d0\u00f0])*$")) {
            alias_edit_text.setError(true);
            panelEntidadeReferencia.expandIfCollapsed();
            list.add(getString(R.string.alias_error_message));
        }

        if (list.size() > 0) {
            AppUtils.showMessages(getActivity(), list);
        } else {
            list = validateFields();
            if (list.size() > 0) {
                panelEntidadeReferencia.expand();
                addServiceOperativePanelLayout.expandIfCollapsed();
                AppUtils.showMessages(getActivity(), list);

            } else {
                showPopupPin();
            }
        }

    }

    /**
     * Uses the edit title whenever a contact object was passed, even one with an empty alias that
     * puts the form in add mode.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitleResId(mContact == null ? R.string.service_add : R.string.service_edit);

        toolbarConfig.setCustomViewId(R.layout.menu_custom_toolbar);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        toolbarConfig.validate();

        return toolbarConfig;
    }

    /**
     * Reacts only to the key that createRecargaErrorListener passes to showActionButton. It shows
     * the overlay again and reloads the service types; any other message is ignored.
     */
    @Override
    public void onTitleUpdated(String message) {
        if (message.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            loadRecargas();
        }
    }
}
