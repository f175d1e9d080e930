/*
 * Shows a chart of per-month credit and debit totals as bars and average balance as a line, for
 * either all accounts or one chosen account, over a chosen number of months. onViewCreated reads
 * the account list from the fragment arguments, draws the legend and starts a request through
 * loadMonthlyData. The JSON-array response is parsed into monthInfos, and displayChart turns it
 * into chart data through buildLineData and buildBarData. The filter dialog stores the chosen
 * period and account in fields that the next loadMonthlyData call reads. Errors and empty results
 * hide the progress overlay and show a message.
 */
package app.charts;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.contas.beans.ContasOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.graphics.beans.MonthInfoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.MonthPeriod;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import androidx.databinding.DataBindingUtil;

import app.analytics.ServiceRequests;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.chart.ChartFactory;
import app.chart.CombinedChartView;
import app.databinding.ToolbarBinding;
import app.ui.list.StringSpinnerAdapter;
import app.util.pool.Pair2;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlyChartFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * Null means all accounts: onApplyFilter sets it to null for spinner position 0, and
     * loadMonthlyData passes it through unchanged.
     */
    private String selectedAccountNumber = null;
    /**
     * Chosen period, starting at 13 months; its ordinal also restores the period spinner position
     * in showFilterDialog.
     */
    private MonthPeriod selectedPeriod = MonthPeriod.MONTHS_13;
    /**
     * Account list read from the fragment arguments in onViewCreated; it fills the account spinner
     * and is indexed by onApplyFilter.
     */
    private ContasOutput accounts = null;
    private CombinedChartView chartView;
    /**
     * Set from MyApp.isLargeScreen in onViewCreated; when true, buildLineData draws a thicker
     * balance line and larger circles.
     */
    private boolean compactLayout = false;
    /**
     * Last parsed response; displayChart reads it in reverse order.
     */
    private List<MonthInfoOutput> monthInfos;
    /**
     * Data-binding handle from onCreateView, used by attachChartView and setupLegendLabels.
     */
    ToolbarBinding binding;

    public MonthlyChartFragment() {
        setScreenTag(MonthlyChartFragment.class.getSimpleName());
    }

    /**
     * Called from displayChart, so the filter button only reacts once a chart has been drawn; it
     * does nothing if the fragment has no view.
     */
    private void bindFilterButton() {
        if (getView() == null)
            return;
        View primaryButton = getView().findViewById(R.id.primary_transition_button);
        primaryButton.setOnClickListener(v -> showFilterDialog(v));
    }

    /**
     * Builds one credit bar and one negated debit bar per month, both on the right axis. It also
     * returns the largest raw amount seen. For example, credits 500 and debits 800 give bars +500
     * and −800 and a first value of 800. expenseValues must be at least as long as incomeValues,
     * because the loop indexes both with the same i.
     */
    private Pair2<Float, BarData> buildBarData(List<Valor> incomeValues, List<Valor> expenseValues) {
        BarData barData = new BarData();
        ArrayList<BarEntry> incomeData = new ArrayList<>();
        ArrayList<BarEntry> expenseData = new ArrayList<>();
        // Starts at 0 and only ever grows, so it holds the largest credit or debit amount, never a
        // negative value.
        float minv = 0;

        for (int i = 0; i < incomeValues.size(); i++) {
            float credits = incomeValues.get(i).getAmount().floatValue();
            float debits = expenseValues.get(i).getAmount().floatValue();

            if (credits > minv)
                minv = credits;
            if (debits > minv)
                minv = debits;

            incomeData.add(new BarEntry(credits, i));
            // Debits are drawn as negative bars
            expenseData.add(new BarEntry(debits * -1, i));
        }

        int creditColor = getResources().getColor(R.color.chart_credit, null);
        BarDataSet set1 = new BarDataSet(incomeData, "Total Creditos");
        set1.setColor(creditColor);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        int debitColor = getResources().getColor(R.color.chart_debit, null);
        BarDataSet set2 = new BarDataSet(expenseData, "Total Debitos");
        set2.setColor(debitColor);
        set2.setDrawValues(false);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        barData.addDataSet(set1);
        barData.addDataSet(set2);

        return new Pair2<>(minv, barData);
    }

    /**
     * Builds one line point per month from the average balances; the x index i matches the bar
     * indexes, so line and bars line up.
     */
    private LineData buildLineData(List<Valor> balances) {
        LineData lineData = new LineData();
        ArrayList<Entry> lineValues = new ArrayList<>();

        for (int i = 0; i < balances.size(); i++) {
            Valor v = balances.get(i);
            lineValues.add(new Entry(v.getAmount().floatValue(), i));
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LineDataSet lineDataSet = new LineDataSet(lineValues, "Saldos Medios");
        lineDataSet.setColor(getResources().getColor(R.color.chart_balance));
        // Scales by screen density; on a 2.0-density screen the width is 4 normally or 10 in
        // compact mode.
        lineDataSet.setLineWidth((int) (metrics.density * (compactLayout ? 5 : 2)));
        lineDataSet.setCircleColor(getResources().getColor(R.color.chart_balance));
        // On the same 2.0-density screen the radius is 10 normally or 24 in compact mode.
        lineDataSet.setCircleRadius((int) (metrics.density * (compactLayout ? 12 : 5)));
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        lineData.addDataSet(lineDataSet);

        return lineData;
    }

    private BBVARequestListenerJSON createDataListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Object responses are only logged; the chart needs the array form.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }

            @Override
            public void onResponse(JSONArray response) {
                monthInfos = AppUtils.parseJsonArray(response, MonthInfoOutput.class);

                // An empty parse result never reaches displayChart. The default message is shown
                // only if the raw array had elements that produced no MonthInfoOutput, so a truly
                // empty array clears the overlay without any message.
                if (!monthInfos.isEmpty())
                    displayChart();
                else {
                    hideProgressOverlay();
                    int responseSize = response.length();
                    if (responseSize != 0)
                        AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                // Coded errors are shown as a list when there are any; an empty list falls back to
                // the generic message.
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
                hideProgressOverlay();

                if (!errors.isEmpty())
                    AppUtils.showCodeList(getActivity(), errors);
                else
                    AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport-level failures are handed to AppUtils.handleRequestError first, then
                // the overlay is cleared and the generic message shown.
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private void onCloseTapped(View v) {
        dismissDialog();
    }

    private void onCloseImageTapped(View v) {
        dismissDialog();
    }

    /**
     * Reads both spinners from the open dialog, so it must run while progressDialog still holds
     * the views built by showFilterDialog.
     */
    private void onApplyFilter(View v) {
        showProgressOverlay();

        MySpinner monthSpinner = progressDialog.findViewById(R.id.dialog_period_select);
        // Maps positions 0, 1 and 2 to 13, 7 and 4 months; any other position becomes 1 month.
        switch (monthSpinner.getSelectedItemPosition()) {
            case 1:
                selectedPeriod = MonthPeriod.MONTHS_7;
                break;
            case 2:
                selectedPeriod = MonthPeriod.MONTHS_4;
                break;
            case 0:
                selectedPeriod = MonthPeriod.MONTHS_13;
                break;
            default:
                selectedPeriod = MonthPeriod.MONTHS_1;
                break;
        }

        MySpinner accountSpinner = progressDialog.findViewById(R.id.dialog_bank_account_select);
        int selection = accountSpinner.getSelectedItemPosition();
        String activityTitle;
        // Position 0 is the "all accounts" entry that showFilterDialog puts first, so the real
        // accounts start at 1 and are looked up at selection - 1.
        if (selection == 0) {
            selectedAccountNumber = null;
            activityTitle = getString(R.string.activity_view_historic_graphic);
        } else {
            ContaOutput selectedAccount = accounts.getContas().get(selection - 1);
            selectedAccountNumber = selectedAccount.getNumeroConta();
            activityTitle = AppUtils.getAccountLabel(getActivity(), selectedAccount);
        }

        // The title becomes the account label, or the general history title for all accounts, only
        // when the activity exists and the app allows title changes.
        if (getActivity() != null && MyApp.getInstance().canSetActivityTitle()) {
            ((BaseActivity) getActivity()).setActivityTitle(activityTitle);
        }

        // The dialog is dismissed only after both spinners have been read.
        dismissDialog();
        showProgressOverlay();
        loadMonthlyData();
    }

    /**
     * Builds a new filter dialog each time it is called and keeps it in progressDialog, where
     * onApplyFilter and dismissDialog find it.
     */
    private void showFilterDialog(View v) {
        progressDialog = new Dialog(getActivity(), R.style.DialogTheme);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On smaller screens the panel is anchored to the bottom at full width; large screens use
        // the two-row layout with its own close button.
        if (!MyApp.getInstance().isLargeScreen()) {
            progressDialog.setContentView(R.layout.dialog_bottom_panel);
            ImageButton close = (ImageButton) progressDialog.findViewById(R.id.close_button_dialog);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(closeView -> onCloseTapped(closeView));

            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.y = 0;
            window.setAttributes(wlp);
        } else {
            progressDialog.setContentView(R.layout.dialog_bottom_panel_two_row);
            ImageButton close = (ImageButton) progressDialog.findViewById(R.id.dialog_row_close_button);
            close.setVisibility(View.VISIBLE);
            close.setImageResource(R.drawable.dialog_quit_selector);
            close.setOnClickListener(closeView -> onCloseImageTapped(closeView));
        }

        // The apply button and spinners are looked up after show().
        progressDialog.show();

        Button apply = (Button) progressDialog.findViewById(R.id.dialog_button_action);
        apply.setOnClickListener(view -> onApplyFilter(view));

        View dialogContent = progressDialog.findViewById(R.id.dialog_content_container);
        MySpinner monthSpinner = dialogContent.findViewById(R.id.dialog_period_select);
        StringSpinnerAdapter monthAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.periods_filter_history));
        monthSpinner.setAdapter(monthAdapter);
        // Restores the position from the enum ordinal, so the MonthPeriod order must match the
        // position-to-period mapping in onApplyFilter.
        monthSpinner.setSelection(selectedPeriod.ordinal());

        // A missing account list gives an empty list, leaving only the "all accounts" entry; then
        // onApplyFilter can only get position 0 and never indexes accounts.
        List<ContaOutput> contaOutputs = accounts != null && accounts.getContas() != null ? accounts.getContas() : new ArrayList<>();
        MySpinner bankAccountSpinner = dialogContent.findViewById(R.id.dialog_bank_account_select);
        // One more slot than there are accounts, for the "all accounts" entry at index 0.
        String[] accountNames = new String[contaOutputs.size() + 1];
        accountNames[0] = getResources().getString(R.string.extrato_view_all_accounts);
        for (int i = 0; i < contaOutputs.size(); i++) {
            accountNames[i + 1] = AppUtils.getAccountLabel(getActivity(), contaOutputs.get(i));
        }
        StringSpinnerAdapter accountNameAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accountNames);
        bankAccountSpinner.setAdapter(accountNameAdapter);

        int accountSelection = 0;
        // Finds the stored account with a case-insensitive match and selects position i + 1; if no
        // account matches, position 0 (all accounts) stays selected.
        if (!TextUtils.isEmpty(selectedAccountNumber)) {
            for (int i = 0; i < contaOutputs.size(); i++) {
                ContaOutput current = contaOutputs.get(i);
                if (current.getNumeroConta().equalsIgnoreCase(selectedAccountNumber)) {
                    accountSelection = i + 1;
                    break;
                }
            }
        }
        bankAccountSpinner.setSelection(accountSelection);
    }

    private void loadMonthlyData() {
        // The listeners are created anew for each request, and selectedPeriod is turned into a
        // month count here.
        ServiceRequests.fetchGraph(createDataListener(), createErrorListener(), selectedAccountNumber, selectedPeriod.getMonths(), getScreenTag());
    }

    /**
     * The arguments must hold the accounts extra that onViewCreated reads.
     */
    public static MonthlyChartFragment newInstance(Bundle arguments) {
        MonthlyChartFragment fragment = new MonthlyChartFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void attachChartView() {
        ViewGroup container = binding.leftContainer;
        // Old views are cleared so that redrawing after a new filter replaces the previous chart
        // instead of adding a second one.
        container.removeAllViews();
        container.addView(chartView);
    }

    /**
     * Fills the three legend rows with their labels and tints each row's dot with the color its
     * data set uses.
     */
    private void setupLegendLabels() {
        View middleDivider = binding.middleDivider;
        TextView middleLabel = middleDivider.findViewById(R.id.row_value_right);
        middleLabel.setText(R.string.chart_credit_label2);
        GradientDrawable creditColor = (GradientDrawable) middleDivider.findViewById(R.id.row_point).getBackground();
        creditColor.setColor(getResources().getColor(R.color.chart_credit));

        View bottomDivider = binding.bottomDivider;
        TextView bottomLabel = bottomDivider.findViewById(R.id.row_value_right);
        bottomLabel.setText(R.string.chart_debit_label2);
        GradientDrawable debitColor = (GradientDrawable) bottomDivider.findViewById(R.id.row_point).getBackground();
        debitColor.setColor(getResources().getColor(R.color.chart_debit));

        View topDivider = binding.topDivider;
        TextView topLabel = topDivider.findViewById(R.id.row_value_right);
        topLabel.setText(R.string.chart_balance_label2);
        GradientDrawable balanceColor = (GradientDrawable) topDivider.findViewById(R.id.row_point).getBackground();
        balanceColor.setColor(getResources().getColor(R.color.chart_balance));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater,
                        R.layout.toolbar, container, false);
        return binding.getRoot();
    }

    /**
     * Reverses monthInfos into chart order: with three entries, the last entry becomes column 0
     * and the first becomes column 2. Month names, bar values and balances share that index.
     */
    protected void displayChart() {
        bindFilterButton();

        int totalMonths = monthInfos.size();
        String[] monthGlosses = new String[totalMonths];
        List<Valor> incomeTotals = new ArrayList<>();
        List<Valor> expenseTotals = new ArrayList<>();
        List<Valor> balances = new ArrayList<>();

        for (int i = totalMonths - 1, j = 0; i >= 0; i--, j++) {
            MonthInfoOutput monthInfo = monthInfos.get(i);

            monthGlosses[j] = DateUtils.getMonthName(monthInfo.getData(), false);
            incomeTotals.add(monthInfo.getTotalCredito());
            expenseTotals.add(monthInfo.getTotalDebito());
            balances.add(monthInfo.getSaldoMedio());
        }

        CombinedData chartOpts = new CombinedData(monthGlosses);
        chartOpts.setLineData(buildLineData(balances));

        // The pair's first value, the largest credit or debit amount, is passed to ChartFactory
        // along with the data.
        Pair2<Float, BarData> minmaxPair = buildBarData(incomeTotals, expenseTotals);
        chartOpts.setBarData(minmaxPair.second);

        ChartFactory.ChartBuilder builder = new ChartFactory.ChartBuilder()
                .setNoDataText(getString(R.string.message_no_data_to_display))
                .setSelectionListener(this);
        chartView = ChartFactory.createLineChart(getActivity(), builder, chartOpts, minmaxPair.first);

        attachChartView();
        chartView.invalidate();

        hideProgressOverlay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity or view nothing is loaded, and the overlay is never shown.
        if (getActivity() == null || getView() == null)
            return;

        showProgressOverlay();

        Bundle intent = getArguments();
        // getArguments() is used directly, so the fragment must be created with arguments, as
        // newInstance does.
        accounts = (ContasOutput) intent.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNTS");
        setupLegendLabels();

        loadMonthlyData();

        // Set after the request starts; buildLineData reads it when the response arrives.
        compactLayout = MyApp.getInstance().isLargeScreen();
    }

    /**
     * Selection callbacks from the chart are only logged.
     */
    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex) {
        Log.i("Activity", "Selected: " + e.toString() + ", dataSet: " + dataSetIndex);
    }
}
