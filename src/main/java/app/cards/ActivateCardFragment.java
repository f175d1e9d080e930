/*
 * Lets the user activate one card by typing its PIN. onViewCreated reads the card number, name,
 * label and type from the arguments, sets the title and wires the action button. The button opens
 * a fullscreen PIN dialog. A non-empty PIN is sent with ServiceRequests.activateCard, and the
 * result goes to the success or error listener built here. On success the screen shows a
 * confirmation and the receipt area, clears the cards session data and sets cardActivated. Back
 * presses stay blocked until that flag is set.
 */
package app.cards;

import app.databinding.ActionBarBinding3;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.AtivarCartaoDravizoInput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

import app.analytics.ServiceRequests;
import app.analytics.SessionUtils;
import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateCardFragment extends BaseFragment {

	private String cardNumber;
	private String cardName;
	private String cardLabel;
	private CardType cardType;
	/**
	 * Set only by the activation success listener; consumeBackPress reads it to decide whether
	 * leaving is allowed.
	 */
	private boolean cardActivated = false;
	ActionBarBinding3 binding;

	public ActivateCardFragment() {
		setScreenTag(ActivateCardFragment.class.getSimpleName());
	}

	public static ActivateCardFragment newInstance(Bundle args) {
		ActivateCardFragment frag = new ActivateCardFragment();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_activate, container, false);
        return binding.getRoot();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cardName);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The title joins the card_label text, the label and the name. For example, label "0001" and
	 * name "Main" give "<card_label> 0001 - Main". Nothing happens when the fragment has no view.
	 */
	private void setupCardView() {
		if (getView() != null) {
			String title = getString(R.string.card_label) + " " + cardLabel + " - " + cardName;
			binding.titleView.setText(title);
			binding.actionButton.setOnClickListener(this::onPinRequested);
		}
	}

	private void onPinRequested(View v) {
		showPinDialog();
	}

	/**
	 * Empty callback passed as the PIN dialog's extra button action.
	 */
	private static void onDialogShown(Dialog dialog) {
	}

	/**
	 * An empty PIN shows an information alert attached to the open dialog, which stays up for
	 * another try. Otherwise the activation request goes out with the card number, the PIN and the
	 * code of cardType.
	 */
	private void onPinEntered(Dialog dialog) {
		EditText pinText = (EditText) dialog.findViewById(R.id.forgot_security_input);
		String pin = pinText.getText().toString();
		if (TextUtils.isEmpty(pin)) {
			hideDialogBanner();
			AlertBuilder.AlertOptions errors = new AlertBuilder.AlertOptions()
					.addAlert(new AlertMessage(getString(R.string.empty_input_error), AlertBuilder.AlertType.INFORMATION_ALERT))
					.setDialog(dialog);
			AlertBuilder.showWithOptions(getActivity(), errors);
		} else {
			ServiceRequests.activateCard(activationListener(), activationErrorListener(),
						cardNumber, pin, cardType.getCode(), getScreenTag());
		}
	}

	private void showPinDialog() {
		DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
				.setSize(DialogFactory.DialogSize.FULLSCREEN)
				.setTitle(getString(R.string.card_actions))
				.setMessage(getString(R.string.card_pin_text));
		dialogBuilder.setExtraButton(ActivateCardFragment::onDialogShown);
		dialogBuilder.addButton(d -> onPinEntered(d), getString(R.string.accept));
		// The dialog is kept in the inherited progressDialog. The error listener checks this field
		// to decide whether errors appear inside the dialog or on their own.
		progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
		progressDialog.show();
	}

	/**
	 * After a service error, the PIN dialog is dismissed unless AppUtils.containsSpecialCode
	 * matches one of the codes, so in that case the user can retry in the same dialog. A non-empty
	 * code list is shown in the dialog when progressDialog is set, otherwise as a plain list. An
	 * empty list dismisses the dialog and shows the default message.
	 */
	private BBVARequestListenerError activationErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				AppLog.debug(getScreenTag(), "Error activating card: " + AppUtils.joinCodes(errors));
				hideDialogBanner();
				if (!AppUtils.containsSpecialCode(errors)) {
					dismissDialog();
				}
				if (!errors.isEmpty()) {
					if (progressDialog == null) {
						AppUtils.showCodeList(getActivity(), errors);
					} else {
						AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
					}
				} else {
					dismissDialog();
					AppUtils.showDefaultMessage(getActivity());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport failure is handed to the shared error handler, then the dialog
				// closes and the default message is shown.
				AppUtils.handleRequestError(error, getActivity(), screenTag);
				dismissDialog();
				AppUtils.showDefaultMessage(getActivity());
			}
		};
	}

	private BBVARequestListenerJSON activationListener() {
		return new BBVARequestListenerJSON() {
			// Builds the receipt input from the response's "strHash" value with an empty second
			// argument. If "strHash" is missing, the JSONException is printed and a null input is
			// still passed to the receipt dialog.
			private void onReceiptClick(JSONObject response, View sender) {

				AtivarCartaoDravizoInput ativarCart = null;
				try {
					response.get("strHash").toString();
					ativarCart = new AtivarCartaoDravizoInput(response.get("strHash").toString(), "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ReceiptEmailDialog.showReceiptDialog(requireActivity(), ativarCart);
			}

			@Override
			public void onResponse(JSONObject response) {
				// Hides the activation button and shows the result container, so activation cannot
				// be requested again from this screen.
				binding.actionButton.setVisibility(View.GONE);
				binding.container.setVisibility(View.VISIBLE);
				AlertBuilder.AlertOptions alerts = new AlertBuilder.AlertOptions().showInDialog();
				alerts.addAlert(new AlertMessage(getString(R.string.operation_executed_successfully), AlertBuilder.AlertType.CONFIRMATION));
				AlertBuilder.showWithOptions(getActivity(), alerts);
				// Both view lookups are null-checked, so a layout without the receipt row or the
				// scroll view skips that step. The receipt click reuses the same success response.
				LinearLayout receiptLayout = (LinearLayout) requireView().findViewById(R.id.receiptLayout);
				if (receiptLayout != null) {
					receiptLayout.setVisibility(View.VISIBLE);
					receiptLayout.setOnClickListener(v -> this.onReceiptClick(response, v));
				}
				ScrollView scrollView = (ScrollView) requireView().findViewById(R.id.scrollView);
				if(scrollView != null) {
					scrollView.fullScroll(View.FOCUS_UP);
				}
				// Closes the PIN dialog and sets the flag that lets consumeBackPress return false.
				// It then clears the cards product group from the session data.
				dismissDialog();
				cardActivated = true;
				SessionUtils.clearSessionFor(SessionUtils.ProductGroup.CARDS);
			}

			@Override
			public void onResponse(JSONArray response) {
				// An array response is only logged. The PIN dialog stays open and cardActivated
				// stays false.
				AppLog.warning(screenTag, "Unexpected response type: JSONArray");
			}
		};
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Stops early when the fragment is detached or has no view, leaving the card fields null.
		if (getActivity() == null || getView() == null) {
			return;
		}
		showProgressOverlay();
		// Missing string arguments become empty strings. cardType has no default and is null when
		// its extra is absent.
		cardNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
		cardName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
		cardLabel = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
		cardType = (CardType) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE");
		setupCardView();
		hideProgressOverlay();
	}

	/**
	 * Returns true and shows a generic error while activation has not succeeded. Once
	 * cardActivated is true it returns false.
	 */
	@Override
	public boolean consumeBackPress() {
		boolean hasConfirmed = cardActivated;
		if (!hasConfirmed) {
			AppUtils.showGenericError(getActivity());
			return true;
		}
		return false;
	}
}
