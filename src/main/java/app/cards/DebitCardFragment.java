/*
 * Specializes the shared card detail fragment for debit cards: the arguments carry the debit card
 * type ordinal, the add action opens a filter screen whose OK result goes to handleIntent, opening
 * an offer rebuilds this fragment, and the summary appends the balance and account details.
 */
package app.cards;

import vop.model.VopVerificationData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.ProductType;

import java.util.ArrayList;
import java.util.List;

import app.navigation.IntentFactory;
import quiero.BaseQuieroFragment;

public class DebitCardFragment extends AbstractCardFragment2 {

    private final ActivityResultLauncher<Intent> launcher;

    public DebitCardFragment() {
        // Registered in the constructor because registerForActivityResult must run before the
        // fragment is created.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
        setScreenTag(DebitCardFragment.class.getSimpleName());
    }

    private void onActivityResult(ActivityResult result) {
        // Only the result code is checked, so an OK result is forwarded with whatever data it
        // carries.
        if (result.getResultCode() == Activity.RESULT_OK) {
            super.handleIntent(result.getData());
        }
    }

    public static DebitCardFragment newInstance(String number, String name, VopVerificationData verificationData) {
        DebitCardFragment fragment = new DebitCardFragment();

        Bundle extras = buildArguments(number, name, verificationData);
        // Stored as the enum ordinal, matching how the credit card fragment stores its type.
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", CardType.DEBITO.ordinal());

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected void onAddClicked() {
        Intent intent = IntentFactory.createFilterIntent(getActivity(), this.cardNumber,
                this.cardName, ProductType.CARTAO_DEBITO);

        launcher.launch(intent);
    }

    @Override
    protected void openQuiero(final BaseQuieroFragment quieroFragment) {
        // The given fragment is not used; a new debit card fragment without verification data is
        // passed on with this screen's title.
        final DebitCardFragment fragment = DebitCardFragment.newInstance(this.cardNumber, this.cardName, null);
        fragment.setScreenTitle(this.getScreenTitle());

        super.openQuiero(fragment);
    }

    @Override
    protected void showSummary(List<String> labels) {
        // A null list becomes a new one, and the balance is always appended first.
        if (labels == null) {
            labels = new ArrayList<>();
        }

        labels.add(AppUtils.formatAmountTwoDecimals(this.summary.getCaracteristicas().getSaldo()));

        // With a linked account the labels get its number and, when isShow() is true, its title,
        // e.g. [balance, number, title]; without one the account from getContaDO() is appended
        // instead.
        if (this.summary.getCaracteristicas().getContaLinkOutput() != null) {
            labels.add(this.summary.getCaracteristicas().getContaLinkOutput().getNumeroConta());

            if (this.summary.getCaracteristicas().getContaLinkOutput().isShow()) {
                labels.add(this.summary.getCaracteristicas().getContaLinkOutput().getTitle());
            }
        } else {
            labels.add(this.summary.getCaracteristicas().getContaDO());
        }

        super.showSummary(labels);
    }
}
