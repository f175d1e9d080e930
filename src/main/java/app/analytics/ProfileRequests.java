/*
 * Wraps the profile image and notification endpoints. Each method parses a fixed MyApp URL, adds
 * nothing to it, and passes it with the caller's input object and listeners to ServiceRequests.
 * Methods that take a signContext flag call executeJsonRequest and forward the flag; the rest call
 * sendJsonRequest. Nothing is stored between calls, and replies arrive only through the listeners.
 */
package app.analytics;

import android.net.Uri;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.dadospessoais.beans.image.ImagemInput;
import com.rensatec.mobile.pt.dadospessoais.beans.image.PerfilImagemInput;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesInput;
import com.rensatec.mobile.pt.notifications.beans.SetNotificacoesInput;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

/**
 * This class intermediates perfil fetch request calls.
 */
public class ProfileRequests {

    /**
     * Targets URL_UPLOAD_IMAGE with an ImagemInput, which is a different endpoint and body type
     * from uploadProfileImage below.
     */
    public static void uploadImage(ImagemInput imagemInput, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, String imagePrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_UPLOAD_IMAGE).buildUpon();
        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), imagemInput, listenerJSON, listenerError, imagePrefix);
    }

    /**
     * Sends the same notifications URL and body as fetchNotifications; the difference is the
     * executeJsonRequest path and the signContext it forwards.
     */
    public static void fetchNotificationsFlagged(NotificacoesInput notificacoesInput, BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, boolean signContext, final String notificationPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_NOTIFICATIONS).buildUpon();

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), notificacoesInput, listenerJSON, listenerError, signContext, notificationPrefix);
    }

    public static void fetchNotifications(NotificacoesInput notificacoesInput, BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, final String notificationPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_NOTIFICATIONS).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), notificacoesInput, listenerJSON, listenerError, notificationPrefix);
    }


    /**
     * fetchNotificationList and fetchNotificationCount send a null body, so only the URL,
     * signContext and notificationPrefix vary between them.
     */
    public static void fetchNotificationList(BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, boolean signContext, final String notificationPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_NOTIFICATION_LIST).buildUpon();

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), null, listenerJSON, listenerError, signContext, notificationPrefix);
    }

    public static void fetchNotificationCount(BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, boolean signContext, final String notificationPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_NOTIFICATION_COUNT).buildUpon();

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), null, listenerJSON, listenerError, signContext, notificationPrefix);
    }

    /**
     * Forwards the SetNotificacoesInput exactly as the caller built it; this class adds no fields.
     */
    public static void updateNotifications(SetNotificacoesInput setNotificacoesInput, BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, final String notificationPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_UPDATE_NOTIFICATIONS).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), setNotificacoesInput, listenerJSON, listenerError, notificationPrefix);
    }

    /**
     * Service for changing the profile image
     */
    public static void uploadProfileImage(PerfilImagemInput perfilImagemInput, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, String imagePrefix) {
        // The PerfilImagemInput goes unchanged to URL_PROFILE_IMAGE, with imagePrefix as the final
        // argument.
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_PROFILE_IMAGE).buildUpon();
        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), perfilImagemInput, listenerJSON, listenerError, imagePrefix);
    }

}
