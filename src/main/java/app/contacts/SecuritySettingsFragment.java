/*
 * Settings screen with two switches backed by PrefsStore. One stores whether basic client info is
 * kept and clears the stored name and card number when it is turned off. The other stores a flag
 * and starts or stops the app's sensor service. Both states are read when the view is built, and
 * the basic-info switch is read again on each resume that follows a pause. Without an
 * accelerometer, the sensor option is hidden and its flag cleared. An activity-result launcher is
 * also registered that finishes the host activity when the launched screen returns cancelled.
 */
package app.contacts;

import app.databinding.SwitchBinding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import dashboard.menu.MenuFragment;

import app.base.BaseFragment;
import app.base.PrefsStore;

public class SecuritySettingsFragment extends BaseFragment {
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch sensorSwitch;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch biometricSwitch;
    SwitchBinding binding;

    public SecuritySettingsFragment() {
        super();
        setScreenTag(SecuritySettingsFragment.class.getSimpleName());
    }

    ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Only a cancelled result acts; any other result code is ignored.
     */
    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            requireActivity().finish();
        }
    }

    /**
     * Writes the preference directly. Turning it off also nulls the saved client name and card
     * number, so nothing is kept after opting out.
     */
    private static void onLockToggled(CompoundButton compoundButton, boolean isChecked) {


        PrefsStore.setBasicInfoSaved(isChecked);
        if (!isChecked) {
            PrefsStore.saveClientName(null);
            PrefsStore.setCardNumber(null);
        }
    }

    /**
     * Creates the sensor service on first enable and then starts it. Disabling stops the service
     * only if it exists, so turning it off before it was ever created does nothing.
     */
    private static void onSensorToggled(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore.setErrorReport(isChecked);

        if (isChecked) {
            if (MyApp.getInstance().getSensorService() == null) {
                MyApp.getInstance().createSensorService();
            }

            MyApp.getInstance().getSensorService().start();
        } else {
            if (MyApp.getInstance().getSensorService() != null) {
                MyApp.getInstance().getSensorService().stop();
            }
        }

    }

    /**
     * Set in onPause and cleared in onViewCreated, so the refresh in onResume runs only when
     * returning to an existing view, not on the first resume.
     */
    private boolean refreshFlag = false;

    @Override
    public void onPause() {
        super.onPause();
        refreshFlag = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshFlag) {
            refreshFlag = false;
            startSwipeRefresh();
            refreshSwitch();
        }
    }

    /**
     * Only the basic-info switch is refreshed. If the stored value differs from the switch,
     * setChecked notifies the bound listener, which writes that value back to the preference.
     */
    private void refreshSwitch() {
        if (biometricSwitch != null)
            biometricSwitch.setChecked(PrefsStore.isBasicInfoSaved());
    }

    /**
     * Sets the is-menu extra to false in the caller's own bundle. A null bundle is passed through
     * as null arguments.
     */
    public static SecuritySettingsFragment newInstance(Bundle bundle) {
        SecuritySettingsFragment fragment = new SecuritySettingsFragment();
        if (null != bundle) {
            bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", false);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The sensor switch gets a listener only when an accelerometer exists. Otherwise both
     * containers are hidden and the stored flag is cleared, so this screen cannot start the sensor
     * service.
     */
    private void bindSwitches() {
        if (biometricSwitch != null)
            biometricSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onLockToggled(compoundButton, isChecked));
        if (sensorSwitch != null) {
            SensorManager manager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);

            if (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                sensorSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSensorToggled(compoundButton, isChecked));

            } else {
                // no accelerometer: hide the option and switch it off
                binding.firstContainer.setVisibility(View.GONE);
                binding.secondContainer.setVisibility(View.GONE);

                if (PrefsStore.isErrorReport()) {
                    PrefsStore.setErrorReport(false);
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_switch, container, false);

        View layout = binding.getRoot();

        biometricSwitch = binding.switchTwo;
        sensorSwitch = binding.switchOne;
        // Restored before any listener is attached, so this does not call onSensorToggled.
        sensorSwitch.setChecked(PrefsStore.isErrorReport());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are bound before refreshSwitch, so a change found by that refresh also
        // passes through onLockToggled.
        if (getActivity() != null && getContext() != null) {
            showProgressOverlay();
            bindSwitches();
            refreshSwitch();
            hideProgressOverlay();

            settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
        }

        refreshFlag = false;
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DADOS_PESSOAIS;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {

        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());
        toolbarConfig.setTitleResId(R.string.security_settings_title);
        toolbarConfig.setCustomViewId(R.layout.menu_custom_back_right);

        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();

        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.validate();

        return toolbarConfig;
    }
}
