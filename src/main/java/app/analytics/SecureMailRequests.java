/*
 * Builds the request beans for the secure mail feature from plain arguments and posts each one
 * through ServiceRequests.executeJsonRequest, always forwarding appliesSignatureValues and
 * secureMailPrefix. Each method parses one fixed MyApp URL, fills a fresh input object and returns
 * at once. Replies reach the caller only through the two listeners. Arguments are placed in the
 * beans as given, with no null or empty checks.
 */
package app.analytics;

import android.net.Uri;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.evlavio.beans.AnexoInput;
import com.rensatec.mobile.pt.evlavio.beans.ClienteInput;
import com.rensatec.mobile.pt.evlavio.beans.CorrespondenciaInput;
import com.rensatec.mobile.pt.evlavio.beans.DesmascararInput;
import com.rensatec.mobile.pt.evlavio.beans.DetalheConversacaoInput;
import com.rensatec.mobile.pt.evlavio.beans.InteraccaoActInput;
import com.rensatec.mobile.pt.evlavio.beans.InteraccaoInput;
import com.rensatec.mobile.pt.evlavio.beans.InteraccoesClienteInput;
import com.rensatec.mobile.pt.evlavio.beans.SMSInput;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

/**
 * This class intermediates secure mail fetch request calls.
 */
public class SecureMailRequests {

    /**
     * Copies all seven values, including pin and folderId, into one InteraccaoActInput; clienName
     * goes to NomeCliente and clientNif to NifCliente.
     */
    public static void updateInteraction(String pin, String interactionNumber, String clientNumber, String state, int folderId, String clienName, String clientNif,
                                         BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues, final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_UPDATE_INTERACTION).buildUpon();

        InteraccaoActInput body = new InteraccaoActInput();
        body.setPin(pin);
        body.setIdInteraccao(interactionNumber);
        body.setNrCliente(clientNumber);
        body.setEstado(state);
        // folderId is an int, so unlike the string fields it can never be null.
        body.setFolderId(folderId);
        body.setNomeCliente(clienName);
        body.setNifCliente(clientNif);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * The CorrespondenciaInput body holds only the client number and the descritivo text.
     */
    public static void sendCorrespondence(String nrCliente, String descritivo, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues,
                                          final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_SEND_CORRESPONDENCE).buildUpon();

        CorrespondenciaInput body = new CorrespondenciaInput();
        body.setNrCliente(nrCliente);
        body.setDescritivo(descritivo);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }


    /**
     * Builds a nested body: idInteraccao and nrCliente go into an InteraccaoInput, which is then
     * set on the DesmascararInput beside chaveSms and signatureId.
     */
    public static void unmaskInteraction(String chaveSms, String idInteraccao, String nrCliente, String signatureId, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError,
                                         final boolean appliesSignatureValues, final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_UNMASK_INTERACTION).buildUpon();

        DesmascararInput body = new DesmascararInput();
        body.setChaveSms(chaveSms);

        InteraccaoInput interaccaoInput = new InteraccaoInput();
        interaccaoInput.setIdInteraccao(idInteraccao);
        interaccaoInput.setNrCliente(nrCliente);

        body.setInteraccao(interaccaoInput);
        body.setSignatureId(signatureId);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * dataUltMensagem is passed on as a string without being parsed or checked here, so its format
     * is whatever the caller supplies.
     */
    public static void fetchConversation(String nrCliente, String dataUltMensagem, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues,
                                         final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_CONVERSATION_DETAIL).buildUpon();

        DetalheConversacaoInput body = new DetalheConversacaoInput();
        body.setNrCliente(nrCliente);
        body.setDataUltMensagem(dataUltMensagem);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * downloadAttachment and downloadAttachmentCopy fill an identical AnexoInput (nrCliente, idDoc
     * and the interaction id) and differ only in the endpoint URL.
     */
    public static void downloadAttachment(String nrCliente, int idDoc, String idInteraccao, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues,
                                          final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_DOWNLOAD_ATTACHMENT).buildUpon();

        AnexoInput body = new AnexoInput();
        body.setNrCliente(nrCliente);
        body.setIdDoc(idDoc);
        // The idInteraccao argument lands in the bean's InteractionId field, not in an
        // IdInteraccao field as it does in the other beans here.
        body.setInteractionId(idInteraccao);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * Same body as downloadAttachment, sent to URL_DOWNLOAD_ATTACHMENT_COPY instead.
     */
    public static void downloadAttachmentCopy(String nrCliente, int idDoc, String idInteraccao, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError,
                                              final boolean appliesSignatureValues, final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_DOWNLOAD_ATTACHMENT_COPY).buildUpon();

        AnexoInput body = new AnexoInput();
        body.setNrCliente(nrCliente);
        body.setIdDoc(idDoc);
        body.setInteractionId(idInteraccao);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * Sends on its own the same InteraccaoInput shape that unmaskInteraction nests inside its
     * body.
     */
    public static void fetchInteraction(final String idInteracao, final String nrCliente, final BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, final boolean appliesSignatureValues,
                                        final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_INTERACTION).buildUpon();

        InteraccaoInput body = new InteraccaoInput();
        body.setIdInteraccao(idInteracao);
        body.setNrCliente(nrCliente);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * tipoInteracao is forwarded as is, next to the client number; no value is checked here.
     */
    public static void fetchClientInteractions(String tipoInteracao, String nrCliente, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues,
                                               final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_CLIENT_INTERACTIONS).buildUpon();

        InteraccoesClienteInput body = new InteraccoesClienteInput();
        body.setTipoInteraccao(tipoInteracao);
        body.setNrCliente(nrCliente);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * The ClienteInput carries only nrCliente.
     */
    public static void fetchClient(String nrCliente, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final boolean appliesSignatureValues, final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_CLIENT).buildUpon();

        ClienteInput body = new ClienteInput();
        body.setNrCliente(nrCliente);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

    /**
     * The SMSInput holds only the interaction id; the chaveSms that unmaskInteraction takes is not
     * part of this body.
     */
    public static void sendSms(final String idInteracao, final BBVARequestListenerJSON listenerJSON, final BBVARequestListenerError listenerError, final boolean appliesSignatureValues, final String secureMailPrefix) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_SECURE_MAIL_SMS).buildUpon();

        SMSInput body = new SMSInput();
        body.setIdInteraccao(idInteracao);

        ServiceRequests.executeJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, appliesSignatureValues, secureMailPrefix);
    }

}
