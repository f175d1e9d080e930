/*
 * Specializes the shared card detail fragment for credit cards: the arguments carry the credit
 * card type ordinal, the add action opens a filter screen whose OK result goes to handleIntent,
 * opening an offer rebuilds this fragment, and the summary appends balance and available balance.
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

public class CreditCardFragment extends AbstractCardFragment2 {

    private final ActivityResultLauncher<Intent> launcher;

    public CreditCardFragment() {
        // registerForActivityResult must be called before the fragment is created, so it runs in
        // the constructor and the launcher is kept for onAddClicked.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
        setScreenTag(CreditCardFragment.class.getSimpleName());
    }

    private void onActivityResult(ActivityResult result) {
        // Only an OK result that carries data reaches handleIntent.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            super.handleIntent(result.getData());
        }
    }

    public static CreditCardFragment newInstance(String number, String name, VopVerificationData verificationData) {
        CreditCardFragment fragment = new CreditCardFragment();

        Bundle extras = buildArguments(number, name, verificationData);
        // The card type is stored as its enum ordinal, so the reading side must map the int back
        // by ordinal.
        extras.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", CardType.CREDITO.ordinal());

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected void onAddClicked() {
        Intent intent = IntentFactory.createFilterIntent(requireActivity(), this.cardNumber,
                this.cardName, ProductType.CARTAO_CREDITO);

        launcher.launch(intent);
    }

    @Override
    protected void openQuiero(final BaseQuieroFragment quieroFragment) {
        // The given fragment is not used; a new credit card fragment without verification data is
        // passed on with this screen's title.
        final CreditCardFragment fragment = CreditCardFragment.newInstance(this.cardNumber, this.cardName, null);
        fragment.setScreenTitle(this.getScreenTitle());

        super.openQuiero(fragment);
    }

    @Override
    protected void showSummary(List<String> labels) {
        // A null list becomes a new one; balance then available balance are appended after any
        // labels the caller passed, e.g. [] becomes [balance, available].
        if (labels == null) {
            labels = new ArrayList<>();
        }

        labels.add(AppUtils.formatAmountTwoDecimals(this.summary.getCaracteristicas().getSaldo()));
        labels.add(AppUtils.formatAmountTwoDecimals(this.summary.getCaracteristicas().getSaldoDisponivel()));

        super.showSummary(labels);
    }
}
