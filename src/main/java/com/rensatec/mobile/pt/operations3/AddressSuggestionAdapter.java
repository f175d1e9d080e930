/*
 * Feeds an autocomplete field with address suggestions looked up through the platform Geocoder.
 * The filter performs the lookup off the UI thread, builds one "street, country" string per
 * address and returns both lists together; publishResults then swaps them in on the UI thread.
 * getItem and getAddress therefore share one position index.
 */
package com.rensatec.mobile.pt.operations3;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.rensatec.mobile.pt.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressSuggestionAdapter extends ArrayAdapter<String> implements Filterable {

	private final String tag = AddressSuggestionAdapter.class.getSimpleName();
	
	private ArrayList<String> suggestions = new ArrayList<String>();
	/**
	 * Parallel to suggestions, so position i in one matches position i in the other; null until
	 * the first result carrying values is published.
	 */
	private List<Address> addresses;
	
	public AddressSuggestionAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
	
	@Override
	public String getItem(int position) {
		return suggestions.get(position);
	}
	
	public Address getAddress(int position) {
		return addresses.get(position);
	}

	@Override
	public int getCount() {
		// suggestions stays empty until a non-null constraint has been filtered.
		return suggestions.size();
	}

	@Override
	public Filter getFilter() {
		
		Filter filter = new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraints) {
				
				FilterResults filterResults = new FilterResults();
				
				if (constraints != null) {
					
		            Geocoder geocoder = new Geocoder(getContext());
					List<Address> foundAddresses;
		            
					try {
						// Asks for at most 3 matches; an IOException is logged and treated as no
						// matches.
						foundAddresses = geocoder.getFromLocationName(constraints.toString(), 3);
					} catch (IOException e) {
						AppLogger.debug(tag, e.getMessage());
						foundAddresses = new ArrayList<Address>();
					}
					
					ArrayList<String> foundSuggestions = new ArrayList<String>();
					
					// the geocoder may return null when no backend service is available
					if (foundAddresses != null) {
						for (Address address : foundAddresses) {
							
							// An address with no lines (max index -1) gets an empty street, which
							// yields a suggestion such as ", Portugal".
							String streetName =  address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
							String countryName = address.getCountryName();
							String suggestion = String.format("%s, %s", streetName, countryName);
							
							foundSuggestions.add(suggestion);
						}
					}
		            
					// Packing both lists into one array keeps them in step as they pass to
					// publishResults.
					filterResults.values = new Object[]{foundSuggestions, foundAddresses};
					filterResults.count = foundSuggestions.size();
				}
				
				return filterResults;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A null constraint leaves values null, so the previous lists stay in place, while
				// the count of 0 still invalidates the data set.
				if (results != null && results.values != null) {
					Object[] lists = (Object[]) results.values;
					suggestions = (ArrayList<String>) lists[0];
					addresses = (List<Address>) lists[1];
				}
				
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}
}
