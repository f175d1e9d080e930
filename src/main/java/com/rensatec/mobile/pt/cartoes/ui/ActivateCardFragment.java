/*
 * Runs a card-activation screen. Once the activity exists, it reads the card id, name, label and
 * type from the fragment arguments, fills in the card caption and wires the activate button. That
 * button opens a full-screen PIN dialog, and a non-empty PIN is sent with the card id and type
 * code to the activation request. On success, a listener replaces the button with a confirmation
 * alert and an email-proof link; on failure, another listener shows the server or network errors.
 * The activated flag, set only on success, decides whether a back press asks for exit
 * confirmation.
 */
package com.rensatec.mobile.pt.cartoes.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.AtivarCartaoDravizoInput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogUtils;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.util.network.requests.SessionRequests;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateCardFragment extends BaseFragment {

	private String cardLabel;
	private String cardName;
	private String cardId;
	private CardType cardType;
	/**
	 * Stays false until a success response arrives; isBackHandled reads it to decide whether
	 * leaving needs confirmation.
	 */
	private boolean activated = false;

	public ActivateCardFragment() {
		super();
		setScreenName(ActivateCardFragment.class.getSimpleName());
	}
	
	/**
	 * A new listener is built for each submission. Server errors are logged and the spinner is
	 * hidden. The PIN dialog is closed only when no blocking code is in the list.
	 */
	private BBVARequestListenerError createErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(List<CodigoDescricao> erros) {
				AppLogger.debug(getScreenName(), "Error activating card: " + BbvaUtils.joinDescriptions(erros));
                hideDialogSpinner();
                if (!BbvaUtils.containsBlockingCode(erros))
                    dismissDialog();
				// A non-empty list is shown inside the open PIN dialog when one exists, otherwise
				// on its own. An empty list gives nothing to show, so the generic error appears
				// instead.
				if (!erros.isEmpty()) {
                    if (progressDialog == null)
					    BbvaUtils.showErrorList(getActivity(), erros);
                    else
                        BbvaUtils.showErrorListDialog(getActivity(), erros, progressDialog);
				} else {
					dismissDialog();
					BbvaUtils.showGenericErrorDialog(getActivity());
				}
			}

			@Override
			public void onErrorResponse(s error) {
				BbvaUtils.showNetworkError(error, getActivity(), screenName);
				dismissDialog();
				BbvaUtils.showGenericErrorDialog(getActivity());
			}
		};
	}

	private BBVARequestListenerJSON createSuccessListener() {
		return new BBVARequestListenerJSON() {

			@Override
			public void onResponse(final JSONObject response) {
				LinearLayout sendMailLink;

				// If the fragment's view is already gone, no UI can be updated. Success is still
				// recorded and the cards session is still reset, so back handling and session
				// state match the server.
				if (getView() == null) {
					activated = true;
					SessionRequests.resetSessionFor(SessionRequests.ProductGroup.CARDS);
					return;
				}

				// The button is hidden so a second activation cannot be started on a card that is
				// already activated.
				getView().findViewById(R.id.activar_cartao_botao).setVisibility(View.GONE);
				getView().findViewById(R.id.message_error_normal_card).setVisibility(View.VISIBLE);

				AlertBuilder.Builder alertBuilder = new AlertBuilder.Builder();
				alertBuilder.withEmbedded();

				alertBuilder.addAlert(new AlertMessage(
						getString(R.string.sucess_label_title), AlertBuilder.AlertType.CONFIRMATION));
				AlertBuilder.showBuilder(getActivity(), alertBuilder);
				sendMailLink = (LinearLayout) getView().findViewById(R.id.ll_send_proof_email);

				if (sendMailLink != null) {
					sendMailLink.setVisibility(View.VISIBLE);
					sendMailLink.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AtivarCartaoDravizoInput input;
							try {
								// The proof request carries the response's strHash value and an
								// empty second field.
								input = (response.get("strHash").toString() != null) ? new AtivarCartaoDravizoInput(
										response.get("strHash").toString(), "") : new AtivarCartaoDravizoInput("", "");
							} catch (JSONException e) {
								input = null;
								e.printStackTrace();
							}
							DravizoDialog.showProofDialog(getActivity(), input);
						}
					});
				}

				ScrollView scroll = (ScrollView) getView().findViewById(R.id.ScrollView01);
				if (scroll != null) {
					scroll.fullScroll(ScrollView.FOCUS_UP);
				}

                // Runs in the same order as the no-view branch: close the PIN dialog, mark the
                // card activated, then reset the cards session.
                dismissDialog();
				activated = true;
				SessionRequests.resetSessionFor(SessionRequests.ProductGroup.CARDS);
			}

			@Override
			public void onResponse(JSONArray response) {
				AppLogger.warning(screenName, "Unexpected response type: JSONArray");
			}
		};
	}

	/**
	 * The extras must hold the card id, name and label strings and the serializable card type,
	 * under the keys that onActivityCreated reads.
	 */
	public static ActivateCardFragment newInstance(Bundle extras) {
		ActivateCardFragment frag = new ActivateCardFragment();
		frag.setArguments(extras);
		return frag;
	}

	private void setUpViews() {
		if (getView() != null) {
			((MyTextView) getView().findViewById(R.id.dados_cartao))
					.setText(getString(R.string.cartao_label) + " " + cardLabel + " - " + cardName);
			View activateCardView = getView().findViewById(R.id.activar_cartao_botao);
			activateCardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPinDialog();
				}
			});
		}
	}
	
	/**
	 * The right action does nothing. Only the added button submits, reading the PIN from the
	 * dialog's text field.
	 */
	private void showPinDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(DialogUtils.DialogType.INSERIR_PIN);
        builder.setDisplayMode(DialogUtils.DialogDisplayMode.FULLSCREEN);
		builder.setTitle(getString(R.string.activar_cartao_title));
		builder.setLabel(getString(R.string.inserir_pin_operacoes));
		builder.setRightAction(new DialogUtils.DialogActionListener() {
			@Override
			public void onAction(Dialog dialog) {
			}
		});
		
		builder.addButton(new DialogUtils.DialogActionListener() {
			@Override
			public void onAction(Dialog dialog) {
				final String text = ((EditText) dialog.findViewById(R.id.chave_operacoes_text)).getText()
						.toString();
				// An empty PIN shows a validation alert attached to the same dialog and returns,
				// so no request is sent.
				if (TextUtils.isEmpty(text)) {
					hideDialogSpinner();
					AlertBuilder.Builder alertBuilder = new AlertBuilder.Builder();
					alertBuilder.addAlert(new AlertMessage(getString(R.string.sucess_label_validation_field),
							AlertBuilder.AlertType.INFORMATION_ALERT));
					alertBuilder.withDialog(dialog);
					AlertBuilder.showBuilder(getActivity(), alertBuilder);
					return;
				}
				
				ServerRequests.activateCard(createSuccessListener(), createErrorListener(), cardId, text, cardType.getCode(), getScreenName());
			}
		}, getString(R.string.transferencia_aceitar_button_title));
		
        // Kept in progressDialog so the error listener can show server errors inside this dialog
        // rather than on the screen behind it.
        progressDialog = DialogUtils.create(getActivity(), builder);
        progressDialog.show();
	}

    @Override
    public boolean isBackHandled() {
        // Before activation, the press is consumed (true) and an exit confirmation is shown.
        // Afterwards, false lets the normal back navigation happen.
        if (!this.activated) {
            BbvaUtils.showExitConfirmation(getActivity());
            return true;
        }

        return false;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same keys as the arguments read in onActivityCreated. The card type is not
		// written here.
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardId);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cardName);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fields are read only when both the activity and the view exist. A missing string extra
		// becomes an empty string, while a missing card type leaves cardType null.
		if (getActivity() != null && getView() != null) {
			showProgressBar();
			this.cardId = getArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
			this.cardName = getArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
			this.cardLabel = getArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
			this.cardType = (CardType) getArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE");
			setUpViews();
			hideProgressBar();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, because the fragment
		// framework adds the returned view itself.
		return inflater.inflate(R.layout.fragment_activar_cartao, container, false);
	}
}
