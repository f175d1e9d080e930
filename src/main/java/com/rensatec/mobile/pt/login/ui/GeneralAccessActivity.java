/*
 * Entry screen for access. It picks one of two fragments depending on whether a client name is
 * stored in PrefsStore. Only the popin-messages extra is forwarded to that fragment. Sliding is
 * disabled, the status bar is set to dark blue, and the toolbar has a close button on the right
 * that the back key also triggers.
 */
package com.rensatec.mobile.pt.login.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.base.PrefsStore;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

public class GeneralAccessActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    if (savedInstance == null) {
      // A fresh bundle is built so only this single extra reaches the fragment; any other intent
      // extras are dropped. If the intent has no extras, the fragment receives an empty bundle. If
      // the key is absent, a null value is stored under it.
      Bundle extras = new Bundle();

      if (getIntent().getExtras() != null) {
        extras.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES",
            getIntent().getExtras().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES"));
      }

      // An empty or null stored client name selects CardAccessFragment; any non-empty name, such
      // as "Ana", selects SavedCardAccessFragment.
      setContent(TextUtils.isEmpty(PrefsStore.getClientName())
          ? CardAccessFragment.newInstance(extras)
          : SavedCardAccessFragment.newInstance(extras));
    }
    setSlidingEnabled(false);
    WindowUtils.applyStatusBarColor(this, this, R.color.blue_dark, false);

    setupSlidingMenu();
  }

  @Override
  protected int getTouchModeAbove() {
    return 2;
  }

  @Override
  protected ToolbarConfig createMenuConfig() {
    ToolbarConfig cfg = new ToolbarConfig(this);
    cfg.setTitleResId(R.string.access_title);
    cfg.setCustomViewId(R.layout.toolbar_globalposition_layout);
    cfg.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
    cfg.useBackKeyForClose();
    cfg.validate();
    return cfg;
  }
}
