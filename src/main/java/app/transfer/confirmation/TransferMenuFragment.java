/*
 * Builds the transfers menu as a list of rows, each added only when its feature flags on MyApp are
 * enabled, with each click opening another screen. It also sets up the toolbar and registers an
 * activity-result callback that closes the hosting activity when a result comes back cancelled.
 * When the view is created, a progress overlay covers the synchronous row building and the
 * launcher is registered afterwards.
 */
package app.transfer.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import dashboard.menu.MenuFragment;

import app.account.ActionListFragment;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.ui.list.InfoRow;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class TransferMenuFragment extends ActionListFragment {

    ActivityResultLauncher<Intent> resultLauncher;

    private void onTransferResult(ActivityResult rF) {
        // Fechar o ecra quando o resultado vem cancelado
        if (rF.getResultCode() == Activity.RESULT_CANCELED) {
            requireActivity().finish();
        }
    }

    private void onTransfersClick(View v) {
        // Opens the transfer-to-account screen without an account number or name.
        requireActivity().startActivity(IntentFactory.createTransferToAccountIntent(getActivity(), null, null));
    }

    private void onCardsClick(View v) {
        FragmentNavigator.openTransferScreen(getActivity(), true);
    }

    private void onLoansClick(View v) {
        FragmentNavigator.openBranchScreen(getActivity(), true);
    }

    public static TransferMenuFragment newInstance() {
        return new TransferMenuFragment();
    }

    public TransferMenuFragment() {
        setScreenTag(TransferMenuFragment.class.getSimpleName());
    }

    private void buildMenuItems() {
        ArrayList<InfoRow> items = new ArrayList<>();

        // Each row has its own flags. With transfers on and operations off, only the third row
        // appears; with both off, the list is empty.
        if (MyApp.getInstance().isOperationsEnabled() && MyApp.getInstance().isTransfersEnabled()) {
            items.add(new InfoRow(R.drawable.ic_chevron_right_24, R.string.screen_options_transfer, this::onTransfersClick));
        }

        if (MyApp.getInstance().isCardsEnabled() && MyApp.getInstance().isOperationsEnabled()) {
            items.add(new InfoRow(R.drawable.ic_cards, R.string.screen_options_cards, this::onCardsClick));
        }

        if (MyApp.getInstance().isTransfersEnabled()) {
            // This row's click goes to onLoansClick, which opens the branch screen.
            items.add(new InfoRow(R.drawable.ic_pending_transfers, R.string.screen_options_balance, this::onLoansClick));
        }

        setupActionList(items);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.TRANSFERENCIAS;
    }

    /*
     * configuracao do toolbar
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        // The menu toggle goes on the right and back on the left, the hardware back key acts as
        // back, and validate runs after every setting is in place.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.screen_options_mask_title);
        config.setCustomViewId(R.layout.toolbar_transfer_account);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getView() != null) {
            // Building the rows is synchronous, so the overlay is shown only while they are
            // created.
            showProgressOverlay();
            buildMenuItems();
            hideProgressOverlay();
        }

        // Registering here happens before the fragment is started, as the activity-result API
        // requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTransferResult);
    }

}
