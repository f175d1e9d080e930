/*
 * Callback that receives the agency list once sorting has finished.
 */
package com.rensatec.mobile.pt.agencies.sort;

import com.rensatec.mobile.pt.sqlite.AgenciaOutput;

import java.util.List;

public interface AgenciesSortCallback {
	void onAgenciesSorted(List<AgenciaOutput> agencies);
}
