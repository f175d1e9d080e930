package viewmodels;

import app.analytics.ServiceRequests;
import app.util.pool.Pair2;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.s_2;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.contas.beans.InfoGestorOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

import location.LocationClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Publishes manager-info request results through separate holders for data, server codes,
 * transport errors and loading state.
 */
public class LocationViewModel extends AndroidViewModel {
    private LocationManager locationManager;
    private LocationClient locationClient;
    private InfoGestorOutput gestorInfo;
    private Location lastLocation = null;
    private s_2<Boolean> loadingLiveData = new s_2<>();
    private s_2<InfoGestorOutput> gestorLiveData = new s_2<>();
    private s_2<VolleyError> errorLiveData = new s_2<>();
    private s_2<List<CodigoDescricao>> codesLiveData = new s_2<>();
    private s_2<Location> locationLiveData = new s_2<>();

    public LocationViewModel(Application application) {
        super(application);
        locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    public void connect() {
        if (locationClient != null) {
            locationClient.connect();
        }
    }

    public void disconnect() {
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    public Pair2<Double, Double> getHeadquartersLocation2() {
        return BBVADatabaseHelper.getInstance().getHeadquartersLocation();
    }

    public String getHeadquartersPostalCode() {
        return BBVADatabaseHelper.getInstance().getCodigoPostalSede();
    }

    public LiveData<VolleyError> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }


    public Boolean isSessionActive() {
        return MyApp.getInstance().isSessionActive();
    }

    /**
     * Looks up the service again on each call rather than returning the field set in the
     * constructor.
     */
    public LocationManager getLocationManager() {
        return (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Server-reported codes go to the codes holder and transport failures to the error holder.
     * Both first pass false to the loading holder.
     */
    protected BBVARequestListenerError createErrorListener(final String tag) {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                // Log the error at logs
                AppLog.debug(tag, "Error retrieving information: " + AppUtils.joinCodes(codes));

                // Notify the subscribers
                loadingLiveData.n(false);
                codesLiveData.n(codes);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Notify the subscribers
                loadingLiveData.n(false);
                errorLiveData.n(error);
            }

        };
    }

    /**
     * Creates a response listener.
     *
     * @param requestTag the tracking tag.
     * @return {@link BBVARequestListenerJSON} the newly created listener.
     */
    protected BBVARequestListenerJSON createResponseListener(final String requestTag) {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // Null or empty objects, and bodies that fail to parse, publish nothing, so no
                // holder changes.
                if (response != null && response.length() > 0) {
                    gestorInfo = AppUtils.parseJsonObject(response, InfoGestorOutput.class);

                    if (gestorInfo != null) {
                        // Notify the loading subscribers
                        loadingLiveData.n(true);
                        gestorLiveData.n(gestorInfo);
                    }
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // Only object responses are handled; arrays are logged and dropped.
                AppLog.warning(requestTag, "Unexpected response type: JSONArray");
            }
        };
    }


    /**
     * Each request gets new listeners carrying the tag, which is used in log lines.
     */
    public void requestGestorInfo(final String tag) {
        ServiceRequests.fetchFundsNoBody(createResponseListener(tag), createErrorListener(tag), true, tag);
    }

    public LiveData<InfoGestorOutput> getGestorLiveData() {
        return gestorLiveData;
    }

    public LiveData<List<CodigoDescricao>> getCodesLiveData() {
        return codesLiveData;
    }
}
