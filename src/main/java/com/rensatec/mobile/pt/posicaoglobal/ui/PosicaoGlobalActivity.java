/*
 * Activity that hosts the global position screens behind a sliding menu. On first creation it
 * blocks screenshots unless allowed, shows either the personal data or the global position
 * fragment, and keeps the PosicaoGlobalOutput from the intent. Back presses walk the
 * FragmentNavigator stack and use that kept object to rebuild the global position screen when
 * leaving another root screen; on the global position itself they ask before exiting.
 */
package com.rensatec.mobile.pt.posicaoglobal.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.contacts.PersonalDataFragment;
import app.globalposition.GlobalPositionFragment;
import dashboard.menu.MenuFragment;
import app.navigation.FragmentNavigator;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

public class PosicaoGlobalActivity extends BaseActivity {

    /**
     * Read from the intent extras on first creation only; handed back to GlobalPositionFragment
     * when back navigation has to recreate it.
     */
    private PosicaoGlobalOutput globalPosition;

    public PosicaoGlobalActivity() {
        logTag = PosicaoGlobalActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager;
        final BaseFragment icicle;

        fragmentManager = getSupportFragmentManager();
        // Takes the previous fragment from the navigator's own stack; null, or the current content
        // fragment, means there is nowhere further back in this flow.
        icicle = (BaseFragment) FragmentNavigator.popFragment();
        if (icicle == null || icicle == getContentFragment()) {
            // Any root screen other than the global position goes back to it instead of exiting.
            if (findViewById(R.id.content_frame) != null && !(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GlobalPositionFragment)) {
                final Bundle bundle;

                bundle = new Bundle();
                bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION",
                        globalPosition);

                // Flag 1 pops inclusively down to the global position entry; if no such entry
                // exists, a new instance is built from the kept data.
                if (!fragmentManager.popBackStackImmediate(GlobalPositionFragment.class.getSimpleName(), 1)){
                    FragmentNavigator.replaceFragment(this,
                            GlobalPositionFragment.newInstance(bundle));
                } else
                    fragmentManager.beginTransaction().commit();
                FragmentNavigator.resetFragmentStack(getSupportFragmentManager());
            } else {
                // Already on the global position, so back shows the exit confirmation dialog.
                AppUtils.showDialogWithoutListeners(this,
                        getString(R.string.app_dialog_exit_msg), true,
                        R.string.app_no, true, R.string.app_yes);
            }
        } else if (icicle.getScreenTag() != null && !fragmentManager.popBackStackImmediate(icicle.getScreenTag(), 1)) {
            // The popped fragment is shown again by replacement only when it has a screen tag that
            // cannot be popped to on the back stack; a null tag goes to the empty commit below.
            FragmentNavigator.replaceFragment(PosicaoGlobalActivity.this, icicle);
        } else {
            fragmentManager.beginTransaction().commit();
           }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.screenCaptureAllowed) {
            // We need to disabling screen capture using screenshot
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        WindowUtils.applyStatusBarColor(this, this,
                R.color.app_blue_dark_color, true);
        // Content, menu mode and globalPosition are set only on first creation; the intent must
        // carry extras here, because they are read directly for globalPosition.
        if (savedInstanceState == null) {
            // The funds flag opens personal data instead of the global position; both paths still
            // select the POSICAO_GLOBAL menu entry.
            if(getIntent().getBooleanExtra("com.rensatec.mobile.pt.intent.extra.AREA_PESSOAL_FROM_FUNDS",false)) {
                setContent(PersonalDataFragment.newInstance(null));
            } else
                setContent(GlobalPositionFragment.newInstance(getIntent().getExtras()));
            setMenuMode(MenuFragment.MenuOption.POSICAO_GLOBAL);
            globalPosition = (PosicaoGlobalOutput) getIntent().getExtras().getSerializable(
                    "com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION");
        }
        // Runs on every creation, including recreation from saved state.
        setupSlidingMenu();
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        return null;
    }

    @Override
    protected int getTouchModeAbove() {
        return 1;
    }
}
