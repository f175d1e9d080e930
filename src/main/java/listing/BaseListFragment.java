/*
 * Base for list screens that inflate a refreshable list panel, fill it through a ListAdapter and
 * report request errors as dialogs. The toolbar title and left button come from the static iconRes
 * and currentMode, which each instance copies into final fields when it is constructed. So setMode
 * and iconRes must be set before the subclass is created. Subclasses call setupList once the
 * binding exists and supply hideLoading. They may override onActionClicked to handle the left
 * graphic button shown in CONTAS mode.
 */
package listing;

import androidx.databinding.DataBindingUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.base.BaseFragment;
import app.databinding.ListRefreshPanelBinding;
import app.summary.adapter.ListAdapter;
import app.summary.item.AggregatedInfoItem;

import dashboard.menu.MenuFragment;

import java.util.List;

/**
 * List screen backed by ListAdapter. The toolbar's left button depends on the mode.
 */
public abstract class BaseListFragment extends BaseFragment {

    /**
     * Static and set by newInstance before the instance is made; each instance keeps the value it
     * was made with for its toolbar.
     */
    protected static int iconRes;

    protected static MenuFragment.MenuOption currentMode;

    /**
     * Field initialisers run at construction, so a later change to iconRes does not reach an
     * existing instance.
     */
    private final int titleRes = iconRes;

    /**
     * Copied the same way; getMode reads this copy, not the static currentMode.
     */
    private final MenuFragment.MenuOption mode = currentMode;

    protected ListAdapter adapter = null;

    ListRefreshPanelBinding binding;

    /**
     * Sets the mode for the BaseListFragment made next.
     */
    protected static void setMode(MenuFragment.MenuOption mode) {
        currentMode = mode;
    }

    protected MenuFragment.MenuOption getMode() {
        return mode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is null until this runs; setupList and anything else that touches
        // binding.listView depends on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.list_refresh_panel,
                container, false);
        return binding.getRoot();
    }

    protected abstract void hideLoading();

    /**
     * No-op by default; reached only from the CONTAS toolbar graphic button.
     */
    protected void onActionClicked() {};

    private void onCreateButtonClicked(View view) {
        onActionClicked();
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
                hideLoading();
                // An empty error list still gets a message, the generic default one.
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures always end with the default message, after handleRequestError
                // has had the error.
                AppUtils.handleRequestError(error, getActivity(), BaseListFragment.this.screenTag);
                hideLoading();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    protected void setupList() {
        ListView listView = binding.listView;
        // Each call makes a new adapter, which replaces the previous one and its items on the list
        // view.
        adapter = new ListAdapter( BaseListFragment.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClicked(parent, view, position, id);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Swipe refresh is disabled only when getActivity() and getView() are both non-null.
        if (getActivity() != null && getView() != null) {
            disableSwipeRefresh();
        }
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // getItem returns null for a position past the end, so such taps are ignored.
        AggregatedInfoItem listItem = adapter.getItem(position);

        if (listItem != null) {
            listItem.performAction(getActivity());
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());

        // titleRes is the iconRes captured at construction, used here as the title resource.
        config.setTitleResId(titleRes);
        config.setCustomViewId(R.layout.custom_title_view);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();

        // Only CONTAS shows the graphic button, which routes to onActionClicked; every other mode,
        // null included, gets a back button bound to the back key.
        if (getMode() == MenuFragment.MenuOption.CONTAS) {
            config.setGraphicButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.setGraphicListener((view) -> {
                onCreateButtonClicked(view);
            });
        } else {
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
        }
        config.validate();
        return config;
    }

}
