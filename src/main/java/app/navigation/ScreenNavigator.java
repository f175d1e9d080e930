/*
 * Shows screens through FragmentNavigator.showFragmentWithOptions, after ignoring a null context
 * or fragment. Each helper either builds a fixed list screen itself or shows a fragment the caller
 * built, and all of them pass false as the pop-back flag.
 */
package app.navigation;

import android.content.Context;

import app.base.BaseFragment;
import app.favorites.FavoritesFragment;
import app.stockmarket.ui.ExchangeTitlesFragment;
import app.stockmarket.ui.QuoteDetailFragment;
import app.stockmarket.ui2.CcTitListFragment;
import app.stockmarket.ui2.PortfolioFragment;
import orderbook.OrderBookListFragment;
import orderbook.OrderDetailFragment;

public class ScreenNavigator extends FragmentNavigator{


	/**
	 * A null context or fragment returns without doing anything; otherwise the call delegates with
	 * false and the caller's pop-back flag.
	 */
	public static void showScreen( Context context, BaseFragment fragment , String tag, boolean isPopBack) {
		if (context == null || fragment == null) {
			return;
		}

		FragmentNavigator.showFragmentWithOptions(context, fragment, false, isPopBack);
	}

	public static void showOverviewScreen(Context context) {
		// Builds a new list instance on each call, so state is not carried over from a previous
		// visit.
		showScreen( context, CcTitListFragment.newInstance(), CcTitListFragment.class.getSimpleName(), false);
	}

	public static void showSecondaryScreen(Context context) {
		showScreen( context, FavoritesFragment.newInstance(), FavoritesFragment.class.getSimpleName(), false);
	}
	
	/**
	 * Shows a fragment built by the caller.
	 */
	public static void showDepositScreen( Context context, BaseFragment fragment) {
		showScreen( context, fragment, OrderDetailFragment.class.getSimpleName(), false);
	}

	public static void showDepositListScreen( Context context) {
		showScreen( context, OrderBookListFragment.newInstance(), OrderBookListFragment.class.getSimpleName(), false);
	}
	
	public static void showCardDetailScreen( Context context, BaseFragment fragment) {
		showScreen( context, fragment, PortfolioFragment.class.getSimpleName(), false);
	}
	
	public static void showSavingsScreen( Context context, BaseFragment fragment) {
		showScreen( context, fragment, QuoteDetailFragment.class.getSimpleName(), false);
	}
	
	public static void showInvestmentScreen( Context context, BaseFragment fragment) {
		showScreen( context, fragment, ExchangeTitlesFragment.class.getSimpleName(), false);
	}

}
