/*
 * Shows the payments menu as an action list. When demo mode is on and demo payments exist, it
 * offers three demo payment entries and a login entry, and each row's click handler launches an
 * activity through IntentFactory. onViewCreated builds the rows synchronously between showing and
 * hiding the progress overlay, then hands the finished list to setupActionList. The toolbar has a
 * right-hand menu toggle and a left-hand back button driven by the back key.
 */
package app.payment;

import app.navigation.IntentFactory;

import android.os.Bundle;
import android.view.View;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import dashboard.menu.MenuFragment;

import app.ui.list.InfoRow;

import java.util.ArrayList;
import java.util.List;

import app.account.ActionListFragment;

public class MainMenuFragment extends ActionListFragment {

    public MainMenuFragment() {
        setScreenTag(MainMenuFragment.class.getSimpleName());
    }

    /**
     * The three demo launchers pass the same arguments except the last three booleans, where
     * exactly one is true: (true, false, false) here, (false, false, true) for the second and
     * (false, true, false) for the third.
     */
    private void openDemoMain(View view) {
        requireActivity().startActivity(IntentFactory.createPagamentoIntent(getActivity(), null, "demoMode", true, false, false));
    }

    private void openDemoSecond(View view) {
        requireActivity().startActivity(IntentFactory.createPagamentoIntent(getActivity(), null, "demoMode", false, false, true));
    }

    private void openDemoThird(View view) {
        requireActivity().startActivity(IntentFactory.createPagamentoIntent(getActivity(), null, "demoMode", false, true, false));
    }

    private void openLogin(View view) {
        requireActivity().startActivity(IntentFactory.createCarregamentoIntent(getActivity(), null, null, false));
    }

    /**
     * Writes the menu flag into the caller's bundle before attaching it, so the bundle must be
     * non-null and the caller sees the change.
     */
    public static MainMenuFragment newInstance(Bundle bundle) {
        MainMenuFragment fragment = new MainMenuFragment();
        bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void buildMenuItems() {
        List<InfoRow> itemList = new ArrayList<InfoRow>();
        // If either condition is false, no rows are added and setupActionList still runs with an
        // empty list.
        if (MyApp.getInstance().isDemoEnabled() && MyApp.getInstance().hasDemoPayments()) {
            MainMenuFragment self = this;
            itemList.add(new InfoRow(R.drawable.icon_demo_pay, R.string.main_menu_pagamentos_demo_main_option, view -> self.openDemoMain(view)));
            MyApp.checkVersion();
            itemList.add(new InfoRow(R.drawable.icon_demo_pay_second, R.string.main_menu_pagamentos_demo_second_option, view -> self.openDemoSecond(view)));
            itemList.add(new InfoRow(R.drawable.icon_demo_pay_third, R.string.main_menu_pagamentos_demo_third_option, view -> self.openDemoThird(view)));
            itemList.add(new InfoRow(R.drawable.icon_login_third, R.string.pagamentos_demo_login_title, view -> self.openLogin(view)));
        }
        setupActionList(itemList);
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Skips building when the fragment has no activity or no view, and leaves the overlay
        // untouched.
        if (getActivity() == null || getView() == null) {
            return;
        }
        showProgressOverlay();
        buildMenuItems();
        hideProgressOverlay();
    }


    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.PAGAMENTOS;
    }


    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());
        toolbarConfig.setTitleResId(R.string.demo_pagamentos_title);
        toolbarConfig.setCustomViewId(R.layout.toolbar_generic);
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.validate();
        return toolbarConfig;
    }
}
