/*
 * Base screen with two lists, one of action rows and one of detail rows, which subclasses fill by
 * calling setupActionList or setupItemList once the view exists. It listens for clicks on both
 * lists and passes each click to the clicked row's own performClick, picking the adapter by the id
 * of the list. onCreateView picks a layout without a header for two subclasses when the app hides
 * headers.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.base.BaseFragment;
import app.cards.CardActionsFragment;
import app.ui.list.DetailRow;
import app.ui.list.DetailRowAdapter;
import app.ui.list.InfoRow;
import app.ui.list.InfoRowAdapter;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.CustomListView;

import java.util.List;

public class ActionListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private InfoRowAdapter actionAdapter;
    private DetailRowAdapter itemAdapter;

    /**
     * requireView throws before the view exists. Each call makes a new adapter, so the earlier
     * rows are replaced, not appended.
     */
    protected void setupItemList(List<DetailRow> itemList) {

        CustomListView view = (CustomListView) requireView().findViewById(R.id.item_list);

        itemAdapter = new DetailRowAdapter(getActivity());
        itemAdapter.addAll(itemList);

        view.setAdapter(itemAdapter);
        view.setOnItemClickListener(this);
    }

    protected void setupActionList(List<InfoRow> actionList) {

        ListView view = (ListView) requireView().findViewById(R.id.action_list);

        actionAdapter = new InfoRowAdapter(getActivity());
        actionAdapter.addAll(actionList);

        view.setAdapter(actionAdapter);
        view.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout without a header is used only when the app hides headers and this instance is
        // an AccountMenuFragment or a CardActionsFragment.
        int layout = R.layout.fragment_account_menu_base;

        if (MyApp.getInstance().isHeaderHidden() && (this instanceof AccountMenuFragment || this instanceof CardActionsFragment))
            layout = R.layout.fragment_account_menu_base_no_header;

        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long rowId) {

        // The adapter of the list that was clicked is asked for the row at this position, and that
        // row's own click action runs.
        if (actionAdapter != null && adapterView.getId() == R.id.action_list) {

            // A null row at the position is skipped, with no action.
            InfoRow menuItem = actionAdapter.getItem(position);

            if (menuItem != null) {
                menuItem.performClick();
            }
        }

        // This check is independent of the one above; a click from a list with another id, or
        // before its adapter is set, does nothing.
        if (itemAdapter != null && adapterView.getId() == R.id.item_list) {
            DetailRow detailItem = itemAdapter.getItem(position);
            if (detailItem != null) {
                detailItem.performClick();
            }
        }
    }
}
