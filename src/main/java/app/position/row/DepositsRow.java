/*
 * Header row for deposits whose click opens the menu options screen with the DEPOSITOS option's
 * ordinal and -1.
 */
package app.position.row;

import android.app.Activity;

import com.rensatec.mobile.pt.MyApp;

import app.navigation.FragmentNavigator;
import dashboard.menu.MenuFragment;
import app.globalposition.GlobalPositionFragment;

public class DepositsRow extends HeaderRow {

    public DepositsRow(GlobalPositionFragment fragment, String title, String subtitle, int iconResId) {
        super(fragment, title, subtitle, iconResId);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The click is ignored while the app instance reports deposits as disabled.
        if (!MyApp.getInstance().isDepositsEnabled()) {
            return;
        }

        FragmentNavigator.openMenuOptionsScreen(activity, MenuFragment.MenuOption.DEPOSITOS.ordinal(), -1);
    }
}
