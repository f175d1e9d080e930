/*
 * Hosts the main menu fragment and runs the main screen's start-up steps. onCreate adds the
 * fragment with any popin messages from the intent, sets up the sliding menu, status bar and inset
 * padding, and migrates preferences once. It then locks the slider when no session is logged in,
 * and opens either the intro screen or the release notes. onBackPressed hides the keyboard, then
 * either clears the whole fragment back stack or moves the task to the background.
 */
package com.rensatec.mobile.pt.general.ui;

import app.base.BaseActivity;
import app.base.PrefsStore;
import app.contacts2.MainMenuFragment;
import app.navigation.IntentFactory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

/**
 * Main screen activity, hosting the main menu fragment.
 */
public class MainScreenActivity extends BaseActivity {

    public MainScreenActivity() {
        logTag = MainScreenActivity.class.getSimpleName();
    }

    /**
     * Pads the given view by the system bar insets on every side so content is not drawn under the
     * status or navigation bars, then returns the insets unchanged.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Hiding the keyboard is best-effort: a missing service is skipped and a RuntimeException
        // is only logged, so back handling still continues.
        try {
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                        0);
            }
        } catch (RuntimeException e) {
            AppLog.error(logTag, "Input method manager not available");
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so one back press
            // returns to the base content rather than going back a single level.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // No fragment left on the back stack: send the task to the
            // background instead of finishing the activity.
            moveTaskToBack(true);
        }

    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig menuConfig = new ToolbarConfig(this);
        menuConfig.setTitleResId(R.string.str_products_produtos);
        menuConfig.setCustomViewId(R.layout.menu_toggle_new);
        menuConfig.validate();
        return menuConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add the main menu fragment only when there is no content fragment yet.
        if (getContentFragment() == null) {
            Bundle args = new Bundle();
            if(getIntent().getExtras() != null){
                // Copies the popin messages extra into the fragment arguments; when the intent has
                // no extras, the fragment gets an empty bundle.
                args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES",
                        getIntent().getExtras().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES"));
            }

            setContent(MainMenuFragment.newInstance(args));
        }

        setupSlidingMenu();

        // Status bar Color
        WindowUtils.applyStatusBarColor(this, this, R.color.dark_blue_status_bar,
                true);

        // Window Insets Compat - Helper method for adjusting padding according
        // to available insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), MainScreenActivity::applyWindowInsets);

        // Migration runs only while the migrated flag is unset.
        if (!PrefsStore.isPrefsMigrated()) {
            PrefsStore.migratePreferences(this);
        }

        if (MyApp.getSession() != null && MyApp.getSession().isLoggedIn()) {
            // Allow the menu to show
        } else {
            // Disable the slider when there is no logged-in session.
            if (getSlidingMenu().isMenuShowing()) {
                // An open menu is hidden first, so the screen does not stay on the menu once
                // sliding is turned off.
                getSlidingMenu().showContent();
                getSlidingMenu().setSlidingEnabled(false);
            }
            setSlidingEnabled(false);
        }

        // On the first run (isFirstTime false), the intro screen opens with request code 1036 and
        // both the tutorial and first-time flags are set to true, so later launches take the else
        // branch.
        if (!PrefsStore.isFirstTime()) {
            startActivityForResult(IntentFactory.createIntroScreenIntent(this),
                    1036);
            PrefsStore.setTutorial(true);
            PrefsStore.setFirstTime(true);
        } else {
            // show the release notes (what's new) when pending
            if (PrefsStore.isWhatsNewShown() && PrefsStore.isWhatsNewStatus()) {
                // The release notes open in the web view with request code 1031 only when both
                // whats-new flags are true; clearing the shown flag afterwards keeps them from
                // opening again on the next start.
                startActivityForResult(
                        IntentFactory.createWebViewIntent(this,
                                AppUtils.getReleaseNotesUrl(),
                                getString(R.string.str_releasenotes_title)),
                        1031);
                PrefsStore.setWhatsNewShown(false);
            }
        }

    }

}
