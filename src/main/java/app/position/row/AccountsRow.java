/*
 * Header row for accounts whose click opens the menu screen with the CONTAS option's ordinal and a
 * fixed number.
 */
package app.position.row;

import android.app.Activity;

import com.rensatec.mobile.pt.MyApp;

import app.navigation.FragmentNavigator;
import dashboard.menu.MenuFragment;
import app.globalposition.GlobalPositionFragment;

public class AccountsRow extends HeaderRow {

    public AccountsRow(GlobalPositionFragment fragment, String title, String subtitle, int iconResId) {
        super(fragment, title, subtitle, iconResId);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The click is ignored while the app instance reports accounts as disabled.
        if (!MyApp.getInstance().isAccountsEnabled()) {
            return;
        }

        FragmentNavigator.openMenuScreen(activity, MenuFragment.MenuOption.CONTAS.ordinal(), 1001);
    }

}
