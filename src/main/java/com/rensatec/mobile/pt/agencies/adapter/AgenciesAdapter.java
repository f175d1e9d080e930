/*
 * Backs a searchable list of agencies and shows each agency name in upper case. setAgencies stores
 * the given list as the displayed list and keeps a copy as the unfiltered source. The inner filter
 * searches that copy off the UI thread, and publishResults then swaps the matches in as the
 * displayed list. getItem and getCount read only the displayed list, so after a search every
 * position refers to a match, not to the full set.
 */
package com.rensatec.mobile.pt.agencies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;

import java.util.ArrayList;
import java.util.List;

public class AgenciesAdapter extends ArrayAdapter<AgenciaOutput> implements Filterable {

	/**
	 * Unfiltered source for searches, rebuilt as a copy on every setAgencies so that filtering
	 * never shrinks it.
	 */
	private List<AgenciaOutput> allAgencies = new ArrayList<>();
	/**
	 * List currently shown; each filter result replaces it.
	 */
	private List<AgenciaOutput> agencies = new ArrayList<>();

	public AgenciesAdapter(Context context) {
		// Items live in agencies rather than in the list handed to the superclass, because getItem
		// and getCount are overridden to read agencies.
		super(context, R.layout.rede_agencias_row, new ArrayList<AgenciaOutput>());
	}

	@Override
	public AgenciaOutput getItem(int position) {
		// Returns null instead of throwing for -1 or any position past the end of the displayed
		// list.
		if (agencies != null && agencies.size() > position && position != -1) {
			return agencies.get(position);
		}
		return null;
	}

	public void setAgencies(List<AgenciaOutput> mAgencies) {
		// A null list is ignored and the current data stays; the argument itself becomes the
		// displayed list, and only allAgencies is a copy.
		if (mAgencies != null) {
			this.agencies = mAgencies;
			allAgencies = new ArrayList<>(agencies);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return agencies.size();
	}

	@Override
	public Filter getFilter() {
		// One filter is created on first request and reused after that.
		if (filter == null) {
			filter = new AgenciesFilter();
		}
		return filter;
	}

	@Override
	public View getView(final int position, View _view, final ViewGroup parent) {

		// Reuses the recycled row when one is given, otherwise inflates a new one.
		final View view = _view != null ? _view : LayoutInflater.from(getContext()).inflate(R.layout.rede_agencias_row, parent, false);

		((TextView) view.findViewById(R.id.list_item_text_view)).setText(getItem(position).getNome().toUpperCase(AppPreferences.getLanguage()
				.getLocale()));

		return view;
	}

	private AgenciesFilter filter;

	private class AgenciesFilter extends Filter {

		private Object lock;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			if (allAgencies == null) {
				synchronized (lock) {
					allAgencies = new ArrayList<>(agencies);
				}
			}

			final List<AgenciaOutput> list = allAgencies;
			int count = list.size();

			final List<AgenciaOutput> newValues = new ArrayList<>(count);

			// A null or empty query returns every agency.
			if (constraint == null || constraint.length() == 0) {
				newValues.addAll(list);
			} else {
				// The query and each name are lower-cased with the app language's locale, so the
				// search ignores case and matches anywhere in the name, e.g. "boa" matches
				// "LISBOA".
				String prefixString = constraint.toString().toLowerCase(AppPreferences.getLanguage().getLocale());
				for (int i = 0; i < count; i++) {
					final AgenciaOutput value = list.get(i);
					final String valueText = value.getNome().toLowerCase(
							AppPreferences.getLanguage().getLocale());

					// Match against the whole, non-splitted value
					if (valueText.contains(prefixString)) {
						newValues.add(list.get(i));
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.values != null) {
				// The cast holds because performFiltering always stores an ArrayList in values.
				agencies = (ArrayList<AgenciaOutput>) results.values;
			} else {
				agencies = new ArrayList<AgenciaOutput>();
			}

			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				AgenciesAdapter.this.notifyDataSetChanged();
			} else {
				AgenciesAdapter.this.notifyDataSetInvalidated();
			}
		}

	}
}
