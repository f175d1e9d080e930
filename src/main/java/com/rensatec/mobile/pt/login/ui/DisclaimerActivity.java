/*
 * Opens the disclaimer screen and passes the intent extras unchanged to DisclaimerFragment. The
 * constructor marks login as skipped before onCreate runs. The toolbar shows only the login title,
 * and the touch mode above is fixed at 2.
 */
package com.rensatec.mobile.pt.login.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

public class DisclaimerActivity extends BaseActivity {

  public DisclaimerActivity() {
    super();
    logTag = DisclaimerActivity.class.getSimpleName();
    // Runs at construction, before any lifecycle callback, so the skipped-login mark is already
    // set by the time onCreate runs.
    markLoginSkipped();
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    WindowUtils.applyStatusBarColor(this, this, R.color.green_light, true);

    // The fragment is added only on first creation. On recreation the fragment manager restores
    // the existing one, so adding it again would stack a duplicate.
    if (savedInstance == null) {
      setContent(DisclaimerFragment.newInstance(getIntent().getExtras()));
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
    cfg.setTitleResId(R.string.main_menu_login);
    cfg.setCustomViewId(R.layout.toolbar_layout);
    cfg.validate();
    return cfg;
  }

}
