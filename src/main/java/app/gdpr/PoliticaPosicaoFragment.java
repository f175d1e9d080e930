/*
 * Shows a position screen whose single positive button ends the policy flow. The lock flag and
 * logon value come from saved state when it holds the lock key, otherwise from the arguments. The
 * flag decides in getSlidingConfig whether back and the sliding menu work. The logon value decides
 * whether continuing starts PosicaoGlobalActivity and finishes the host, or opens the secondary
 * screen.
 */
package app.gdpr;

import app.databinding.DualButtonBinding;

import app.navigation.FragmentNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.posicaoglobal.ui.PosicaoGlobalActivity;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import app.base.BaseFragment;

public class PoliticaPosicaoFragment extends BaseFragment  {
	DualButtonBinding binding;

	private Button continueButton;
	private boolean isPolicyLocked;
	private String logonPolicyValue;

	public PoliticaPosicaoFragment() {
		this.setScreenTag(PoliticaPosicaoFragment.class.getSimpleName());
	}

	/**
	 * Consumes back presses and releases alike by returning true; other keys are left to the view.
	 */
	private static boolean isBackKey(View view, int code, KeyEvent event){
		return code == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Sliding is re-enabled first, because locked mode disabled it and both destinations expect it
	 * on. A null logonPolicyValue throws at the equals call.
	 */
	private void onContinueClicked(View view) {
			((SlidingFragmentActivity)getActivity()).getSlidingMenu().setSlidingEnabled(true);
			if (logonPolicyValue.equals("true")){
				openPosicaoGlobal();
			} else {
				FragmentNavigator.openSecondaryScreen(getContext());
			}
	}


	/**
	 * Sets EXTRA_IS_MENU=false on the caller's own bundle; a null bundle simply leaves the
	 * fragment without arguments.
	 */
	public static PoliticaPosicaoFragment newInstance(Bundle bundle) {
		PoliticaPosicaoFragment fragment = new PoliticaPosicaoFragment();
		if (bundle != null) {
			bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", false);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	private void setupListeners() {
		continueButton.setOnClickListener(view -> onContinueClicked(view));
	}
	private void bindViews() {
		continueButton = binding.positiveButton;
	}

	/**
	 * Passes an empty extras bundle, then finishes the host activity so the policy screens are not
	 * left behind it.
	 */
	public void openPosicaoGlobal() {
		Intent intent = new Intent(requireContext(), PosicaoGlobalActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		requireActivity().startActivity(intent);
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.political_position, container, false);
		bindViews();

		// When falling back to the arguments, they must be non-null; absent keys give false for
		// the lock flag and null for the logon value.
		if (savedInstanceState == null
				|| !savedInstanceState.containsKey("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED")) {
			savedInstanceState = getArguments();
		}
		isPolicyLocked = savedInstanceState.getBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED");
		logonPolicyValue = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON");
		setupListeners();

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getContext() != null && getView() != null) {
			showProgressOverlay();
			hideProgressOverlay();
		}
	}


	/**
	 * Locked mode focuses the root view so its key listener receives and swallows back, and turns
	 * sliding off. Unlocked mode adds the menu and back buttons. Both branches require the host to
	 * be a SlidingFragmentActivity.
	 */
	@Override
	public ToolbarConfig getSlidingConfig() {
		ToolbarConfig config = new ToolbarConfig(getActivity());
		config.setTitleResId(R.string.vg_menu_pos_posi);
		config.setCustomViewId(R.layout.action_bar_toolbar);

		if (!isPolicyLocked) {
			config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
			config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
			config.bindMenuToggle();
			config.useBackKeyForBack();

			((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().setSlidingEnabled(true);

		} else {
			// While the policy is locked the back key is swallowed
			requireView().setFocusableInTouchMode(true);
			requireView().requestFocus();
			requireView().setOnKeyListener((view, code, event) -> isBackKey(view, code, event));
			((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().setSlidingEnabled(false);
		}

		config.validate();
		return config;
	}

}
