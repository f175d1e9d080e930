/*
 * Presents yes/no radio groups for four contact channels (email, sms, tel, correio) plus a second
 * and a third status, and keeps each answer as a string of "S", "N" or "". onCreateView binds the
 * views, reads every status, the lock flag and the logon value from saved state or arguments, then
 * attaches the radio listeners. onViewCreated then pushes the stored statuses into the groups.
 * Every radio change goes through updateRadioState, which rewrites the matching field. Submitting
 * packs all fields into a GDPRConsentInput, and the request callbacks hide the progress overlay
 * and either open a policy screen or report the failure.
 */
package app.gdpr;

import app.databinding.AbstractSelectionBinding;

import app.navigation.FragmentNavigator;

import app.analytics.ServiceRequests;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRConsentInput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Date;
import java.util.List;

import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for the screen tag, the progress overlay and the getSlidingConfig toolbar
 * hook.
 */
public class GdprConsentFragment extends BaseFragment {
	/**
	 * Inflated in onCreateView; bindViews copies its children into the fields below, so it must be
	 * set before anything reads them.
	 */
	AbstractSelectionBinding binding;

	private TextView privacyLinkText;
	private Button backButton;
	private Button submitButton;
	private RadioButton emailStatusFirstRadio;
	private RadioButton emailStatusSecondRadio;
	private RadioButton smsStatusFirstRadio;
	private RadioButton smsStatusSecondRadio;
	private RadioButton telStatusFirstRadio;
	private RadioButton telStatusSecondRadio;
	private RadioButton correioStatusFirstRadio;
	private RadioButton correioStatusSecondRadio;
	private RadioButton secondStatusFirstRadio;
	private RadioButton secondStatusSecondRadio;
	private RadioButton thirdStatusFirstRadio;
	private RadioButton thirdStatusSecondRadio;
	private RadioGroup secondStatusGroup;
	private LinearLayout secondStatusYesLayout;
	private LinearLayout secondStatusNoLayout;
	private RadioGroup thirdStatusGroup;
	private LinearLayout thirdStatusYesLayout;
	private LinearLayout thirdStatusNoLayout;
	private LinearLayout marketingYesLayout;
	private LinearLayout marketingNoLayout;
	private RadioGroup emailStatusGroup;
	private RadioGroup smsStatusGroup;
	private RadioGroup telStatusGroup;
	private RadioGroup correioStatusGroup;
	/**
	 * Read from the POLITICA_LOCKED key; getSlidingConfig uses it to decide whether back and the
	 * sliding menu are blocked, and both request callbacks forward it to the next policy screen.
	 */
	private boolean isPolicyLocked;
	/**
	 * Never inspected here, only forwarded unchanged to the policy screens opened by the request
	 * callbacks.
	 */
	private String logonPolicyValue;
	/**
	 * Drives marketingYesLayout and marketingNoLayout. updateRadioState sets it to "S" whenever a
	 * channel's yes radio is chosen, and recomputes it whenever a channel is set to no.
	 */
	private String firstStatus;
	private String secondStatus;
	private String thirdStatus;
	/**
	 * Channel statuses use "S" for yes, "N" for no and "" for unanswered; applyStatuses treats any
	 * other non-empty value as no.
	 */
	private String emailStatus;
	private String smsStatus;
	private String telStatus;
	private String correioStatus;
	/**
	 * Both are assigned only in onSubmitConsent, where consent is always "S" and the date is the
	 * current day.
	 */
	private String consentGdpr;
	private String consentDate;

	public GdprConsentFragment() {
		// This tag is passed with the consent request and used in log output by the callbacks.
		this.setScreenTag(GdprConsentFragment.class.getSimpleName());
	}

	private View.OnClickListener createBackClickListener() {
		return v -> onBackClicked(v);
	}

	/**
	 * Copies the stored statuses onto the views. Because setupListeners has already run, every
	 * check() that changes a group's selection fires updateRadioState, which can recompute
	 * firstStatus from the channel radios checked so far. clearCheck reports id -1, which
	 * findViewById resolves to null, so it changes no field.
	 */
	private void applyStatuses() {
		// firstStatus sets only the two marketing layouts and checks no radio. "" behaves like
		// "N", and any other value leaves both layouts as inflated.
		switch (firstStatus) {
			case "S":
				marketingYesLayout.setVisibility(View.VISIBLE);
				marketingNoLayout.setVisibility(View.GONE);
				break;
			case "N":
			case "":
				marketingYesLayout.setVisibility(View.GONE);
				marketingNoLayout.setVisibility(View.VISIBLE);
				break;
		}

		// "" clears the group but still shows the no layout, the same as "N"; an unknown value
		// changes nothing.
		switch (secondStatus) {
			case "S":
				secondStatusGroup.check(R.id.second_radio_yes);
				secondStatusYesLayout.setVisibility(View.VISIBLE);
				secondStatusNoLayout.setVisibility(View.GONE);
				break;
			case "N":
				secondStatusGroup.check(R.id.second_radio_no);
				secondStatusYesLayout.setVisibility(View.GONE);
				secondStatusNoLayout.setVisibility(View.VISIBLE);
				break;
			case "":
				secondStatusGroup.clearCheck();
				secondStatusYesLayout.setVisibility(View.GONE);
				secondStatusNoLayout.setVisibility(View.VISIBLE);
				break;
		}

		switch (thirdStatus) {
			case "S":
				thirdStatusGroup.check(R.id.third_radio_yes);
				thirdStatusYesLayout.setVisibility(View.VISIBLE);
				thirdStatusNoLayout.setVisibility(View.GONE);
				break;
			case "N":
				thirdStatusGroup.check(R.id.third_radio_no);
				thirdStatusYesLayout.setVisibility(View.GONE);
				thirdStatusNoLayout.setVisibility(View.VISIBLE);
				break;
			case "":
				thirdStatusGroup.clearCheck();
				thirdStatusYesLayout.setVisibility(View.GONE);
				thirdStatusNoLayout.setVisibility(View.VISIBLE);
				break;
		}

		// The channel groups run after the marketing layouts were set above, so a listener fired
		// by these checks may override those layouts.
		if (emailStatus.equals("")) {
			emailStatusGroup.clearCheck();
		}else {
			if (emailStatus.equals("S")) {
				emailStatusGroup.check(R.id.email_yes_btn);
			} else {
				emailStatusGroup.check(R.id.email_no_btn);
			}
		}

		if (smsStatus.equals("")) {
			smsStatusGroup.clearCheck();
		}else {
			if (smsStatus.equals("S")) {
				smsStatusGroup.check(R.id.sms_yes_btn);
			} else {
				smsStatusGroup.check(R.id.sms_no_btn);
			}
		}

		if (telStatus.equals("")) {
			telStatusGroup.clearCheck();
		}else {
			if (telStatus.equals("S")) {
				telStatusGroup.check(R.id.tel_yes_btn);
			} else {
				telStatusGroup.check(R.id.tel_no_btn);
			}
		}

		if (correioStatus.equals("")) {
			correioStatusGroup.clearCheck();
		}else {
			if (correioStatus.equals("S")) {
				correioStatusGroup.check(R.id.correio_yes_btn);
			} else {
				correioStatusGroup.check(R.id.correio_no_btn);
			}
		}
	}

	/**
	 * Goes back by opening the secondary screen through the navigator rather than by popping the
	 * back stack.
	 */
	private void onBackClicked(View v) {
		FragmentNavigator.openSecondaryScreen(getContext());
	}

	/**
	 * Returning true consumes the event, so both the press and the release of back are swallowed
	 * while other keys pass through.
	 */
	private static boolean isBackKey(View view, int code, KeyEvent event) {
		return code == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Passes the marketing layouts as the yes/no layouts, so any change here can flip the
	 * marketing summary; the sms, tel and correio handlers below do the same for their groups.
	 */
	private void onEmailRadioChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"email_radio_state",
				checkedId,
				emailStatusFirstRadio.getId(),
				emailStatusSecondRadio.getId(),
				marketingYesLayout,
				marketingNoLayout,
				emailStatusGroup
		);
	}

	private void onSmsRadioChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"sms_radio_state",
				checkedId,
				smsStatusFirstRadio.getId(),
				smsStatusSecondRadio.getId(),
				marketingYesLayout,
				marketingNoLayout,
				smsStatusGroup
		);
	}

	private void onTelRadioChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"tel_radio_state",
				checkedId,
				telStatusFirstRadio.getId(),
				telStatusSecondRadio.getId(),
				marketingYesLayout,
				marketingNoLayout,
				telStatusGroup
		);
	}

	private void onCorreioRadioChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"correio_radio_state",
				checkedId,
				correioStatusFirstRadio.getId(),
				correioStatusSecondRadio.getId(),
				marketingYesLayout,
				marketingNoLayout,
				correioStatusGroup
		);
	}

	/**
	 * The second and third groups toggle their own yes/no layouts and leave firstStatus alone.
	 */
	private void onSecondStatusChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"second_status",
				checkedId,
				secondStatusFirstRadio.getId(),
				secondStatusSecondRadio.getId(),
				secondStatusYesLayout,
				secondStatusNoLayout,
				secondStatusGroup
		);
	}

	private void onThirdStatusChanged(RadioGroup group, int checkedId) {
		updateRadioState(
				"third_status",
				checkedId,
				thirdStatusFirstRadio.getId(),
				thirdStatusSecondRadio.getId(),
				thirdStatusYesLayout,
				thirdStatusNoLayout,
				thirdStatusGroup
		);
	}

	/**
	 * Sends the fields exactly as they stand, so any group never answered goes out as "" or as
	 * whatever the bundle held.
	 */
	private void onSubmitConsent(View view) {
		GDPRConsentInput input = new GDPRConsentInput();
		this.consentGdpr = "S";
		// One date string is computed once and reused for every start-date field of the request.
		this.consentDate = DateUtils.formatIsoDateOnly(new Date());
		input.setIndMarkBBVA(this.firstStatus);
		input.setIndGrupoBBVA(this.secondStatus);
		input.setIndQualidade(this.thirdStatus);
		input.setDataInicioMarkBBVA(consentDate);
		input.setDtInicioBancaTelefonica(consentDate);
		input.setDtInicioConsentGDPR(consentDate);
		input.setDtInicioCorreio(consentDate);
		input.setDtInicioEmail(consentDate);
		input.setDtInicioGrupoBBVA(consentDate);
		input.setDtInicioQualidade(consentDate);
		input.setDtInicioSms(consentDate);
		input.setIndConsentGDPR(consentGdpr);
		input.setIndBancaTelefonica(telStatus);
		input.setIndCorreio(correioStatus);
		input.setIndEmail(emailStatus);
		input.setIndSms(smsStatus);

		// The success (JSONObject) callback and both error callbacks hide this overlay again.
		showProgressOverlay();
		ServiceRequests.submitGdprConsent(
				input,
				createSuccessListener(),
				createErrorListener(),
				true,
				getScreenTag()
		);
	}

	/**
	 * The LinkMovementMethod is installed only on the first tap, so links inside the text respond
	 * from then on.
	 */
	private void onPrivacyLinkClicked(View view) {
		privacyLinkText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Writes EXTRA_IS_MENU=false into the caller's own bundle, then uses that same bundle as the
	 * arguments.
	 */
	public static GdprConsentFragment newInstance(Bundle bundle) {
		GdprConsentFragment fragment = new GdprConsentFragment();
		if (bundle != null) {
			bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", false);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Must run after inflation and before setupListeners and applyStatuses, which dereference
	 * these fields. In each group, the first radio is the one updateRadioState treats as no and
	 * the second as yes.
	 */
	private void bindViews() {
		emailStatusGroup = binding.optionGroupTwo;
		emailStatusFirstRadio = binding.optionThird;
		emailStatusSecondRadio = binding.optionFourth;
		smsStatusGroup = binding.groupTwelve;
		smsStatusFirstRadio = binding.optionEleventh;
		smsStatusSecondRadio = binding.optionTwelfth;
		telStatusGroup = binding.groupFifteen;
		telStatusFirstRadio = binding.optionThirteenth;
		telStatusSecondRadio = binding.optionFourteenth;
		correioStatusGroup = binding.optionGroup;
		correioStatusFirstRadio = binding.optionFirst;
		correioStatusSecondRadio = binding.optionSecond;
		secondStatusGroup = binding.groupEight;
		secondStatusFirstRadio = binding.optionFifth;
		secondStatusSecondRadio = binding.optionSixth;
		thirdStatusGroup = binding.groupNine;
		thirdStatusFirstRadio = binding.optionSeventh;
		thirdStatusSecondRadio = binding.optionEighth;
		marketingYesLayout = binding.rowFirst;
		marketingNoLayout = binding.rowSecond;
		secondStatusYesLayout = binding.rowThird;
		secondStatusNoLayout = binding.rowFourth;
		thirdStatusYesLayout = binding.rowFifth;
		thirdStatusNoLayout = binding.rowSixth;
		submitButton = binding.buttonSecondary;
		backButton = binding.buttonPrimary;
		privacyLinkText = binding.textTwentyTwo;
	}

	/**
	 * Listeners are attached before onViewCreated, so the initial applyStatuses already goes
	 * through them.
	 */
	private void setupListeners() {
		emailStatusGroup.setOnCheckedChangeListener((group, id) -> onEmailRadioChanged(group, id));
		smsStatusGroup.setOnCheckedChangeListener((group, id) -> onSmsRadioChanged(group, id));
		telStatusGroup.setOnCheckedChangeListener((group, id) -> onTelRadioChanged(group, id));
		correioStatusGroup.setOnCheckedChangeListener((group, id) -> onCorreioRadioChanged(group, id));
		secondStatusGroup.setOnCheckedChangeListener((group, id) -> onSecondStatusChanged(group, id));
		thirdStatusGroup.setOnCheckedChangeListener((group, id) -> onThirdStatusChanged(group, id));
		backButton.setOnClickListener(createBackClickListener());
		submitButton.setOnClickListener(view -> onSubmitConsent(view));
		privacyLinkText.setOnClickListener(view -> onPrivacyLinkClicked(view));
	}

	/**
	 * The order is fixed: inflate, bind the fields, read the state, then attach listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.send_on_process_selection, container, false);
		bindViews();

		// Saved state that holds the first status takes precedence over the arguments, and whichever
		// bundle is used must be non-null. Every status key must be present, or applyStatuses throws
		// on the null value. A missing lock flag reads as false.
		if (savedInstanceState == null || !savedInstanceState.containsKey("com.rensatec.mobile.pt.intent.extra.FIRSTSTATUS")) {
			// The arguments may lack some of these keys, in which case getString yields null for
			// them.
			savedInstanceState = getArguments();
		}

		firstStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.FIRSTSTATUS");
		secondStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.SECONDSTATUS");
		thirdStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.THIRDSTATUS");
		emailStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.EMAILSTATUS");
		smsStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.SMSSTATUS");
		telStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.TELSTATUS");
		correioStatus = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.CORREIOSTATUS");
		isPolicyLocked = savedInstanceState.getBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED");
		logonPolicyValue = savedInstanceState.getString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON");

		setupListeners();
		return binding.getRoot();
	}

	/**
	 * field picks the status to update; firstId is the radio meaning no and secondId the one
	 * meaning yes. An id that matches neither changes nothing, as does an id not found in the
	 * group. For the four channel fields, yesLayout and noLayout are the marketing rows.
	 */
	public void updateRadioState(
			String field,
			int checkedId,
			int firstId,
			int secondId,
			LinearLayout yesLayout,
			LinearLayout noLayout,
			RadioGroup group
	) {
		// After clearCheck, checkedId is -1, findViewById returns null and the method does
		// nothing.
		RadioButton checkedButton = group.findViewById(checkedId);
		if (checkedButton != null) {
			boolean isChecked = checkedButton.isChecked();

			// Setting a channel to no keeps firstStatus at "S" only if one of the other three
			// channels still has its yes radio checked. Example: email is yes, then sms is set to
			// no, so firstStatus stays "S". If email were also no, firstStatus would become "N"
			// and the no layout would show.
			if (checkedId == firstId) {
				switch (field) {
					case "sms_radio_state":
						if (isChecked) {
							if (!emailStatusSecondRadio.isChecked() && !telStatusSecondRadio.isChecked() && !correioStatusSecondRadio.isChecked()) {
								this.firstStatus = "N";
								yesLayout.setVisibility(View.GONE);
								noLayout.setVisibility(View.VISIBLE);
							} else {
								this.firstStatus = "S";
								yesLayout.setVisibility(View.VISIBLE);
								noLayout.setVisibility(View.GONE);
							}
							this.smsStatus = "N";
						}
						break;
					case "email_radio_state":
						if (isChecked) {
							if (!smsStatusSecondRadio.isChecked() && !telStatusSecondRadio.isChecked() && !correioStatusSecondRadio.isChecked()) {
								this.firstStatus = "N";
								yesLayout.setVisibility(View.GONE);
								noLayout.setVisibility(View.VISIBLE);
							} else {
								this.firstStatus = "S";
								yesLayout.setVisibility(View.VISIBLE);
								noLayout.setVisibility(View.GONE);
							}
							this.emailStatus = "N";
						}
						break;
					case "tel_radio_state":
						if (isChecked) {
							if (!emailStatusSecondRadio.isChecked() && !smsStatusSecondRadio.isChecked() && !correioStatusSecondRadio.isChecked()) {
								this.firstStatus = "N";
								yesLayout.setVisibility(View.GONE);
								noLayout.setVisibility(View.VISIBLE);
							} else {
								this.firstStatus = "S";
								yesLayout.setVisibility(View.VISIBLE);
								noLayout.setVisibility(View.GONE);
							}
							this.telStatus = "N";
						}
						break;
					case "correio_radio_state":
						if (isChecked) {
							if (!emailStatusSecondRadio.isChecked() && !smsStatusSecondRadio.isChecked() && !telStatusSecondRadio.isChecked()) {
								this.firstStatus = "N";
								yesLayout.setVisibility(View.GONE);
								noLayout.setVisibility(View.VISIBLE);
							} else {
								this.firstStatus = "S";
								yesLayout.setVisibility(View.VISIBLE);
								noLayout.setVisibility(View.GONE);
							}
							this.correioStatus = "N";
						}
						break;
					// The second and third groups only store "N" and swap their own layouts, with
					// no isChecked test.
					case "second_status":
						this.secondStatus = "N";
						yesLayout.setVisibility(View.GONE);
						noLayout.setVisibility(View.VISIBLE);
						break;
					case "third_status":
						this.thirdStatus = "N";
						yesLayout.setVisibility(View.GONE);
						noLayout.setVisibility(View.VISIBLE);
						break;
				}
			}

			// Choosing yes on any channel forces firstStatus to "S" without looking at the other
			// channels or at isChecked.
			if (checkedId == secondId) {
				switch (field) {
					case "email_radio_state":
						this.firstStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						this.emailStatus = "S";
						break;
					case "sms_radio_state":
						this.firstStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						this.smsStatus = "S";
						break;
					case "tel_radio_state":
						this.firstStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						this.telStatus = "S";
						break;
					case "correio_radio_state":
						this.firstStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						this.correioStatus = "S";
						break;
					case "second_status":
						this.secondStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						break;
					case "third_status":
						this.thirdStatus = "S";
						yesLayout.setVisibility(View.VISIBLE);
						noLayout.setVisibility(View.GONE);
						break;
				}
			}
		}
	}

	/**
	 * There are two failure paths. A transport error is reported and the user stays on this
	 * screen. A list of service error codes is logged, and the user is still moved on to the
	 * policy screen.
	 */
	protected BBVARequestListenerError createErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgressOverlay();
				AppUtils.handleRequestError(error, getActivity(), GdprConsentFragment.this.screenTag);
				AppUtils.showDefaultMessage(getActivity());
				error.printStackTrace();
			}

			@Override
			public void onBBVAError(List<CodigoDescricao> errors) {
				hideProgressOverlay();
				FragmentNavigator.openPolicyScreenWithLock(getContext(), false, isPolicyLocked, logonPolicyValue);
				AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
			}
		};
	}

	/**
	 * A JSONObject reply counts as success and opens the policy lock screen with the same lock
	 * flag and logon value; a JSONArray reply is only logged.
	 */
	protected BBVARequestListenerJSON createSuccessListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONObject response) {
				hideProgressOverlay();
				FragmentNavigator.openPolicyLockScreen(getContext(), false, isPolicyLocked, logonPolicyValue);
				AppLog.warning(GdprConsentFragment.this.screenTag, "Success!");
				hideProgressOverlay();
			}

			@Override
			public void onResponse(JSONArray response) {
				AppLog.warning(GdprConsentFragment.this.screenTag, "Unexpected response type: JSONArray");
			}
		};
	}

	/**
	 * applyStatuses depends on the views bound and the statuses read in onCreateView, so it must
	 * run here after the view exists.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		applyStatuses();

		if (getContext() != null && getView() != null) {
			showProgressOverlay();
			hideProgressOverlay();
		}
	}


	/**
	 * Locked mode calls requireView, so this must run after the view is created. Both branches
	 * cast the host, which must be a SlidingFragmentActivity.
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
