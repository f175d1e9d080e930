/*
 * Shows a contacts screen with fixed rows for the headquarters phone, support email and address,
 * plus the account manager's details fetched through LocationViewModel when a session is active.
 * onViewCreated calls setupContactViews, which fills the fixed rows, builds the manager list and
 * requests its data. Loading-state changes then attach the observers that feed showManagerInfo or
 * the error handlers. showManagerInfo rebuilds the list, and updateMenuItems fills it, dropping
 * rows whose fields are null. A GoogleApiClient records the last known device location, which
 * navigateToBranch uses, after the GPS check in ensureGpsEnabled, to open directions to the
 * headquarters.
 */
package app.contacts2;

import app.account.ActionListFragment;
import app.agency.AgencyMapFragment;
import app.base.BaseActivity;
import app.base.PrefsStore;
import app.databinding.ListScreenBinding2;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.ui.list.DetailRow;
import app.util.pool.Pair2;
import dashboard.menu.MenuFragment;
import viewmodels.LocationViewModel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoGestorOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;
import java.util.Objects;

/**
 * Registers itself as the connection callbacks of its own location client and, when the host is a
 * BaseActivity, as that activity's permission listener.
 */
public class ContactsFragment extends ActionListFragment implements StateListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Replaced by a fresh inflation in onConfigurationChanged, so row views must be reached
     * through the current binding and not kept across configuration changes.
     */
    ListScreenBinding2 binding;

    /**
     * Holds the six rows built by buildMenuItems in a fixed order. updateMenuItems removes rows by
     * position, so it must run on a freshly built list.
     */
    List<DetailRow> menuItems;

    /**
     * Null until the location client connects or onSuccess refreshes it. navigateToBranch treats
     * null as an unknown position and shows an error instead of directions.
     */
    private Location lastLocation = null;

    /**
     * Rebuilt on each setupContactViews call, which first disconnects the previous client. It is
     * disconnected again in onDestroyView.
     */
    private GoogleApiClient locationClient;

    /**
     * Creates the rows in the order updateMenuItems relies on: manager name, branch, phone,
     * cellphone, email, secure messages. Only the last row is never removed later. The first row's
     * title and the next four rows' subtitles start empty and are filled from the manager data.
     */
    protected void buildMenuItems() {

        menuItems = new ArrayList<>();
        // The name row has no action, because its click handler does nothing.
        menuItems.add(new DetailRow(R.drawable.icon_person_black, "", null, null, null,
                v -> onNoOpClick(v)
        ));

        menuItems.add(new DetailRow(R.drawable.icon_street_black, getString(R.string.contacts_balcao), "", null, null,
                this::onLocationClicked
        ));

        // Created with hint "Ext" and value "". updateMenuItems clears both when the manager has
        // no phone extension. Tapping the row opens the dialog that dials getTelefone.
        menuItems.add(new DetailRow(R.drawable.icon_position_black, getString(R.string.contacts_directions), "", "Ext", "",
                this::showCellphoneDialog
        ));

        // Tapping this row dials getTelemovel through showTelemovelDialog.
        menuItems.add(new DetailRow(R.drawable.icon_consult_black, getString(R.string.contacts_accounts), "", null, null,
                this::showTelemovelDialog
        ));

        menuItems.add(new DetailRow(R.drawable.icon_house_black, getString(R.string.contacts_by_email), "", null, null,
                this::sendEmail
        ));

        menuItems.add(new DetailRow(R.drawable.icon_mail_black, getString(R.string.contacts_by_post), "Correio Seguro", null, null,
               this::openSecureMessages
        ));


        setupItemList(menuItems);
    }


    /**
     * Fills the rows from the manager data and drops each row whose field is null. The secure
     * messages row is never touched, and info must be non-null. Worked example: name present,
     * branch null, phone present. lastIndex stays 0 and the branch row at index 1 is removed.
     * phoneIndex is 0 + 1 = 1, where the phone row now sits. lastIndex then becomes 1, so the
     * cellphone row is looked up at 2.
     */
    protected void updateMenuItems(InfoGestorOutput info) {

        // Rows are removed when their data is missing, so each index follows the last kept row.
        int lastIndex = 0;

        if (info.getNomeGestor() != null){

            menuItems.get(0).setTitle(info.getNomeGestor());

        }else{

            menuItems.remove(0);
            // Setting -1 makes the next index 0, where the branch row has moved after the removal.
            lastIndex = -1;

        }

        int agencyIndex = lastIndex + 1;

        if (info.getAgenciaCliente() != null){

            menuItems.get(agencyIndex).setSubtitle(info.getAgenciaCliente());
            lastIndex = agencyIndex;

        }else{

            // lastIndex is left unchanged because the following row has shifted into agencyIndex.
            menuItems.remove(agencyIndex);

        }

        int phoneIndex = lastIndex + 1;

        if (info.getTelefone() !=null){

            menuItems.get(phoneIndex).setSubtitle(info.getTelefone());

            if (info.getExtensaoTelefone() != null){

                menuItems.get(phoneIndex).setHint(info.getExtensaoTelefone());

            }else{

                // Clears the "Ext" hint and the empty value set in buildMenuItems so that neither
                // remains without an extension.
                menuItems.get(phoneIndex).setHint(null);
                menuItems.get(phoneIndex).setValue(null);

            }

            lastIndex = phoneIndex;

        }else{

            menuItems.remove(phoneIndex);

        }

        int cellphoneIndex = lastIndex + 1;

        if (info.getTelemovel() !=null){

            menuItems.get(cellphoneIndex).setSubtitle(info.getTelemovel());
            lastIndex = cellphoneIndex;

        }else{

            menuItems.remove(cellphoneIndex);

        }

        int emailIndex = lastIndex + 1;

        // The email row is the last removable row, so lastIndex needs no update after it.
        if (info.getEmail() !=null){

            menuItems.get(emailIndex).setSubtitle(info.getEmail());

        }else{

            menuItems.remove(emailIndex);

        }

        setupItemList(menuItems);

        hideProgressOverlay();

    }

    /**
     * Viewmodel
     */
    private LocationViewModel viewModel;

    /**
     * Sets the tag that getScreenTag returns for log calls and for the manager data request.
     */
    public ContactsFragment() {
        setScreenTag(ContactsFragment.class.getSimpleName());
    }

    public static ContactsFragment newInstance(Bundle extras) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CONTACTOS;
    }

    @Override
    public void onInit() {
        // Do nothing.
    }

    @Override
    public void onOpen() {
        // Do nothing.
    }

    @Override
    public void onRefresh2() {
        // Do nothing.
    }

    @Override
    public void onDataLoaded() {
        // Do nothing.
    }

    /**
     * StateListener callback; setupContactViews registers this fragment as the BaseActivity
     * permissionListener. It acts only when PrefsStore.locationState equals "enabled", and
     * Objects.equals also copes with a null state.
     */
    @Override
    public void onSuccess() {
        if(Objects.equals(PrefsStore.locationState, "enabled")) {
            if (locationClient != null && locationClient.isConnected()) {
                // Refreshes lastLocation only while the client is connected. Otherwise the value
                // from onConnected, possibly null, is kept.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            }
            ensureGpsEnabled();
        }
    }

    @Override
    public void onTimeout() {
        // Do nothing.
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * If the GPS provider is off, a dialog asks the user. The positive button opens location
     * settings without navigating. The negative button cancels the dialog and still calls
     * navigateToBranch. With GPS on, it goes straight to navigateToBranch.
     */
    public void ensureGpsEnabled() {

        if (!viewModel.getLocationManager().isProviderEnabled (LocationManager.GPS_PROVIDER)){

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(R.string.popup_title_gps);
            builder.setMessage(R.string.popup_text_gps);

            builder.setPositiveButton(R.string.popup_gps_cta1, this::onOpenSettingsClicked);
            builder.setNegativeButton(R.string.popup_gps_cta2, this::onLocationDeclined);

            builder.show();
        }else{
            navigateToBranch();
        }
    }

    /**
     * Only opens the system location settings. Directions are not started on this path.
     */
    private void onOpenSettingsClicked(DialogInterface dialog, int which) {
        Intent intent = IntentFactory.createLocationSettingsIntent();

        startActivity(intent);
    }

    private void onLocationDeclined(DialogInterface dialog, int which) {
        dialog.cancel();
        navigateToBranch();
    }

    /**
     * Observer of the manager LiveData, and a null value is ignored. The list is rebuilt before
     * updating because updateMenuItems removes rows by position. On a list already trimmed by an
     * earlier value, its indices would point at the wrong rows.
     */
    private void showManagerInfo(InfoGestorOutput info) {
        if (info != null) {
            hideProgressOverlay();
            buildMenuItems();
            updateMenuItems(info);
        }
    }

    /**
     * Hides the overlay before reporting so the screen is not left blocked. The error then goes to
     * the shared handler, followed by the default message.
     */
    private void showVolleyError (VolleyError error) {
        hideProgressOverlay();
        AppUtils.handleRequestError(error, getActivity(), screenTag);
        AppUtils.showDefaultMessage(getActivity());
    }

    /**
     * Observer of the error-code LiveData: logs the joined codes, hides the overlay and shows the
     * default message.
     */
    private void showRetrievalError(List<CodigoDescricao> errorCodes) {
        AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errorCodes));
        hideProgressOverlay();
        AppUtils.showDefaultMessage(getActivity());
    }

    /**
     * Shows the overlay that showManagerInfo, showVolleyError or showRetrievalError hides later.
     * The result arrives through the observers attached in onLoadingStateChanged.
     */
    private void reloadContacts() {
        showProgressOverlay();
        viewModel.requestGestorInfo(getScreenTag());
    }

    /**
     * Observer of the loading LiveData. When loading starts it attaches the manager-data observer,
     * and when loading ends it attaches the error and code observers. Each is removed before being
     * added again so that repeated loading cycles leave one observer per LiveData for this view.
     * Without this, each handler would run once for every past cycle. A LiveData that already
     * holds a value delivers it to the newly attached observer.
     */
    private void onLoadingStateChanged(Boolean isLoading) {
        if (isLoading) {
            viewModel.getGestorLiveData().removeObservers(getViewLifecycleOwner());
            viewModel.getGestorLiveData()
                    .observe(getViewLifecycleOwner(), this::showManagerInfo);
        } else {
            viewModel.getErrorLiveData().removeObservers(getViewLifecycleOwner());
            viewModel.getErrorLiveData()
                    .observe(getViewLifecycleOwner(), this::showVolleyError);
            viewModel.getCodesLiveData().removeObservers(getViewLifecycleOwner());
            viewModel.getCodesLiveData()
                    .observe(getViewLifecycleOwner(), this::showRetrievalError);
        }
    }

    /**
     * Rebuilds the whole view in place: the list container's parent is emptied, list_screen2 is
     * inflated into it again and the rows are set up anew. setupContactViews then replaces the
     * location client and, with an active session, rebuilds the list and requests the manager data
     * again.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getView() != null) {
            View listContainer = getView().findViewById(R.id.listScreenContainer);
            // The list container's parent is treated as the root, so all of its children are
            // replaced, not only the container.
            ViewGroup root = (ViewGroup) listContainer.getParent();
            root.removeAllViews();
            binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.list_screen2, root, false);
            binding.setLifecycleOwner(this);
            root.addView(binding.getRoot());

            setupContactViews();
        }
    }

    /**
     * Both branches put a back button on the left, bound to the back key. Only a logged-in user
     * with an attached context also gets the menu button on the right. validate runs last, after
     * every option is set.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());

        config.setTitleResId(R.string.main_menu_contacts);
        config.setCustomViewId(R.layout.navigation_header_back);

        boolean isLoggedIn = MyApp.getInstance().isLoggedIn();

        if (isLoggedIn && getContext() != null) {
            config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            config.bindMenuToggle();

            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
        } else {
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
        }

        config.validate();

        return config;
    }

    /**
     * Branch row action. Without fine location permission it only requests it, and nothing else
     * happens on this tap. With permission it shows the agency map, passing the logged-in flag
     * from MyApp.
     */
    private void onLocationClicked(View v) {
        if (!PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestLocationPermission(getActivity());
        } else {
            FragmentNavigator.showFragmentWithOptions(getActivity(), new AgencyMapFragment(), MyApp.getInstance().isLoggedIn(), false);
        }
    }

    /**
     * Dials getTelefone from the latest manager value. requireNonNull throws if no manager data
     * has arrived. The dialog is dismissed before the dialer starts.
     */
    private void dialCellphone(Dialog dialog) {
        dialog.dismiss();
        InfoGestorOutput info = viewModel.getGestorLiveData().getValue();
        Intent intent = IntentFactory.createDialIntent("tel:" + Objects.requireNonNull(info).getTelefone());
        startActivity(intent);
    }

    /**
     * Action of the phone row created with the directions title. Its call button dials getTelefone
     * through dialCellphone.
     */
    private void showCellphoneDialog(View v) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getString(R.string.contacts_cellphone));

        builder.addButton(this::dialCellphone, getString(R.string.contacts_call));
        builder.addButton(Dialog::dismiss, getString(R.string.button_back));

        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * Works like dialCellphone but dials getTelemovel.
     */
    private void dialTelemovel(Dialog dialog) {
        dialog.dismiss();
        InfoGestorOutput info = viewModel.getGestorLiveData().getValue();

        Intent intent = IntentFactory.createDialIntent("tel:" + Objects.requireNonNull(info.getTelemovel()));
        startActivity(intent);
    }

    private void showTelemovelDialog(View v) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getString(R.string.contacts_cellphone));

        builder.addButton(this::dialTelemovel, getString(R.string.contacts_call));
        builder.addButton(Dialog::dismiss, getString(R.string.button_back));

        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * Opens an email chooser addressed to the manager's email. If no app can handle the intent, it
     * logs and shows a message instead of calling startActivity, which throws for an unresolvable
     * intent.
     */
    private void sendEmail(View v) {

        InfoGestorOutput info = viewModel.getGestorLiveData().getValue();

        Intent intent = IntentFactory.createEmailChooserIntent(Objects.requireNonNull(info.getEmail()));

        if (AppUtils.isIntentResolvable(intent)) {
            startActivity(intent);
        } else {
            AppLog.debug(getScreenTag(), getString(R.string.error_no_email_client));
            AppUtils.showMessage(getActivity(), getString(R.string.error_no_email_client));
        }
    }

    /**
     * Secure messages row action; it passes no data from this screen.
     */
    private void openSecureMessages(View v) {
        FragmentNavigator.openSimpleScreen(getActivity());
    }

    private static void onNoOpClick(View view) {
        //No-Op
    }

    /**
     * Dials the default phone intent from IntentFactory, not a number from the manager data.
     */
    private void dialSupport(Dialog dialog) {
        dialog.dismiss();
        Intent intent = IntentFactory.createDefaultPhoneIntent();
        startActivity(intent);
    }

    /**
     * Action of the headquarters phone row, which setupContactViews binds only on phone-capable
     * devices.
     */
    private void showSedePhoneDialog(View v) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getString(R.string.error_not_your_branch));

        builder.addButton(this::dialSupport, getString(R.string.contacts_call));
        builder.addButton(Dialog::dismiss, getString(R.string.button_back));

        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * Support email row action, with the same resolvability check as sendEmail but using
     * createSupportEmailIntent.
     */
    private void openSupportEmail(View v) {
        Intent intent = IntentFactory.createSupportEmailIntent();
        if (AppUtils.isIntentResolvable(intent)) {
            startActivity(intent);
        } else {
            AppLog.debug(getScreenTag(), getString(R.string.error_no_email_client));
            AppUtils.showMessage(getActivity(), getString(R.string.error_no_email_client));
        }
    }

    /**
     * Address row action. With fine location permission it checks GPS and then opens directions.
     * Without it, only the permission request is made.
     */
    private void onDirectionsClicked(View v) {
        if (!PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestLocationPermission(getActivity());
        } else {
            ensureGpsEnabled();
        }
    }

    /**
     * Route row action. It works like onLocationClicked, but the map flag comes from the view
     * model's session state instead of MyApp.
     */
    private void showRoute(View v) {
        if (!PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestLocationPermission(getActivity());
        } else {
            FragmentNavigator.showFragmentWithOptions(getActivity(), new AgencyMapFragment(), viewModel.isSessionActive(), false);
        }
    }

    /**
     * Binds the fixed rows. Each row is an included layout with the same ids for label, data and
     * icon, so every lookup runs inside that row's view. It is called from onViewCreated and after
     * each configuration change, so it can run more than once per fragment.
     */
    private void setupContactViews() {
        // Setup contact rows.

        View phoneRow = binding.dividerView;

        // On devices that cannot place calls, the headquarters phone row is hidden and gets no
        // click action.
        if (AppUtils.isPhoneCapable()) {
            ((TextView) phoneRow.findViewById(R.id.slaContractLabel)).setText(R.string.contacts_sede_phone);

            ((TextView) phoneRow.findViewById(R.id.slaContractData))
                    .setText(getString(R.string.main_menu_footer_call2, BBVADatabaseHelper.getInstance().getTelefoneSede()));
            ((ImageView) phoneRow.findViewById(R.id.slaContractNavigator)).setImageResource(R.drawable.icon_cta_call);

            phoneRow.setOnClickListener(this::showSedePhoneDialog);

        } else {
            phoneRow.setVisibility(View.GONE);
        }

        View supportEmailRow = binding.topSeparator;

        ((TextView) supportEmailRow.findViewById(R.id.slaContractLabel)).setText(R.string.contacts_support);
        ((TextView) supportEmailRow.findViewById(R.id.slaContractData)).setText(BBVADatabaseHelper.getInstance().getSupportEmail());
        ((ImageView) supportEmailRow.findViewById(R.id.slaContractNavigator)).setImageResource(R.drawable.ic_contact_email);

        supportEmailRow.setOnClickListener(this::openSupportEmail);

        View addressRow = binding.footerDivider;

        ((TextView) addressRow.findViewById(R.id.slaContractLabel)).setText(R.string.contacts_address2);
        ((TextView) addressRow.findViewById(R.id.slaContractData)).setText(BBVADatabaseHelper.getInstance().getMoradaSede());

        // Only the address row uses the second label, made visible here for the headquarters
        // postal code.
        TextView postalCode = addressRow.findViewById(R.id.slaContractLabel2);

        postalCode.setVisibility(View.VISIBLE);
        postalCode.setText(viewModel.getHeadquartersPostalCode());

        ((ImageView) addressRow.findViewById(R.id.slaContractNavigator)).setImageResource(R.drawable.ic_contact_address);

        // Registers for permission callbacks (see onSuccess). A host that is not a BaseActivity
        // throws ClassCastException, which is swallowed, so the screen still builds but without
        // those callbacks.
        try {
            ((BaseActivity) requireActivity()).permissionListener = this;
        } catch (ClassCastException e) {
        }

        addressRow.setOnClickListener(this::onDirectionsClicked);

        View itemRoute = binding.bottomSeparator;

        // The manager section and route row are shown only with an active session. Otherwise they
        // keep their layout visibility and no manager request is made.
        if(getActivity() != null && viewModel.isSessionActive()){

            View manager = binding.contentContainer;
            manager.setVisibility(View.VISIBLE);

            // The rows show, still without the manager's data, while the request runs.
            buildMenuItems();
            reloadContacts();

            ((TextView) itemRoute.findViewById(R.id.slaContractLabel)).setText(R.string.contacts_route_label);
            ((TextView) itemRoute.findViewById(R.id.slaContractData)).setText(R.string.contacts_route_label_route);
            ((ImageView) itemRoute.findViewById(R.id.slaContractNavigator)).setImageResource(R.drawable.ic_contact_route);

            itemRoute.setOnClickListener(this::showRoute);
            itemRoute.setVisibility(View.VISIBLE);

        }

        // Disconnects any client from an earlier call so that repeated setup does not leave it
        // connected.
        if (locationClient != null) {
            locationClient.disconnect();
        }

        // onConnected fills lastLocation once this connects. The failure and suspension callbacks
        // do nothing, leaving lastLocation as it was.
        locationClient = new GoogleApiClient.Builder(requireActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        locationClient.connect();
    }

    /**
     * Disconnects here so the client created for this view does not outlive it.
     */
    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * The view model is scoped to the fragment rather than the view, so it survives onDestroyView
     * and its LiveData keep their last values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
    }

    /**
     * The binding's lifecycle owner is the fragment, while the LiveData observers use the view
     * lifecycle owner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_screen2, container, false);

        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    /**
     * Reads the fused provider's last known location, which may be null when none is cached.
     * navigateToBranch handles that case.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() != null && getView() != null) {
            setupContactViews();
        }

        // Observed after the rows are set up. Every other observer is attached from
        // onLoadingStateChanged.
        viewModel.getLoadingLiveData()
                .observe(getViewLifecycleOwner(), this::onLoadingStateChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with viewModel.disconnect in onPause, so the view model is connected only while
        // the fragment is resumed.
        viewModel.connect();
    }

    @Override
    public void onPause() {
        viewModel.disconnect();
        super.onPause();
    }

    /**
     * Without an active session, the back press finishes the activity and is reported as handled.
     * Otherwise the base class decides.
     */
    @Override
    public boolean consumeBackPress() {
        if (!viewModel.isSessionActive() && getActivity() != null) {
            getActivity().finish();
            return true;
        }

        return super.consumeBackPress();
    }

    /**
     * Opens directions from the last known device location to the headquarters coordinates from
     * the view model. The pair's first and second values go where the device latitude and
     * longitude go. With no known location, it shows the store-locator error instead.
     */
    public void navigateToBranch() {
        if (lastLocation == null) {
            AppUtils.showMessage(getActivity(), getString(R.string.error_store_locator_location));
        } else {
            Pair2<Double, Double> branchLocation = viewModel.getHeadquartersLocation2();
            AppUtils.openDirections(getActivity(),
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    branchLocation.first,
                    branchLocation.second,
                    false);
        }
    }
}
