/*
 * Base for swipe-to-refresh list screens that hold a loaded model of type T, turn it into adapter
 * rows through buildItems, and build the network success and error listeners that subclasses pass
 * to requests. onViewCreated sets up the adapter and action button, restores the filter from saved
 * state or arguments, then calls loadInitialData and either refreshData or setLoading(false). A
 * static pending alert list, filled by queuePending, is shown on the next onResume that follows a
 * pause, then cleared. While the fragment exists, the sliding menu only opens from the screen
 * margin.
 */
package app.ui.transfers;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.databinding.RelativeRefreshBinding;
import app.operations.OperationsAdapter;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import vop.model.VopVerificationData;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosInput;
import com.rensatec.mobile.pt.quiero.ui.QuieroView;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import menu2.ActionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

public abstract class GenericListFragment<T> extends BaseFragment {

    /**
     * Static, so it is shared by every instance and outlives any single fragment; it holds at most
     * one alert because queuePending replaces the list on each call.
     */
    private static List<AlertMessage> pendingItems;
    public OperationsAdapter adapter;
    RelativeRefreshBinding binding;
    /**
     * Loaded model, null until a subclass sets it; refreshData rebuilds rows only when it is
     * non-null.
     */
    public T data;
    /**
     * Written in onSaveInstanceState and read back in onViewCreated under the same extra key.
     */
    protected VopVerificationData filter;
    /**
     * Options handed to the header view on every refreshList.
     */
    public List<ActionItem> selectedItems = new ArrayList<>();
    /**
     * Set in onPause. onResume shows queued alerts only when this is true, so an alert queued
     * while the screen is in front waits until the screen comes back.
     */
    private boolean pendingSave = false;
    protected boolean showHeader = false;
    Button actionButton;

    public GenericListFragment() {
        setScreenTag(GenericListFragment.class.getSimpleName());
    }

    /**
     * Rows handle their own clicks with the current activity; a null row is ignored.
     */
    private void onListItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OperationItem item = adapter.getItem(position);
        if (item != null) {
            item.onClick(getActivity());
        }
    }

    /**
     * The first argument is the database prefix followed by the stored display name, and the other
     * three are null. Results go to the shared success listener and the plain error listener.
     */
    private void submitRequest() {
        ServiceRequests.submitConsents(new ConsentimentosInput(BBVADatabaseHelper.getInstance().getPrefixo() + PrefsStore.getDisplayName(),
                null, null, null), createSuccessListener(), createPlainErrorListener(), screenTag);
    }

    /**
     * Cancel handler for the retry dialog; it does nothing beyond this debug log call.
     */
    private static void logEmpty() {
        Log.d("", "");
    }

    /**
     * Shown on the app's current activity rather than getActivity(). Confirming resends the
     * consent request and cancelling calls logEmpty.
     */
    private void showRetryDialog(View view) {
        AppUtils.showTwoChoiceDialog(MyApp.getInstance().getCurrentActivity(), R.string.retry_action, true, R.string.menu_menutab_btndone, true, R.string.menu_menutab_btncancel,
                () -> {
                    GenericListFragment.this.submitRequest();
                }, GenericListFragment::logEmpty);
    }

    /**
     * Replaces the pending list rather than appending to it. Only the latest message survives
     * until the next qualifying onResume.
     */
    public static void queuePending(AlertMessage message) {
        List<AlertMessage> alerts = new ArrayList<AlertMessage>();
        alerts.add(message);
        pendingItems = alerts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp app = MyApp.getInstance();
        Activity activity = app.getCurrentActivity();
        // Only a sliding activity has a menu to adjust. Margin mode lets the menu open only by
        // dragging from the screen edge, and onDestroy switches it back.
        if ((activity instanceof SlidingFragmentActivity)) {
            SlidingFragmentActivity fragmentActivity = (SlidingFragmentActivity) activity;
            SlidingMenu menu = fragmentActivity.getSlidingMenu();
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.relative_refresh, container, false);
        return binding.getRoot();
    }

    protected abstract void loadInitialData();

    @Override
    public void onDestroy() {
        MyApp app = MyApp.getInstance();
        Activity activity = app.getCurrentActivity();
        // Reverts the margin touch mode set in onCreate, applied to whichever activity is current
        // at destroy time.
        if ((activity instanceof SlidingFragmentActivity)) {
            SlidingFragmentActivity fragmentActivity = (SlidingFragmentActivity) activity;
            SlidingMenu menu = fragmentActivity.getSlidingMenu();
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }
        super.onDestroy();
    }

    /**
     * Rebuilds rows from data through buildItems and stops the refresh spinner either way. With
     * null data, the existing rows stay as they are.
     */
    protected void refreshData() {
        if (data != null) {
            adapter.replaceItems(buildItems(), showHeader);
        }
        stopSwipeRefresh();
    }

    protected abstract List<OperationItem> buildItems();

    /**
     * Reports errors only. A non-empty code list is shown as such and an empty one falls back to
     * the default message. Transport errors go through handleRequestError and then also show the
     * default message.
     */
    public BBVARequestListenerError createPlainErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigos) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigos));
                if (!codigos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigos);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError erro) {
                AppUtils.handleRequestError(erro, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * A reply that parses to a code/description is shown as a confirmation alert. Otherwise the
     * failure row appears, plus the default message unless the reply was an empty object; for
     * example, {} shows only the failure row. In every case the spinner restarts and
     * setLoading(true) follows.
     */
    public BBVARequestListenerJSON createSuccessListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject resposta) {
                CodigoDescricao descricao = AppUtils.parseJsonObject(resposta, CodigoDescricao.class);
                if (descricao != null) {
                    AlertBuilder.show2(getActivity(), new AlertMessage(descricao.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                } else {
                    showFailure();
                    if (resposta.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
                startSwipeRefresh();
                setLoading(true);
            }

            @Override
            public void onResponse(JSONArray resposta) {
                //do nothing
            }

        };
    }

    /**
     * Same flow as createSuccessListener, but the progress overlay is also hidden at the end.
     */
    protected BBVARequestListenerJSON createRefreshListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject resposta) {
                CodigoDescricao descricao = AppUtils.parseJsonObject(resposta, CodigoDescricao.class);
                if (descricao != null) {
                    AlertBuilder.show2(getActivity(), new AlertMessage(descricao.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                } else {
                    showFailure();
                    if (resposta.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
                startSwipeRefresh();
                setLoading(true);
                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray resposta) {
                //do nothing
            }

        };
    }

    /**
     * Like the plain error listener, except that it first removes the adapter footer.
     */
    protected BBVARequestListenerError createDisablingErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigos) {
                adapter.removeFooter(true);
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigos));
                if (!codigos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigos);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError erro) {
                adapter.removeFooter(true);
                AppUtils.handleRequestError(erro, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Marks that the screen left the foreground, which allows the next onResume to show queued
     * alerts.
     */
    @Override
    public void onPause() {
        super.onPause();
        pendingSave = true;
    }

    /**
     * Stops the spinner and overlay and swaps the list for the failure row before informing the
     * user. Unlike the other error listeners, it accepts a null code list and then shows no
     * dialog.
     */
    protected BBVARequestListenerError createStrictErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigos) {
                stopSwipeRefresh();
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigos));
                showFailure();
                if (codigos != null && !codigos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigos);
                } else if (codigos != null) {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError erro) {
                stopSwipeRefresh();
                hideProgressOverlay();
                AppUtils.handleRequestError(erro, getActivity(), screenTag);
                showFailure();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Same body as createDisablingErrorListener: the footer is removed, then the error is
     * reported.
     */
    protected BBVARequestListenerError createInputLockErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigos) {
                adapter.removeFooter(true);
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codigos));
                if (!codigos.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codigos);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError erro) {
                adapter.removeFooter(true);
                AppUtils.handleRequestError(erro, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Builds one emphasized header row. FAIL and LOADING replace the given texts with a single
     * string resource, SUCCESS keeps the caller's list, and any other state gives an empty list.
     * For example, LOADING with ["a","b"] yields just the loading text.
     */
    public OperationItem buildStatusItem(LoadState state, List<String> items) {
        List<String> texts = new ArrayList<String>();
        switch (state) {
            case FAIL:
                texts.add(getString(R.string.error_message));
                items = texts;
                break;
            case LOADING:
                texts.add(getString(R.string.loading));
                items = texts;
                break;
            case SUCCESS:
                break;
            default:
                items = texts;
                break;
        }
        return OperationItemFactory.emphasizedHeader(items, this);
    }

    /**
     * Every resume refreshes the header view. Queued alerts appear only after a prior pause and
     * when the list is non-empty, and only then are both flags reset and the spinner and
     * setLoading(true) started. A pause with nothing queued leaves pendingSave true.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();

        if (pendingSave) {
            if (pendingItems != null && pendingItems.size() > 0) {
                AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().setAlerts(pendingItems));
                pendingItems = null;
                pendingSave = false;
                startSwipeRefresh();
                setLoading(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The filter goes into the bundle as a Serializable; onViewCreated reads it back with the
        // same key.
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs only while attached with a view, but the pending alerts below are cleared
        // either way.
        if (getActivity() != null && getView() != null) {
            WindowUtils.applyStatusBarColor(getContext(), getActivity(), R.color.bbva_blue_normal, true);

            enableSwipeRefresh();
            setupViews();

            // The spinner starts before any data exists; refreshData stops it, and otherwise
            // setLoading(false) is called.
            startSwipeRefresh();

            // Saved state takes precedence over fragment arguments, and both use the same filter
            // key.
            if (savedInstanceState == null)
                savedInstanceState = getArguments();

            if (savedInstanceState != null) {
                filter = (VopVerificationData) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
            }

            // If loadInitialData sets data synchronously, rows are built at once.
            loadInitialData();
            refreshList();
            if (data != null)
                refreshData();
            else
                setLoading(false);
        }
        // A newly created view discards any alert queued before it, so only alerts queued after
        // this point can appear on a later resume.
        pendingItems = null;
        pendingSave = false;
    }

    /**
     * A swipe gesture delegates to the subclass with the progress bar flag set.
     */
    @Override
    public void onRefresh() {
        setLoading(true);
    }

    /**
     * Large screens keep the list's bottom padding; other screens drop it to zero. The header view
     * is hidden in both cases.
     */
    protected void adjustPadding() {
        View view = binding.itemList;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                MyApp.getInstance().isLargeScreen() ? view.getPaddingBottom() : 0);
        binding.quieroView.setVisibility(View.GONE);
    }

    protected abstract int getItemLayout();

    protected abstract void setLoading(boolean showProgressBar);

    /**
     * Rebuilds the header view from selectedItems in a fixed order: add the header, reset, add the
     * options, then lay out. It is skipped when the fragment has no view.
     */
    public void refreshList() {
        if (getView() != null) {
            QuieroView view = binding.quieroView;
            view.addHeader();
            view.resetItems();
            view.addOptions(selectedItems);
            view.layoutItems();
        }
    }

    /**
     * Replaces all rows with a single failure message row and stops the spinner. It needs the
     * adapter that setupViews creates.
     */
    protected void showFailure() {
        stopSwipeRefresh();
        List<OperationItem> items = new ArrayList<OperationItem>();
        items.add(OperationItemFactory.message(LoadState.FAIL, this));
        adapter.setItems(items);
    }

    public void onPageSelected(int pageIndex) {
    }

    public void onPageScrolled(int position) {
    }

    public abstract void onTabChanged(int mTabIndicator);

    /**
     * Creates the adapter with the subclass's row layout; onViewCreated calls this before anything
     * touches adapter. The action button opens the retry dialog.
     */
    protected void setupViews() {
        ListView item = binding.itemList;
        adapter = new OperationsAdapter(this, getItemLayout());
        item.setAdapter(adapter);
        item.setOnItemClickListener((AdapterView.OnItemClickListener) (adapterView, view, position, id) -> GenericListFragment.this.onListItemClick(adapterView, view, position, id));

        actionButton = binding.actionButton;
        actionButton.setOnClickListener(view -> GenericListFragment.this.showRetryDialog(view));
    }

    /**
     * Built against getActivity() with a fixed title resource, with back on the left and the menu
     * toggle on the right.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.movimientos_vop_list_title);
        config.setCustomViewId(R.layout.custom_toolbar);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.validate();
        return config;
    }

    public abstract void onRefresh3();
}
