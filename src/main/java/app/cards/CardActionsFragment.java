/*
 * Shows a card's actions as a list built from the fragment's arguments: a cancel row when the
 * cancel flag is set, and an operations row when its flag and the app-wide operations switch are
 * both on. The cancel row starts the cancellation screen through a result launcher, and its
 * outcome closes the host activity, passing the data on as the host's result only on RESULT_OK
 * with data. The operations row closes the host and starts the card-load screen for the same card
 * number. onViewCreated reads the fields from the arguments before buildActions uses them, and
 * onSaveInstanceState writes them out under the same keys.
 */
package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.CardType;

import app.account.ActionListFragment;
import app.navigation.IntentFactory;
import app.ui.list.InfoRow;

import java.util.ArrayList;
import java.util.List;

public class CardActionsFragment extends ActionListFragment {
    private String cardNumber = "";

    private String cardName = "";

    private String cardLabel = "";

    private CardType cardType = null;

    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created; each launch reports back to onResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;

    private boolean showCancel;

    private boolean showOperations;

    public CardActionsFragment() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);
        setScreenTag(CardActionsFragment.class.getSimpleName());
    }

    /**
     * Runs for every outcome of the cancel flow. RESULT_OK with non-null data forwards that data
     * as the host's own result; a cancel or missing data sets nothing, and in both cases the host
     * activity is closed.
     */
    private void onResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            requireActivity().setResult(Activity.RESULT_OK, activityResult.getData());
        }

        requireActivity().finish();
    }

    private void launchCancelFlow(View view) {
        Intent cancelIntent =
                IntentFactory.createCancelarCartaoIntent(
                        requireActivity(), cardNumber, cardName, cardType);
        resultLauncher.launch(cancelIntent);
    }

    /**
     * finish only marks the activity for closing, so requireActivity() still returns it while the
     * card-load intent is built and started.
     */
    private void openOperations(View view) {
        requireActivity().finish();
        startActivity(
                IntentFactory.createCardLoadIntent(requireActivity(), cardNumber));
    }

    /**
     * The extras bundle becomes the arguments as is; onViewCreated later treats missing strings as
     * empty and missing flags as false.
     */
    public static CardActionsFragment newInstance(Bundle extras) {
        CardActionsFragment fragment = new CardActionsFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * Rows are added cancel first, then operations. With both flags false, or operations switched
     * off app-wide, setupActionList receives an empty or shorter list.
     */
    private void buildActions() {
        List<InfoRow> items = new ArrayList<>();

        if (showCancel) {
            items.add(new InfoRow(R.drawable.ic_actions_cancel, R.string.actions_cancel_card,
                    this::launchCancelFlow));
        }

        if (showOperations) {
            if (MyApp.getInstance().isOperationsEnabled()) {
                items.add(new InfoRow(R.drawable.ic_actions_operations,
                        R.string.actions_consulta_operacoes, this::openOperations));
            }
        }

        setupActionList(items);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", cardNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", cardName);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", cardLabel);
        outState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CANCEL", showCancel);
        outState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_OPERATIONS", showOperations);
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", cardType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a host nothing is read and no list is built, so the fields keep their
        // defaults: empty strings, false and null.
        if (getHost() != null) {
            // The overlay brackets the argument reads and buildActions, which all run
            // synchronously here.
            showProgressOverlay();

            cardNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
            cardName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            cardLabel = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", "");
            showCancel = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CANCEL", false);
            showOperations = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_OPERATIONS", false);
            // No default is given, so a missing card-type entry leaves cardType null, and that
            // null is passed on to the cancel intent.
            cardType =
                    (CardType)
                            requireArguments()
                                    .getSerializable(
                                            "com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE");

            buildActions();

            hideProgressOverlay();
        }
    }
}
