/*
 * Shows a buy or sell order form for one stock quote and hands the finished order to a
 * confirmation screen. The quote, an optional preset dossier and the sell flag arrive in the
 * fragment arguments. onViewCreated draws the quote summary, and onTransactionInfoLoaded then
 * wires the panels, the buy/sell toggles, the order-type radios, the dossier spinner and the date
 * field. Listeners change the shared fields isSell and orderType, which the validators and
 * buildTrade read later. On submit, the order is validated, built and launched for confirmation,
 * and a RESULT_OK from that screen closes the host activity.
 */
package app.stocks.confirm;

import app.databinding.OperativeFormBinding;

import app.dravizo.TransactionFragment;

import app.form.input.DatePickerFragment;

import app.form.input.RowViews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.DossierOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.BaseQuoteOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.TradeDO;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.quote.QuoteFormatter;

import app.stocks.adapter.DossierAdapter;

import app.util.pool.Pair2;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

public class TradeOrderFragment extends TransactionFragment {

    /**
     * Both panels are assigned in onTransactionInfoLoaded and are null before it. The buyPanel
     * title shows the chosen dossier and the sellPanel title shows the typed quantity, through
     * refreshBuyPanel and refreshSellPanel.
     */
    private OperativePanelLayout sellPanel, buyPanel;
    /**
     * Each radio carries an Integer tag of 1, 2 or 4, and onOrderTypeChecked reads that tag to set
     * orderType.
     */
    private RadioButton marketRadio, limitRadio, stopRadio;
    private MyDateText dateField;

    /**
     * priceEdit is read for limit and stop-limit orders, while secondPriceEdit is read only for
     * stop-limit. Both are parsed after a comma is replaced by a dot.
     */
    private MyEditText priceEdit, secondPriceEdit, quantityEdit;
    private MyToggle buyToggle, sellToggle;

    private MySpinner dossierSpinner;
    /**
     * quote comes from the arguments and is cast to QuotesOutput wherever quote details or dossier
     * lists are read.
     */
    private BaseQuoteOutput quote = null;
    /**
     * When dossier is non-null it wins over the spinner everywhere, and the spinner is locked to
     * that single entry.
     */
    private DossierOutput dossier = null;
    /**
     * True only when the arguments held a dossier; it makes the form open with the sell toggle
     * checked.
     */
    private boolean hasPresetDossier = false;



    // Modelo de dados: Ordem de Compra/Venda
    private boolean isSell = false;
    // Order types: 1 = market, 2 = limit, 4 = stop-limit
    private int orderType = 1;

    /**
     * Registered at the end of onViewCreated and used by submitOrder to start the confirmation
     * screen.
     */
    ActivityResultLauncher<Intent> confirmationLauncher;
    OperativeFormBinding binding;

    public TradeOrderFragment() {
        setScreenTag(TradeOrderFragment.class.getSimpleName());
    }

    /**
     * Flags the spinner and returns one message when there is neither a spinner selection nor a
     * preset dossier; otherwise it returns an empty list.
     */
    private List<String> collectSelectionErrors() {
        List<String> errors = new ArrayList<>();
        if (dossierSpinner == null || (dossierSpinner.getSelectedItem() == null && dossier == null)) {
            errors.add(getString(R.string.do_name_error));
            dossierSpinner.setError(true);
        }
        return errors;
    }

    /**
     * Collects every amount problem in one pass so that all bad fields are flagged together. It
     * checks the dossier, then the quantity, then the price fields required by orderType, and it
     * resets field error flags only on branches that passed.
     */
    private List<String> collectAmountErrors() {
        List<String> errors = new ArrayList<>();
        DossierOutput selectedDossier = null;

        if (dossier != null || (dossierSpinner != null && dossierSpinner.getSelectedItem() != null)) {
            selectedDossier = dossier != null ? dossier : (DossierOutput) dossierSpinner.getSelectedItem();
        } else {
            errors.add(getString(R.string.amount_generic_error));
            dossierSpinner.setError(true);
        }

        // Quantity must be non-empty and must parse as an integer through parseIntegerSafely, so
        // input such as "abc" or "1.5" lands here when that helper returns null.
        if (quantityEdit == null || quantityEdit.getText().length() < 1 ||
                QuoteFormatter.parseIntegerSafely(quantityEdit.getText().toString()) == null) {
            errors.add(getString(R.string.amount_quantity_error));
            quantityEdit.setError(true);
        } else if (isSell && quantityEdit != null && selectedDossier != null && selectedDossier.getDisponivel() != null && new BigDecimal(quantityEdit.getText().toString()).compareTo(((DossierOutput) dossierSpinner.getSelectedItem()).getDisponivel()) > 0) {
            errors.add(getString(R.string.amount_limit_error));
            quantityEdit.setError(true);
        } else {
            if (quantityEdit != null) quantityEdit.setError(false);
        }

        // Market orders (type 1) carry no price, so price checks run only for limit (2) and
        // stop-limit (4).
        if (orderType == 2 || orderType == 4) {
            BigDecimal price = null;
            try {
                // Replacing the comma lets "12,50" parse as 12.50. A failed parse is swallowed and
                // leaves price null, which the next check reports.
                price = new BigDecimal(priceEdit.getText().toString().replace(",", ".").trim());
            }catch (NumberFormatException e) { }
            if (priceEdit == null || priceEdit.getText().length() < 1 || price == null) {
                errors.add(getString(R.string.amount_price_generic_error));
                priceEdit.setError(true);
            }

            // Stop-limit orders also need the second price, and that price must sit on the correct
            // side of the first.
            if (orderType == 4) {
                BigDecimal secondPrice = null;
                try {
                    secondPrice = new BigDecimal(secondPriceEdit.getText().toString().replace(",", ".").trim());
                }catch (NumberFormatException e) { }

                if (secondPriceEdit == null || secondPriceEdit.getText().length() < 1 || secondPrice == null) {
                    errors.add(getString(R.string.amount_stop_price_generic_error));
                    secondPriceEdit.setError(true);
                }

                // The rule depends on the side: a sell needs second price >= price, and a buy
                // needs second price <= price. For example, a buy with price 10 and second price
                // 11 is rejected, and equal values pass. The comparison uses doubleValue.
                if (secondPrice != null && price != null && secondPriceEdit!= null && priceEdit != null &&
                        ( (isSell && secondPrice.doubleValue() < price.doubleValue()) ||
                                (!isSell && secondPrice.doubleValue() > price.doubleValue())) ) {

                    if (!isSell) {
                        errors.add(getString(R.string.amount_stop_price_buy_error));
                    } else {
                        errors.add(getString(R.string.amount_stop_price_sell_error));
                    }
                    secondPriceEdit.setError(true);
                    priceEdit.setError(true);
                } else {
                    if (priceEdit != null) priceEdit.setError(false);
                    if (secondPriceEdit != null) secondPriceEdit.setError(false);
                }
            }
        }

        return errors;
    }

    /**
     * Called when switching between buy and sell, because both the quantity limit and the
     * stop-price direction depend on isSell.
     */
    private void clearFieldErrors() {
        if (quantityEdit != null) quantityEdit.setError(false);
        if (priceEdit != null) priceEdit.setError(false);
        if (secondPriceEdit != null) secondPriceEdit.setError(false);
    }

    /**
     * Fills the summary header from a SummaryItem. It returns early on a null item or on a layout
     * without code_text. The leading space separates the variation text from its drawable, and an
     * iconRes of -1 sets no drawable.
     */
    @SuppressLint("SetTextI18n")
    public static void bindSummary(LinearLayout root, SummaryItem summaryItem) {
        TextView codeTxt = root.findViewById(R.id.code_text);
        TextView priceTxt = root.findViewById(R.id.last_price_value_text);
        TextView dateTxt = root.findViewById(R.id.last_price_datetime_text);
        TextView variationTxt = root.findViewById(R.id.variation_text);
        TextView volumeTxt = root.findViewById(R.id.total_volume_traded_value_text);
        TextView exchangeTxt = root.findViewById(R.id.exchange_value_text);

        if (summaryItem == null || codeTxt == null) {
            return;
        }

        codeTxt.setText(summaryItem.code);
        priceTxt.setText(summaryItem.price);
        dateTxt.setText(summaryItem.date);
        variationTxt.setText(" " + summaryItem.variation);
        if (summaryItem.iconRes != -1) variationTxt.setCompoundDrawablesWithIntrinsicBounds(summaryItem.iconRes, 0, 0, 0);
        volumeTxt.setText(summaryItem.volume);
        exchangeTxt.setText(summaryItem.exchange);
    }

    /**
     * Builds the quote header and the detail rows. The round-price string is parsed as the int pdc
     * and passed to every amount formatter, so a non-numeric value there throws
     * NumberFormatException. The variation Valor is created only when a variation price exists,
     * and changeIndicator then turns it and the percentage into an icon and text.
     */
    private void showQuotes(ViewGroup footerLayout){
        ArrayList<RowViews.RowItem> cells = new ArrayList<>();
        QuotesOutput q = (QuotesOutput)quote;
        int pdc = Integer.parseInt(q.getRoundPrice());
        String currencyId = q.getCurrencyId();
        String code = q.getTitCodigo();
        String rightHeaderText = AppUtils.formatStringAmountWithUnit(q.getWarPrecoEmissao(), currencyId, pdc);
        String date = DateUtils.formatDateParts(q.getLastDatetime(), false, false);
        Valor variationPrice = null;
        if (q.getVariationPx() != null) {
            variationPrice = new Valor();
            variationPrice.setAmount(q.getVariationPx());
            variationPrice.setCurrencyCode(currencyId);
            variationPrice.setRoundPrice(q.getRoundPrice());
        }
        Pair2<Integer, String> ret = QuoteFormatter.changeIndicator(variationPrice, q.getVariationPctg());
        String variationPer = ret.second;
        int iconRes = ret.first;
        String totalVolumeTraded = null;
        if (q.getTotalVolumeTraded() != null) {
            // A volume of exactly 1 uses the singular word and any other value uses the plural,
            // for example "3 " plus the plural string.
            int transactionsKey = q.getTotalVolumeTraded().intValue() == 1 ? R.string.transaction_singular : R.string.transaction_plural;
            totalVolumeTraded = q.getTotalVolumeTraded() + " " + getString(transactionsKey);
        }
        String exchange = q.getExchangeId();

        // Four rows are added, in order: high, low, total volume ("-" when null) and last price.
        cells.add(new RowViews.RowItem(getString(R.string.max_price_text), AppUtils.formatAmountFull(q.getHighPx(), currencyId, pdc), false));
        cells.add(new RowViews.RowItem(getString(R.string.min_price_text), AppUtils.formatAmountFull(q.getLowPx(), currencyId, pdc), false));
        Number totalVolume = q.getTotalVolumeTraded();
        cells.add(new RowViews.RowItem(getString(R.string.total_volume_traded_text), totalVolume != null ? totalVolume.toString() : "-", false));
        cells.add(new RowViews.RowItem(getString(R.string.last_price_text), AppUtils.formatAmountFull(q.getLastPx(), currencyId, pdc), false));

        SummaryItem summary = new SummaryItem(code, rightHeaderText, date, variationPer, iconRes, totalVolumeTraded, exchange);

        LinearLayout summaryLayout = (LinearLayout) requireActivity().getLayoutInflater().inflate(R.layout.summary, null);
        bindSummary(summaryLayout, summary);

        // The collapsible header and rows are added only when the quote has a code, but
        // showProgress runs on the footer either way.
        if (code != null){
            RowViews.populateCollapsible(getActivity(), footerLayout, summaryLayout, cells, true, false);
        }

        RowViews.showProgress(footerLayout);
    }

    /**
     * Keeps the two toggles mutually exclusive. Unchecking the other toggle fires its listener
     * with checked false, which does nothing, so the calls do not loop.
     */
    private void onBuyToggled(CompoundButton v, boolean checked) {
        if (checked) {
            isSell = false;
            sellToggle.setChecked(false);
            clearFieldErrors();
        }
    }

    private void onSellToggled(CompoundButton v, boolean checked) {
        if (checked) {
            isSell = true;
            buyToggle.setChecked(false);
            clearFieldErrors();
        }
    }

    /**
     * A checked switch hides the date field. buildTrade sends a date only while the field is
     * visible, so a checked switch means the order carries no date.
     */
    private void toggleDateVisibility(CompoundButton v, boolean checked) {
        if(checked) {
            binding.dateText.setVisibility(View.GONE);
        } else {
            binding.dateText.setVisibility(View.VISIBLE);
        }
    }

    private void onSubmitClick(View v) {
        submitOrder();
    }

    /**
     * Opens a picker on the clicked MyDateText with tomorrow, by the app clock, as its date; that
     * value is built the same way as in setupDefaultDate.
     */
    private void onDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);



        DatePickerFragment datePickerFragment =  DatePickerFragment.newInstance((MyDateText) v, calendar.getTime() , null, true );
        datePickerFragment.show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Only RESULT_OK closes the host activity; any other result leaves the form open for changes.
     */
    private void onResultReceived(final ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            requireActivity().finish();
        }
    }

    /**
     * Fills the instance fields right away and also stores the bundle as arguments. If the system
     * recreates the fragment through the empty constructor, these fields start null and
     * onViewCreated reloads them from the arguments.
     */
    public static TradeOrderFragment newInstance(Bundle savedInstanceState){
        TradeOrderFragment fragment = new TradeOrderFragment();
        fragment.setArguments(savedInstanceState);
        if (savedInstanceState != null){
            fragment.quote = (BaseQuoteOutput) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_INDEX");
            fragment.dossier = (DossierOutput) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER");
            fragment.isSell = savedInstanceState.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_TRADE_IS_SELL");
            fragment.hasPresetDossier = fragment.dossier != null;
        }
        return fragment;
    }

    /**
     * Acts only on a check with a tag. It unchecks the other two radios itself; those changes call
     * back here with checked false and are ignored. Type 1 hides both prices and both notes, type
     * 2 shows the price and the note, and type 4 shows everything. Tags other than 1, 2 or 4
     * change nothing.
     */
    private void onOrderTypeChecked(CompoundButton v, boolean checked) {
        if (v.getTag() != null && checked) {
            switch ((int) v.getTag()) {
                case 1:
                    marketRadio.setChecked(true);
                    limitRadio.setChecked(false);
                    stopRadio.setChecked(false);
                    priceEdit.setVisibility(View.GONE);
                    secondPriceEdit.setVisibility(View.GONE);
                    binding.noteText.setVisibility(View.GONE);
                    binding.hintText.setVisibility(View.GONE);
                    orderType = 1;
                    break;
                case 2:
                    marketRadio.setChecked(false);
                    limitRadio.setChecked(true);
                    stopRadio.setChecked(false);
                    priceEdit.setVisibility(View.VISIBLE);
                    secondPriceEdit.setVisibility(View.GONE);
                    binding.noteText.setVisibility(View.VISIBLE);
                    binding.hintText.setVisibility(View.GONE);
                    orderType = 2;
                    break;
                case 4:
                    marketRadio.setChecked(false);
                    limitRadio.setChecked(false);
                    stopRadio.setChecked(true);
                    priceEdit.setVisibility(View.VISIBLE);
                    secondPriceEdit.setVisibility(View.VISIBLE);
                    binding.noteText.setVisibility(View.VISIBLE);
                    binding.hintText.setVisibility(View.VISIBLE);
                    orderType = 4;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes the field non-editable (TYPE_NULL and not focusable), so only the picker opened by
     * onDateClick changes it. The stored date is set to tomorrow by the app clock, while the text
     * comes from DateUtils.formatToday.
     */
    private void setupDefaultDate() {
        MyDateText dateText = binding.dateText;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dateText.setInputType(InputType.TYPE_NULL);
        dateText.setFocusable(false);
        dateText.setText(DateUtils.formatToday());
        dateText.setDate(calendar.getTime());
        dateText.setOnClickListener(this::onDateClick);
    }

    private void bindRadio(RadioButton radio) {
        radio.setOnCheckedChangeListener(this::onOrderTypeChecked);
    }

    /**
     * A true argument calls expandIfCollapsed, and a false argument calls expand.
     */
    private void setBuyPanelExpanded(boolean expanded) {
        if (expanded) {
            buyPanel.expandIfCollapsed();
        } else {
            buyPanel.expand();
        }
    }

    private void setSellPanelExpanded(boolean expanded) {
        if (expanded) {
            sellPanel.expandIfCollapsed();
        } else {
            sellPanel.expand();
        }
    }

    /**
     * Must run only after collectAmountErrors has passed. Otherwise the Integer from
     * parseIntegerSafely may be null and fail on unboxing, and new BigDecimal would throw on a bad
     * price. The side is sent as "S" for sell and "B" for buy.
     */
    private TradeDO buildTrade() {
        int qtdTmp = QuoteFormatter.parseIntegerSafely(quantityEdit.getText().toString());
        BigDecimal amountTmp = null;
        if (orderType == 2 || orderType == 4) {
            amountTmp = new BigDecimal(priceEdit.getText().toString().replace(",", ".").trim());
        }
        BigDecimal secondAmount = null;
        if (orderType == 4) {
            secondAmount = new BigDecimal(secondPriceEdit.getText().toString().replace(",", ".").trim());
        }
        String oid = isSell ? "S" : "B";


        Date date = null;
        // A hidden date field (switch checked) sends a null date.
        if (dateField.getVisibility() == View.VISIBLE) {
            date = dateField.getDate();
        }

        // Uses the preset dossier if there is one, otherwise the current spinner choice.
        DossierOutput selected = dossier;
        if (selected == null) {
            selected = (DossierOutput) dossierSpinner.getSelectedItem();
        }

        return new TradeDO(quote, selected, oid, orderType, qtdTmp, amountTmp, secondAmount, date);
    }

    /**
     * Sets the action bar title to the confirm header followed by the buy or sell word, chosen by
     * the flag passed in.
     */
    private void showConfirmMessage(boolean sell) {
        String header = getString(R.string.confiorm_header_trade) + " " + (sell ? getString(R.string.confirm_trade_sell) : getString(R.string.confirm_trade_buy));

        FragmentNavigator.setActionBarTitle(getActivity(), header);
    }

    /**
     * Both validators run before either result is checked, so every bad field is flagged.
     * Selection errors are reported first and win; amount errors are shown only when the selection
     * is valid. The panels are then expanded to bring the relevant fields into view.
     */
    private void submitOrder() {
        List<String> errors = collectAmountErrors();
        List<String> sErrors = collectSelectionErrors();
        if (sErrors.size() > 0){
            AppUtils.showMessages(getActivity(), sErrors);
            setBuyPanelExpanded(true);
            setSellPanelExpanded(false);
            return;
        } else if(errors.size() > 0){
            AppUtils.showMessages(getActivity(), errors);
            setBuyPanelExpanded(false);
            setSellPanelExpanded(true);
            return;
        }

        // The order goes to the confirmation activity together with isSell. Its result returns
        // through onResultReceived, and the fade animation is applied to that transition.
        Intent i = IntentFactory.createTradeConfirmationIntent(getActivity(), buildTrade(), isSell);
        confirmationLauncher.launch(i);
        requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as onCreateView requires.
        binding = DataBindingUtil.inflate(inflater, R.layout.operative_form, container, false);
        return binding.getRoot();
    }

    /**
     * Returning true marks the back press as handled, and a generic error message is shown instead
     * of leaving the screen.
     */
    @Override
    public boolean consumeBackPress() {
        AppUtils.showGenericError(getActivity());
        return true;
    }

    /**
     * Without an activity or a view nothing is set up. Without a quote only an error alert is
     * shown, and onTransactionInfoLoaded is never called, so the form fields stay unassigned. The
     * launcher is registered before the fragment starts, which registerForActivityResult requires.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null || getView() == null){
            return;
        }

        Bundle args = getArguments();
        // Arguments are read only when newInstance did not already fill the fields, for example
        // after the system recreated the fragment.
        if (quote == null && args != null) {
            quote = (BaseQuoteOutput) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_INDEX");
            dossier = (DossierOutput) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_DOSSIER");
            isSell = args.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_STOCKMARKET_TRADE_IS_SELL");
            hasPresetDossier = dossier != null;
        }

        if (quote == null){
            AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.generic_alert_error))));
        } else {
            showProgressOverlay();
            title = getString(R.string.confiorm_header_trade);
            showQuotes(binding.footerLayout);
            showConfirmMessage(isSell);
            onTransactionInfoLoaded();
        }
        confirmationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResultReceived);
    }

    /**
     * Connects the views to the state fields in a fixed order. The panels and toggles come first,
     * then the edits, radios and switch, then the spinner source, the submit button and the
     * default date. The progress overlay is hidden only when a preset dossier or a quote dossier
     * list exists.
     */
    @Override
    protected void onTransactionInfoLoaded() {
        if (getView() == null) {
            return;
        }
        
        buyPanel = binding.firstPanel;
        sellPanel = binding.secondPanel;
        // Collapsing one panel refreshes the other panel's title, and expanding a panel refreshes
        // its own title.
        buyPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View title, View content) {
                refreshSellPanel();
            }

            @Override
            public void onExpand(View title, View content) {
                refreshBuyPanel();
            }
        });
        sellPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View title, View content) {
                refreshBuyPanel();
            }

            @Override
            public void onExpand(View title, View content) {
                refreshSellPanel();
            }
        });

        dateField = binding.dateText;
        buyToggle = binding.firstToggle;
        sellToggle = binding.secondToggle;
        // The toggle states are set before their listeners are attached, so these calls neither
        // change isSell nor clear field errors.
        if (hasPresetDossier) {
            setSellPanelExpanded(true);
            setBuyPanelExpanded(false);
            buyToggle.setChecked(false);
            sellToggle.setChecked(true);
        } else {
            buyToggle.setChecked(true);
            sellToggle.setChecked(false);
        }

        buyToggle.setOnCheckedChangeListener(this::onBuyToggled);

        sellToggle.setOnCheckedChangeListener(this::onSellToggled);

        quantityEdit = binding.amountEditText;
        // priceEdit is bound to secondEditText and secondPriceEdit to firstEditText; validation
        // and buildTrade use the field names.
        priceEdit = binding.secondEditText;
        secondPriceEdit = binding.firstEditText;

        // These tag values must match the case labels in onOrderTypeChecked and the orderType
        // checks in the validators.
        int marketTag = 1;
        marketRadio = binding.thirdRadioButton;
        marketRadio.setTag(marketTag);
        bindRadio(marketRadio);

        int limitTag = 2;
        limitRadio = binding.firstRadioButton;
        limitRadio.setTag(limitTag);
        bindRadio(limitRadio);

        int stopTag = 4;
        stopRadio = binding.secondRadioButton;
        stopRadio.setTag(stopTag);
        bindRadio(stopRadio);

        binding.toggleSwitch.setOnCheckedChangeListener(this::toggleDateVisibility);

        dossierSpinner = binding.firstSpinner;
        if (dossier == null) {
            // The empty check reads the buy list, even when the spinner will be filled from the
            // sell list.
            if (((QuotesOutput) quote).getDossierOutput() != null && !((QuotesOutput) quote).getDossierOutput().isEmpty()) {
                List<DossierOutput> fills = new ArrayList<>();
                // The list is copied so that the removals below do not change the list held by the
                // quote.
                List<DossierOutput> dossierOutput = new ArrayList<>(isSell ? ((QuotesOutput) quote).getDossierOutputVenda() : ((QuotesOutput) quote).getDossierOutput());
                if (isSell) { // remove all dossiers that have qtd == 0 since we wont be able to sell
                    // Walking backwards keeps indices valid while entries are removed. Entries
                    // with a null or zero quantity are dropped, so a list of [5, 0, null] leaves
                    // only [5].
                    for (int k = dossierOutput.size() - 1;k > -1; k--) {
                        if ((dossierOutput.get(k).getQtd() == null) || (dossierOutput.get(k).getQtd().compareTo(BigDecimal.ZERO) == 0)) {
                            dossierOutput.remove(dossierOutput.get(k));
                        }
                    }
                    fills.addAll(dossierOutput);
                }
                else {
                    fills.addAll(dossierOutput);
                }
                DossierOutput [] dossiers = {};
                dossiers = fills.toArray(dossiers);
                DossierAdapter dossierSpinnerAdapter = new DossierAdapter(getActivity(), android.R.layout.simple_spinner_item, dossiers);
                dossierSpinner.setAdapter(dossierSpinnerAdapter);

                // Every default entry calls setSelection, so when several entries are marked
                // default, the last one stays selected.
                for (int i = 0; i < fills.size(); i++) {
                    if(fills.get(i).isDefault()) {
                        dossierSpinner.setSelection(i);
                    }
                }
                
                dossierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // When selling, the quantity hint shows the available amount with the
                        // singular or plural word, for example "1 " plus the singular form.
                        DossierOutput current = (DossierOutput) dossierSpinner.getSelectedItem();
                        updateBuyPanelTitle(current.getDescricaoResumida());
                        if (isSell && current.getDisponivel() != null) {
                            quantityEdit.setHint(current.getDisponivel() + " " + getString(current.getDisponivel().intValue()==1 ? R.string.transaction_singular : R.string.transaction_plural));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) { }
                });
            }
            else {
                // onEmptyDossier does nothing here and serves as a hook for subclasses; a default
                // message is shown afterwards.
                onEmptyDossier();
                AppUtils.showDefaultMessage(getActivity());
            }
        } else {
            // A preset dossier becomes the only spinner entry, selected and disabled. The panel
            // title then uses its code rather than its short description.
            DossierOutput [] dossiers = new DossierOutput[]{dossier};
            DossierAdapter dossierSpinnerAdapter = new DossierAdapter(getActivity(), android.R.layout.simple_spinner_item, dossiers);
            dossierSpinner.setAdapter(dossierSpinnerAdapter);
            dossierSpinner.setSelection(0);
            dossierSpinner.setEnabled(false);
            updateBuyPanelTitle(dossier.getCctitCodigo().toString());
        }

        binding.submitButton.setOnClickListener(this::onSubmitClick);

        setupDefaultDate();
        
        // Without a preset dossier or a quote dossier list, the overlay stays visible.
        if (dossier != null || ((QuotesOutput) quote).getDossierOutput() != null) {
            hideProgressOverlay();
        }
    }

    @Override
    protected void onTransactionInfoFailed() {

    }

    public void updateBuyPanelTitle(String title) {
        this.buyPanel.setTitle(title); 
    }

    /**
     * Called only when the quote has no dossiers to offer.
     */
    protected void onEmptyDossier() { }

    /**
     * Uses the preset dossier when present, otherwise the spinner selection, and clears the title
     * when neither exists.
     */
    public void refreshBuyPanel() {
        if (dossierSpinner.getSelectedItem() != null || dossier != null) {
            DossierOutput x = dossier == null ? ((DossierOutput) this.dossierSpinner.getSelectedItem()) : dossier;
            this.buyPanel.setTitle(x.getDescricaoResumida());
        } else {
            this.buyPanel.setTitle("");
        }
    }

    /**
     * Mirrors the raw quantity text into the sellPanel title; it is called from the panel expand
     * and collapse listeners.
     */
    public void refreshSellPanel() {
        this.sellPanel.setTitle(this.quantityEdit.getText().toString());
    }

    @Override
    public void onItemClick(String tag, String additionalTag) { }

    /**
     * Plain holder passed to bindSummary, where an iconRes of -1 means no variation icon.
     */
    public static class SummaryItem {
        public String code;
        public String price;
        public String date;
        public String variation;
        public int iconRes;
        public String volume;
        public String exchange;

        public SummaryItem(String code, String price, String date, String variation, int iconRes, String volume, String exchange) {
            this.code = code;
            this.price = price;
            this.date = date;
            this.variation = variation;
            this.iconRes = iconRes;
            this.volume = volume;
            this.exchange = exchange;
        }
    }
}
