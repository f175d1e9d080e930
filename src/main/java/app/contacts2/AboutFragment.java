/*
 * Builds an about screen that shows the app version, the device model and the OS release, plus
 * action rows for licences, release notes, rating, terms, a downloadable PDF, a legal notice, the
 * website, complaints and dispute resolution. onCreate obtains the AppInfoViewModel and
 * onCreateView inflates the binding. onViewCreated then runs configureLayout, which fills the
 * labels and rows and afterwards sets padding from the view model's flags. Each action is wired
 * twice: as an InfoRow in the list adapter, dispatched through onItemClick, and on a matching
 * static row when the layout has one. A configuration change re-inflates the binding and runs
 * configureLayout again, and the PDF row works with the host activity's storage-permission flow
 * through onRefresh2.
 */
package app.contacts2;

import app.databinding.ListBaseBinding;

import app.navigation.IntentFactory;

import viewmodels.AppInfoViewModel;

import app.ui.list.InfoRowAdapter;

import app.ui.list.InfoRow;

import dashboard.menu.MenuFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.login.beans.LegalTermsOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AboutFragment extends BaseFragment implements AdapterView.OnItemClickListener, StateListener {

    /**
     * <p>Implements the logic contained in the <i>AppInfo</i> fragment layout.</p>
     * <p>
     * <i>AppInfo</i> shows a description and details about the application in the device, including
     * a list of clickable items for the user.
     * </p>
     */

    private AppInfoViewModel viewModel;
    /**
     * Replaced in onConfigurationChanged, so views must be read through the current binding rather
     * than kept from an earlier one.
     */
    ListBaseBinding binding;
    /**
     * Recreated by setupList on every configureLayout run; onItemClick looks clicked rows up here
     * and ignores clicks while it is null.
     */
    private InfoRowAdapter adapter;

    public AboutFragment() {
        setScreenTag(AboutFragment.class.getSimpleName());
    }

    /**
     * Changes padding only when notifications and biometrics are both enabled; otherwise the list
     * and button keep their layout padding. The list gets the paddingNormalLeft dimension on left,
     * top and right, with no bottom padding. The optional open-source button gets
     * paddingNormalLeft on both sides and paddingNormalTop above and below.
     */
    private void applyPadding(View list, @Nullable View openSourceButton) {
        if (viewModel.isNotificationsEnabled() && viewModel.isBiometricsEnabled()) {
            int paddingNormalLeft = (int) getResources().getDimension(R.dimen.paddingNormalLeft);
            list.setPadding(paddingNormalLeft, paddingNormalLeft, paddingNormalLeft, 0);
            if (openSourceButton != null) {
                int paddingNormalSides = (int) getResources().getDimension(R.dimen.paddingNormalLeft);
                int paddingNormalTopBottom = (int) getResources().getDimension(R.dimen.paddingNormalTop);
                openSourceButton.setPadding(paddingNormalLeft, paddingNormalTopBottom, paddingNormalSides, paddingNormalTopBottom);
            }
        }
    }
    /**
     * Reads the package name from the host activity and forwards it to the public openAppStore
     * overload; does nothing when the fragment has no activity.
     */
    private void openAppStore() {
        Context context = getActivity();
        if (context != null) {
            final String appPackageName = context.getPackageName();
            openAppStore(context, appPackageName);
        }
    }

    /**
     * Each of these factories returns a new listener that forwards the clicked view to one action
     * method. populateScreen calls every factory twice, once for the list item and once for the
     * static row, so the two get separate but equivalent listeners.
     */
    private View.OnClickListener createCallListener() {
        return view -> callPhone(view);
    }

    private View.OnClickListener createWebsiteListener() {
        return view -> openWebsite(view);
    }

    private View.OnClickListener createComplaintsListener() {
        return view -> openComplaintsBook(view);
    }

    private View.OnClickListener createLegalNoticeListener() {
        return view -> openLegalNotice(view);
    }

    private View.OnClickListener createLicensesListener() {
        return view -> openLicenses(view);
    }

    private View.OnClickListener createResolutionListener() {
        return view -> openResolutionSite(view);
    }

    private View.OnClickListener createPermissionListener() {
        return this::onPermissionClick;
    }

    private View.OnClickListener createTermsListener() {
        return view -> openTerms(view);
    }

    /**
     * Opens the PDF whose URL comes from AppUtils.getPrecarioUrl in the PDF viewer, with
     * Precario.pdf as the saved file name. The single permissionGranted flag sets both the save
     * and the share button, so without storage access the document is view-only.
     */
    private void downloadPrecario(boolean permissionGranted) {
        String url = AppUtils.getPrecarioUrl();
        String title = getString(R.string.precario_title);
        boolean showSaveButton = permissionGranted;
        boolean showShareButton = permissionGranted;
        String savedFileName = "Precario.pdf";
        Intent intent = IntentFactory.createPdfViewIntent(getActivity(), url, title, showSaveButton, showShareButton, false, savedFileName, null);
        startActivity(intent);
    }

    /**
     * Opens the release-notes URL from AppUtils in an in-app web view titled with the
     * release-notes string.
     */
    private void callPhone(View view) {
        String url = AppUtils.getReleaseNotesUrl();
        String title = getString(R.string.info_release_notes);
        Intent intent = IntentFactory.createWebViewIntent(getActivity(), url, title);
        startActivity(intent);
    }

    /**
     * Hands the public website address to the system's ACTION_VIEW handler, usually a browser.
     */
    private void openWebsite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bank.example"));
        startActivity(intent);
    }

    /**
     * Opens the public complaints-book site through ACTION_VIEW.
     */
    private void openComplaintsBook(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.livroreclamacoes.pt/inicio"));
        startActivity(intent);
    }

    /**
     * Opens the disclaimer screen built by createMapsDisclaimerIntent with a null second argument;
     * this row only appears when the view model reports device info.
     */
    private void openLegalNotice(View view) {
        Intent intent = IntentFactory.createMapsDisclaimerIntent(getActivity(), null);
        startActivity(intent);
    }

    /**
     * Opens the screen built by createIntroScreenIntent; this action backs the open-source
     * licences row.
     */
    private void openLicenses(View view) {
        Intent intent = IntentFactory.createIntroScreenIntent(getActivity());
        startActivity(intent);
    }

    /**
     * Opens the dispute-resolution entities page on the website through ACTION_VIEW.
     */
    private void openResolutionSite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.bank.example/sistema/meta/informacion-legal/entidades-resolucao-litigios.jsp"));
        startActivity(intent);
    }

    /**
     * Chooses how to open the PDF by API level. From API 30 it opens at once, without save or
     * share. Below that, a missing READ_EXTERNAL_STORAGE permission only triggers the request and
     * nothing opens here; opening then happens only through onRefresh2, which checks
     * PrefsStore.permissionStatus. If the permission is already held, the PDF opens with save and
     * share.
     */
    private void onPermissionClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadPrecario(false);
        } else if (!PermissionUtils.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            PermissionUtils.requestStoragePermission(getActivity());
        } else {
            downloadPrecario(true);
        }
    }
    /**
     * Shows the disclaimer screen with the terms from LegalTermsOutput.getDevTerms.
     */
    private void openTerms(View view) {
        Intent intent = IntentFactory.createDisclaimerIntent(getActivity(), LegalTermsOutput.getDevTerms(), false);
        startActivity(intent);
    }

    /**
     * rateApp backs the list item and rateAppFromList backs the static row; both just open the
     * store page.
     */
    private void rateApp(View view) {
        openAppStore();
    }

    private void rateAppFromList(View view) {
        openAppStore();
    }

    /**
     * Stores the bundle as the fragment arguments; getSlidingConfig treats non-null arguments as
     * one of the two conditions for showing the menu toggle.
     */
    public static AboutFragment newInstance(Bundle arguments) {
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills a static row with its icon and label and sets its click listener. A null row is
     * skipped, but a present row must contain item_info_icon and item_info_label, because those
     * lookups are used without checks.
     */
    private void setupRow(@Nullable ViewGroup row, int icon, int label, View.OnClickListener listener) {
        if (row != null) {
            ImageView iconView = row.findViewById(R.id.item_info_icon);
            iconView.setImageResource(icon);
            TextView labelView = row.findViewById(R.id.item_info_label);
            labelView.setText(getString(label));

            row.setOnClickListener(listener);
        }
    }

    /**
     * Nothing happens unless both getActivity() and getView() are non-null. The screen is populated before
     * padding is applied, so padding sees the final rows. With biometrics enabled the root layout
     * drops its side padding.
     */
    private void configureLayout() {
        if (getActivity() != null && getView() != null) {
            populateScreen();

            LinearLayout contentLayout = getView().findViewById(R.id.about_root_layout);
            if (contentLayout != null) {
                // With biometrics enabled the root loses all padding; otherwise it gets
                // paddingNormalSides on left and right and zero on top and bottom.
                final int paddingNormalSides = (int) getResources().getDimension(R.dimen.paddingNormalSides);
                if (viewModel.isBiometricsEnabled()) {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
                else {
                    contentLayout.setPadding(paddingNormalSides, 0, paddingNormalSides,0);
                }
            }
            // The open-source button lookup can return null, and applyPadding accepts that.
            applyPadding(binding.listView, getView().findViewById(R.id.about_open_source_button));
        }
    }

    /**
     * Builds a new adapter on every call, so repeated configureLayout runs replace the rows
     * instead of appending them. Item positions follow the order of the list passed in, which
     * onItemClick relies on.
     */
    private void setupList(List<InfoRow> items, ListView listView) {
        adapter = new InfoRowAdapter(getActivity());
        adapter.addAll(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Does nothing without a view. Rows are added in a fixed order: licences; release notes, only
     * on supported devices; rating; terms; PDF; legal notice, only when device info is non-empty;
     * website; complaints; dispute resolution. For example, a supported device with device info
     * yields nine list items, and an unsupported device without device info yields seven.
     */
    private void populateScreen() {
        if (getView() != null) {
            // The build-label line is revealed only when the app is not active; otherwise
            // thirdText keeps the visibility set in the layout.
            if (!viewModel.isAppActive()) {
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.thirdText.setText(viewModel.getBuildLabel());
            }

            TextView titleLabel = binding.titleText;
            TextView deviceLabel = binding.firstText;
            TextView osLabel = binding.secondText;
            TextView modelLabel = binding.subtitleText;

            String version = viewModel.getVersionName();
            // The version name fills the placeholder in app_info_title_version.
            titleLabel.setText(getString(R.string.app_info_title_version, version));

            deviceLabel.setText(R.string.app_info_device);
            // The OS release and the device model come straight from android.os.Build, not from
            // the view model.
            osLabel.setText(Build.VERSION.RELEASE);
            modelLabel.setText(Build.MODEL);

            List<InfoRow> items = new ArrayList<>();

            items.add(new InfoRow(R.drawable.ico_info, R.string.info_open_source, createLicensesListener()));


            setupRow(getView().findViewById(R.id.open_source_licenses_layout),
                     R.drawable.ico_info, R.string.info_open_source,
                     createLicensesListener());



            if (viewModel.isDeviceSupported()) {
                items.add(new InfoRow(R.drawable.ico_call, R.string.info_release_notes, createCallListener()));

                setupRow(getView().findViewById(R.id.call_layout),
                        R.drawable.ico_call, R.string.info_release_notes,
                        createCallListener());
            }


            items.add(new InfoRow(R.drawable.ico_rate, R.string.info_rate_app, this::rateApp));

            setupRow(getView().findViewById(R.id.rate_app_layout),
                    R.drawable.ico_rate, R.string.info_rate_app,
                    this::rateAppFromList);


            items.add(new InfoRow(R.drawable.ico_disclaimer, R.string.terms_and_conditions, createTermsListener()));
            setupRow(getView().findViewById(R.id.disclaimer_layout),
                    R.drawable.ico_disclaimer, R.string.terms_and_conditions,
                    createTermsListener());

            try {
                // Assigns this fragment as the host's permissionListener. A host that is not a
                // BaseActivity raises ClassCastException, which is swallowed and leaves no
                // listener assigned.
                BaseActivity baseActivity = (BaseActivity) this.requireActivity();
                baseActivity.permissionListener = this;
            } catch (ClassCastException ignored){}

            items.add(new InfoRow(R.drawable.ico_permission, R.string.precario_title, createPermissionListener()));
            setupRow(getView().findViewById(R.id.permission_layout),
                     R.drawable.ico_permission, R.string.precario_title,
                     createPermissionListener());


            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // legal notice.
            if (!TextUtils.isEmpty(viewModel.getDeviceInfo())) {
                items.add(new InfoRow(R.drawable.ico_legal_notice, R.string.app_info_legal, createLegalNoticeListener()));
                setupRow(getView().findViewById(R.id.legal_notice_layout),
                        R.drawable.ico_legal_notice, R.string.app_info_legal,
                        createLegalNoticeListener());

            }
            else {
                // Without a legal notice, the terms row loses its left and right margins but keeps
                // its top and bottom margins, and the legal notice layout is hidden. Both steps
                // run only if the terms row exists.
                ViewGroup layoutTerms = getView().findViewById(R.id.disclaimer_layout);
                if (layoutTerms!=null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTerms.getLayoutParams();
                    layoutParams.setMargins(0, layoutParams.topMargin, 0, layoutParams.bottomMargin);

                    LinearLayout layoutLegalNotice = getView().findViewById(R.id.legal_notice_layout);

                    if (layoutLegalNotice!=null) {
                        layoutLegalNotice.setVisibility(View.GONE);
                    }
                }
            }

            setupRow(getView().findViewById(R.id.online_layout),
                     R.drawable.ico_online, R.string.info_bbva,
                     createWebsiteListener());
            items.add(new InfoRow(R.drawable.ico_online, R.string.info_bbva, createWebsiteListener()));

            setupRow(getView().findViewById(R.id.complains_layout),
                     R.drawable.ico_complains, R.string.info_complaints,
                     createComplaintsListener());
            items.add(new InfoRow(R.drawable.ico_complains, R.string.info_complaints, createComplaintsListener()));

            setupRow(getView().findViewById(R.id.entities_layout),
                     R.drawable.ico_entities, R.string.info_resolution,
                     createResolutionListener());
            items.add(new InfoRow(R.drawable.ico_entities, R.string.info_resolution, createResolutionListener()));

            // The list is attached only after all rows are collected, so the adapter holds the
            // final set.
            setupList(items, binding.listView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment and must exist before onViewCreated, because
        // configureLayout and getSlidingConfig both read its flags.
        viewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false; the fragment framework attaches the returned
        // root.
        binding = (ListBaseBinding) DataBindingUtil.inflate(inflater, R.layout.list_base, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the screen only now, because configureLayout does nothing while getView is null.
        configureLayout();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onOpen(){

    }

    @Override
    public void onTimeout() {
    }

    public void openAppStore(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            final String MARKET_URL = "market://details?id=";
            String uri = MARKET_URL + packageName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (AppUtils.isIntentResolvable(marketIntent)) {
                context.startActivity(marketIntent);
            }
            else {
                final String APP_URL = "https://play.google.com/store/apps/details?id=";
                String uriRegular = APP_URL + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriRegular));
                if (AppUtils.isIntentResolvable(intent)) {
                    context.startActivity(intent);
                }
            }
        }
    }
    @Override
    public MenuFragment.MenuOption getMenuMode() {
        // Marks this screen as the ABOUT entry for the menu.
        return MenuFragment.MenuOption.ABOUT;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflates the layout after a configuration change
        if (getView() != null) {
            // Expects the current root to have a parent ViewGroup. All of that parent's children
            // are removed before the new root is added, so the parent ends up holding only this
            // screen.
            ViewGroup parentLayout = (ViewGroup) binding.rootLayout.getParent();
            parentLayout.removeAllViews();
            // Inflated with a null parent, so the XML root's layout attributes are not applied and
            // addView supplies default params; this is why InflateParams is suppressed.
            binding = (ListBaseBinding) DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.list_base, null, false);
            binding.setLifecycleOwner(this);
            parentLayout.addView(binding.getRoot());
        }

        // Runs even without a view, but then does nothing; with the new binding it rebuilds the
        // labels, the rows and a new adapter.
        configureLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter != null) {
            InfoRow itemClicked = adapter.getItem(i);
            if (itemClicked != null) {
                itemClicked.performClick();
            }
        }
    }

    @Override
    public void onRefresh2() {
        // Objects.equals keeps a null status from throwing; any value other than "enabled" leaves
        // the PDF closed.
        if (Objects.equals(PrefsStore.permissionStatus, "enabled")) {
            downloadPrecario(true);
        }
    }

    @NonNull
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.title_info);
        config.setCustomViewId(R.layout.toolbar_base);

        // With biometrics enabled and getArguments() non-null, a menu toggle on the right joins the back
        // button. Otherwise only back is shown. validate runs after all settings.
        if (viewModel.isBiometricsEnabled() && this.getArguments() != null) {
            config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            config.bindMenuToggle();
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
        }
        else {
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            config.useBackKeyForBack();
        }

        config.validate();
        return config;
    }

}
