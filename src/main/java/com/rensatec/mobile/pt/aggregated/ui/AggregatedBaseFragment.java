/*
 * Base screen that shows information items in a list, with a toolbar set by the product type. A
 * subclass assigns the static title and product type before it is built, supplies the data and
 * reacts to failed refreshes. setupList needs the inflated layout, since it finds listView through
 * Z(); tapping a row opens that row's item. createErrorListener gives subclasses one request error
 * handler that logs, reports the failure and shows a dialog.
 */
package com.rensatec.mobile.pt.aggregated.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.aggregated.adapter.AggregatedAdapter;
import com.rensatec.mobile.pt.aggregatedinfo.AggregatedInfoItem;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment.MenuSection;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

/**
 * Renders a list of information items.
 * <p/>
 * <p>The data is provided by the subclase, the rendering is handled by {@link AggregatedAdapter}</p>.
 */
public abstract class AggregatedBaseFragment extends BaseFragment {
    /**
     * Both fields are static and are set before an instance is made; each instance keeps the values
     * it was made with.
     */
    protected static int titleResId;
    protected static MenuSection productType;
    protected AggregatedAdapter adapter = null;
    /**
     * Initializers run at construction, so a later change to the statics leaves existing instances
     * unaffected.
     */
    private final int ownTitleResId = titleResId;
    private final MenuSection ownProductType = productType;

    /**
     * No setter exists for titleResId here, so subclasses assign it directly.
     */
    protected static void setProductType(MenuSection type) {
        AggregatedBaseFragment.productType = type;
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {
        ToolbarHelper actionBar = new ToolbarHelper(z());
        actionBar.setTitleResId(ownTitleResId);
        actionBar.setCustomViewId(R.layout.ab_title_white_stripes);
        actionBar.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        actionBar.setMenuToggleListener();
        // CONTAS puts a tappable graphic on the left, routed to onTitleClicked (a no-op here);
        // every other section gets a back button there.
        if (getProductType() == MenuSection.CONTAS) {
            actionBar.setGraphicState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
            actionBar.setGraphicListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClicked();
                }
            });
        } else {
            actionBar.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
            actionBar.setBackKeyListener();
        }
        // Runs only after every slot and listener is set.
        actionBar.validateButtons();
        return actionBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_aggregated, container, false);
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        // onScreenReady runs only when both z() and Z() are non-null; otherwise it is skipped and
        // this method does not retry it.
        if (z() != null && Z() != null) {
            onScreenReady();
        }
    }

    protected BBVARequestListenerError createErrorListener(){
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(errorList));
                // Subclass cleanup runs before any dialog appears.
                onDataRefreshFailed();
                // An empty error list has no descriptions to show, so the generic dialog is used
                // instead.
                if (!errorList.isEmpty()) {
                    BbvaUtils.showErrorList(z(), errorList);
                } else {
                    BbvaUtils.showGenericErrorDialog(z());
                }
            }

            @Override
            public void onErrorResponse(s error) {
                // Here the network error and then the generic dialog are both shown.
                BbvaUtils.showNetworkError(error, z(),screenName);
                onDataRefreshFailed();
                BbvaUtils.showGenericErrorDialog(z());
            }
        };
    }

    protected abstract void onDataRefreshFailed();

    protected MenuSection getProductType() {
        return ownProductType;
    }

    protected void onTitleClicked() {
        // do nothing in base class
    }

    protected void setupList() {
        ListView list = (ListView) Z().findViewById(R.id.listView);
        // The adapter is stored in the field so the click listener reads the same instance.
        list.setAdapter(adapter = new AggregatedAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AggregatedInfoItem item = adapter.getItem(i);
                // Rows with no item are ignored.
                if (null != item) {
                    item.open(z());
                }
            }
        });
    }
}
