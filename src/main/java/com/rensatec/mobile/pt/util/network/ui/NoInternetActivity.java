/*
 * Blocks the app while the device has no connection. It pins an error alert in a dialog, and both
 * the check control and the back key re-test connectivity, finishing only once a network is found.
 * While resumed it registers itself as the app's current activity. When nobody is logged in, the
 * action bar offers a restart that finishes the previously current activity, erases the disk
 * cache, reloads startup data and relaunches the main screen.
 */
package com.rensatec.mobile.pt.util.network.ui;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class NoInternetActivity extends Activity {
  private static final String LOG_TAG = NoInternetActivity.class.getSimpleName();

  private void onCheckClick(View view) {
    checkConnection();
  }

  private void clearCurrentActivity() {
    Activity clearActivity = MyApp.getInstance().getCurrentActivity();

    // Null is passed only when the current activity is still this one, so a value set by a newer activity
    // is not cleared.
    if (clearActivity != null && clearActivity.equals(this)) {
      MyApp.getInstance().setCurrentActivity(null);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    MyApp.getInstance().setCurrentActivity(this);
  }

  @Override protected void onPause() {
    clearCurrentActivity();
    super.onPause();
  }

  /**
   * Back never simply leaves; it only closes this screen when a connection is present again.
   */
  @Override public void onBackPressed() {
    checkConnection();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppUtils.lockOrientation(this);

    setContentView(R.layout.no_internet_layout);

    setupActionBar();

    AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(getString(R.string.noInternetAlert), AlertBuilder.AlertType.ERROR));

    AlertBuilder.showWithOptions(this, alertOptions.showInDialog().pin());

    findViewById(R.id.clickerCheck).setOnClickListener(this::onCheckClick);
  }

  /**
   * The progress layout is hidden on both outcomes, and the activity finishes only when
   * hasNetworkConnection returns true.
   */
  private void checkConnection() {
    AppLog.debug(LOG_TAG, "Check for connection...");
    findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
    if (AppUtils.hasNetworkConnection()) {
      findViewById(R.id.progressLayout).setVisibility(View.GONE);
      finish();
    } else {
      findViewById(R.id.progressLayout).setVisibility(View.GONE);
    }
  }

  private void setupActionBar() {
    ActionBar actionBar = getActionBar();

    final ToolbarConfig toolbarConfig = new ToolbarConfig(this);
    // Production shows the plain app name; other builds get a suffix.
    if (MyApp.isProduction()) {
      toolbarConfig.setTitleResId(R.string.app_name);
    } else {
      String newTitlePostfix = "";
      if (MyApp.isDev()) {
        newTitlePostfix = " DEV";
      }
      // When both isDev() and isIntegration() are true, " INT" wins because it is assigned last.
      if (MyApp.isIntegration()) {
        newTitlePostfix = " INT";
      }
      toolbarConfig
          .setTitle(getString(R.string.app_name).concat(newTitlePostfix));
    }
    toolbarConfig.setCustomViewId(R.layout.custom_action_bar);

    if (actionBar != null) {
      actionBar.setCustomView(toolbarConfig.getCustomViewId());
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

      setTitle(toolbarConfig.getTitle());
      ((TextView) findViewById(R.id.mainTitle)).setText(toolbarConfig.getTitle());

      // This runs from onCreate, before onResume registers this activity, so it returns the
      // activity registered earlier. The lambda captures that activity so the restart acts on it.
      Activity mainActivity = MyApp.getInstance().getCurrentActivity();
      if (mainActivity != null && !MyApp.isLoggedIn()) {
        ImageView imgRestart = (ImageView) findViewById(R.id.leftAccessoryImage);
        imgRestart.setImageResource(R.drawable.ic_restart);
        imgRestart.setVisibility(View.VISIBLE);
        imgRestart.setOnClickListener(view -> confirmRestart(mainActivity, view));
      }

      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  private void confirmRestart(final Activity mainActivity, View view) {
    AppUtils.showErrorWithListener(this, () -> restartToMainScreen(mainActivity), getString(R.string.lbl_confirm_restart));
  }

  private void restartToMainScreen(final Activity mainActivity) {
    // Finish everything
    if (mainActivity != null) {
      mainActivity.finish();
    }

    // Clear the disk cache
    CustomDiskBasedCache.traverseAndErase();

    // Restart services
    ServiceRequests.loadStartupData();

    // Launch the main
    Intent i = new Intent(getApplicationContext(), MainScreenActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainScreenActivity in the
    // task instead of stacking a second copy over them.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
  }
}
