/*
 * Account operations screen that hosts AccountMenuFragment beneath a toolbar with a title and a
 * close button on the right. On tablets it applies a popup theme and a full-size window before the
 * base class creates the view. A fragment passed to setCallback is committed to the current
 * activity when this one stops.
 */
package com.rensatec.mobile.pt.contas.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.account.AccountMenuFragment;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.navigation.FragmentNavigator;

public class OperacoesContaActivity extends BaseActivity {

	/**
	 * Stays null unless setCallback is called; onStop commits it only when it is set.
	 */
	private BaseFragment callback = null;

	public OperacoesContaActivity() {
		super();
		this.logTag = OperacoesContaActivity.class.getSimpleName();
	}

	public void setCallback(BaseFragment callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// This must run before super.onCreate, because a theme set after the content view is
		// inflated is not applied to it.
		if (MyApp.getInstance().isTablet()) {
			setTheme(R.style.PopupTheme);
			if (getWindow().getDecorView() != null) {
				getWindow().getDecorView().setLayoutParams(
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
			}
			getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}

		super.onCreate(savedInstanceState);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the earlier one, so adding it again would duplicate it.
		if (savedInstanceState == null) {
			setContent(AccountMenuFragment.newInstance(getIntent().getExtras()));
		}

		setupSlidingMenu();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (callback != null)
			FragmentNavigator.commitFragment(MyApp.getInstance().getCurrentActivity(), callback, false, false, false);
	}

	@Override
	protected int getTouchModeAbove() {
		return 2;
	}

	@Override
	protected ToolbarConfig createMenuConfig() {

		ToolbarConfig config = new ToolbarConfig(this);
		config.setTitleResId(R.string.menu_account_operations);

		config.setCustomViewId(R.layout.layout_toolbar_close);
		config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);

		config.useBackKeyForClose();

		config.validate();
		return config;
	}
}
