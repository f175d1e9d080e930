/*
 * Holds location helpers and loads manager information for a screen. requestGestorInfo starts a
 * request whose two listeners report through LiveData. A parsed InfoGestorOutput goes to the
 * gestor stream, service error codes go to the codes stream and network failures go to the error
 * stream, and each of these paths also posts to the loading flag. Headquarters position and postal
 * code come straight from the database helper singleton. connect and disconnect act only when a
 * location client is set.
 */
package viewmodels;

import app.analytics.ServiceRequests;
import app.util.pool.Pair2;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.contas.beans.InfoGestorOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

public class LocationViewModel extends AndroidViewModel {
    private LocationManager locationManager;
    private GoogleApiClient locationClient;
    private InfoGestorOutput gestorInfo;
    private Location lastLocation = null;
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<InfoGestorOutput> gestorLiveData = new MutableLiveData<>();
    private MutableLiveData<VolleyError> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<List<CodigoDescricao>> codesLiveData = new MutableLiveData<>();
    private MutableLiveData<Location> locationLiveData = new MutableLiveData<>();

    public LocationViewModel(Application application) {
        super(application);
        // Fetched once here; getLocationManager instead asks the application for the service on
        // every call.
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

    public LocationManager getLocationManager() {
        return (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    protected BBVARequestListenerError createErrorListener(final String tag) {
        return new BBVARequestListenerError() {

            // The codes are joined into one string for the debug log before they are posted to
            // subscribers.
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                // Log the error at logs
                AppLog.debug(tag, "Error retrieving information: " + AppUtils.joinCodes(codes));

                // Notify the subscribers
                loadingLiveData.postValue(false);
                // postValue lets these callbacks run off the main thread; observers get values on
                // the main thread, and only the latest value is kept if several arrive before
                // delivery.
                codesLiveData.postValue(codes);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Notify the subscribers
                loadingLiveData.postValue(false);
                errorLiveData.postValue(error);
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
                // A null or empty object is ignored, so no LiveData changes and the loading flag
                // keeps its last value.
                if (response != null && response.length() > 0) {
                    gestorInfo = AppUtils.parseJsonObject(response, InfoGestorOutput.class);

                    // When parsing yields null nothing is posted, though the stored field is still
                    // overwritten with null.
                    if (gestorInfo != null) {
                        // Notify the loading subscribers
                        loadingLiveData.postValue(true);
                        gestorLiveData.postValue(gestorInfo);
                    }
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // An array payload is only logged; no subscriber is told, so loading observers get
                // no update.
                AppLog.warning(requestTag, "Unexpected response type: JSONArray");
            }
        };
    }


    public void requestGestorInfo(final String tag) {
        // Each call builds fresh listeners bound to the same tag, and that tag also labels their
        // log lines.
        ServiceRequests.fetchListF(createResponseListener(tag), createErrorListener(tag), true, tag);
    }

    public LiveData<InfoGestorOutput> getGestorLiveData() {
        return gestorLiveData;
    }

    public LiveData<List<CodigoDescricao>> getCodesLiveData() {
        return codesLiveData;
    }
}
