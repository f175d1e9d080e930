/*
 * Shows one card's summary and paged movement list, and builds the card's action menu, a two-step
 * PIN consultation and the screens opened from that menu. Card number, name, filter (presenter),
 * transaction type and card type come from arguments, saved state, a new intent or an activity
 * result. handleIntent and onFilterResult update them and then, like onConfirmationResult, clear
 * the list and call fetchSummary. The summary reply fills a state row plus movement rows, and
 * loadMore then pages using the last movement description kept from the previous reply. The PIN
 * flow runs loadDetails, then the description dialog, then confirmPin, which creates the key
 * manager that pinListener later needs to decrypt the returned PIN.
 */
package app.cards;

import app.result.Result;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoPinOutput;
import com.rensatec.mobile.pt.cartoes.beans.MovimentosOutput;
import com.rensatec.mobile.pt.cartoes.beans.ResumoCartaoOutput;
import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;
import com.rensatec.mobile.pt.depositos.beans.CondicoesOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.analytics.ServiceRequests;
import app.crypto.RsaKeyManager;
import app.movement.BaseListItem;
import app.movement.ItemFactory;
import app.movement.SimpleMovementItem;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

import dashboard.menu.MenuFragment;

import menu2.ActionItem;

import quiero.BaseQuieroFragment;

import vop.model.VopVerificationData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCardFragment2 extends BaseQuieroFragment {
	public static String TAG = "x";
	/**
	 * Read from arguments, saved state, intents or results, and sent with every summary, movement,
	 * PIN and conditions request.
	 */
	protected String cardNumber;
	protected String cardName;
	protected TransactionType transactionType;
	protected ResumoCartaoOutput summary;
	protected CardType cardType;
	/**
	 * Holds the key pair made by the latest confirmPin call.
	 */
	Result<String> pinLauncherResult;
	/**
	 * Shared by openDetail and launchDetail, so both results go through onConfirmationResult.
	 */
	ActivityResultLauncher<Intent> detailLauncher;
	ActivityResultLauncher<Intent> filterLauncher;
	/**
	 * Set in confirmPin before the PIN request is sent, and read by pinListener to decrypt the
	 * reply, so a PIN reply needs a prior confirmPin call.
	 */
	RsaKeyManager pinCalculator;
	/**
	 * Paging cursor: written by showSummary and applyMovements, and sent by loadMore to fetch the
	 * page after it.
	 */
	private String lastMovementDesc;
	/**
	 * Stays null until a summary has been shown; openEdit passes it on as it is.
	 */
	private String cardTypeDescription;

	private BBVARequestListenerJSON summaryListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(final JSONArray response) {
				AppLog.warning(TAG, "Unexpected response type: JSONArray");
			}

			@Override
			public void onResponse(final JSONObject response) {
				// The parsed summary is kept in the field, so onViewCreated can show it again
				// without a new request when only the view is rebuilt.
				summary = AppUtils.parseJsonObject(response, ResumoCartaoOutput.class);
				if (summary != null) {
					showSummary(null);
				} else {
					// A reply that does not parse swaps the list for the failure rows built in
					// hideProgress.
					hideProgress();
					AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

	private BBVARequestListenerJSON pinListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(final JSONArray response) {
				AppLog.warning(TAG, "Unexpected response type: JSONArray");
			}

			@Override
			public void onResponse(final JSONObject response) {
				final CartaoPinOutput pinOutput = AppUtils.parseJsonObject(response, CartaoPinOutput.class);
				if (pinOutput != null) {
					// The consultation dialog and overlay close before the PIN dialog opens, on
					// success and on failure alike.
					dismissDialog();
					hideProgressOverlay();
					// Decrypts with the key pair created in confirmPin and shows the four
					// characters at indexes 16 to 19 of the decrypted text.
					showPin(
							String.valueOf(pinCalculator.decryptData(pinOutput.getPin(), true))
									.substring(16, 20));
				} else {
					dismissDialog();
					hideProgressOverlay();
					AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

	private BBVARequestListenerJSON descriptionListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(final JSONArray response) {
				// Only the array form of this reply is handled; the object form is ignored.
				if (response != null) {
					final String description;
					try {
						// Uses the descricao of the first element; an empty array or a missing key
						// throws JSONException and ends in the default message.
						description = response.getJSONObject(0).getString("descricao");
					} catch (JSONException e) {
						AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e.toString());
						hideProgressOverlay();
						AppUtils.showDefaultMessage(getActivity());
						return;
					}
					// The description is later handed to confirmPin, which sends it with the PIN.
					showOperationDescription(description);
				} else {
					hideProgressOverlay();
					AppUtils.showDefaultMessage(getActivity());
				}
			}

			@Override
			public void onResponse(final JSONObject response) {
			}
		};
	}

	private BaseListItem buildStateItem(final LoadState state, final List<String> bannedFields) {
		final List<String> fields = new ArrayList<>();
		// SUCCESS keeps the given fields, the other states use placeholder texts
		List<String> itemFields = fields;
		// A state not listed in the switch leaves an empty list. In SUCCESS the given list is
		// passed on unchanged, including null, as showSummary(null) does in this class.
		switch (state) {
			case LOADING:
				fields.add(getString(R.string.loading));
				fields.add(getString(R.string.loading));
				fields.add(getString(R.string.loading));
				break;
			case FAIL:
				fields.add(getString(R.string.no_result));
				fields.add(getString(R.string.no_result));
				fields.add(getString(R.string.no_result));
				break;
			case SUCCESS:
				itemFields = bannedFields;
				break;
		}
		return ItemFactory.createItemForFragment(itemFields, this);
	}

	private void setupPinDialog(final Dialog dialog) {
		// The dialog argument is not read; only the status bar colour changes.
		WindowUtils.applyStatusBarColor(getContext(), getActivity(), R.color.white, true);
	}

	private void confirmPin(final String description, final Dialog dialog) {
		// The input view is looked up in the given dialog, so this needs the dialog built by
		// showOperationDescription.
		final String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
		// An empty input shows an information alert attached to the dialog and sends nothing,
		// leaving the dialog open for another attempt.
		if (TextUtils.isEmpty(pin)) {
			hideDialogBanner();
			final AlertBuilder.AlertOptions errorOptions = new AlertBuilder.AlertOptions()
					.addAlert(new AlertMessage(getString(R.string.error_invalid_pin),
							AlertBuilder.AlertType.INFORMATION_ALERT))
					.setDialog(dialog);
			AlertBuilder.showWithOptions(getActivity(), errorOptions);
		} else {
			// A new key manager and key pair are made for each confirmation, replacing the ones
			// from any earlier attempt.
			pinCalculator = new RsaKeyManager(getContext());
			pinLauncherResult = pinCalculator.generateKeyPair();
			final String keyPair = pinLauncherResult.toString();
			// The key sent is the result's string form without its first 14 characters and its
			// last one; a string of length 100 gives characters 14 to 98, which is 85 characters.
			final String key = keyPair.substring(14, pinLauncherResult.toString().length() - 1);
			// Failures go to errorListener, which closes the dialog and overlay before showing the
			// error.
			ServiceRequests.submitCardPin(
					pinListener(),
					errorListener(),
					cardNumber,
					key,
					description,
					pin,
					true,
					getScreenTag()
			);
			WindowUtils.applyStatusBarColor(getContext(), getActivity(), R.color.white, true);
		}
	}

	private void launchCardDetail(boolean isOperacaoCartao) {
		launchDetail(isOperacaoCartao);
	}

	private void onFilterResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			if (result.getData() != null) {
				// Passes the filter result on to the host activity before reading the card, name
				// and filter from it.
				requireActivity().setResult(Activity.RESULT_OK, result.getData());
				final Bundle extras = result.getData().getExtras();
				cardNumber = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
				cardName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
				presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
				transactionType = presenter != null ? TransactionType.fromCode(presenter.getMessage())
						: TransactionType.TODOS;
			}
		}
		// Runs for every result code, including a cancel, so the list always reloads.
		adapter.clear();
		startSwipeRefresh();
		AbstractCardFragment2.this.fetchSummary(true);
	}

	private void onConfirmationResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			if (result.getData() != null) {
				requireActivity().setResult(Activity.RESULT_OK, result.getData());
				final Bundle extras = result.getData().getExtras();
				final String confirmation = extras.getString(
						"com.rensatec.mobile.pt.intent.extra.EXTRA_CONFIRMATION_MESSAGE", "");
				// A non-empty confirmation message replaces any earlier alerts; the list then
				// reloads whatever the result.
				if (!TextUtils.isEmpty(confirmation)) {
					final AlertBuilder.AlertOptions confirmationOptions = new AlertBuilder.AlertOptions()
							.setClearPrevious(true);
					confirmationOptions.addAlert(new AlertMessage(confirmation, AlertBuilder.AlertType.CONFIRMATION));
					AlertBuilder.showWithOptions(getActivity(), confirmationOptions);
				}
			}
		}
		adapter.clear();
		startSwipeRefresh();
		AbstractCardFragment2.this.fetchSummary(true);
	}

	public static Bundle buildArguments(final String cardNumber, final String name,
										final VopVerificationData filter) {
		final Bundle args = new Bundle();
		args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
		args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
		final TransactionType type = filter != null ? TransactionType.fromCode(filter.getMessage()) : TransactionType.TODOS;
		args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", type.ordinal());
		if (filter != null) {
			args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
		}
		return args;
	}

	private void showPin(final String pin) {
		final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CARD_PIN)
				.setSize(DialogFactory.DialogSize.FIT_DIALOG)
				.setTitle(getString(R.string.information))
				.setMessage(pin);
		// The only button just closes the dialog.
		builder.addButton((dialog) -> dialog.dismiss(), getActivity().getString(R.string.dialog_ok));
		final Dialog dialog = DialogFactory.createDialog(getActivity(), builder);
		dialog.show();
	}

	/**
	 * The last movement description is kept for the next loadMore request. isPaginaId (more pages
	 * follow) makes the adapter append its load-more row.
	 */
	private void applyMovements(final MovimentosOutput output) {
		final boolean isLastPage = output.isPaginaId();
		lastMovementDesc = output.getDescUltMov();
		final List<MovimentoOutput> movimentos = output.getMovimentos();
		final List<BaseListItem> items = buildMovementItems(movimentos);
		adapter.addItems(items, isLastPage);
	}

	private void showOperationDescription(final String description) {
		WindowUtils.applyStatusBarColor(getContext(), getActivity(), R.color.primary_color, true);
		hideProgressOverlay();
		final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
				.setSize(DialogFactory.DialogSize.FULLSCREEN)
				.setTitle(getString(R.string.pin_consultation));
		builder.setMessage(getString(R.string.pin_operation_description_message));
		builder.setExtraButton((dialog) -> setupPinDialog(dialog));
		// The confirm button carries the description from the first request into confirmPin.
		builder.addButton((dialog) -> AbstractCardFragment2.this.confirmPin(description, dialog), getString(R.string.pin_confirm_button));
		progressDialog = DialogFactory.createDialog(getActivity(), builder);
		progressDialog.show();
	}

	private BBVARequestListenerJSON movementsListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(final JSONArray response) {
				AppLog.warning(TAG, "Unexpected response type: JSONArray");
			}

			@Override
			public void onResponse(final JSONObject response) {
				final MovimentosOutput output = AppUtils.parseJsonObject(response, MovimentosOutput.class);
				if (output != null) {
					// Adds the page with adapter.addItems, whereas showSummary replaces the whole
					// list.
					applyMovements(output);
				} else {
					// A reply that does not parse drops the load-more row instead of adding
					// items.
					adapter.removeLoadingItem(true);
					AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

	private ActionItem createOverlayItem() {
		final ActionItem action = new ActionItem(getString(R.string.label_descobertos_detalhe),
				R.drawable.ic_action_ver, () ->
				AbstractCardFragment2.this.openDetail()

		);
		return action;
	}

	private BBVARequestListenerJSON conditionsListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(final JSONArray response) {
				AppLog.warning(TAG, "Unexpected response type: JSONArray");
			}

			@Override
			public void onResponse(final JSONObject response) {
				final CondicoesOutput output = AppUtils.parseJsonObject(response, CondicoesOutput.class);
				if (output != null) {
					// A parsed reply opens the conditions screen with the fixed request code 1009;
					// a failed parse swaps the list for the failure rows instead.
					FragmentNavigator.openCardConditionsScreen(
							getActivity(),
							cardNumber,
							cardName,
							output,
							1009
					);
				} else {
					AbstractCardFragment2.this.hideProgress();
					AppUtils.showDefaultMessage(getActivity());
				}
			}
		};
	}

    /**
     * Used for the PIN submit in confirmPin: it always closes the dialog and the progress overlay
     * before reporting. A non-empty code list is shown as is, an empty one gives the default
     * message.
     */
    protected BBVARequestListenerError errorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(final List<CodigoDescricao> errorCodes) {
				dismissDialog();
				hideProgressOverlay();
				AppLog.debug(getScreenTag(), "Error retrieving information: "
						+ AppUtils.joinCodes(errorCodes));
				// An empty code list falls back to the generic message.
				if (!errorCodes.isEmpty()) {
					AppUtils.showCodeList(getActivity(), errorCodes);
				} else {
					AppUtils.showDefaultMessage(getActivity());
				}
			}

			@Override
			public void onErrorResponse(final VolleyError error) {
				dismissDialog();
				hideProgressOverlay();
				AppUtils.handleRequestError(error, getActivity(), TAG);
				AppUtils.showDefaultMessage(getActivity());
			}
		};
	}

    /**
     * Used by loadDetails. The dialog stays open only when the codes include a special code;
     * otherwise it closes first. While progressDialog is set, codes are shown inside it; otherwise
     * they are shown as a list. In both cases a first code of CMM0200032 asks to confirm logout
     * instead. A null or empty list closes the dialog and shows the default message, and the
     * overlay is always hidden last.
     */
    protected BBVARequestListenerError pinErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(final List<CodigoDescricao> errorCodes) {
				AppLog.debug(getScreenTag(), "Error retrieving information: "
						+ AppUtils.joinCodes(errorCodes));
				hideDialogBanner();
				if (!AppUtils.containsSpecialCode(errorCodes)) {
					dismissDialog();
				}
				if (errorCodes != null && !errorCodes.isEmpty()) {
					if (progressDialog == null) {
						if (errorCodes.get(0).getCodigo().equals("CMM0200032")) {
							AppUtils.confirmLogout(getActivity());
						} else {
							AppUtils.showCodeList(getActivity(), errorCodes);
						}
					} else {
						if (errorCodes.get(0).getCodigo().equals("CMM0200032")) {
							AppUtils.confirmLogout(getActivity());
						} else {
							AppUtils.showCodeListDialog(getActivity(), errorCodes, progressDialog);
						}
					}
				} else {
					dismissDialog();
					AppUtils.showDefaultMessage(getActivity());
				}
				hideProgressOverlay();
			}

			@Override
			public void onErrorResponse(final VolleyError error) {
				AppUtils.handleRequestError(error, getActivity(), TAG);
				dismissDialog();
				AppUtils.showDefaultMessage(getActivity());
				hideProgressOverlay();
			}
		};
	}

    protected ActionItem createDetailsItem() {
		final ActionItem action = new ActionItem(getString(R.string.label_card_details), R.drawable.ic_action_list,
				() -> AbstractCardFragment2.this.loadDetails());
		return action;
	}

    /**
     * Used for the conditions request; unlike the other two listeners it leaves dialogs and the
     * overlay alone.
     */
    protected BBVARequestListenerError plainErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(final List<CodigoDescricao> errorCodes) {
				AppLog.debug(getScreenTag(), "Error retrieving information: "
						+ AppUtils.joinCodes(errorCodes));
				if (!errorCodes.isEmpty()) {
					AppUtils.showCodeList(getActivity(), errorCodes);
				} else {
					AppUtils.showDefaultMessage(getActivity());
				}
			}

			@Override
			public void onErrorResponse(final VolleyError error) {
				AppUtils.handleRequestError(error, getActivity(), TAG);
				AppUtils.showDefaultMessage(getActivity());
			}
		};
	}

    protected List<BaseListItem> buildMovementItems(final List<MovimentoOutput> movements) {
		final List<BaseListItem> items = new ArrayList<>();
		// A null or empty list gives a single failure fund-info row, so the list is never left
		// empty.
		if (movements == null || movements.isEmpty()) {
			items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
		} else {
			for (MovimentoOutput movement : movements) {
				final SimpleMovementItem item = ItemFactory
						.createSimpleMovement(movement, this);
				// Movements the factory returns null for are dropped.
				if (item != null) {
					items.add(item);
				}
			}
		}
		return items;
	}

    /**
     * Opens the screen built by createOperacoesCartaoIntent through launchDetail, not the PIN
     * flow; the PIN flow starts from createDetailsItem.
     */
    protected ActionItem createLaunchItem(final boolean isOperacaoCartao) {
		final ActionItem action = new ActionItem(getString(R.string.consult_pin),
				R.drawable.ic_action_drop_down_dis, () -> AbstractCardFragment2.this.launchCardDetail(isOperacaoCartao));
		return action;
	}

    public void handleIntent(final Intent intent) {
		// Without extras the current card and filter are kept, but the list still clears and
		// reloads.
		if (intent != null && intent.getExtras() != null) {
			final Bundle extras = intent.getExtras();
			cardNumber = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
			cardName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
			presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
			transactionType = presenter != null ? TransactionType.fromCode(presenter.getMessage())
					: TransactionType.TODOS;
		}
		adapter.clear();
		startSwipeRefresh();
		fetchSummary(true);
	}

	public void fetchSummary(final boolean useCache) {
		// onViewCreated passes false on the first load, while refresh, intents and result handlers
		// pass true.
		ServiceRequests.fetchCardSummary(
				summaryListener(),
				createErrorListener(),
				transactionType,
				cardType,
				cardNumber,
				presenter,
				useCache,
				TAG
		);
	}

	@Override
	protected void applyFilters(final boolean detailVisible, final boolean detailEnabled,
								final boolean detailLoading, final boolean isOperacaoCartao) {
		// The menu is rebuilt from scratch in a fixed order: save (only with a filter), second
		// action, recharge and details (only for card type code C when isPT), then the overlay or
		// launch item, then the first action.
		menuItems = new ArrayList<>();
		if (presenter != null) {
			menuItems.add(createSaveAction());
		}
		menuItems.add(createSecondAction());
		if (cardType != null && cardType.getCode().equals("C") && MyApp.getInstance().isPT()) {
			menuItems.add(createRechargeItem());
			menuItems.add(createDetailsItem());
		}
		// For example isOperacaoCartao true and detailVisible false adds the overlay item;
		// detailVisible true adds the launch item whatever isOperacaoCartao is; both false add
		// neither.
		if (isOperacaoCartao && !detailVisible) {
			menuItems.add(createOverlayItem());
		} else if (detailVisible) {
			menuItems.add(createLaunchItem(isOperacaoCartao));
		}
		menuItems.add(createFirstAction());
	}

	public void registerLaunchers() {
		// Both launchers are created again on each onViewCreated.
		filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
				AbstractCardFragment2.this.onFilterResult(result)
		);
		detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
				AbstractCardFragment2.this.onConfirmationResult(result)
		);
	}

	@Override
	protected void onRefresh4() {
		// The conditions request uses plainErrorListener, so a failure leaves the list and overlay
		// unchanged.
		ServiceRequests.fetchCardDetailsAlt(
				conditionsListener(),
				plainErrorListener(),
				cardNumber,
				getScreenTag()
		);
	}

    protected void openDetail() {
		final Intent intent = IntentFactory.createCancelarCartaoIntent(
				getActivity(),
				cardNumber,
				cardName,
				cardType
		);
		detailLauncher.launch(intent);
		// The slide animation is set right after launch so that it applies to the screen being
		// opened.
		requireActivity().overridePendingTransition(
				R.anim.movement_in_up, R.anim.movement_out_down
		);
	}

	@Override
	public void loadMore() {
		// Sends the cursor from the last summary or page together with the current type and
		// filter, so the next page follows the same filter.
		ServiceRequests.fetchCardMovements(
				movementsListener(),
				createRetryErrorListener(),
				transactionType,
				cardNumber,
				lastMovementDesc,
				presenter,
				getScreenTag()
		);
	}

	public void loadDetails() {
		// Starts the PIN flow; a reply goes to descriptionListener, which opens the confirmation
		// dialog.
		ServiceRequests.sendCardPinSms(
				descriptionListener(),
				pinErrorListener(),
				cardNumber,
				true,
				getScreenTag()
		);
	}

    protected void launchDetail(final boolean isOperacaoCartao) {
		final Intent intent = IntentFactory.createOperacoesCartaoIntent(
				getActivity(),
				cardNumber,
				cardName,
				cardType,
				isOperacaoCartao
		);
		detailLauncher.launch(intent);
		requireActivity().overridePendingTransition(
				R.anim.movement_in_up, R.anim.movement_out_down
		);
	}

	protected void openEdit() {
		FragmentNavigator.openPaymentOrderScreen(
				getActivity(),
				cardNumber,
				cardName,
				cardType,
				cardTypeDescription
		);
	}

	protected void showLoading() {
		final List<BaseListItem> items = new ArrayList<>();
		// The state row gets three loading texts and replaces anything already in the list.
		items.add(buildStateItem(LoadState.LOADING, null));
		adapter.replaceItems(items, false);
	}

	@Override
	protected void hideProgress() {
		stopSwipeRefresh();
		final List<BaseListItem> items = new ArrayList<>();
		// Leaves two failure rows: a state row with three no-result texts and a fund-info row.
		items.add(buildStateItem(LoadState.FAIL, null));
		items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
		adapter.replaceItems(items, false);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Uses the same keys as buildArguments so onViewCreated reads saved state and arguments
		// the same way.
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cardName);
		outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);
		outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
		outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cardType.ordinal());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Saved state takes priority over the original arguments.
		final Bundle savedState = savedInstanceState == null ? getArguments() : savedInstanceState;
		// Fields are only restored and a request only sent while the fragment has an activity and
		// a view.
		if (getActivity() != null && getView() != null) {
			enableSwipeRefresh();
			cardNumber = savedState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
			cardName = savedState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
			presenter = (VopVerificationData) savedState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
			transactionType = TransactionType.values()[savedState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE",
					TransactionType.TODOS.ordinal()
			)];
			cardType = CardType.values()[savedState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE",
					CardType.DESCONHECIDO.ordinal()
			)];
			setupList();
			startSwipeRefresh();
			// A summary kept from an earlier view is shown at once; otherwise the loading row is
			// shown and the first fetch passes false.
			if (summary != null) {
				showSummary(null);
			} else {
				showLoading();
				fetchSummary(false);
			}
			registerLaunchers();
		}
	}

	@Override
	public void onRefresh() {
		fetchSummary(true);
	}

	@Override
	public MenuFragment.MenuOption getMenuMode() {
		return MenuFragment.MenuOption.CARTOES;
	}

	/**
	 * Stores the description sent by loadMore and the type description used by openEdit. paginaId
	 * (more pages follow) adds the load-more row. The swipe spinner stops even when no summary is held.
	 */
	protected void showSummary(final List<String> stateData) {
		if (summary != null) {
			lastMovementDesc = summary.getDescUltMov();
			cardTypeDescription = summary.getCaracteristicas().getTipoDescricao();
			final List<MovimentoOutput> movimentos = summary.getMovimentos();
			final List<BaseListItem> items = new ArrayList<>();
			// The state row comes first, followed by the movement rows or the single failure row.
			items.add(buildStateItem(LoadState.SUCCESS, stateData));
			items.addAll(buildMovementItems(movimentos));
			adapter.replaceItems(
					items,
					summary.getPaginaId()
			);
			// Passes the summary's podeCarregar and podeCancelar flags, with false for the two
			// flags in between.
			refreshView(summary.getPodeCarregar(), false, false, summary.getPodeCancelar());
		}
		stopSwipeRefresh();
	}

	protected ActionItem createRechargeItem() {
		// Opens the payment order screen through openEdit with the type description taken from the
		// last summary.
		final ActionItem action = new ActionItem(getString(R.string.label_carregamento_cartao_rede_multibanco),
				R.drawable.ic_action_carregamento, () -> AbstractCardFragment2.this.openEdit()
		);
		return action;
	}
}
