/*
 * Header row for cards whose click opens the cards menu screen with the CARTOES option's ordinal
 * and a fixed number.
 */
package app.position.row;

import android.app.Activity;

import com.rensatec.mobile.pt.MyApp;

import app.navigation.FragmentNavigator;
import dashboard.menu.MenuFragment;
import app.globalposition.GlobalPositionFragment;

public class CardsRow extends HeaderRow {

    public CardsRow(GlobalPositionFragment fragment, String title, String subtitle, int iconResId) {
        super(fragment, title, subtitle, iconResId);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The click is ignored while the app instance reports cards as disabled.
        if (!MyApp.getInstance().isCardsEnabled()) {
            return;
        }

        FragmentNavigator.openCardsMenuScreen(activity, MenuFragment.MenuOption.CARTOES.ordinal(), 1005);
    }
}
