/*
 * Base for paged list screens with a QuieroView header of action items above an ItemAdapter list.
 * Subclasses fill menuItems, using the three ready-made actions offered here if they wish. They
 * call setupList after the view exists and implement the refresh, paging, filtering and progress
 * hooks. The adapter calls loadMore when its load-more row is drawn. onPause and onResume share
 * needsReload, so a screen left while a presenter is set reloads once when it comes back;
 * refreshView reapplies filters and rebuilds the header.
 */
package quiero;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.quiero.ui.QuieroView;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.base.BaseFragment;
import app.databinding.ListRefreshBinding;
import app.movement.BaseListItem;
import app.navigation.FragmentNavigator;

import menu2.ActionItem;
import menu2.ItemAdapter;

import vop.model.VopVerificationData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuieroFragment extends BaseFragment {

    /**
     * Null until setupList runs with a view; the retry listener and item clicks use it.
     */
    protected ItemAdapter adapter = null;

    /**
     * Read on every header rebuild, so changes show at the next onResume or refreshView.
     */
    protected List<ActionItem> menuItems = new ArrayList<>();

    protected int currentPage = -1;

    protected int totalPages = -1;

    protected String searchText = null;

    /**
     * Only its null-ness is checked here, to decide whether a pause triggers a reload.
     */
    protected VopVerificationData presenter;

    ListRefreshBinding binding;

    /**
     * Set only in onPause, and only while presenter is non-null. onResume reads it and clears it.
     */
    private boolean needsReload = false; // Reload content when opened?

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_quiero; binding stays null until this runs, and hideLoading, setupList
        // and updateQuieroView all read it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiero,
                container, false);
        return binding.getRoot();
    }

    /**
     * The header is rebuilt on every onResume. The reload runs only if onPause flagged one.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Als content seen is eerder op de achtergrond laden, nu opnieuw laden
        // omdat deze wel zichtbaar is

        updateQuieroView();

        // startSwipeRefresh shows the swipe spinner before onRefresh starts the load.
        if (needsReload) {
            startSwipeRefresh();
            onRefresh();
            // Cleared after the reload starts, so one onPause leads to at most one reload.
            needsReload = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // With no presenter nothing is flagged, so the next onResume skips the reload.
        if (presenter != null) {
            // Any pause with a presenter set flags a reload, however short the pause.
            needsReload = true;
        }
    }

    private void refreshData() {
        // Unlike onResume, this path shows the progress overlay rather than the swipe spinner
        // before handing off to onRefresh4.
        showProgressOverlay();

        onRefresh4();
    }

    private void clearFilter() {
        // Reload without filters
        openQuiero(null);
    }

    /**
     * Labels come from string resources, so these need an attached fragment when called.
     */
    protected ActionItem createFirstAction() {
        return new ActionItem(getString(R.string.action_refresh), R.drawable.ic_rest, () -> {
            refreshData();
            
        });
    }

    protected ActionItem createSecondAction() {
        return new ActionItem(getString(R.string.action_search), R.drawable.ic_search, () -> {
            onAddClicked();
            
        });
    }

    /**
     * Runs clearFilter, which pushes a null fragment through openQuiero.
     */
    protected ActionItem createSaveAction() {
        return new ActionItem(getString(R.string.action_clear_filters), R.drawable.ic_fundmovement, true, () -> {
            clearFilter();
        });
    }



    protected abstract void onRefresh4();

    protected abstract void hideProgress();

    /**
     * Apply filtering by opening the given fragment
     * @param quieroWithFilter Fragment to open, null to clear all filters
     */
    protected void openQuiero(BaseQuieroFragment quieroWithFilter) {
        // Filtering works by pushing a new screen rather than changing this one's list.
        FragmentNavigator.pushFragment(getActivity(),quieroWithFilter);
    }

    protected abstract void onAddClicked();



    protected void hideLoading() {
        // Keeps the current bottom padding only when the app enables bottom padding, otherwise
        // sets it to 0; left, top and right stay unchanged. The header view is then hidden.
        binding.itemList.setPadding(binding.itemList.getPaddingLeft(), binding.itemList
                        .getPaddingTop(), binding.itemList
                        .getPaddingRight(),
                MyApp.getInstance().isBottomPaddingEnabled() ? binding.itemList.getPaddingBottom()
                        : 0);

        binding.quieroView.setVisibility(View.GONE);
    }

    /**
     * Create the error listener with custom handling of BBVA error
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(),
                        "Error retrieving information: "
                                + AppUtils.joinCodes(errors));
                // hideProgress ends whatever progress the first load showed before the error is
                // shown.
                hideProgress();
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), BaseQuieroFragment.this.screenTag);
                hideProgress();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Create the error listener for a retry situation
     */
    protected BBVARequestListenerError createRetryErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                // For a failed next-page request, the trailing load-more row is removed and the
                // list redrawn, but loaded rows and progress are left alone.
                adapter.removeLoadingItem(true);

                AppLog.debug(getScreenTag(),
                        "Error retrieving information: "
                                + AppUtils.joinCodes(errors));
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                adapter.removeLoadingItem(true);

                AppUtils.handleRequestError(error, getActivity(), BaseQuieroFragment.this.screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Called when the load-more row of the list is displayed
     */
    public abstract void loadMore();

    protected abstract void applyFilters(boolean includePending, boolean filterPresent,
                                         boolean filterYPlus,
                                         boolean filterYMinus);

    @SuppressLint("SuspiciousIndentation")
    protected void setupList() {
        // With no view yet, nothing is wired and adapter stays null.
        if (getView() != null) {
            ListView listView = binding.itemList;

            listView.setOnScrollListener(createScrollListener());

            // Each call makes a fresh, empty adapter, dropping the rows of the previous one.
            adapter = new ItemAdapter( BaseQuieroFragment.this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                onItemClicked(parent, view, position, id);
            });
        }

    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // Taps past the end get null from getItem and are ignored; others open that item's
        // details.
        BaseListItem quieroItem = adapter.getItem(position);

        if (quieroItem != null) {
            quieroItem.openDetails(BaseQuieroFragment.this.getActivity());
        }
    }

    /**
     * Rebuilt in full from the current menuItems on each call, in the order header, reset,
     * options, layout. Does nothing while getView() returns null.
     */
    private void updateQuieroView() {
        if (getView() != null) {
            QuieroView quieroView = binding.quieroView;

            quieroView.addHeader();
            quieroView.resetItems();
            quieroView.addOptions(menuItems);
            quieroView.layoutItems();
        }
    }

    public void refreshView(boolean includePending, boolean filterPresent,
                               boolean filterYPlus,
                               boolean filterYMinus) {

        // applyFilters runs first, so any change it makes to menuItems is in the rebuilt header.
        applyFilters(includePending, filterPresent, filterYPlus, filterYMinus);
        updateQuieroView();
    }


    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        // Title text comes from getScreenTitle; unlike BaseListFragment, the left button is always
        // back.
        config.setTitle(getScreenTitle());
        config.setCustomViewId(R.layout.custom_title_view);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();

        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();

        config.validate();
        return config;
    }

}
