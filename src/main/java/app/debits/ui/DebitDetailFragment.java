/*
 * Shows the detail of one direct debit from a DDOutput handed in by newInstance. The contract
 * number, name and DDOutput travel in the arguments bundle, and onSaveInstanceState writes them
 * back under the same keys. onViewCreated therefore reads a single bundle: the saved state when
 * there is one, the arguments otherwise. Once the fields are set, fillDetailViews fills the header
 * views inside detail_header and builds the label/value rows that RowViews.populateCollapsible
 * renders into binding.listContainer. Every exit from fillDetailViews stops the swipe-refresh
 * indicator.
 */
package app.debits.ui;

import app.base.BaseFragment;
import app.databinding.SwipeRefreshBinding2;
import app.form.input.RowViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.debits.beans.DDOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class DebitDetailFragment extends BaseFragment {

	/**
	 * Only onViewCreated assigns these three fields, and onSaveInstanceState writes them back.
	 */
	private String contractNumber;
	private String debitName;
	private DDOutput debitDetail;

	/**
	 * Set in onCreateView. fillDetailViews reads binding.listContainer from it, so the view must
	 * be created before rows are filled.
	 */
	SwipeRefreshBinding2 binding;

	public DebitDetailFragment() {
		setScreenTag(DebitDetailFragment.class.getSimpleName());
	}

	/**
	 * The keys here match the ones read in onViewCreated and written in onSaveInstanceState, so a
	 * key change has to be made in all three places.
	 */
	public static DebitDetailFragment newInstance(String contractNumber, String name, DDOutput detail) {
		DebitDetailFragment fragment = new DebitDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detail);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public MenuFragment.MenuOption getMenuMode() {
		return MenuFragment.MenuOption.CONTAS;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.swipe_refresh, container, false);
		return binding.getRoot();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
		outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", debitName);
		outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", debitDetail);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		// After recreation the saved state takes the place of the arguments. Both hold the same
		// three keys, so the reads below work either way.
		Bundle data = savedInstanceState != null ? savedInstanceState : getArguments();
		// Without a context or view the fields keep their old values and no views are filled, but
		// the super call still runs.
		if (getContext() == null || getView() == null) {
			super.onViewCreated(view, savedInstanceState);
			return;
		}

		// A missing key gives an empty string here rather than null.
		contractNumber = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
		debitName = data.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
		debitDetail = (DDOutput) data.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
		screenTitle = debitName;

		fillDetailViews();

		super.onViewCreated(view, savedInstanceState);
	}

	protected void fillDetailViews() {
		// A null detail, as when the bundle lacks the detail key, leaves the header as inflated
		// and only stops the refresh indicator.
		if (getView() == null || debitDetail == null) {
			stopSwipeRefresh();
			return;
		}

		View panel = getView().findViewById(R.id.detail_header);
		MyTextView dateLabel = panel.findViewById(R.id.date_label);
		TextView date = (MyTextView) panel.findViewById(R.id.date);
		MyTextView information = panel.findViewById(R.id.information);
		TextView desc = (MyTextView) panel.findViewById(R.id.desc);
		TextView description = (MyTextView) panel.findViewById(R.id.description);
		TextView status = (MyTextView) panel.findViewById(R.id.status);

		// When non-null, getDataFinal is read with get(0) and get(2), so it must hold at least
		// three elements; getMonthNameUpper receives the whole value.
		if (debitDetail.getDataFinal() != null) {
			dateLabel.setText(debitDetail.getDataFinal().get(2));
			dateLabel.setVisibility(View.VISIBLE);
			date.setText(DateUtils.getMonthNameUpper(debitDetail.getDataFinal()));
			information.setText(debitDetail.getDataFinal().get(0));
			information.setVisibility(View.VISIBLE);
		}

		// TextUtils.isEmpty is true for null as well as for "", so a null getNomeCredor becomes an
		// empty text.
		desc.setText(TextUtils.isEmpty(debitDetail.getNomeCredor()) ? "" : debitDetail.getNomeCredor());

		// With a getNumAutoriz of "123" the text is the authorisation_number string, a space and
		// then 123. A null or empty value gives "".
		description.setText(TextUtils.isEmpty(debitDetail.getNumAutoriz()) ? "" : getString(R.string.authorisation_number) + " " + debitDetail.getNumAutoriz());
		status.setText(AppUtils.formatAmountWithUnit(debitDetail.getValor().getAmount(), debitDetail.getValor().getCurrencyCode()));

		// One dimension sets the same padding on all four sides of the container inside the
		// header.
		int padding = getResources().getDimensionPixelSize(R.dimen.default_padding);
		panel.findViewById(R.id.container).setPadding(padding, padding, padding, padding);

		List<RowViews.RowItem> details = new ArrayList<>();
		// Only the getTipoSistema row depends on a check. The nine rows after it are always added,
		// even when their values are empty, so the list has nine or ten rows.
		if (!TextUtils.isEmpty(debitDetail.getTipoSistema()))
			details.add(new RowViews.RowItem(getString(R.string.system_type), debitDetail.getTipoSistema(), Boolean.FALSE));

		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_creditor_label), debitDetail.getCredor(), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_status_label), debitDetail.getDescricaoEstado(), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_frequency_label), debitDetail.getDescricaoFrequencia(), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_auth_label), debitDetail.getNumAutoriz(), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_signature_label), DateUtils.formatTime(debitDetail.getDataAssinatura()), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.start_date), DateUtils.formatTime(debitDetail.getDataInicial()), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.end_date), DateUtils.formatTime(debitDetail.getDataFinal()), Boolean.FALSE));
		// getDataExpiracao is shown as returned, while the three dates above it go through
		// DateUtils.formatTime.
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_expiry_label), debitDetail.getDataExpiracao(), Boolean.FALSE));
		details.add(new RowViews.RowItem(getString(R.string.debit_detail_item_amount_label), AppUtils.formatAmountWithUnit(debitDetail.getValor().getAmount(), debitDetail.getValor().getCurrencyCode()), Boolean.FALSE));

		// The cast needs detail_header to be a ViewGroup; any other view type throws
		// ClassCastException here.
		ViewGroup detailsPanel = (ViewGroup) panel;
		RowViews.populateCollapsible(getContext(), binding.listContainer, detailsPanel, details, true, true);

		stopSwipeRefresh();
	}
}
