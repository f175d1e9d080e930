/*
 * Base for list screens that pair a ListView of rows with an action panel built from the items
 * list. Subclasses supply filtering, query, more-info and loading behaviour through the abstract
 * hooks, and the base rebuilds the panel from items whenever filters change or N0 runs. J0 and N0
 * share pendingLoad: J0 marks a reload when pageProvider is set, and N0 carries it out once. Two
 * error listener factories serve whole-screen loads and incremental adapter loads; the adapter one
 * needs setupListView to have run first so that adapter is non-null.
 */
package com.rensatec.mobile.pt.quiero.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.model.LoanInfo;
import com.rensatec.mobile.pt.quiero.adapter.RowBase;
import menu2.ActionItem;
import com.rensatec.mobile.pt.quiero.list.ItemAction;
import com.rensatec.mobile.pt.quiero.list.QuieroAdapter;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

/**
 * Superclass for screens with Quiero support
 */
public abstract class AbstractQuieroFragment extends BaseFragment {

    /**
     * Assigned only by setupListView and null until then, so item clicks and
     * createAdapterErrorListener callbacks depend on that call having run.
     */
    protected QuieroAdapter adapter  = null;
    /**
     * Entries fed into the panel by refreshQuieroView; subclasses fill it, for example with the
     * create*Item factories below.
     */
    protected List<ActionItem> items      = new ArrayList<ActionItem>();

    /**
     * Both start at -1 and are not read anywhere in this class.
     */
    protected int         selectedIndex = -1;
    protected int         pendingIndex  = -1;
    protected LoanInfo    pageProvider;
    protected String filterText    = null;

    /**
     * Set by J0 only when pageProvider is non-null and cleared by N0 once it starts the reload, so
     * one J0 leads to at most one reload.
     */
    private boolean pendingLoad = false;

    @Override
    public ToolbarHelper getSideMenuConfig() {

        final ToolbarHelper toolbar = new ToolbarHelper(z());
        toolbar.setTitle(getContentTitle());
        toolbar.setCustomViewId(R.layout.ab_title_white_stripes);
        toolbar.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        toolbar.setMenuToggleListener();
        toolbar.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        toolbar.setBackKeyListener();

        // Called last so it sees every slot and listener configured above.
        toolbar.validateButtons();

        return toolbar;
    }

    /**
     * The subclass hook runs first, so any filter state or item changes it makes are already in
     * place when the panel is rebuilt from items.
     */
    public void applyFilters(boolean insertsFilmsValue, boolean depositsIndexedValue, boolean othersValue, boolean expensesValue) {    	
        onApplyFilters(insertsFilmsValue, depositsIndexedValue, othersValue, expensesValue);
        
        refreshQuieroView();        
    }

    protected abstract void onApplyFilters(boolean insertsFilmsValue, boolean depositsIndexedValue, boolean othersValue, boolean expensesValue);

    /**
     * For whole-screen loads: it logs the joined descriptions and hides the loading indicator. It
     * then shows the server's code/description list, or a generic dialog when that list is empty.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricaoList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(codigoDescricaoList));
                hideLoading();
                if (!codigoDescricaoList.isEmpty()) {
                    BbvaUtils.showErrorList(z(), codigoDescricaoList);
                }
                else {
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onErrorResponse(s volleyError) {

                // A transport failure shows the network error and then a generic dialog as well.
                BbvaUtils.showNetworkError(volleyError, z(), screenName);
                hideLoading();
                BbvaUtils.showGenericErrorDialog(z());
            }
        };
    }

    /**
     * For incremental loads into the adapter: it removes the adapter's loading row instead of
     * calling hideLoading. Errors are reported the same way as in createErrorListener.
     */
    protected BBVARequestListenerError createAdapterErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricaoList) {
                adapter.removeLoadingItem(true);
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(codigoDescricaoList));
                if (!codigoDescricaoList.isEmpty()) {
                    BbvaUtils.showErrorList(z(), codigoDescricaoList);
                }
                else {
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onErrorResponse(s volleyError) {

                adapter.removeLoadingItem(true);
                BbvaUtils.showNetworkError(volleyError, z(), screenName);
                BbvaUtils.showGenericErrorDialog(z());
            }
        };
    }

    @Override
    public void J0() {

        super.J0();

        // While pageProvider is still null nothing is marked, so N0 only rebuilds the panel.
        if (pageProvider != null) {
            pendingLoad = true;
        }
    }

    @Override
    public void N0() {
        super.N0();

        // The panel is rebuilt on every N0, before any pending reload starts.
        refreshQuieroView();

        if (pendingLoad) {
            showRefreshing();
            onRefresh3();
            // Cleared after onRefresh3 so later N0 calls do not reload again unless J0 marks it
            // anew.
            pendingLoad = false;
        }
    }

    protected void setupListView() {

        // Does nothing when Z() returns null; each call builds a fresh adapter and replaces the
        // field.
        if (Z() != null) {
            ListView list = (ListView) Z().findViewById(R.id.listView);
            list.setOnScrollListener(createScrollListener());

            adapter = new QuieroAdapter(this);
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    RowBase row = adapter.getItem(position);
                    // Positions without a row are ignored instead of opening a detail.
                    if (row != null) {
                        row.openDetail(z());
                    }
                }
            });
        }
    }

    private void refreshQuieroView() {
        if (Z() != null) {
            QuieroView quieroLayout = (QuieroView) Z().findViewById(R.id.quiero_layout);

            if (quieroLayout != null) {

                // resetItems replaces the list, so the row appended by addHeader is dropped. The
                // phone view ends with one header then one row per item; the tablet view ends with
                // item rows only.
                quieroLayout.addHeader();
                quieroLayout.resetItems();
                quieroLayout.addOptions(items);
                quieroLayout.layoutItems();
            }
        }
    }

    protected void resetListLayout() {
        ListView list = (ListView) Z().findViewById(R.id.listView);
        if (list != null) {
            // Bottom padding is kept when logged in and forced to 0 otherwise; the other three
            // sides are unchanged. For example, a bottom padding of 48 becomes 0 when logged out.
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), MyApp.getInstance().isLoggedIn() ? list.getPaddingBottom() : 0);
        }
        View quieroLayout = Z().findViewById(R.id.quiero_layout);
        if (quieroLayout != null) {
            // GONE rather than INVISIBLE, so the panel takes no space in the layout.
            quieroLayout.setVisibility(View.GONE);
        }
    }

    protected abstract void onNewQuery();
    protected abstract void onMoreInfo();
    public abstract void loadContent();
    protected abstract void hideLoading();

    protected ActionItem createNewQueryItem() {

        return new ActionItem(X(R.string.nova_consulta_conta_quiero_label),
                R.drawable.ic_kmw_consultar, new ItemAction() {

                    @Override
                    public void run() {
                        onNewQuery();
                    }
                });
    }

    protected ActionItem createMoreInfoItem() {

        return new ActionItem(X(R.string.mais_informacao_conta_quiero_label),
                R.drawable.ic_kmw_mais, new ItemAction() {
            @Override
            public void run() {
                // The progress bar is shown before the hook runs; this class never hides it after
                // onMoreInfo.
                showProgressBar();
                onMoreInfo();
            }
        });
    }

    protected ActionItem createRemoveFilterItem() {
        // Unlike the other two factories, this one passes an extra true flag to ActionItem, and
        // its action calls openFilter with null instead of a filter screen.
        return new ActionItem(X(R.string.remover_filtro_conta_quiero_label),
                R.drawable.ic_rm3_cancelar_grafico, true, new ItemAction() {
            @Override
            public void run() {

                openFilter(null);
            }
        });
    }

    protected void openFilter(AbstractQuieroFragment fragment) {

        // Opening a filter screen and removing a filter both pass through here; the remove-filter
        // item passes null.
        ScreenNavigator.openWithBackStack(z(), fragment);
    }

    @Override
    public View x0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is attached by the caller.
        return inflater.inflate(R.layout.fragment_quiero, container, false);
    }


}
