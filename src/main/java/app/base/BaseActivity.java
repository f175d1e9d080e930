/*
 * Base class for the app's screens, built on a sliding-menu activity. It redirects to the splash
 * screen when the app is not initialized, logs the user out after inactivity (on resume or on
 * touch), and blocks screen capture unless capture is allowed. It lays out the side menu either as
 * a fixed tablet pane or as a sliding drawer. Subclasses set the menu mode, login skipping and
 * menu-init flag through protected setters before onCreate reads them. They then call
 * setupSlidingMenu and place their screen with setContentFragment, whose fragment is tagged with
 * logTag so getContentFragment can later route back presses to it.
 */
package app.base;

import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import dashboard.menu.MenuFragment;

import java.util.Calendar;

public abstract class BaseActivity extends SlidingFragmentActivity {
    /**
     * Doubles as the fragment-manager tag of the content fragment in setContentFragment and
     * getContentFragment, so a subclass that changes it must do so before placing content.
     */
    protected String logTag = BaseActivity.class.getSimpleName();
    private ToolbarConfig toolbarConfig;
    /**
     * Menu option handed to every MenuFragment this activity creates, and re-selected on an
     * existing sliding menu; defaults to NONE.
     */
    private MenuFragment.MenuOption menuMode = MenuFragment.MenuOption.NONE;
    /**
     * Read in onCreate: when false the orientation is left unlocked; skipMenuInit clears it.
     */
    private boolean initMenuOnCreate = true;
    /**
     * Set by markLoginSkipped; lets onCreate continue when the app is not initialized instead of
     * redirecting to the splash screen.
     */
    private boolean loginSkipped;
    /**
     * True after a touch triggered an inactivity logout, so the very next touch is passed through
     * and restamps the interaction time instead of logging out again.
     */
    private boolean pendingLockPrompt = false;
    /**
     * Receives the callback that matches each permission request code in
     * onRequestPermissionsResult.
     */
    public StateListener permissionListener = null;

    /**
     * Re-applies the phone or tablet arrangement, from onResume and on configuration changes. On a
     * tablet layout it adds the side MenuFragment to an empty side_menu pane, closes and disables
     * the drawer, and hides a right toolbar button tagged MENU. Otherwise it enables sliding only
     * for PosicaoGlobalActivity, hides the tablet pane and shows that button again.
     */
    private void updateTabletLayout() {
        LinearLayout tabletLayout = (LinearLayout) findViewById(R.id.tablet);
        if (tabletLayout != null && MyApp.isTabletLayout(this)) {
            try {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.side_menu);
                // The child-count check keeps repeated calls (each resume or rotation) from
                // stacking a second menu fragment in the pane.
                if (frameLayout.getChildCount() < 1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.side_menu, MenuFragment.newInstance(menuMode), "SIDEMENU_FRAGMENT_TAG").commit();
                }
            } catch (IllegalStateException e) {
                AppLog.debug("Tablet", "Orientation changed after onSaveInstanceState, "+e.getMessage());
            }

            // The open drawer is closed first so it does not stay visible once sliding is
            // disabled.
            if (getSlidingMenu().isMenuShowing()) {
                getSlidingMenu().showContent();
                getSlidingMenu().setSlidingEnabled(false);
            }
            setSlidingEnabled(false);
            tabletLayout.setVisibility(View.VISIBLE);

            if (findViewById(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT.getViewId()) != null &&
                    "MENU".equals(findViewById(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT.getViewId()).getTag())) {
                new ToolbarConfig.ToolbarButtonBuilder(this)
                        .setButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT)
                        .setVisibility(View.INVISIBLE)
                        .apply();
            }
        } else {
            setSlidingEnabled(this instanceof PosicaoGlobalActivity);
            if (tabletLayout != null)
                tabletLayout.setVisibility(View.GONE);

            if (findViewById(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT.getViewId()) != null &&
                    "MENU".equals(findViewById(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT.getViewId()).getTag())) {
                new ToolbarConfig.ToolbarButtonBuilder(this)
                        .setButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT)
                        .setVisibility(View.VISIBLE)
                        .apply();
            }
        }

    }

    /**
     * Whenever the fullscreen flag is cleared, the layout-hide-navigation flag is set again so
     * content keeps drawing behind the navigation bar.
     */
    private static void restoreImmersiveUi(final View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Sets both the window title and the custom header text; the header view must exist in the
     * current layout.
     */
    public void setActivityTitle(final String title) {
        setTitle(title);
        TextView actBar = findViewById(R.id.button_title_header);
        actBar.setText(title);
    }

    /**
     * Inactivity gate for every touch while a session is active. Example: after a long idle, the
     * first touch finds no recent activity, sets pendingLockPrompt, starts logout and is swallowed
     * by returning true. The next touch sees the flag, clears it, records the current time and is
     * dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (MyApp.getInstance().isSessionActive()) {
            if (AppUtils.isRecentlyActive() || pendingLockPrompt) {
                pendingLockPrompt = false;
                MyApp.getInstance().setLastInteractionTime(Calendar.getInstance().getTime());
            } else {
                pendingLockPrompt = true;
                AppUtils.logoutUser(this);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Finish, back press and startActivity here all play the same enter_from_left/exit_to_right
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Delegates to the content fragment's popBack; does nothing when no fragment carries the
     * logTag tag.
     */
    public void navigateBack() {
        BaseFragment contentFragment = getContentFragment();
        if (contentFragment != null) {
            contentFragment.popBack();
        }
    }

    protected BaseFragment getContentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(logTag);
    }

    public MenuFragment getSideMenuFragment() {
        return (MenuFragment) getSupportFragmentManager().findFragmentByTag("SIDEMENU_FRAGMENT_TAG");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // always let event runs when screen orientation changes
        updateTabletLayout();
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Order matters: the activity is registered as current before the splash check. The early
     * return after finish skips all layout setup, so nothing below runs for an uninitialized app
     * unless markLoginSkipped was called first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw edge to edge under the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // FLAG_SECURE blocks screenshots and screen recording of this window unless capture is
        // allowed app-wide.
        if (!MyApp.allowScreenCapture) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        MyApp.getInstance().setCurrentActivity(this);
        if (!MyApp.isInitialized() && !loginSkipped) {
            startActivity(IntentFactory.createSplashIntent(this));
            finish();
            return;
        }

        // On API 28 and later the navigation-hiding layout flag is set, and restoreImmersiveUi
        // restores it after each visibility change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> restoreImmersiveUi(decorView, visibility));
        }
        AppUtils.reshowDialog();
        if (initMenuOnCreate) {
            AppUtils.lockOrientation(this);
        }

        setContentView(R.layout.content_linear);
        // The behind view provides menu_frame, which setupSlidingMenu fills with the sliding menu
        // fragment.
        setBehindContentView(R.layout.menu_frame);
        AppLog.debug(logTag, "\n\n ==============================");
        AppLog.debug(logTag, "\n\n ========== ACTIVITY ========== : " + logTag);
        AppLog.debug(logTag, "\n\n ==============================");
        // Initial tablet setup; the menu fragment added here uses a separate tablet tag, which
        // getTabletSideMenuFragment looks up.
        if (MyApp.supportsTablet()) {
            LinearLayout tabletLayout = (LinearLayout) findViewById(R.id.tablet);
            if (tabletLayout != null && MyApp.isTabletLayout(this)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().add(R.id.side_menu, MenuFragment.newInstance(menuMode), "SIDEMENU_TABLET_FRAGMENT_TAG").commit();
                setSlidingEnabled(false);
                tabletLayout.setVisibility(View.VISIBLE);
            } else if (tabletLayout != null) {
                tabletLayout.setVisibility(View.GONE);
            }
        } else {
            LinearLayout tabletLayout = (LinearLayout) findViewById(R.id.tablet);
            if (tabletLayout != null) {
                tabletLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the toolbar configuration; a RuntimeException from the superclass teardown is
        // swallowed, and logged only when debug logging is on.
        toolbarConfig = null;
        try {
            super.onDestroy();
        } catch (RuntimeException e) {
            if (MyApp.isDebugLogging()) {
                AppLog.debug(logTag, e.getMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is first offered to the content fragment; when its consumeBackPress returns
        // true the key is consumed here and the activity does not go back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final BaseFragment contentFragment = getContentFragment();

            if (contentFragment != null) {
                if (contentFragment.consumeBackPress()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home/up item is consumed without any action, so it never reaches the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Records the grant result in the PrefsStore fields that the listener method of the
        // request code reads, then notifies the listener
        switch (requestCode) {
            // Each request code judges the grant only from the first entry of grantResults, so an
            // empty array, as on a cancelled request, counts as disabled. It then calls a listener
            // method specific to that code; unknown codes do nothing.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.locationState = PrefsStore.locationPermissionStatus = "enabled";
                } else {
                    PrefsStore.locationState = PrefsStore.locationPermissionStatus = "disabled";
                }
                permissionListener.onSuccess();
                break;
            case 13:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.storageRequestState = "enabled";
                } else {
                    PrefsStore.storageRequestState = "disabled";
                }
                permissionListener.onOpen();
                break;

            case 14:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Request code 14 sets five fields to the same value in one chained
                    // assignment.
                    PrefsStore.captureRequestState = PrefsStore.storagePermissionState = PrefsStore.nfeWaiting
                            = PrefsStore.permissionStatus = PrefsStore.permissionState = "enabled";
                } else {
                    PrefsStore.captureRequestState = PrefsStore.storagePermissionState = PrefsStore.nfeWaiting
                            = PrefsStore.permissionStatus = PrefsStore.permissionState = "disabled";
                }
                permissionListener.onRefresh2();
                break;

            case 15:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.initPermissionState = "enabled";
                } else {
                    PrefsStore.initPermissionState = "disabled";
                }
                permissionListener.onInit();
                break;

            case 16:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.contactsPermissionState = PrefsStore.contactsPermissionStatus
                            = PrefsStore.contactPickerFlag = "enabled";
                } else {
                    PrefsStore.contactsPermissionState = PrefsStore.contactsPermissionStatus
                            = PrefsStore.contactPickerFlag = "disabled";
                }
                permissionListener.onDataLoaded();
                break;
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.timeoutPermissionState = "enabled";
                } else {
                    PrefsStore.timeoutPermissionState = "disabled";
                }
                permissionListener.onTimeout();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stale session is logged out here, and the method returns before registering this
        // activity or updating the layout.
        if (MyApp.getInstance().isSessionActive()) {
            if (!AppUtils.isRecentlyActive()) {
                AppUtils.logoutUser(this);
                return;
            }
        }
        MyApp.getInstance().setCurrentActivity(this);
        updateTabletLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Touch mode given to the sliding menu in setupSlidingMenu.
     */
    protected abstract int getTouchModeAbove();

    /**
     * Built on each setupSlidingMenu call; a null result selects the right-side menu mode.
     */
    protected abstract ToolbarConfig createMenuConfig();


    protected int getShadowDrawableRes() {
        return R.color.pfm_menu_drop_shadow;
    }

    /**
     * Returns null on non-tablet devices even when a fragment with the tablet tag exists.
     */
    public MenuFragment getTabletSideMenuFragment() {
        if (MyApp.getInstance().isTablet()) {
            return (MenuFragment) getSupportFragmentManager().findFragmentByTag("SIDEMENU_TABLET_FRAGMENT_TAG");
        }
        return null;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    protected void setContent(final BaseFragment fragment) {
        setContentFragment(fragment, false);
    }

    /**
     * Replaces whatever sits in content_frame with the fragment under the logTag tag; when
     * showMenu is true the sliding menu is also returned to the content. commit is asynchronous,
     * so getContentFragment may not see the new fragment until the transaction runs.
     */
    protected void setContentFragment(final BaseFragment fragment, final boolean showMenu) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, logTag).commit();
        if (showMenu) {
            getSlidingMenu().showContent();
        }
    }

    /**
     * Must be called before onCreate to take effect, since onCreate reads the flag.
     */
    protected void skipMenuInit() {
        initMenuOnCreate = false;
    }

    protected void setMenuMode(MenuFragment.MenuOption menuMode) {
        this.menuMode = menuMode;
    }

    protected void markLoginSkipped() {
        loginSkipped = true;
    }

    /**
     * Configures the toolbar for every subclass but builds the sliding drawer only for
     * PosicaoGlobalActivity; all other activities get sliding disabled.
     */
    protected void setupSlidingMenu() {
        toolbarConfig = createMenuConfig();
        FragmentNavigator.configureActionBar(this, toolbarConfig);

        if (this instanceof PosicaoGlobalActivity) {
            SlidingMenu slidingMenu = getSlidingMenu();
            if (slidingMenu != null) {
                slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
                slidingMenu.setShadowDrawable(getShadowDrawableRes());
                slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
                slidingMenu.setFadeDegree(0.35f);
                slidingMenu.setTouchModeAbove(getTouchModeAbove());
                // The drawer opens from the left only when the configured menu button sits on the
                // left; a null config or any other location gives the right side.
                slidingMenu.setMode((toolbarConfig == null || toolbarConfig.getMenuButton() != ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                        ? SlidingMenu.RIGHT
                        : SlidingMenu.LEFT);
                slidingMenu.setShadowWidth(getResources().getDimensionPixelSize(R.dimen.menu_shadow_size));
            }

            // An existing sliding menu fragment is re-pointed at menuMode instead of being added a
            // second time.
            MenuFragment menuFragment = getSideMenuFragment();
            if (menuFragment == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.menu_frame, MenuFragment.newInstance(menuMode), "SIDEMENU_FRAGMENT_TAG")
                        .commit();
            } else {
                menuFragment.selectOption(menuMode);
            }
        } else {
            setSlidingEnabled(false);
        }
    }

}
