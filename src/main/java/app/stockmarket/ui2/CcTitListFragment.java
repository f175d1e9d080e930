/*
 * Lists the user's portfolio titles: it fetches them as a JSON array, turns each into a dossier
 * row and shows them in a swipe-refreshable list. The parsed titles stay in the fragment, so
 * rebuilding the view shows them again without a new request. When there is exactly one title, its
 * PortfolioFragment opens by itself the first time the list is shown. Tapping a row opens that
 * row's dossier.
 */
package app.stockmarket.ui2;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;
import app.dossier.ui.DossierAdapter;
import app.navigation.ScreenNavigator;
import app.stock.dossier.DossierRow;
import app.stock.dossier.DossierRowFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CcTitListFragment extends BaseFragment
{
  private List<CcTitOutput> titles;

  private DossierAdapter adapter;

  /**
   * Starts true and is cleared after the first automatic opening. Returning to this fragment
   * re-runs showTitles with the kept titles, and this flag stops it from opening the same
   * portfolio again.
   */
  private boolean autoOpenPending = true;

  public CcTitListFragment()
  {
    setScreenTag(CcTitListFragment.class.getSimpleName());
  }

  private BBVARequestListenerJSON createResponseListener()
  {
    return new BBVARequestListenerJSON()
    {
      @Override
      public void onResponse(JSONObject response)
      {
        // Empty
      }

      @Override
      public void onResponse(JSONArray response)
      {
        // Replaces any earlier list, so a refresh never mixes old and new titles.
        titles = AppUtils.parseJsonArray(response, CcTitOutput.class);
        if (!titles.isEmpty())
        {
          showTitles();
        }
        else
        {
          showError();
          // A non-empty array that still gives no titles shows the default message as well; an
          // empty array only gets the error state.
          if (response.length() != 0) {
            AppUtils.showDefaultMessage(getActivity());
          }
        }
      }
    };
  }

  private void loadTitles(boolean blockUI)
  {
    ServiceRequests.fetchCcTit(createResponseListener(), getErrorListener(), blockUI, screenTag);
  }

  public static CcTitListFragment newInstance()
  {
    return new CcTitListFragment();
  }

  @Override
  protected void showError()
  {

  }

  protected void showTitles()
  {
    adapter.setItems(buildTitleItems());
    stopSwipeRefresh();

    // A single title is opened directly, only the first time
    if (adapter.getCount() == 1 && !titles.isEmpty() && autoOpenPending)
    {
      ScreenNavigator.showCardDetailScreen(getActivity(), PortfolioFragment.newInstance(titles.get(0)));
      autoOpenPending = false;
    }
  }

  protected List<DossierRow> buildTitleItems()
  {
    List<DossierRow> items = new ArrayList<>();
    if (!titles.isEmpty())
    {
      for (CcTitOutput title : titles)
      {
        DossierRow titleItem = DossierRowFactory.createChildRow(this, title);
        if (titleItem != null)
        {
          items.add(titleItem);
        }
      }
    }

    // Fallback so the list always holds a row; with no titles or only null rows from the factory,
    // the user sees a single FAIL message row.
    if (items.isEmpty())
    {
      items.add(DossierRowFactory.createMessageRow(LoadState.FAIL, this));
    }
    return items;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.player_listview, container, false);
  }

  protected void setupList()
  {
    // Must run before showTitles, because showTitles and the click listener use the adapter
    // created here.
    ListView listView = (ListView) getView().findViewById(R.id.lv_content);

    adapter = new DossierAdapter(this);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        DossierRow item = adapter.getItem(position);
        if (item != null)
        {
          item.openDossier(getActivity());
        }
      }
    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    if (getActivity() == null || getView() == null) return;

    enableSwipeRefresh();

    setupList();
    startSwipeRefresh();

    // Titles kept from an earlier view are shown at once; only a fragment that has none yet makes
    // a request, and it does so without blocking the UI.
    if (titles != null)
    {
      showTitles();
    }
    else
    {
      loadTitles(false);
    }
  }

  @Override
  public void onRefresh()
  {
    // A pull-to-refresh always goes back to the service, passing true for blockUI.
    loadTitles(true);
  }

  @Override
  public ToolbarConfig getSlidingConfig()
  {
    ToolbarConfig toolbar = new ToolbarConfig(getActivity());

    toolbar.setTitleResId(R.string.carteiras);
    toolbar.setCustomViewId(R.layout.toolbar_header_simple);
    toolbar.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
    toolbar.useBackKeyForBack();

    toolbar.validate();

    return toolbar;
  }
}
