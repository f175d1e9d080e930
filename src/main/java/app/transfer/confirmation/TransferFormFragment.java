/*
 * Runs a transfer form: source account, destination (a listed own account, a typed IBAN and holder
 * name, or an IBAN and name found from a phone or proxy value), amount, moment and service, with
 * confirm building a TransferenciasDO for a confirmation screen. A typed PT50 IBAN (25 characters
 * starting PT50) starts COP name and SWIFT lookups; their answers, name edits, focus changes,
 * touches and confirm all reach tryCallVop, whose shared flags gate requestVop. A VOP MATCH, or
 * any choice in the VOP dialog, runs lockFields and freezes the beneficiary. onViewCreated binds
 * the panels and requests transaction info; onTransactionInfoLoaded then installs filters,
 * watchers and spinners and enables confirm.
 */
package app.transfer.confirmation;

import app.databinding.OperativeFormBinding2;

import app.dravizo.PeriodicTransferFragment;

import app.input.PortugueseCharFilter;
import app.input.PortugueseSymbolFilter;
import app.input.UpperCaseAlnumFilter;
import app.input.UpperAlnumFilter;

import app.ui.list.StringSpinnerAdapter;
import app.ui.list.AccountSpinnerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.proxylookup.beans.BdPCounterOutput;
import com.rensatec.mobile.pt.proxylookup.beans.MobileNIPCIBANOutput;
import com.rensatec.mobile.pt.proxylookup.beans.NomeIBANOutput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.SwiftFromIbanOutput;
import com.rensatec.mobile.pt.transferencias.beans.SwiftOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransfValidaContaOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciaContactoOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciasDO;
import com.rensatec.mobile.pt.transferencias.beans.VerificationVopInput;
import com.rensatec.mobile.pt.transferencias.beans.VerificationVopOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransferType;
import com.rensatec.mobile.pt.util.TransferPeriodicity;
import com.rensatec.mobile.pt.util.TransactionType2;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyTimeText;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import app.base.PrefsStore;
import app.base.BaseActivity;
import app.analytics.ServiceRequests;
import app.navigation.IntentFactory;
import app.form.input.DatePickerFragment;
import app.form.input.DecimalInputFilter;
import app.contacts3.ContactItemFactory;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.xml.cdata.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides extending the periodic-transfer base, the fragment is its own StateListener, which
 * onViewCreated registers as the host's permissionListener when the host is a BaseActivity, and
 * its own touch listener, which onTransactionInfoLoaded installs on the scroll container so taps
 * outside a text field can hide the keyboard and try VOP.
 */
public class TransferFormFragment extends PeriodicTransferFragment implements StateListener, View.OnTouchListener {

    ///--------------------------------------------------variables---------------------------------------------

    private static String formattedTime;
    /**
     * Read from the time field in buildTransfer, then replaced by formatTime's result when the
     * transfer is immediate and for today; it is the time string handed to TransferenciasDO.
     */
    String timeText;
    /**
     * Parsed from the contacts request's array answer and handed to the contacts dialog that
     * showContactsDialog builds, so it must be set before that dialog opens.
     */
    private List<TransferenciaContactoOutput> contactTransfers;
    /**
     * Rebuilt by setupAccountSpinners on each source selection, so the destination list never
     * offers the account currently chosen as source or the preset account.
     */
    private AccountSpinnerAdapter destinationAccountAdapter;
    /**
     * Built by setupSourceAccounts; updateSourcePanel reads its items by the source spinner's
     * position to title the source panel.
     */
    private AccountSpinnerAdapter sourceAccountAdapter;
    /**
     * Name-match result of the last VOP answer, parsed from its nameMatch code; UNKNOWN when the
     * answer carries no code, which handleMatch treats like VERIFICATION_NOT_POSSIBLE.
     */
    VopDialogHelper.MatchResult nameMatchType;
    /**
     * Outcome tag passed as the last argument of TransferenciasDO. The phone lookup, the COP
     * answer, the choose-name dialog, handleMatch and the VOP dialog listener each set it, so its
     * value reflects whichever of these ran last.
     */
    VopDialogHelper.VopOutcome vopResultType;
    /**
     * A new helper is created for each VOP answer that parses; onDestroyView dismisses its dialog
     * when showing and then drops the reference.
     */
    private VopDialogHelper vopVerifier;
    /**
     * Name the user brought in, from a contact pick or earlier entry. The COP answer compares it
     * with the bank's name to choose between filling the field and opening the choose-name dialog;
     * IBAN and phone edits empty it.
     */
    private String beneficiaryName;
    /**
     * Read from the arguments in onViewCreated. When present and marked as a client account, the
     * destination spinner is shown and preselected on its account number; setAccountMode also
     * revalidates its IBAN when reopening a detail.
     */
    protected DetalheTransferOutput transferDetail;
    /**
     * When true, setAccountMode disables the urgency and mode switches and the IBAN field,
     * revalidates the detail's IBAN and opens the moment panel; several enables elsewhere are
     * skipped for it.
     */
    protected boolean fromDetail;
    /**
     * Service code to preselect; setupServiceSpinner matches it, ignoring case, against each
     * service's code.
     */
    protected String serviceCode;
    /**
     * Saved with the account number in onSaveInstanceState under the keys onViewCreated reads.
     */
    protected String accountName;
    /**
     * Index 0 holds the placeholder and index i the description of service i-1, so a service
     * spinner position minus one indexes getListaServicosTransf(); buildTransfer relies on that
     * offset.
     */
    private String[] serviceDescriptions;

    /**
     * Bound to binding.firstInput in onTransactionInfoLoaded and null before it, which is why
     * onItemClick and onDestroyView check it before use.
     */
    protected MyEditText ibanField;
    /**
     * Bound to binding.thirdInput in onTransactionInfoLoaded; text typed here past a length
     * threshold sends a phone lookup through createPhoneWatcher.
     */
    protected MyEditText phoneField;

    /**
     * fourthPanel, bound in setupMomentPanel; updateSchedulePanel writes the schedule description
     * into its title, and collapsing it is one of the VOP triggers.
     */
    protected OperativePanelLayout momentPanel;
    /**
     * Looked up by id in setupOperativePanel; updateAccountPanel titles it with the chosen
     * destination account or the typed name.
     */
    protected OperativePanelLayout accountPanel;
    /**
     * Bound to thirdPanel in setupSchedulePanel; updateAmountPanel titles it with the formatted
     * amount.
     */
    protected OperativePanelLayout amountPanel;
    /**
     * Bound to fifthPanel in setupFeePanel; updateServicePanel titles it with the chosen service
     * description.
     */
    protected OperativePanelLayout servicePanel;
    /**
     * Bound to firstPanel in setupSourcePanel; it holds the source account, updateSourcePanel
     * titles it with the account subtype, and lockSourcePanel locks it when the account was
     * preset.
     */
    protected OperativePanelLayout schedulePanel;

    /**
     * Inflated in onCreateView; every view access goes through it, so methods that touch views
     * need onCreateView to have run first.
     */
    OperativeFormBinding2 binding;
    MyTimeText timeField;

    /**
     * True when the destination is picked from termSpinner among listed accounts, false when it is
     * typed as IBAN and name. setAccountMode and setupAccountSpinners set it; validation,
     * buildTransfer, resolveBeneficiary and the date defaults branch on it.
     */
    protected boolean hasAccountList = true;
    /**
     * Set from the type code in the account validation answer, or fixed to the listed-account type
     * when a destination is picked from termSpinner; UNKNOWN makes validateTransferData reject a
     * typed destination.
     */
    private TransferType transferType = TransferType.UNKNOWN;
    protected String urgencyFlag = "N";
    protected boolean normalSchedule = false;
    /**
     * Set by onUrgencyChanged for the immediate label. buildTransfer then takes the time from
     * formatTime when the date is today and marks a later date as deferredImmediate.
     */
    protected boolean immediateTransfer = false;
    /**
     * Bank name from the validation answer's SWIFT block via applySwiftInfo; passed into
     * TransferenciasDO.
     */
    private String bankName = null;
    /**
     * Empty until a SWIFT lookup or an account validation answer fills it. tryCallVop refuses
     * while it is empty, and onItemClick runs checkImmediateIban first for that reason.
     */
    protected String swiftCode = "";
    /**
     * The destination spinner's first selection callback only flips this to true and leaves the
     * panel title alone; later picks write the account subtype into the title.
     */
    private boolean firstSelectionDone = false;

    /**
     * One instance each, appended to the name field, and charFilter to both the feeInput and
     * reasonInput fields, in onTransactionInfoLoaded.
     */
    private InputFilter symbolFilter = new PortugueseSymbolFilter();
    private InputFilter charFilter = new PortugueseCharFilter();

    /**
     * IBAN text taken when the IBAN field loses focus, after StringUtils.strip and normalizeIban;
     * a non-empty value goes to loadProxyAccount.
     */
    protected String normalizedIban = "";

    private Boolean nameRetryArmed = Boolean.TRUE;
    private Integer nameRetryCount = 0;
    private List<AlertMessage> alertMessages = null;

    // Origin of the contacts request ("sms" when picking from the proxy lookup)
    String contactAction = "";

    /**
     * Lets handleNameDialog call the VOP service straight after a name choice. Contact picks and
     * chooseName's first option set it, resetRequestFlags clears it, and onContactsClick holds it
     * true only around its setupViews call.
     */
    private boolean autoVopAllowed = true;
    private boolean lookupRequested = true;
    /**
     * Set by onContactsClick; while it is false and no VOP call has been made, the IBAN field's
     * clear callback re-enables the name field.
     */
    private boolean hasIban = false;
    private boolean lookupInProgress = false;
    private boolean nameErrorActive = false;
    /**
     * Name text just before the current edit, captured by the name watcher's beforeTextChanged;
     * onTextChanged compares it with the new text to detect deletions and non-append edits.
     */
    private String previousName = "";
    private String contactId = "";
    private int previousNameLength = 0;
    /**
     * Whether searching by IBAN is allowed, taken from the counter answer's flag; lookupCop and
     * handleNameDialog set it true as well.
     */
    private boolean canSearch = false;
    /**
     * Origin tag passed to TransferenciasDO: proxy after a phone lookup, cops when the COP name
     * differs from the user's name; the counter error listener empties it.
     */
    private String lookupSource = "";
    /**
     * Shared by the name, IBAN and phone watchers. It becomes true on any non-empty text, and once
     * true the IBAN and phone watchers hide the result labels on every edit that changes the
     * length.
     */
    private boolean nameChanged = false;
    /**
     * Chosen by onProxyTypeSelected. With ptPrefix the phone field is seeded with PT on focus
     * instead of +351; ptOnlyMode keeps the labels visible when the IBAN clear button is pressed
     * after a phone lookup with a name present.
     */
    private boolean ptPrefix = false;
    private boolean ptOnlyMode = false;
    /**
     * Computed by buildTransfer: isToday when scheduleType is today, deferredImmediate when the
     * transfer is immediate but not for today.
     */
    private boolean isToday = false;
    private boolean deferredImmediate = false;
    private boolean proxyNameFound = false;
    /**
     * Once true, the beneficiary stays fixed: onTransactionInfoLoaded, the focus and clear handlers and
     * tryCallVop all check it.
     */
    private boolean vopAccepted = false;
    /**
     * True after a contact pick, or when the COP name differs from the user's name. The name
     * watcher then stops hiding the label on deletions, and a failed COP lookup restores
     * beneficiaryName into an emptied name field.
     */
    private boolean nameReplaced = false;
    private boolean copLookupFailed = false;
    /**
     * True while the name field holds, or is being asked about, the COP answer; the SWIFT answer
     * will not start VOP while it is set, and handleNameDialog skips its direct VOP call.
     */
    private boolean copInProgress = false;
    /**
     * Set by tryCallVop and callVopService before the request goes out, cleared by its answer or
     * error. tryCallVop refuses while it is set, and submitPeriod stops the confirm.
     */
    private boolean vopInProgress = false;
    /**
     * True when the typed name differs from the COP name. A phone-lookup result and an unchanged
     * COP name block VOP unless it is set, and the Enter-key trigger needs it.
     */
    private boolean nameEdited = false;
    /**
     * Blocks another VOP request until the IBAN watcher, a differing name edit, a COP answer or a
     * VOP error clears it.
     */
    private boolean vopCalled = false;
    /**
     * IBAN last sent to COP. An unchanged value does not start a second lookup; IBAN edits that
     * change the length empty it, so the same IBAN typed again is looked up again.
     */
    private String lastIban = "";
    /**
     * Name as the user typed it; handleMatch shows it in the VOP result dialog beside the bank's
     * matched name.
     */
    private String enteredName = "";
    /**
     * onItemClick stores the picked id here when it skips COP, and that value is then the IBAN
     * passed to the SWIFT check or to tryCallVop.
     */
    private String contactName = "";
    /**
     * Holder name from the last COP answer, emptied on COP errors. A name equal to it, ignoring
     * case and outer spaces, counts as not edited and keeps VOP blocked.
     */
    private String copName = "";
    private String matchedName = "";
    private String selectedName = "";
    /**
     * Held true for the whole of onItemClick and cleared at its end.
     */
    private boolean suppressTextChange = false;
    /**
     * While true, hideProgressOverlay calls are skipped.
     */
    private boolean suppressDismiss = false;
    /**
     * Set true when the phone lookup returned a holder name. The IBAN is then taken from rawIban,
     * because the field shows the masked form, and VOP waits until the user edits the name.
     */
    private boolean fromPhoneLookup = false;

    /**
     * Activity-result launchers must be registered before the fragment is created, which is why
     * they are final and set in the constructor.
     */
    private final ActivityResultLauncher<Intent> phonePickerLauncher;
    private final ActivityResultLauncher<Intent> smsPickerLauncher;
    private final ActivityResultLauncher<Intent> transferResultLauncher;

    /**
     * Masked and grouped IBAN from formatIban, shown in the field after a phone lookup and written
     * back by the account validation answer for the listed-account type.
     */
    private String formattedIban;
    /**
     * Unmasked IBAN from the phone lookup. It is used for account validation, SWIFT and VOP, and
     * as the destination IBAN whenever the phone switch is on and it is non-empty.
     */
    private String rawIban;
    /**
     * Result of the last submitPeriod run: TRUE only after every check passed and the confirmation
     * was launched.
     */
    Boolean validationPassed;
    /**
     * Time of the last handled ACTION_DOWN, for the 400 ms repeat guard in onTouch.
     */
    private long lastTouchTime;


    /**
     * Stores the bundle both as the fragment's arguments, which the framework keeps across
     * recreation, and in the base class's extras.
     */
    public static TransferFormFragment newInstance(Bundle args) {
        TransferFormFragment fragment = new TransferFormFragment();
        fragment.setArguments(args);
        fragment.extras = args;
        return fragment;
    }

    public TransferFormFragment() {
        // phonePickerLauncher's result goes to onPhonePicked and readGeneralPhone,
        // smsPickerLauncher's to onSmsPicked and readContactPhone, and the confirmation screen's
        // to onTransferResult.
        phonePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPhonePicked(result));
        smsPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSmsPicked(result));
        transferResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTransferResult(result));
        formattedIban = "";
        rawIban = "";
        validationPassed = Boolean.FALSE;
        lastTouchTime = 0L;
        // The screen tag also labels every network request sent here, so onDestroyView can cancel
        // them all by it.
        setScreenTag(TransferFormFragment.class.getSimpleName());
        titleResId = 2131690752;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // resetFields runs right after inflation, so each new view starts with VOP state cleared
        // and the name, IBAN, clear button and phone switch enabled.
        binding = (OperativeFormBinding2) DataBindingUtil.inflate(inflater, 2131493010, container, false);
        resetFields();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTransactionInfoLoaded() {

        // Returning here keeps a locked beneficiary as it is: none of the filters, listeners or
        // enables below are reapplied when the info loads again after a VOP result.
        if (vopAccepted) {
            Log.i("VOP_FLOW", ">>> isVopAccepted changed to FALSE here <<<");
            Log.i("VOP_FLOW", "onTransactionInfoLoaded() → Skipped re-enabling fields (VOP already accepted)");
            return;
        }

        // phoneField and ibanField must be bound here, before attachWatchers and the IBAN
        // listeners further down use them.
        phoneField = binding.thirdInput;
        phoneField.setOnFocusChangeListener(createPhoneFocusListener());

        ibanField = binding.firstInput;
        // This AllCaps array is copied a few lines down into a longer one that adds
        // UpperCaseAlnumFilter, so both filters end up installed.
        ibanField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // super.onTransactionInfoLoaded runs after the name focus and touch listeners are set;
        // refreshPanels then builds the source spinner, which setupAccountSpinners reads later.
        setupNameFocus();
        binding.scrollContainer.setOnTouchListener(this::onTouch);
        super.onTransactionInfoLoaded();
        refreshPanels();

        MyEditText nameField = binding.secondInput;

        // Nome do Beneficiário
        InputFilter[] oldNameFilters = nameField.getFilters();
        // Each field keeps its own filters and gains one more: the old array is copied into one a
        // slot longer and the new filter goes in the last index, e.g. two filters become three
        // with the new one at index 2.
        InputFilter[] nameFilters = new InputFilter[oldNameFilters.length + 1];
        System.arraycopy(oldNameFilters, 0, nameFilters, 0, oldNameFilters.length);
        nameFilters[oldNameFilters.length] = symbolFilter;
        nameField.setFilters(nameFilters);
        nameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        InputFilter[] oldIbanFilters = ibanField.getFilters();
        InputFilter[] ibanFilters = new InputFilter[oldIbanFilters.length + 1];
        System.arraycopy(oldIbanFilters, 0, ibanFilters, 0, oldIbanFilters.length);
        ibanFilters[oldIbanFilters.length] = new UpperCaseAlnumFilter();
        ibanField.setFilters(ibanFilters);
        ibanField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Needs phoneField and ibanField bound above; it adds one watcher each to the phone, IBAN
        // and name fields.
        attachWatchers(nameField);

        TextView noteField = binding.noteInput;
        InputFilter[] oldNoteFilters = noteField.getFilters();
        InputFilter[] noteFilters = new InputFilter[oldNoteFilters.length + 1];
        System.arraycopy(oldNoteFilters, 0, noteFilters, 0, oldNoteFilters.length);
        noteFilters[oldNoteFilters.length] = new UpperAlnumFilter();
        noteField.setFilters(noteFilters);
        // Unlike the other fields, the note field also asks the keyboard for capitals.
        noteField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        TextView feeField = binding.feeInput;
        InputFilter[] oldFeeFilters = feeField.getFilters();
        InputFilter[] feeFilters = new InputFilter[oldFeeFilters.length + 1];
        System.arraycopy(oldFeeFilters, 0, feeFilters, 0, oldFeeFilters.length);
        feeFilters[oldFeeFilters.length] = charFilter;
        feeField.setFilters(feeFilters);
        feeField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        TextView reasonField = binding.reasonInput;
        InputFilter[] oldReasonFilters = reasonField.getFilters();
        InputFilter[] reasonFilters = new InputFilter[oldReasonFilters.length + 1];
        System.arraycopy(oldReasonFilters, 0, reasonFilters, 0, oldReasonFilters.length);
        reasonFilters[oldReasonFilters.length] = charFilter;
        reasonField.setFilters(reasonFilters);
        reasonField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // setupAccountSpinners reads transferInfo's account lists, and setupAmountField reads its
        // service list, so these run only after the info arrived.
        setupAccountSpinners();
        setupNifCheckListener();
        binding.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onUrgencyChanged(buttonView, isChecked));
        // Urgency stays disabled when the info does not allow urgent transfers; the SWIFT answer
        // can enable it later.
        if (!transferInfo.isUrgente()) {
            binding.enableSwitch.setEnabled(false);
        }
        setupIbanFocus();
        setupIbanWatcher();
        setupProxyButton();
        setupFields();
        setupAmountField();

        // onViewCreated disabled these panels and confirm until the transaction info arrived; they
        // are enabled here.
        momentPanel.setEnabled(true);
        accountPanel.setEnabled(true);
        amountPanel.setEnabled(true);
        schedulePanel.setEnabled(true);
        servicePanel.setEnabled(true);
        View confirm = binding.submitButton;
        confirm.setEnabled(true);
        confirm.setOnClickListener(v -> onConfirmClick(v));

        // Without a preset account the source panel opens; with one, the account panel opens
        // unless a detail is being reopened.
        if (!isScheduled) {
            setSchedulePanelState(true);
        } else {
            setPanelExpanded(!fromDetail);
        }
        // While an account validation answer is being applied, suppressDismiss stays true and the
        // loader is kept up.
        if (!suppressDismiss) {
            hideProgressOverlay();
        }
        Log.i("VOP_FLOW", "==== dismiss 718");
    }

    @Override
    protected void onTransactionInfoFailed() {
        // When the info request fails, the contact list is fetched instead; its error listener
        // tags a retry with the CONTACT_DETAILS action, which onTitleUpdated maps to setupViews.
        ServiceRequests.fetchPlainEndpoint(createContactsListener(), createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS"), getScreenTag());
    }

    /**
     * Sets up the form from the arguments and asks for the transaction info. Confirm stays
     * disabled until onTransactionInfoLoaded enables it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A host that is not a BaseActivity throws ClassCastException here, which is swallowed, so
        // the form still works without permission callbacks.
        try {
            ((BaseActivity) requireActivity()).permissionListener = this;
        } catch (ClassCastException e) {
            // host activity does not take the listener
        }
        // Runs only with an activity and a view, because it reads arguments and looks views up by
        // id.
        if (getActivity() != null && getView() != null) {
            PrefsStore.setWhatsNewFlag("false");
            // Clears autoVopAllowed, hasIban and the other request flags before anything is
            // requested.
            resetRequestFlags();
            showProgressOverlay();
            Log.i("VOP_FLOW", "==== showloading  4");
            // accountNumber takes EXTRA_ACCOUNT and isScheduled becomes true when it is non-empty,
            // so a preset source account makes the form scheduled; an empty default gives false.
            isScheduled = !TextUtils.isEmpty(accountNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", ""));
            accountName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            transferDetail = (DetalheTransferOutput) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            // Each of these binds one panel and disables it until onTransactionInfoLoaded enables
            // it.
            setupSourcePanel();
            setupMomentPanel();
            setupOperativePanel();
            setupSchedulePanel();
            setupFeePanel();
            MyTextView title = (MyTextView) getView().findViewById(2131296605);
            titleView = title;
            if (title != null) {
                title.setText(getString(2131690813));
            }
            binding.submitButton.setEnabled(false);
            requestTransactionInfo(TransactionType2.TRANSFERENCIA);
            // Installs the Done/Enter handler on the name field.
            setupEditorAction();
        }
    }

    /**
     * Action strings match the ones passed to createErrorListener. Unknown actions are only
     * logged.
     */
    @Override
    public void onTitleUpdated(String requestAction) {
        if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            requestTransactionInfo(TransactionType2.TRANSFERENCIA);
        } else if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF")) {
            showProgressOverlay();
            // Replays the IBAN focus-lost path with a null view, which normalizes the field and
            // sends it for account validation again.
            createIbanFocusListener().onFocusChange(null, false);
        } else if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS")) {
            setupViews();
        } else if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_DATE")) {
            // Both period-validation retries run requestValidation with the retry flag set.
            requestValidation(true);
        } else if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_NUMBER")) {
            requestValidation(true);
        } else {
            AppLog.debug(screenTag, "Unexpected retry request: " + requestAction);
        }
    }

    ///-------------------------------------------------------------PRESENTATION-----------------------------------------------


    //-----------------------------------PERIODICS-----------------------------

    @Override
    protected void setPeriodControlsEnabled(boolean isChecked) {
        // isChecked true is one-off mode: period controls hide and scheduleType becomes today, or
        // for a typed non-NIF destination today or scheduled by transferInfo.isHoje(). false is
        // recurring: scheduleType comes from the days-of-week spinner position and the period must
        // be validated again.
        setupDateField();
        if (!isChecked) {
            // The spinner position indexes ScheduleType.values() directly, so the spinner's order
            // must match the enum's.
            scheduleType = ScheduleType.values()[((Spinner) requireView().findViewById(R.id.spinnerDaysOfWeek)).getSelectedItemPosition()];
            valuesLoaded = false;
            fieldsActive = true;
        } else {
            fieldsActive = false;
            // A typed destination that is not a valid NIF gets today only when the info allows it;
            // listed accounts and NIF values take today in this branch.
            if (!AppUtils.isValidNif(ibanField.getText().toString()) && !hasAccountList) {
                scheduleType = transferInfo.isHoje() ? ScheduleType.SCHEDULE_TYPE_TODAY : ScheduleType.SCHEDULE_TYPE_SCHEDULED;
            } else {
                scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            }
        }

        requireView().findViewById(R.id.rdgPeriodicity).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.spinnerDaysOfWeek).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.editTextMonthDay1).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        TextView periodicLabel = (TextView) requireView().findViewById(R.id.txtSummary);
        // The summary shows only in recurring mode and when it has text.
        periodicLabel.setVisibility(isChecked || TextUtils.isEmpty(periodicLabel.getText().toString()) ? View.GONE : View.VISIBLE);

        // With the urgency switch on and labelled Imediata?, one-off mode shows the single-date
        // layout and recurring mode hides the date and its companion view.
        if (binding.enableSwitch.isChecked() && binding.switchLabel.getText().equals("Imediata?")) {
            if (isChecked) {
                showSingleDateMode();
            } else {
                requireView().findViewById(R.id.transf_agendamento_date).setVisibility(View.GONE);
                requireView().findViewById(2131296578).setVisibility(View.GONE);
            }
        }
        // Periodicity fields follow the inverse of isChecked, and the date label text swaps with
        // it.
        updatePeriodicityFields(!isChecked, ((MySpinner) requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner)).getSelectedItemPosition());
        ((TextView) requireView().findViewById(R.id.txtDate)).setText(isChecked ? 2131690760 : 2131690759);
    }

    /**
     * Confirm path. After a VOP attempt, checks run in a fixed order: source account, destination,
     * period, amount, beneficiary fields. The first failing group opens its panel, shows its
     * messages, sets validationPassed FALSE and stops the confirm.
     */
    @Override
    protected void submitPeriod() {

        // Clearing focus fires focus-loss listeners first, so leaving the name field can already
        // start VOP through onNameFocusChanged before the checks below.
        hideKeyboard();

        // After a phone lookup the field holds the masked IBAN, so rawIban is used instead.
        String iban = fromPhoneLookup ? rawIban : binding.firstInput.getText().toString();
        String name = binding.secondInput.getText().toString();

        if (!fromPhoneLookup) {
            tryCallVop(VopTrigger.CONFIRM_BUTTON, iban, name);
        }

        // A VOP request started here or by an earlier trigger halts the confirm; the user confirms
        // again once the result is in.
        if (vopInProgress) {
            validationPassed = Boolean.FALSE;
            return;
        }
        List<String> accountErrors = validateSourceAccount();
        // Source errors open the source panel (schedulePanel) and pass false for the other four
        // panels.
        if (!accountErrors.isEmpty()) {
            setSchedulePanelState(true);
            setPanelExpanded(false);
            collapseMomentPanel();
            setAmountPanel(false);
            setServicePanel(false);
            AppUtils.showMessages(getActivity(), accountErrors);
            validationPassed = Boolean.FALSE;
            return;
        }
        // Destination errors open the account panel.
        List<String> destinationErrors = validateTransferData();
        if (!destinationErrors.isEmpty()) {
            setSchedulePanelState(false);
            setPanelExpanded(true);
            collapseMomentPanel();
            setAmountPanel(false);
            setServicePanel(false);
            AppUtils.showMessages(getActivity(), destinationErrors);
            validationPassed = Boolean.FALSE;
            return;
        }
        List<String> errors = collectPeriodErrors(false);
        // A recurring period that passes the local check but is not validated yet is checked again
        // with collectPeriodErrors(true), and the confirm stops. valuesLoaded must become true
        // before a later press can get past this point.
        if (errors.isEmpty() && isRecurring() && !valuesLoaded) {
            fieldsActive = true;
            showProgressOverlay();
            List<String> periodErrors = collectPeriodErrors(true);
            AppUtils.showMessages(getActivity(), periodErrors);
            validationPassed = Boolean.FALSE;
            return;
        }
        // Locally detected period errors open the moment panel.
        if (!errors.isEmpty()) {
            AppUtils.showMessages(getActivity(), errors);
            momentPanel.expandIfCollapsed();
            validationPassed = Boolean.FALSE;
            return;
        }
        // Amount errors open the amount panel and mark the source spinner too when the balance is
        // short.
        List<String> amountErrors = validateAmount();
        if (amountErrors.size() > 0) {
            setSchedulePanelState(false);
            setPanelExpanded(false);
            collapseMomentPanel();
            setAmountPanel(true);
            setServicePanel(false);
            AppUtils.showMessages(getActivity(), amountErrors);
            validationPassed = Boolean.FALSE;
            return;
        }
        //-------------------------Beneficiario--------------------------------
        List<String> beneficiaryErrors = validateBeneficiary();
        if (!beneficiaryErrors.isEmpty()) {
            setSchedulePanelState(false);
            setPanelExpanded(false);
            collapseMomentPanel();
            setAmountPanel(false);
            setServicePanel(true);
            AppUtils.showMessages(getActivity(), beneficiaryErrors);
            validationPassed = Boolean.FALSE;
            return;
        }
        // Set TRUE only after every group passed, right before launching the confirmation.
        validationPassed = Boolean.TRUE;
        launchConfirmation();
    }

    @Override
    protected DateListener createDatePickerListener() {
        // Any picked date revalidates the period without the retry flag, unless the fragment is
        // gone.
        return calendar -> onDatePicked(calendar);
    }

    private void onDatePicked(Calendar calendar) {
        if (AppUtils.isFragmentAlive(this)) {
            requestValidation(false);
        }
    }

    @Override
    protected ScheduleType[] getScheduleTypes() {
        // Only monthly, quarterly, biannual and annual recurrences are offered.
        return new ScheduleType[]{ScheduleType.SCHEDULE_TYPE_MONTHLY, ScheduleType.SCHEDULE_TYPE_QUARTERLY, ScheduleType.SCHEDULE_TYPE_BIANNUAL, ScheduleType.SCHEDULE_TYPE_ANNUAL};
    }

    @Override
    protected void onPeriodChanged() {
        // A one-off immediate transfer takes its amount hint from the source spinner; scheduled or
        // recurring ones use transferInfo's global limits, the same split validateAmount uses.
        MySpinner sourceSpinner = binding.accountSpinner;
        if (!isRecurring() && !isScheduledTransaction()) {
            binding.amountInput.updateSpinnerHint(sourceSpinner, isScheduledTransaction());
        } else {
            binding.amountInput.setAmountRange(transferInfo.getValorMaximoTransf(), transferInfo.getValorMinimoTransf());
        }
    }

    /**
     * These callbacks of the state listener need no action on this screen.
     */
    @Override
    public void onInit() {
    }

    @Override
    public void onRefresh2() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onTimeout() {
        Log.d("", "");
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Contact picked from the agenda dialog: id is the IBAN and name the holder. Earlier VOP state
     * is reset and both fields are filled, then either COP runs (PT50 IBAN not looked up yet) or
     * contact labels show and SWIFT or VOP is tried directly.
     */
    @Override
    public void onItemClick(String id, String name) {

        Log.i("VOP_FLOW", "== onContactSelected from Agenda ==");
        // Keeps the IBAN watcher from starting its own lookup while setText below fills the field;
        // cleared at the end of this method.
        suppressTextChange = true;

        // nameReplaced keeps the name watcher from hiding labels while the old name is replaced;
        // the other flags drop earlier COP and VOP state.
        nameReplaced = true;
        copInProgress = false;
        nameEdited = false;
        vopCalled = false;

        binding.firstInput.getText().clear();
        binding.secondInput.getText().clear();
        binding.firstLabel.setText("");
        binding.secondLabel.setText("");
        Log.i("VOP_FLOW", "GONE LABELS NIF 3");

        if (ibanField != null) {

            ibanField.setText(id);
            ibanField.requestFocus();

            contactId = id;

            MyEditText nomeBeneficiario = binding.secondInput;
            beneficiaryName = name;

            previousName = name;

            if (!isNameShort(name)) {
                capitalizeWords(name, nomeBeneficiario);
            }

            if (!TextUtils.isEmpty(id)) {

                // copInProgress was cleared above, so this reduces to a PT50 IBAN that differs
                // from lastIban.
                if (isPortugueseIban(id) && !id.equals(lastIban) && !copInProgress) {
                    lookupCop(id);
                } else {

                    // A non-PT50 IBAN, or the same one again, skips COP: the contact's labels show
                    // and the name goes in as picked.
                    autoVopAllowed = true;
                    contactName = id;
                    Log.d(screenTag, "\n\n ==============================\n pode pesquisar" + canSearch);
                    binding.firstLabel.setVisibility(View.VISIBLE);
                    binding.secondLabel.setVisibility(View.VISIBLE);

                    binding.firstLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
                    binding.firstLabel.setText(getString(2131690523));

                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
                    binding.secondInput.setText(name);
                    Log.i("VOP_FLOW", "VISIBLE LABELS NIF 1");

                    Log.d("VOP_FLOW", "\n\n ==============CONTACTO SELECIONADO E ESTRANGEIRO================\n" + canSearch);

                    // With no SWIFT code tryCallVop would refuse, so SWIFT is fetched first and
                    // its answer tries VOP with SWIFT_SUCCESS.
                    if (TextUtils.isEmpty(swiftCode)) {
                        Log.i("VOP_FLOW", "SWIFT 2");
                        checkImmediateIban(contactName);

                    } else {
                        tryCallVop(VopTrigger.AGENDA, contactName, name);
                    }
                }
            }
            beneficiaryName = name;
            // Moves focus from IBAN to name; losing IBAN focus runs onIbanFocusChanged, which
            // sends the IBAN for account validation.
            onContactNumber(id, nomeBeneficiario);
        }

        dismissDialog();

        suppressTextChange = false;

    }


    @Override
    public void onDataLoaded() {
        // Opens the phone picker only when the shared flag equals enabled; Objects.equals also
        // covers a null flag.
        if (Objects.equals(PrefsStore.contactPickerFlag, "enabled")) {
            launchPhonePicker();
        }
    }
    //-------------------Setup helper methods ----------------

    private void setupOperativePanel() {
        // Collapsing this panel refreshes the other four panel titles and expanding refreshes its
        // own; every panel setup below follows the same pattern.
        OperativePanelLayout layout = (OperativePanelLayout) getView().findViewById(2131297027);
        accountPanel = layout;
        if (layout != null) {
            layout.setEnabled(false);
            accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
                @Override
                public void onCollapse(View panel, View content) {
                    updateAmountPanel();
                    updateSourcePanel();
                    updateServicePanel();
                    updateSchedulePanel();
                }

                @Override
                public void onExpand(View panel, View content) {
                    updateAccountPanel();
                }
            });
        }
    }

    /**
     * Returns null for a null field. The watcher enforces the 70-character limit, hides the name's
     * result label on clear or deletion, and after each edit decides whether the name still equals
     * the COP answer.
     */
    private TextWatcher createNameWatcher(MyEditText field) {
        return field != null ? new TextWatcher() {

            private String oldValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before this edit, so onTextChanged can compare old and new.
                previousName = s.toString();
                previousNameLength = previousName.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String currentName = s.toString();

                // Over 70 characters sets the error and error color; otherwise both reset.
                // checkNameLength repeats the same test right after.
                if (currentName.length() > 70) {
                    setNameError(true, true, 2131099678);
                    nameChanged = true;
                } else {
                    binding.secondInput.setError(null);
                    binding.secondInput.setTextColor(ResourcesCompat.getColor(getResources(), 2131099669, null));
                }

                checkNameLength(currentName);

                // A cleared field, or an edit that is not an append, resets nameChanged: "Ana" to
                // "Anab" keeps it, "Ana" to "Ama" resets it.
                if (TextUtils.isEmpty(currentName) || !currentName.startsWith(previousName)) {
                    nameChanged = false;
                }

                if (field.getClearButtonPressed()) {
                    binding.secondLabel.setVisibility(View.GONE);
                }

                // Any non-empty text sets it again, so after this line nameChanged is true exactly
                // when the field has text.
                if (!TextUtils.isEmpty(currentName) && !nameChanged) {
                    nameChanged = true;
                    oldValue = field.getText().toString();
                }

                // A deletion (old text longer than new) hides the label, unless the name came from
                // a contact pick or COP.
                if (nameChanged && previousName.length() > currentName.length() && !nameReplaced) {
                    binding.secondLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compared trimmed and ignoring case, so typing "ana silva " after COP returned
                // "ANA SILVA" counts as unedited and keeps VOP blocked.
                String currentNameA = s.toString().trim();
                if (!TextUtils.isEmpty(currentNameA)) {

                    if (copName != null && !currentNameA.equalsIgnoreCase(copName.trim())) {
                        Log.i("VOP_FLOW", " ==== A ESCREVER O NOME");
                        nameEdited = true;
                        // A real edit reopens VOP: copInProgress and vopCalled clear, and
                        // enteredName keeps the typed text for the result dialog.
                        copInProgress = false;
                        vopCalled = false;
                        enteredName = currentNameA;
                    } else {
                        Log.i("VOP_FLOW", " ==== NOME IGUAAL AO DO COP");
                        nameEdited = false;
                    }

                    // After a phone lookup with the phone switch on, a name edit with no SWIFT yet
                    // fetches it for rawIban, and that answer can then start VOP.
                    if (fromPhoneLookup && binding.secondSwitch.isChecked() && TextUtils.isEmpty(swiftCode)) {
                        checkImmediateIban(rawIban);
                    }
                }
            }
        } : null;
    }

    /**
     * Sets the error mark and the text color together.
     */
    private void setNameError(boolean active, boolean error, int color) {
        nameErrorActive = active;
        binding.secondInput.setError(error);
        binding.secondInput.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
    }

    /**
     * Same 70-character rule as the watcher: 71 characters sets the error and nameChanged, 70
     * clears the error.
     */
    private void checkNameLength(String name) {

        if (name.length() > 70) {
            setNameError(true, true, 2131099678);
            nameChanged = true;

        } else {
            binding.secondInput.setError(null);
            binding.secondInput.setTextColor(ResourcesCompat.getColor(getResources(), 2131099669, null));
        }
    }

    private void setupNameFocus() {
        binding.secondInput.setOnFocusChangeListener((view, hasFocus) -> onNameFocusChanged(view, hasFocus));
    }

    /**
     * Leaving the name field with text and a PT50 IBAN asks for VOP; tryCallVop decides whether it
     * really runs.
     */
    private void onNameFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            String name = binding.secondInput.getText().toString().trim();

            String iban;
            if (fromPhoneLookup) {
                iban = rawIban;
            } else {
                iban = binding.firstInput.getText().toString();
            }

            if (!TextUtils.isEmpty(name) && isPortugueseIban(iban)) {
                tryCallVop(VopTrigger.IBAN_NOME_FILLED, iban, name);
            }
        }
    }

    /**
     * Handles IME Done or an Enter key-down; anything else returns false so default handling
     * continues. Done/Enter is consumed even when no VOP is tried.
     */
    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }

        // Conta normal → usa o campo IBAN
        // Conta conectada a telefone → usa rawIban
        String ibanParaVop = fromPhoneLookup ? rawIban : binding.firstInput.getText().toString();

        String nome = binding.secondInput.getText().toString();

        // From the keyboard, only an edited name triggers VOP.
        if (nameEdited) {
            tryCallVop(VopTrigger.ENTER_NAME, ibanParaVop, nome);
        }
        return true;
    }

    private void setupEditorAction() {

        binding.secondInput.setOnEditorActionListener((view, actionId, event) -> onNameEditorAction(view, actionId, event));

    }

    /**
     * fifthPanel becomes servicePanel, starts disabled, and refreshes titles like the other
     * panels.
     */
    private void setupFeePanel() {
        servicePanel = binding.fifthPanel;
        servicePanel.setEnabled(false);
        servicePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View panel, View content) {
                updateAccountPanel();
                updateAmountPanel();
                updateSourcePanel();
                updateSchedulePanel();
            }

            @Override
            public void onExpand(View panel, View content) {
                updateServicePanel();
            }
        });

    }

    /**
     * phoneField and ibanField must already be bound by onTransactionInfoLoaded; each field gets
     * its own watcher instance.
     */
    private void attachWatchers(MyEditText nameField) {
        MyEditText phoneField = this.phoneField;
        phoneField.addTextChangedListener(createPhoneWatcher(phoneField));
        MyEditText ibanField = this.ibanField;
        ibanField.addTextChangedListener(createIbanWatcher(ibanField));
        nameField.addTextChangedListener(createNameWatcher(nameField));
    }

    /**
     * Returns null for a null field. onTextChanged hides result labels and forgets the looked-up
     * name and lastIban on edits; afterTextChanged resets VOP flags and starts COP and SWIFT for a
     * new PT50 IBAN.
     */
    private TextWatcher createIbanWatcher(MyEditText field) {
        return field != null ? new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppLog.debug(getScreenTag(), "\n\n---- CHAR " + s + " START" + start + "before:" + count + "COUNT" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLog.debug(getScreenTag(), "\n\n^^^^^^ START" + start + "before:" + before + "COUNT" + count);
                String currentIban = s.toString();
                // nameChanged is shared with the name and phone watchers; here an empty IBAN
                // resets it and any text sets it.
                if (TextUtils.isEmpty(currentIban)) {
                    nameChanged = false;
                    beneficiaryName = "";
                }
                if (!TextUtils.isEmpty(currentIban) && !nameChanged) {
                    nameChanged = true;
                }
                // before is the replaced length, so typing one character onto "PT5" (before 0,
                // length 4) hides labels and empties lastIban; setText of a same-length
                // 25-character value (before 25, length 25) keeps lastIban.
                if (nameChanged && currentIban.length() != before) {
                    binding.firstLabel.setVisibility(View.GONE);
                    binding.secondLabel.setVisibility(View.GONE);
                    beneficiaryName = "";
                    lastIban = "";
                }
                // Clear button: after a phone lookup in PT-only mode with a name present the
                // labels stay visible, otherwise they hide; the phone status label resets either
                // way.
                if (field.getClearButtonPressed()) {
                    if (fromPhoneLookup && ptOnlyMode && !TextUtils.isEmpty(binding.secondInput.getText())) {
                        binding.firstLabel.setVisibility(View.VISIBLE);
                        binding.secondLabel.setVisibility(View.VISIBLE);
                    } else {
                        binding.firstLabel.setVisibility(View.GONE);
                        binding.secondLabel.setVisibility(View.GONE);
                    }
                    beneficiaryName = "";
                    lastIban = "";
                    binding.thirdLabel.setText(getString(2131690428));
                    binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // onItemClick sets this flag while it fills the field. It then starts the
                // COP lookup itself, and this watcher does not start a second one.
                if (suppressTextChange) {
                    Log.i("VOP_FLOW", "afterTextChanged suppressed temporarily");
                    return;
                }
                // Every unsuppressed edit reopens the VOP cycle for the new text.
                String currentIbanA = editable.toString().trim();

                vopCalled = false;
                nameReplaced = false;
                copInProgress = false;
                nameEdited = false;

                // With the phone switch off, a new PT50 IBAN gets both lookups; lastIban is set
                // first, so a later unchanged callback for the same text does not repeat them.
                if (isPortugueseIban(currentIbanA) && !currentIbanA.equals(lastIban) && !copInProgress && !binding.secondSwitch.isChecked()) {

                    lastIban = currentIbanA;
                    Log.i("VOP_FLOW", "==== swift 2 - 828");
                    checkImmediateIban(lastIban);
                    lookupCop(currentIbanA);

                } else if (isPortugueseIban(currentIbanA) && !currentIbanA.equals(lastIban) && !copInProgress && binding.secondSwitch.isChecked() && !currentIbanA.contains("XXX")) {
                    lastIban = currentIbanA;
                    Log.i("VOP_FLOW", "==== swift 2 - 828");
                    checkImmediateIban(lastIban);
                    lookupCop(currentIbanA);

                }

            }
        } : null;
    }

    private void setupIbanFocus() {
        ibanField.setOnFocusChangeListener(createIbanFocusListener());
    }

    /**
     * Focus lost: the IBAN is stripped, a 21-character number starting with a digit gets PT50, and
     * a non-empty result goes to account validation; empty hides the message row. Focus gained
     * with IBAN and name filled tries VOP, with a PT50 or foreign trigger.
     */
    private void onIbanFocusChanged(View view, boolean hasFocus) {

        if (vopAccepted) {
            Log.i("VOP_FLOW", "Focus change ignored: VOP already accepted.");
            return;
        }

        if (!hasFocus) {
            normalizedIban = StringUtils.strip(ibanField.getText().toString());
            normalizedIban = normalizeIban(normalizedIban);

            if (!TextUtils.isEmpty(normalizedIban)) {
                loadProxyAccount(normalizedIban);

            } else {
                hideVopLabels();
            }

        } else {
            String iban = ibanField.getText().toString();
            if (TextUtils.isEmpty(iban)) {
                // validateTransferData needs requestInProgress, which the validation answer sets;
                // an emptied field drops it so confirm fails until the IBAN is validated again.
                requestInProgress = false;
                hideVopLabels();
            }

            String nomeDigitado = binding.secondInput.getText().toString();

            if (isPortugueseIban(iban) && !TextUtils.isEmpty(nomeDigitado)) {
                Log.i("VOP_FLOW", "LOST FOCUS on FIELD IBAN");
                tryCallVop(VopTrigger.IBAN_FOCUS, iban, nomeDigitado);
            }

            if (!TextUtils.isEmpty(iban) && !isPortugueseIban(iban) && !TextUtils.isEmpty(nomeDigitado)) {
                Log.i("VOP_FLOW", "LOST FOCUS ON FIELD WITH FOREIGN IBAN");
                tryCallVop(VopTrigger.FOREIGN_IBAN, iban, nomeDigitado);
            }
        }
    }

    private View.OnFocusChangeListener createIbanFocusListener() {
        return (view, hasFocus) -> onIbanFocusChanged(view, hasFocus);
    }

    private View.OnFocusChangeListener createPhoneFocusListener() {
        return (view, hasFocus) -> onPhoneFocusChanged(view, hasFocus);
    }

    /**
     * On focus gain, seeds the missing prefix: PT in the PT modes, +351 otherwise. "+351" alone is
     * 4 characters, under the watcher's 13, so seeding sends no lookup.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        String phone = binding.thirdInput.getText().toString();
        if (hasFocus) {
            if (ptPrefix) {
                if (!phone.startsWith("PT")) {
                    binding.thirdInput.setText("PT");
                }
            } else if (!phone.startsWith("+351")) {
                binding.thirdInput.setText("+351");
            }
        }
    }

    /**
     * Reads the checked radio: the first option writes name1, the user's name, and allows auto
     * VOP; the second writes name2, the COP name; nothing checked returns empty. Writing the field
     * runs the name watcher.
     */
    private String chooseName(Dialog dialog, String name1, String name2) {
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(2131297153);
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        String name;
        if (radioButton == radioGroup.findViewById(2131297155)) {
            binding.secondInput.setText(name1);
            autoVopAllowed = true;
            name = name1;
        } else if (radioButton == radioGroup.findViewById(2131297160)) {
            binding.secondInput.setText(name2);
            name = name2;
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Returns null for a null field. Phone edits clear the name and IBAN from the previous lookup;
     * afterTextChanged sends lookupPhone once the length is in range, and each further keystroke
     * in range sends another.
     */
    private TextWatcher createPhoneWatcher(MyEditText field) {
        return field != null ? new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                AppLog.debug(getScreenTag(), "\n\n---- CHAR " + s + " START" + start + "before:" + count + "COUNT" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLog.debug(getScreenTag(), "\n\n^^^^^^ START" + start + "before:" + before + "COUNT" + count);
                String phone = s.toString();
                if (TextUtils.isEmpty(phone)) {
                    nameChanged = false;
                    beneficiaryName = "";
                }
                if (!TextUtils.isEmpty(phone) && !nameChanged) {
                    nameChanged = true;
                }
                // before is the replaced length; typing one character gives before 0, so any
                // non-empty text clears both fields and the labels.
                if (nameChanged && phone.length() != before) {
                    binding.firstLabel.setVisibility(View.GONE);
                    binding.secondLabel.setVisibility(View.GONE);
                    beneficiaryName = "";
                    binding.secondInput.getText().clear();
                    binding.firstInput.getText().clear();
                }
                if (field.getClearButtonPressed()) {
                    binding.firstLabel.setVisibility(View.GONE);
                    binding.secondLabel.setVisibility(View.GONE);
                    beneficiaryName = "";
                    binding.thirdLabel.setText(getString(2131690428));
                    binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String phone = editable.toString();
                // Ranges: +351 prefix 13 to 17 characters, PT prefix 11 to 17, anything else over
                // 8. "+351912345678" is 13 and is looked up; "91234567" is 8 and is not.
                if (phone.startsWith("+351")) {
                    if (phone.length() > 12 && phone.length() < 18) {
                        lookupPhone(phone);
                    }
                } else if (phone.startsWith("PT")) {
                    if (phone.length() > 10 && phone.length() < 18) {
                        lookupPhone(phone);
                    }
                } else {
                    if (phone.length() > 8) {
                        lookupPhone(phone);
                    }
                }
            }
        } : null;
    }

    /**
     * Asks for the contacts permission as a side effect, then returns a contact pick intent;
     * launchPhonePicker narrows its type to phone numbers.
     */
    private Intent createContactPickIntent() {
        PermissionUtils.requestContactsPermission(getActivity());
        return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    }

    /**
     * IBAN field actions callback. Before any VOP call, and without a contact pick having set
     * hasIban, it re-enables the name field unless VOP was accepted; once VOP was called or is
     * running it does nothing.
     */
    private void loadEventDestinationAccountCleared(boolean isClearButtonPressed) {
        Log.i("VOP_FLOW", ">>> loadEventDestinationAccountCleared triggered | isVisible=" + isClearButtonPressed + " | thereIsIban=" + hasIban + " | vopCalled=" + vopCalled);

        if (!vopCalled && !vopInProgress) {
            if (!hasIban) {
                if (!vopAccepted) {
                    Log.i("VOP_FLOW", "== Re-enabling nomeBeneficiarioValue (VOP not called yet)");
                    binding.secondInput.setEnabled(true);
                    Log.i("VOP_FLOW", "== VOP already called → keeping nomeBeneficiarioValue disabled");
                } else {
                    Log.i("VOP_FLOW", "== VOP already accepted → keeping nomeBeneficiarioValue disabled");
                }
            }
            return;
        }
        Log.i("VOP_FLOW", "=== VOP was called, IGNORE CLEAR EVENT");
    }

    private void onUrgencyChanged(CompoundButton v, boolean checked) {
        clearErrors();
        urgencyFlag = "";
        binding.enableSwitch.setError(false);

        if (checked && binding.switchLabel.getText().equals("Urgente?")) {
            binding.hintLabel.setText(getString(2131690773));
            urgencyFlag = "S";
            immediateTransfer = false;
            normalSchedule = false;

            if (!binding.secondSwitch.isChecked()) {
                getView().findViewById(R.id.switchPeriodicity).setEnabled(true);
            }
            getView().findViewById(2131296577).setEnabled(true);
        }
        if (checked && binding.switchLabel.getText().equals("Imediata?")) {
            urgencyFlag = "I";
            immediateTransfer = true;
            normalSchedule = false;
            // An immediate transfer locks the periodicity switch on, applies one-off mode at once
            // and refreshes the moment title.
            getView().findViewById(R.id.switchPeriodicity).setEnabled(false);
            ((Switch) getView().findViewById(R.id.switchPeriodicity)).setChecked(true);
            getView().findViewById(2131296577).setEnabled(false);
            getView().findViewById(2131296579).setSelected(true);
            setPeriodControlsEnabled(true);
            updateSchedulePanel();
        }
        if (!checked) {
            urgencyFlag = "N";
            immediateTransfer = false;
            normalSchedule = true;
            if (!binding.secondSwitch.isChecked()) {
                getView().findViewById(R.id.switchPeriodicity).setEnabled(true);
            }
            getView().findViewById(2131296577).setEnabled(true);
        }
    }

///----------------------------------------ScheduleType--------------------------------------------------

    // Time for an immediate transfer: at least 10 minutes ahead, rounded to the next half hour,
    // or null when past the daily window end.
    public static String formatTime(Calendar tempCal) {
        // Window is 07:00 to 21:30 today. At 14:07 the candidate is 14:17, rounded to 14:30 and
        // returned; at 06:00 it is 06:10, before 07:00, so 07:00 is returned; at 21:25 it is
        // 21:35, rounded to 22:00, past 21:30, so null.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 7);
        startCal.set(Calendar.MINUTE, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.HOUR_OF_DAY, 21);
        endCal.set(Calendar.MINUTE, 30);

        // tempCal is changed in place here and by roundToHalfHour, which returns the same object.
        tempCal.add(Calendar.MINUTE, 10);

        if (!startCal.after(tempCal)) {
            startCal = roundToHalfHour(tempCal);
        }

        if (!startCal.after(endCal)) {
            formattedTime = String.format("%02d:%02d", startCal.get(Calendar.HOUR_OF_DAY), startCal.get(Calendar.MINUTE));
        } else {
            formattedTime = null;
        }
        return formattedTime;
    }


    /**
     * Moves the time forward to the next :30 or :00 and zeroes seconds and milliseconds. Minutes 0
     * to 30 go to :30 and 31 to 59 to the next hour, so 14:00 becomes 14:30, 14:30 stays and 14:45
     * becomes 15:00.
     */
    private static Calendar roundToHalfHour(Calendar cal) {

        int minute = cal.get(Calendar.MINUTE);

        if (minute <= 30) {
            cal.add(Calendar.MINUTE, 30 - minute);
        } else {
            cal.add(Calendar.MINUTE, 60 - minute);
        }

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Binds thirdPanel as amountPanel, the panel holding the amount.
     */
    private void setupSchedulePanel() {
        amountPanel = binding.thirdPanel;
        amountPanel.setEnabled(false);
        amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View panel, View content) {
                updateAccountPanel();
                updateSourcePanel();
                updateServicePanel();
                updateSchedulePanel();
            }

            @Override
            public void onExpand(View panel, View content) {
                updateAmountPanel();
            }
        });
    }

    /**
     * Binds firstPanel as schedulePanel, the panel holding the source account.
     */
    private void setupSourcePanel() {
        schedulePanel = binding.firstPanel;
        schedulePanel.setEnabled(false);
        schedulePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View panel, View content) {
                updateAmountPanel();
                updateAccountPanel();
                updateServicePanel();
                updateSchedulePanel();
            }

            @Override
            public void onExpand(View panel, View content) {
                updateSourcePanel();
            }
        });
    }

    /**
     * Collapsing the moment panel tries VOP, unless the IBAN came from a phone lookup, opens the
     * second panel, lays the date row out by the urgency and periodicity switches, and refreshes
     * the other titles.
     */
    private void setupMomentPanel() {
        momentPanel = binding.fourthPanel;
        momentPanel.setEnabled(false);
        momentPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View panel, View content) {
                String iban = fromPhoneLookup ? rawIban : binding.firstInput.getText().toString();
                String name = binding.secondInput.getText().toString();
                if (!fromPhoneLookup) {
                    tryCallVop(VopTrigger.MOMENTO_PROCESSAMENTO, iban, name);
                }
                binding.secondPanel.expandIfCollapsed();
                if (binding.enableSwitch.isChecked() && binding.switchLabel.getText().equals("Imediata?")) {
                    if (((Switch) requireView().findViewById(R.id.switchPeriodicity)).isChecked()) {
                        showSingleDateMode();
                    } else {
                        ((MyTextView) getView().findViewById(2131296582)).setVisibility(View.GONE);
                    }
                } else {
                    showRecurringMode();
                }
                if (fromDetail) {
                    getView().findViewById(R.id.switchPeriodicity).setEnabled(true);
                }
                updateAmountPanel();
                updateSourcePanel();
                updateServicePanel();
                updateAccountPanel();
            }

            @Override
            public void onExpand(View panel, View content) {
                updateSchedulePanel();
            }
        });
    }


    /**
     * Earliest date is server today, moved to tomorrow for a typed non-NIF destination unless
     * today is allowed and the periodicity switch is on; for such destinations allowToday follows
     * transferInfo.isHoje(), otherwise it is true.
     */
    private void showDatePicker(View view) {
        boolean isImmediate = ((Switch) requireView().findViewById(R.id.switchPeriodicity)).isChecked();
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(MyApp.getInstance().getServerTime());
        boolean hoje = transferInfo.isHoje();
        boolean allowToday = true;
        if ((!hoje || !isImmediate) && !AppUtils.isValidNif(ibanField.getText().toString()) && !hasAccountList) {
            startCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        boolean allowTodayValue = !AppUtils.isValidNif(ibanField.getText().toString()) && !hasAccountList ? transferInfo.isHoje().booleanValue() : allowToday;
        DatePickerFragment.newInstanceFull((MyDateText) view, startCal.getTime(), null, true, ((Switch) requireView().findViewById(R.id.switchPeriodicity)).isChecked(), allowTodayValue, createPeriodChangeListener()).show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * true calls expandIfCollapsed and false calls expand; submitPeriod passes true only for the
     * panel holding the errors.
     */
    private void setAmountPanel(boolean isExpanded) {
        if (isExpanded) {
            amountPanel.expandIfCollapsed();
        } else {
            amountPanel.expand();
        }
    }

    /**
     * Same true/false rule, for accountPanel.
     */
    private void setPanelExpanded(boolean isExpanded) {
        if (isExpanded) {
            accountPanel.expandIfCollapsed();
        } else {
            accountPanel.expand();
        }
    }

    /**
     * Same true/false rule, for schedulePanel, the source-account panel.
     */
    protected void setSchedulePanelState(boolean isExpanded) {
        if (isExpanded) {
            schedulePanel.expandIfCollapsed();
        } else {
            schedulePanel.expand();
        }
    }

    /**
     * Same true/false rule, for servicePanel.
     */
    protected void setServicePanel(boolean isExpanded) {
        if (isExpanded) {
            servicePanel.expandIfCollapsed();
        } else {
            servicePanel.expand();
        }
    }

    /**
     * Builds the source spinner, then locks the source panel when an account was preset.
     */
    private void refreshPanels() {
        setupSourceAccounts();
        lockSourcePanel();
    }

    /**
     * Called from onViewCreated and setupProxyButton.
     */
    private void resetRequestFlags() {
        copLookupFailed = false;
        autoVopAllowed = false;
        lookupRequested = false;
        hasIban = false;
    }

    /**
     * Returns VOP state to its start and re-enables the views lockFields disables, except
     * firstSwitch, which it does not touch.
     */
    private void resetFields() {
        copInProgress = false;
        vopInProgress = false;
        nameEdited = false;
        vopCalled = false;
        vopAccepted = false;
        fromPhoneLookup = false;

        copName = "";
        matchedName = "";
        enteredName = "";

        binding.secondInput.setEnabled(true);
        binding.firstInput.setEnabled(true);
        binding.clearButton.setEnabled(true);
        binding.secondSwitch.setEnabled(true);
    }

    /**
     * Saved under the same keys that onViewCreated reads the account from.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Cancels requests tagged with this screen, so their callbacks do not arrive for a torn-down
     * view, detaches focus listeners, closes an open VOP dialog and resets state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("VOP_FLOW", "=== onDestroyView → cleaning listeners & resetting flags ===");
        try {
            ServiceRequests.cancelPendingRequests(getScreenTag());
            Log.i("VOP_FLOW", "== Pending network requests cancelled safely ==");
        } catch (Exception e) {
            Log.w("VOP_FLOW", "== Could not cancel pending requests: " + e.getMessage());
        }
        if (binding != null) {
            binding.secondInput.setOnFocusChangeListener(null);
            binding.secondInput.addTextChangedListener(null);
        }
        if (ibanField != null) {
            ibanField.setOnFocusChangeListener(null);
            ibanField.setActionsListener(null);
        }
        if (vopVerifier != null && vopVerifier.isDialogShowing()) {
            vopVerifier.dismissDialog();
            Log.i("VOP_FLOW", "== VOP dialog dismissed safely on destroy ==");
        }
        vopVerifier = null;
        resetFields();
        // Set after resetFields cleared it, so a late trigger cannot send VOP.
        vopCalled = true;
        vopInProgress = false;
        copInProgress = false;
        Log.i("VOP_FLOW", "=== onDestroyView completed safely ===");
    }


    ///-------------------------------------------------------------PANELS-----------------------------------------------

    protected void updateSourcePanel() {
        // Position 0 is the separator and gives a blank title, except with a preset account, where
        // position 0 is that account.
        MySpinner spinner = binding.accountSpinner;
        if (sourceAccountAdapter != null) {
            schedulePanel.setTitleWithColor(spinner.getSelectedItemPosition() == 0 && !isScheduled ? "" : ((InfoContaReduzidaOutput) sourceAccountAdapter.getItem(spinner.getSelectedItemPosition())).getSubTipo(), getResources().getColor(2131099659, null));
        }
    }

    /**
     * Recurrences and today show the schedule type's label; any other type shows the chosen start
     * date through DateUtils.formatSlashDate.
     */
    protected void updateSchedulePanel() {

        String description;
        switch (scheduleType) {
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_QUARTERLY:
            case SCHEDULE_TYPE_BIANNUAL:
            case SCHEDULE_TYPE_ANNUAL:
            case SCHEDULE_TYPE_TODAY:
                description = scheduleType.getLabel(requireActivity());
                break;
            default:
                description = DateUtils.formatSlashDate(((MyDateText) requireView().findViewById(R.id.transf_agendamento_date)).getDate());
                break;
        }
        momentPanel.setTitle(description);
    }

    /**
     * An empty amount gives an empty title.
     */
    protected void updateAmountPanel() {
        String amountStr = binding.amountInput.getText().toString();
        amountPanel.setTitle(!TextUtils.isEmpty(amountStr) ? AppUtils.formatStringAmount(amountStr) : "");
    }

    /**
     * Skips positions beyond the array; position 0, the placeholder, gives an empty title.
     */
    protected void updateServicePanel() {
        MySpinner spinner = binding.reasonSpinner;
        if (serviceDescriptions != null && serviceDescriptions.length > spinner.getSelectedItemPosition()) {
            servicePanel.setTitleWithColor(spinner.getSelectedItemPosition() != 0 ? serviceDescriptions[spinner.getSelectedItemPosition()] : "", getResources().getColor(2131099659, null));
        }
    }

    /**
     * Listed mode shows the chosen destination's display name, but only with more than one listed
     * account and a real entry chosen; typed mode shows the typed name.
     */
    protected void updateAccountPanel() {
        EditText name = binding.secondInput;
        MySpinner destinationSpinner = binding.termSpinner;
        String subtype = "";
        if (hasAccountList && transferInfo != null && transferInfo.getListaInfoConta() != null) {
            if (transferInfo.getListaInfoConta().size() > 1 && destinationSpinner.getSelectedItemPosition() != 0) {
                InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) destinationSpinner.getSelectedItem();
                if (account != null) {
                    subtype = account.getAccountDisplayName();
                }
            }
        } else if (!TextUtils.isEmpty(name.getText().toString())) {
            subtype = name.getText().toString();
        }
        accountPanel.setTitle(subtype);
    }

    /**
     * Only a preset account is titled and locked.
     */
    protected void lockSourcePanel() {
        if (isScheduled) {
            updateSourcePanel();
            schedulePanel.lock();
        }
    }


    ///--------------------------------------------------HELPERS----------------------------------------------
    private void lockFields() {
        // Freezes the beneficiary after a VOP result. vopAccepted then makes onTransactionInfoLoaded,
        // onIbanFocusChanged, cleanInputFields and tryCallVop stop early.
        binding.secondInput.setEnabled(false);
        binding.firstInput.setEnabled(false);
        binding.clearButton.setEnabled(false);
        binding.secondSwitch.setEnabled(false);
        binding.firstSwitch.setEnabled(false);

        vopAccepted = true;
    }

    private void collapseMomentPanel() {
        momentPanel.expand();
    }

    /**
     * A 21-character value starting with a digit gets PT50 prefixed, giving 25 characters that
     * isPortugueseIban accepts, and the field is rewritten, which runs the IBAN watcher and can
     * start COP and SWIFT; anything else comes back unchanged.
     */
    private String normalizeIban(String iban) {

        if (iban.length() == 21 && TextUtils.isDigitsOnly(iban.substring(0, 1))) {
            ibanField.setText("PT50".concat(StringUtils.strip(iban)));
            iban = ibanField.getText().toString();
        }
        return iban;
    }

    /**
     * Undoes the phone lookup's lock on the date row and hides the result labels after a transport
     * error.
     */
    private void resetProxyState() {
        binding.dateRow.findViewById(R.id.switchPeriodicity).setEnabled(true);
        binding.dateRow.findViewById(R.id.transf_agendamento_date).setEnabled(true);
        binding.thirdLabel.setText(getString(2131690538));
        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
        binding.secondLabel.setVisibility(View.GONE);
        binding.firstLabel.setVisibility(View.GONE);
        Log.i("VOP_FLOW", "VISIBLE LABELS NIF 5");
    }

    /**
     * Empties name and IBAN, re-enables the name and focuses the IBAN, unless VOP was accepted.
     */
    private void cleanInputFields() {
        if (vopAccepted) {
            Log.i("VOP_FLOW", "cleanInputFields() skipped — fields locked by VOP");
            return;
        }
        binding.secondInput.setText("");
        binding.secondInput.setEnabled(true);
        binding.secondInput.setError(false);
        ibanField.setText("");
        ibanField.requestFocus();
        ibanField.setError(false);
    }

    /**
     * Focus moves to the IBAN only in typed-destination mode.
     */
    private void clearErrors() {
        binding.termSpinner.setError(false);
        binding.secondInput.setError(false);
        ibanField.setError(false);
        if (!hasAccountList) {
            ibanField.requestFocus();
        }
    }

    /**
     * Hides the account-validation message row that createAccountValidationListener shows.
     */
    private void hideVopLabels() {
        View errorView = binding.errorLabel;
        View divider = binding.firstDivider;
        errorView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Posted from setNifMode, so it runs after the current pass: back to the first proxy type with
     * its hint label.
     */
    private void resetProxyType() {
        binding.frequencySpinner.setSelection(0);
        binding.thirdLabel.setVisibility(View.VISIBLE);
        binding.thirdLabel.setText(getString(2131690429));
        binding.thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), 2131099653));
    }

    /**
     * Shows or hides the urgency switch row and its hint; the hint gets the default text unless it
     * already holds the urgent hint.
     */
    private void setNameVisibility(boolean visible) {
        if (getView() != null) {
            binding.switchRow.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.hintLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!binding.hintLabel.getText().equals(getString(2131690773))) {
                binding.hintLabel.setText(String.format(getString(2131690772)));
            }
        }
    }

    /**
     * For a non-empty id: shows the urgency row unless the id is a valid NIF, moves focus from
     * IBAN to name, marks the period for revalidation and resets the date field.
     */
    private void onContactNumber(String id, EditText nameField) {
        if (!TextUtils.isEmpty(id)) {
            if (!AppUtils.isValidNif(id)) {
                setNameVisibility(true);
            }
            ibanField.clearFocus();
            nameField.requestFocus();
            valuesLoaded = false;
            fieldsActive = true;
            setupDateField();
        }
    }

    /**
     * Takes SWIFT code and bank name from a validation answer; bankName goes into
     * TransferenciasDO.
     */
    protected void applySwiftInfo(SwiftOutput swiftOutput) {
        swiftCode = swiftOutput.getSwift();
        bankName = swiftOutput.getNomeBanco();
    }

    /**
     * Numbers starting 91, 92, 93 or 96 get +351, a 00 prefix becomes +, and spaces, brackets and
     * dashes go: "912 345 678" becomes "+351912345678" (13 characters), valid. A valid number goes
     * into the phone field, whose watcher looks it up; otherwise the field is marked and a message
     * shown.
     */
    protected void applyProxyPhone(String phone) {
        List<String> errors = new ArrayList<>();
        if (phone != null) {
            if (phone.startsWith("91") || phone.startsWith("92") || phone.startsWith("93") || phone.startsWith("96")) {
                phone = "+351" + phone;
            }
            if (phone.startsWith("00")) {
                phone = "+" + phone.substring(2);
            }
            if (phone.contains(" ") || phone.contains("(") || phone.contains(")") || phone.contains("-")) {
                phone = phone.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
            }
        }
        if (isValidPhone(phone)) {
            binding.thirdInput.setText(phone);
        } else {
            errors.add("ERROR ON PROXY FIELD");
            binding.thirdInput.setError(true);
            AppUtils.showMessages(getActivity(), errors);
        }
    }

    ///--------------------------------------------------SETUP---------------------------------------------------

    private void setupAmountField() {
        // The service spinner reads transferInfo, so this runs only after the info arrived.
        setupToggleListeners();
        setupServiceSpinner();
        bindAmountSpinner(binding.amountInput, binding.accountSpinner);
        AmountEditText amountField = binding.amountInput;
        amountField.setHint(getString(2131690782));
        InputFilter[] filters = amountField.getFilters();
        InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
        extendedFilters[filters.length] = new DecimalInputFilter(2);
        amountField.setFilters(new InputFilter[]{amountField.createDotToCommaFilter(true), extendedFilters[filters.length] = new DecimalInputFilter(2)});
        // Any key in the amount clears the source spinner error and returns false so the key still
        // reaches the field.
        binding.amountInput.setOnKeyListener((view, keyCode, event) -> onServiceKey(view, keyCode, event));
    }

    /**
     * Builds the descriptions with a placeholder at 0 and selects the last service whose code is
     * CASH or equals serviceCode; none selects 0. Codes TRF, CASH, SAL with serviceCode SAL select
     * 3.
     */
    private void setupServiceSpinner() {
        MySpinner spinner = binding.reasonSpinner;
        int size = transferInfo.getListaServicosTransf().size();
        int index = 1;
        serviceDescriptions = new String[size + 1];
        int selected = 0;
        serviceDescriptions[0] = getString(2131690607);
        for (CodigoDescricao descricao : transferInfo.getListaServicosTransf()) {
            if (descricao.getCodigo().equalsIgnoreCase("CASH")
                    || !TextUtils.isEmpty(serviceCode) && descricao.getCodigo().equalsIgnoreCase(serviceCode)) {
                selected = index;
            }
            serviceDescriptions[index] = descricao.getDescricao();
            index++;
        }
        spinner.setAdapter(new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, serviceDescriptions));
        spinner.setSelection(selected);
    }

    /**
     * firstSwitch toggles listed-account mode through onNifToggled.
     */
    private void setupNifCheckListener() {
        binding.firstSwitch.setOnCheckedChangeListener((button, isChecked) -> onNifToggled(button, isChecked));
    }

    /**
     * secondSwitch toggles phone/proxy mode through onPhoneToggled.
     */
    private void setupPhoneSwitchListener() {
        binding.secondSwitch.setOnCheckedChangeListener((button, isChecked) -> onPhoneToggled(button, isChecked));
    }

    /**
     * Forwards the IBAN field's actions callback to loadEventDestinationAccountCleared.
     */
    private void setupIbanWatcher() {
        ibanField.setActionsListener(isVisible -> loadEventDestinationAccountCleared(isVisible));
    }

    /**
     * clearButton starts the contact flow through onContactsClick.
     */
    protected void setupProxyButton() {
        resetRequestFlags();
        binding.clearButton.setOnClickListener(view -> onContactsClick(view));
    }

    /**
     * autoVopAllowed is true only during the setupViews call; hasIban stays set
     * afterwards.
     */
    private void onContactsClick(View view) {
        autoVopAllowed = true;
        setupViews();
        hasIban = true;
        autoVopAllowed = false;
    }

    /**
     * Compares the chosen text with three resource strings: the first gives PT prefix mode with
     * the contacts icon hidden, the second +351 mode with it shown, the third PT-only mode;
     * anything else hides the phone row. Each known choice empties the phone field and drops
     * focus, so the next tap reseeds the prefix.
     */
    private void onProxyTypeSelected(int position, StringSpinnerAdapter adapter) {
        binding.firstInput.setEnabled(false);
        if (((String) adapter.getItem(position)).equalsIgnoreCase(getString(2131690430))) {
            ptPrefix = true;
            ptOnlyMode = false;
            binding.thirdLabel.setVisibility(View.VISIBLE);
            phoneField.setText("");
            phoneField.setHint(getString(2131690431));
            AppLog.debug(screenTag, "\nA SER MOSTRADO a caixa de texto ");
            if (phoneField.hasFocus()) {
                phoneField.clearFocus();
            }
            binding.thirdRow.setVisibility(View.VISIBLE);
            binding.feeIcon.setVisibility(View.GONE);
        } else if (((String) adapter.getItem(position)).equalsIgnoreCase(getString(2131690432))) {
            ptPrefix = false;
            ptOnlyMode = false;
            binding.thirdLabel.setVisibility(View.VISIBLE);
            phoneField.setText("");
            phoneField.setHint(getString(2131690433));
            if (phoneField.hasFocus()) {
                phoneField.clearFocus();
            }
            binding.thirdRow.setVisibility(View.VISIBLE);
            binding.feeIcon.setVisibility(View.VISIBLE);
        } else if (((String) adapter.getItem(position)).equalsIgnoreCase(getString(2131690427))) {
            ptPrefix = true;
            ptOnlyMode = true;
            binding.thirdLabel.setVisibility(View.VISIBLE);
            phoneField.setText("");
            phoneField.setHint("PT");
            if (phoneField.hasFocus()) {
                phoneField.clearFocus();
            }
            binding.thirdRow.setVisibility(View.VISIBLE);
            binding.feeIcon.setVisibility(View.GONE);
        } else {
            binding.thirdRow.setVisibility(View.GONE);
            binding.thirdLabel.setText(getString(2131690429));
            binding.thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), 2131099653));
        }
    }

    /**
     * With no listed accounts, and no client-account detail, the form switches to typed mode;
     * otherwise it builds the proxy-type spinner and a destination list without the preset or
     * selected source account. Runs again on every source selection.
     */
    private void setupAccountSpinners() {
        alertMessages = new ArrayList<>();
        MySpinner destinationSpinner = binding.termSpinner;
        MySpinner sourceSpinner = binding.accountSpinner;
        if (transferInfo.getListaInfoConta().size() < 1 && (transferDetail == null || !transferDetail.isContaCliente())) {
            hasAccountList = false;
            // A new form empties the typed fields; a reopened detail or a VOP-locked beneficiary
            // keeps them.
            if (!fromDetail && !vopAccepted) {
                binding.secondInput.setText("");
                binding.secondInput.setEnabled(true);
                ibanField.setText("");
            }
            binding.secondInput.setError(false);
            ibanField.requestFocus();
            ibanField.setError(false);
            binding.firstRow.setVisibility(View.VISIBLE);
            binding.termSpinner.setVisibility(View.GONE);
            binding.accountLabel.setVisibility(View.GONE);
            binding.secondInput.setVisibility(View.VISIBLE);
            binding.accountRow.setVisibility(View.GONE);
        } else {
            binding.accountRow.setVisibility(View.VISIBLE);
            if (transferDetail != null && transferDetail.isContaCliente()) {
                destinationSpinner.setVisibility(View.VISIBLE);
                binding.accountLabel.setVisibility(View.VISIBLE);
            }
            binding.accountRow.setVisibility(View.VISIBLE);
            MySpinner proxyTypeSpinner = binding.frequencySpinner;
            Log.i("VOP_FLOW", "Creating the SPINNER DE IMEDIATA");
            StringSpinnerAdapter proxyTypeAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.transfer_proxy_types));
            proxyTypeSpinner.setAdapter(proxyTypeAdapter);
            proxyTypeSpinner.setSelection(0);
            proxyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Without contacts permission it only asks for it; with it, the phone picker opens
                // and auto VOP is allowed for the pick.
                private void onProxyContactsClick(View view) {
                    contactAction = "sms";
                    if (!PermissionUtils.hasPermission(getActivity(), "android.permission.READ_CONTACTS")) {
                        PermissionUtils.requestContactsPermission(getActivity());
                    } else {
                        autoVopAllowed = true;
                        launchPhonePicker();
                    }
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    binding.frequencySpinner.setError(false);
                    onProxyTypeSelected(position, proxyTypeAdapter);
                    // The contacts icon listener is set again on every proxy-type selection.
                    binding.feeIcon.setOnClickListener(v -> onProxyContactsClick(v));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            List<InfoContaReduzidaOutput> destinations = transferInfo.getListaInfoContaBBVADestino();
            List<InfoContaReduzidaOutput> accounts = new ArrayList<>();
            // Position 0 is a separator, so validators read position 0 as nothing chosen.
            accounts.add(InfoContaReduzidaOutput.separatorEntry("--", getString(2131690602)));
            for (InfoContaReduzidaOutput account : destinations) {
                // With account 123 selected as source, account 123 is left out of the
                // destinations, and the preset account is left out too.
                if (isScheduled && account.getNumeroConta().equalsIgnoreCase(accountNumber)
                        || sourceSpinner.getSelectedItemPosition() != 0 && account.getNumeroConta()
                        .equalsIgnoreCase(((InfoContaReduzidaOutput) sourceSpinner.getSelectedItem()).getNumeroConta())) {
                    continue;
                }
                accounts.add(account);
            }
            destinationAccountAdapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                    accounts.toArray(new InfoContaReduzidaOutput[0]));
            destinationSpinner.setSelection(0);
            destinationSpinner.setAdapter(destinationAccountAdapter);
            destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    binding.termSpinner.setError(false);
                    // Picking from this list fixes transferType to the listed-account type.
                    transferType = TransferType.TRANSFER_BBVA;
                    if (!firstSelectionDone) {
                        firstSelectionDone = true;
                    } else {
                        accountPanel.setTitleWithColor(position != 0 ? ((InfoContaReduzidaOutput) destinationAccountAdapter.getItem(position)).getSubTipo() : "",
                                getResources().getColor(2131099659, null));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Reopening a detail preselects its account, found by indexOfAccount, when the list
        // exists; in typed mode the spinner stays hidden.
        if (transferDetail != null) {
            if (hasAccountList) {
                if (destinationSpinner.getAdapter() != null) {
                    destinationSpinner.setSelection(((AccountSpinnerAdapter) destinationSpinner.getAdapter()).indexOfAccount(transferDetail.getNumeroConta()));
                }
            } else {
                binding.termSpinner.setVisibility(View.GONE);
                binding.accountLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A preset account gives a one-item array holding that account, left null when not found.
     * Otherwise a separator at 0 precedes the listed accounts other than the currently chosen
     * destination.
     */
    protected void setupSourceAccounts() {
        MySpinner sourceSpinner = binding.accountSpinner;
        MySpinner destinationSpinner = binding.termSpinner;
        InfoContaReduzidaOutput[] accounts;
        if (!TextUtils.isEmpty(accountNumber)) {
            // Only the preselected account; stays empty when it is not in the list
            accounts = new InfoContaReduzidaOutput[1];
            for (InfoContaReduzidaOutput account : transferInfo.getListaInfoConta()) {
                if (account.getNumeroConta().equalsIgnoreCase(accountNumber)) {
                    accounts[0] = account;
                    break;
                }
            }
        } else {
            List<InfoContaReduzidaOutput> list = new ArrayList<>();
            list.add(InfoContaReduzidaOutput.separatorEntry("--", getString(2131690602)));
            InfoContaReduzidaOutput selectedDestination = (InfoContaReduzidaOutput) destinationSpinner.getSelectedItem();
            for (int i = 0; i < transferInfo.getListaOrdenantes().size(); i++) {
                InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) transferInfo.getListaInfoConta().get(i);
                if (selectedDestination == null || !selectedDestination.getNumeroConta().equalsIgnoreCase(account.getNumeroConta())) {
                    list.add(account);
                }
            }
            accounts = list.toArray(new InfoContaReduzidaOutput[0]);
        }
        sourceAccountAdapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accounts);
        sourceSpinner.setSelection(0);
        // Choosing a source rebuilds the destinations without it, clears the amount error,
        // reapplies amount limits and marks the period for revalidation.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setupAccountSpinners();
                binding.amountInput.setError(false);
                onPeriodChanged();
                valuesLoaded = false;
                fieldsActive = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sourceSpinner.setAdapter(sourceAccountAdapter);
        // A preset source account cannot be changed.
        if (isScheduled) {
            sourceSpinner.setEnabled(false);
        }
    }

    /**
     * ownAccount true shows the destination spinner and hides the typed and proxy rows; false
     * shows them, wires the phone switch and info button and fetches the search counter. Reopening
     * a detail disables urgency and switches, revalidates its IBAN and opens the moment panel.
     */
    protected void setAccountMode(boolean ownAccount) {
        if (ownAccount) {
            MySpinner destinationSpinner = binding.termSpinner;
            if (!fromDetail) {
                destinationSpinner.setSelection(0);
            }
            binding.sectionRow1.setVisibility(View.GONE);
            binding.thirdRow.setVisibility(View.GONE);
            binding.thirdLabel.setVisibility(View.GONE);
            binding.secondLabel.setVisibility(View.GONE);
            binding.firstLabel.setVisibility(View.GONE);
            Log.i("VOP_FLOW", "GONE LABELS NIF 2");
            if (fromDetail) {
                binding.enableSwitch.setEnabled(false);
                getView().findViewById(R.id.urgent_transfer_switch).setEnabled(false);
                getView().findViewById(2131297406).setEnabled(false);
                binding.firstInput.setEnabled(false);
                loadProxyAccount(transferDetail.getIban());
                getView().findViewById(R.id.switchPeriodicity).setEnabled(true);
                schedulePanel.setEnabled(false);
                accountPanel.setEnabled(false);
                momentPanel.expandIfCollapsed();
            }
        } else {
            binding.sectionRow1.setVisibility(View.VISIBLE);
            binding.infoButton.setOnClickListener(v -> showContactsInfo(v));
            if (!fromDetail) {
                setupPhoneSwitchListener();
                // setNifMode is posted and runs after cleanInputFields, matching the proxy rows to
                // the phone switch's state at that moment.
                binding.secondSwitch.post(() -> onNifSwitchReady());
                cleanInputFields();
            } else {
                binding.enableSwitch.setEnabled(false);
                getView().findViewById(R.id.urgent_transfer_switch).setEnabled(false);
                getView().findViewById(2131297406).setEnabled(false);
                binding.firstInput.setEnabled(false);
                loadProxyAccount(transferDetail.getIban());
                getView().findViewById(R.id.switchPeriodicity).setEnabled(true);
                schedulePanel.setEnabled(false);
                accountPanel.setEnabled(false);
                momentPanel.expandIfCollapsed();
            }
            // Only typed mode needs the counter, which decides whether the phone switch is usable.
            loadCounter();
        }
        hasAccountList = ownAccount;
        binding.firstRow.setVisibility(ownAccount ? View.GONE : View.VISIBLE);
        binding.termSpinner.setVisibility(ownAccount ? View.VISIBLE : View.GONE);
        binding.accountLabel.setVisibility(ownAccount ? View.VISIBLE : View.GONE);
        if (ownAccount) {
            binding.warningLabel.setVisibility(View.GONE);
        }
        binding.secondInput.setVisibility(!ownAccount ? View.VISIBLE : View.GONE);
        clearErrors();
        setupDateField();
    }

    /**
     * Both typed fields are emptied on every toggle. On: proxy rows show, the IBAN is read-only
     * for the lookup to fill, and the proxy type resets after the pass. Off: rows hide and the
     * IBAN is typable. The shared flag records the state as a string.
     */
    protected void setNifMode(boolean enabled) {
        binding.firstInput.getText().clear();
        binding.secondInput.getText().clear();
        if (enabled) {
            AppLog.debug(screenTag, "Switch SPIN -> ON");
            binding.secondRow.setVisibility(View.VISIBLE);
            AppLog.debug(screenTag, "\n AQUI VAI MOSTRAR A CAIXA DE TEXTO ONDE FICA O NIPC");
            binding.frequencySpinner.post(() -> resetProxyType());
            binding.firstInput.setEnabled(false);
            binding.clearButton.setEnabled(true);
            binding.firstLabel.setVisibility(View.GONE);
            binding.secondLabel.setVisibility(View.GONE);
            Log.i("VOP_FLOW", "GONE LABELS NIF");
            PrefsStore.setWhatsNewFlag("true");
        } else {
            AppLog.debug(screenTag, "Switch SPIN -> OFF");
            binding.secondRow.setVisibility(View.GONE);
            binding.thirdRow.setVisibility(View.GONE);
            binding.thirdLabel.setVisibility(View.GONE);
            binding.firstInput.setEnabled(true);
            binding.clearButton.setEnabled(true);
            PrefsStore.setWhatsNewFlag("false");
        }
    }


    ///--------------------------------------------------LOOKUPS---------------------------------------------------

    public void loadCounter() {
        showProgressOverlay();
        ServiceRequests.fetchPlainEndpointG(createCounterListener(), createCounterErrorListener(), getScreenTag());
    }

    /**
     * The answer goes to the proxy listener, which fills the masked IBAN and the holder name.
     */
    public void lookupPhone(String phone) {
        showProgressOverlay();
        Log.i("VOP_FLOW", "==== showloading  getDataFromNIPCPhoneNumber");
        ServiceRequests.lookupProxyIban(createNipcListener(), createNipcErrorListener(), getScreenTag(), phone);
    }

    /**
     * lastIban is recorded before sending so the IBAN watcher does not repeat the lookup; the
     * answer may set copName, open the choose-name dialog or try VOP, and then fetches SWIFT.
     */
    public void lookupCop(String iban) {
        AppLog.debug(screenTag, "Calling COP for IBAN: " + iban);
        lastIban = iban;
        showProgressOverlay();
        lookupInProgress = true;
        canSearch = true;

        ServiceRequests.fetchIbanName(createCopListener(iban), createCopErrorListener(iban), getScreenTag(), iban);

    }

    /**
     * No loader is shown here. The answer sets swiftCode and the urgency labels and may try VOP
     * with SWIFT_SUCCESS; errors go to createVopErrorListener.
     */
    public void checkImmediateIban(String iban) {
        Log.d(screenTag, "\n\n ===INSIDE of checkIbanImediataValue with : " + iban);
        ServiceRequests.convertIbanToSwift(createSwiftListener(), createVopErrorListener(), iban, getScreenTag());
    }

    /**
     * A failure retries through onTitleUpdated with the ACCOUNT_BENEF action, which replays the
     * IBAN focus-lost handler.
     */
    protected void loadProxyAccount(String iban) {
        ServiceRequests.validateAccount(createAccountValidationListener(), createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF"), iban, getScreenTag());
    }

    /**
     * swift is the beneficiary's bank code and bic the requesting side's; the answer goes to
     * createVopInfoListener.
     */
    public void requestVop(String name, String iban, String swift, String bic) {

        showProgressOverlay();
        Log.i("VOP_FLOW", "==== showloading  2");

        VerificationVopInput beneficiaryNameVopInput = new VerificationVopInput();
        beneficiaryNameVopInput.setName(name);
        beneficiaryNameVopInput.setIban(iban);
        beneficiaryNameVopInput.setPartyAgentfinancialInstitutionIdBicfi(swift);
        beneficiaryNameVopInput.setRequestAgentfinancialInstitutionIdBicfi(bic);

        ServiceRequests.submitVopVerification(beneficiaryNameVopInput, createVopInfoListener(), createVopInfoErrorListener(), getScreenTag());
    }

    /**
     * Gate for every VOP trigger; the first failing check returns: phone lookup with unedited
     * name, name equal to copName and unedited, missing IBAN, name or SWIFT, disabled fields
     * (unless phone case, edited name under 70 characters), request running, accepted, already
     * called.
     */
    private void tryCallVop(VopTrigger trigger, String iban, String nome) {
        Log.i("VOP_FLOW", "----------------------------------------");
        Log.i("VOP_FLOW", "Tentative of VOP (" + trigger.name() + ")");
        Log.i("VOP_FLOW", "IBAN: " + iban);
        Log.i("VOP_FLOW", "Nome: " + nome);
        Log.i("VOP_FLOW", "SWIFT: " + (TextUtils.isEmpty(swiftCode) ? "" : swiftCode));
        Log.i("VOP_FLOW", "Field Name Enabled: " + binding.secondInput.isEnabled());
        Log.i("VOP_FLOW", "Field IBAN Enabled: " + ibanField.isEnabled());
        Log.i("VOP_FLOW", "Flags => vopCalled: " + vopCalled + ", isVopInProgress: " + vopInProgress + ", isVopAccepted: " + vopAccepted + ", isFromPhoneLookup: " + fromPhoneLookup);

        // Case where VOP should NOT be called automatically
        if (fromPhoneLookup && !nameEdited) {
            Log.i("VOP_FLOW", "== VOP blocked (PHONE/NIPC lookup — user did NOT edit the name) (" + trigger.name() + ")");
            return;
        }

        // Name unchanged from the COP answer
        if (copName != null && nome != null && nome.trim().equalsIgnoreCase(copName.trim()) && !nameEdited) {
            Log.i("VOP_FLOW", "== Name came from COP and it was not change → VOP blocked (" + trigger.name() + ")");
            Log.d("VOP_FLOW", "----------------------------------------");
            return;
        }

        // A contact pick before any SWIFT answer stops here; the SWIFT answer calls back with
        // SWIFT_SUCCESS once swiftCode is set.
        if (TextUtils.isEmpty(iban) || TextUtils.isEmpty(nome) || TextUtils.isEmpty(swiftCode)) {
            Log.i("VOP_FLOW", "== Missing data (iban/nome/swift) → VOP not called (" + trigger.name() + ")");
            Log.d("VOP_FLOW", "----------------------------------------");
            return;
        }

        // Fields Blocked (only if it was not a special phone/NIPC case)
        if (!binding.secondInput.isEnabled() || !ibanField.isEnabled()) {
            if (fromPhoneLookup && !TextUtils.isEmpty(swiftCode) && !TextUtils.isEmpty(nome) && nome.trim().length() < 70 && nameEdited) {
                Log.i("VOP_FLOW", "== Special phone/NIPC case → bypass fields blocked (" + trigger.name() + ")");
            } else {
                Log.i("VOP_FLOW", "== Fields blocked → VOP not called (" + trigger.name() + ")");
                Log.i("VOP_FLOW", "----------------------------------------");
                return;
            }
        }

        if (vopInProgress) {
            Log.i("VOP_FLOW", "== VOP is in progress → VOP not called (" + trigger.name() + ")");
            Log.i("VOP_FLOW", "----------------------------------------");
            return;
        }
        if (vopAccepted) {
            Log.i("VOP_FLOW", "== VOP already accepted → call blocked (" + trigger.name() + ")");
            Log.i("VOP_FLOW", "----------------------------------------");
            return;
        }

        if (vopCalled) {
            Log.i("VOP_FLOW", "== VOP was already called → VOP not called  (" + trigger.name() + ")");
            Log.i("VOP_FLOW", "----------------------------------------");
            return;
        }

        if (trigger == VopTrigger.IBAN_FOCUS) {
            Log.i("VOP_FLOW", "== VOP attempt triggered after IBAN lost focus");
        }

        if (TextUtils.isEmpty(nome) && trigger == VopTrigger.SWIFT_SUCCESS) {
            Log.i("VOP_FLOW", "== COP failed/without name → SWIFT cannot call VOP (" + trigger.name() + ")");
            Log.d("VOP_FLOW", "----------------------------------------");
            return;
        }

        //If pass all verifications we call the VOP
        vopInProgress = true;
        vopCalled = true;
        Log.i("VOP_FLOW", "== VOP CALLED (" + trigger.name() + ")");
        callVopService(iban, nome);
        Log.i("VOP_FLOW", "----------------------------------------");
    }

    /**
     * Entry that skips tryCallVop's checks; handleNameDialog uses it after a name choice. The
     * requesting side's code is a fixed constant.
     */
    private void callVopService(String iban, String name) {
        Log.i("VOP_FLOW", ">>> [callVopRemoteService] Beginning");
        Log.i("VOP_FLOW", "Parameters -> IBAN: " + iban + ", Name: " + name);

        vopInProgress = true;
        vopCalled = true;

        String defaultSwift = "BBVAPTPLXXX";

        requestVop(name, iban, swiftCode, defaultSwift);

        Log.i("VOP_FLOW", ">>> [callVopRemoteService] remote service was called");
    }

    ///----------------------------------------Transfer---------------------------------------------

    protected void launchConfirmation() {
        transferResultLauncher.launch(IntentFactory.createTransferConfirmationIntent(getActivity(), buildTransfer()));
        requireActivity().overridePendingTransition(2130772002, 2130772005);
    }

    /**
     * Assembles TransferenciasDO from the fields. An unparsable amount throws
     * IllegalArgumentException; submitPeriod only gets here after validateAmount parsed the same
     * text with the same normalizeDecimal.
     */
    protected TransferenciasDO buildTransfer() {
        MySpinner sourceAccount = binding.accountSpinner;
        AmountEditText amount = binding.amountInput;
        BigDecimal amountBigDecimal;

        try {
            amountBigDecimal = new BigDecimal(AppUtils.normalizeDecimal(amount.getText().toString()));
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("Montante inválido", nfe);
        }
        String swift = swiftCode;
        BigDecimal zeroDecimal = BigDecimal.ZERO;
        EditText beneficiarySurname = binding.feeInput;
        EditText beneficiaryFirstName = binding.reasonInput;
        String beneficiarySurnameValue = beneficiarySurname.getText().toString();
        String beneficiaryNameValue = beneficiaryFirstName.getText().toString();
        MySpinner fieldsToBeSent = binding.reasonSpinner;
        // Position minus one maps the spinner back to the service list past the placeholder;
        // submitPeriod calls this only after validateBeneficiary rejected position 0, which would
        // give -1.
        CodigoDescricao service = (CodigoDescricao) transferInfo.getListaServicosTransf().get(fieldsToBeSent.getSelectedItemPosition() - 1);
        MyDateText date = (MyDateText) requireView().findViewById(R.id.transf_agendamento_date);
        timeField = (MyTimeText) getView().findViewById(R.id.transf_agendamento_time);
        timeText = timeField.getFormattedText();

        Date transferDate;
        // Today uses server time and, for an immediate transfer, formatTime's slot, which is null
        // once the rounded time passes 21:30.
        if (scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY) {
            transferDate = date.getDate();
            isToday = false;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(MyApp.getInstance().getServerTime());
            transferDate = cal.getTime();
            isToday = true;
            if (immediateTransfer) {
                timeText = formatTime(Calendar.getInstance());
            }
        }
        // An immediate transfer for a later date is flagged as deferred.
        if (!isToday && immediateTransfer) {
            deferredImmediate = true;
        } else {
            deferredImmediate = false;
        }
        String destinationIban = getDestinationIban();
        InfoContaReduzidaOutput sourceAccountContact = (InfoContaReduzidaOutput) sourceAccount.getSelectedItem();
        InfoContaReduzidaOutput destinationAccount;
        // When the info lists accounts, the destination is the spinner's item or a blank account;
        // in typed mode resolveBeneficiary then writes the IBAN into it.
        if (!transferInfo.getListaInfoConta().isEmpty()) {
            destinationAccount = (InfoContaReduzidaOutput) binding.termSpinner.getSelectedItem();
            if (destinationAccount == null) {
                destinationAccount = new InfoContaReduzidaOutput();
                destinationAccount.setIban("");
                destinationAccount.setAlias("");
                destinationAccount.setNomeTitular("");
            }
        } else {
            destinationAccount = null;
        }
        String destinationName = resolveBeneficiary(destinationAccount);
        Log.d(screenTag, "Loading Transfer information: Destination Name ---" + destinationName + " | IBAN: " + destinationAccount.getIban().toString());
        // The periodicity spinner position indexes TransferPeriodicity.values() directly.
        TransferPeriodicity scheduleOccurrence = TransferPeriodicity.values()[((MySpinner) requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner)).getSelectedItemPosition()];
        List<String> endDates = periodEndDates;
        // End dates from the base class win over the end-date field when present.
        Date periodEndDateValue = endDates != null ? DateUtils.toDate(endDates) : endDate.getDate();
        String periodCountText = numberInput.getText().toString();
        int numTransfers = 0;
        // periodCount wins unless it is 0 or -1. Otherwise the typed count is parsed, and
        // an empty or unparsable count leaves 0.
        try {
            // periodCount 6 gives 6 whatever is typed; periodCount 0 with "12" typed gives 12;
            // "abc" typed leaves 0 and logs.
            int count = periodCount;
            if (count != 0 && count != -1) {
                numTransfers = count;
            } else if (!TextUtils.isEmpty(periodCountText)) {
                numTransfers = Integer.parseInt(periodCountText);
            }
        } catch (NumberFormatException nfe) {
            AppLog.info(screenTag, "Error getting the num of transfs: " + nfe.getMessage());
        }

        return new TransferenciasDO(amountBigDecimal, hasAccountList, transferType, service, urgencyFlag, immediateTransfer, normalSchedule, timeText, isToday, deferredImmediate, destinationIban, swift, transferDate, destinationAccount, sourceAccountContact, beneficiarySurnameValue, beneficiaryNameValue, destinationName, bankName, scheduleType, scheduleOccurrence, periodEndDateValue, numTransfers, zeroDecimal, zeroDecimal, "", zeroDecimal, zeroDecimal, "", "", "", "", lookupSource, formattedIban, vopResultType);
    }

    ///----------------------------------------PickerResultHandlers----------------------------------------------------
    protected void launchPhonePicker() {
        Intent contactPickerIntent = createContactPickIntent();
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        if (AppUtils.isIntentResolvable(contactPickerIntent)) {
            phonePickerLauncher.launch(contactPickerIntent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading phone numbers: Activity not found");
            launchGeneralPicker();
        }
    }

    protected void launchGeneralPicker() {
        Intent contactPickerIntent = createContactPickIntent();
        if (AppUtils.isIntentResolvable(contactPickerIntent)) {
            smsPickerLauncher.launch(contactPickerIntent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading phone numbers: Activity not found");
            AppUtils.showMessage(getActivity(), getString(2131689766));
        }
    }

    /**
     * Contact pick result: reads the contact id and, when it has a phone, reads its first phone
     * row and applies it without whitespace. A contact without phone does nothing; no contact row
     * shows a message.
     */
    protected void readContactPhone(Intent data) {
        Uri result = data.getData();
        Cursor c = requireActivity().getContentResolver().query(result, null, null, null, null);
        if (c.moveToFirst()) {
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = requireActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                phones.moveToFirst();
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    applyProxyPhone(phoneNumber.trim().replaceAll("\\s", ""));
                } else {
                    AppUtils.showMessage(getActivity(), getString(2131689768));
                }
                phones.close();
            }
        } else {
            AppUtils.showMessage(getActivity(), getString(2131689768));
        }
        c.close();
    }

    /**
     * A phone-typed pick returns a phone data URI whose last segment is the phone row id, used
     * here to read that number.
     */
    protected void readGeneralPhone(Intent data) {
        if (data != null) {
            String[] selectionArgs = new String[]{data.getData().getLastPathSegment()};
            String selection = ContactsContract.CommonDataKinds.Phone._ID + " = ? ";
            Cursor cursor = requireActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, null);
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (cursor.moveToFirst()) {
                applyProxyPhone(cursor.getString(phoneIndex).trim().replaceAll("\\s", ""));
            }
            cursor.close();
        }
    }

    /**
     * Result of the phone-typed pick.
     */
    private void onPhonePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            readGeneralPhone(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "SMS picker canceled");
        }
    }

    /**
     * Result of the general contact pick.
     */
    private void onSmsPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            readContactPhone(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "General SMS picker canceled");
        }
    }

    /**
     * On success the confirmation's data goes up to the host, which this screen then finishes;
     * otherwise the form stays and the dialog closes.
     */
    private void onTransferResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                requireActivity().setResult(Activity.RESULT_OK, result.getData());
            }
            requireActivity().finish();
        } else {
            super.dismissDialog();
        }
    }

    ///----------------------------------------CallbackListeners---------------------------------------------------
    protected BBVARequestListenerJSON createContactsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    contactTransfers = AppUtils.parseJsonArray(response, TransferenciaContactoOutput.class);
                    showContactsDialog();
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                    Log.i("VOP_FLOW", "==== dismiss 2209");
                }
            }
        };
    }

    /**
     * Answer to loadProxyAccount: transferType comes from the returned code and requestInProgress
     * becomes true for any known type, which validateTransferData needs. National and
     * international types take SWIFT and bank name, the listed-account type rewrites the IBAN
     * field, and a message row shows the type.
     */
    private BBVARequestListenerJSON createAccountValidationListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // suppressDismiss stops the hideProgressOverlay calls made while this answer is applied
                // from closing the loader. It is cleared at the end.
                suppressDismiss = true;
                Log.i("VOP_FLOW", "==== FLAG A true SWIFT 1");
                if (!AppUtils.isFragmentAlive(TransferFormFragment.this)) {
                    return;
                }
                TransfValidaContaOutput transferValidation = AppUtils.parseJsonObject(response, TransfValidaContaOutput.class);
                transferType = TransferType.fromCode(transferValidation.getTipoTransf());
                // requestInProgress here means the destination validated; UNKNOWN leaves it false
                // so confirm fails.
                requestInProgress = transferType != TransferType.UNKNOWN;
                int message;
                switch (transferType) {
                    case TRANSFER_INTERNACIONAL:
                        applySwiftInfo(transferValidation.getSwift());
                        updateSchedulePanel();
                        message = 2131690749;
                        break;
                    case TRANSFER_NACIONAL:
                        applySwiftInfo(transferValidation.getSwift());
                        message = 2131690750;
                        break;
                    case TRANSFER_BBVA:
                        // After a phone lookup the masked IBAN is shown again with its labels;
                        // otherwise the returned IBAN, if any.
                        if (!TextUtils.isEmpty(formattedIban)) {
                            ibanField.setText(formattedIban);
                            binding.firstLabel.setVisibility(View.VISIBLE);
                            binding.secondLabel.setVisibility(View.VISIBLE);
                        } else if (transferValidation.getIban() != null) {
                            ibanField.setText(transferValidation.getIban());
                        }
                        setupDateField();
                        message = 2131690748;
                        break;
                    // UNKNOWN shows the default message and falls through to default, so message
                    // is -1 and the row hides.
                    case UNKNOWN:
                        AppUtils.showDefaultMessage(getActivity());
                    default:
                        message = -1;
                        break;
                }
                // swiftCode follows the answer and is emptied when the SWIFT block has no code; a
                // missing block keeps the old value.
                if (transferValidation.getSwift() != null) {
                    swiftCode = !TextUtils.isEmpty(transferValidation.getSwift().getSwift()) ? transferValidation.getSwift().getSwift() : "";
                }
                // Except for the listed-account type, SWIFT is fetched for the returned IBAN, and
                // that answer may start VOP.
                if (transferType != TransferType.TRANSFER_BBVA) {
                    Log.i("VOP_FLOW", "== vou chamar o NOVO SWIFT 2");
                    checkImmediateIban(transferValidation.getIban());
                }
                if (getView() != null) {
                    // The urgency row shows only for national and international types.
                    boolean isNifMode = transferType == TransferType.TRANSFER_INTERNACIONAL || transferType == TransferType.TRANSFER_NACIONAL;
                    setNameVisibility(isNifMode);

                    MyTextView errorView = binding.errorLabel;
                    View nomeTextHolder = binding.firstDivider;

                    if (message != -1) {
                        errorView.setText(message);
                        errorView.setVisibility(View.VISIBLE);
                        nomeTextHolder.setVisibility(View.VISIBLE);
                    } else {
                        errorView.setVisibility(View.GONE);
                        nomeTextHolder.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(transferValidation.getNomeTitular()) || transferValidation.getNomeTitular() == null) {
                        if (!nameRetryArmed) {
                            if (!isNameShort(beneficiaryName)) {
                                binding.secondInput.setText(beneficiaryName);
                                nameRetryCount = nameRetryCount.intValue() + 1;
                                if (nameRetryCount.intValue() == 2) {
                                    nameRetryArmed = Boolean.TRUE;
                                    nameRetryCount = 0;
                                }
                            }
                        }
                        if (!fromDetail && !vopAccepted) {
                            getView().findViewById(2131297006).setEnabled(true);
                        }
                    }
                }
                // Cleared at the end, so the next callback's hide goes through.
                suppressDismiss = false;
                Log.i("VOP_FLOW", "==== FLAG A false SWIFT 1");
            }

            // An array answer is unexpected: the destination counts as not validated and the
            // message row hides.
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
                requestInProgress = false;
                binding.errorLabel.setVisibility(View.GONE);
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 1488");
            }
        };
    }

    /**
     * The object answer decides whether the phone switch is usable and stores canSearch; a null
     * parse shows an error on the phone status label. Both paths hide the loader.
     */
    private BBVARequestListenerJSON createCounterListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "\n SUCCESS on getContadorBdPSuccessListener Array :");
                Log.i("VOP_FLOW", "==== dismiss 2821");

                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
            }

            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {
                    BdPCounterOutput bdpCounter = AppUtils.parseJsonObject(response, BdPCounterOutput.class);
                    if (bdpCounter != null) {

                        AppLog.debug(screenTag, "getContadorBdPSuccessListener() == SUCCESS");
                        if (!bdpCounter.getCanSearchByPhone()) {
                            binding.secondSwitch.setEnabled(false);
                        } else {
                            binding.secondSwitch.setEnabled(true);
                        }
                        canSearch = bdpCounter.getCanSearchByIBAN();
                        String iban = binding.firstInput.getText().toString();
                        if (canSearch) {
                            AppLog.debug(screenTag, "- IBAN allowed to search: " + iban);
                        } else {
                            AppLog.debug(screenTag, "- IBAN not allowed to search: " + iban);
                        }
                    } else {
                        binding.thirdLabel.setVisibility(View.VISIBLE);
                        binding.thirdLabel.setText(getString(2131690538));
                        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                    }
                    Log.i("VOP_FLOW", "==== dismiss 2848");

                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                }
            }
        };
    }

    /**
     * Answer to lookupPhone. An IBAN is kept raw, shown masked, tagged proxy and validated. A
     * holder name fills the name field, sets the outcome and fromPhoneLookup so VOP waits for an
     * edit. Missing parts clear the fields and show the not-found text.
     */
    private BBVARequestListenerJSON createNipcListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "\n SUCCESS on getDataFromNIPCSuccessListener Array :");
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                    MobileNIPCIBANOutput dataFromNIPC = AppUtils.parseJsonObject(response, MobileNIPCIBANOutput.class);
                    if (dataFromNIPC != null) {
                        AppLog.warning(screenTag, "\n SUCCESS on getDataFromNIPCSuccessListener Array :");
                        ((Switch) binding.dateRow.findViewById(R.id.switchPeriodicity)).setChecked(true);

                        // A proxy transfer is one-off: the periodicity switch is on and locked
                        // with the date, and the recurring controls hide.
                        binding.dateRow.findViewById(R.id.switchPeriodicity).setEnabled(false);
                        binding.dateRow.findViewById(R.id.transf_agendamento_date).setEnabled(false);

                        requireView().findViewById(R.id.rdgPeriodicity).setVisibility(View.GONE);
                        requireView().findViewById(R.id.spinnerDaysOfWeek).setVisibility(View.GONE);
                        requireView().findViewById(R.id.editTextMonthDay1).setVisibility(View.GONE);
                        requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner).setVisibility(View.GONE);

                        TextView periodicLabel = (TextView) requireView().findViewById(R.id.txtSummary);
                        periodicLabel.setVisibility(TextUtils.isEmpty(periodicLabel.getText().toString()) ? View.VISIBLE : View.GONE);

                        if (!TextUtils.isEmpty(dataFromNIPC.getIBAN())) {
                            PrefsStore.setReportId(dataFromNIPC.getIBAN().toString());

                            rawIban = dataFromNIPC.getIBAN().toString();
                            formattedIban = formatIban(dataFromNIPC.getIBAN().toString());
                            // The masked text is 31 characters with spaces, so the IBAN watcher's
                            // isPortugueseIban check fails and no COP starts from it.
                            binding.firstInput.setText(formattedIban);

                            binding.firstLabel.setVisibility(View.VISIBLE);
                            binding.firstLabel.setText(getString(2131690524));
                            lookupSource = "proxy";

                            // Validation uses rawIban because the field now shows the masked form.
                            loadProxyAccount(rawIban);

                        } else {
                            binding.firstLabel.setVisibility(View.VISIBLE);
                            binding.firstInput.getText().clear();
                            binding.secondInput.getText().clear();
                            binding.firstLabel.setText(getString(2131690539));
                        }

                        if (!TextUtils.isEmpty(dataFromNIPC.getNomeTitular())) {
                            binding.secondInput.setText(dataFromNIPC.getNomeTitular());
                            binding.secondLabel.setVisibility(View.VISIBLE);
                            binding.secondLabel.setText(getString(2131689840));
                            binding.thirdLabel.setText(getString(2131690428));
                            binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
                            Log.i("VOP_FLOW", "VISIBLE LABELS NIF 3");

                            vopResultType = VopDialogHelper.VopOutcome.COP_BANCO_PORTUGAL;
                            lookupSource = "proxy";
                            proxyNameFound = true;
                            fromPhoneLookup = true;

                        } else {
                            binding.secondLabel.setVisibility(View.VISIBLE);
                            binding.secondLabel.setText(getString(2131690539));
                            binding.firstInput.getText().clear();
                            binding.secondInput.getText().clear();
                            fromPhoneLookup = false;
                            Log.i("VOP_FLOW", "VISIBLE LABELS NIF 4");
                        }
                    }
                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                    Log.i("VOP_FLOW", "==== dismiss 3236");
                }
            }
        };
    }

    /**
     * Either error kind hides the loader and clears lookupSource.
     */
    private BBVARequestListenerError createCounterErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                Log.i("VOP_FLOW", "==== dismiss 2859");
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                if (!codes.isEmpty()) {
                    lookupSource = "";
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("VOP_FLOW", "==== dismiss 2867");
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                if (error != null) {
                    lookupSource = "";
                }
            }
        };
    }

    /**
     * Unlocks the date row, empties name and IBAN and writes each code's status text on the phone
     * label. Known rejection codes go to a label when they are timeouts, or to an alert otherwise.
     */
    private BBVARequestListenerError createNipcErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                binding.dateRow.findViewById(R.id.switchPeriodicity).setEnabled(true);
                binding.dateRow.findViewById(R.id.transf_agendamento_date).setEnabled(true);
                binding.secondLabel.setVisibility(View.GONE);
                binding.firstLabel.setVisibility(View.GONE);
                Log.i("VOP_FLOW", "GONE LABELS NIF 4");

                binding.secondInput.setText("");
                binding.firstInput.setText("");
                for (CodigoDescricao code : codes) {
                    // E_GENERIC_LIMIT_1 gets its own status text; any other code the general one.
                    if (code.getCodigo().equals("E_GENERIC_LIMIT_1")) {
                        binding.thirdLabel.setText(getString(2131690527));
                        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                    } else {
                        binding.thirdLabel.setText(getString(2131690538));
                        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                    }
                    binding.firstInput.setEnabled(true);
                    List<AlertMessage> alerts = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(codes.get(0).getCodigo())) {
                        if (AppUtils.isTimeoutCode(codes.get(0).getCodigo())) {

                            if (codes.get(0).getCodigo().contains("E_COP_GENERIC_TIMEOUT_1")) {
                                binding.firstLabel.setVisibility(View.VISIBLE);
                                binding.firstLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                                binding.firstLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                            } else {
                                // Other codes on this scenario
                                binding.thirdLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                                binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                            }
                            binding.firstInput.setEnabled(true);
                            binding.clearButton.setEnabled(true);
                            continue;
                        }
                        alerts.add(new AlertMessage(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true), AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().setAlerts(alerts));
                    }
                }
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3291");
            }

            // A transport error shows the request error and undoes the proxy lookup's locks.
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                resetProxyState();
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3300");
            }
        };
    }

    /**
     * COP failed: no COP name, VOP may be tried again and urgency stays disabled. A service error
     * focuses the name for manual entry, shows known codes as a label or alert and restores a
     * picked contact's name into an emptied field.
     */
    private BBVARequestListenerError createCopErrorListener(String iban) {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                copInProgress = false;
                copName = "";
                vopCalled = false;

                binding.enableSwitch.setEnabled(false);
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3028");

            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(codes));
                copInProgress = false;
                copName = "";
                vopCalled = false;

                binding.secondInput.requestFocus();
                copLookupFailed = true;
                nameEdited = false;

                List<AlertMessage> alerts = new ArrayList<>();
                if (AppUtils.isKnownRejectionCode(codes.get(0).getCodigo())) {
                    if (AppUtils.isTimeoutCode(codes.get(0).getCodigo())) {

                        if (codes.get(0).getCodigo().contains("E_COP_GENERIC_TIMEOUT_1")) {
                            binding.firstLabel.setVisibility(View.VISIBLE);
                            binding.firstLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                            binding.firstLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                        } else {
                            // Other codes on this scenario
                            binding.thirdLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                            binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                        }
                        binding.firstInput.setEnabled(true);
                        binding.clearButton.setEnabled(true);

                    } else {
                        alerts.add(new AlertMessage(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true), AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().setAlerts(alerts));
                    }
                }
                if (nameReplaced && binding.secondInput.getText().length() == 0) {
                    binding.secondInput.setText(beneficiaryName);
                }

                binding.enableSwitch.setEnabled(false);

                Log.i("VOP_FLOW", "==== NO dismiss 3015");

                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                binding.secondInput.requestFocus();

            }

        };
    }

    /**
     * Answer to lookupCop. With a holder name: a different name already entered opens the
     * choose-name dialog, otherwise the COP name fills the field. Without one, the user's name
     * stays and VOP is tried. Both cases then fetch SWIFT for the field's IBAN.
     */
    private BBVARequestListenerJSON createCopListener(String iban) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "\n SUCCESS on getNameFromIBANSuccessListener Array :");
                Log.i("VOP_FLOW", "==== dismiss 2900");

                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    NomeIBANOutput data = AppUtils.parseJsonObject(response, NomeIBANOutput.class);
                    if (data != null) {
                        AppLog.warning(screenTag, "\n SUCCESS on getNameFromIBANSuccessListener  :");

                        if (!TextUtils.isEmpty(data.getNomeTitular())) {
                            copName = data.getNomeTitular();

                            // Contact name "Ana Costa" and COP "ANA M COSTA" differ, so the dialog
                            // asks; "ana costa" against "ANA COSTA" matches ignoring case, and the
                            // COP name fills the field.
                            if (!TextUtils.isEmpty(beneficiaryName) && !beneficiaryName.equalsIgnoreCase(copName.trim())) {
                                showNameDialog(beneficiaryName, copName);
                                nameReplaced = true;
                                copInProgress = true;
                                vopCalled = false;
                                lookupSource = "cops";
                            } else {
                                copName = data.getNomeTitular();
                                // setText runs the name watcher, which sees the COP name and
                                // leaves nameEdited false; the flags below repeat that.
                                binding.secondInput.setText(copName);
                                binding.secondLabel.setVisibility(View.VISIBLE);
                                binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099667));
                                binding.secondLabel.setText(2131689840);
                                Log.i("VOP_FLOW", "visible LABELS NIF 2");
                                vopResultType = VopDialogHelper.VopOutcome.COP_BANCO_PORTUGAL;

                                copInProgress = true;
                                nameEdited = false;
                                vopCalled = false;
                            }

                            String iban_currently = binding.firstInput.getText().toString();
                            Log.i("VOP_FLOW", "SWIFT 2");
                            checkImmediateIban(iban_currently);

                        } else {
                            binding.secondInput.setText(beneficiaryName);
                            binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));

                            String iban_currently = binding.firstInput.getText().toString();
                            Log.i("VOP_FLOW", "SWIFT 2");
                            checkImmediateIban(iban_currently);

                            if (isPortugueseIban(iban_currently) && !TextUtils.isEmpty(binding.secondInput.getText())) {
                                // If swiftCode is not set yet, tryCallVop stops at its
                                // missing-data check and the SWIFT answer tries again.
                                tryCallVop(VopTrigger.COP_SEM_NOME, iban_currently, beneficiaryName);
                            }

                            nameEdited = false;
                            copInProgress = false;
                        }
                    }
                    Log.i("VOP_FLOW", "==== dismiss 2958");
                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                }

                // If the IBAN had focus, clearing it runs onIbanFocusChanged with focus lost and
                // revalidates the account; urgency is enabled except for a reopened detail.
                ibanField.clearFocus();
                binding.enableSwitch.setEnabled(!fromDetail);
            }
        };
    }

    /**
     * Either error frees VOP for another attempt and shows a message.
     */
    private BBVARequestListenerError createVopInfoErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                vopInProgress = false;
                vopCalled = false;

                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3601");
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(), "Error retrieving information on getVopCopInformationErrorListener: " + AppUtils.joinCodes(codes));
                vopInProgress = false;
                vopCalled = false;

                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3590");
            }
        };
    }

    /**
     * Answer to requestVop. A parsed answer maps nameMatch to a MatchResult, lets handleMatch act
     * and attaches the dialog listener; vopCalled stays true so no trigger repeats VOP until name
     * or IBAN change. An unparsable answer frees VOP.
     */
    private BBVARequestListenerJSON createVopInfoListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "\n SUCCESS on getVopInformationSuccessListener Array :");

                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3345");
                Log.i("VOP_FLOW", "----------------------DISMISS LOADING 1------------------");
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    vopInProgress = false;
                    VerificationVopOutput dataFromVop = AppUtils.parseJsonObject(response, VerificationVopOutput.class);
                    if (dataFromVop != null) {
                        AppLog.warning(screenTag, "\n SUCCESS on getVopInformationSuccessListener  :");
                        if (!TextUtils.isEmpty(dataFromVop.getNameMatch())) {
                            nameMatchType = VopDialogHelper.MatchResult.fromCode(dataFromVop.getNameMatch());

                            vopVerifier = new VopDialogHelper(TransferFormFragment.this);

                            handleMatch(nameMatchType, vopVerifier, dataFromVop);

                            showVopDialog(vopVerifier);

                            vopCalled = true;
                            copInProgress = false;
                            copLookupFailed = false;
                        } else {
                            nameMatchType = VopDialogHelper.MatchResult.UNKNOWN;

                            vopVerifier = new VopDialogHelper(TransferFormFragment.this);

                            handleMatch(nameMatchType, vopVerifier, dataFromVop);

                            showVopDialog(vopVerifier);

                            vopCalled = true;
                            copInProgress = false;
                            nameEdited = false;
                        }
                    } else {
                        vopInProgress = false;
                        vopCalled = false;
                    }
                    if (!suppressDismiss) {
                        hideProgressOverlay();
                    }
                    Log.i("VOP_FLOW", "==== dismiss 3392");
                }
            }

            // Not possible and unknown show the not-possible dialog with outcome NOAP; no match
            // shows the dialog; close match shows it with the bank's name when there is one. A
            // match needs no dialog: the name is labelled, VOP_EUROPEU recorded and the fields
            // locked.
            private void handleMatch(VopDialogHelper.MatchResult matchType, VopDialogHelper verifier, VerificationVopOutput dataFromVop) {
                switch (matchType) {

                    case VERIFICATION_NOT_POSSIBLE:
                    case UNKNOWN:
                        AppLog.info(screenTag, "\n SUCCESS on getVopCopInformationSuccessListene :" + matchType.getCode());
                        verifier.showResultDialog(VopDialogHelper.MatchResult.VERIFICATION_NOT_POSSIBLE, enteredName, "", nameReplaced);
                        vopResultType = VopDialogHelper.VopOutcome.NOAP;
                        break;

                    case NO_MATCH:
                        AppLog.info(screenTag, "\n SUCCESS on getVopCopInformationSuccessListener NO MATCH :");
                        verifier.showResultDialog(matchType, enteredName, "", nameReplaced);
                        break;

                    case CLOSE_MATCH:
                        AppLog.info(screenTag, "\n SUCCESS on getVopCopInformationSuccessListener CLOSE MATCH :");
                        if (!TextUtils.isEmpty(dataFromVop.getMatchedName())) {
                            verifier.showResultDialog(matchType, enteredName, dataFromVop.getMatchedName(), nameReplaced);
                        }
                        break;

                    case MATCH:
                        AppLog.info(screenTag, "\n SUCCESS on getVopCopInformationSuccessListener MATCH :");

                        binding.secondLabel.setVisibility(View.VISIBLE);
                        if (vopInProgress) {
                            binding.secondLabel.setText(getString(2131690839));
                        }
                        if (nameEdited) {
                            binding.secondLabel.setText(getString(2131690855));
                        }
                        matchedName = binding.secondInput.getText().toString();
                        binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099667));

                        vopResultType = VopDialogHelper.VopOutcome.VOP_EUROPEU;

                        vopAccepted = true;
                        vopInProgress = false;
                        vopCalled = true;

                        lockFields();
                        boolean isDomestic = isPortugueseIban(binding.firstInput.getText().toString());
                        Log.i("VOP_FLOW", "== Fields blocked after successful VOP MATCH (" + (isDomestic ? "Domestic" : "Foreign") + ")");
                        break;

                    default:
                        binding.secondLabel.setVisibility(View.GONE);
                        binding.secondInput.getText().clear();
                        break;
                }
            }

            // Any choice in the result dialog locks the beneficiary, then the label and outcome
            // follow the result and where the chosen name came from: agenda, typed or bank.
            private void showVopDialog(VopDialogHelper verifier) {
                verifier.setListener(new VopDialogHelper.ResultListener() {

                    @Override
                    public void onResult(String finalName,
                                         VopDialogHelper.MatchResult matchType,
                                         VopDialogHelper.SelectedSource selectedSource,
                                         boolean isAgendaNome) {
                        binding.secondInput.setText(finalName);
                        binding.secondLabel.setVisibility(View.VISIBLE);

                        vopAccepted = true;

                        lockFields();
                        Log.i("VOP_FLOW", ">>> isVopAccepted changed to FALSE here DENTRO DO VOP <<<");

                        switch (matchType) {

                            case VERIFICATION_NOT_POSSIBLE:
                                binding.secondLabel.setText(getString(2131690267));
                                binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099678));
                                vopResultType = VopDialogHelper.VopOutcome.NOAP;
                                break;

                            case NO_MATCH:
                                // NO_MATCH: an agenda name gives AGENDA_INEXISTENTE; a typed,
                                // edited name gives DIGITADO_INEXISTENTE and returns before the
                                // panel expand; other typed, unknown or bank sources give
                                // DIGITADO_INEXISTENTE too.
                                if (selectedSource == VopDialogHelper.SelectedSource.AGENDA_OR_USER && isAgendaNome) {
                                    binding.secondLabel.setText(getString(2131690834));
                                    vopResultType = VopDialogHelper.VopOutcome.AGENDA_INEXISTENTE;
                                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                                }
                                if (selectedSource == VopDialogHelper.SelectedSource.AGENDA_OR_USER && !isAgendaNome && nameEdited) {
                                    binding.secondLabel.setText(getString(2131690837));
                                    vopResultType = VopDialogHelper.VopOutcome.DIGITADO_INEXISTENTE;
                                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                                    return;
                                }
                                if (selectedSource == VopDialogHelper.SelectedSource.AGENDA_OR_USER && !isAgendaNome || selectedSource == VopDialogHelper.SelectedSource.UNKNOWN || selectedSource == VopDialogHelper.SelectedSource.BANK) {
                                    binding.secondLabel.setText(getString(2131690837));
                                    vopResultType = VopDialogHelper.VopOutcome.DIGITADO_INEXISTENTE;
                                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                                    vopCalled = true;
                                }
                                break;

                            case CLOSE_MATCH:
                                binding.secondInput.setText(finalName);
                                binding.secondLabel.setVisibility(View.VISIBLE);
                                // CLOSE_MATCH: an agenda name gives AGENDA_PARCIAL, a typed name
                                // DIGITADO_PARCIAL, and the bank's name VOP_EUROPEU.
                                if (selectedSource == VopDialogHelper.SelectedSource.AGENDA_OR_USER && isAgendaNome) {
                                    binding.secondLabel.setText(getString(2131690835));
                                    vopResultType = VopDialogHelper.VopOutcome.AGENDA_PARCIAL;
                                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                                }

                                if (selectedSource == VopDialogHelper.SelectedSource.AGENDA_OR_USER && !isAgendaNome) {
                                    binding.secondLabel.setText(getString(2131690838));
                                    vopResultType = VopDialogHelper.VopOutcome.DIGITADO_PARCIAL;
                                    binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                                }

                                if (selectedSource == VopDialogHelper.SelectedSource.BANK) {
                                    binding.secondLabel.setText(getString(2131690839));
                                    vopResultType = VopDialogHelper.VopOutcome.VOP_EUROPEU;
                                }
                                break;

                            case MATCH:
                                binding.secondInput.setText(finalName);
                                binding.secondLabel.setText(getString(2131690855));
                                vopResultType = VopDialogHelper.VopOutcome.VOP_EUROPEU;
                                break;

                            default:
                                binding.secondInput.getText().clear();
                                binding.firstLabel.setVisibility(View.GONE);
                                binding.secondLabel.setVisibility(View.GONE);
                                break;
                        }
                        binding.secondPanel.expandIfCollapsed();
                    }

                    @Override
                    public void onDismiss() {

                        // Closing without a choice empties the name but locks nothing; vopCalled
                        // stays true until a differing name is typed.
                        binding.secondPanel.expandIfCollapsed();
                        binding.secondInput.setText("");
                        binding.secondLabel.setVisibility(View.GONE);
                    }
                });
            }
        };
    }

    /**
     * Answer to checkImmediateIban. ips S shows the immediate hint and enables urgency outside a
     * detail; other values show the status label and enable urgency only when allowed. A returned
     * SWIFT code is stored, and with COP not in play a typed or non-COP name goes to tryCallVop.
     */
    private BBVARequestListenerJSON createSwiftListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
                Log.i("VOP_FLOW", "==== dismiss 3058");
            }

            @Override
            public void onResponse(JSONObject response) {
                SwiftFromIbanOutput newSwiftOutput = AppUtils.parseJsonObject(response, SwiftFromIbanOutput.class);
                binding.hintLabel.setVisibility(transferType != TransferType.TRANSFER_BBVA ? View.VISIBLE : View.GONE);
                if (newSwiftOutput.getIps() != null) {
                    if (newSwiftOutput.getIps().equals("S")) {
                        binding.switchLabel.setText(getString(2131690774));
                        binding.hintLabel.setText(getString(2131690772));
                        binding.statusLabel.setVisibility(View.GONE);
                        if (!fromDetail) {
                            binding.enableSwitch.setEnabled(true);
                        }
                    } else {

                        binding.switchLabel.setText(getString(2131690774));
                        binding.hintLabel.setText("");
                        binding.statusLabel.setVisibility(View.VISIBLE);
                        if (!fromDetail && transferInfo.isUrgente()) {
                            binding.enableSwitch.setEnabled(true);
                        }
                    }
                }
                if (!TextUtils.isEmpty(newSwiftOutput.getSwift())) {
                    Log.i("VOP_FLOW", "SWIFT 2");
                    swiftCode = newSwiftOutput.getSwift();

                    if (!copInProgress) {
                        String iban = fromPhoneLookup ? rawIban : binding.firstInput.getText().toString();
                        String nome = binding.secondInput.getText().toString();

                        if (!copInProgress && !vopCalled && !vopInProgress && !TextUtils.isEmpty(nome)
                                && (nameEdited || !nome.trim().equalsIgnoreCase(copName.trim()))) {
                            Log.i("VOP_FLOW", "== SWIFT SUCCESS → Before calling");
                            tryCallVop(VopTrigger.SWIFT_SUCCESS, iban, nome);
                        } else {
                            Log.i("VOP_FLOW", "== SWIFT SUCCESS → VOP blocked (COP or already called)");
                        }
                    }
                }
                Log.i("VOP_FLOW", "==== dismiss 3102");
            }
        };
    }

    /**
     * Error listener of the SWIFT lookup: each code writes a status text, and known rejection
     * codes go to a label when they are timeouts, or to an alert otherwise.
     */
    private BBVARequestListenerError createVopErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                Log.i("VOP_FLOW", "==== dismiss 3149");
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                for (CodigoDescricao code : codes) {
                    if (code.getCodigo().equals("E_GENERIC_LIMIT_1")) {
                        binding.thirdLabel.setText(getString(2131690527));
                        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                    } else {
                        binding.thirdLabel.setText(getString(2131690538));
                        binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                    }
                    List<AlertMessage> alerts = new ArrayList<>();
                    if (AppUtils.isKnownRejectionCode(codes.get(0).getCodigo())) {
                        if (AppUtils.isTimeoutCode(codes.get(0).getCodigo())) {

                            if (codes.get(0).getCodigo().contains("E_COP_GENERIC_TIMEOUT_1")) {
                                binding.firstLabel.setVisibility(View.VISIBLE);
                                binding.firstLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                                binding.firstLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                            } else {
                                // Other codes on this scenario
                                binding.thirdLabel.setText(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true));
                                binding.thirdLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099676));
                            }
                            binding.firstInput.setEnabled(true);
                            binding.clearButton.setEnabled(true);
                            continue;
                        }
                        alerts.add(new AlertMessage(AppUtils.getErrorCodeMessage(getContext(), codes.get(0).getCodigo(), true), AlertBuilder.AlertType.ERROR));
                        AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().setAlerts(alerts));
                    }
                }

                Log.i("VOP_FLOW", "==== dismiss 3141");
                if (!suppressDismiss) {
                    hideProgressOverlay();
                }
            }
        };
    }


    //------------------ FIELDS VALIDATORS -------------------

    private List<String> validateSourceAccount() {
        List<String> errorMessages = new ArrayList<>();

        MySpinner sourceAccountField = binding.accountSpinner;
        if (TextUtils.isEmpty(accountNumber)) {
            MySpinner destinationSpinner = binding.termSpinner;
            if (sourceAccountField.getSelectedItemPosition() == 0) {
                errorMessages.add(getString(2131690791));
                sourceAccountField.setError(true);
            } else if (hasAccountList && ((InfoContaReduzidaOutput) sourceAccountField.getSelectedItem()).getNumeroConta()
                    .compareTo(((InfoContaReduzidaOutput) destinationSpinner.getSelectedItem()).getNumeroConta()) == 0) {
                errorMessages.add(getString(2131690790));
            }
        }
        return errorMessages;
    }

    /**
     * Strips whitespace and dashes, then accepts only digits and +: with a +, up to 15 characters;
     * without, up to 9. "+351912345678" (13) passes, "0035191234567" (13, no +) fails, and an
     * empty string fails the pattern.
     */
    public static boolean isValidPhone(String phoneNo) {
        String phoneNoLimpo = phoneNo.replaceAll("\\s+", "");
        String phoneNoH = phoneNoLimpo.replaceAll("-", "");

        String validos = "[\\+0-9]+";

        if (phoneNoH.matches(validos)) {
            if (phoneNoH.contains("+")) {
                if (phoneNoH.length() > 15) {
                    return false;
                }
            } else if (phoneNoH.length() > 9) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same-account and urgent-schedule conflicts return first. Listed mode then needs more than
     * one account and a chosen destination; typed mode needs a validated IBAN (or just a present
     * one with the phone switch on) unlike the source's, a 2 to 70 character name and a known
     * type.
     */
    private List<String> validateTransferData() {
        List<String> errorMessages = new ArrayList<>();

        MySpinner destinationAccountField = binding.termSpinner;
        MySpinner sourceAccountField = binding.accountSpinner;
        if (hasAccountList && ((InfoContaReduzidaOutput) sourceAccountField.getSelectedItem()).getNumeroConta()
                .equalsIgnoreCase(((InfoContaReduzidaOutput) destinationAccountField.getSelectedItem()).getNumeroConta())) {
            errorMessages.add(getString(2131690790));
            destinationAccountField.setError(true);
        }

        if (isScheduledTransaction() && urgencyFlag.equals("S") && binding.hintLabel.getText().equals("Urgente?")) {
            errorMessages.add(getString(2131690811));
            binding.enableSwitch.setError(true);
        }
        if (!errorMessages.isEmpty()) {
            return errorMessages;
        }

        if (hasAccountList) {
            // A single listed account leaves nothing to send to.
            if (transferInfo.getListaInfoConta().size() == 1) {
                errorMessages.add(getString(2131690808));
            }
            if (destinationAccountField.getSelectedItemPosition() == 0) {
                errorMessages.add(getString(2131690787));
                destinationAccountField.setError(true);
            }
        } else {
            // With the phone switch on, the IBAN came from the lookup, so only its presence is
            // checked. Otherwise the account validation must also have set requestInProgress.
            if (binding.secondSwitch.isChecked()) {
                if (TextUtils.isEmpty(ibanField.getText().toString())) {
                    errorMessages.add(getString(2131690792));
                    ibanField.setError(true);
                }
            } else if (!requestInProgress || TextUtils.isEmpty(ibanField.getText().toString())) {
                errorMessages.add(getString(2131690792));
                ibanField.setError(true);
            }
            String selectedIban = ((InfoContaReduzidaOutput) sourceAccountField.getSelectedItem()).getIban();
            if (ibanField.getText().toString().equalsIgnoreCase(selectedIban)) {
                errorMessages.add(getString(2131690790));
                ibanField.setError(true);
            }

            MyEditText nameField = binding.secondInput;
            if (TextUtils.isEmpty(nameField.getText().toString())) {
                errorMessages.add(getString(2131690789));
                nameField.setError(true);
            } else if (nameField.getText().toString().length() > 70) {
                errorMessages.add(getString(2131690788));
                nameField.setError(true);
            } else if (nameField.getText().toString().length() < 2) {
                errorMessages.add(getString(2131690806));
                nameField.setError(true);
            }

            if (transferType != TransferType.TRANSFER_INTERNACIONAL && transferType != TransferType.TRANSFER_NACIONAL && errorMessages.isEmpty()
                    && transferType == TransferType.UNKNOWN) {
                errorMessages.add(getString(2131690029));
            }
        }
        return errorMessages;
    }

    /**
     * Returns the holder name to send: the listed account's holder or the typed name. In typed
     * mode, or with the phone switch on and rawIban set, it writes that IBAN into
     * destinationAccount, which must exist; rawIban replaces the masked field text.
     */
    private String resolveBeneficiary(InfoContaReduzidaOutput destinationAccount) {
        String accountOwner;
        String accountIban;
        if (hasAccountList) {
            accountOwner = destinationAccount != null ? destinationAccount.getNomeTitular() : "";
            accountIban = null;
        } else {
            accountOwner = binding.secondInput.getText().toString();
            accountIban = binding.firstInput.getText().toString();
        }
        if (binding.secondSwitch.isChecked() && !TextUtils.isEmpty(rawIban)) {
            accountIban = rawIban;
        }

        if (accountIban != null) {
            if (destinationAccount == null) {
                throw new IllegalStateException("Beneficiary account can't be null");
            }
            destinationAccount.setIban(accountIban);
        }
        return accountOwner;
    }

    /**
     * feeInput and reasonInput each need two or more characters and a service must be chosen; each
     * failure requests focus, so the last failing field ends up focused.
     */
    private List<String> validateBeneficiary() {
        List<String> errorMessages = new ArrayList<>();

        MyEditText beneficiarySurname = binding.feeInput;
        MyEditText beneficiaryFirstName = binding.reasonInput;
        if (beneficiarySurname.getText().toString().isEmpty()) {
            errorMessages.add(getString(2131690797));
            beneficiarySurname.setError(true);
            beneficiarySurname.requestFocus();
        } else if (beneficiarySurname.getText().toString().length() < 2) {
            errorMessages.add(getString(2131690796));
            beneficiarySurname.setError(true);
            beneficiarySurname.requestFocus();
        }

        if (beneficiaryFirstName.getText().toString().isEmpty()) {
            errorMessages.add(getString(2131690795));
            beneficiaryFirstName.setError(true);
            beneficiaryFirstName.requestFocus();
        } else if (beneficiaryFirstName.getText().toString().length() < 2) {
            errorMessages.add(getString(2131690794));
            beneficiaryFirstName.setError(true);
            beneficiaryFirstName.requestFocus();
        }

        MySpinner serviceCodeField = binding.reasonSpinner;
        if (serviceCodeField.getSelectedItemPosition() == 0) {
            errorMessages.add(getString(2131690802));
            serviceCodeField.setError(true);
            serviceCodeField.requestFocus();
        }
        return errorMessages;
    }

    /**
     * Empty amount fails. With a source: unparsable text fails; a one-off immediate transfer above
     * the authorized balance fails, e.g. balance 100 and amount 150; otherwise limits apply, the
     * account's for one-off immediate, transferInfo's for scheduled or recurring. No source chosen
     * adds nothing here.
     */
    private List<String> validateAmount() {
        List<String> errorMessages = new ArrayList<>();
        AmountEditText amountField = binding.amountInput;
        MySpinner sourceAccountField = binding.accountSpinner;
        String amountStr = amountField.getText().toString();
        if (amountStr.length() > 0) {
            if (!TextUtils.isEmpty(accountNumber) || sourceAccountField.getSelectedItemPosition() != 0) {
                InfoContaReduzidaOutput account;
                BigDecimal balance = null;
                BigDecimal transferAmount;
                try {
                    String normalizedAmount = AppUtils.normalizeDecimal(amountStr);
                    transferAmount = new BigDecimal(normalizedAmount);
                } catch (NumberFormatException nfe) {
                    AppLog.info(screenTag, "Invalid amount:" + nfe.getMessage());
                    errorMessages.add(getString(2131690076));
                    transferAmount = null;
                }
                if (TextUtils.isEmpty(accountNumber) && sourceAccountField.getSelectedItemPosition() != 0 || !TextUtils.isEmpty(accountNumber)) {
                    account = (InfoContaReduzidaOutput) sourceAccountField.getSelectedItem();
                    balance = account.getSaldoAutorizado().getAmount();
                } else {
                    account = null;
                }
                if (transferAmount != null) {
                    // && binds tighter than ||, so a null account fails here on its own.
                    if (!isScheduledTransaction() && !isRecurring() && balance != null && balance.compareTo(transferAmount) < 0 || account == null) {
                        errorMessages.add(getString(2131690800));
                        amountField.setError(true);
                        sourceAccountField.setError(true);
                    } else {
                        BigDecimal max;
                        BigDecimal min;
                        if (!isRecurring() && !isScheduledTransaction()) {
                            max = account.getMaxValor();
                            min = account.getMinValor();
                        } else {
                            max = transferInfo.getValorMaximoTransf();
                            min = transferInfo.getValorMinimoTransf();
                        }
                        if (max != null && max.compareTo(transferAmount) < 0 || min != null && min.compareTo(transferAmount) > 0) {
                            errorMessages.add(getString(2131690801));
                            amountField.setError(true);
                        }
                    }
                }
            }
        } else {
            errorMessages.add(getString(2131690076));
            amountField.setError(true);
        }
        return errorMessages;
    }


    ///-------------------------------------------------Dialogs----------------------------------------------------
    private void onContactsDialogDismiss(Dialog parentDialog) {
        dismissDialog();
        if (!suppressDismiss) {
            hideProgressOverlay();
        }
        Log.i("VOP_FLOW", "==== dismiss 1198");
    }

    /**
     * Replaces any open dialog held in progressDialog with the full-screen contacts dialog built
     * from contactTransfers; a RuntimeException while building is logged and the dialog is not
     * shown.
     */
    protected void showContactsDialog() {
        if (!suppressDismiss) {
            hideProgressOverlay();
        }
        Log.i("VOP_FLOW", "==== dismiss 1190");
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CONTACTOS).setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle(getString(2131690779));
        builder.setExtraButton(dialog -> onContactsDialogDismiss(dialog));
        try {
            Dialog previousDialog = progressDialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
            progressDialog = DialogFactory.createDialogForButton(this, builder, ContactItemFactory.buildTransferItems(contactTransfers, this), this);
            progressDialog.show();
        } catch (RuntimeException e) {
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    /**
     * Two radio options, the user's name and the COP name; the first button runs handleNameDialog,
     * the second empties the name and closes.
     */
    private void showNameDialog(String name_digitado, String name_good) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.PROXY_LOOKUP_NAME).setSize(DialogFactory.DialogSize.FIT_DIALOG);
        builder.addButton(dialogA -> handleNameDialog(name_digitado, name_good, dialogA), requireActivity().getString(2131690410));
        builder.addButton(dialogA -> clearNameAndDismiss(dialogA), requireActivity().getString(2131690544));
        Dialog dialog = DialogFactory.createDialog(getActivity(), builder);
        setDialogOptions(dialog, 2131297155, name_digitado, 2131297160, name_good);

        dialog.show();
        lookupInProgress = false;
    }

    /**
     * Choosing the user's name writes it, the watcher finds it differs from copName and clears
     * copInProgress, and chooseName allows auto VOP, so VOP is called. Choosing the COP name
     * leaves copInProgress true, so it is not. With no choice the dialog stays open.
     */
    private void handleNameDialog(String name1, String name2, Dialog dialog) {

        AppLog.info("HERE", "Inside dialog to choose the Name");

        if (hasNameChoice(dialog)) {
            applyNameChoice(dialog);

            selectedName = chooseName(dialog, name1, name2);
            lookupInProgress = false;
            canSearch = true;
            dialog.dismiss();
            if (!TextUtils.isEmpty(selectedName) && autoVopAllowed && !copInProgress) {
                callVopService(binding.firstInput.getText().toString(), selectedName);
            }
        }
    }

    /**
     * With neither option checked, the user is asked to choose and the dialog stays open.
     */
    private boolean hasNameChoice(Dialog dialog) {
        if (!((RadioButton) dialog.findViewById(2131297155)).isChecked()
                && !((RadioButton) dialog.findViewById(2131297160)).isChecked()) {
            List<String> errorMessages = new ArrayList<>();
            errorMessages.add(getString(2131690520));
            accountPanel.expandIfCollapsed();
            AppUtils.showMessages(getActivity(), errorMessages);
            return false;
        }
        return true;
    }

    /**
     * Both choices show the same labels; only the COP option records COP_BANCO_PORTUGAL.
     */
    private void applyNameChoice(Dialog dialog) {
        RadioButton option1 = (RadioButton) dialog.findViewById(2131297155);
        RadioButton option2 = (RadioButton) dialog.findViewById(2131297160);

        if (option1 != null && option1.isChecked()) {
            binding.firstLabel.setVisibility(View.VISIBLE);
            binding.firstLabel.setText(getText(2131690523));
            binding.secondLabel.setVisibility(View.VISIBLE);
            binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
            binding.secondLabel.setText(getText(2131689840));
            Log.i("VOP_FLOW", "VISIBLE LABELS NIF 6");

        } else if (option2 != null && option2.isChecked()) {
            binding.firstLabel.setVisibility(View.VISIBLE);
            binding.firstLabel.setText(getText(2131690523));
            binding.secondLabel.setVisibility(View.VISIBLE);
            binding.secondLabel.setTextColor(ContextCompat.getColor(getContext(), 2131099668));
            binding.secondLabel.setText(getText(2131689840));
            vopResultType = VopDialogHelper.VopOutcome.COP_BANCO_PORTUGAL;
        }
        nameChanged = false;
    }

    private void clearNameAndDismiss(Dialog dialog) {
        binding.secondInput.getText().clear();
        dialog.dismiss();
    }

    private void setDialogOptions(Dialog dialog, int option1, String name1, int option2, String name2) {
        ((RadioButton) dialog.findViewById(option1)).setText(getString(2131690414, name1));
        ((RadioButton) dialog.findViewById(option2)).setText(getString(2131690418, name2));
    }

    ///------------------------------------------------------Listeners-----------------------------------------------------
    private boolean onServiceKey(View v, int keyCode, KeyEvent event) {
        binding.accountSpinner.setError(false);
        return false;
    }

    protected void showContactsInfo(View view) {
        AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(getString(2131690521), AlertBuilder.AlertType.INFORMATION));
        AlertBuilder.showWithOptions(getActivity(), options);
    }

    /**
     * Clearing focus fires focus-loss listeners, such as the name's VOP trigger, before the
     * keyboard hides.
     */
    private void hideKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * A touch outside the focused text field hides the keyboard, tries VOP with that field's
     * trimmed text when its id matches, and is consumed. Two downs 250 ms apart: the second
     * returns false untouched.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore touches repeated within 400 ms
            if (currentTimeMillis - lastTouchTime < 400L) {
                return false;
            }
            lastTouchTime = currentTimeMillis;
            view.performClick();
            View currentFocus = requireActivity().getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    AppUtils.hideKeyboard(requireActivity());
                    if (currentFocus.getId() == 2131297006) {
                        String iban = fromPhoneLookup ? rawIban : binding.firstInput.getText().toString();
                        enteredName = ((EditText) currentFocus).getText().toString().trim();
                        Log.i("VOP_FLOW", "ScrollView touch outside of the name -> call tryCallVop");
                        tryCallVop(VopTrigger.SCROLL_VIEW, iban, enteredName);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    ///----------------------- SCHEDULE ---------------------------------------------------

    protected void setupDateField() {
        boolean isImmediate = ((Switch) requireView().findViewById(R.id.switchPeriodicity)).isChecked();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MyApp.getInstance().getServerTime());
        if ((!transferInfo.isHoje() || !isImmediate) && !AppUtils.isValidNif(ibanField.getText().toString()) && !hasAccountList) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (hasAccountList) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Keep a start date the user already moved past tomorrow
        if (startDate.getDate() != null) {
            Calendar thisStartDate = Calendar.getInstance();
            thisStartDate.setTimeInMillis(startDate.getDate().getTime());

            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTimeInMillis(MyApp.getInstance().getServerTime());
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);

            if (thisStartDate.after(tomorrow)) {
                return;
            }
        }

        startDate = (MyDateText) requireView().findViewById(R.id.transf_agendamento_date);
        startDate.setInputType(InputType.TYPE_NULL);
        startDate.setFocusable(false);
        startDate.setDate(cal.getTime());
        // One-off: a typed non-NIF destination shows the today label when allowed, else scheduled;
        // NIF or listed shows today. Recurring shows the default-formatted date.
        String text = isImmediate
                ? !AppUtils.isValidNif(ibanField.getText().toString()) && !hasAccountList
                ? transferInfo.isHoje().booleanValue() ? ScheduleType.SCHEDULE_TYPE_TODAY.getLabel(requireActivity())
                : ScheduleType.SCHEDULE_TYPE_SCHEDULED.getLabel(requireActivity())
                : ScheduleType.SCHEDULE_TYPE_TODAY.getLabel(requireActivity()) : DateUtils.createDefaultDateFormat().format(cal.getTime());
        startDate.setText(text);
        startDate.setOnClickListener(v -> showDatePicker(v));
    }

    private void onConfirmClick(View view) {
        submitPeriod();
    }

    /**
     * Posted from setAccountMode, so it reads the phone switch after the current pass.
     */
    private void onNifSwitchReady() {
        setNifMode(binding.secondSwitch.isChecked());
    }

    private void onPhoneToggled(CompoundButton cb, boolean isChecked) {
        setNifMode(isChecked);
    }

    /**
     * firstSwitch on means listed mode with the urgency row hidden; off means typed mode with it
     * shown; the message row hides either way.
     */
    private void onNifToggled(CompoundButton cb, boolean isChecked) {
        setAccountMode(isChecked);
        setNameVisibility(!isChecked);
        hideVopLabels();
    }


    /**
     * Names the event that asked for VOP; tryCallVop logs it, and SWIFT_SUCCESS and IBAN_FOCUS are
     * the values it compares against.
     */
    enum VopTrigger {CONFIRM_BUTTON, SCROLL_VIEW, MOMENTO_PROCESSAMENTO, IBAN_NOME_FILLED, AGENDA, AGENDA_NAME_MANUAL, ENTER_NAME, COP_SEM_NOME, FOREIGN_IBAN, SWIFT_SUCCESS, IBAN_FOCUS}

    ////-------------------------------------HELPERS---------------------------------------------------------

    private boolean isNameShort(String beneficiaryName) {
        return beneficiaryName.length() <= 70;
    }

    /**
     * Format only: "PT50" followed by 21 digits passes; a masked, grouped IBAN (31 characters)
     * fails.
     */
    private boolean isPortugueseIban(String iban) {
        return iban.length() == 25 && iban.startsWith("PT50");
    }

    /**
     * "ANA  maria" becomes "Ana Maria ": empty pieces from double spaces are skipped and a
     * trailing space remains.
     */
    private static void capitalizeWords(String paragraph, EditText nomeBenefValor) {
        String[] words = paragraph.split(" ");
        StringBuilder result = new StringBuilder();

        for (String word : words) {
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)));
                result.append(word.substring(1).toLowerCase());
                result.append(" ");
            }
        }
        nomeBenefValor.setText(result);
    }

    /**
     * Null throws. The first 8 and last 4 characters stay: "PT50" plus "001234567890123456789"
     * gives "PT50 0012 XXXX XXXX XXXX X678 9", 31 characters.
     */
    public static String formatIban(String iban) {
        if (iban == null) {
            throw new IllegalArgumentException("Invalid IBAN length");
        }
        // Mask the middle section of the IBAN
        String masked = iban.replaceAll("(?<=.{8}).(?=.*....)", "X");

        // Format the masked IBAN to display in groups of four characters
        StringBuilder formatted = new StringBuilder(masked.length() + 6);
        for (int i = 0; i < masked.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(" ");
            }
            formatted.append(masked.charAt(i));
        }

        return formatted.toString();
    }

    /**
     * With the phone switch on, rawIban wins because the field shows the masked form.
     */
    private String getDestinationIban() {
        if (binding.secondSwitch.isChecked() && !TextUtils.isEmpty(rawIban)) {
            return rawIban;
        }
        return ibanField.getText().toString();
    }

}
