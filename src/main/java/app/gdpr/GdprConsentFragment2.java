package app.gdpr;

import app.databinding.AbstractDetailBinding;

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
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRConsentGetOutput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRConsentInput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.RespondeuGDPROutput;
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
 * Fragment that lets the user review and change their GDPR consent options.
 */
public class GdprConsentFragment2 extends BaseFragment {

    // Current selection of options
    private static String markConsentState = "";
    /**
     * Each state holds "S", "N", or "" when the service gave no value. They are static so the
     * static applyConsentRadioState can write them, which means every instance of this fragment
     * shares them.
     */
    private static String groupConsentState = "";
    private static String qualityConsentState = "";
    private static String emailConsentState = "";
    private static String smsConsentState = "";
    private static String phoneConsentState = "";
    private static String mailConsentState = "";
    // UI containers
    private static RadioGroup emailConsentGroup;
    /**
     * applyConsentRadioState reads these static buttons, so bindViews must run before any radio
     * change reaches it.
     */
    private static RadioButton smsConsentOption;
    private static RadioGroup smsConsentGroup;
    private static RadioButton emailConsentOption;
    private static RadioGroup phoneConsentGroup;
    private static RadioButton phoneConsentOption;
    private static RadioGroup mailConsentGroup;
    private static RadioButton mailConsentOption;
    private RadioButton emailYesButton;
    private RadioButton smsYesButton;
    private RadioButton phoneYesButton;
    private RadioButton mailYesButton;
    private LinearLayout markNoPanel;
    private LinearLayout markYesPanel;
    private LinearLayout groupNoPanel;
    private LinearLayout groupYesPanel;
    private LinearLayout qualityNoPanel;
    private LinearLayout qualityYesPanel;
    private TextView privacyLinkView;
    private Button submitButton;
    private Button cancelButton;
    private String gdprConsentGiven;
    private String consentDate;
    private boolean consentLocked;
    private String logonFlag;
    private RadioGroup groupRadioGroup;
    private RadioButton groupYesRadio;
    private RadioButton groupNoRadio;
    private RadioGroup qualityRadioGroup;
    private RadioButton qualityYesRadio;
    private RadioButton qualityNoRadio;
    // UI Containers
    RadioButton groupCheckedButton;
    RadioButton qualityCheckedButton;
    RadioButton emailCheckedButton;
    RadioButton smsCheckedButton;
    RadioButton phoneCheckedButton;
    RadioButton mailCheckedButton;
    // Loaded consent and binding
    GDPRConsentGetOutput consentOutput;
    AbstractDetailBinding binding;

    /**
     * Default constructor for a new GdprConsentFragment2
     */
    public GdprConsentFragment2() {
        // The tag labels both service requests and the log lines of this screen.
        setScreenTag(GdprConsentFragment2.class.getSimpleName());
    }

    /**
     * Common handler for radio-selection changes associated with consent options.
     *
     * @param logAlias       key of the consent option that changed
     * @param checkedRadioId id of the newly checked radio button
     * @param noRadioId      id of the option's "no" radio button
     * @param yesRadioId     id of the option's "yes" radio button
     * @param yesBlock       panel shown while consent is given
     * @param noBlock        panel shown while consent is refused
     * @param consentGroup   radio group of the option
     */
    public static void applyConsentRadioState(String logAlias, int checkedRadioId, int noRadioId, int yesRadioId, LinearLayout yesBlock, LinearLayout noBlock, RadioGroup consentGroup) {
        // Extract the currently selected radio button of the consent group
        RadioButton currentConsentRadio = consentGroup.findViewById(checkedRadioId);

        // Ignore ids that are not part of this group
        if (null != currentConsentRadio) {
            // Only a button found in this group gets here. clearCheck reports id -1, which
            // findViewById turns into null, so clearing a group in populateConsentFields changes
            // no state here.
            boolean radioChecked = currentConsentRadio.isChecked();
            // The "no" option was selected
            if (checkedRadioId == noRadioId) {
                // Keys must match these cases exactly. An unknown key falls through both switches
                // and changes nothing.
                switch (logAlias) {
                    case "correio_radio_state":
                        if (radioChecked) {
                            // Marketing consent stays on only while another channel still allows it
                            if (!smsConsentOption.isChecked() && !emailConsentOption.isChecked() && !phoneConsentOption.isChecked()) {
                                markConsentState = "N";
                                yesBlock.setVisibility(View.GONE);
                                noBlock.setVisibility(View.VISIBLE);
                            }
                            // Another channel still has consent
                            else {
                                markConsentState = "S";
                                yesBlock.setVisibility(View.VISIBLE);
                                noBlock.setVisibility(View.GONE);
                            }
                            // The channel's own state becomes "N" in both branches; only the
                            // marketing state depends on the other options.
                            mailConsentState = "N";
                        }
                        break;
                    case "sms_radio_state":
                        if (radioChecked) {
                            // Marketing consent stays on only while another channel still allows it
                            if (!smsConsentOption.isChecked() && !phoneConsentOption.isChecked() && !mailConsentOption.isChecked()) {
                                markConsentState = "N";
                                yesBlock.setVisibility(View.GONE);
                                noBlock.setVisibility(View.VISIBLE);
                            }
                            // Another channel still has consent
                            else {
                                markConsentState = "S";
                                yesBlock.setVisibility(View.VISIBLE);
                                noBlock.setVisibility(View.GONE);
                            }
                            smsConsentState = "N";
                        }
                        break;
                    case "tel_radio_state":
                        if (radioChecked) {
                            // Marketing consent stays on only while another channel still allows it
                            if (!smsConsentOption.isChecked() && !emailConsentOption.isChecked() && !mailConsentOption.isChecked()) {
                                markConsentState = "N";
                                yesBlock.setVisibility(View.GONE);
                                noBlock.setVisibility(View.VISIBLE);
                            }
                            // Another channel still has consent
                            else {
                                markConsentState = "S";
                                yesBlock.setVisibility(View.VISIBLE);
                                noBlock.setVisibility(View.GONE);
                            }
                            phoneConsentState = "N";
                        }
                        break;
                    case "email_radio_state":
                        if (radioChecked) {
                            // Marketing consent stays on only while another channel still allows it
                            if (!emailConsentOption.isChecked() && !phoneConsentOption.isChecked() && !mailConsentOption.isChecked()) {
                                markConsentState = "N";
                                yesBlock.setVisibility(View.GONE);
                                noBlock.setVisibility(View.VISIBLE);
                            }
                            // Another channel still has consent
                            else {
                                markConsentState = "S";
                                yesBlock.setVisibility(View.VISIBLE);
                                noBlock.setVisibility(View.GONE);
                            }
                            emailConsentState = "N";
                        }
                        break;
                    // Unlike the channel cases, group and quality apply "no" without looking at
                    // isChecked.
                    case "second_status":
                        groupConsentState = "N";
                        yesBlock.setVisibility(View.GONE);
                        noBlock.setVisibility(View.VISIBLE);
                        break;
                    case "third_status":
                        qualityConsentState = "N";
                        yesBlock.setVisibility(View.GONE);
                        noBlock.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // The "yes" option was selected
            if (checkedRadioId == yesRadioId) {
                switch (logAlias) {
                    case "sms_radio_state":
                        // A channel with consent turns marketing consent on
                        markConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        smsConsentState = "S";
                        break;
                    case "email_radio_state":
                        // A channel with consent turns marketing consent on
                        markConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        emailConsentState = "S";
                        break;
                    case "tel_radio_state":
                        // A channel with consent turns marketing consent on
                        markConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        phoneConsentState = "S";
                        break;
                    case "correio_radio_state":
                        // A channel with consent turns marketing consent on
                        markConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        mailConsentState = "S";
                        break;
                    case "second_status":
                        // Update the value of the user selected status
                        groupConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        break;
                    case "third_status":
                        // Update the value of the user selected status
                        qualityConsentState = "S";
                        yesBlock.setVisibility(View.VISIBLE);
                        noBlock.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Creates the click listener for the back button.
     */
    private View.OnClickListener createBackClickListener() {
        return v -> onBackClicked(v);
    }

    /**
     * Requests the user's stored consent options.
     */
    private void requestConsentStatus() {
        showProgressOverlay();
        // The overlay shown here is hidden either at the end of populateConsentFields or in
        // createErrorListener.
        ServiceRequests.fetchListA(createConsentListener(), createErrorListener(), true, this.getScreenTag());
    }

    /**
     * Requests whether the user has already answered the GDPR consent question.
     */
    private void requestRespondedStatus() {
        // Runs alongside requestConsentStatus without its own overlay. It shares
        // createErrorListener, so a failure of either request sends the user to the policy screen.
        ServiceRequests.fetchListE(createRespondedListener(), createErrorListener(), true, this.getScreenTag());
    }

    /**
     * Event handler method for the back button.
     * It opens the secondary screen through the FragmentNavigator.
     *
     * @param view clicked view
     */
    private void onBackClicked(View view) {
        FragmentNavigator.openSecondaryScreen(getActivity());
    }

    /**
     * Consumes the back key so the locked screen cannot be left with it.
     *
     * @param v       view receiving the key
     * @param keyCode pressed key
     * @param event   key event
     * @return true for the back key
     */
    private static boolean isBackKey(View v, int keyCode, KeyEvent event) {
        // Returns true on both key down and key up for back, which stops the default back
        // handling. Every other key goes on to the normal handling.
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Event handler for the email radio change.
     *
     * @param group     changed group
     * @param checkedId id of the checked button
     */
    private void onEmailRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("email_radio_state", checkedId, emailYesButton.getId(), smsConsentOption.getId(), markYesPanel, markNoPanel, emailConsentGroup);
    }

    /**
     * Event handler for the SMS radio change.
     *
     * @param group     changed group
     * @param checkedId id of the checked button
     */
    private void onSmsRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("sms_radio_state", checkedId, smsYesButton.getId(), emailConsentOption.getId(), markYesPanel, markNoPanel, smsConsentGroup);
    }

    /**
     * Event handler for the Phone radio change.
     *
     * @param group     changed group
     * @param checkedId id of the checked button
     */
    private void onPhoneRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("tel_radio_state", checkedId, phoneYesButton.getId(), phoneConsentOption.getId(), markYesPanel, markNoPanel, phoneConsentGroup);
    }

    /**
     * Event handler for the Mail radio change.
     *
     * @param group     changed group
     * @param checkedId id of the checked button
     */
    private void onMailRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("correio_radio_state", checkedId, mailYesButton.getId(), mailConsentOption.getId(), markYesPanel, markNoPanel, mailConsentGroup);
    }

    /**
     * Event handler for the Group sharing radio change.
     *
     * @param group, RadioGroup
     * @param checkedId, int
     */
    private void onGroupRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("second_status", checkedId, groupNoRadio.getId(), groupYesRadio.getId(), groupYesPanel, groupNoPanel, groupRadioGroup);
    }

    /**
     * Event handler for the Quality radio change.
     *
     * @param group, RadioGroup
     * @param checkedId, int
     */
    private void onQualityRadioChanged(RadioGroup group, int checkedId) {
        applyConsentRadioState("third_status", checkedId, qualityNoRadio.getId(), qualityYesRadio.getId(), qualityYesPanel, qualityNoPanel, qualityRadioGroup);
    }

    /**
     * Submits the consent when marketing, group and quality consent are all given,
     * otherwise opens the status settings screen with the current selections.
     *
     * @param view clicked view
     */
    private void onSaveClicked(View view) {

        // Marketing, group and quality consent are all set to "YES"
        if (markConsentState.equals("S")
                && groupConsentState.equals("S")
                && qualityConsentState.equals("S")) {

            // prepare input object
            GDPRConsentInput input = new GDPRConsentInput();

            // General submission information
            gdprConsentGiven = "S";
            // The date only, taken once, so every start date in the request carries the same day.
            consentDate = DateUtils.formatIsoDateOnly(new Date());

            // Activated scenarios
            input.setIndMarkBBVA(markConsentState);
            input.setIndGrupoBBVA(groupConsentState);
            input.setIndQualidade(qualityConsentState);
            input.setDataInicioMarkBBVA(consentDate);
            input.setDtInicioBancaTelefonica(consentDate);
            input.setDtInicioConsentGDPR(consentDate);
            input.setDtInicioCorreio(consentDate);
            input.setDtInicioEmail(consentDate);
            input.setDtInicioGrupoBBVA(consentDate);
            input.setDtInicioQualidade(consentDate);
            input.setDtInicioSms(consentDate);

            // User based options
            input.setIndConsentGDPR(gdprConsentGiven);
            // The channel states go out exactly as they stand, including "" for a channel the
            // service never returned and the user never touched.
            input.setIndBancaTelefonica(phoneConsentState);
            input.setIndCorreio(mailConsentState);
            input.setIndEmail(emailConsentState);
            input.setIndSms(smsConsentState);

            // Send the consent to the service
            showProgressOverlay();
            // The reply goes to createSubmitListener, which continues on to the policy screen. A
            // failure goes through createErrorListener.
            ServiceRequests.submitGdprConsent(input, createSubmitListener(), createErrorListener(), true, this.getScreenTag());
        }

        // One or more consent options was specified as negatory
        else {

            // Open the status settings screen with the current selections
            FragmentNavigator.openStatusSettingsScreen(getActivity(), false, consentLocked, logonFlag, markConsentState, groupConsentState, qualityConsentState, emailConsentState, smsConsentState, phoneConsentState, mailConsentState);
        }
    }

    /**
     * Sets the selectable text view to be clickable.
     *
     * @param v clicked view
     */
    private void makeLinkClickable(View v) {
        // The movement method is set on the first click, so links in this text respond only from
        // then on.
        privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Factory method to construct a new GdprConsentFragment2 from values in the passed Bundle.
     *
     * @param args fragment arguments
     * @return the new fragment
     */
    public static GdprConsentFragment2 newInstance(Bundle args) {
        GdprConsentFragment2 f = new GdprConsentFragment2();
        if (null != args) {
            // This writes into the caller's bundle, so the caller's object also carries the flag.
            // A null bundle is passed through as is.
            args.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_IS_MENU", false);
        }
        f.setArguments(args);
        return f;
    }

    /**
     * Fills out the form fields from the loaded consent.
     */
    private void populateConsentFields() {

        // Marketing consent

        // If there is no value given
        if (consentOutput.getIndMarkBBVA() == null) {

            // Mark consent given in an empty state, and display the default panel
            markConsentState = "";
            // With no stored value the state is "", so onSaveClicked treats it as not given and
            // opens the status settings screen.
            markYesPanel.setVisibility(View.GONE);
            markNoPanel.setVisibility(View.VISIBLE);
        }

        // User has given consent on this scenario, show the additional sharing options
        else if (consentOutput.getIndMarkBBVA().equals("S")) {

            // Mark it affirmatively, and update the user display
            markConsentState = "S";
            markYesPanel.setVisibility(View.VISIBLE);
            markNoPanel.setVisibility(View.GONE);
        }

        // The user did not give consent in this scenario
        else {

            // Mark it negatively, and update the user display
            markConsentState = "N";
            markYesPanel.setVisibility(View.GONE);
            markNoPanel.setVisibility(View.VISIBLE);
        }

        // Group sharing consent

        // If there is no value given
        if (consentOutput.getIndGrupoBBVA() == null) {
            groupConsentState = "";
            groupYesPanel.setVisibility(View.GONE);
            groupNoPanel.setVisibility(View.VISIBLE);
            groupRadioGroup.clearCheck();
        }

        // User has given consent on this scenario
        else if (consentOutput.getIndGrupoBBVA().equals("S")) {
            groupConsentState = "S";
            // The panels are left to onGroupRadioChanged, which check triggers when the selection
            // changes. This branch does not set them itself.
            groupRadioGroup.check(R.id.radio_yes_6);
        }

        // User has not given consent on this scenario
        else {
            groupConsentState = "N";
            groupRadioGroup.check(R.id.radio_no_5);
        }

        // Quality improvement consent

        // If there is no information given
        if (consentOutput.getIndQualidade() == null) {
            qualityConsentState = "";
            qualityYesPanel.setVisibility(View.GONE);
            qualityNoPanel.setVisibility(View.VISIBLE);
            qualityRadioGroup.clearCheck();
        }

        // User has given consent on this scenario
        else if (consentOutput.getIndQualidade().equals("S")) {
            qualityConsentState = "S";
            qualityRadioGroup.check(R.id.radio_yes_8);
        }

        // User has not given consent on this scenario
        else {
            qualityConsentState = "N";
            qualityRadioGroup.check(R.id.radio_no_7);
        }

        // Dealing with email

        // If no value was given
        if (consentOutput.getIndEmail() == null) {
            emailConsentState = "";
            emailConsentGroup.clearCheck();
        }

        // User has given consent
        else if ("S".equals(consentOutput.getIndEmail())) {
            emailConsentState = "S";
            // check notifies the email listener when the selection changes, and that listener can
            // rewrite the marketing state set earlier in this method. The channel groups are
            // therefore set after marketing.
            emailConsentGroup.check(R.id.radio_email_yes);
        }

        // User has not given consent
        else {
            emailConsentState = "N";
            emailConsentGroup.check(R.id.radio_email_no);
        }

        // Dealing with SMS

        // If there is no value given
        if (consentOutput.getIndSms() == null) {
            smsConsentState = "";
            smsConsentGroup.clearCheck();
        }

        // User has given consent
        else if ("S".equals(consentOutput.getIndSms())) {
            smsConsentState = "S";
            smsConsentGroup.check(R.id.radio_sms_yes);
        }

        // User has not given consent
        else {
            smsConsentState = "N";
            smsConsentGroup.check(R.id.radio_sms_no);
        }

        // Related to telephone

        // If there is no value given
        if (consentOutput.getIndBancaTelefonica() == null) {
            phoneConsentState = "";
            phoneConsentGroup.clearCheck();
        }

        // If the user has given consent
        else if ("S".equals(consentOutput.getIndBancaTelefonica())) {
            phoneConsentState = "S";
            phoneConsentGroup.check(R.id.radio_telbanca_yes);
        }

        // User has not given consent
        else {
            phoneConsentState = "N";
            phoneConsentGroup.check(R.id.radio_telbanca_no);
        }

        // Related to postal mail

        // If there is no value given
        if (consentOutput.getIndCorreio() == null) {
            mailConsentState = "";
            mailConsentGroup.clearCheck();
        }

        // If the user has given consent
        else if ("S".equals(consentOutput.getIndCorreio())) {
            mailConsentState = "S";
            mailConsentGroup.check(R.id.postal_radio_yes);
        }

        // User has not given consent
        else {
            mailConsentState = "N";
            mailConsentGroup.check(R.id.postal_radio_no);
        }

        // Let the user interact again now that the fields are populated
        hideProgressOverlay();
    }

    /**
     * Binds all the various event listeners to the page contents to allow them to perform their roles appropriately.
     */
    private void bindListeners() {

        // Various radio group event bindings
        emailConsentGroup.setOnCheckedChangeListener((group, checkedId) -> onEmailRadioChanged(group, checkedId));
        smsConsentGroup.setOnCheckedChangeListener((group, checkedId) -> onSmsRadioChanged(group, checkedId));
        phoneConsentGroup.setOnCheckedChangeListener((group, checkedId) -> onPhoneRadioChanged(group, checkedId));
        mailConsentGroup.setOnCheckedChangeListener((group, checkedId) -> onMailRadioChanged(group, checkedId));
        groupRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onGroupRadioChanged(group, checkedId));
        qualityRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onQualityRadioChanged(group, checkedId));

        // Cancellation/back
        cancelButton.setOnClickListener(createBackClickListener());

        // Submit related listeners
        submitButton.setOnClickListener(v -> this.onSaveClicked(v));

        // Privacy document related listeners
        privacyLinkView.setOnClickListener(v -> makeLinkClickable(v));

    }

    /**
     * Binds the layout information to the appropriate variables.
     */
    private void bindViews() {

        // The various selection options for the described purposes.
        // There are two sets of options per entry, fields constructed accordingly.
        groupRadioGroup = binding.groupSeven;
        // Read right after inflation, so this holds the layout's default selection, or null when
        // nothing is checked.
        groupCheckedButton = groupRadioGroup.findViewById(groupRadioGroup.getCheckedRadioButtonId());
        groupYesRadio = binding.optionSixth;
        groupNoRadio = binding.optionFifth;
        qualityRadioGroup = binding.groupEight;
        qualityCheckedButton = qualityRadioGroup.findViewById(qualityRadioGroup.getCheckedRadioButtonId());
        qualityYesRadio = binding.optionEighth;
        qualityNoRadio = binding.optionSeventh;
        markNoPanel = binding.rowSixth;
        markYesPanel = binding.rowFifth;
        groupNoPanel = binding.rowSecond;
        groupYesPanel = binding.rowFirst;
        qualityNoPanel = binding.rowFourth;
        qualityYesPanel = binding.rowThird;
        // Save and cancel buttons
        submitButton = binding.buttonSecondary;
        cancelButton = binding.buttonPrimary;
        //Related to privacy document
        privacyLinkView = binding.textTwentyTwo;
        // Bind 4 distinct panels dealing with Consent function UI-Controls
        // Email-related
        emailConsentGroup = binding.optionGroupTwo;
        emailCheckedButton = emailConsentGroup.findViewById(emailConsentGroup.getCheckedRadioButtonId());
        smsConsentOption = binding.optionFourth;
        emailYesButton = binding.optionThird;
        // SMS-related
        smsConsentGroup = binding.groupTwelve;
        smsCheckedButton = smsConsentGroup.findViewById(smsConsentGroup.getCheckedRadioButtonId());
        emailConsentOption = binding.optionTwelfth;
        smsYesButton = binding.optionEleventh;
        // Phone-related
        phoneConsentGroup = binding.groupFifteen;
        phoneCheckedButton = phoneConsentGroup.findViewById(phoneConsentGroup.getCheckedRadioButtonId());
        phoneConsentOption = binding.optionFourteenth;
        phoneYesButton = binding.optionThirteenth;
        // Mail-related
        mailConsentGroup = binding.optionGroup;
        mailCheckedButton = mailConsentGroup.findViewById(mailConsentGroup.getCheckedRadioButtonId());
        mailConsentOption = binding.optionSecond;
        mailYesButton = binding.optionFirst;

    }

    /**
     * Inflates the view, reads the lock and logon arguments, and requests the stored consent.
     *
     * @param inflater           layout inflater
     * @param container          parent view
     * @param savedInstanceState saved state, or null to use the arguments
     * @return the root view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the view using data-binding, and bind the various fields to the relevant naming
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gdpr2, container, false);
        // Every field the listeners and responses use is set here, so this must come before
        // bindListeners and before any reply arrives.
        bindViews();

        // Pull data from the saved state or the arguments
        Bundle args = savedInstanceState;
        // Saved state that holds the lock flag takes precedence over the arguments.
        if (null == args || !args.containsKey("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED")) {
            args = getArguments();
        }

        // A missing key reads as false, meaning unlocked. A missing logon key reads as null.
        consentLocked = args.getBoolean("com.rensatec.mobile.pt.intent.extra.POLITICA_LOCKED");
        logonFlag = args.getString("com.rensatec.mobile.pt.intent.extra.POLITICA_LOGON");

        // Request the values the user set previously
        requestConsentStatus();

        // Determine if the user has answered the opening question
        requestRespondedStatus();

        // Assign the controllers to the relevant user elements
        bindListeners();

        // Return the result of inflating the view for Android
        return binding.getRoot();
    }

    /**
     * Creates the error listener for the consent requests.
     *
     * @return the error listener
     */
    protected BBVARequestListenerError createErrorListener() {
        // Both error paths hide the overlay and leave for the policy screen. Only onBBVAError logs
        // the returned codes.
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> valErrores) {
                // Hide the progress and open the policy screen
                hideProgressOverlay();
                FragmentNavigator.openPolicyScreenWithLock(getActivity(), false, consentLocked, logonFlag);
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(valErrores));
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hide the progress and open the policy screen
                hideProgressOverlay();
                FragmentNavigator.openPolicyScreenWithLock(getActivity(), false, consentLocked, logonFlag);
            }
        };
    }

    /**
     * Creates the listener that fills the form from the returned consent.
     *
     * @return the response listener
     */
    protected BBVARequestListenerJSON createConsentListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Parse the JSON into the relevant object structure
                consentOutput = AppUtils.parseJsonObject(response, GDPRConsentGetOutput.class);

                // Populate the fields with the returned values
                populateConsentFields();
            }

            @Override
            public void onResponse(JSONArray response) {
                // Only a JSON object fills the form. An array is logged and otherwise ignored.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Creates the listener that shows the extra text once the user has answered the GDPR question.
     *
     * @return the response listener
     */
    protected BBVARequestListenerJSON createRespondedListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Parse the response into the relevant type
                RespondeuGDPROutput responded = AppUtils.parseJsonObject(response, RespondeuGDPROutput.class);

                // Show the text when the question was already answered
                if ((null != responded) && "s".equalsIgnoreCase(responded.getRespondeuGDPR())) {
                    // Shown only when the answer equals "s" ignoring case. Otherwise the view
                    // keeps its layout visibility.
                    binding.textTwentySeven.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Creates the listener that continues on to the policy screen once the consent is saved.
     *
     * @return the response listener
     */
    protected BBVARequestListenerJSON createSubmitListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Hide the progress and continue on to the policy screen
                hideProgressOverlay();
                FragmentNavigator.openPolicyLockScreen(getActivity(), false, consentLocked, logonFlag);
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Only delegates to the parent.
     *
     * @param view               created view
     * @param savedInstanceState saved state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the toolbar configuration; the menu is disabled while the screen is locked.
     *
     * @return the toolbar configuration
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.title_payments);
        config.setCustomViewId(R.layout.merge_toolbar);

        // Unlocked screens get the menu and back buttons and a sliding menu. Locked screens get
        // neither, and back is consumed instead.
        if (!consentLocked) {
            config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);

            config.bindMenuToggle();
            config.useBackKeyForBack();
            ((SlidingFragmentActivity) this.requireActivity()).getSlidingMenu().setSlidingEnabled(true);
        }

        // Disable the menu when the screen is locked
        else {
            // The view must be focusable and focused to receive key events, or the listener below
            // never sees the back key. requireView throws if the view does not exist yet, so when
            // locked, this must run after onCreateView has returned.
            requireView().setFocusableInTouchMode(true);
            requireView().requestFocus();
            requireView().setOnKeyListener((v, keyCode, event) -> isBackKey(v, keyCode, event));
            ((SlidingFragmentActivity) this.requireActivity()).getSlidingMenu().setSlidingEnabled(false);
        }

        config.validate();
        return config;
    }
}
