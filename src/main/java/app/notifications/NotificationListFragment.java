/*
 * Shows a paged list of notifications fetched through ProfileRequests and filtered by alert type
 * and read state. setLoading asks for page 0. Its listener replaces the notifications list and
 * calls refreshData, while onRefresh3 asks for the index in the last reply and its listener
 * appends to both the list and the adapter. The filter result changes the two filter fields,
 * clears the adapter and starts a new first-page load. The notifications list is also what the
 * delete action indexes into.
 */
package app.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.notifications.beans.DetalheNotificacaoOutput;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesInput;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesOutput;
import com.rensatec.mobile.pt.notifications.beans.NotificationDo;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ProductType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import app.analytics.ProfileRequests;
import app.navigation.IntentFactory;
import app.operations.list.NotificationItem;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.ui.transfers.GenericListFragment;
import dashboard.menu.MenuFragment;
import menu2.ActionItem;
import vop.model.VopVerificationData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's notifications and alerts, unread ones highlighted. The filter screen chooses
 * the alert type and the read state; a swipe deletes one notification; the load-more row fetches
 * the next page from the index the previous page returned. A row opens NotificationDetailFragment.
 */
public class NotificationListFragment extends GenericListFragment<NotificacoesOutput> {

    /**
     * Both filters go into every request through buildInput; they start at ALL and change only in
     * onFilterResult.
     */
    private NotificacoesInput.AlertType alertType = NotificacoesInput.AlertType.ALL;
    private NotificacoesInput.State readState = NotificacoesInput.State.ALL;
    /**
     * Every notification shown, over all the pages loaded since the last full load.
     */
    private final List<DetalheNotificacaoOutput> notifications = new ArrayList<>();
    /**
     * Final, so it is assigned in the constructor; openFilter launches it and onFilterResult
     * receives the reply.
     */
    private final ActivityResultLauncher<Intent> filterLauncher;

    public NotificationListFragment() {
        // Registered here because registerForActivityResult must run before the fragment is
        // created.
        filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFilterResult);
        setScreenTag(NotificationListFragment.class.getSimpleName());
    }

    public static NotificationListFragment newInstance(VopVerificationData filter) {
        Bundle args = new Bundle();
        // A null filter leaves the arguments bundle empty, though the bundle itself is still set.
        if (filter != null) {
            args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        }
        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only while the fragment is attached and its view exists.
        if (getActivity() != null && getView() != null) {
            setScreenTitle(getString(R.string.notifications_and_alerts));
        }
    }

    /**
     * Index 0 asks for the first page; later pages pass the index the previous reply returned
     * through getIndiceMov.
     */
    private NotificacoesInput buildInput(int index) {
        NotificacoesInput input = new NotificacoesInput();
        input.setTipoAlerta(alertType.getTypeAsString());
        input.setTipo(readState.getTypeAsString());
        input.setIndiceMov(index);
        return input;
    }

    /**
     * Loads the first page again; the reply replaces every row.
     */
    @Override
    protected void setLoading(boolean showProgressBar) {
        // The first page goes through fetchNotificationsFlagged with the caller's progress-bar
        // choice; later pages use fetchNotifications instead.
        ProfileRequests.fetchNotificationsFlagged(buildInput(0), createPageListener(true), createStrictErrorListener(), showProgressBar, screenTag);
    }

    /**
     * Asked by the load-more row: fetches the page after the last one loaded.
     */
    @Override
    public void onRefresh3() {
        // Before any reply arrives, or when the reply carried no index, no request is sent.
        if (data != null && data.getIndiceMov() != null) {
            ProfileRequests.fetchNotifications(buildInput(data.getIndiceMov()), createPageListener(false), createStrictErrorListener(), screenTag);
        }
    }

    /**
     * firstPage decides whether a reply replaces the list or is appended to it.
     */
    private BBVARequestListenerJSON createPageListener(final boolean firstPage) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                NotificacoesOutput page = AppUtils.parseJsonObject(response, NotificacoesOutput.class);
                // On a parse failure data keeps the previous page, so the next load-more reuses
                // the old index; the default message appears only for a non-empty response.
                if (page == null) {
                    showFailure();
                    if (response.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                    return;
                }
                // Kept so onRefresh3 can read the next index from it.
                data = page;
                // The load-more row is added while the server says more pages follow.
                showHeader = Boolean.TRUE.equals(page.getIndicePag());
                // The list is cleared before refilling, then refreshData runs so the rows follow
                // the replaced list.
                if (firstPage) {
                    notifications.clear();
                    if (page.getListaNotificacoes() != null) {
                        notifications.addAll(page.getListaNotificacoes());
                    }
                    refreshData();
                } else {
                    // Only the new page is turned into items and appended, while the notifications
                    // list grows to cover every page loaded.
                    List<OperationItem> items = new ArrayList<>();
                    if (page.getListaNotificacoes() != null) {
                        notifications.addAll(page.getListaNotificacoes());
                        for (DetalheNotificacaoOutput notification : page.getListaNotificacoes()) {
                            NotificationItem item = OperationItemFactory.notification(notification, NotificationListFragment.this);
                            if (item != null) {
                                items.add(item);
                            }
                        }
                    }
                    // showHeader tells the adapter whether the load-more row stays after the new
                    // items.
                    adapter.addItems(items, showHeader);
                    stopSwipeRefresh();
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // A JSONArray reply is only logged and leaves the rows unchanged.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    protected List<OperationItem> buildItems() {
        List<OperationItem> items = new ArrayList<>();
        // The factory may return null for a notification; such entries get no row.
        for (DetalheNotificacaoOutput notification : notifications) {
            NotificationItem item = OperationItemFactory.notification(notification, this);
            if (item != null) {
                items.add(item);
            }
        }
        // With no usable row, one FAIL message row is shown instead, so an empty page still shows
        // something.
        if (items.isEmpty()) {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getString(R.string.bbva_no_transactions_available)));
        }
        return items;
    }

    /**
     * The header offers the filter screen.
     */
    @Override
    protected void loadInitialData() {
        // Replaced on each call, holding just the filter action.
        selectedItems = new ArrayList<>();
        selectedItems.add(new ActionItem(getString(R.string.quiero_filter_subtitle_notifications), R.drawable.ic_search, this::openFilter));
    }

    private void openFilter() {
        // Only while attached; the filter screen opens with no preset values, for the notification
        // product type.
        if (getActivity() != null) {
            filterLauncher.launch(IntentFactory.createFilterIntent(getActivity(), null, null, ProductType.NOTIFICATION));
        }
    }

    /**
     * The filter screen returns the alert type and read state as ordinals of the input's enums.
     * A cancelled filter leaves the list as it is.
     */
    private void onFilterResult(ActivityResult result) {
        Intent intent = result.getData();
        // A cancel, or an OK with no data, returns before any state changes.
        if (result.getResultCode() != Activity.RESULT_OK || intent == null) {
            return;
        }
        // Each extra is an ordinal used as an index into values(); a missing extra falls back to
        // ALL's ordinal, so it yields ALL.
        alertType = NotificacoesInput.AlertType.values()[intent.getIntExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", NotificacoesInput.AlertType.ALL.ordinal())];
        readState = NotificacoesInput.State.values()[intent.getIntExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", NotificacoesInput.State.ALL.ordinal())];
        filter = (VopVerificationData) intent.getSerializableExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
        // Order matters: the adapter is emptied and the spinner started before setLoading(true)
        // fetches page 0 with the new filters.
        adapter.clear();
        startSwipeRefresh();
        setLoading(true);
    }

    /**
     * The swipe's delete action: the notification at index is deleted on the server and the list
     * is loaded again.
     */
    @Override
    public void onTabChanged(int index) {
        // Indices outside the list, such as -1 or notifications.size(), are ignored with no
        // request.
        if (index >= 0 && index < notifications.size()) {
            startSwipeRefresh();
            ProfileRequests.updateNotifications(NotificationDo.changeNotification(notifications.get(index), null, true),
                    createRefreshListener(), createDisablingErrorListener(), screenTag);
        }
    }

    /**
     * Title of the delete confirmation dialog.
     */
    @Override
    protected int getItemLayout() {
        return R.string.notifications_and_alerts;
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DADOS_PESSOAIS;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());
        toolbarConfig.setTitleResId(R.string.notifications_and_alerts);
        toolbarConfig.setCustomViewId(R.layout.toolbar_custom_view);
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        // validate runs after every setter, so it sees the full configuration.
        toolbarConfig.validate();
        return toolbarConfig;
    }
}
