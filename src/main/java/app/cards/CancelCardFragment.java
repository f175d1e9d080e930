/*
 * Runs the card cancellation screen: on view creation it reads the card number, label and type
 * from the arguments, fills the heading, and requests a list of code/description reasons that
 * fills the spinner. Confirm opens a PIN dialog; a non-empty entry sends the cancel request with
 * the card number, the entry, the selected reason's code and the card type code. A parsed success
 * response shows the result texts, hides the form, exposes a receipt link and sets `cancelled`,
 * which changes what back press does. `options` must stay index-aligned with the spinner, and
 * `progressDialog` is shared with the cancel error listener.
 */
package app.cards;

import app.databinding.DetailFormBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.ui.list.StringSpinnerAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CancelarCartaoDravizoInput;
import com.rensatec.mobile.pt.cartoes.beans.CancelarCartaoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import app.analytics.ServiceRequests;
import app.analytics.SessionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelCardFragment extends BaseFragment {

    /**
     * Read from the arguments as a Serializable with no default; its code is sent with the cancel
     * request and picks the credit or debit title in setupView.
     */
    private CardType cardType;

    DetailFormBinding binding;

    private String cardNumber;
    private String cardLabel;

    /**
     * Same order as the spinner entries, so a spinner position is used directly as an index here;
     * replaced wholesale by the options listener.
     */
    private List<CodigoDescricao> options = new ArrayList<>();

    /**
     * Set only when a cancel response parses to an output object; consumeBackPress reads it to
     * decide between blocking back and finishing the activity.
     */
    private boolean cancelled = false;

    public CancelCardFragment() {
        setScreenTag(CancelCardFragment.class.getSimpleName());
    }

    private void populateSpinner() {
        MySpinner typeSpinner = binding.typeSpinner;

        // Names are copied in list order so spinner position N shows the description of
        // options.get(N).
        String[] names = new String[options.size()];
        int i = 0;
        for (CodigoDescricao codigo : options) {
            names[i] = codigo.getDescricao();
            i++;
        }

        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, names);
        typeSpinner.setSelection(0);
        typeSpinner.setAdapter(adapter);

        // Closes the overlay shown in onViewCreated once the reasons are on screen.
        hideProgressOverlay();
    }

    private BBVARequestListenerError buildCancelErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                hideProgressOverlay();

                AppLog.debug(getScreenTag(), "Error canceling card: " + AppUtils.joinCodes(errors));

                hideDialogBanner();

                // When the codes contain the special code the PIN dialog is not dismissed here, so
                // the codes can be shown inside it below if `progressDialog` is still set.
                if (!AppUtils.containsSpecialCode(errors)) {
                    dismissDialog();
                }

                // The first else belongs to the inner null check and the second to the emptiness
                // check, so an empty error list gives the default message.
                if (!errors.isEmpty())
                    if (progressDialog == null) {
                        AppUtils.showCodeList(getActivity(), errors);
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
                    }
                else
                    AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();

                // Transport failures always dismiss the dialog and end with the default message,
                // unlike service errors above.
                AppUtils.handleRequestError(error, getActivity(), screenTag);

                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private BBVARequestListenerJSON buildCancelResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgressOverlay();

                CancelarCartaoOutput output = null;

                // A null response leaves output null, which falls through to the default message.
                if (response != null)
                    output = AppUtils.parseJsonObject(response, CancelarCartaoOutput.class);

                if (output != null) {
                    // From here on back press finishes the activity instead of showing the generic
                    // error.
                    cancelled = true;

                    List<AlertMessage> messages = new ArrayList<>();
                    messages.add(new AlertMessage(getString(R.string.toast_card_action_alert_success),
                            AlertBuilder.AlertType.CONFIRMATION));

                    binding.contentLayout.setVisibility(View.VISIBLE);

                    // Each result text replaces the layout's value only when it is non-empty.
                    if (!TextUtils.isEmpty(output.getAviso())) {
                        binding.statusText.setText(output.getAviso());
                    }

                    if (!TextUtils.isEmpty(output.getInformacao())) {
                        binding.dateText.setText(output.getInformacao());
                    }

                    if (!TextUtils.isEmpty(output.getMaisInformacao())) {
                        View v = binding.headerLayout;
                        v.setVisibility(View.VISIBLE);

                        MyTextView textView = v.findViewById(R.id.message);
                        textView.setText(output.getMaisInformacao());
                    }

                    final AlertBuilder.AlertOptions opts = new AlertBuilder.AlertOptions()
                            .setAlerts(messages)
                            .showInDialog();
                    AlertBuilder.showWithOptions(getActivity(), opts);

                    // Hiding and disabling the form controls leaves no way to submit a second
                    // cancellation from this screen.
                    binding.confirmButton.setVisibility(View.GONE);

                    binding.footerLayout.setVisibility(View.GONE);
                    binding.actionLayout.setVisibility(View.GONE);
                    binding.labelText.setVisibility(View.GONE);
                    binding.typeSpinner.setVisibility(View.GONE);
                    binding.typeSpinner.setEnabled(false);

                    // Effectively final copy so the click lambda below can capture it.
                    final CancelarCartaoOutput data = output;

                    // Looked up in the fragment's whole view rather than the binding, and only
                    // wired when the layout contains it.
                    LinearLayout l = requireView().findViewById(R.id.view_receipt);
                    if (l != null) {
                        l.setVisibility(View.VISIBLE);
                        l.setOnClickListener(v -> openReceipt(data, v));
                    }

                    // Drops the session data kept for the cards product group after a successful
                    // cancellation.
                    SessionUtils.clearSessionFor(SessionUtils.ProductGroup.CARDS);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                // Runs on both the success and the parse-failure paths, so the overlay and the PIN
                // dialog are closed either way.
                hideProgressOverlay();
                dismissDialog();
            }

            private void openReceipt(CancelarCartaoOutput data, View view) {
                // The receipt request is built from the hash returned in the cancel response.
                CancelarCartaoDravizoInput cancelInput = new CancelarCartaoDravizoInput(data.getStrHash(), "");

                ReceiptEmailDialog.showReceiptDialog(requireActivity(), cancelInput);
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Used for the reasons request, which runs before any PIN dialog exists, so it only hides the
     * overlay and shows the codes or the default message.
     */
    private BBVARequestListenerError buildCancelErrorListenerSimple() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(), "Error canceling card: " + AppUtils.joinCodes(errors));

                hideProgressOverlay();

                if (!errors.isEmpty())
                    AppUtils.showCodeList(getActivity(), errors);
                else
                    AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);

                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private BBVARequestListenerJSON buildLoadOptionsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                // A null response leaves the list empty and the spinner untouched; the confirm
                // path then falls into the position guard.
                options.clear();

                if (response != null) {
                    options = AppUtils.parseJsonArray(response, CodigoDescricao.class);

                    populateSpinner();
                }

                hideProgressOverlay();
            }
        };
    }

    /**
     * The overlay stays up under the PIN dialog until the cancel button, a response or an error
     * listener hides it.
     */
    private void onConfirmClick(View v) {
        showProgressOverlay();
        showPinDialog();
    }

    private void onPinDialogCancel(Dialog dialog) {
        hideProgressOverlay();
    }

    private void onPinDialogConfirm(Dialog dialog) {
        EditText pinInput = dialog.findViewById(R.id.forgot_security_input);

        String sms = pinInput.getText().toString();
        // An empty entry shows an alert inside the still-open dialog and sends nothing, letting
        // the user retry.
        if (TextUtils.isEmpty(sms)) {
            hideDialogBanner();

            AlertBuilder.AlertOptions opts = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.invalid_signature),
                            AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), opts);

            return;
        }

        AdapterView<?> typeSpinner = binding.typeSpinner;
        int position = typeSpinner.getSelectedItemPosition();
        // A position of -1 (nothing selected) or one past the list, as when the reasons never
        // loaded, aborts with the default message instead of indexing the list.
        if (position < 0 || position >= options.size()) {
            dismissDialog();
            hideProgressOverlay();
            AppUtils.showDefaultMessage(getActivity());
            return;
        }
        String code = options.get(position).getCodigo();

        // Fresh listeners are built per request, all bound to this fragment's views and state.
        ServiceRequests.cancelCard(buildCancelResponseListener(), buildCancelErrorListener(),
                cardNumber, sms, code, cardType.getCode(), getScreenTag());
    }

    public static CancelCardFragment newInstance(Intent intent) {
        CancelCardFragment fragment = new CancelCardFragment();

        // Intent extras become the arguments that are read back under the same keys in onViewCreated.
        fragment.setArguments(intent.getExtras());

        return fragment;
    }

    private void setupView() {
        if (getView() == null) return;

        String amount = getString(R.string.card_cancel_title) + " " + cardLabel;

        // A case-insensitive match with the app's current card number shows the title in the
        // description and hides the action layout; any other card hides the footer and titles by
        // type.
        if (cardNumber.equalsIgnoreCase(MyApp.getInstance().getCardNumber())) {
            binding.actionLayout.setVisibility(View.GONE);
            binding.descriptionText.setText(amount);
        } else {
            binding.footerLayout.setVisibility(View.GONE);
            binding.subtitleText.setText(amount);

            TextView titleText = binding.titleText;
            // Only the code "C" gives the credit card title; every other code gives the debit
            // title.
            if ("C".equals(cardType.getCode())) {
                titleText.setText(getString(R.string.label_credit_card));
            } else {
                titleText.setText(getString(R.string.title_debit_card));
            }
        }

        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void showPinDialog() {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.pin_title))
                .setMessage(getString(R.string.insert_card_pin));

        builder.setExtraButton(dialog -> onPinDialogCancel(dialog));
        builder.addButton(dialog -> onPinDialogConfirm(dialog), getString(R.string.space_validate));
        // Stored in the shared field so the cancel error listener can show codes inside this
        // dialog and dismissDialog can close it.
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_form, container, false);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onViewCreated reads from the arguments.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean consumeBackPress() {
        // Before a successful cancellation back press is consumed with a generic error; afterwards
        // the activity is finished and false is returned.
        if (!cancelled) {
            AppUtils.showGenericError(getActivity());
            return true;
        }

        requireActivity().finish();

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getView() == null) {
            return;
        }

        // The overlay covers the screen until the reasons listener or its error listener hides it.
        showProgressOverlay();

        // Missing card number or label default to an empty string; these must be set before
        // setupView reads them.
        cardNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
        cardLabel = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
        cardType = (CardType) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE");

        // Runs before the reasons request so the heading is filled while the list loads.
        setupView();

        ServiceRequests.fetchSimpleList(buildLoadOptionsListener(),
                buildCancelErrorListenerSimple(),
                getScreenTag());
    }
}
