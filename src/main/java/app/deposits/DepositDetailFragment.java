/*
 * Shows one deposit: a summary header, a paged list of its movements, and menu actions that open
 * conditions, filtering and mobilization. onViewCreated restores the id, name, type and optional
 * filter. It then either redraws a cached depositInfo or shows placeholders and requests it. The
 * info listener stores the parsed result, and showDetails renders it and records a paging cursor
 * made of page index, last date and last sequence. loadMore sends that cursor back, and
 * applyMovements appends the next page and advances the cursor. Results from launched activities
 * go through handleResult, which may take new extras and then reloads with the cache cleared.
 */
package app.deposits;

import vop.model.VopVerificationData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;
import com.rensatec.mobile.pt.depositos.beans.CondicoesOutput;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoOutput;
import com.rensatec.mobile.pt.depositos.beans.MovimentosDepositoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import app.movement.BaseListItem;
import app.movement.ItemFactory;
import app.movement.TypedMovementItem;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.analytics.ServiceRequests;

import dashboard.menu.MenuFragment;

import menu2.ActionItem;

import quiero.BaseQuieroFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen displays the details and movements of a deposit.
 */
public class DepositDetailFragment extends BaseQuieroFragment {

    /**
     * Cached parsed response. It survives a view rebuild, so onViewCreated can redraw without a
     * request; applyFilters and openDetailScreen also read from it.
     */
    private InfoDepositoOutput depositInfo;

    /**
     * One-shot flag consumed in onResume.
     */
    private boolean closeOnResume = false;

    private String depositId;
    private String depositName;
    private String depositType;
    /**
     * Part of the cursor that loadMore sends. It is updated together with currentPage and
     * searchText from every info and movements response.
     */
    private String lastMovementSeq;

    /**
     * Registered in onViewCreated and used by onAddClicked and openDetailScreen, so those depend
     * on onViewCreated having reached its last line.
     */
    ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The bundle captured here is the one handleResult falls back to when the returned intent
     * carries no extras.
     */
    private void registerResultLauncher(Bundle savedInstanceState) {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleResult(savedInstanceState, result));
    }

    private BBVARequestListenerJSON createInfoListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A parsed result is stored in depositInfo before drawing. A null parse shows the
                // fail placeholders through hideProgress, plus a generic message.
                depositInfo = AppUtils.parseJsonObject(response, InfoDepositoOutput.class);
                if (depositInfo != null) {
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

    private BBVARequestListenerJSON createMovementsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                MovimentosDepositoOutput movimentos = AppUtils.parseJsonObject(response, MovimentosDepositoOutput.class);
                if (movimentos != null) {
                    applyMovements(movimentos);
                } else {
                    // On a page that cannot be parsed, only the loading row is removed, so
                    // movements already shown stay in place.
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

    private BBVARequestListenerJSON createDetailListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                CondicoesOutput detail = AppUtils.parseJsonObject(response, CondicoesOutput.class);

                if (detail != null) {
                    // A parsed conditions object opens the conditions screen with this deposit's
                    // id, name and type; this screen's list is left unchanged.
                    FragmentNavigator.openConditionsScreen(getActivity(),
                            depositId, depositName, depositType, detail);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    protected void onAddClicked() {
        resultLauncher.launch(IntentFactory.createDepositFilterIntent(getActivity(), depositId, depositName, depositType));
    }

    @Override
    protected void applyFilters(boolean periods, boolean filters, boolean clear, boolean search) {
        // Rebuilt from scratch on each call, in this order: save (only when a filter is set), the
        // second action, mobilization, then the first action.
        menuItems = new ArrayList<>();

        if (presenter != null) {
            menuItems.add(createSaveAction());
        }

        menuItems.add(createSecondAction());

        // The app-wide flag is tested first, so depositInfo is read only when mobilization is
        // enabled.
        if (MyApp.getInstance().isDepositMobilizationEnabled() && depositInfo.getDisponivelMobilizacao()) {
            menuItems.add(createMobilizationAction());
        }

        menuItems.add(createFirstAction());
    }

    @Override
    protected void onRefresh4() {
        // Uses createErrorListener2, whose failures reset the list to the fail placeholders and
        // then show either the returned codes or a generic message.
        ServiceRequests.fetchDepositConditions(createDetailListener(), createErrorListener2(),
                depositId, depositType, getScreenTag());
    }

    @Override
    public void loadMore() {
        // Sends the cursor held in currentPage, lastMovementSeq and searchText, which the previous
        // response set.
        ServiceRequests.fetchDepositMovements(createMovementsListener(), createRetryErrorListener(), depositId,
                depositType, currentPage, lastMovementSeq, searchText, getScreenTag());
    }

    @Override
    protected void openQuiero(BaseQuieroFragment fragment) {
        // The fragment argument is not used; a fresh instance for the same deposit, with no
        // filter, is passed on instead.
        super.openQuiero(newInstance(depositId, depositName, depositType, null));
    }

    /**
     * Requests the deposit details.
     *
     * @param clearCache defines if the cache should or not be cleared
     */
    private void loadInfo(boolean clearCache) {
        // The filter held in presenter goes with the request, so a reload after handleResult uses
        // the filter it restored.
        ServiceRequests.fetchDeposits(createInfoListener(), createErrorListener(), depositId, depositType,
                presenter, clearCache, screenTag);
    }

    private void applyMovements(MovimentosDepositoOutput movimentos) {
        // Compared before currentPage is overwritten. For example, a current page of 1 and a
        // response index of 2 gives true, while a repeat of page 1 gives false.
        final boolean hasPageChanged = (currentPage != movimentos.getIndicePagina());

        currentPage = movimentos.getIndicePagina();
        searchText = movimentos.getUltimaDataMovimentoFormatted();
        lastMovementSeq = movimentos.getUltimaSeqMovimento();

        final List<BaseListItem> items = buildMovementItems(movimentos.getMovimentos());

        adapter.addItems(items, hasPageChanged);
    }

    private void showDetails() {
        if (depositInfo != null) {
            List<String> data = new ArrayList<>();

            // The header takes seven strings in this order: total, associated account, expiry
            // date, the getVigencia value, the rate with a percent sign (a rate of 2.5 becomes
            // "2.5%"), the captive amount and the mobilized amount.
            data.add(AppUtils.formatAmountWithUnit(depositInfo.getValorTotal().getAmount(), depositInfo.getValorTotal().getCurrencyCode()));
            data.add(depositInfo.getContaAssociada());
            data.add(DateUtils.formatTime(depositInfo.getDataExpiracao()));
            data.add(depositInfo.getVigencia());
            data.add(depositInfo.getTaxa() + "%");
            data.add(AppUtils.formatAmountWithUnit(depositInfo.getValorCativo().getAmount(), depositInfo.getValorCativo().getCurrencyCode()));
            data.add(AppUtils.formatAmountWithUnit(depositInfo.getValorMobilizado().getAmount(), depositInfo.getValorMobilizado().getCurrencyCode()));

            List<BaseListItem> items = new ArrayList<>();
            MovimentosDepositoOutput movimentos = depositInfo.getMovimentos();

            // The cursor is reset from the embedded first page, so a later loadMore continues from
            // there.
            currentPage = movimentos.getIndicePagina();
            searchText = movimentos.getUltimaDataMovimentoFormatted();
            lastMovementSeq = movimentos.getUltimaSeqMovimento();

            List<MovimentoOutput> movements = movimentos.getMovimentos();

            items.add(buildStatusItem(LoadState.SUCCESS, data));
            items.addAll(buildMovementItems(movements));

            // Header and movements replace the whole list; the flag passed is true whenever the
            // embedded page index is nonzero.
            adapter.replaceItems(items, currentPage != 0);
            refreshView(true, true, true, true);
        }

        // Runs even when depositInfo is null, so the refresh indicator is stopped in both cases.
        stopSwipeRefresh();
    }

    /**
     * Creates a new instance of DepositDetailFragment  using the given depositId.
     *
     * @param depositId ID of the deposit to be shown
     * @param depositType type of the deposit
     * @param filter listings search/filter parameters
     * @return new instance of DepositDetailFragment
     */
    public static DepositDetailFragment newInstance(String depositId, String depositName, String depositType, VopVerificationData filter) {
        final DepositDetailFragment fragment = new DepositDetailFragment();
        final Bundle bundle = new Bundle();

        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", depositId);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", depositName);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", depositType);

        // A null filter leaves the key out, so onViewCreated reads null for it.
        if (filter != null) {
            bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public DepositDetailFragment() {
        setScreenTag(DepositDetailFragment.class.getSimpleName());
    }

    /**
     * Marks the screen to be closed the next time it resumes.
     */
    public void setCloseOnResume() {
        closeOnResume = true;
    }

    protected ActionItem createMobilizationAction() {
        // Mobilization is launched through resultLauncher, so its result reaches handleResult and
        // triggers a reload.
        return new ActionItem(getString(2131689918), 2131231119, () -> openDetailScreen());
    }

    private void openDetailScreen() {
        resultLauncher.launch(IntentFactory.createDepositMobilizationIntent(getActivity(), depositInfo));
    }

    private BaseListItem buildStatusItem(LoadState status, List<String> items) {
        final List<String> emojiItems = new ArrayList<>();
        // LOADING and FAIL each add seven copies of one placeholder, matching the seven values
        // showDetails passes for SUCCESS. The items list is read only for SUCCESS, so callers pass
        // null for the other states.
        switch (status) {
            case SUCCESS:
                emojiItems.addAll(items);
                break;
            case LOADING:
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                emojiItems.add(getString(2131689498));
                break;
            case FAIL:
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                emojiItems.add(getString(2131690208));
                break;
        }
        return ItemFactory.createSimpleListItem(emojiItems, this);
    }

    protected BBVARequestListenerError createErrorListener2() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                // Logs the joined codes, then replaces the list with the fail placeholders through
                // hideProgress before showing a dialog.
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
                hideProgress();

                // An empty code list falls back to the generic message.
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                hideProgress();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    protected List<BaseListItem> buildMovementItems(List<MovimentoOutput> movements) {
        final List<BaseListItem> items = new ArrayList<>();

        // Null and empty lists both produce a single fail info row instead of an empty section.
        if ((movements == null) || (movements.isEmpty())) {
            items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
        } else {
            for (MovimentoOutput movement : movements) {
                TypedMovementItem item = ItemFactory.createTypedMovement(movement, this);

                // Movements for which the factory returns null are skipped.
                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Handles the result of the filter or mobilization screen and reloads the deposit details.
     *
     * @param savedInstanceState saved fragment state
     */
    private void handleResult(final Bundle savedInstanceState, ActivityResult activityResult) {
        // Only RESULT_OK with a data intent replaces the fields; any other result still reloads.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if (activityResult.getData() != null) {
                // When the intent has no extras, this falls back to the bundle captured when the
                // launcher was registered.
                Bundle extras = activityResult.getData().getExtras() != null ? activityResult.getData().getExtras() : savedInstanceState;

                depositId = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", "");
                depositName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
                depositType = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE");
                // A missing filter key sets presenter to null, which drops any earlier filter.
                presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");

                // The adapter is cleared first so old rows are not shown under the new filter; the
                // swipe indicator starts only when a filter is active.
                adapter.clear();

                if (presenter != null) {
                    startSwipeRefresh();
                }
            }
        }

        // Reached for every result, cancelled ones included, and it always clears the cache.
        loadInfo(true);
    }

    protected void showLoadingState() {
        final List<BaseListItem> items = new ArrayList<>();

        // Passing null is fine because buildStatusItem ignores the list outside SUCCESS.
        items.add(buildStatusItem(LoadState.LOADING, null));

        adapter.replaceItems(items, false);
    }

    @Override
    protected void hideProgress() {
        // Overrides the base progress hook: besides stopping the refresh, it replaces the whole
        // list with the fail header and a fail info row.
        stopSwipeRefresh();

        List<BaseListItem> items = new ArrayList<>();

        items.add(buildStatusItem(LoadState.FAIL, null));
        items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));

        adapter.replaceItems(items, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (closeOnResume) {
            // The flag is reset after the back press, so the close happens once.
            requireActivity().onBackPressed();
            closeOnResume = false;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        Bundle extra = outState;
        // These keys must match the ones newInstance writes and onViewCreated reads.
        extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", depositId);
        extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", depositName);
        extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", depositType);
        // presenter may be null; it is written anyway and read back as null.
        extra.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);

        super.onSaveInstanceState(extra);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = savedInstanceState;

        if (extras == null) {
            extras = getArguments();
        }

        // With no activity or view, this returns before the fields are read and before the
        // launcher is registered.
        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        enableSwipeRefresh();

        depositId = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", "");
        depositName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
        depositType = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE");
        // presenter holds the filter; null means unfiltered.
        presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");

        setupList();

        startSwipeRefresh();

        // A cached depositInfo is redrawn without a request; otherwise placeholders are shown and
        // the first load keeps the cache.
        if (depositInfo != null) {
            showDetails();
        } else {
            showLoadingState();
            loadInfo(false);
        }

        // Registered last, with whichever bundle was chosen above.
        registerResultLauncher(extras);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always bypasses the cache.
        loadInfo(true);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DEPOSITOS;
    }
}
