/*
 * Holds the global position screen's state as a ViewModel, so it outlives the fragment across
 * configuration changes. loadArguments copies the login's extras and sets initialized, so the
 * screen can skip reading them again. loadGlobalPosition and loadPopinMessages start requests
 * through ServiceRequests and report through postValue, so observers get values on the main thread
 * whichever thread runs the listener. Each request has its own success flag, result and two error
 * channels, one for server codes and one for transport errors. globalPosition is set by the screen
 * through setGlobalPosition, separately from positionResult.
 */
package app.globalposition.viewmodel;

import app.analytics.ServiceRequests;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRUserClientMessagesOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State of the global position screen: the position itself, the messages handed over by the
 * login (confirmation, last access, unread alerts, popin messages), and the results of the two
 * requests it makes, the global position and the client's GDPR messages. Each request publishes a
 * success flag first, then either its result or its server codes / transport error.
 */
public class GlobalPositionViewModel extends ViewModel {

    private static final String TAG = GlobalPositionViewModel.class.getSimpleName();

    /**
     * Set by loadArguments and never cleared in this class.
     */
    private boolean initialized = false;
    private String errorMessage;
    private String infoMessage;
    /**
     * Starts from the login's unread count and can be replaced later through setAlertCount.
     */
    private int alertCount;
    private boolean activateCards;

    /**
     * Written with setValue in setGlobalPosition, so that call must be made on the main thread.
     */
    private MutableLiveData<PosicaoGlobalOutput> globalPosition = new MutableLiveData<>();
    private MutableLiveData<PopinMessagesOutput> popinMessages = new MutableLiveData<>();

    /**
     * True after an object reply and false after either kind of error; the payload arrives
     * separately in the LiveData below.
     */
    private MutableLiveData<Boolean> positionSuccess = new MutableLiveData<>();
    private MutableLiveData<PosicaoGlobalOutput> positionResult = new MutableLiveData<>();
    private MutableLiveData<VolleyError> positionRequestError = new MutableLiveData<>();
    private MutableLiveData<List<CodigoDescricao>> positionErrors = new MutableLiveData<>();

    /**
     * Becomes true only for a non-empty array reply; an empty reply leaves both the flag and the
     * messages untouched.
     */
    private MutableLiveData<Boolean> gdprSuccess = new MutableLiveData<>();
    private MutableLiveData<List<GDPRUserClientMessagesOutput>> gdprMessages = new MutableLiveData<>();
    private MutableLiveData<VolleyError> gdprRequestError = new MutableLiveData<>();
    private MutableLiveData<List<CodigoDescricao>> gdprErrors = new MutableLiveData<>();

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads the messages the login put in the screen's arguments. The confirmation message is
     * shown as an error alert, the last access as information; both are read only once.
     */
    public void loadArguments(Bundle args) {
        // Marked before any read, so arguments without these extras still count as loaded; args
        // must not be null. Missing strings come back null, and a missing alert count comes back
        // as 0.
        initialized = true;
        errorMessage = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONFIRMATION_MESSAGE");
        infoMessage = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LAST_LOGGED_ON_MESSAGE");
        alertCount = args.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_UNREAD_ALERTS", 0);
        activateCards = args.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ACTIVATE_CARDS");
        // The extra must be a PopinMessagesOutput or absent, and absence publishes null; setValue
        // means this runs on the main thread.
        popinMessages.setValue((PopinMessagesOutput) args.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES"));
    }

    public LiveData<PosicaoGlobalOutput> getGlobalPosition() {
        return globalPosition;
    }

    public void setGlobalPosition(PosicaoGlobalOutput position) {
        globalPosition.setValue(position);
    }

    public LiveData<PopinMessagesOutput> getPopinMessages() {
        return popinMessages;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    public boolean isActivateCards() {
        return activateCards;
    }

    public LiveData<Boolean> getPositionSuccess() {
        return positionSuccess;
    }

    public LiveData<PosicaoGlobalOutput> getPositionResult() {
        return positionResult;
    }

    public LiveData<VolleyError> getPositionRequestError() {
        return positionRequestError;
    }

    public LiveData<List<CodigoDescricao>> getPositionErrors() {
        return positionErrors;
    }

    public LiveData<Boolean> getGdprSuccess() {
        return gdprSuccess;
    }

    public LiveData<List<GDPRUserClientMessagesOutput>> getGdprMessages() {
        return gdprMessages;
    }

    public LiveData<VolleyError> getGdprRequestError() {
        return gdprRequestError;
    }

    public LiveData<List<CodigoDescricao>> getGdprErrors() {
        return gdprErrors;
    }

    /**
     * Requests the global position. A reply that does not parse is published as a null result.
     */
    public void loadGlobalPosition(boolean clearCache, String tag) {
        // The object reply is the expected one; an array reply is only logged and posts nothing,
        // so the success flag keeps its last value.
        ServiceRequests.fetchSummaryList(new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // True is posted even when the parse below then yields null.
                positionSuccess.postValue(true);
                positionResult.postValue(AppUtils.parseJsonObject(response, PosicaoGlobalOutput.class));
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(tag, "Unexpected response type: JSONArray");
            }
        }, new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                // Server codes and transport errors both post false, but they land in different
                // LiveData, so an observer needs both to show every failure.
                positionSuccess.postValue(false);
                positionErrors.postValue(codes);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                positionSuccess.postValue(false);
                positionRequestError.postValue(error);
            }
        }, clearCache, tag);
    }

    /**
     * Requests the client's GDPR messages. Only a non-empty list is published, since the screen
     * reads its first message.
     */
    public void loadPopinMessages(String tag) {
        // Here the array reply is the expected one and the object reply is only logged, the
        // reverse of loadGlobalPosition.
        ServiceRequests.fetchUserPopinMessages(new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(TAG, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                // A null or empty array posts nothing, so observers see neither success nor
                // failure for it.
                if (response != null && response.length() > 0) {
                    gdprSuccess.postValue(true);
                    gdprMessages.postValue(AppUtils.parseJsonArray(response, GDPRUserClientMessagesOutput.class));
                }
            }
        }, new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                // Server codes post false and go to gdprErrors, kept apart from the transport
                // errors below.
                gdprSuccess.postValue(false);
                gdprErrors.postValue(codes);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                gdprSuccess.postValue(false);
                gdprRequestError.postValue(error);
            }
        }, MyApp.getInstance().getClientId(), true, tag);
    }
}
