/*
 * Home menu screen with three entries: the agency map (behind the location permission), the
 * contacts screen and the about screen. Its header opens a messages activity using data passed in
 * the arguments. onCreateView inflates the layout. onViewCreated initializes the app and binds the
 * entries. onResume re-initializes and, in production, runs refreshSessionState once per fragment
 * instance. The fragment registers itself as the host activity's permission listener, so onSuccess
 * can open the map after location permission is enabled.
 */
package app.contacts2;

import app.agency.AgencyMapFragment;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.databinding.WebPagerBinding;
import app.navigation.FragmentNavigator2;
import app.navigation.IntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.util.ConnectivityChecker;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.Objects;

public class MainMenuFragment extends BaseFragment implements StateListener {

    WebPagerBinding binding;
    /**
     * Set by the first refreshSessionState run, so later resumes of the same instance skip that
     * work.
     */
    private boolean popinShown = false;

    public MainMenuFragment() {
        setScreenTag(MainMenuFragment.class.getSimpleName());
    }

    /**
     * Reads the serialized messages from the arguments, or uses null when there are none. The
     * result is passed to the intent factory.
     */
    private void onShowMessagesClick(View v) {
        PopinMessagesOutput response = getArguments() != null ? (PopinMessagesOutput) (getArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES")) : null;
        Intent intent = IntentFactory.createGeneralAccessIntent(getActivity(), response);
        startActivity(intent);
    }

    /**
     * Without location permission the method only requests it. onSuccess then opens the map once
     * the stored status is "enabled".
     */
    private void onLocationClick(View v) {
        if (!PermissionUtils.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils.requestLocationPermission(getActivity());
        } else {
            FragmentNavigator2.showFragment(getActivity(),
                    new AgencyMapFragment(),
                    AgencyMapFragment.class.getSimpleName(), false);
        }
    }

    private void onEntryTwoClick(View v) {
        FragmentNavigator2.showFragment(getActivity(),
                new ContactsFragment(),
                ContactsFragment.class.getSimpleName(), false);
    }

    private void onEntryThreeClick(View v) {
        FragmentNavigator2.showFragment(getActivity(),
                new AboutFragment(),
                AboutFragment.class.getSimpleName(), false);
    }

    /**
     * Stores the bundle as arguments, which onShowMessagesClick reads later.
     */
    public static MainMenuFragment newInstance(Bundle b) {
        MainMenuFragment instance = new MainMenuFragment();
        instance.setArguments(b);
        return instance;
    }

    /**
     * isRooted actually holds the connectivity result. A connected device refreshes the session.
     * The popup logic runs only when no popup is attached and the stored flag differs from
     * connectivity. Example: stored false and connected gives a mismatch, so the popup shows and
     * the flag is left unchanged. Stored true and offline gives a mismatch, so no popup shows, but
     * the flag is set to false.
     */
    private void refreshSessionState() {
        if (popinShown) {
            return;
        }
        boolean isRooted = ConnectivityChecker.isConnected(getContext());
        if (isRooted) {
            MyApp.getInstance().refreshSession();
        }
        if ((PopupDialogFragment.getInstance() == null || !PopupDialogFragment.getInstance().isAdded())
                && PrefsStore.isDeviceRooted() != isRooted) {
            if (!PrefsStore.isDeviceRooted()) {
                PopupDialogFragment.show(requireActivity());
            }
            if (!isRooted) {
                PrefsStore.setDeviceRooted(false);
            }
        }
        popinShown = true;
    }
    /**
     * Each entry is an included row holding its own icon and title views. The binding names do not
     * follow screen order: thirdDivider is the location entry and firstDivider is the about entry.
     */
    private void bindMenuItems() {
        binding.titleText.setOnClickListener(v -> onShowMessagesClick(v));

        View firstEntry = binding.thirdDivider;
        ImageView firstIcon = firstEntry.findViewById(R.id.icon);
        firstIcon.setImageResource(R.drawable.ic_logo_localizationagencycircles_32dp);
        TextView firstTitle = firstEntry.findViewById(R.id.title);
        firstTitle.setText(R.string.ads_location_title);
        // A host that is not a BaseActivity is skipped silently, leaving onSuccess unregistered.
        try {
            BaseActivity activity = (BaseActivity) requireActivity();
            activity.permissionListener = this;
        } catch (ClassCastException e) {
        }
        firstEntry.setOnClickListener(v -> onLocationClick(v));

        View secondEntry = binding.secondDivider;
        ImageView secondIcon = secondEntry.findViewById(R.id.icon);
        secondIcon.setImageResource(R.drawable.ic_logo_mobilebanking_32dp);
        TextView secondTitle = secondEntry.findViewById(R.id.title);
        secondTitle.setText(R.string.ads_channels_title);
        secondEntry.setOnClickListener(v -> onEntryTwoClick(v));
        View thirdEntry = binding.firstDivider;
        ImageView thirdIcon = thirdEntry.findViewById(R.id.icon);
        thirdIcon.setImageResource(R.drawable.ic_logo_appsinfos_32dp);
        TextView thirdTitle = thirdEntry.findViewById(R.id.title);
        thirdTitle.setText(R.string.ads_about_title);
        thirdEntry.setOnClickListener(v -> onEntryThreeClick(v));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = (WebPagerBinding) DataBindingUtil.inflate(inflater, R.layout.web_pager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onInit() {
        // Method intentionally empty
    }

    @Override
    public void onDataLoaded() {
        // Method intentionally empty
    }

    @Override
    public void onOpen() {
        // Method intentionally empty
    }

    @Override
    public void onSuccess() {
        // Called through the permission listener. It opens the map only when the stored location
        // status equals "enabled".
        if (Objects.equals(PrefsStore.locationPermissionStatus, "enabled")) {
            FragmentNavigator2.showFragment(getActivity(),
                    new AgencyMapFragment(),
                    AgencyMapFragment.class.getSimpleName(), false);
        }
    }

    @Override
    public void onTimeout() {
        // Method intentionally empty
    }

    @Override
    public void onRefresh2() {
        // Method intentionally empty
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        if (MyApp.isProduction()) {
            toolbarConfig.setTitleResId(R.string.ads_appname);
        } else {
            String flavor = MyApp.isDev() ? " DEV" : "";
            flavor = MyApp.isIntegration() ? " INT" : flavor;
            toolbarConfig.setTitle(getString(R.string.ads_appname).concat(flavor));
        }
        toolbarConfig.setCustomViewId(R.layout.action_bar_default);
        toolbarConfig.validate();
        return toolbarConfig;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null || getView() == null) {
            return;
        }
        MyApp.initialize();

        bindMenuItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            MyApp.initialize();
        }
        if (MyApp.isProduction()) {
            refreshSessionState();
        }
    }

}
