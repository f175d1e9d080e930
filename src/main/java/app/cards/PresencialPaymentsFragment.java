/*
 * Screen for changing a card's in-person payment permission. The card fields come from the
 * arguments in onViewCreated, after the base class has bound its views. Its own bindViews then
 * pre-checks the radio that matches permissionStatus and disables that option. Choosing another
 * option sets a pair of "S"/"N" flags and enables save. Saving first fetches a description, which
 * becomes the signature id, then asks for an SMS key in a dialog. modifyPermissions finally sends
 * the request, and success sets confirmed, which lets the back press leave and finish the
 * activity.
 */
package app.cards;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.ModificarAccoesPossiveisInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.ServiceRequests;

public class PresencialPaymentsFragment extends AbstractCardFragment {

	/**
	 * Holds the button most recently checked in onPermissionChecked.
	 */
	RadioButton selectedRadio;

	/**
	 * These are written by newInstance and kept in the arguments, so each instance keeps its own
	 * values across recreation.
	 */
	private String cardNumber;
	private String cardName;
	private String cardLabel;
	/**
	 * Compared exactly against three literal strings in bindViews. Any other value leaves no
	 * option pre-checked and keeps the layout's enabled states.
	 */
	private String permissionStatus;

	/**
	 * Both flags stay null until a radio is chosen and are sent as they are by modifyPermissions.
	 * For example, "Permitir em Portugal e bloquear no estrangeiro" sets both to "S".
	 */
	private String presencialPayments;
	private String presencialPaymentsPort;

	/**
	 * Becomes true only after a successful modify response; consumeBackPress checks it.
	 */
	private boolean confirmed = false;

	public PresencialPaymentsFragment() {
		setScreenTag(CardActionsFragment2.class.getSimpleName());
	}

	/**
	 * This private method does not override the base bindViews. It runs after super.onViewCreated,
	 * so saveButton and permissionsGroup are already assigned. Save starts disabled until the user
	 * picks an option.
	 */
	private void bindViews() {
		saveButton.setEnabled(false);
		switch (permissionStatus){
			case "PERMITIDOS":
			    // Each case checks one child by index and disables one option by id while enabling
			    // the other two. The check happens before the listener is attached below, so the
			    // pre-selection does not call onPermissionChecked and save stays disabled.
			    permissionsGroup.check(permissionsGroup.getChildAt(0).getId());
			    permissionsGroup.findViewById(R.id.apenas_em_portugal).setEnabled(false);
                permissionsGroup.findViewById(R.id.permitir_portugal_bloquear_estrangeiro).setEnabled(true);
                permissionsGroup.findViewById(R.id.bloquear_todas).setEnabled(true);
				break;

            case "PERMITIDOS em Portugal":
			    permissionsGroup.check(permissionsGroup.getChildAt(1).getId());
                permissionsGroup.findViewById(R.id.apenas_em_portugal).setEnabled(true);
                permissionsGroup.findViewById(R.id.permitir_portugal_bloquear_estrangeiro).setEnabled(false);
                permissionsGroup.findViewById(R.id.bloquear_todas).setEnabled(true);
				break;

			case "BLOQUEADOS":
			    permissionsGroup.check(permissionsGroup.getChildAt(2).getId());
                permissionsGroup.findViewById(R.id.apenas_em_portugal).setEnabled(true);
                permissionsGroup.findViewById(R.id.permitir_portugal_bloquear_estrangeiro).setEnabled(true);
                permissionsGroup.findViewById(R.id.bloquear_todas).setEnabled(false);
				break;
		}
		permissionsGroup.setVisibility(View.VISIBLE);
		permissionsGroup.setOnCheckedChangeListener(this::onPermissionChecked);

		MyTextView permissionsTitle = (MyTextView) requireView().findViewById(R.id.presencial_permissions_title);
		// With a name, the title reads "<card_label> <name> <label>", for example "<card_label>
		// Main 0001". Without a name it is the card_label text alone.
		if (cardName != null) {
			permissionsTitle.setText(String.format(getString(R.string.card_label) + " %s %s", cardName, cardLabel));
		} else {
			permissionsTitle.setText(getString(R.string.card_label));
		}
		MyTextView presencialPaymentsTitle = (MyTextView) requireView().findViewById(R.id.presencial_title);
		presencialPaymentsTitle.setText(getString(R.string.presencial_title));
		titleView.setText(R.string.presencial_label);

		saveButton.setOnClickListener(this::onSaveClicked);
	}


	/**
	 * Opens the fullscreen SMS key dialog. The description is captured by the accept action and
	 * later sent as the signature id. It hides the overlay that onSaveClicked showed.
	 */
	private void showDescriptionDialog(String description) {
		DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
				.setSize(DialogFactory.DialogSize.FULLSCREEN)
				.setTitle("Pagamentos presenciais")
				.setMessage(getString(R.string.sms_text));
		dialogBuilder.setExtraButton(PresencialPaymentsFragment::onDialogShown);
		dialogBuilder.addButton(d -> onSmsKeyConfirmed(description, d), getString(R.string.accept));
		progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
		progressDialog.show();
		hideProgressOverlay();
	}

	/**
	 * First step of saving: the description request goes out with the card number, the screen tag
	 * and the fixed code "PP".
	 */
	private void requestCardDescription() {
		ServiceRequests.fetchAllowedActionsSms(descriptionSuccessListener(), descriptionErrorListener(),
				cardNumber, getScreenTag(), "PP");
	}

	/**
	 * On success, save is disabled so the same change is not sent again. confirmed is set and the
	 * SMS dialog closes.
	 */
	private BBVARequestListenerJSON modifySuccessListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONObject response) {
				hideProgressOverlay();
				AlertBuilder.AlertOptions alerts = new AlertBuilder.AlertOptions().showInDialog()
						.addAlert(new AlertMessage(getString(R.string.operation_executed_successfully), AlertBuilder.AlertType.CONFIRMATION));
				AlertBuilder.showWithOptions(getActivity(), alerts);
				saveButton.setEnabled(false);
				confirmed = true;
				dismissDialog();
			}

			@Override
			public void onResponse(JSONArray response) {
				AppLog.warning(screenTag, "Unexpected response type: JSONArray");
				hideProgressOverlay();
			}
		};
	}

	private BBVARequestListenerJSON descriptionSuccessListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONObject response) {
			}

			@Override
			public void onResponse(JSONArray response) {
				// Only the first element's "descricao" is used. A parse failure or a null array
				// hides the overlay and shows the default message without opening the SMS dialog.
				if (response != null) {
					// the returned description is later sent as the signature id
					String description;
					try {
						description = response.getJSONObject(0).getString("descricao");
					} catch (JSONException e) {
						AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
						hideProgressOverlay();
						AppUtils.showDefaultMessage(getActivity());
						return;
					}
					showDescriptionDialog(description);
				} else {
					hideProgressOverlay();
					AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

	private static void onDialogShown(Dialog dialog) {
	}

	/**
	 * An empty key shows an information alert inside the dialog and keeps it open. Otherwise the
	 * fetched description and the key go to modifyPermissions.
	 */
	private void onSmsKeyConfirmed(String description, Dialog dialog) {
		EditText smsKeyInput = (EditText) dialog.findViewById(R.id.forgot_security_input);
		String smsKey = smsKeyInput.getText().toString();
		if (TextUtils.isEmpty(smsKey)) {
			hideDialogBanner();
			AlertBuilder.AlertOptions alerts = new AlertBuilder.AlertOptions()
					.addAlert(new AlertMessage(getString(R.string.empty_input_error), AlertBuilder.AlertType.INFORMATION_ALERT))
					.setDialog(dialog);
			AlertBuilder.showWithOptions(getActivity(), alerts);
		} else {
			modifyPermissions(description, smsKey);
		}
	}

	private void onPermissionChecked(RadioGroup group, int checkedId) {
		selectedRadio = (RadioButton) group.findViewById(checkedId);
		if(selectedRadio.isChecked()) {
			Log.i("Checked:", String.valueOf(selectedRadio.getText()));
			switch (String.valueOf(selectedRadio.getText())) {
				case "Bloquear todos":
					presencialPayments = "S";
					presencialPaymentsPort = "N";
					break;

				case "Permitir em Portugal e bloquear no estrangeiro":
					presencialPayments = "S";
					presencialPaymentsPort = "S";
					break;

				case "Permitir todos":
					presencialPayments = "N";
					presencialPaymentsPort = "N";
					break;

				default:
					presencialPayments = "";
					presencialPaymentsPort = "";
					break;
			}
			saveButton.setEnabled(true);
		}
	}

	/**
	 * Starts the save chain and shows the overlay. One of the description listeners, or
	 * showDescriptionDialog, hides it again.
	 */
	private void onSaveClicked(View view) {
		requestCardDescription();
		showProgressOverlay();
	}

	/**
	 * Sets the fields directly and also stores them in the arguments under the keys that
	 * onViewCreated reads back.
	 */
	public static PresencialPaymentsFragment newInstance(String cardNumber, String name, CardType type, String label, String permissionStatus) {
		PresencialPaymentsFragment frag = new PresencialPaymentsFragment();
		frag.cardNumber = cardNumber;
		frag.cardName = name;
		frag.cardLabel = label;
		frag.permissionStatus = permissionStatus;
		Bundle args = new Bundle();
		args.putString("cardNumber", cardNumber);
		args.putString("cardName", name);
		args.putString("cardLabel", label);
		args.putString("permissionStatus", permissionStatus);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Both paths dismiss the SMS dialog, because these errors arrive while it is open. An empty
	 * code list shows the default message.
	 */
	protected BBVARequestListenerError modifyErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				hideProgressOverlay();
				AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
				if (!errors.isEmpty()) {
					AppUtils.showCodeList(getActivity(), errors);
				} else {
					AppUtils.showDefaultMessage(getActivity());
				}
				dismissDialog();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressOverlay();
				AppUtils.handleRequestError(error, getActivity(), screenTag);
				AppUtils.showDefaultMessage(getActivity());
				dismissDialog();
			}
		};
	}

	/**
	 * Unlike the modify listener, nothing is dismissed here, because this request runs before the
	 * SMS dialog exists.
	 */
	protected BBVARequestListenerError descriptionErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				hideProgressOverlay();
				AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
				if (!errors.isEmpty()) {
					AppUtils.showCodeList(getActivity(), errors);
				} else {
					AppUtils.showDefaultMessage(getActivity());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressOverlay();
				AppUtils.handleRequestError(error, getActivity(), screenTag);
				AppUtils.showDefaultMessage(getActivity());
			}
		};
	}

	/**
	 * Only the two in-person payment flags, the card number, the signature id and the SMS key
	 * carry values. Every other action field is sent as an empty string and the timer as 0. The
	 * overlay shown here is hidden by the modify listeners.
	 */
	public void modifyPermissions(String signatureId, String smsKey) {
		ModificarAccoesPossiveisInput modifyRequest = new ModificarAccoesPossiveisInput();

		modifyRequest.setNumeroCartao(cardNumber);
		modifyRequest.setCashAdvanceATM("");
		modifyRequest.setCashAdvanceATMPort("");
		modifyRequest.setContactless("");
		modifyRequest.setPagamentosNaoPresenciais("");
		modifyRequest.setPagamentosNaoPresenciaisTimer(0);
		modifyRequest.setPagamentosPresenciais(this.presencialPayments);
		modifyRequest.setPagamentosPresenciaisPort(this.presencialPaymentsPort);
		modifyRequest.setActivarDesactivarCartao("");
		modifyRequest.setSignatureId(signatureId);
		modifyRequest.setChaveSMS(smsKey);

		showProgressOverlay();
		ServiceRequests.modifyAllowedActions(modifySuccessListener(), modifyErrorListener(), modifyRequest, getScreenTag());
	}

	@Override
	public ToolbarConfig getSlidingConfig() {
		ToolbarConfig toolbarConfig = new ToolbarConfig(this);
		toolbarConfig.setTitle("Pagamentos presenciais");
		toolbarConfig.setCustomViewId(R.layout.card_actions_custom_view);
		toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
		toolbarConfig.useBackKeyForClose();
		toolbarConfig.validate();
		return toolbarConfig;
	}

	/**
	 * Returns true and shows a generic error until a change has been confirmed. After that it
	 * finishes the host activity and returns false.
	 */
	@Override
	public boolean consumeBackPress() {
		boolean hasConfirmed = confirmed;
		if (!hasConfirmed) {
			AppUtils.showGenericError(getActivity());
			return true;
		}
		requireActivity().finish();
		return false;
	}

	/**
	 * The arguments overwrite the fields, so values survive recreation. super runs first because
	 * the base class assigns saveButton and permissionsGroup, which bindViews uses.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			cardNumber = args.getString("cardNumber");
			cardName = args.getString("cardName");
			cardLabel = args.getString("cardLabel");
			permissionStatus = args.getString("permissionStatus");
		}
		bindViews();
	}
}
