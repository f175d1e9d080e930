/*
 * Account-list screen built on AccountsFragment. A static factory reads the menu type from extras
 * into static mode state, and setupList adds row clicks that open account details. loadAccounts
 * fetches through ServiceRequests.fetchListC with the base class's listeners. On data,
 * showAccounts turns the accounts into adapter items; on failure, hideLoading replaces them with
 * one connection-error message.
 */
package com.rensatec.mobile.pt.transferencias.ui;

import app.analytics.ServiceRequests;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

import app.summary.item.AccountItem;
import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemFactory;

import app.account.AccountsFragment;


/**
 * Fragmento implementado para exibição da lista de contas
 */
public class OperationMenuFragment extends AccountsFragment {

    /**
     * Método estático para retornar uma instância do OperationMenuFragment
     *
     * @param extras extras
     * @return OperationMenuFragment
     */
    public static OperationMenuFragment newInstance4(Bundle extras) {
        // Writes static BaseListFragment state, so it affects every later list screen, not just
        // this fragment.
        iconRes = 2131690744;
        // When the extra is missing, the TRANSFERENCIAS ordinal is used.
        int typeMenu = extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.TRANSFERENCIAS.ordinal());

        // currentMode is assigned and then passed on. A stored ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        setMode(currentMode = MenuFragment.MenuOption.values()[typeMenu]);

        // The instance gets no arguments Bundle; the menu type reaches it only through the static
        // mode set above.
        return new OperationMenuFragment();
    }

    @Override
    protected void setupList() {
        super.setupList();

        // requireView throws IllegalStateException when no view exists yet, so this must run after
        // the view is created.
        ListView listView = (ListView) requireView().findViewById(R.id.accountList);
        listView.setOnItemClickListener((parent, view, position, id) -> OperationMenuFragment.this
                .onItemClicked(parent, view, position, id));
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        final AggregatedInfoItem item = adapter.getItem(position);

        // Only AccountItem rows react; message rows and other item types ignore the click.
        if (item instanceof AccountItem) ((AccountItem) item).openAccountDetails(getActivity());
    }

    @Override
    protected void showAccounts() {
        // With no accounts loaded, the adapter keeps its current items, but the refresh spinner is
        // still stopped.
        if (accounts != null) {
            final List<AggregatedInfoItem> items = buildAccountItems(accounts.getContas());
            adapter.setItems(items);
        }
        stopSwipeRefresh();
    }

    @Override
    protected void loadAccounts(boolean showProgressDialog) {
        ServiceRequests.fetchListC(createAccountsListener(), createErrorListener(), showProgressDialog, screenTag);
    }

    /**
     * Left empty: no placeholder rows are shown while loading.
     */
    @Override
    protected void showLoadingItems() {
    }

    @Override
    protected void hideLoading() {
        stopSwipeRefresh();
        List<AggregatedInfoItem> items = new ArrayList<>();
        items.add(ItemFactory.createMessageItem(LoadState.FAIL, this, getString(R.string.alert_connection_error)));
        adapter.setItems(items);
    }
}
