/*
 * Rechargeable card version of the card screen: newInstance marks its arguments with the
 * rechargeable card type, and showSummary adds the balance, entity and reference to the state row.
 * The add action opens a filter screen, and its result updates the card, name and filter fields
 * and then fetches the summary again.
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
import com.rensatec.mobile.pt.util.TransactionType;

import app.navigation.IntentFactory;

import quiero.BaseQuieroFragment;

import java.util.ArrayList;
import java.util.List;

public class RechargeableCardFragment extends AbstractCardFragment2 {
	private final ActivityResultLauncher<Intent> rechargeLauncher;

	public RechargeableCardFragment() {
		// Registered in the constructor, before the fragment is created, as the AndroidX result
		// API requires.
		rechargeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
				RechargeableCardFragment.this.onRechargeResult(result)
		);
		setScreenTag(RechargeableCardFragment.class.getSimpleName());
	}

	private void onRechargeResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			// A cancel or a result without extras changes nothing and sends no request.
			if (result.getData() != null && result.getData().getExtras() != null) {
				final Bundle extras = result.getData().getExtras();
				cardNumber = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
				cardName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
				presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
				transactionType = presenter != null ? TransactionType.fromCode(presenter.getMessage())
						: TransactionType.TODOS;
				// Unlike the base result handlers it neither clears the list nor starts the
				// spinner; showSummary later replaces the items.
				super.fetchSummary(true);
			}
		}
	}

	public static RechargeableCardFragment newInstance(final String cardNumber,
													   final String name,
													   final VopVerificationData filter) {
		final RechargeableCardFragment fragment = new RechargeableCardFragment();
		final Bundle args = buildArguments(cardNumber, name, filter);
		// Adds the card type that buildArguments leaves out, so onViewCreated restores
		// RECARREGAVEL instead of DESCONHECIDO.
		args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_TYPE", CardType.RECARREGAVEL.ordinal());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onAddClicked() {
		rechargeLauncher.launch(IntentFactory.createFilterIntent(
				getActivity(), cardNumber, cardName, ProductType.CARTAO_RECARREGAVEL
		));
	}

	@Override
	protected void openQuiero(final BaseQuieroFragment quieroFragment) {
		// The given fragment is not used; a fresh instance for the same card with no filter is
		// passed on, keeping this screen's title.
		final RechargeableCardFragment fragment = RechargeableCardFragment
				.newInstance(cardNumber, cardName, null);
		fragment.setScreenTitle(getScreenTitle());
		super.openQuiero(fragment);
	}

	@Override
	protected void showSummary(final List<String> stateData) {
		// The base class calls showSummary only after a summary is set. Example: a null argument
		// gives a new list of three entries, the balance with two decimals, the entity and the
		// reference.
		final List<String> stateCode = stateData == null ? new ArrayList<>() : stateData;
		stateCode.add(AppUtils.formatAmountTwoDecimals(summary.getCaracteristicas().getSaldo()));
		stateCode.add(summary.getCaracteristicas().getEntidade());
		stateCode.add(summary.getCaracteristicas().getReferencia());
		super.showSummary(stateCode);
	}
}
