/*
 * Hosts CardActionsFragment in a sliding-menu activity and passes it the launching intent's
 * extras; the toolbar is titled menu_operacoes_com_cartao and has a right-hand close button.
 * TabletOperacoesCartaoActivity subclasses this and changes the layout after this setup.
 */
package com.rensatec.mobile.pt.cartoes.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.cards.CardActionsFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class OperacoesCartaoActivity extends BaseActivity {

	public OperacoesCartaoActivity() {
		logTag = OperacoesCartaoActivity.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, and that null goes straight
        // to newInstance.
        if (savedInstanceState == null) {
            setContent(CardActionsFragment.newInstance(getIntent().getExtras()));
        }

        setupSlidingMenu();

	}

	@Override
	protected int getTouchModeAbove() {
		return 2;
	}

	@Override
	protected ToolbarConfig createMenuConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitleResId(R.string.menu_operacoes_com_cartao);
        config.setCustomViewId(R.layout.menu);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        config.validate();
        return config;
	}

}
