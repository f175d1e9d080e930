/*
 * Shows one account's balances and a paged list of its movements, fetching the account detail over
 * the network and rebuilding the list adapter from each parsed response. A load starts in
 * onViewCreated, onRefresh or onEditorResult, and one of the JSON listener factories below carries
 * it to showDetails. showDetails stores a paging cursor in the inherited fields currentPage,
 * searchText and totalPages, and loadMore sends that cursor back to fetch the next page, which
 * applyMovementsPage appends. When a filter (presenter) is marked verified, requests go through
 * fetchSecondaryMovements. That path first needs either a stored session token equal to the
 * current user token, or an SMS step followed by a confirmation dialog in which the user types a
 * value. requestInFlight makes pull-to-refresh do nothing while that dialog or its request is
 * pending.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.DetalheContaOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;
import com.rensatec.mobile.pt.contas.beans.MovimentosOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.base.PrefsStore;
import app.movement.AccountMovementItem;
import app.movement.BaseListItem;
import app.movement.ItemFactory;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

import dashboard.menu.MenuFragment;

import menu2.ActionItem;

import quiero.BaseQuieroFragment;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import vop.model.VopVerificationData;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.ServiceRequests;

public class AccountDetailFragment extends BaseQuieroFragment {

    /**
     * Last parsed account detail. It is not written to the saved-state bundle, so it only lets
     * onViewCreated redraw without a fetch when this same fragment instance gets a new view.
     */
    private DetalheContaOutput accountDetail;

    private String accountNumber;
    private String accountName;
    private TransactionType transactionType;

    /**
     * Set when the confirmation dialog opens and cleared on cancel, on an operation response and
     * on either token-error callback. onRefresh ignores pulls while it is true.
     */
    boolean requestInFlight = false;
    /**
     * Copied from the detail in showDetails and read later by applyFilters, which passes it as the
     * last argument of buildOptionsItem.
     */
    private boolean depositAuthorized;

    public AccountDetailFragment() {
        super();
        setScreenTag(AccountDetailFragment.class.getSimpleName());
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CONTAS;
    }

    /**
     * The amounts list is positional: available, accounting and authorized balance, then name and
     * number, and the status item reads it in that order. With a null detail nothing is redrawn,
     * but the swipe spinner is still stopped.
     */
    private void showDetails() {
        if (accountDetail != null) {

            if (!TextUtils.isEmpty(accountDetail.getAlias())) {
                FragmentNavigator.setActionBarTitle(getActivity(), accountDetail.getAlias());
            }

            // Each permission needs the server flag to be exactly TRUE (null counts as false) and
            // the matching app-wide feature switch to be on.
            boolean carregAuthorized = Boolean.TRUE.equals(accountDetail.getCarregAutorizado()) && MyApp.getInstance().isCarregamentosEnabled();
            boolean pagamAuthorized = Boolean.TRUE.equals(accountDetail.getPagamAutorizado()) && MyApp.getInstance().isPagamentosEnabled();
            boolean transfAuthorized = Boolean.TRUE.equals(accountDetail.getTransfAutorizado()) && MyApp.getInstance().isTransferenciasEnabled();
            boolean operar = Boolean.TRUE.equals(accountDetail.getPodeOperar());

            depositAuthorized = accountDetail.getConstituicaoDepositoAutorizado();

            List<String> amounts = new ArrayList<>();
            amounts.add(AppUtils.formatAmountWithUnit(accountDetail.getSaldoDisponivel(), accountDetail.getMoeda()));
            amounts.add(AppUtils.formatAmountWithUnit(accountDetail.getSaldoContabilistico(), accountDetail.getMoeda()));
            amounts.add(AppUtils.formatAmountWithUnit(accountDetail.getSaldoAutorizado(), accountDetail.getMoeda()));
            amounts.add(accountName);
            amounts.add(accountNumber);

            MovimentosOutput movementsData = accountDetail.getMovimentos();

            // Despite their names, totalPages receives the last movement sequence and searchText
            // the last movement's formatted date. loadMore sends all three values back unchanged
            // as the cursor.
            currentPage = movementsData.getIndicePagina();
            searchText = movementsData.getUltimaDataMovimentoFormatted();
            totalPages = movementsData.getUltimaSeqMovimento();

            List<MovimentoOutput> rawMovements = movementsData.getMovimentos();
            List<BaseListItem> entries = new ArrayList<>();
            entries.add(buildStatusItem(LoadState.SUCCESS, amounts));
            entries.addAll(buildMovementItems(rawMovements));

            // The flag tells the adapter whether another page may exist. It is true only when the
            // page index is non-zero and the page is full. For example, with a maximum of 20, a
            // page 1 with 20 movements gives true, while 12 movements or page 0 gives false.
            adapter.replaceItems(entries,
                    currentPage != 0 && !rawMovements.isEmpty() && rawMovements.size() >= accountDetail.getNumeroMaxMovimentos());

            refreshView(carregAuthorized, pagamAuthorized, transfAuthorized, operar);
        }
        stopSwipeRefresh();
    }

    /**
     * Handles the standard detail request. If parsing yields null, the list falls back to the
     * failure placeholders and a default message is shown. A JSONArray reply is only logged.
     */
    private BBVARequestListenerJSON createDetailListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                accountDetail = AppUtils.parseJsonObject(response, DetalheContaOutput.class);
                if (accountDetail != null) {
                    showDetails();
                } else {
                    hideProgress();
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
     * Handles the paged requests made by loadMore. On success the page is appended. On a parse
     * failure only the loading footer is removed, so the rows already shown stay in place.
     */
    private BBVARequestListenerJSON createRefreshListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                DetalheContaOutput data = AppUtils.parseJsonObject(response, DetalheContaOutput.class);
                if (data != null) {
                    applyMovementsPage(data);
                } else {
                    adapter.removeLoadingItem(true);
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
     * Handles fetchSecondaryMovements. Before it checks the parse result, it clears the in-flight
     * flag and dismisses both the confirmation dialog and the overlay.
     */
    private BBVARequestListenerJSON createOperationListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                requestInFlight = false;

                accountDetail = AppUtils.parseJsonObject(response, DetalheContaOutput.class);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                hideProgressOverlay();

                // Recording the current user token as the session token makes later refreshes and
                // editor results skip the SMS-and-dialog step while the two tokens stay equal.
                PrefsStore.setSessionToken(MyApp.getInstance().getUserToken());

                if (accountDetail != null) {
                    showDetails();
                } else {
                    hideProgress();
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
     * Only the JSONArray reply to the SMS request is used. The "descricao" of its first element is
     * shown in the confirmation dialog and later sent as the filter's reason. If that parse fails,
     * only a stack trace is printed and no dialog opens.
     */
    private BBVARequestListenerJSON createDescriptionListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) { }

            @Override
            public void onResponse(JSONArray response) {

                AppLog.warning(screenTag, "Unexpected response type: JSONArray");

                try {
                    String message = response.getJSONObject(0).getString("descricao");
                    showConfirmDialog(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * On success it opens the account info screen with request code 1007. On a parse failure it
     * only hides the overlay and shows the default message.
     */
    private BBVARequestListenerJSON createAccountInfoListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                InfoContaOutput infoConta = AppUtils.parseJsonObject(response, InfoContaOutput.class);
                if (infoConta != null) {
                    FragmentNavigator.openAccountInfoScreen(getActivity(), accountNumber, accountName, infoConta, 1007);
                } else {
                    hideProgressOverlay();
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
     * For FAIL and LOADING, the caller's values are replaced by three placeholder strings, so null
     * may be passed. SUCCESS keeps the caller's list as it is, and any other state gets an empty
     * list.
     */
    private BaseListItem buildStatusItem(LoadState loadState, List<String> portfolioValues) {

        List<String> templateData = new ArrayList<>();
        switch (loadState) {
            case FAIL:
                templateData.add(getString(R.string.message_no_data));
                templateData.add(getString(R.string.message_no_data));
                templateData.add(getString(R.string.message_no_data));
                portfolioValues = templateData;
                break;
            case LOADING:
                templateData.add(getString(R.string.label_loading));
                templateData.add(getString(R.string.label_loading));
                templateData.add(getString(R.string.label_loading));
                portfolioValues = templateData;
                break;
            case SUCCESS:
                break;
            default:
                portfolioValues = templateData;
                break;
        }

        return ItemFactory.createDetailedItem(portfolioValues, this);
    }

    /**
     * Cancelling reopens this screen through openQuiero, which builds a fresh instance without the
     * filter.
     */
    private void onDialogCancel(Dialog dialog) {

        dialog.dismiss();
        openQuiero(null);

        requestInFlight = false;
    }

    /**
     * An empty input shows an information alert attached to the dialog and leaves the dialog open.
     * Otherwise the typed text becomes the matched name, the SMS description becomes the reason,
     * and the verified request is sent. The dialog stays open until the operation listener or the
     * token-error listener closes it.
     */
    private void onDialogConfirm(String description, Dialog dialog) {

        EditText nifInput = dialog.findViewById(R.id.forgot_security_input);
        String inputText = nifInput.getText().toString();

        if (TextUtils.isEmpty(inputText)) {

            hideDialogBanner();

            AlertBuilder.AlertOptions config = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.text_service_status_empty),
                            AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), config);

        } else {

            presenter.setMatchedName(inputText);
            presenter.setReason(description);
            presenter.setVerified(Boolean.TRUE);
            ServiceRequests.fetchSecondaryMovements(createOperationListener(), createTokenErrorListener(), transactionType, accountNumber, presenter, true, screenTag);
        }
    }

    /**
     * Forwards the four flags unchanged to launchAccountScreen.
     */
    private void retryOperation(boolean carregamentoAuthorized, boolean pagamentoAuthorized, boolean transferenciaAuthorized, boolean operar) {
        launchAccountScreen(carregamentoAuthorized, pagamentoAuthorized, transferenciaAuthorized, operar);
    }

    /**
     * Receives OK results from both screens started by activityLauncher, the filter editor and the
     * operations screen. It reads the same extra keys that newInstance and onSaveInstanceState
     * write.
     */
    private void onEditorResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent resultData = result.getData();
            if (resultData != null) {
                Bundle extras = resultData.getExtras();

                accountNumber = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
                accountName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
                presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
                transactionType = TransactionType.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal())];

                // The list is cleared first. Without a filter nothing reloads it here, and it
                // stays empty.
                adapter.clear();
                if (presenter != null) {
                    startSwipeRefresh();
                    // Filters dated less than 90 days ago are loaded without extra verification
                    if (DateUtils.daysBetween(presenter.getCreatedDate(), DateUtils.now()) < 90) {
                        presenter.setVerified(Boolean.FALSE);
                        loadDetail(true);

                    } else {

                        // For an older filter with a matching session token, the SMS step is
                        // skipped. A fixed matched name and a freshly encrypted token are sent as
                        // the verification.
                        if (PrefsStore.getSessionToken().equals(MyApp.getInstance().getUserToken()))  {
                            presenter.setVerified(Boolean.TRUE);
                            presenter.setMatchedName("AE9999");
                            presenter.setReason(encryptToken());
                            ServiceRequests.fetchSecondaryMovements(createOperationListener(), createTokenErrorListener(), transactionType, accountNumber, presenter, true, screenTag);

                        } else {
                            // The filter is marked verified before the SMS reply arrives, so any
                            // loadMore call from then on uses the secondary page endpoint.
                            presenter.setVerified(Boolean.TRUE);
                            loadDescription();
                        }
                    }
                }
            }
        }
    }

    /**
     * Standard, unverified endpoint, paired with the generic error listener.
     */
    private void loadDetail(boolean showProgress) {
        ServiceRequests.fetchAccountMovements(createDetailListener(), createErrorListener(), transactionType, accountNumber, presenter, showProgress, screenTag);
    }

    /**
     * Asks the server to send the SMS. The reply is handled by createDescriptionListener, which
     * opens the dialog.
     */
    private void loadDescription() {
        ServiceRequests.sendMovementsSms(createDescriptionListener(), createErrorListener(), accountNumber, true, screenTag);
    }

    public static AccountDetailFragment newInstance(String accountNumber, String accountName, VopVerificationData presenter) {

        AccountDetailFragment fragment = new AccountDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        if (presenter != null) {
            bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);
        }

        TransactionType transactionType = presenter != null ? TransactionType.fromCode(presenter.getMessage()) : TransactionType.TODOS;
        bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    // AES-encrypts the prefix, client id and current date into a Base64 token
    @SuppressLint("GetInstance")
    private String encryptToken() {
        // The plaintext is the prefix, the client id and the current date joined with no
        // separator. Because it includes the date, the result changes from day to day.
        String token = BBVADatabaseHelper.getInstance().getPrefixo() + MyApp.getInstance().getClientId() + DateUtils.now();

        Cipher cipher = null;
        SecretKeySpec keySpec = new SecretKeySpec("PLACEHOLDER_KEY_".getBytes(), "AES");
        try {
            cipher = Cipher.getInstance("AES");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        try {
            byte[] encryptedData = cipher.doFinal(token.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on a single line so it can be stored as the reason
            // string.
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            // Any encryption failure returns null, and callers then store a null reason.
            return null;
        }
    }

    /**
     * pageChanged must be computed before currentPage is overwritten. For example, a stored page 2
     * and a response index of 3 give true. An empty page yields a single "no data" info item
     * instead of rows.
     */
    private void applyMovementsPage(DetalheContaOutput detalheConta) {

        MovimentosOutput movParent = detalheConta.getMovimentos();
        boolean pageChanged = currentPage != movParent.getIndicePagina();

        currentPage = movParent.getIndicePagina();
        searchText = movParent.getUltimaDataMovimentoFormatted();
        totalPages = movParent.getUltimaSeqMovimento();

        List<BaseListItem> entries = buildMovementItems(detalheConta.getMovimentos().getMovimentos());

        adapter.addItems(entries, pageChanged);
    }

    /**
     * The flag is set first so that a pull-to-refresh cannot start another load behind the dialog.
     * The dialog is kept in progressDialog, which the listeners check to show errors inside it or
     * to dismiss it.
     */
    private void showConfirmDialog(String description) {
        requestInFlight = true;

        hideProgressOverlay();

        DialogFactory.DialogBuilder dialogConfig = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES);
        dialogConfig.setSize(DialogFactory.DialogSize.FULLSCREEN);
        dialogConfig.setTitle(getString(R.string.action_confirm));
        dialogConfig.setMessage(getString(R.string.vop_id_prompt));
        dialogConfig.setExtraButton(this::onDialogCancel);
        dialogConfig.addButton(dialog -> onDialogConfirm(description, dialog), getString(R.string.text_service_confirm));
        progressDialog = DialogFactory.createDialog(getActivity(), dialogConfig);
        progressDialog.show();
    }

    /**
     * Movements for which the factory returns null are skipped. A null or empty input produces one
     * FAIL info item, so the result is never empty.
     */
    protected List<BaseListItem> buildMovementItems(List<MovimentoOutput> movimentos) {

        List<BaseListItem> entries = new ArrayList<>();
        if (movimentos != null && !movimentos.isEmpty()) {

            for (int index = 0; index < movimentos.size(); index++) {
                AccountMovementItem item = ItemFactory.createAccountMovement(movimentos.get(index), this);
                if (item != null) {

                    entries.add(item);
                }
            }
        } else {
            entries.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
        }

        return entries;
    }

    /**
     * The action captures the four flags and opens the operations screen through retryOperation.
     */
    protected ActionItem buildOptionsItem(boolean carregamentoAuthorized, boolean pagamentoAuthorized, boolean transferenciaAuthorized, boolean operar) {
        return new ActionItem(getString(R.string.account_detail_options),
                R.drawable.op_daccionesdelacuenta_n1, () -> retryOperation(carregamentoAuthorized, pagamentoAuthorized, transferenciaAuthorized, operar));
    }

    /**
     * Used for verified requests. The error code CMM0200032 leads to a logout confirmation whether
     * or not the dialog is open. Other codes are listed inside the dialog when it exists, or shown
     * as a standalone list otherwise.
     */
    public BBVARequestListenerError createTokenErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {

                requestInFlight = false;

                AppLog.debug(getScreenTag(), "Error token: " + AppUtils.joinCodes(errors));

                hideDialogBanner();

                // When a special code is present, the dialog is left open so that the error list
                // can be shown inside it.
                if (!AppUtils.containsSpecialCode(errors) && progressDialog != null) {
                    dismissDialog();
                }

                if (!errors.isEmpty()) {
                    if (progressDialog == null) {
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), errors);
                        }
                    } else {
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeListDialog(requireActivity(), errors, progressDialog);
                        }
                    }
                } else {
                    // An error callback with an empty code list still closes the dialog and shows
                    // the default message.
                    dismissDialog();
                    AppUtils.showDefaultMessage(requireActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Transport failures clear the flag, dismiss the dialog and fall back to the
                // default message.
                requestInFlight = false;

                AppUtils.handleRequestError(error, getActivity(), screenTag);
                if (progressDialog != null) {
                    dismissDialog();
                }
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    @Override
    protected void applyFilters(boolean carregamentoAuthorized, boolean pagamentoAuthorized, boolean transferenciaAuthorized, boolean operar) {
        // Rebuilds the menu from scratch on each call. The save action comes first and only when a
        // filter is present, followed by the second, options and first actions in that order.
        menuItems = new ArrayList<>();
        if (presenter != null) {
            menuItems.add(createSaveAction());
        }
        menuItems.add(createSecondAction());
        menuItems.add(buildOptionsItem(transferenciaAuthorized, pagamentoAuthorized, carregamentoAuthorized, depositAuthorized));
        menuItems.add(createFirstAction());
    }

    /**
     * Registered in a field initializer so that registration happens at construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditorResult);

    @Override
    protected void onAddClicked() {
        // The editor's OK result returns through onEditorResult with the new account, name, filter
        // and type.
        activityLauncher.launch(IntentFactory.createAccountFilterIntent(getActivity(), accountNumber, accountName));
    }

    @Override
    protected void onRefresh4() {
        // Fetches account information. createAccountInfoListener then opens the info screen or
        // reports a failure.
        ServiceRequests.fetchAccountDetails(createAccountInfoListener(), createErrorListener(), accountNumber, getScreenTag());
    }

    protected void launchAccountScreen(boolean carregamentoAuthorized, boolean pagamentoAuthorized, boolean transferenciaAuthorized, boolean operar) {

        // Uses the same launcher as the filter editor, so an OK result from the operations screen
        // is also handled by onEditorResult.
        activityLauncher.launch(IntentFactory.createOperacoesContaIntent(getActivity(), accountNumber, accountName, carregamentoAuthorized, pagamentoAuthorized, transferenciaAuthorized, operar));
        requireActivity().overridePendingTransition(R.anim.bottom_up_edit, R.anim.top_down_edit);
    }

    @Override
    public void loadMore() {
        // Only a filter marked verified uses the secondary page endpoint. Both branches send the
        // cursor saved by showDetails or applyMovementsPage, with the refresh and retry-error
        // listeners.
        if (presenter != null) {


            if (presenter.getVerified()) {
                ServiceRequests.fetchSecondaryMovementsPage(createRefreshListener(), createRetryErrorListener(),  transactionType, accountNumber, currentPage, totalPages, searchText, presenter, getScreenTag());

            } else ServiceRequests.fetchAccountMovementsPage(createRefreshListener(), createRetryErrorListener(),  transactionType, accountNumber, currentPage, totalPages, searchText, presenter, getScreenTag());

        } else ServiceRequests.fetchAccountMovementsPage(createRefreshListener(), createRetryErrorListener(),  transactionType, accountNumber, currentPage, totalPages, searchText, presenter, getScreenTag());
    }

    /**
     * A single status item with three loading labels. The false flag means no load-more footer is
     * shown.
     */
    protected void showLoadingItems() {
        List<BaseListItem> entries = new ArrayList<>();
        entries.add(buildStatusItem(LoadState.LOADING, null));
        adapter.replaceItems(entries, false);
    }

    @Override
    protected void openQuiero(BaseQuieroFragment fragment) {
        // The argument is ignored. A new instance for the same account is opened without a filter,
        // keeping the current title.
        AccountDetailFragment detailFragment = newInstance(accountNumber, accountName, null);
        detailFragment.setScreenTitle(getScreenTitle());
        super.openQuiero(detailFragment);
    }

    /**
     * Failure layout: a status item showing "no data" three times, followed by a FAIL info item.
     */
    @Override
    protected void hideProgress() {
        stopSwipeRefresh();
        List<BaseListItem> items = new ArrayList<>();
        items.add(buildStatusItem(LoadState.FAIL, null));
        items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
        adapter.replaceItems(items, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys as newInstance, so onViewCreated can restore from either
        // source. accountDetail is not saved, so a recreated fragment loads it again.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes priority over the original arguments, so a changed filter or account
        // survives recreation.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        if (getActivity() == null || getView() == null) {
            return;
        }

        enableSwipeRefresh();

        accountNumber = source.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
        accountName = source.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
        presenter = (VopVerificationData) source.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
        transactionType = TransactionType.values()[source.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal())];

        setupList();
        startSwipeRefresh();

        // A detail that is still present means the same instance got a new view, so it is redrawn
        // without a request.
        if (accountDetail != null) {
            showDetails();
        } else {
            showLoadingItems();
            loadDetail(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while the confirmation dialog or its request is pending.
        if (!requestInFlight) {
            if (presenter != null) {
                // The verified endpoint is used only when the session token matches and the filter
                // is verified. The reason is re-encrypted on each refresh because the token
                // includes the current date. Every other case takes the standard load.
                if (PrefsStore.getSessionToken().equals(MyApp.getInstance().getUserToken()) && presenter.getVerified()) {
                    presenter.setMatchedName("AE9999");
                    presenter.setReason(encryptToken());
                    presenter.setVerified(Boolean.TRUE);
                    ServiceRequests.fetchSecondaryMovements(createOperationListener(), createErrorListener(), transactionType, accountNumber, presenter, true, screenTag);

                } else loadDetail(true);
            } else loadDetail(true);
        }
    }

}
