/*
 * Each open... method packs its arguments into a Bundle or a fragment factory call, then hands the
 * fragment to pushFragment or showFragment, and both of these end in commitFragment. pushFragment
 * starts a new root screen: it clears the tracked list and commits without a slide animation.
 * showFragment slides the new screen in and records it on both the FragmentManager back stack and
 * the weak list. replaceFragment swaps the screen without recording it. Product screens share one
 * route, where a ProductType ordinal stored under EXTRA_QUIERO_TYPE lets ProductFragmentFactory
 * choose the fragment. configureActionBar and setActionBarTitle fill the framework action bar's
 * custom header from a ToolbarConfig or a plain string.
 */
package app.navigation;

import app.account.AccountDetailFragment2;
import app.account.AccountsFragment;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.cards.CardActionsFragment2;
import app.cards.CardActionsFragment3;
import app.cards.CardConditionsFragment;
import app.cards.CardNonPresentialPaymentsFragment;
import app.cards.CardsFragment;
import app.cards.CashAdvanceAtmFragment;
import app.cards.ContactlessPermissionsFragment;
import app.cards.PresencialPaymentsFragment;
import app.consents.TppListFragment;
import app.contacts.ContactPagesFragment;
import app.contacts.ContactsListFragment;
import app.contacts.PersonalDataFragment;
import app.contacts.SecuritySettingsFragment;
import app.contacts2.AboutFragment;
import app.contacts2.ContactsFragment;
import app.evlavio.ui.ConversationsFragment;
import app.evlavio.ui.EvlaVioFragment;
import app.evlavio.ui.InteractionDetailFragment;
import app.evlavio.ui.InteractionsFragment;
import app.deposits.DepositConditionsFragment;
import app.deposits.DepositsFragment;
import app.fund.ui.DetailFragment;
import app.fund.ui.FundConditionsFragment;
import app.fund.ui.FundMovementFragment;
import app.fund.ui.FundsListFragment;
import app.gdpr.GdprConsentFragment;
import app.gdpr.GdprConsentFragment2;
import app.gdpr.PoliticaNoticeFragment;
import app.gdpr.PoliticaPosicaoFragment;
import app.globalposition.GlobalPositionFragment;
import app.loans.LoanConditionsFragment;
import app.notifications.NotificationListFragment;
import app.payment.MainMenuFragment;
import app.transfer.confirmation.TransferListFragment;
import app.transfer.confirmation.TransferMenuFragment;

import dashboard.menu.MenuFragment;

import app.home.HomeFragment;

import ui.alert.AlertRegistry;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.depositos.beans.CondicoesOutput;
import com.rensatec.mobile.pt.depositos.beans.DepositoOutput;
import com.rensatec.mobile.pt.emprestimos.beans.CondicoesEmprestimoOutput;
import com.rensatec.mobile.pt.fundos.beans.CondicoesFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.FundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.ProdutoOutput;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.transaction.ui.TransactionActivity;
import com.rensatec.mobile.pt.transferencias.ui.OperationMenuFragment;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.FinancingType;
import com.rensatec.mobile.pt.util.ProductType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Static navigation helper that swaps screens in R.id.content_frame and keeps its own weakly
 * referenced list of shown fragments. All state is static and shared by every activity that calls
 * in.
 */
public class FragmentNavigator {

	/**
	 * Log tag.
	 */
	protected static String TAG = "c";

	/**
	 * Fragment Stack
	 */
	private static List<WeakReference<Fragment>> fragmentStack = new ArrayList<WeakReference<Fragment>>();

	/**
	 * Starts a new root screen with ContactsFragment built from an empty Bundle; because
	 * pushFragment passes clear=true, the tracked list is emptied and no slide animation is set.
	 */
	public static void openDefaultScreen(Context context) {
		pushFragment(context, ContactsFragment.newInstance(new Bundle()));
	}

	/**
	 * Root screen for AccountsFragment; the menu position travels under EXTRA_OPCOES_MENU_TYPE,
	 * the same key the other list screens use for their selected option.
	 */
	public static void openMenuScreen(Context context, int position, int numberProducts) {
		Bundle arguments = new Bundle();
		arguments.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", position);
		pushFragment(context, AccountsFragment.newInstance(arguments));
	}

	/**
	 * Shown on top of the current screen with a back-stack entry, so Back returns to whatever was
	 * in content_frame before.
	 */
	public static void openTypedScreen(Context context, int quieroType) {
		showFragment(context, InteractionsFragment.newInstance(quieroType));

	}

	/**
	 * Bundle accepts null strings, so a null id or validation value reaches
	 * InteractionDetailFragment unchanged under its key.
	 */
	public static void openInteractionScreen(Context context, String interactionID, String vadlidationNumber) {
		Bundle bundle = new Bundle();
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_ID", interactionID);
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_VAL_DATE", vadlidationNumber);
		showFragment(context, InteractionDetailFragment.newInstance(bundle));
	}

	public static void openSimpleScreen(Context context) {
		showFragment(context, ConversationsFragment.newInstance());
	}

	/**
	 * Pushes PersonalDataFragment, built with a null argument, as a new root screen.
	 */
	public static void openSecondaryScreen(Context context) {
		pushFragment(context, PersonalDataFragment.newInstance(null));
	}

	/**
	 * Condition screens receive their data as direct factory parameters rather than through a
	 * Bundle, and are shown on top with a back-stack entry.
	 */
	public static void openConditionsScreen(Context context, String account, String condicoesType,
											String name, CondicoesOutput condicoes) {
		showFragment(context, DepositConditionsFragment.newInstance(account,condicoesType,name,condicoes));
	}

	/**
	 * The DEPOSITO_PRAZO ordinal under EXTRA_QUIERO_TYPE tells ProductFragmentFactory which
	 * fragment to build. Number, description and type are read from the deposit's getters, so
	 * deposito must not be null.
	 */
	public static void openDepositScreen(Context context, DepositoOutput deposito, int condicoesType) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.DEPOSITO_PRAZO.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", deposito.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", deposito.getDescritivo());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", deposito.getTipo());
		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * Same keys as openDepositScreen but filled from a ProdutoOutput, with getLabel for EXTRA_NAME
	 * and getTipoDeposito for the type. Both callers therefore reach the factory with an identical
	 * Bundle shape.
	 */
	public static void openProductDepositScreen(Context context , ProdutoOutput produtoOutput, int type){
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.DEPOSITO_PRAZO.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", produtoOutput.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", produtoOutput.getLabel());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", produtoOutput.getTipoDeposito());
		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));

	}

	/**
	 * Root screen for DepositsFragment, with the selected option index stored under
	 * EXTRA_OPCOES_MENU_TYPE.
	 */
	public static void openMenuOptionsScreen(Context context, int itemPosition, int totalProductsCnt) {
		Bundle arguments = new Bundle();
		arguments.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", itemPosition);
		pushFragment(context, DepositsFragment.newInstance(arguments));
	}

	/**
	 * Only FinancingType.EMPRESTIMO maps to ProductType.EMPRESTIMO; any other value, null
	 * included, maps to LEASING. The enum travels as an ordinal, so reordering ProductType changes
	 * which fragment the factory builds.
	 */
	public static void openLoanOrLeasingScreen(Context context, ProdutoOutput product, int type) {
		Bundle bundle = new Bundle();
		ProductType productType = (product.getTypeAsEnum() == FinancingType.EMPRESTIMO ?
				ProductType.EMPRESTIMO : ProductType.LEASING);
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", productType.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", product.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", product.getLabel());

		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * The emprestimo flag and the conditions object go straight to
	 * LoanConditionsFragment.newInstance.
	 */
	public static void openLoanConditionsScreen(Context context, String account, String condicoesType, boolean emprestimo,
											CondicoesEmprestimoOutput condicoesEmprestimoOutput, int condType) {
		showFragment(context, LoanConditionsFragment.newInstance(account,condicoesType,emprestimo,condicoesEmprestimoOutput));
	}

	/**
	 * The usual forward step: no list clearing, an animated slide-in, and an entry on both the
	 * FragmentManager back stack and the weak list.
	 */
	public static void showFragment(Context context, BaseFragment fragment) {
		showFragmentWithOptions(context, fragment, false, false);
	}

	/**
	 * The fund's display name fills both EXTRA_NAME and EXTRA_FUNDO_TITLE, and the contract number
	 * goes under EXTRA_CONTRACT with the FUNDO ordinal.
	 */
	public static void openFundScreen(Context context, FundoOutput fundoOutput, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.FUNDO.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", fundoOutput.getNumeroContrato());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", fundoOutput.getDisplayName());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", fundoOutput.getDisplayName());

		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * ProdutoOutput variant of openFundScreen: the account number is stored under EXTRA_CONTRACT,
	 * and the label fills both name and title.
	 */
	public static void openProductFundScreen(Context context , ProdutoOutput produtoOutput, int type){
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.FUNDO.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", produtoOutput.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", produtoOutput.getLabel());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", produtoOutput.getLabel());
		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * newInstance receives title before numeroDisplay, the reverse of this method's parameter
	 * order, so callers must keep the two apart.
	 */
	public static void openFundMovementScreen(Context context, MovimentoFundoOutput movimentoFundoOutput,
											  InfoFundoOutput info, String numeroDisplay, String title) {
		showFragment(context, FundMovementFragment.newInstance(movimentoFundoOutput,info,title,numeroDisplay));
	}

	public static void openFundConditionsScreen(Context context, String numeroDisplay, String title,
												CondicoesFundoOutput condicoesOutput, int condType) {
		showFragment(context, FundConditionsFragment.newInstance(numeroDisplay,title,condicoesOutput));

	}

	/**
	 * Root screen for FundsListFragment; the selected option index goes under
	 * EXTRA_OPCOES_MENU_TYPE.
	 */
	public static void openFundsScreen(Context context, int itemPosition, int totalProductsCnt) {
		Bundle arguments = new Bundle();
		arguments.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", itemPosition);
		pushFragment(context, FundsListFragment.newInstance(arguments));
	}

	public static void openEmptyScreen(Context context) {
		pushFragment(context, EvlaVioFragment.newInstance( ));
	}

	/**
	 * Root screen for MainMenuFragment; the selectable flag is stored under EXTRA_IS_MENU.
	 */
	public static void openMenuFlagScreen(Context context, boolean selectable) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		pushFragment(context, MainMenuFragment.newInstance(args));
	}

	/**
	 * Pushes TransferMenuFragment as a new root screen, clearing the tracked list first.
	 */
	public static void openTransfersScreen(Context context) {
		Bundle args = new Bundle();
		args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.TRANSFERENCIAS.ordinal());
		pushFragment(context, TransferMenuFragment.newInstance());
	}

	/**
	 * infoFundo is dereferenced for its associated account number, so it must not be null. The
	 * fourth factory argument is always null here.
	 */
	public static void openFundDetailScreen(Context context, InfoFundosInicialOutput infoFundoOutput, InfoFundoOutput infoFundo, String contaID) {
		showFragment(context, DetailFragment.newInstance(infoFundoOutput,infoFundo,infoFundo.getNumeroContaAssociada(),null,contaID));
	}

	/**
	 * OperationMenuFragment gets both the EXTRA_IS_MENU flag and the TRANSFERENCIAS ordinal in one
	 * Bundle through newInstance4.
	 */
	public static void openTransferScreen(Context context, boolean selectable) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.TRANSFERENCIAS.ordinal());
		showFragment(context, OperationMenuFragment.newInstance4(bundle));
	}

	public static void openTransferFormScreen(Context context, String accountNumber, String desc,
											  CardType type, String limit, String quota,
											  boolean selectable) {
		showFragment(context, CardNonPresentialPaymentsFragment.newInstance(accountNumber,desc,type,limit,quota, selectable));
	}

	/**
	 * Shows NotificationListFragment, built with a null argument, on top of the current screen.
	 */
	public static void openSettingsScreen(Context context, boolean selectable) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		NotificationListFragment fragment = NotificationListFragment.newInstance(null);
		showFragment(context, fragment);
	}

	/**
	 * The four policy methods below share the EXTRA_IS_MENU, POLITICA_LOCKED and POLITICA_LOGON
	 * keys and differ mainly in which fragment they build; this one uses GdprConsentFragment2.
	 */
	public static void openPolicyScreen(final Context context, final boolean selectable,
										final boolean locked,final String logon) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED", locked);
		args.putString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON", logon);
		showFragment(context, GdprConsentFragment2.newInstance(args));
	}


	/**
	 * Acts only on a BaseActivity and only when there is no session, the user is not logged in, or
	 * the activity is a TransactionActivity. In that case an open menu is first slid back to the
	 * content and locked, and sliding is then disabled on the activity too. A logged-in,
	 * non-transaction activity is left untouched. The null check on getSession runs before
	 * isLoggedIn, so a missing session never reaches that call.
	 */
	public static void closeSlidingMenu(Activity activity) {
		if (activity != null && activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			if (MyApp.getSession() == null || !MyApp.getSession().isLoggedIn()
					|| activity instanceof TransactionActivity) {
				if (baseActivity.getSlidingMenu().isMenuShowing()) {
					baseActivity.getSlidingMenu().showContent();
					baseActivity.getSlidingMenu().setSlidingEnabled(false);
				}
				baseActivity.setSlidingEnabled(false);
			}
		}
	}

	/**
	 * Pushes GlobalPositionFragment with an empty Bundle as the new root screen.
	 */
	public static void openLoginScreen(Context context) {
		pushFragment(context, GlobalPositionFragment.newInstance(new Bundle()));
	}

	/**
	 * Clears the list up front and then commits with clear=true. commitFragment then empties the
	 * list again and slides the sliding menu back to the content.
	 */
	public static void pushFragment(Context context, BaseFragment fragment) {
		clearFragmentStack();
		showFragmentWithOptions(context, fragment, true, false);
	}

	public static void openPaymentScreen(Context context, String number, String desc,
								 CardType type, String limit, String quota) {
		showFragment(context, PresencialPaymentsFragment.newInstance(number,desc,type,limit,quota));
	}

	/**
	 * A null list is replaced with a fresh one; otherwise the same list object is emptied in
	 * place, which also empties any list a caller got from getFragmentStack earlier.
	 */
	public static void clearFragmentStack() {
		if (getFragmentStack() == null) {
			setFragmentStack(new ArrayList<WeakReference<Fragment>>());
		} else {
			getFragmentStack().clear();
		}
	}

	public static void openAccountScreen(Context context) {
		showFragment(context, ContactsListFragment.newInstance());
	}

	/**
	 * Only empties the weak list; the FragmentManager passed in is not used, so its back stack
	 * entries stay as they are.
	 */
	public static void resetFragmentStack(FragmentManager fragmentManager) {
		clearFragmentStack();
	}

	public static void openOnboardingScreen(Context context) {
		showFragment(context, ContactPagesFragment.newInstance());
	}

	/**
	 * Builds a new list holding only the fragments still reachable. Entries already cleared by the
	 * garbage collector are skipped here but stay in the stored list.
	 */
	public static List<Fragment> getActiveFragments() {
		ArrayList<Fragment> ret = new ArrayList<Fragment>();
		for (WeakReference<Fragment> ref : getFragmentStack()) {
			Fragment f = ref.get();
			if (f != null) {
				ret.add(f);
			}
		}
		return ret;
	}

	public static void openBranchScreen(Context context, boolean selectable){
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		showFragment(context, TransferListFragment.newInstance(args));
	}

	/**
	 * Returns the live list itself, not a copy, so additions and clears through it change the
	 * shared state.
	 */
	public static List<WeakReference<Fragment>> getFragmentStack() {
		return fragmentStack;
	}

	public static void openSavingsScreen(Context context, boolean selectable) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		showFragment(context, SecuritySettingsFragment.newInstance(args));
	}

	/**
	 * Takes the last still-reachable fragment and cuts the stored list to its first size-1 entries
	 * through subList. For example, three live fragments return the third, and the list keeps the
	 * first two. An empty list returns null. The FragmentManager is not touched, so the visible
	 * screen does not change.
	 */
	public static Fragment popFragment() {
		List<Fragment> fragments = getActiveFragments();
		if (fragments == null || fragments.size() <= 0) {
			return null;
		}
		Fragment fragment = fragments.get(fragments.size() - 1);
		setFragmentStack(getFragmentStack().subList(0, fragments.size() - 1));
		return fragment;
	}

	/**
	 * Pushes HomeFragment as the new root screen.
	 */
	public static void openHomeScreen(Context context) {
		Bundle bundle = new Bundle();
		pushFragment(context, HomeFragment.newInstance());
	}

	/**
	 * Calls markForRefresh on every tracked fragment that is still alive and is a BaseFragment,
	 * and logs its screen tag for each one. Fragments whose references have been cleared are
	 * skipped.
	 */
	public static void notifyFragmentsInvalidated() {
		new ArrayList<Fragment>();
		for (WeakReference<Fragment> ref : getFragmentStack()) {
			Fragment f = ref.get();
			if (f != null && f instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) f;
				baseFragment.markForRefresh();
				AppLog.info(TAG, baseFragment.getScreenTag() + " data invalidated!");
			}
		}
	}

	/**
	 * Swaps the screen with the reverse slide animation and leaves it off both the back stack and
	 * the weak list. Back therefore goes to the entry that was recorded before it, not to the
	 * screen being replaced.
	 */
	public static void replaceFragment(Context context, BaseFragment fragment) {
		showFragmentWithOptions(context, fragment, false, true);
	}

	/**
	 * Animation is always requested; clear and replace alone choose the transition inside
	 * commitFragment.
	 */
	public static void showFragmentWithOptions(Context context, BaseFragment fragment,
											   boolean clear, boolean replace) {
		commitFragment(context, fragment, clear, replace, true);
	}

	/**
	 * Replaces the shared reference; lists handed out earlier by getFragmentStack are not updated.
	 */
	public static void setFragmentStack(List<WeakReference<Fragment>> fragmentStack) {
		FragmentNavigator.fragmentStack = fragmentStack;
	}

	/**
	 * A null context or fragment makes this a no-op. Otherwise context must be a FragmentActivity,
	 * and also a SlidingFragmentActivity when clear is true, or the casts throw.
	 */
	public static void commitFragment(final Context context, BaseFragment fragment,
								   boolean clear, boolean replace, boolean animate) {
		if (context == null || fragment == null) {
			return;
		}

		// Without a logged-in session, PosicaoGlobalActivity is started with the fragment's
		// arguments. The method then continues and commits the fragment transaction as well.
		if(!MyApp.getSession().isLoggedIn()){
			// Not logged in: open the global position activity with the fragment's arguments
			Intent intent = new Intent(context,PosicaoGlobalActivity.class);
			intent.putExtras(fragment.getArguments());
			context.startActivity(intent);
		}
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		// Three cases: show (both flags false) gets the open transition with enter, exit,
		// pop-enter and pop-exit slides; replace alone gets the close transition with the reverse
		// slide; clear gets no animation at all.
		if (animate) {
			if (clear || replace) {
				if (!clear) {
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
					transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			} else {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		}

		// Whatever occupies content_frame is replaced, so only one of these fragments is
		// attached at a time.
		transaction.replace(R.id.content_frame, fragment);

		// Only non-replace commits are recorded, and the screen tag names the back-stack entry so
		// it can be found or popped by that name.
		if (!replace) {
			getFragmentStack().add(new WeakReference<Fragment>(fragment));
			transaction.addToBackStack(fragment.getScreenTag());
		}

		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, normally the main thread. After 100 ms the sliding menu is told to show the
		// content. context is cast inside the Runnable, when it runs.
		if (clear) {
			resetFragmentStack(fm);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					((SlidingFragmentActivity) context).getSlidingMenu().showContent();
				}
			}, 100);
		}

		// commit only schedules the transaction; AlertRegistry is cleared right after scheduling,
		// before the new fragment is attached.
		transaction.commit();
		AlertRegistry.clearRegistry();
	}

	/**
	 * Works on the framework ActionBar from getActionBar, and does nothing when the config or the
	 * action bar is null.
	 */
	public static void configureActionBar(Context context, ToolbarConfig toolbarConfig) {
		Activity activity = (Activity) context;
		ActionBar actionBar = activity.getActionBar();

		if (toolbarConfig != null && actionBar != null) {

			// The header layout is reinflated only when there is no custom view, or when its tag
			// names a different layout id. For example, tag 5 with config id 7 reinflates, while a
			// custom view with a null tag is kept as it is.
			if (actionBar.getCustomView() == null || (actionBar
					.getCustomView().getTag() != null && !actionBar
					.getCustomView().getTag().equals(toolbarConfig.getCustomViewId()))) {
				actionBar.setCustomView(toolbarConfig.getCustomViewId());
				actionBar.getCustomView().setTag(toolbarConfig.getCustomViewId());

				actionBar.setDisplayShowCustomEnabled(true);
				// setDisplayOptions replaces all flags with DISPLAY_SHOW_CUSTOM alone; the calls
				// after it switch off home, up and title explicitly.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);

				actionBar.setDisplayShowTitleEnabled(false);

			}

			View customView = actionBar.getCustomView();

			if (customView != null) {

				// A non-empty title string wins over titleResId. With an empty title and resId -1
				// the header text is left unchanged. Otherwise getString(resId) fills both the
				// ActionBar title and the header text view.
				if (toolbarConfig.getTitleResId() != -1 || !TextUtils
						.isEmpty(toolbarConfig.getTitle())) {
					String title = (!TextUtils.isEmpty(toolbarConfig.getTitle())
							&& !toolbarConfig.getTitle().equalsIgnoreCase("")) ?
							toolbarConfig.getTitle() : context
							.getString(toolbarConfig.getTitleResId());
					actionBar.setTitle(title);
					((MyTextView) customView.findViewById(R.id.button_title_header)).setText(title);
				}

				if (!TextUtils.isEmpty(toolbarConfig.getSubtitle())) {
					((MyTextView) customView.findViewById(R.id.button_subtitle_header))
							.setText(toolbarConfig.getSubtitle());
				}

				if (!TextUtils.isEmpty(toolbarConfig.getDescription())) {
					((MyTextView) customView.findViewById(R.id.button_description_header))
							.setText(toolbarConfig.getDescription());
				}

				// These three icons are reset on every call so a previous screen's state does not
				// carry over: the first two become INVISIBLE and the third GONE, and their tags
				// are cleared.
				ImageView logoIcon = (ImageView) customView.findViewById(R.id.bbva_icon_header);
				ImageView demoIcon = (ImageView) customView.findViewById(R.id.demo_icon_header);
				ImageView deviceIcon = (ImageView) customView.findViewById(R.id.pushed_icon_header);

				if (logoIcon != null) {
					logoIcon.setVisibility(View.INVISIBLE);
					logoIcon.setTag(null);
				}

				if (demoIcon != null) {
					demoIcon.setVisibility(View.INVISIBLE);
					demoIcon.setTag(null);
				}

				if (deviceIcon != null) {
					deviceIcon.setVisibility(View.GONE);
					deviceIcon.setTag(null);
				}

				// Each optional button below follows one pattern: find the view by the config's
				// view id, use the config icon unless it is -1 (then a default drawable), make it
				// visible and attach the listener. This method never hides these buttons.
				if (toolbarConfig.hasBackButton()) {
					ImageView backIcon = (ImageView) customView
							.findViewById(toolbarConfig.getBackButton().getViewId());
					if (toolbarConfig.getBackButtonLabelResId() != -1) {
						backIcon.setImageResource(toolbarConfig
								.getBackButtonLabelResId());
					} else {
						backIcon.setImageResource(R.drawable.volver);
					}
					backIcon.setVisibility(View.VISIBLE);
					backIcon.setOnClickListener(toolbarConfig.getBackListener());
				}

				if (toolbarConfig.hasShareButton()) {
					ImageView shareIcon = (ImageView) customView
							.findViewById(toolbarConfig.getShareButton().getViewId());
					if (toolbarConfig.getShareIconId() != -1) {
						shareIcon.setImageResource(toolbarConfig
								.getShareIconId());
					} else {
						shareIcon.setImageResource(R.drawable.compartir);
					}
					shareIcon.setVisibility(View.VISIBLE);
					shareIcon.setOnClickListener(toolbarConfig
							.getShareListener());
				}

				// DEMO MODE
				if (toolbarConfig.hasMenuButton()) {
					ImageView menuIcon = (ImageView) customView
							.findViewById(toolbarConfig.getMenuButton().getViewId());
					if (toolbarConfig.getMenuIconId() != -1) {
						menuIcon.setImageResource(toolbarConfig
								.getMenuIconId());
					} else {
						menuIcon.setImageResource(R.drawable.arrow_head);
					}

					// The menu icon is visible outside demo mode, or on a tablet even in demo
					// mode; only demo mode on a phone hides it. The "MENU" tag is set either way.
					if ((toolbarConfig.hasMenuButton() && !MyApp.isDemo())
							|| (toolbarConfig.hasMenuButton() && MyApp.isTabletDevice(context))) {
						menuIcon.setVisibility(View.VISIBLE);
					} else {
						menuIcon.setVisibility(View.INVISIBLE);
					}
					menuIcon.setOnClickListener(toolbarConfig.getMenuListener());
					menuIcon.setTag("MENU");

				}

				if (toolbarConfig.hasGraphicButton()) {
					ImageView graphicIcon = (ImageView) customView
							.findViewById(toolbarConfig.getGraphicButton().getViewId());
					if (toolbarConfig.getGraphicIconId() != -1) {
						graphicIcon.setImageResource(toolbarConfig
								.getGraphicIconId());
					} else {
						graphicIcon.setImageResource(R.drawable.ic_menu_grafico_aorro);
					}
					graphicIcon.setVisibility(View.VISIBLE);
					graphicIcon.setOnClickListener(toolbarConfig.getGraphicListener());
				}

				if (toolbarConfig.hasCloseButton()) {
					ImageView closeIcon = (ImageView) customView
							.findViewById(toolbarConfig.getCloseButton().getViewId());
					if (toolbarConfig.getCloseIconId() != -1) {
						closeIcon.setImageResource(toolbarConfig
								.getCloseIconId());
					} else {
						closeIcon.setImageResource(R.drawable.close);
					}
					closeIcon.setVisibility(View.VISIBLE);
					closeIcon.setOnClickListener(toolbarConfig.getCloseListener());
				}

				if (toolbarConfig.hasEditButton()) {
					ImageView editIcon = (ImageView) customView
							.findViewById(toolbarConfig.getEditButton().getViewId());
					if (toolbarConfig.getEditIconId() != -1) {
						editIcon.setImageResource(toolbarConfig
								.getEditIconId());
					} else {
						editIcon.setImageResource(R.drawable.header_search_icon);
					}
					editIcon.setVisibility(View.VISIBLE);
					editIcon.setOnClickListener(toolbarConfig.getEditListener());
				}

				// The lock button reuses the search drawable as its default and is wired to
				// getLockListener.
				if (toolbarConfig.hasLockButton()) {
					ImageView editIcon = (ImageView) customView
							.findViewById(toolbarConfig.getLockButton().getViewId());
					if (toolbarConfig.getLockIconId() != -1) {
						editIcon.setImageResource(toolbarConfig
								.getLockIconId());
					} else {
						editIcon.setImageResource(R.drawable.header_search_icon);
					}
					editIcon.setVisibility(View.VISIBLE);
					editIcon.setOnClickListener(toolbarConfig.getLockListener());
				}

				// The info button is wired to the config's dialog listener.
				if (toolbarConfig.hasInfoButton()) {
					ImageView infoIcon = (ImageView) customView
							.findViewById(toolbarConfig.getInfoButton().getViewId());
					if (toolbarConfig.getInfoIconId() != -1) {
						infoIcon.setImageResource(toolbarConfig
								.getInfoIconId());
					} else {
						infoIcon.setImageResource(R.drawable.informacion);
					}
					infoIcon.setVisibility(View.VISIBLE);
					infoIcon.setOnClickListener(toolbarConfig.getDialogListener());
				}
			}
		}
	}

	/**
	 * Pushes AboutFragment with an empty Bundle as the new root screen.
	 */
	public static void openNotificationsScreen(Context context) {
		pushFragment(context, AboutFragment.newInstance(new Bundle()));
	}

	/**
	 * A null or empty string changes nothing. Otherwise the action bar must already have a custom
	 * view with the title text view, since it is looked up without a null check.
	 */
	public static void setActionBarTitle(Context context, String s) {
		Activity activity = (Activity) context;
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			View customView = actionBar.getCustomView();

			if(!TextUtils.isEmpty(s)) {
				actionBar.setTitle(s);
				((MyTextView) customView.findViewById(R.id.button_title_header)).setText(s);
			}
		}
	}

	public static void openAccountInfoScreen(Context context, String accNumber,
											 String accTitle, InfoContaOutput info,int type) {
		showFragment(context, AccountDetailFragment2.newInstance(accNumber,accTitle,info));
	}

	/**
	 * The display name comes from AppUtils.getAccountDisplayName, built from the account number
	 * and description, so the header matches how the account is named elsewhere.
	 */
	public static void openAccountDetailScreen(Context context, ProdutoOutput accountOutput, int menuOption) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.CONTA.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountOutput.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME",AppUtils.getAccountDisplayName(
				context, accountOutput.getNumeroConta(), accountOutput.getDescricao()));

		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * descricao must not be null, because equals is called on it. When it equals the id, the name
	 * becomes the cardID string, a space and the id; for example, id "123" with descricao "123"
	 * gives the cardID text followed by " 123". Otherwise descricao is used as is.
	 */
	public static void openAccountByIdScreen(Context context, String idWereToDeposit,
											 String descricao, int menuOption) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", ProductType.CONTA.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", idWereToDeposit);
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME",
				(descricao.equals(idWereToDeposit)) ? context.getString(R.string.cardID) + " " + idWereToDeposit : descricao);
        showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	public static void openPaymentOrderScreen(Context context, String cardNumber,
								  String cardDescricao, CardType type, String limit) {
		showFragment(context, CardActionsFragment3.newInstance(cardNumber,cardDescricao,type,limit));
	}

	public static void openCardConditionsScreen(Context context, String cardNumber,
												String cardtype, CondicoesOutput condicoesOutput, int condType) {
		showFragment(context, CardConditionsFragment.newInstance(cardNumber,cardtype,condicoesOutput));
	}

	/**
	 * The card description fills both EXTRA_NAME and EXTRA_LABEL; the CARD key holds the card
	 * number and the given ProductType picks the factory route.
	 */
	public static void openCardScreen(Context context, CartaoOutput interaction, ProductType cartoesType) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", cartoesType.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", interaction.getNumeroCartao());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", interaction.getDescritivo());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", interaction.getDescritivo());

		showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	/**
	 * Unlike openCardScreen, name and label differ here: getLabel fills EXTRA_NAME and
	 * getDisplayDescription fills EXTRA_LABEL.
	 */
	public static void openProductCardScreen(Context context, ProdutoOutput product, ProductType cartoesType, int descricao) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_QUIERO_TYPE", cartoesType.ordinal());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD", product.getNumeroConta());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", product.getLabel());
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_LABEL", product.getDisplayDescription());
        showFragment(context, ProductFragmentFactory.createFragment(context, bundle));
	}

	public static void openTransferByTypeScreen(Context context, String cardNumber, String authorizedCardNumber,
										 CardType authorizedCardType, String limit, String cardTitle) {

		showFragment(context, CardActionsFragment2.newInstance(cardNumber,authorizedCardNumber,authorizedCardType,limit,cardTitle));
	}

	/**
	 * CardsFragment always receives the CARTOES ordinal, whatever type and positionSelected are
	 * passed in.
	 */
	public static void openCardsMenuScreen(Context context, int type, int positionSelected) {
		Bundle args = new Bundle();
		args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuFragment.MenuOption.CARTOES.ordinal());
		CardsFragment fragment = CardsFragment.newInstance(args);
		pushFragment(context, fragment);
	}

	public static void openPaymentFormScreen(Context context, String authorizedCardNumber, String cardTitle,
									   CardType authorizedCardType, String authorizedCardAlias, String configurationLimits) {
		showFragment(context, CashAdvanceAtmFragment.newInstance(authorizedCardNumber,cardTitle,authorizedCardType,authorizedCardAlias,configurationLimits));

	}

	/**
	 * Same three policy keys as openPolicyScreen, opening PoliticaNoticeFragment instead.
	 */
	public static void openPolicyScreenWithLock(final Context context, final boolean selectable,
										final boolean locked,final String logon) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED", locked);
		args.putString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON", logon);
		showFragment(context, PoliticaNoticeFragment.newInstance(args));
	}

	/**
	 * Adds seven status strings under their own keys on top of the three policy keys, all read by
	 * GdprConsentFragment. Null strings are stored as null.
	 */
	public static void openStatusSettingsScreen(Context context, boolean selectable, boolean locked,
												final String logon, String profiling, String geo,
												String screenScrap, String directMarketingMail,
												String directMarketingSMS, String directMarketingPhone,
												String directMarketingPost) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED", locked);
		args.putString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON", logon);
		args.putString( "com.rensatec.mobile.pt.intent.extra.FIRSTSTATUS", profiling );
		args.putString( "com.rensatec.mobile.pt.intent.extra.SECONDSTATUS", geo );
		args.putString ("com.rensatec.mobile.pt.intent.extra.THIRDSTATUS", screenScrap );
		args.putString( "com.rensatec.mobile.pt.intent.extra.EMAILSTATUS", directMarketingMail );
		args.putString( "com.rensatec.mobile.pt.intent.extra.SMSSTATUS", directMarketingSMS );
		args.putString( "com.rensatec.mobile.pt.intent.extra.TELSTATUS", directMarketingPhone);
		args.putString( "com.rensatec.mobile.pt.intent.extra.CORREIOSTATUS", directMarketingPost);
		showFragment(context,GdprConsentFragment.newInstance(args));
	}

	/**
	 * Same three policy keys, opening PoliticaPosicaoFragment.
	 */
	public static void openPolicyLockScreen(Context context, boolean selectable, boolean locked,
									 final String logon) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED", locked);
		args.putString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON", logon);
		showFragment(context, PoliticaPosicaoFragment.newInstance(args));
	}

	/**
	 * Shows TppListFragment, built with a null argument, on top of the current screen.
	 */
	public static void openMenuSettingsScreen(final Context context, final boolean selectable) {
		Bundle args = new Bundle();
		args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", selectable);
		TppListFragment tppListFragment = TppListFragment.newInstance(null);
		showFragment(context,tppListFragment);

	}

	public static void openTransferDetailScreen(Context context, String authorizedCardNumber, String authorizedCardId,
										  CardType authorizedCardType, String authorizedCardAlias, String configurationLimits) {
        showFragment(context, ContactlessPermissionsFragment.newInstance(authorizedCardNumber, authorizedCardId,
                authorizedCardType, authorizedCardAlias, configurationLimits));
	}

}
