/*
 * Shows the markets home layout and wires its four entries to ScreenNavigator, which opens the
 * chosen markets screen from the hosting activity. getSlidingConfig and getMenuMode override
 * BaseFragment methods and supply this screen's toolbar setup and the MARKETS menu option.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.base.BaseFragment;
import app.navigation.ScreenNavigator;
import dashboard.menu.MenuFragment;
import stockmarket.exchanges.ExchangeMarketsFragment;

/**
 * The markets home, opened from the side menu (Mercados): one entry for each markets screen. The
 * exchanges lead to the titles of each exchange; then the favourite titles, the securities
 * portfolios with their holdings, and the order book.
 */
public class HomeFragment extends BaseFragment {

    public HomeFragment() {
        // Set in the constructor, so the tag is in place before any lifecycle call.
        setScreenTag(HomeFragment.class.getSimpleName());
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.markets_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each listener calls getActivity only when clicked, so it uses whichever activity holds
        // the fragment at that moment.
        view.findViewById(R.id.markets_home_exchanges).setOnClickListener(v -> ScreenNavigator.showScreen(getActivity(),
                ExchangeMarketsFragment.newInstance(), ExchangeMarketsFragment.class.getSimpleName(), false));
        view.findViewById(R.id.markets_home_favourites).setOnClickListener(v -> ScreenNavigator.showSecondaryScreen(getActivity()));
        view.findViewById(R.id.markets_home_portfolios).setOnClickListener(v -> ScreenNavigator.showOverviewScreen(getActivity()));
        view.findViewById(R.id.markets_home_orders).setOnClickListener(v -> ScreenNavigator.showDepositListScreen(getActivity()));
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // A new config is built from the current activity on each call; validate runs last, so
        // every setting must be made before it.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.string_7f0f04a1);
        config.setCustomViewId(R.layout.toolbar_common);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.validate();
        return config;
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.MARKETS;
    }
}
