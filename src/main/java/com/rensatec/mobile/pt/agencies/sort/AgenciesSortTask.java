/*
 * Runs on a background thread to keep only private agencies, give each one a straight-line
 * distance from a reference point and sort them nearest first. onPostExecute then hands the result
 * to the callback on the UI thread. The reference point is the given latitude and longitude, and
 * the Location is used only when both are -1.0.
 */
package com.rensatec.mobile.pt.agencies.sort;

import android.location.Location;
import android.os.AsyncTask;

import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AgenciesSortTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = AgenciesSortTask.class.getSimpleName();
	private AgenciesSortCallback listener;
	private List<AgenciaOutput> agencies;
	private Location location;
	/**
	 * -1.0 in both coordinates means no explicit point was given.
	 */
	private double latitude = -1.0;
	private double longitude = -1.0;

	public AgenciesSortTask(AgenciesSortCallback listener, List<AgenciaOutput> agencies, Location location, double latitude, double longitude) {
		this.listener = listener;
		this.agencies = agencies;
		this.location = location;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Keep only the private agencies
			List<AgenciaOutput> tempAgencies = new ArrayList<>();
			for (AgenciaOutput agency : agencies) {
				if (agency.getTipoAgencia() == AgenciaOutput.TipoAgencia.PARTICULAR) {
					tempAgencies.add(agency);
				}
			}

			// From here on agencies holds only the filtered list, and that is what the callback
			// receives.
			agencies = tempAgencies;

			// Obtain Lat/Long info
			if (location != null && latitude == -1.0 && longitude == -1.0) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}

			// Compute the distance of each agency
			for (int i = 0; i < agencies.size(); i++) {
				AgenciaOutput agencia = agencies.get(i);
				// Distance is Euclidean in degrees, not metres: an agency 0.3 degrees of latitude
				// and 0.4 degrees of longitude away gets 0.5.
				double cathetus1 = agencia.getLongitude() - longitude;
				cathetus1 = Math.pow(cathetus1, 2);
				double cathetus2 = agencia.getLatitude() - latitude;
				cathetus2 = Math.pow(cathetus2, 2);
				// setDistancia writes into the agency objects themselves, which are shared with
				// the caller's list.
				agencia.setDistancia(Math.sqrt(cathetus1 + cathetus2));
			}

			Collections.sort(agencies, new Comparator<AgenciaOutput>() {
				public int compare(AgenciaOutput o1, AgenciaOutput o2) {
					return (o1.getDistancia() != 0) ? ((Double) (o1.getDistancia())).compareTo(o2.getDistancia())
							: o1.getNome().compareTo(o2.getNome());
				}
			});

		} catch (Exception e) {
			// A failure is only logged, and onPostExecute still reports whatever agencies holds at
			// that point.
			AppLog.debug(TAG, e.getMessage());
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		if (listener != null) {
			listener.onAgenciesSorted(agencies);
		}
	}
}
