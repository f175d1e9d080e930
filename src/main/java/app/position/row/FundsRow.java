/*
 * Header row for funds whose click opens the funds screen with the FUNDOS option's ordinal and -1.
 */
package app.position.row;

import android.app.Activity;

import com.rensatec.mobile.pt.MyApp;

import app.navigation.FragmentNavigator;
import dashboard.menu.MenuFragment;
import app.globalposition.GlobalPositionFragment;

public class FundsRow extends HeaderRow {

    public FundsRow(GlobalPositionFragment fragment, String title, String subtitle, int iconResId) {
        super(fragment, title, subtitle, iconResId);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The click is ignored while the app instance reports funds as disabled.
        if (!MyApp.getInstance().isFundsEnabled()) {
            return;
        }

        FragmentNavigator.openFundsScreen(activity, MenuFragment.MenuOption.FUNDOS.ordinal(), -1);
    }
}
