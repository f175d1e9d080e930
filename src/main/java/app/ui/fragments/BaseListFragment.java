/*
 * Base for list screens: it inflates a data-bound ListView layout, wires a row adapter, and shows
 * a single loading row before asking the subclass to fetch its data. onViewCreated runs setupList,
 * showLoading and fetchData in that order, because showLoading writes to the adapter that
 * setupList creates. Subclasses implement fetchData and later replace the loading row through the
 * same adapter. Tapping a row hands the current activity to that row.
 */
package app.ui.fragments;

import app.base.BaseFragment;
import app.databinding.ListNoteBinding;
import app.detail.rows.DetailRow;
import app.detail.rows.DetailRowFactory;
import app.ui.adapter.DetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseFragment {

    ListNoteBinding binding;

    protected DetailAdapter adapter;

    protected LayoutInflater inflater;

    /**
     * Rows react to clicks themselves through onAttach; a null row at the position is ignored.
     */
    private void onItemClicked(AdapterView<?> list, View view, int position, long id) {
        DetailRow item = adapter.getItem(position);
        if (item != null) {
            item.onAttach(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_note, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity or a view, setup is skipped entirely and adapter stays null.
        if (getActivity() != null && getView() != null) {
            setupList();
            showLoading();
            fetchData();
        }
    }

    protected void showLoading() {
        List<DetailRow> items = new ArrayList<DetailRow>();
        // The list starts with one message row in the LOADING state until fetchData's results
        // replace it.
        items.add(DetailRowFactory.createMessageRow(LoadState.LOADING, this));
        adapter.setItems(items);
    }

    protected void setupList() {
        ListView view = binding.itemList;
        adapter = new DetailAdapter(this);

        // A null divider plus a zero height remove the separator between rows.
        view.setDivider(null);
        view.setDividerHeight(0);
        view.setAdapter(adapter);
        view.setOnItemClickListener((AdapterView.OnItemClickListener) (list, view1, position, id) -> BaseListFragment.this.onItemClicked(list, view1, position, id));
    }

    protected abstract void fetchData();

    /**
     * The toolbar shows screenTitle with back on the left and the menu toggle on the right;
     * validate() comes last, after every option is set.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitle(screenTitle);
        config.setCustomViewId(R.layout.custom_toolbar);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForBack();
        config.bindMenuToggle();
        config.validate();
        return config;
    }
}
