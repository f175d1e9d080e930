/*
 * Sends a ListaDDInput to the direct debits URL in two ways: the flagged variant goes through
 * ServiceRequests.executeJsonRequest and passes signContext along, while the other uses
 * sendJsonRequest without it.
 */
package app.analytics;

import android.net.Uri;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.debits.beans.ListaDDInput;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

/**
 * This class intermediates direct debit fetch request calls.
 */
public class DirectDebitRequests {

    /**
     * Uses the same URL and body as fetchDirectDebits; only the ServiceRequests call and the
     * forwarded signContext differ.
     */
    public static void fetchDirectDebitsFlagged(ListaDDInput directDebitRequest, BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, boolean signContext, final String directDebitsPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_DIRECT_DEBITS).buildUpon();

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), directDebitRequest, listenerJSON, listenerError, signContext, directDebitsPrefix);
    }

    public static void fetchDirectDebits(ListaDDInput directDebitRequest, BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, final String directDebitsPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_DIRECT_DEBITS).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), directDebitRequest, listenerJSON, listenerError, directDebitsPrefix);
    }
}
