/*
 * Builds the payments menu as a list of operation entries, each opening a payment or
 * phone-recharge flow, and closes its host activity when a launched flow returns anything other
 * than cancelled. onActivityCreated fills the list between progress calls once the activity and
 * view exist. Entries are added only while the app reports a logged-in session in demo mode;
 * otherwise setOperations receives an empty list.
 */
package com.rensatec.mobile.pt.pagamentos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.ui.OperacoesListFragment;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment;
import com.rensatec.mobile.pt.operations3.OperationItem;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class PaymentMenuFragment extends OperacoesListFragment {

    /**
     * extras must be non-null; the menu flag is written into the caller's own bundle, which then
     * becomes the arguments.
     */
    public static PaymentMenuFragment newInstance(Bundle extras) {
        PaymentMenuFragment paymentMenuFragment = new PaymentMenuFragment();

        extras.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", true);
        paymentMenuFragment.setArguments(extras);

        return paymentMenuFragment;
    }

    public PaymentMenuFragment() {
        setScreenName(PaymentMenuFragment.class.getSimpleName());
    }

    private void buildMenuItems() {
        List<OperationItem> menus = new ArrayList<OperationItem>();

        // Both conditions must hold; if either is false no entry is added and the menu shows an
        // empty list.
        if (MyApp.getInstance().isLoggedIn() && MyApp.getInstance().isDemoMode()) {
            // The three payment entries pass the same "demoMode" value and differ only in the two
            // trailing flags: services true/false, state false/false, and the tax entry with the
            // social security icon false/true.
            menus.add(new OperationItem(R.drawable.ic_bm4_servicos,
                    R.string.operacoes_conta_pagamentos_servicos_label, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(
                                    IntentFactory.createPaymentIntent(getActivity(),
                                            null, "demoMode", true, false));
                        }
                    }));


            MyApp.refresh();

            menus.add(new OperationItem(R.drawable.ic_bm4_estado,
                    R.string.operacoes_conta_pagamentos_estado_label, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(
                                    IntentFactory.createPaymentIntent(getActivity(),
											null, "demoMode", false, false));
                        }
                    })
            );

            menus.add(new OperationItem(R.drawable.ic_bm4_ssocial,
                    R.string.operacoes_conta_pagamentos_imposto_label, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(
                                    IntentFactory.createPaymentIntent(getActivity(),
											null, "demoMode", false, true));
                        }
                    }));

            // Recharge opens its own intent with no account and no extra value, independent of the
            // payment flags above.
            menus.add(new OperationItem(R.drawable.ic_bm4_telemoveis,
                    R.string.carregamentos_telemoveis_menu, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(
                                    IntentFactory.createRechargeIntent(getActivity(),
                                            null, null, false));
                        }
                    }));

        }

        setOperations(menus);
    }

    @Override
    public NavigationFragment.MenuSection getMenuMode() {
        return NavigationFragment.MenuSection.PAGAMENTOS;
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {
        // Menu toggle on the right and back on the left, each with its listener, then
        // validateButtons once all slots are set.
        ToolbarHelper toolbarHelper = new ToolbarHelper(getActivity());

        toolbarHelper.setTitleResId(R.string.pagamentos_menu);
        toolbarHelper.setCustomViewId(R.layout.ab_title_white_stripes);
        toolbarHelper.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        toolbarHelper.setMenuToggleListener();
        toolbarHelper.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        toolbarHelper.setBackKeyListener();
        toolbarHelper.validateButtons();

        return toolbarHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an activity or view there is nowhere to show the list, so building is skipped
        // entirely.
        if (getActivity() == null || getView() == null) {
            return;
        }

        showProgressBar();

        buildMenuItems();

        hideProgressBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED, for example RESULT_OK, finishes the host
        // activity; a cancelled flow leaves the user on this menu.
        if (resultCode != Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
    }

}
