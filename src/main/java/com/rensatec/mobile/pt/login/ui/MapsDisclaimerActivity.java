/*
 * Shows the maps disclaimer by passing the intent extras unchanged to MapsDisclaimerFragment, and
 * marks login as skipped at construction. Unlike the other disclaimer screen, it leaves the status
 * bar colour unchanged. Its toolbar has a back button on the left, and the back key is mapped to
 * that button.
 */
package com.rensatec.mobile.pt.login.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import login.MapsDisclaimerFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class MapsDisclaimerActivity extends BaseActivity {
	
	public MapsDisclaimerActivity(){
		super();
		logTag = MapsDisclaimerActivity.class.getSimpleName();
		markLoginSkipped();
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		// Adding the fragment only when there is no saved state keeps a recreated activity from
		// holding two copies, because Android restores the existing fragment.
		if(savedInstance == null){
			setContent(MapsDisclaimerFragment.newInstance(getIntent().getExtras()));
		}
		setupSlidingMenu();
	}
	
	@Override
	protected int getTouchModeAbove() {
		return 2;
	}
	
	
	@Override
	protected ToolbarConfig createMenuConfig() {
		ToolbarConfig cfg = new ToolbarConfig(this);
		cfg.setTitleResId(R.string.localizacao_term_title);
		cfg.setCustomViewId(R.layout.toolbar_layout);
		cfg.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
		cfg.useBackKeyForBack();
		cfg.validate();
		return cfg;
	}
}
