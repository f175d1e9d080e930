/*
 * Picks the detail fragment for a product from a bundle and gives it a screen title. The product
 * type comes from an enum ordinal stored in the bundle, and each type reads the identifiers its
 * fragment needs. The title is the account name unless a type supplies its own. An unknown type
 * returns null, as does any type without a case.
 */
package app.navigation;

import app.account.AccountDetailFragment;
import app.base.BaseFragment;
import app.cards.CreditCardFragment;
import app.cards.DebitCardFragment;
import app.cards.RechargeableCardFragment;
import app.deposits.DepositDetailFragment;
import app.fund.ui.FundDetailFragment;
import app.loans.LoanInfoFragment;
import dashboard.menu.MenuFragment.MenuOption;
import leasing.LeasingFragment;
import vop.model.VopVerificationData;

import android.content.Context;
import android.os.Bundle;

import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ProductType;

public class ProductFragmentFactory extends BaseFragment {


public static BaseFragment createFragment(Context context, Bundle args) {
	
	// Missing strings default to empty, so the fragment constructors never receive null from these
	// reads.
	String accountNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
	String accountName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
	String cardNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", "");
	String contractNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
	String fundName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", "");
	// Read from the same key as accountName, so both hold the same value.
	String loanName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
	VopVerificationData vopVerificationData = (VopVerificationData) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
	// A missing key gives UNKNOWN's ordinal and ends in a null return; a stored int outside the
	// enum's range throws ArrayIndexOutOfBoundsException.
	ProductType productType = ProductType.values()[args.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.UNKNOWN.ordinal())];
	
	BaseFragment detailFragment = null;
	MenuOption mode = MenuOption.NONE;
	// the name is the title unless the product type sets its own
	String title = accountName;
	
	switch (productType) {
	case CARTAO_DEBITO:
		detailFragment = DebitCardFragment.newInstance(cardNumber, accountName, vopVerificationData);
		break;
	case CARTAO_CREDITO:
		detailFragment = CreditCardFragment.newInstance(cardNumber, accountName, vopVerificationData);
		break;
	case CARTAO_RECARREGAVEL:
		detailFragment = RechargeableCardFragment.newInstance(cardNumber, accountName, vopVerificationData);
		break;
	case CONTA:
		detailFragment = (AccountDetailFragment.newInstance(accountNumber, accountName, vopVerificationData));
		// Accounts replace the plain name with a display name built from the number and the name.
		title = AppUtils.getAccountDisplayName(context, accountNumber, accountName);
		break;
	case FUNDO:
		detailFragment = (FundDetailFragment.newInstance(contractNumber, loanName, fundName, vopVerificationData));
		title = fundName;
		break;
	case EMPRESTIMO:
		detailFragment = (LoanInfoFragment.newInstance(contractNumber, loanName));
		title = loanName;
		break;
	case LEASING:
		detailFragment = LeasingFragment.newInstance(contractNumber, loanName);
		title = loanName;
		break;
	case DEPOSITO_PRAZO:
		String deposit = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", "");
		String depositType = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", "");
		// Term deposits keep the account name as their title.
		detailFragment = (DepositDetailFragment.newInstance(deposit, accountName, depositType, vopVerificationData));
		break;
	case UNKNOWN:
		AppLog.warning(ProductFragmentFactory.class.getSimpleName(), "Unexpected QuieroFragmentType! Finishing activity");
		return null;
	default:
		// Any other type leaves the fragment null, so the method returns null.
		title = null;
		break;
	}
	
	// The title, which may be null, is set only on a fragment that was created.
	if (detailFragment != null) {
		detailFragment.setScreenTitle(title);
	}
	return detailFragment;
}
}
