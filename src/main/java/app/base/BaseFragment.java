/*
 * Base class for content fragments that share the activity's loading indicators, a pull-to-refresh
 * layout with id swipe_container, toolbar setup and error display. Swipe refresh starts disabled
 * in onViewCreated and subclasses opt in; markForRefresh defers a reload to the next onResume,
 * which shows the spinner and calls onRefresh. On resume the fragment also pushes its toolbar
 * config, selects its side-menu option and closes the drawer. On stop it cancels requests queued
 * under its screen tag and hides the spinner and progress overlay.
 */
package app.base;

import ui.alert.AlertRegistry;

import app.analytics.ServiceRequests;
import app.navigation.FragmentNavigator;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import com.android.volley.VolleyError;

import dashboard.menu.MenuFragment;

import java.util.List;

public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the log tag and as the key for cancelling this screen's pending requests in onStop;
     * set with setScreenTag.
     */
    protected String screenTag;
    protected String screenTitle;
    /**
     * Optional dialog owned by subclasses; dismissDialog closes and releases it.
     */
    protected Dialog progressDialog;
    private boolean initialized = false;
    /**
     * Set by markForRefresh and cleared after the reload in onResume, so several invalidations
     * before one resume cause a single refresh.
     */
    private boolean needsRefresh = false;

    private static void startRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(true);
    }

    private static void stopRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void showLoadingOverlay() {
        AppUtils.hideKeyboard(requireActivity());
        View overlay = requireActivity().findViewById(R.id.loading_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posting to the layout's queue defers the change until the view has run its pending work;
     * nothing happens when the view or the refresh layout is absent.
     */
    protected void startSwipeRefresh() {
        if (getView() != null) {
            SwipeRefreshLayout swipeRefreshLayout = getView().findViewById(R.id.swipe_container);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(() -> startRefreshing(swipeRefreshLayout));
            }
        }
    }

    protected void stopSwipeRefresh() {
        if (getView() != null) {
            SwipeRefreshLayout swipeRefreshLayout = getView().findViewById(R.id.swipe_container);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(() -> stopRefreshing(swipeRefreshLayout));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The spinner is stopped and its animation cleared before the view hierarchy is torn down.
        SwipeRefreshLayout refreshLayout = requireView().findViewById(R.id.swipe_container);

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Alerts shown over the activity are dismissed so they do not outlive the visible screen.
        AlertRegistry.dismissAll(getActivity());

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: markForRefresh while in the background, then resume. The spinner start is
        // posted, onRefresh runs (by default posting a stop that lands after the start), and the
        // flag resets.
        if (needsRefresh) {
            startSwipeRefresh();
            onRefresh();
            AppLog.info(screenTag, getClass().toString() + " onRefresh() called!");
            needsRefresh = false;
        }
        if (getActivity() != null) {
            ToolbarConfig toolbarConfig = getSlidingConfig();
            if (toolbarConfig != null) {
                FragmentNavigator.configureActionBar(getActivity(), toolbarConfig);
            }

            // Side-menu selection applies only inside PosicaoGlobalActivity, excluding
            // TransactionActivity, and only for fragments whose getMenuMode is not NONE.
            if (getActivity() instanceof PosicaoGlobalActivity && !(getActivity() instanceof TransactionActivity)) {
                PosicaoGlobalActivity parent = (PosicaoGlobalActivity) getActivity();
                MenuFragment menuFragment = parent.getSideMenuFragment();
                if (menuFragment != null && getMenuMode() != MenuFragment.MenuOption.NONE) {
                    // select menu only if not none
                    menuFragment.selectOption(getMenuMode());
                }
            }
            FragmentNavigator.closeSlidingMenu(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE", screenTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Cancels requests queued under this screen's tag, then clears the spinner and the
        // progress overlay.
        ServiceRequests.cancelPendingRequests(getScreenTag());
        stopSwipeRefresh();
        hideProgressOverlay();
        super.onStop();
    }

    /**
     * Return true to handle the back key in this fragment; BaseActivity.onKeyDown then keeps it
     * from reaching the activity.
     */
    public boolean consumeBackPress() {
        return false;
    }


    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        MyApp.getInstance().setCurrentActivity(getActivity());
        // Restores a title saved by onSaveInstanceState under the same key.
        if (savedInstanceState != null) {
            screenTitle = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_TITLE");
        }

        if (getActivity() != null) {
            if (getView() != null) {
                // Swipe refresh starts disabled on each new view; subclasses call
                // enableSwipeRefresh to opt in.
                disableSwipeRefresh();
            }
        }
        AlertRegistry.dismissAll(getActivity());
        if (savedInstanceState == null && !initialized) {
            initialized = true;
        }
        super.onViewCreated(view, savedInstanceState);
        Log.i(screenTag, "\n\n ==============================");
        Log.i(screenTag, "\n\n ========== FRAGMENT ========== : " + screenTag + " | " + getActivity().toString());
        Log.i(screenTag, "\n\n ==============================");
    }

    /**
     * Only a dialog that is showing is dismissed and released; a dialog that was created but never
     * shown keeps its reference.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void hideDialogBanner() {
        if (progressDialog != null) {
            View banner = progressDialog.findViewById(R.id.dialog_banner);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        }
    }

    protected void hideProgressOverlay() {
        // requireActivity throws once the fragment is detached; that exception is caught and
        // logged rather than propagated out of onStop.
        try {
            View progress = requireActivity().findViewById(R.id.loading);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    protected void hideLoadingOverlay() {
        try {
            View overlay = requireActivity().findViewById(R.id.loading_overlay);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    /**
     * Subclasses return their side-menu option; NONE leaves the menu selection untouched in
     * onResume.
     */
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.NONE;
    }

    /**
     * Keeps pull-to-refresh enabled only while the list is at its very top. Example: first visible
     * item 0 with its top at 0 enables it; the same item at top -12 (partly scrolled), or any
     * first visible item above 0, disables it. An empty list counts as top 0.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0)
                        ? 0
                        : view.getChildAt(0).getTop();

                final View fragmentView = requireView();
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipe_container);

                if (requireView().findViewById(R.id.swipe_container) != null) {
                    swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
                }
            }

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // do nothing
            }
        };
    }

    public String getScreenTag() {
        return screenTag;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    /**
     * Only flags the data; the reload happens on the next onResume.
     */
    public void markForRefresh() {
        AppLog.info(screenTag, getClass().toString() + " data invalidated on invalidateContent()!");
        needsRefresh = true;
    }

    @Override
    public void onRefresh() {
        stopSwipeRefresh();
    }

    /**
     * Goes back through the activity's back handling, so BaseActivity.onBackPressed and its
     * transition run.
     */
    public void popBack() {
        super.requireActivity().onBackPressed();
    }

    /**
     * Shows the screen's failure state. Called by the listener from getErrorListener before the
     * error message.
     */
    protected void showError() {
    }

    /**
     * Error listener for the screen's requests: shows the failure state, then the server's codes,
     * or the default message when there are none.
     */
    protected BBVARequestListenerError getErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                showError();
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            // Network failures go to handleRequestError first; the failure state and default
            // message are then shown whatever the error kind.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                showError();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * When this returns non-null, onResume applies the configuration through FragmentNavigator.
     */
    public ToolbarConfig getSlidingConfig() {
        return null;
    }

    public void onTitleUpdated(String title) {

    }

    protected void disableSwipeRefresh() {
        setSwipeRefreshEnabled(false);
    }

    protected void enableSwipeRefresh() {
        setSwipeRefreshEnabled(true);
    }

    /**
     * Requires a created view. Enabling registers this fragment as the refresh listener and sets
     * the four spinner colors; disabling leaves any earlier listener in place.
     */
    protected void setSwipeRefreshEnabled(final boolean enabled) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) requireView().findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
            if (enabled) {
                swipeRefreshLayout.setOnRefreshListener(this);
                swipeRefreshLayout.setColorSchemeResources(R.color.swipe_primary_white,
                        R.color.swipe_secondary_grey,
                        R.color.swipe_primary_turquoise,
                        R.color.swipe_primary_orange);
            }
        }
    }

    public void setScreenTag(String screenTag) {
        this.screenTag = screenTag;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    /**
     * Hides the keyboard before showing the activity's loading view; hideProgressOverlay hides it
     * again.
     */
    protected void showProgressOverlay() {
        AppUtils.hideKeyboard(requireActivity());
        View progress = requireActivity().findViewById(R.id.loading);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
