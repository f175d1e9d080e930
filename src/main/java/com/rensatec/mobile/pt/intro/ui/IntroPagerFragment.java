/*
 * Intro screen: a ViewPager of seven fixed tip pages, with a progress bar that follows the
 * selected page. setupPager builds the page list from string and drawable resources, hands it to
 * IntroPagerAdapter and wires up the page-change listener; it runs from n0 after the superclass
 * call. The sliding menu is disabled in both onCreateView and n0, and Q0 turns it back on. Only
 * the last page has a click listener, and it calls finish() on z().
 */
package com.rensatec.mobile.pt.intro.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.BaseSlidingActivity;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.widget.action.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class IntroPagerFragment extends BaseFragment {

    /* VIEW VARIABLES */
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LinearLayout indicatorLayout;

    /**
     * Created in setupPager, and holds the seven pages.
     */
    private IntroPagerAdapter pagerAdapter;

    public static IntroPagerFragment newInstance(final Bundle extras) {
        final IntroPagerFragment f = new IntroPagerFragment();
        f.u1(extras);
        return f;
    }

    public IntroPagerFragment() {
        setScreenName(IntroPagerFragment.class.getSimpleName());
    }

    /**
     * Prepares the intro pages pager
     *
     */
    private void setupPager() {
        // When Z() returns null nothing is built, leaving viewPager, progressBar and the adapter
        // unset.
        if (Z() != null) {
            // Get the ViewPager
            viewPager = (ViewPager) Z().findViewById(R.id.vp_screens);

            // Array with the intro screens data
            List<ActionItem> actionItemList = new ArrayList<ActionItem>();
            actionItemList.add(new ActionItem(X(R.string.intro_welcome_title),
                    X(R.string.intro_welcome_message), R.drawable.intro_bemvindo));
            actionItemList.add(new ActionItem(X(R.string.intro_menu_title), X(R.string.intro_menu_message),
                    R.drawable.intro_acesso_menu));
            actionItemList.add(new ActionItem(X(R.string.intro_drag_to_update_title),
                    X(R.string.intro_drag_to_update_message), R.drawable.intro_scroll_down));
            actionItemList.add(new ActionItem(X(R.string.intro_swipe_to_delete_title),
                    X(R.string.intro_swipe_to_delete_message), R.drawable.intro_arrastar_apagar));
            actionItemList.add(new ActionItem(X(R.string.intro_more_options_title),
                    X(R.string.intro_more_options_message), R.drawable.intro_opcoes));
            actionItemList.add(new ActionItem(X(R.string.intro_more_info_title),
                    X(R.string.intro_more_info_message), R.drawable.intro_alertas));
            // This is the only item with a listener, so the adapter shows its title in the accent
            // colour and makes both the title and the banner clickable.
            actionItemList.add(new ActionItem(X(R.string.intro_start_using_title),
                    X(R.string.intro_start_using_message), R.drawable.intro_comecar,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Close the intro screen
                            z().finish();
                        }
                    }));

            indicatorLayout = (LinearLayout) Z().findViewById(R.id.ll_pager_indicator);
            pagerAdapter = new IntroPagerAdapter(z(), actionItemList);
            progressBar = (ProgressBar) indicatorLayout.findViewById(R.id.pb_viewpager);
            // The maximum is the last page index, so progress equals the selected position: with
            // seven pages the maximum is 6, and reaching the last page fills the bar.
            progressBar.setMax(actionItemList.size() - 1);
            // Change progressBar when page changes
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The check is on indicatorLayout because progressBar is found inside it, so
                    // setupPager sets both together.
                    if (indicatorLayout != null) {
                        progressBar.setProgress(position);
                    }
                }// end onPageSelected

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

            });
            viewPager.setAdapter(pagerAdapter);
            viewPager.refreshDrawableState();
            viewPager.invalidate();
        }
    }// end setupPager

    /**
     * Undoes the setSlidingEnabled(false) from n0 before the superclass Q0 runs; the cast requires
     * the host to be a BaseSlidingActivity.
     */
    @Override
    public void Q0() {
        //Re-enable sliding menu
        ((BaseSlidingActivity) z()).setSlidingEnabled(true);
        super.Q0();
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {

        final ToolbarHelper menuConfig = new ToolbarHelper(z());
        menuConfig.setTitle("Bem-vindo");
        menuConfig.setCustomViewId(R.layout.ab_title_white_stripes);
        menuConfig.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        menuConfig.setMenuToggleListener();
        menuConfig.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        menuConfig.setBackKeyListener();
        menuConfig.validateButtons();
        return menuConfig;
    }

    @Override
    public void n0(Bundle inSavedInstanceState) {
        // Here the superclass n0 runs first; then the pager is built and the sliding menu is
        // disabled.
        super.n0(inSavedInstanceState);
        setupPager();
        //Disable sliding menu
        ScreenNavigator.disableSlidingMenu(z());
        ((BaseSlidingActivity) z()).setSlidingEnabled(false);
    }// end n0

    /**
     * Only delegates to the superclass, so nothing is rebuilt on a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(final LayoutInflater inInflater, final ViewGroup inContainer,
                             final Bundle inSavedInstanceState) {
        //Disable sliding menu
        ScreenNavigator.disableSlidingMenu(z());
        // The sliding menu is disabled here and again in n0, which also calls
        // setSlidingEnabled(false).
        return inInflater.inflate(R.layout.fragment_intro_screen, inContainer, false);
    }// end onCreateView

}// end Class IntroPagerFragment
