package com.rensatec.mobile.pt.intro.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.onboarding.ui.SlidesFragment;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;
import dashboard.menu.MenuFragment;

public class IntroScreenActivity extends BaseActivity {

	public IntroScreenActivity() {
		logTag = IntroScreenActivity.class.getSimpleName();
	}

	@Override
	public void onBackPressed() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		// With entries on the back stack, they are all popped with POP_BACK_STACK_INCLUSIVE and the
		// activity stays open. Only with an empty back stack does the default back handling run.
		if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		} else {
			// nessa tela deve tratar o backpress caso nao tenha fragmentos
			super.onBackPressed();

		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		WindowUtils.applyStatusBarColor(this, this, R.color.green_light, true);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		// Content and menu mode are set only on first creation. On recreation savedInstance is
		// non-null and both calls are skipped.
		if (savedInstance == null) {
			Bundle extras = getIntent().getExtras();
			setContent(SlidesFragment.newInstance(null));
			setMenuMode(MenuFragment.MenuOption.CONTACTOS);
		}
		// Runs on every creation, including recreation, unlike the guarded block above.
		setupSlidingMenu();
	}

	@Override
	protected int getTouchModeAbove() {
		// Touch mode depends on the app-wide sliding flag, checked each time this is called. The
		// other activities always return 2.
		return MyApp.getInstance().isSlidingMenuEnabled() ? 1
				: 2;
	}

	@Override
	protected ToolbarConfig createMenuConfig() {
		ToolbarConfig cfg = new ToolbarConfig(this);
		cfg.setTitle("Bem-vindo");	
		cfg.setCustomViewId(R.layout.toolbar_layout);	
		
		cfg.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);	
		cfg.useBackKeyForBack();
		cfg.validate();
		return cfg;
	}

}
