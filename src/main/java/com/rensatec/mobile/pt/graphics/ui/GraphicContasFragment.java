package com.rensatec.mobile.pt.graphics.ui;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import b.a.a.s;
import b.b.a.a.d.j;
import b.b.a.a.d.k;
import b.b.a.a.d.l;
import b.b.a.a.d.m;
import b.b.a.a.d.n;
import b.b.a.a.e.g;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.BaseSlidingActivity;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.chart.ChartFactory;
import com.rensatec.mobile.pt.chart.CombinedChartView;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.contas.beans.ContasOutput;
import com.rensatec.mobile.pt.contas.beans.Valor;
import com.rensatec.mobile.pt.graphics.beans.MonthInfoOutput;
import com.rensatec.mobile.pt.operations3.StringSpinnerAdapter;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.MonthCount;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Displays the account operations information by month.
 * </p>
 */
public class GraphicContasFragment extends BaseFragment implements g {

	private CombinedChartView chart; // Created when the chart is rendered
	/**
	 * A null value means all accounts. It matches position 0 of the account spinner and is sent
	 * as-is to the request.
	 */
	private String accountNumber = null;
	/**
	 * Reopening the dialog selects period.ordinal(), so the enum order must match the switch in
	 * the filter handler: 13, 7, 4, then 1 month.
	 */
	private MonthCount period = MonthCount.MONTHS_13;
	private ContasOutput accounts = null;
	private List<MonthInfoOutput> monthsInfo;
	private boolean isTablet = false;

	/**
	 * Standard constructor
	 */
	public GraphicContasFragment() {
		setScreenName(GraphicContasFragment.class.getSimpleName());
	}

	/**
	 * Sets up the filter button to display the dialog that filters the chart values.
	 */
	private void showFilterDialog() {
		// This returns quietly when the fragment no longer has a view.
		if (getView() == null) return;
		View imButton = getView().findViewById(R.id.menuFiltrar);
		imButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A new dialog is built on every click and kept in the inherited progressDialog
				// field, which the close buttons and the filter button release through
				// dismissDialog.
				progressDialog = new Dialog(getActivity(),
						R.style.DialogSlideAnim);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				boolean isTable = MyApp.getInstance().isTablet();
				if (!isTable) {
					progressDialog
							.setContentView(R.layout.filtro_grafico_conta);
					ImageButton corner = (ImageButton) progressDialog
							.findViewById(R.id.menuFiltrarMenos);
					corner.setVisibility(View.VISIBLE);
					corner.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dismissDialog();
						}
					});

					// On phones the dialog is pinned to the bottom edge at full width.
					Window window = progressDialog.getWindow();
					WindowManager.LayoutParams wlp = window.getAttributes();
					wlp.gravity = Gravity.BOTTOM;
					wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
					wlp.y = 0;
					window.setAttributes(wlp);

				} else {
					progressDialog
							.setContentView(R.layout.filtro_grafico_conta_tablet);
					ImageButton closeImageButton = (ImageButton) progressDialog
							.findViewById(R.id.ib_close);
					closeImageButton.setVisibility(View.VISIBLE);
					closeImageButton
							.setImageResource(R.drawable.txtf_btn_a);
					closeImageButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dismissDialog();
						}
					});
				}
				progressDialog.show();

				Button aButton = (Button) progressDialog
						.findViewById(R.id.filtro_filtrar);

				aButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						showProgressBar();
						// /checks for period selection
						MySpinner wheelViewMeses = (MySpinner) progressDialog
								.findViewById(R.id.wheelViewMeses);
						// Positions 0, 1 and 2 map to 13, 7 and 4 months, and any other position
						// falls back to 1 month.
						int nSelected = wheelViewMeses.getSelectedItemPosition();

						switch (nSelected) {
						case 0:
							period = MonthCount.MONTHS_13;
							break;
						case 1:
							period = MonthCount.MONTHS_7;
							break;
						case 2:
							period = MonthCount.MONTHS_4;
							break;
						default:
							period = MonthCount.MONTHS_1;
							break;
						}

						// /checks for account spinner selection
						Spinner wheelViewAccounts = (MySpinner) progressDialog
								.findViewById(R.id.wheelViewContas);
						String title;
						int nSelected2 = wheelViewAccounts.getSelectedItemPosition();
						if(nSelected2 == 0) { // Position 0 is reserved for "All accounts"
							accountNumber = null;
							title = getString(R.string.grafico_contas_title);
						} else {
							// Position n maps to account n-1, matching the list built below. With
							// null or missing accounts only position 0 exists, so this line is
							// never reached then.
							ContaOutput account = accounts.getContas().get(nSelected2 - 1);
							accountNumber = account.getNumeroConta();
							title = BbvaUtils.formatAccountLabel(getActivity(), account);
						}
						// The title changes only while the fragment is attached and the app
						// enables activity titles.
						if(getActivity() != null && MyApp.getInstance().isActivityTitleEnabled()) {
							BaseSlidingActivity act = (BaseSlidingActivity) getActivity();
							act.setActivityTitle(title);
						}

						dismissDialog();
						showProgressBar();
						// The request reads the period and accountNumber fields that were just
						// set.
						requestMonthsInfo();
					}

				});

				//its better for performance to do findViewById once right after the creation
				View parentDialogContasView = progressDialog.findViewById(R.id.dialog_contas);
				
				// Set the selected account and period
				MySpinner wheelViewMonths = (MySpinner) parentDialogContasView
						.findViewById(R.id.wheelViewMeses);
				StringSpinnerAdapter mthAdapt = new StringSpinnerAdapter(
						getActivity(), android.R.layout.simple_spinner_item,
						getResources().getStringArray(R.array.nMeses));
				wheelViewMonths.setAdapter(mthAdapt);
				// This restores the current period and relies on the enum ordinal matching the
				// spinner order.
				wheelViewMonths.setSelection(period.ordinal());

				// Set the accounts in the spinner
				Spinner wheelViewAccounts = (MySpinner) parentDialogContasView
						.findViewById(R.id.wheelViewContas);
				List<ContaOutput> validAccounts;
				if ((accounts != null) && (accounts.getContas() != null)) {
					validAccounts = accounts.getContas();
				} else {
					validAccounts = new ArrayList<ContaOutput>();
				}
				// There is one extra slot for "all accounts" at index 0, so 3 accounts give 4
				// entries.
				String[] strArray = new String[validAccounts.size() + 1];
				strArray[0] = getResources()
						.getString(R.string.all_accounts);
				for (int fillInd = 0; fillInd < validAccounts.size(); ++fillInd) {
					ContaOutput viewItem = validAccounts.get(fillInd);
					String descString = BbvaUtils.formatAccountLabel(getActivity(), viewItem);
					strArray[fillInd + 1] = descString;
				}
				StringSpinnerAdapter spinnerAdapt = new StringSpinnerAdapter(
						getActivity(), android.R.layout.simple_spinner_item,
						strArray);
				wheelViewAccounts.setAdapter(spinnerAdapt);

				int selectedInd = 0;
				// Matching ignores case. If the current account is no longer in the list, the
				// spinner falls back to position 0, "all accounts".
				if (!TextUtils.isEmpty(accountNumber)) {
					for (int selind = 0; selind < validAccounts.size(); ++selind) {
						if (validAccounts.get(selind).getNumeroConta()
								.equalsIgnoreCase(accountNumber)) {
							selectedInd = selind + 1;
							break;
						}
					}
				}
				wheelViewAccounts.setSelection(selectedInd);
			}

		});
	}

	/**
	 * Takes the list of credits and debits values and creates a combined data 
	 * set for a grouped bar chart. The lists must have the same length.
	 * 
	 * @param credits List of credit values.
	 * @param debits List of debit values.
	 * @return {@link a.d.d.d} holding the maximum value of the chart and the
	 * data set for the grouped bar chart. Credits and debits are on the same group.
	 */
	private a.d.d.d<Float, b.b.a.a.d.a_2> buildCreditDebitData(List<Valor> credits, List<Valor> debits) {

		b.b.a.a.d.a_2 creditsAndDebits = new b.b.a.a.d.a_2();
		ArrayList<b.b.a.a.d.c_2> rawCredits = new ArrayList<b.b.a.a.d.c_2>();
		ArrayList<b.b.a.a.d.c_2> rawDebits = new ArrayList<b.b.a.a.d.c_2>();
		// Because this starts at 0, it stays 0 when every amount is zero or negative.
		float maxValue = 0;
		
		// The loop follows the length of credits, so debits must be at least as long. Every amount
		// must be non-null.
		for (int i = 0; i < credits.size(); ++i) {
			float valorCredit = credits.get(i).getAmount().floatValue();
			float valorDebit = debits.get(i).getAmount().floatValue();
			
			// Update the max value to be rendered
			if (valorCredit > maxValue) {
				maxValue = valorCredit;
			}
			if (valorDebit > maxValue) {
				maxValue = valorDebit;
			}

			rawCredits.add(new b.b.a.a.d.c_2(valorCredit, i));
			// The maximum uses the debit before negation. Credits [100, 250] and debits [300, 50]
			// give a maximum of 300 and debit points -300 and -50 at x 0 and 1.
			rawDebits.add(new b.b.a.a.d.c_2(valorDebit * -1, i)); // Value * -1 for bothsides in a diagram
			
		}
		
		// Configure the appearance of the credits and debits
		k<b.b.a.a.d.c_2> credits2 = new b.b.a.a.d.b_2(rawCredits,
				"Total Creditos");
		credits2.t(getResources().getColor(R.color.graphic_accounts_credits));
		credits2.v(false);
		credits2.s(b.b.a.a.c.f.a_2.RIGHT);
		
		k<b.b.a.a.d.c_2> debits2 = new b.b.a.a.d.b_2(rawDebits,
				"Total Debitos");
		debits2.t(getResources().getColor(R.color.graphic_accounts_debits));
		debits2.v(false);
		debits2.s(b.b.a.a.c.f.a_2.RIGHT);
		
		// Set the data into the data set
		creditsAndDebits.a(credits2);
		creditsAndDebits.a(debits2);
		
		return new a.d.d.d<Float, b.b.a.a.d.a_2>(maxValue, creditsAndDebits);
		
	}

	/**
	 * Takes the list of average balances and creates a data set for a line chart. 
	 * 
	 * @param averages List of average balances.
	 * @return {@link m} with information about the data set for the
	 * average balances. 
	 */
	private m buildAverageData(List<Valor> averages) {
		m chartData = new m();
		
		// Convert the average values to the right format
		ArrayList<l> rawAverages = new ArrayList<l>();
		// The x index is the list position, which matches the month order built in renderChart.
		for (int i = 0; i < averages.size(); ++i) {
			Valor valorAverage = averages.get(i);
			rawAverages.add(new l(valorAverage.getAmount().floatValue(), i));
		}
		
		// Configure points appearance
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		// Sizes are scaled by screen density and truncated to int. A phone circle of 2 at density
		// 3.0 gives 6, and a tablet draw size of 12 at density 1.5 gives 18. isTablet must be set
		// before the first render.
		float circleSize = (isTablet) ? 5f : 2f; // Scale factor
		float drawSize = (isTablet) ? 12f : 5f; // Scale factor
		n averages2 = new n(rawAverages, "Saldos Medios");
		averages2.t(getResources().getColor(R.color.graphic_accounts_average));
		averages2.G(((int) (circleSize * density)));
		averages2.O(getResources().getColor(R.color.graphic_accounts_average));
		averages2.P(((int) (drawSize * density)));
		averages2.R(true);
		averages2.v(false);
		averages2.s(b.b.a.a.c.f.a_2.RIGHT);
		
		
		chartData.a(averages2);
		
		return chartData;
	}

	/**
	 * Creates the JSON listener to be processed when the response from server arrives.
	 * 
	 * @return {@link BBVARequestListenerJSON} to respond
	 * to the JSON response
	 */
	private BBVARequestListenerJSON createJsonListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONObject response) {
				// Only logged. An array is expected instead.
				AppLogger.warning(screenName, "Unexpected response type: JSONArray");
			}

			@Override
			public void onResponse(JSONArray response) {
				// An empty result from a non-empty array is treated as a failure and shows a
				// generic error. A truly empty array only hides the progress bar.
				monthsInfo = BbvaUtils.parseJsonArray(response,
						MonthInfoOutput.class);
				
				if (!monthsInfo.isEmpty()) {
					renderChart();
				} else {
					hideProgressBar();
					// Check if the collection was already empty, if not show an error.  
					if (response.length() != 0) {
						BbvaUtils.showGenericErrorDialog(getActivity());
					} 
				}
			}
		};
	}
	
	/**
	 * Creates the listener in case of error to be processed when the response from server arrives.
	 * 
	 * @return {@link BBVARequestListenerError} to respond
	 * a server error
	 */
	private BBVARequestListenerError createErrorListener() {
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError(List<CodigoDescricao> error) {
				AppLogger.debug(getScreenName(), "Error retrieving information: "
						+ BbvaUtils.joinDescriptions(error));
				// The progress bar is hidden before any error dialog is shown.
				hideProgressBar();
				// Show the error returned by the server or a generic one
				if (!error.isEmpty()) {
					BbvaUtils.showErrorList(getActivity(), error);
				} else {
					BbvaUtils.showGenericErrorDialog(getActivity());
				}
			}

			@Override
			public void onErrorResponse(s error) {
				BbvaUtils.showNetworkError(error, getActivity(), screenName);
				hideProgressBar();
				BbvaUtils.showGenericErrorDialog(getActivity());
			}
		};
	}

	/**
	 * Builds the requests to the server according to the parameters received.
	 */
	private void requestMonthsInfo() {
		// A null accountNumber requests every account, and the period supplies the month count.
		ServerRequests.getAccountChart(createJsonListener(),
				createErrorListener(), accountNumber, period.getMonthCount(),
				getScreenName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached here, because the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_grafico_contas,
				container, false);
		return view;
	}

	/**
	 * Creates a new instance of this class to be used inside an activity.
	 * 
	 * @param extras
	 *            Bundle with the arguments this fragment must receive.
	 * @return The new instance.
	 */
	public static GraphicContasFragment newInstance(Bundle extras) {
		GraphicContasFragment instance = new GraphicContasFragment();
		// The extras must not be null, because onActivityCreated reads the accounts from
		// getArguments().
		instance.setArguments(extras);
		return instance;
	}

	/**
	 * Puts the chart instance into the layout.
	 */
	private void showChart() {
		// Previous chart views are removed so that a new filter result replaces the old chart
		// instead of stacking under it.
		LinearLayout chartFrame = (LinearLayout) this.getView().findViewById(
				R.id.chart);
		chartFrame.removeAllViews();
		chartFrame.addView(chart);
	}
	
	/**
	 * Shows the legend colors for each data set represented in the chart.
	 */
	private void fillLegend() {
		
		//fill credits' part of the legend
		View legCredits = this.getView().findViewById(R.id.legend_credits);
		TextView title = (TextView) legCredits.findViewById(R.id.legend_title);
		title.setText(R.string.grafico_contas_creditos);
		// Each swatch background must be a GradientDrawable, or the cast throws.
		GradientDrawable color = (GradientDrawable) legCredits.findViewById(R.id.legend_color).getBackground();
		color.setColor(getResources().getColor(R.color.graphic_accounts_credits));
		
		//fill debits' part of the legend
		View legDebits = this.getView().findViewById(R.id.legend_debits);
		title = (TextView) legDebits.findViewById(R.id.legend_title);
		title.setText(R.string.grafico_contas_debitos);
		color = (GradientDrawable) legDebits.findViewById(R.id.legend_color).getBackground();
		color.setColor(getResources().getColor(R.color.graphic_accounts_debits));
		
		//fill averages' part of the legend
		View legAverage = this.getView().findViewById(R.id.legend_average);
		title = (TextView) legAverage.findViewById(R.id.legend_title);
		title.setText(R.string.grafico_contas_media);
		color = (GradientDrawable) legAverage.findViewById(R.id.legend_color).getBackground();
		color.setColor(getResources().getColor(R.color.graphic_accounts_average));
	}

	/**
	 * Renders the graphic showing the global information.
	 */
	protected void renderChart() {
		// The filter button is wired only once data has been rendered, so a tap before the first
		// response does nothing.
		showFilterDialog();
		
		// Build information to be used in the chart
		String[] months = new String[monthsInfo.size()];
		List<Valor> monthCredits = new ArrayList<Valor>();
		List<Valor> monthDebits = new ArrayList<Valor>();
		List<Valor> monthAverages = new ArrayList<Valor>();
		int monthInd = 0;
		// The list is reversed, so the last element of monthsInfo becomes x index 0. For example,
		// [Mar, Feb, Jan] plots as Jan, Feb, Mar.
		for (int inBack = monthsInfo.size() - 1; inBack >= 0; --inBack) {
			MonthInfoOutput aMonth = monthsInfo.get(inBack);
			months[monthInd] = DateUtils.getMonthName(aMonth.getData(), false);
			monthCredits.add(aMonth.getTotalCredito());
			monthDebits.add(aMonth.getTotalDebito());
			monthAverages.add(aMonth.getSaldoMedio());
			
			++monthInd;
		}
		
		// Fill out the data into the total chart.
		j data = new j(months);
		data.E(buildAverageData(monthAverages));
		a.d.d.d<Float, b.b.a.a.d.a_2> creditsDebitsData = buildCreditDebitData(monthCredits, monthDebits);
		data.D(creditsDebitsData.b);
		
		// Show the chart in the screen
		ChartFactory.ChartBuilder chartBuilder = new ChartFactory.ChartBuilder();
		chartBuilder.setNoDataText(getString(R.string.si_fox_graphics_no_data));
		chartBuilder.setListener(this);
		chart = ChartFactory.createCombinedChart(getActivity(),
												 chartBuilder, data, creditsDebitsData.a_5);

		showChart();
		chart.invalidate();		
		hideProgressBar();
		
	}

	/**
	 * Selection events are only logged.
	 */
	@Override
	public void b(l e, int dataSetIndex) {
		// Nothing to do right now
		Log.i("Activity", "Selected: "+e.toString() + ", dataSet: " + dataSetIndex);
	}

	@Override
	public void l() {
		// Nothing to do right now
		Log.i("Activity", "Nothing selected.");
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		// Nothing is requested when the fragment is detached or has no view.
		if (activity == null || getView() == null) return;
		
		showProgressBar();
		
		// A null value leaves only "all accounts" in the filter dialog.
		accounts = (ContasOutput) getArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNTS");
		fillLegend();
		requestMonthsInfo();
		isTablet = MyApp.getInstance().isTablet();
	}

}
