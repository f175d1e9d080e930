/*
 * Shows the user's cards as a swipe-refreshable list, grouped into debit, rechargeable and credit
 * sections, each headed by that group's available balance. When the view is created, a catalog
 * already held in cartoesOutput is rendered directly; otherwise one is requested through
 * ServiceRequests. The JSON listener parses the response into cartoesOutput and then either
 * renders the list or replaces it with a single failure item. Pulling to refresh repeats the
 * request with refresh set to true. So does an activity started through resultLauncher that
 * returns RESULT_OK.
 */
package app.cards;

import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.cartoes.beans.CartoesOutput;
import com.rensatec.mobile.pt.cartoes.beans.GrupoCartoesOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;


import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import java.util.ArrayList;
import java.util.List;

import listing.BaseListFragment;

import dashboard.menu.MenuFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.ServiceRequests;

public class CardsFragment extends BaseListFragment {

    /**
     * Holds the most recently parsed catalog and outlives view recreation, so onViewCreated can
     * render it without a new request. Every JSON object response overwrites it, including with
     * null when parsing fails.
     */
    private CartoesOutput cartoesOutput;

    public CardsFragment() {
        setScreenTag(CardsFragment.class.getSimpleName());
        // Registration happens in the constructor because the Activity Result API requires it
        // before the fragment is created. Later calls throw.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            handleResult(result);
        });
    }

    /**
     * Each request gets a new listener. An object response is parsed into cartoesOutput: non-null
     * goes to showCards, while null shows the failure item plus the default message. An array
     * response is only logged, so the list and the refresh indicator stay as they were.
     */
    private BBVARequestListenerJSON createCardsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                cartoesOutput = AppUtils.parseJsonObject(response, CartoesOutput.class);
                if (cartoesOutput != null) {
                    showCards();
                } else {
                    hideLoading();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Only RESULT_OK triggers a reload, and it passes refresh=true. Cancelled or other result
     * codes leave the list untouched.
     */
    private void handleResult(ActivityResult activityResult) {

        // Aqui você trata o resultado
        if (activityResult.getResultCode() == android.app.Activity.RESULT_OK) {
            loadCards(true);
        }
    }

    /**
     * refresh is passed straight to fetchCardsCatalog. onViewCreated passes false, while onRefresh
     * and handleResult pass true.
     */
    private void loadCards(boolean refresh) {
        ServiceRequests.fetchCardsCatalog(createCardsListener(), createErrorListener(), refresh, screenTag);
    }

    /**
     * iconRes and currentMode are written without an instance, so they are shared by every
     * instance. The stored int is used as an index into MenuOption.values(), so args must be
     * non-null and hold a valid ordinal. A missing key falls back to NONE's ordinal.
     */
    public static CardsFragment newInstance(Bundle args) {
        iconRes = R.string.title_cards;
        currentMode = MenuFragment.MenuOption.values()[args.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.NONE.ordinal())];
        setMode(currentMode);
        return new CardsFragment();
    }

    /**
     * Replaces whatever list is shown with a single FAIL message item and stops the swipe
     * indicator. The parse-failure path relies on this.
     */
    @Override
    protected void hideLoading() {
        stopSwipeRefresh();
        List<AggregatedInfoItem> items = new ArrayList<>();
        items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.error)));
        adapter.setItems(items);
    }


    /**
     * With no catalog nothing is rendered, but the swipe indicator is still stopped.
     */
    protected void showCards() {
        if (cartoesOutput != null) {
            adapter.setItems(buildCardItems(cartoesOutput));
        }
        stopSwipeRefresh();
    }

    /**
     * Sections are always emitted debit, rechargeable, credit, each as a header followed by one
     * item per card. Example: 2 debit, 0 rechargeable and 1 credit card give 5 items: header,
     * card, card, header, card. All three groups must be non-null because getCartoes() is called
     * on each without a check.
     */
    protected List<AggregatedInfoItem> buildCardItems(CartoesOutput output) {
        final List<AggregatedInfoItem> result = new ArrayList<>();
        final GrupoCartoesOutput debitOutput = output.getDebitos();
        final GrupoCartoesOutput creditOutput = output.getCreditos();
        final GrupoCartoesOutput rechargeableOutput = output.getRecarregaveis();

        // Colours and padding are resolved once here and passed to every card item, rather than
        // looked up per card.
        int accentTextColor = getResources().getColor(R.color.app_text_accent, null);
        int lowProTextColor = getResources().getColor(R.color.app_text_low_pro, null);
        int transparentColor = getResources().getColor(R.color.app_transparent, null);
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.dim_panel_default_padding);

        if (!debitOutput.getCartoes().isEmpty()) {
            result.add(ItemFactory.createAmountHeaderItem(R.string.home_assets_debit,
                    debitOutput.getSaldoDisponivel(), this));
            for (final CartaoOutput card : debitOutput.getCartoes()) {
                result.add(ItemFactory.createCardItem(card, CardType.DEBITO, this, accentTextColor,
                        lowProTextColor, transparentColor, defaultPadding));
            }
        }
        if (!rechargeableOutput.getCartoes().isEmpty()) {
            result.add(ItemFactory.createAmountHeaderItem(R.string.home_assets_recharge,
                    rechargeableOutput.getSaldoDisponivel(), this));
            for (final CartaoOutput card : rechargeableOutput.getCartoes()) {
                result.add(ItemFactory.createCardItem(card, CardType.RECARREGAVEL, this,
                        accentTextColor, lowProTextColor, transparentColor, defaultPadding));
            }
        }
        if (!creditOutput.getCartoes().isEmpty()) {
            result.add(ItemFactory.createAmountHeaderItem(R.string.home_assets_credit,
                    creditOutput.getSaldoDisponivel(), this));
            for (final CartaoOutput card : creditOutput.getCartoes()) {
                result.add(ItemFactory.createCardItem(card, CardType.CREDITO, this, accentTextColor,
                        lowProTextColor, transparentColor, defaultPadding));
            }
        }
        // A catalog with no cards in any group shows the same failure item as an unparseable
        // response.
        if (result.isEmpty()) {
            result.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.error)));
        }
        return result;
    }

    /**
     * Empty hook, run just before the first load when no catalog is held.
     */
    protected void onEmptyState() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity and a view, nothing is set up and no request is made.
        if (getActivity() != null && getView() != null) {
            enableSwipeRefresh();
            setupList();
            // The indicator starts before either branch. showCards, or hideLoading on failure,
            // stops it again.
            startSwipeRefresh();
            if (cartoesOutput != null) {
                showCards();
            } else {
                onEmptyState();
                loadCards(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadCards(true);
    }

    /**
     * Always CARTOES, whatever currentMode was set in newInstance.
     */
    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CARTOES;
    }
}
