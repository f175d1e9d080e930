/*
 * Screen that shows the proxy lookup fragment inside the shared base activity and sets up its
 * toolbar. onCreate builds the fragment from the launching intent only on a fresh start, and then
 * always sets up the sliding menu.
 */
package com.rensatec.mobile.pt.proxylookup.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.proxy.lookup.ProxyLookupFragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class ProxyLookupActivity extends BaseActivity {

    public ProxyLookupActivity() {
        logTag = ProxyLookupActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when the activity is restored from saved state, so a recreated activity does not
        // build a second fragment from the intent.
        if (savedInstanceState == null) {
            final ProxyLookupFragment fragment = ProxyLookupFragment.newInstance(getIntent());
            setContent(fragment);
        }

        this.setupSlidingMenu();
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        // Sets the title, puts a close button on the right that the back key also triggers, and
        // puts a lock button with a custom icon on the left with its action bound. It uses
        // submenu_none as the custom view id, and calls validate only after every setting is
        // applied.
        final ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitleResId(R.string.o_proximo_passo);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        toolbarConfig.setLockIconId(R.drawable.menu_send_money);
        toolbarConfig.setLockButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.bindLockAction();
        toolbarConfig.setCustomViewId(R.layout.submenu_none);
        toolbarConfig.validate();
        return toolbarConfig;
    }

}
