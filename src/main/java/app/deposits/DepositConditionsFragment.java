/*
 * Turns one deposit's conditions into a list of detail rows and a message line. newInstance writes
 * the id, name, type and conditions under four keys, and onSaveInstanceState writes the same four
 * keys. onViewCreated reads them back from the saved bundle when there is one, and from the
 * arguments otherwise. fetchData then builds up to three headed sections (participants, linked
 * account, characteristics) and gives them to the adapter in one call.
 */
package app.deposits;

import app.detail.rows.DetailRow;
import app.detail.rows.DetailRowFactory;

import app.ui.fragments.BaseListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.CondicoesOutput;
import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

import dashboard.menu.MenuFragment;

/**
 * Displays the conditions of a deposit.
 */
public class DepositConditionsFragment extends BaseListFragment {
	/**
	 * Set only in onViewCreated, and fetchData dereferences it, so it must be restored before the
	 * list is filled.
	 */
	private CondicoesOutput depositDetail;

	protected String depositId;
	protected String depositName;
	protected String depositType;

	public static DepositConditionsFragment newInstance(String depositId, String depositName, String depositType, CondicoesOutput depositDetail) {
		final DepositConditionsFragment fragment = new DepositConditionsFragment();
		final Bundle bundle = new Bundle();

		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", depositId);
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", depositName);
		bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", depositType);
		bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", depositDetail);

		fragment.setArguments(bundle);
		return fragment;
	}

	public DepositConditionsFragment() {
		setScreenTag(DepositConditionsFragment.class.getSimpleName());
	}

	@Override
	protected void fetchData() {
		List<DetailRow> items = new ArrayList<>();
		// getParticipantes must return a list, not null, because isEmpty is called on it; an empty
		// list leaves out the section header as well.
		List<CodigoDescricao> ownerList = depositDetail.getParticipantes();

		if (!ownerList.isEmpty()) {
			items.add(DetailRowFactory.createHeaderRow(2131690227));

			for (CodigoDescricao ownerInfo : ownerList) {
				// Colons are removed from the code, so a code of "12:34" is shown as "1234".
				items.add(DetailRowFactory.createTitularesRow(ownerInfo.getDescricao(),
						ownerInfo.getCodigo().replaceAll(":", "")));
			}
		}

		ContaLinkOutput accountLinkInfo = depositDetail.getContaLinkOutput();

		if (accountLinkInfo != null) {
			items.add(DetailRowFactory.createHeaderRow(2131689967));

			// When isShow is false, the title fills both text slots and no account number is
			// passed.
			if (accountLinkInfo.isShow()) {
				items.add(DetailRowFactory.createAccountRow(accountLinkInfo.getTitle(),
						accountLinkInfo.getDescription(), accountLinkInfo.getNumeroConta()));
			} else {
				items.add(DetailRowFactory.createAccountRow(accountLinkInfo.getTitle(), accountLinkInfo.getTitle(), null));
			}
		}

		// The same non-null rule as the participant list applies; with both lists empty and no
		// linked account, the adapter gets an empty list.
		List<CodigoDescricao> featureList = depositDetail.getCaracteristicas();

		if (!featureList.isEmpty()) {
			items.add(DetailRowFactory.createHeaderRow(2131690222));

			for (CodigoDescricao featureInfo : featureList) {
				// Here the colon-stripped code is the row's label and the description is its
				// value, the reverse of the participant rows.
				items.add(DetailRowFactory.createChildRow(featureInfo.getCodigo().replaceAll(":", ""),
						featureInfo.getDescricao()));
			}
		}

		adapter.setItems(items);

		// requireView throws IllegalStateException when there is no view, so this must run while
		// the view exists.
		TextView depositMessage = (TextView) requireView().findViewById(R.id.message);

		depositMessage.setText(depositDetail.getMensagem());
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		Bundle extra = outState;

		extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", this.depositId);
		extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.depositName);
		extra.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", this.depositType);
		extra.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", this.depositDetail);

		super.onSaveInstanceState(extra);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		Bundle extras = savedInstanceState;

		if (extras == null) {
			extras = getArguments();
		}

		if ((getActivity() != null) && (getView() != null)) {
			// depositId and depositName fall back to an empty string, while depositType has no
			// default and may come back null.
			depositId = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", "");
			depositName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
			depositType = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE");
			depositDetail = (CondicoesOutput) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
			// The deposit name also becomes the screen title, and the fields are set before the
			// base class's onViewCreated runs.
			screenTitle = depositName;
			inflater = LayoutInflater.from(getActivity());
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public MenuFragment.MenuOption getMenuMode() {
		return MenuFragment.MenuOption.DEPOSITOS;
	}
}
