/*
 * Shows an agency search screen inside the base activity. On tablet layouts it also holds a map
 * container, hidden in portrait and shown otherwise, and rechecks this on every configuration
 * change. The search fragment is built from the launching intent only when there is no saved
 * state. Back clears the whole fragment back stack before the activity closes.
 */
package com.rensatec.mobile.pt.agencias.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.agency.AgencySearchFragment;
import app.base.BaseActivity;
import dashboard.menu.MenuFragment;

public class RedeAgenciasTabActivity extends BaseActivity {

	/**
	 * Stays null on non-tablet layouts, where the null checks make visibility updates do nothing.
	 */
	private FrameLayout fragmentContainer = null;

	public RedeAgenciasTabActivity() {
		super();
		logTag = RedeAgenciasTabActivity.class.getSimpleName();
	}

	/**
	 * Atualiza a visibilidade do contentor: oculta-o quando
	 * MyApp.isPortrait devolve verdadeiro e apresenta-o caso contrário.
	 */
	private void updateContainerVisibility() {
		if (MyApp.isPortrait(this)) {
			if (fragmentContainer != null) {
				fragmentContainer.setVisibility(View.GONE);
			}
		} else {
			if (fragmentContainer != null) {
				fragmentContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// While the back stack has entries, back pops them all with POP_BACK_STACK_INCLUSIVE and the
		// activity stays open. Only with an empty back stack does the default back handling run.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the portrait rule after rotation, since the activity is not recreated when it
		// handles the change here.
		updateContainerVisibility();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only tablet layouts set a content view and look up the container here.
		if (MyApp.getInstance().usesTabletLayout()) {
			setContentView(2131493013);
			fragmentContainer = (FrameLayout) findViewById(R.id.agency_map_container);
			// Applies the starting orientation at once, before any configuration change arrives.
			updateContainerVisibility();
		}

		if (savedInstanceState == null) {
			AgencySearchFragment agencySearchFragment = AgencySearchFragment.newInstance(getIntent());
			setContent(agencySearchFragment);
			setMenuMode(MenuFragment.MenuOption.CONTACTOS);
		}

		// Runs on every creation, restores included, unlike the fragment setup above it.
		setupSlidingMenu();
	}

	@Override
	protected ToolbarConfig createMenuConfig() {
		ToolbarConfig config = new ToolbarConfig(this);
		config.setTitleResId(2131689818);
		config.setCustomViewId(2131492867);
		config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
		config.useBackKeyForBack();
		// Runs after every setter, so the checked config includes all of them.
		config.validate();
		return config;
	}

	@Override
	protected int getTouchModeAbove() {
		return MyApp.getInstance().isFullscreenTouchEnabled() ? 1 : 2;
	}

}
