/*
 * Notification filter screen: the user picks an alert type from a spinner and a read, unread or
 * all state from three toggle buttons, and both choices are returned as enum ordinals in a result
 * intent. onActivityCreated restores the transaction types, alert type and state from saved state
 * or the fragment arguments, then calls setupViews, which builds the spinner and wires the toggles
 * against those restored values. The alertType and state fields are shared by the listeners,
 * onSaveInstanceState and buildResultIntent.
 */
package com.rensatec.mobile.pt.filters.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.model.LoanInfo;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesInput;
import com.rensatec.mobile.pt.operations3.StringSpinnerAdapter;
import com.rensatec.mobile.pt.util.TransactionFilter;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.Arrays;
import java.util.List;

public class NotificationsFilterFragment extends AbstractFilterFragment {

	/**
	 * Starts as ALL or the restored value, and changes when the user picks a spinner entry after
	 * the prompt at position 0.
	 */
	private NotificacoesInput.AlertType alertType = NotificacoesInput.AlertType.ALL;

	/**
	 * Read-state filter, set only by the three toggle buttons or by restoring in
	 * onActivityCreated.
	 */
	private NotificacoesInput.State state = NotificacoesInput.State.ALL;

	public NotificationsFilterFragment() {
		super();
		setScreenName(NotificationsFilterFragment.class.getSimpleName());
	}

	public static NotificationsFilterFragment newInstance() {
		final NotificationsFilterFragment fragment = new NotificationsFilterFragment();

		// args
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * All AlertType values in declaration order; spinner position p maps to alertTypes.get(p - 1)
	 * because position 0 holds the prompt. Stays null until setupViews runs, which the spinner
	 * listener checks.
	 */
	List<NotificacoesInput.AlertType> alertTypes;

	@Override
	protected void setupViews() {
		super.setupViews();

		// Click the header to search
		final View searchBtn = getView().findViewById(R.id.botao_filtrar_movimentos_title);
		// Tapping the header title calls the inherited buildPeriodFilter.
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buildPeriodFilter();
			}
		});

		// hide not used views
		getView().findViewById(R.id.filtro_referencia_value).setVisibility(View.GONE);
		getView().findViewById(R.id.filtro_valor_menor_value).setVisibility(View.GONE);
		getView().findViewById(R.id.filtro_valor_maior_value).setVisibility(View.GONE);
		getView().findViewById(R.id.digits_container).setVisibility(View.GONE);
		((MyEditText) getView().findViewById(R.id.filtro_referencia_value)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		// Set alert type spinner
		final Spinner periodsSpinner = (Spinner) getView().findViewById(R.id.periodo_spinner_filtros);
		alertTypes = Arrays.asList(NotificacoesInput.AlertType.values());
		// create spinner
		String[] periods = new String[alertTypes.size() + 1];
		// The label array is one longer than alertTypes, e.g. three alert types give four entries:
		// the prompt at 0 and the type names at 1 to 3.
		periods[0] = getString(R.string.select_type);
		for (int i = 1; i < periods.length; i++) {
			periods[i] = alertTypes.get(i - 1).getName(getActivity());
		}
		final StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, periods);
		periodsSpinner.setSelection(0);
		periodsSpinner.setAdapter(adapter);
		periodsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the prompt at position 0 leaves alertType as it was rather than
				// resetting it to ALL.
				if (position > 0 && alertTypes != null) {
					alertType = alertTypes.get((int) position - 1);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		if (getView() != null) {

			// Filtros por tipo
			final ToggleButton creditoButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_credito);
			final ToggleButton debitoButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_debito);
			final ToggleButton todosButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_todos);

			creditoButton.setText(R.string.state_unread);
			creditoButton.setTextOn(getString(R.string.state_unread));
			creditoButton.setTextOff(getString(R.string.state_unread));
			debitoButton.setText(R.string.state_read);
			debitoButton.setTextOn(getString(R.string.state_read));
			debitoButton.setTextOff(getString(R.string.state_read));
			todosButton.setText(R.string.state_all);
			todosButton.setTextOn(getString(R.string.state_all));
			todosButton.setTextOff(getString(R.string.state_all));

			// Each click sets state and then re-syncs all three toggles, so they behave as a
			// single-choice group. A click on an already checked toggle unchecks it on its own,
			// and the refresh checks it again.
			creditoButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					state = NotificacoesInput.State.UNREAD;
					refreshStateButtons();
				}
			});

			debitoButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					state = NotificacoesInput.State.READ;
					refreshStateButtons();
				}
			});

			todosButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					state = NotificacoesInput.State.ALL;
					refreshStateButtons();
				}
			});

			// These run before the change listeners below are attached, so showing the restored
			// state fires none of them.
			creditoButton.setChecked(state == NotificacoesInput.State.UNREAD);
			debitoButton.setChecked(state == NotificacoesInput.State.READ);
			todosButton.setChecked(state == NotificacoesInput.State.ALL);

			// Each change listener acts only on becoming checked. refreshStateButtons triggers
			// them through setChecked, and they then write the value state already holds.
			creditoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						state = NotificacoesInput.State.UNREAD;
					}
				}
			});

			debitoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						state = NotificacoesInput.State.READ;
					}
				}
			});

			todosButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						state = NotificacoesInput.State.ALL;
					}
				}
			});
		}

	}

	/**
	 * Exactly one toggle ends up checked because state holds one value. Needs a non-null view.
	 */
	private void refreshStateButtons() {
		final ToggleButton creditoButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_credito);
		final ToggleButton debitoButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_debito);
		final ToggleButton todosButton = (ToggleButton) getView().findViewById(R.id.tipo_movimento_todos);
		creditoButton.setChecked(state == NotificacoesInput.State.UNREAD);
		debitoButton.setChecked(state == NotificacoesInput.State.READ);
		todosButton.setChecked(state == NotificacoesInput.State.ALL);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored as ordinals and restored by indexing values(), so reordering either enum changes
		// what saved values mean.
		outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", alertType.ordinal());
		outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", state.ordinal());
		super.onSaveInstanceState(outState);
	}

	@Override
	public Intent buildResultIntent(LoanInfo filter) {
		final Intent i = new Intent();
		// Callers read the filter and both ordinals back under these same keys.
		i.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);

		i.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", alertType.ordinal());
		i.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", state.ordinal());
		return i;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without saved state, the values come from the fragment arguments instead.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}

		// Restoring and building the views happens only while the fragment is attached and its
		// view exists.
		if (getActivity() != null && getView() != null) {

			showProgressBar();

			// An ordinal at or beyond the number of enum values throws
			// ArrayIndexOutOfBoundsException.
			transactionType = TransactionFilter.values()[savedInstanceState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionFilter.TODOS.ordinal())];
			originalTransactionType = TransactionFilter.values()[savedInstanceState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL",
					transactionType.ordinal())];
			alertType = NotificacoesInput.AlertType.values()[savedInstanceState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", alertType.ordinal())];
			state = NotificacoesInput.State.values()[savedInstanceState.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", state.ordinal())];

			// Runs after restoring, so the toggles and their initial checked states reflect the
			// restored state.
			setupViews();

			hideProgressBar();
		}
	}
}
