/*
 * Builds a navigation menu of MenuEntry rows in a list, under a header with the client's name,
 * profile picture and a logout control. refreshMenuItems rebuilds the entry list from the login
 * state and the per-feature flags on MyApp, then hands it to the adapter with the selected option.
 * Each entry's click handler checks for a session, opens a screen through FragmentNavigator and
 * then calls selectOption to mark that entry. On tablets, selectOption also forwards the choice to
 * the activity's side-menu fragment so both menus show the same selection.
 */
package dashboard.menu;

import app.databinding.ListViewBinding;

import app.analytics.ServiceRequests;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import adapter.MenuAdapter;

import app.globalposition.GlobalPositionFragment;

import app.form.input.CircleBitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseFragment;

import model.MenuEntry;

import app.navigation.FragmentNavigator;

public class MenuFragment extends BaseFragment {


  /**
   * Set in onCreateView, so setupViews, onConfigurationChanged and the list lookup in
   * refreshMenuItems all require the view to have been created first.
   */
  ListViewBinding binding;

  /**
   * Ordinals of these constants are stored in bundles and passed to navigator calls, and
   * onViewCreated indexes values() with the stored int, so reordering or inserting constants
   * changes what stored values mean.
   */
  public enum MenuOption {
    NONE, POSICAO_GLOBAL, CONTAS, CARTOES, DEPOSITOS, PAGAMENTOS, TRANSFERENCIAS, CARREGAMENTOS, DADOS_PESSOAIS,
    CORREIO_SEGURO, CONTACTOS, ABOUT, MARKETS, FUNDOS
  }

  /**
   * Passed to the adapter on every refresh; it stays null until the view is created or an option
   * is selected.
   */
  private MenuOption selectedOption;

  /**
   * The same list instance is cleared, refilled and handed to the adapter on each refresh.
   */
  private List<MenuEntry> items = new ArrayList<>();

  /**
   * Created lazily, only once both the fragment's view and its activity exist.
   */
  private MenuAdapter adapter;


  public MenuFragment() {
    super();
    this.setScreenTag(MenuFragment.class.getSimpleName());
  }

  private void onAboutClick(View view) {


    // Every click handler does nothing without a session, so the selection stays as it was.
    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openNotificationsScreen(getActivity());
      selectOption(MenuOption.ABOUT);

    }
  }

  private void onAccountsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      // The option's ordinal and -1 are passed as the two int arguments of the navigator call.
      FragmentNavigator.openMenuScreen(getActivity(), MenuOption.CONTAS.ordinal(), -1);
      selectOption(MenuOption.CONTAS);

    }
  }


  private void onCardsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openCardsMenuScreen(getActivity(), MenuOption.CARTOES.ordinal(), -1);
      selectOption(MenuOption.CARTOES);

    }
  }

  private void onContactsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openDefaultScreen(getActivity());
      selectOption(MenuOption.CONTACTOS);

    }
  }

  private void onSecureMailClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openEmptyScreen(getActivity());
      selectOption(MenuOption.CORREIO_SEGURO);

    }
  }

  private void onDepositsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openMenuOptionsScreen(getActivity(), MenuOption.DEPOSITOS.ordinal(), -1);
      selectOption(MenuOption.DEPOSITOS);

    }
  }

  private void onFundsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openFundsScreen(getActivity(), MenuOption.FUNDOS.ordinal(), -1);
      selectOption(MenuOption.FUNDOS);

    }
  }

  private void onMarketsClick(View view) {


      // showContent(false) on the sliding menu runs before the screen is opened, which requires
      // the host activity to be a SlidingFragmentActivity or the cast throws.
      if (MyApp.getInstance().getSession() != null) {

          ((SlidingFragmentActivity) requireActivity()).getSlidingMenu().showContent(false);

      FragmentNavigator.openHomeScreen(getActivity());
      selectOption(MenuOption.MARKETS);

    }
  }

  private void onPaymentsClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openMenuFlagScreen(getActivity(), true);
      selectOption(MenuOption.PAGAMENTOS);

    }
  }

  private void onGlobalPositionClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openLoginScreen(getActivity());
      // Clears the saved state held by GlobalPositionFragment before the option is marked.
      GlobalPositionFragment.clearSavedState();
      selectOption(MenuOption.POSICAO_GLOBAL);

    }
  }


  private void onPersonalDataClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openSecondaryScreen(getActivity());
      selectOption(MenuOption.DADOS_PESSOAIS);
    }
  }

  private void onTransfersClick(View view) {


    if (MyApp.getInstance().getSession() != null) {

      FragmentNavigator.openTransfersScreen(getActivity());
      selectOption(MenuOption.TRANSFERENCIAS);
    }
  }

  /**
   * Re-enables the logout view and dismisses the dialog, erases the disk cache and reloads startup
   * data. It then starts MainScreenActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes any
   * activities above an existing instance of it in the task.
   */
  private void onLogoutConfirmed(View v, Dialog d) {
    v.setEnabled(true);
    d.dismiss();
    CustomDiskBasedCache.traverseAndErase(); // delete cache files
    ServiceRequests.loadStartupData();
    Intent intent = new Intent(getActivity(), MainScreenActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  /**
   * Cancelling only undoes the disable done in onLogoutClick.
   */
  private static void onLogoutCancelled(View v, Dialog d) {
    v.setEnabled(true);
    d.dismiss();
  }


  private void onLogoutClick(final View v) {

    // Disabled so repeated taps cannot open a second dialog; both dialog buttons turn it back on.
    v.setEnabled(false);

    // A fit-size dialog with a resource title and two buttons, confirm first and cancel second.
    DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
        .setTitle(requireActivity().getString(2131690236));
    dialogBuilder.addButton(d -> onLogoutConfirmed(v, d), requireActivity().getString(2131690568));
    dialogBuilder.addButton(d -> onLogoutCancelled(v, d), requireActivity().getString(2131690567));
    Dialog d = DialogFactory.createDialog(getActivity(), dialogBuilder);
    d.show();
  }

  /**
   * Stores the option's ordinal under the same key that onViewCreated reads back.
   */
  public static MenuFragment newInstance(MenuOption menuTypeSelectedProductDetails) {
    MenuFragment f = new MenuFragment();
    Bundle b = new Bundle();
    b.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", menuTypeSelectedProductDetails.ordinal());
    f.setArguments(b);

    return f;
  }

  /**
   * Updates the header image in the given activity and, on tablets, the copy in the side-menu
   * fragment, but only when that fragment and its view exist.
   */
  public static void refreshProfileImages(BaseActivity activity) {
    setProfileImage((ImageView) activity.findViewById(R.id.ivUserImage));
    if (MyApp.getInstance().isTablet()) {
      Fragment sideMenuFragment = activity.getTabletSideMenuFragment();
      if (sideMenuFragment != null && sideMenuFragment.getView() != null) {
        setProfileImage((ImageView) sideMenuFragment.getView().findViewById(R.id.ivUserImage));
      }
    }
  }

  /**
   * When the view has not been created yet, no adapter is built, and the refilled list is only
   * stored until a later call can hand it over.
   */
  private void refreshMenuItems() {

    if (adapter == null && this.getView() != null) {
      ListView listView = binding.listView;
      if (getActivity() != null) {
        adapter = new MenuAdapter(getActivity());
      }

      listView.setAdapter(adapter);
    }

    // When not logged in, the list stays empty after this clear, so the adapter receives no
    // entries.
    items.clear();

    if (MyApp.getInstance() != null && MyApp.isLoggedIn()) {

      // Order is fixed: global position first, then the feature-gated entries, then contacts and
      // about last. For example, with only cards and funds enabled the menu reads global position,
      // cards, funds, contacts, about.
      items.add(globalPositionItem());

      if (MyApp.getInstance().isAccountsEnabled()) {
        items.add(accountsItem());
      }
      if (MyApp.getInstance().isCardsEnabled()) {
        items.add(cardsItem());
      }
      if (MyApp.getInstance().isDepositsEnabled()) {
        items.add(depositsItem());
      }
      if (MyApp.getInstance().isPaymentsEnabled()) {
        items.add(paymentsItem());
      }
      if (MyApp.getInstance().isTransfersEnabled()) {
        items.add(transfersItem());
      }
      if (MyApp.getInstance().isMarketsEnabled()) {
        items.add(marketsItem());
      }
      if (MyApp.getInstance().isFundsEnabled()) {
        items.add(fundsItem());
      }
      if (MyApp.getInstance().isSecureMailEnabled()) {
        items.add(secureMailItem());
      }

      items.add(contactsItem());

      items.add(aboutItem());
    }

    // Updating the reference to the selected option
    if (adapter != null && items != null) {
      // The adapter receives the selection with every rebuild, so a changed selectedOption takes
      // effect only through this call.
      adapter.setItems(items, selectedOption);
    }

  }
  /**
   * The name is shortened by abbreviateName and is set only when it is non-empty, so the title
   * keeps its layout text otherwise.
   */
  private void setupViews() {

    binding.subtitleText.setOnClickListener(logoutListener());

    String clientName = app.base.PrefsStore.getClientName();
    if (!TextUtils.isEmpty(clientName)) {
      String shortName = abbreviateName(clientName);
      binding.titleText.setText(shortName);
    }

    // Both the header container and the profile icon open the personal-data screen.
    binding.listContainer.setOnClickListener(personalDataListener());
    binding.iconView.setOnClickListener(personalDataListener());
    setProfileImage(binding.iconView);
  }

  private View.OnClickListener personalDataListener() {
    return this::onPersonalDataClick;
  }

  private View.OnClickListener logoutListener() {
    return this::onLogoutClick;
  }

  // Long names keep only the first and last word, then get cut to 21 chars plus "..."
  private String abbreviateName(String clientName) {
    // Example: "Aaaa Bbbb Cccc Dddd Eeee Ffff" (29 chars) becomes "Aaaa Ffff". A 30-char name
    // without spaces skips this step and becomes its first 21 chars plus "...", 24 in all. A
    // two-word name still over 24 after this step is also cut to 24.
    if (clientName.length() > 24 && clientName.contains(" ")) {
      clientName = clientName.substring(0, clientName.indexOf(' '))
          + clientName.substring(clientName.lastIndexOf(' '), clientName.length());
    }
    if (clientName.length() > 24) {
      clientName = clientName.substring(0, 21).concat("...");
    }
    return clientName;
  }

  public static void setProfileImage(ImageView image) {
    // Prefers the bitmap cached on MyApp; otherwise it decodes a drawable resource and wraps it in
    // a CircleBitmapDrawable.
    if (MyApp.getInstance().getProfileBitmap() != null) {
      image.setImageBitmap(MyApp.getInstance().getProfileBitmap());
    } else if (MyApp.getInstance() != null) {
      Bitmap background = BitmapFactory
          .decodeResource(MyApp.getInstance().getResources(), 2131231303);
      image.setImageDrawable(new CircleBitmapDrawable(background));
    }
  }

  /**
   * Unlike selectOption, this does not forward to the tablet side menu, which is why selectOption
   * can call it on that fragment without looping.
   */
  public void setSelectedOption(MenuOption menuTypeSelectedProductDetails) {
    this.selectedOption = menuTypeSelectedProductDetails;
    refreshMenuItems();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned root to the container.
    binding = DataBindingUtil.inflate(inflater, 2131493091,container,false);
    return binding.getRoot();
  }

  /**
   * Public entry point for others to rebuild the menu, for example after feature flags or the
   * login state change.
   */
  public void refresh() {
    refreshMenuItems();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Falls back to the arguments from newInstance when no state was saved. A missing key defaults
    // to NONE.
    if(savedInstanceState == null){
      savedInstanceState = this.getArguments();
    }

    // Selection, header and list are set up only while attached with a view, because each of them
    // needs the activity or the binding.
    if(getActivity() != null && getView() != null){
      selectedOption = MenuOption.values()[savedInstanceState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_OPCOES_MENU_TYPE", MenuOption.NONE.ordinal())];
      setupViews();
      refreshMenuItems();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    View logoutButton = binding.subtitleText;
    // Puts the logout listener back after a configuration change if the view has none, without
    // adding a second one.
    if (!logoutButton.hasOnClickListeners()) {
      logoutButton.setOnClickListener(logoutListener());
    }
  }

  public void selectOption(MenuOption option){
    selectedOption = option;
    refreshMenuItems();

    // On tablets the activity's side-menu fragment gets the same option through setSelectedOption
    // so both menus match.
    if(MyApp.getInstance().isTablet() && getActivity() != null && getActivity() instanceof BaseActivity){

      BaseActivity parent = (BaseActivity) getActivity();
      MenuFragment tabletHamburguers = parent.getTabletSideMenuFragment();

      if (tabletHamburguers != null) {
        tabletHamburguers.setSelectedOption(option);
      }
    }
  }

    /**
     * Each item factory binds one option to an icon resource, a title resource and its click
     * handler. refreshMenuItems decides which ones appear.
     */
    public MenuEntry aboutItem(){
		return (new MenuEntry(MenuOption.ABOUT))
			.setIcon(2131231061)
			.setTitle(2131690211)
			.setOnClick(this::onAboutClick);
    }

    public MenuEntry accountsItem(){
	    return (new MenuEntry(MenuOption.CONTAS))
		    .setIcon(2131231109)
		    .setTitle(2131689838)
		    .setOnClick(this::onAccountsClick);
    }

    public MenuEntry cardsItem(){
	    return (new MenuEntry(MenuOption.CARTOES))
		    .setIcon(2131231103)
				.setTitle(2131689478)
		    .setOnClick(this::onCardsClick);
    }

    public MenuEntry contactsItem(){
		return (new MenuEntry(MenuOption.CONTACTOS))
			.setIcon(2131231108)
			.setTitle(2131689813)
			.setOnClick(this::onContactsClick);
    }


    public MenuEntry depositsItem() {
		return (new MenuEntry(MenuOption.DEPOSITOS)).setIcon(2131231111)
		    .setTitle(2131689485).setOnClick(this::onDepositsClick);
    }

    public MenuEntry fundsItem() {
		return (new MenuEntry(MenuOption.FUNDOS)).setIcon(2131231113).setTitle(2131689488)
		    .setOnClick(this::onFundsClick);
    }

    public MenuEntry marketsItem() {
		return (new MenuEntry(MenuOption.MARKETS)).setIcon(2131231165).setTitle(2131690657)
		    .setOnClick(this::onMarketsClick);
    }

    public MenuEntry paymentsItem() {
		return (new MenuEntry(MenuOption.PAGAMENTOS)).setIcon(2131231127)
		    .setTitle(2131690301).setOnClick(this::onPaymentsClick);
    }

    public MenuEntry globalPositionItem() {
		return (new MenuEntry(MenuOption.POSICAO_GLOBAL)).setIcon(2131231144)
		    .setTitle(2131690396).setOnClick(this::onGlobalPositionClick);
    }

    public MenuEntry transfersItem() {
		return (new MenuEntry(MenuOption.TRANSFERENCIAS)).setIcon(2131231154)
		    .setTitle(2131690752).setOnClick(this::onTransfersClick);
    }

    /**
     * The icon changes with the stored interaction count: one resource when it is above zero,
     * another otherwise.
     */
    public MenuEntry secureMailItem(){
		return (new MenuEntry(MenuOption.CORREIO_SEGURO))
			.setIcon(app.base.PrefsStore.getInteractionCount() > 0 ? 2131231205 : 2131231201)
			.setTitle(2131689482)
			.setOnClick(this::onSecureMailClick);
    }

}
