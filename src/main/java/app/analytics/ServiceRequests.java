/*
 * Builds and queues the app's HTTP requests to its back end on Volley. Each public method fills an
 * input bean from its arguments or from a domain object such as TransferenciasDO, PagamentosDO or
 * FundSubscriptionDO, picks an endpoint URL (usually a MyApp constant) and hands both to a sender.
 * JSON calls go through sendJsonRequest into executeJsonRequest, which serializes the bean,
 * appends the hash of that text as the URL query, can drop the matching cache entry, and queues
 * the request; text GETs go through executeStringRequest and PDF downloads through
 * executePdfRequest. All three senders, and the two login methods, end in attachRetryAndQueue,
 * which sets a single-attempt retry policy and adds the request to MyApp's queue under the
 * caller's tag, the same tag cancelPendingRequests uses. Replies arrive later on the listener
 * objects the caller passes in, and nothing here waits for or stores them.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoCartaoInput;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoSmsInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoSmsInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosContactosInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.cartoes.beans.AccoesPossiveisSMSInput;
import com.rensatec.mobile.pt.cartoes.beans.ActivaCartaoInput;
import com.rensatec.mobile.pt.cartoes.beans.CancelRecarregInput;
import com.rensatec.mobile.pt.cartoes.beans.CancelaCartaoInput;
import com.rensatec.mobile.pt.cartoes.beans.CartaoPinInput;
import com.rensatec.mobile.pt.cartoes.beans.ConsultarAccoesPossiveisInput;
import com.rensatec.mobile.pt.cartoes.beans.DetalheCartaoInput;
import com.rensatec.mobile.pt.cartoes.beans.ListaRecarregamentosInput;
import com.rensatec.mobile.pt.cartoes.beans.ModificarAccoesPossiveisInput;
import com.rensatec.mobile.pt.cartoes.beans.ResumoCartaoInput;
import com.rensatec.mobile.pt.cartoes.beans.SMSCartaoPinInput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosInput;
import com.rensatec.mobile.pt.contas.beans.DetalheContaInput;
import com.rensatec.mobile.pt.contas.beans.MovimentosContaInput;
import com.rensatec.mobile.pt.contas.beans.MovimentosInput;
import com.rensatec.mobile.pt.contas.beans.MovimentosSmsInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ApagarContactoServicosInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ApagarContactoUtilizadorInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorPagInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosChangeInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosInput;
import com.rensatec.mobile.pt.dadospessoais.beans.DesmascararInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ModificarContactoInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ModificarContactoServInput;
import com.rensatec.mobile.pt.dadospessoais.beans.TelefonesInput;
import com.rensatec.mobile.pt.depositos.beans.CondicoesDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositoInput;
import com.rensatec.mobile.pt.depositos.beans.MovimentosDepositoInput;
import com.rensatec.mobile.pt.emprestimos.beans.EmprestimoInput;
import com.rensatec.mobile.pt.fundos.beans.CancelarMovimentoInput;
import com.rensatec.mobile.pt.fundos.beans.CondicoesFundoInput;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.FundSubscriptionDO;
import com.rensatec.mobile.pt.fundos.beans.FundoGerarDocumentoInput;
import com.rensatec.mobile.pt.fundos.beans.FundoInput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoInicialInput;
import com.rensatec.mobile.pt.fundos.beans.ListarSubscricoesInput;
import com.rensatec.mobile.pt.fundos.beans.ModificarSubscricaoPeriodicoInput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentosFundoInput;
import com.rensatec.mobile.pt.fundos.beans.QCELayoutInput;
import com.rensatec.mobile.pt.fundos.beans.QCERegistarInput;
import com.rensatec.mobile.pt.fundos.beans.QCERespostas;
import com.rensatec.mobile.pt.fundos.beans.QCEValidarInput;
import com.rensatec.mobile.pt.fundos.beans.SetSubscreverFundoInput;
import com.rensatec.mobile.pt.fundos.beans.SetSubscreverSubscricaoPeriodicoInput;
import com.rensatec.mobile.pt.fundos.beans.SubscreverFundoInput;
import com.rensatec.mobile.pt.fundos.beans.SubscreverFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.SubscricaoFundoSmsInputV2;
import com.rensatec.mobile.pt.general.beans.InfoInput;
import com.rensatec.mobile.pt.general.beans.UserPopinMessagesInput;
import com.rensatec.mobile.pt.leasing.beans.LeasingsInput;
import com.rensatec.mobile.pt.pagamentos.beans.ConsultaPagamentoSSInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSegSocialInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosContactosInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.pagamentos.beans.PaymentEntityInput;
import com.rensatec.mobile.pt.pagamentos.beans.SMSPagamentoInput;
import com.rensatec.mobile.pt.pagamentos.beans.SubTraderPaymentInfoInput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRConsentInput;
import com.rensatec.mobile.pt.posicaoglobal.beans.GraficoInput;
import com.rensatec.mobile.pt.proxylookup.beans.AddAssociacaoMobileNIPCIBANInput;
import com.rensatec.mobile.pt.proxylookup.beans.DelAssociacaoMobileNIPCIBANInput;
import com.rensatec.mobile.pt.proxylookup.beans.DesmascararDadosProxyInput;
import com.rensatec.mobile.pt.proxylookup.beans.GetMobileNIPCIBANInput;
import com.rensatec.mobile.pt.proxylookup.beans.MobileNIPCIBANInput;
import com.rensatec.mobile.pt.proxylookup.beans.NomeIBANInput;
import com.rensatec.mobile.pt.proxylookup.beans.SMSProxyAddAssociacaoInput;
import com.rensatec.mobile.pt.proxylookup.beans.SMSProxyDeleteAssociacaoInput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.CcTitInput;
import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.PortfolioValueInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.ExchangeInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.FavoritesQuotesInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesByExchangeInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesByIndexInput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.CancelOrderInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.DravizoOrdemInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadBookInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadOrderInput;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.SimpleOrderInput;
import com.rensatec.mobile.pt.transferencias.beans.CancelTransferInput;
import com.rensatec.mobile.pt.transferencias.beans.ComissaoInput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.transferencias.beans.InitialTransferInput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferInput;
import com.rensatec.mobile.pt.transferencias.beans.PeriodicidadeInput;
import com.rensatec.mobile.pt.transferencias.beans.SMSTransfBBVAInput;
import com.rensatec.mobile.pt.transferencias.beans.SMSTransfInput;
import com.rensatec.mobile.pt.transferencias.beans.SwiftFromIban;
import com.rensatec.mobile.pt.transferencias.beans.TransfBBVAInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfInterInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfNacionalInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfValidaContaInput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciasDO;
import com.rensatec.mobile.pt.transferencias.beans.VerificationVopInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.network.BBVARequestJSONUsingJSON;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerPdf;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.BBVARequestPDFUsingJSON;
import com.rensatec.mobile.pt.util.network.BBVARequestString;
import com.rensatec.mobile.pt.util.network.RequestStringLogin;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;
import com.rensatec.mobile.pt.util.network.JSONRequest;
import com.rensatec.mobile.pt.util.network.JSONRequestBody;
import com.rensatec.mobile.pt.util.network.RequestUtils;
import com.rensatec.mobile.pt.util.TransferType;
import com.rensatec.mobile.pt.util.TransactionType2;
import app.base.PrefsStore;
import app.util.pool.Pair2;
import vop.model.VopVerificationData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class has only static members and one static field, so it keeps no per-call state. Each
 * sending method relies on MyApp.getInstance() and the database helper singleton already being
 * usable when it runs, since both are read while the request is built.
 */
public class ServiceRequests {

    /**
     * Read only inside loadStartupData and its listener. Every other method that uses the word TAG
     * receives its own parameter of that name, which shadows this field, so changing this value
     * affects only the two startup requests and what cancelPendingRequests must be given to cancel
     * them.
     */
    private static final String TAG = "e";

    /** Adiciona um pedido de dados iniciais à pool do Volley**/
    public static void loadStartupData() {
        // The startup call has no body and goes through sendJsonRequest, so its cache entry is
        // never cleared first. The error listener is null, so a failed startup call triggers
        // nothing from this method, and onStartupDataLoaded is not reached from here in that case.
        sendJsonRequest(Uri.parse(MyApp.URL_STARTUP)
                        .buildUpon().build()
                        .toString(),
                null,
                new BBVARequestListenerJSON() {

                    // The listener has two overloads, one for an object reply and one for an array
                    // reply, and both run the same two steps. A change to one must be copied to
                    // the other, or the startup flow will behave differently depending on the
                    // shape of the reply.
                    @Override
                    public void onResponse(JSONObject json) {
                        // Queues a GET for the shared startup URL with neither a success nor an
                        // error listener, so its outcome is not observed here. It is tagged with
                        // the static TAG and is only started, not awaited, before the next
                        // statement runs.
                        sendStringRequest(
                                Request.Method.GET,
                                Uri.parse(MyApp.URL_STARTUP_SHARED)
                                        .buildUpon().build()
                                        .toString()
                                , null
                                , null
                                , TAG
                        );
                        // Runs right after the shared GET is queued, so MyApp is told that startup
                        // data is loaded before the reply to that second request has arrived.
                        MyApp.getInstance().onStartupDataLoaded();
                    }

                    @Override
                    public void onResponse(JSONArray json) {
                        // The same fire-and-forget GET as in the object overload, with the same
                        // URL, null listeners and static tag.
                        sendStringRequest(
                                Request.Method.GET,
                                Uri.parse(MyApp.URL_STARTUP_SHARED)
                                        .buildUpon().build()
                                        .toString()
                                , null
                                , null
                                , TAG
                        );
                        // As in the object overload, this notification does not wait for the
                        // shared GET to finish.
                        MyApp.getInstance().onStartupDataLoaded();
                    }
                },
                null,
                TAG);
    }

    /** Transferencias **/

    /** Faz pedido do numero de telefone associado ao cartao**/
    public static void fetchCardPhones(BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, String tag) {
        // The card number is read from PrefsStore at call time, so it must be stored there before
        // this call. The Uri builder adds no parameters; it only rebuilds the MyApp constant into
        // a string.
        Uri.Builder uri = Uri.parse(MyApp.URL_PHONES).buildUpon();
        TelefonesInput input = new TelefonesInput();
        input.setNumeroCartao(PrefsStore.getCardNumber());
        sendJsonRequest(uri.build().toString(), input, listener, errorListener, tag);
    }

    /** Faz pedido do numero de telefone associado ao cartao**/
    public static void fetchCardPhonesRetry(BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, String tag) {
        // Builds exactly the same request as fetchCardPhones: the same URL, the same body taken
        // from PrefsStore and the same sender. The two calls can only be told apart by the
        // listeners and the tag the caller passes.
        Uri.Builder uri = Uri.parse(MyApp.URL_PHONES).buildUpon();
        TelefonesInput input = new TelefonesInput();
        input.setNumeroCartao(PrefsStore.getCardNumber());
        sendJsonRequest(uri.build().toString(), input, listener, errorListener, tag);
    }

    /** Post -> Método de conversão IBAN para SWIFT **/
    public static void convertIbanToSwift(BBVARequestListenerJSON request, BBVARequestListenerError error, String string, String TAG) {
        // The string argument goes into the valor field of a SwiftFromIban body. The first
        // listener receives the reply, the second receives errors, and the last argument is the
        // tag the request is queued under.
        Uri.Builder uri = Uri.parse(MyApp.URL_SWIFT_FROM_IBAN).buildUpon();
        SwiftFromIban swiftFromIban = new SwiftFromIban();
        swiftFromIban.setValor(string);
        sendJsonRequest(uri.build().toString(), swiftFromIban, request, error, TAG);
    }

    /**
     * Chooses the beneficiary account by the own-transfers flag. When the flag is set, the IBAN of
     * the selected beneficiary account is sent; otherwise the typed destination text is sent. For
     * example, an own transfer to a second account sends that account's IBAN even if getDestino
     * holds other text. getContaOrdenante() must be non-null.
     */
    public static SMSTransfBBVAInput buildSmsTransfBbvaInput(TransferenciasDO tdo) {
        String beneficiaryAccount = tdo.isMinhasTransferencias()
                ? tdo.getContaBeneficiaria().getIban() : tdo.getDestino();
        SMSTransfBBVAInput input = new SMSTransfBBVAInput();
        input.setNibBeneficiario(beneficiaryAccount);
        input.setContaOrigem(tdo.getContaOrdenante().getNumeroConta());
        input.setValor(tdo.getMontante());
        input.setTipoTransferenciaDesc(tdo.getTipoTransferenciaDesc());
        return input;
    }

    /**
     * Unlike the public SMS builder above, this one takes the beneficiary account from its caller
     * and also copies the urgency flag. Both the international and the national branches of
     * submitTransferOtp pass getDestino() as that account.
     */
    private static SMSTransfInput buildSmsTransfInput(TransferenciasDO tdo, String beneficiaryAccount) {
        SMSTransfInput input = new SMSTransfInput();
        input.setNibBeneficiario(beneficiaryAccount);
        input.setContaOrigem(tdo.getContaOrdenante().getNumeroConta());
        input.setValor(tdo.getMontante());
        input.setUrgente(tdo.getUrgente());
        input.setTipoTransferenciaDesc(tdo.getTipoTransferenciaDesc());
        return input;
    }

    /** Transferências - Faz o pedido ao servidor para agir como OTP**/
    public static void submitTransferOtp(BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, final TransferenciasDO TDOHelper, final String TAG) {

        // Starts with the internal SMS URL, so the first branch needs no URL assignment. The
        // international and national branches overwrite it together with the body.
        String uri = MyApp.URL_TRANSFER_SMS_INTERNAL;
        JSONRequestBody transferInput = null;

        // The own-transfers flag is tested before the transfer type. An own transfer therefore
        // always takes this branch and the internal SMS URL, even when its type field says
        // international or national.
        if(TDOHelper.isMinhasTransferencias()
                || TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_BBVA) {
            transferInput = buildSmsTransfBbvaInput(TDOHelper);

        } else if(TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_INTERNACIONAL) {
            // International SMS requests use their own SMS URL and send the plain destination as
            // the beneficiary, with the urgency flag included.
            uri = MyApp.URL_TRANSFER_SMS_INTERNATIONAL;
            transferInput = buildSmsTransfInput(TDOHelper, TDOHelper.getDestino());
        } else if(TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_NACIONAL)  {
            // National SMS requests are built the same way as international ones and differ only
            // by URL.
            uri = MyApp.URL_TRANSFER_SMS_NATIONAL;
            transferInput = buildSmsTransfInput(TDOHelper, TDOHelper.getDestino());
        }

        // When no branch matched, transferInput stays null and the method returns without queuing
        // anything. In that case neither listener is ever called, so the caller gets no reply for
        // this transfer.
        if(transferInput != null) {
            sendJsonRequest(
                    Uri.parse(uri)
                            .buildUpon().build()
                            .toString()
                    , transferInput
                    , listener
                    , errorListener
                    , TAG
            );
        }
    }

    /** Transferências - Faz o pedido ao servidor para realizar uma transferência**/
    public static void submitTransfer(BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, final TransferenciasDO TDOHelper
            , final String SMS_KEY, final String EMAIL, final String TELEMOVEL, final String TAG
            , String transferType, String obtemNomeBeneficiario, String horaProcessamento) {

        // The URL starts as the internal transfer URL and is replaced only in the international
        // and national branches, always in step with the body chosen there.
        String uri = MyApp.URL_TRANSFER_INTERNAL;
        JSONRequestBody transferInput = null;

        // Uses the same branch order as submitTransferOtp. For an unchanged TransferenciasDO, the
        // SMS step and this execution step therefore pick the same family of endpoints.
        if(TDOHelper.isMinhasTransferencias()
                || TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_BBVA) {
            // The SMS key, e-mail, mobile number, proxy type, name-lookup flag and processing hour
            // are forwarded unchanged to the builder chosen for the branch.
            transferInput = buildBbvaTransferInput(TDOHelper, SMS_KEY, EMAIL, TELEMOVEL,transferType, obtemNomeBeneficiario, horaProcessamento);

        } else if(TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_INTERNACIONAL) {
            uri = MyApp.URL_TRANSFER_INTERNATIONAL;
            transferInput = buildInternationalTransferInput(TDOHelper, SMS_KEY, EMAIL, TELEMOVEL,transferType, obtemNomeBeneficiario, horaProcessamento);
        } else if(TDOHelper.getTipoTransferencia() == TransferType.TRANSFER_NACIONAL)  {
            uri = MyApp.URL_TRANSFER_NATIONAL;
            transferInput = buildNationalTransferInput(TDOHelper, SMS_KEY, EMAIL, TELEMOVEL,transferType, obtemNomeBeneficiario, horaProcessamento);
        }

        // As in the SMS step, a transfer type that matches no branch leaves the body null, so
        // nothing is sent and no listener fires.
        if(transferInput != null) {
            sendJsonRequest(
                    Uri.parse(uri)
                    .buildUpon().build()
                    .toString()
                    , transferInput
                    , listener
                    , errorListener
                    , TAG
            );
        }
    }

    /**
     * Copies a TransferenciasDO into the body for the first transfer branch. getMotivo(),
     * getContaOrdenante() and getScheduleType() must all be non-null: the first two are
     * dereferenced without a check, and a switch on a null enum throws NullPointerException.
     */
    public static TransfBBVAInput buildBbvaTransferInput(TransferenciasDO tdo, String smsKey, String email,
            String phone, String transferType, String obtemNomeBeneficiario, String horaProcessamento) {
        // Uses the same beneficiary rule as the SMS builder: the beneficiary account's IBAN for
        // own transfers, and the typed destination otherwise.
        String beneficiaryAccount = tdo.isMinhasTransferencias()
                ? tdo.getContaBeneficiaria().getIban() : tdo.getDestino();
        TransfBBVAInput input = new TransfBBVAInput();
        input.setContaBeneficiario(beneficiaryAccount);
        input.setServiceType(tdo.getMotivo().getCodigo());
        input.setValor(tdo.getMontante());
        input.setNomeBeneficiario(tdo.getNomeBeneficiario());
        input.setContaOrigem(tdo.getContaOrdenante().getNumeroConta());
        input.setSignatureId(tdo.getSignature());
        input.setChaveSms(smsKey);
        input.setDescBeneficiario(tdo.getDescritivoBeneficiario());
        input.setDescCliente(tdo.getDescritivoOrdenante());
        input.setNomeCliente(tdo.getContaOrdenante().getNomeTitular());
        input.setTransferId(tdo.getTransferId());
        // Contact fields are written only when they are non-empty. An empty or null e-mail or
        // phone leaves the bean's own default in place instead of sending an empty string.
        if (!TextUtils.isEmpty(email)) {
            input.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            input.setTelemovel(phone);
        }
        // The periodicity is always copied. The switch below then adds only the date fields that
        // suit the schedule type.
        input.setPeriodicidade(tdo.getScheduleTypePeriodicity());
        // Periodic schedules send a start date, an optional end date and an optional count. Today
        // and scheduled transfers send a single execution date. Any other schedule type adds no
        // date at all.
        switch (tdo.getScheduleType()) {
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_QUARTERLY:
            case SCHEDULE_TYPE_BIANNUAL:
            case SCHEDULE_TYPE_ANNUAL:
                // The transfer date also serves as the first date of the series. Both dates go
                // through DateUtils.formatIsoDateOnly, so only the date part is sent.
                if (tdo.getDataTransferencia() != null) {
                    input.setDataInicioPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                if (tdo.getDataFimPeriodicidade() != null) {
                    input.setDataFimPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataFimPeriodicidade()));
                }
                // A value of -1 means no count was chosen and leaves the field unset. Any other
                // value, including 0, is sent as it is; for example 6 is sent and -1 is not.
                if (tdo.getNumPeriodicidades() != -1) {
                    input.setNumPeriodicidades(tdo.getNumPeriodicidades());
                }
                break;
            // For single-date schedules, the periodic fields stay unset and only an execution date
            // is considered.
            case SCHEDULE_TYPE_TODAY:
            case SCHEDULE_TYPE_SCHEDULED:
                // The same transfer date that starts a series in the periodic case becomes the
                // execution date here, and it is skipped when null.
                if (tdo.getDataTransferencia() != null) {
                    input.setDataExecucao(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                break;
            // Any other schedule value falls through with no date fields, so the body carries the
            // periodicity alone.
            default:
                break;
        }
        // The commission, tax and postage figures are copied straight from the TransferenciasDO
        // with no recomputation. Whatever was stored on that object earlier is exactly what the
        // server receives.
        input.setValorComissao(tdo.getValorComissao());
        input.setImpostoComissao(tdo.getImpostoComissao());
        input.setImpostoPortes(tdo.getImpostoPortes());
        input.setTaxaImpostoComissao(tdo.getTaxaImpostoComissao());
        input.setTaxaImpostoPortes(tdo.getTaxaImpostoPortes());
        input.setValorPortes(tdo.getValorPortes());
        input.setTipoComissao(tdo.getTipoComissao());
        input.setTipoTransferenciaDesc(tdo.getTipoTransferenciaDesc());
        // The transferType parameter is sent as bdpProxyType, and obtemNomeBeneficiario is sent as
        // it is; neither value is checked here.
        input.setBdpProxyType(transferType);
        input.setObtemNomeBeneficiario(obtemNomeBeneficiario);
        return input;
    }

    /**
     * Builds the international body. It differs from the first builder in always using
     * getDestino() as the beneficiary, adding the urgency flag and the SWIFT code, and setting a
     * processing hour.
     */
    private static TransfInterInput buildInternationalTransferInput(TransferenciasDO tdo, String smsKey,
            String email, String phone, String transferType, String obtemNomeBeneficiario, String horaProcessamento) {
        TransfInterInput input = new TransfInterInput();
        // There is no own-transfer substitution here; the typed destination is always sent.
        // submitTransfer never reaches this builder for own transfers, because its first branch
        // takes them.
        input.setContaBeneficiario(tdo.getDestino());
        input.setUrgente(tdo.getUrgente());
        input.setSwift(tdo.getSwift());
        input.setServiceType(tdo.getMotivo().getCodigo());
        input.setValor(tdo.getMontante());
        input.setNomeBeneficiario(tdo.getNomeBeneficiario());
        input.setContaOrigem(tdo.getContaOrdenante().getNumeroConta());
        input.setSignatureId(tdo.getSignature());
        input.setChaveSms(smsKey);
        input.setDescBeneficiario(tdo.getDescritivoBeneficiario());
        input.setDescCliente(tdo.getDescritivoOrdenante());
        input.setNomeCliente(tdo.getContaOrdenante().getNomeTitular());
        input.setTransferId(tdo.getTransferId());
        if (!TextUtils.isEmpty(email)) {
            input.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            input.setTelemovel(phone);
        }
        input.setPeriodicidade(tdo.getScheduleTypePeriodicity());
        switch (tdo.getScheduleType()) {
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_QUARTERLY:
            case SCHEDULE_TYPE_BIANNUAL:
            case SCHEDULE_TYPE_ANNUAL:
                if (tdo.getDataTransferencia() != null) {
                    input.setDataInicioPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                if (tdo.getDataFimPeriodicidade() != null) {
                    input.setDataFimPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataFimPeriodicidade()));
                }
                // Follows the same -1 rule as the first builder, so a count of 0 is still sent
                // from here.
                if (tdo.getNumPeriodicidades() != -1) {
                    input.setNumPeriodicidades(tdo.getNumPeriodicidades());
                }
                break;
            case SCHEDULE_TYPE_TODAY:
            case SCHEDULE_TYPE_SCHEDULED:
                if (tdo.getDataTransferencia() != null) {
                    input.setDataExecucao(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                break;
            default:
                break;
        }
        input.setValorComissao(tdo.getValorComissao());
        input.setImpostoComissao(tdo.getImpostoComissao());
        input.setImpostoPortes(tdo.getImpostoPortes());
        input.setTaxaImpostoComissao(tdo.getTaxaImpostoComissao());
        input.setTaxaImpostoPortes(tdo.getTaxaImpostoPortes());
        input.setValorPortes(tdo.getValorPortes());
        input.setTipoComissao(tdo.getTipoComissao());
        input.setTipoTransferenciaDesc(tdo.getTipoTransferenciaDesc());
        input.setBdpProxyType(transferType);
        // getUrgente() must be non-null, because equals is called on it. Only the urgency value
        // "I" carries the caller's processing hour; every other value sends a single space in that
        // field.
        if (tdo.getUrgente().equals("I")) {
            input.setHoraProcessamento(horaProcessamento);
        } else {
            input.setHoraProcessamento(" ");
        }
        input.setObtemNomeBeneficiario(obtemNomeBeneficiario);
        return input;
    }

    /**
     * Builds the national body. It matches the international builder field for field, except that
     * the period count is also left out when it is 0.
     */
    private static TransfNacionalInput buildNationalTransferInput(TransferenciasDO tdo, String smsKey,
            String email, String phone, String transferType, String obtemNomeBeneficiario, String horaProcessamento) {
        TransfNacionalInput input = new TransfNacionalInput();
        input.setContaBeneficiario(tdo.getDestino());
        input.setUrgente(tdo.getUrgente());
        input.setSwift(tdo.getSwift());
        input.setServiceType(tdo.getMotivo().getCodigo());
        input.setValor(tdo.getMontante());
        input.setNomeBeneficiario(tdo.getNomeBeneficiario());
        input.setContaOrigem(tdo.getContaOrdenante().getNumeroConta());
        input.setSignatureId(tdo.getSignature());
        input.setChaveSms(smsKey);
        input.setDescBeneficiario(tdo.getDescritivoBeneficiario());
        input.setDescCliente(tdo.getDescritivoOrdenante());
        input.setNomeCliente(tdo.getContaOrdenante().getNomeTitular());
        input.setTransferId(tdo.getTransferId());
        if (!TextUtils.isEmpty(email)) {
            input.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            input.setTelemovel(phone);
        }
        input.setPeriodicidade(tdo.getScheduleTypePeriodicity());
        switch (tdo.getScheduleType()) {
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_QUARTERLY:
            case SCHEDULE_TYPE_BIANNUAL:
            case SCHEDULE_TYPE_ANNUAL:
                if (tdo.getDataTransferencia() != null) {
                    input.setDataInicioPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                if (tdo.getDataFimPeriodicidade() != null) {
                    input.setDataFimPeriodicidade(DateUtils.formatIsoDateOnly(tdo.getDataFimPeriodicidade()));
                }
                // A count of 0 or -1 leaves numPeriodicidades unset. For example, 0 is dropped
                // here but would be sent by the other two builders, while 12 is sent by all three.
                if (tdo.getNumPeriodicidades() != 0 && tdo.getNumPeriodicidades() != -1) {
                    input.setNumPeriodicidades(tdo.getNumPeriodicidades());
                }
                break;
            case SCHEDULE_TYPE_TODAY:
            case SCHEDULE_TYPE_SCHEDULED:
                if (tdo.getDataTransferencia() != null) {
                    input.setDataExecucao(DateUtils.formatIsoDateOnly(tdo.getDataTransferencia()));
                }
                break;
            default:
                break;
        }
        input.setValorComissao(tdo.getValorComissao());
        input.setImpostoComissao(tdo.getImpostoComissao());
        input.setImpostoPortes(tdo.getImpostoPortes());
        input.setTaxaImpostoComissao(tdo.getTaxaImpostoComissao());
        input.setTaxaImpostoPortes(tdo.getTaxaImpostoPortes());
        input.setValorPortes(tdo.getValorPortes());
        input.setTipoComissao(tdo.getTipoComissao());
        input.setTipoTransferenciaDesc(tdo.getTipoTransferenciaDesc());
        input.setBdpProxyType(transferType);
        // Uses the same processing-hour rule as the international builder: the caller's value only
        // when the urgency flag equals "I", and a single space otherwise.
        if (tdo.getUrgente().equals("I")) {
            input.setHoraProcessamento(horaProcessamento);
        } else {
            input.setHoraProcessamento(" ");
        }
        input.setObtemNomeBeneficiario(obtemNomeBeneficiario);
        return input;
    }

    /** Faz pedido de lista de transferências associadas à conta**/
    public static void fetchTransferList( ListTransferInput input
                                        , BBVARequestListenerJSON request
                                        , BBVARequestListenerError error, boolean clearCache
                                        , String TAG) {
        // Goes straight to executeJsonRequest so the caller's clearCache choice applies. With
        // true, any cached reply for this exact body is dropped before the request is queued.
        executeJsonRequest(Uri.parse(MyApp.URL_TRANSFER_LIST)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , clearCache
                , TAG);
    }

    /**
     * The same as fetchTransferList, but sent to the secondary list URL with the caller-supplied
     * ListTransferInput.
     */
    public static void fetchTransferListSecondary( ListTransferInput input
                                                 , BBVARequestListenerJSON request
                                                 , BBVARequestListenerError error, boolean clearCache
                                                 , String TAG) {
        executeJsonRequest(Uri.parse(MyApp.URL_TRANSFER_LIST_SECONDARY)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Faz pedido das transferências pendentes **/
    public static void fetchPendingTransfers(BBVARequestListenerJSON request, BBVARequestListenerError error, boolean log,
                                             String TAG) {
        // The body carries only the fixed state code "PE" in tipoEstadoTransf. The request goes
        // out through sendJsonRequest, so clearCache is false.
        Uri.Builder uri = Uri.parse(MyApp.URL_PENDING_TRANSFERS).buildUpon();
        ListTransferInput input = new ListTransferInput();
        input.setTipoEstadoTransf("PE");
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Transferências - pedido dos dados iniciais **/
    public static void fetchInitialTransfer( BBVARequestListenerJSON request
            , BBVARequestListenerError error,final TransactionType2 type
            , String TAG) {
        // The type's code, not the enum name, is sent, so the body depends on what
        // TransactionType2.getCode() returns.
        Uri.Builder uri = Uri.parse(MyApp.URL_INITIAL_TRANSFER).buildUpon();
        InitialTransferInput input = new InitialTransferInput();
        input.setTipo(type.getCode());
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    public static void cancelTransfer(CancelTransferInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        // Forwards a body the caller has already built to the cancel URL, without adding any
        // field.
        sendJsonRequest(Uri.parse(MyApp.URL_CANCEL_TRANSFER).buildUpon().build().toString()
                , input, request, error, TAG);
    }

    public static void submitVopVerification(VerificationVopInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        // Forwards the caller's verification body unchanged to MyApp.URL_VOP_VERIFICATION.
        sendJsonRequest(Uri.parse(MyApp.URL_VOP_VERIFICATION).buildUpon().build().toString()
                , input, request, error, TAG);
    }

    /**
     * Cartões
     **/

    /** Faz pedido de lista de recarregamentos associados ao cartao**/
    public static void fetchRechargeList(ListaRecarregamentosInput payload
                                        ,BBVARequestListenerJSON request
                                        ,BBVARequestListenerError error
                                        ,String tag, boolean clearCache, String TAG) {
        // The request is queued under the last argument, TAG, and follows the caller's clearCache
        // choice.
        executeJsonRequest(Uri.parse(MyApp.URL_RECHARGE_LIST)
                        .buildUpon().build()
                        .toString()
                , payload
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Faz pedido de Cartões**/
    public static void fetchCardsCatalog(BBVARequestListenerJSON request
                                        ,BBVARequestListenerError error
                                        ,boolean clearCache, String TAG) {
        // Sends no body. executeJsonRequest still appends the hash of whatever
        // JSONRequest.createRequest returns for null, so this URL always carries the same query.
        executeJsonRequest(Uri.parse(MyApp.URL_CARDS)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Faz pedido de submissão de pin associado ao cartao**/
    public static void submitCardPin( BBVARequestListenerJSON request
                                    , BBVARequestListenerError error
                                    , String cardNumber
                                    , String publicKey
                                    , String signatureId
                                    , String smsKey
                                    , boolean clearCache, String TAG) {
        // Sends the card number, public key, SMS key and signature id in one body. clearCache lets
        // the caller force a fresh request instead of a cached reply.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_PIN).buildUpon();
        CartaoPinInput input = new CartaoPinInput();
        input.setNumeroCartao(cardNumber);
        input.setPublicKey(publicKey);
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /**
     * Wraps the card number alone; sendCardPinSms is its only caller here.
     */
    private static SMSCartaoPinInput buildSmsCardPinInput(String cardNumber) {
        SMSCartaoPinInput input = new SMSCartaoPinInput();
        input.setNumeroCartao(cardNumber);
        return input;
    }

    /** Faz pedido de envio de pin associado ao cartao por SMS**/
    public static void sendCardPinSms( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String cardNumber
            , boolean clearCache, String TAG) {
        // Built through sendJsonRequest, so this request always goes out with clearCache false.
        String uri = MyApp.URL_CARD_PIN_SMS;
        SMSCartaoPinInput input = buildSmsCardPinInput(cardNumber);
        sendJsonRequest(Uri.parse(uri)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz pedido do resumo da conta associado ao cartao**/
    public static void fetchCardSummary( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final TransactionType trxType
            , CardType ct
            , String cardNumber
            , VopVerificationData data
            , boolean clearCache, String TAG) {
        // Sends the movement type and card type as codes, together with the card number. The
        // optional data object adds filters below.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_SUMMARY).buildUpon();
        ResumoCartaoInput input = new ResumoCartaoInput();
        input.setTipoMovimento(trxType.getCode());
        input.setTipoCartao(ct.getCode());
        input.setNumeroCartao(cardNumber);

        // Each filter is added only when its source is present. The created and updated dates
        // become the start and end dates, the account name becomes descMov, and the IBAN and BIC
        // texts become the start and end amounts after AppUtils.normalizeDecimal.
        if (data != null) {
            if (data.getCreatedDate() != null)
                input.setDataInicial(DateUtils.formatIsoDate(data.getCreatedDate()));
            if (data.getUpdatedDate() != null)
                input.setDataFinal(DateUtils.formatIsoDate(data.getUpdatedDate()));
            if (!TextUtils.isEmpty(data.getAccountName()))
                input.setDescMov(data.getAccountName());
            // new BigDecimal throws NumberFormatException on text that is not a decimal number. A
            // bad value here ends the method before any request is queued, and no listener is
            // called.
            if (!TextUtils.isEmpty(data.getIban()))
                input.setValorInicial(new BigDecimal(AppUtils.normalizeDecimal(data.getIban())));
            if (!TextUtils.isEmpty(data.getBic()))
                input.setValorFinal(new BigDecimal(AppUtils.normalizeDecimal(data.getBic())));
        }
        // executeJsonRequest applies clearCache to this summary request.
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Faz pedido do detalhe do cartao**/
    public static void fetchCardDetails( BBVARequestListenerJSON request, BBVARequestListenerError error
            , String cardNumber, String TAG) {
        // Sends only the card number to the card-detail URL.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_DETAIL).buildUpon();
        DetalheCartaoInput input = new DetalheCartaoInput();
        input.setNumeroCartao(cardNumber);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido dos movimentos associados ao cartao**/
    public static void fetchCardMovements( BBVARequestListenerJSON request
            , BBVARequestListenerError error, final TransactionType trxType
            , String cardNumber, String descUltMov
            , VopVerificationData data, String TAG) {
        // Uses the same filter mapping as fetchCardSummary, with descUltMov passed through
        // unchanged. The request always goes out with clearCache false.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_MOVEMENTS).buildUpon();
        MovimentosInput input = new MovimentosInput();
        input.setNumeroCartao(cardNumber);
        input.setTipoMovimento(trxType.getCode());
        input.setDescUltMov(descUltMov);

        if (data != null) {
            if (data.getCreatedDate() != null)
                input.setDataInicial(DateUtils.formatIsoDate(data.getCreatedDate()));
            if (data.getUpdatedDate() != null)
                input.setDataFinal(DateUtils.formatIsoDate(data.getUpdatedDate()));
            if (!TextUtils.isEmpty(data.getAccountName()))
                input.setDescMov(data.getAccountName());
            if (!TextUtils.isEmpty(data.getIban()))
                input.setValorInicial(new BigDecimal(AppUtils.normalizeDecimal(data.getIban())));
            if (!TextUtils.isEmpty(data.getBic()))
                input.setValorFinal(new BigDecimal(AppUtils.normalizeDecimal(data.getBic())));
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido do detalhe do cartao**/
    public static void fetchCardDetailsAlt( BBVARequestListenerJSON request, BBVARequestListenerError error
            , String cardNumber, String TAG) {
        // The same body as fetchCardDetails, sent to the alternative card-detail URL.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_DETAIL_ALT).buildUpon();
        DetalheCartaoInput input = new DetalheCartaoInput();
        input.setNumeroCartao(cardNumber);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido de recarregamento do cartão**/
    public static void submitRechargeSchedule( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , CarregamentosDO helper
            , String smsKey
            , String email
            , String telefone
            , String TAG) {

        // Builds a card recharge from the CarregamentosDO. getCartao() and getContaOrdenante()
        // must be non-null, and getDataCarregamento() is formatted as a date only.
        final String uri = MyApp.URL_CARD_RECHARGE;
        RecarregamentoCartaoInput input = new RecarregamentoCartaoInput();
        input.setBenefDesc(helper.getDescritivoBenef());
        input.setChaveSms(smsKey);
        input.setDataRecarga(DateUtils.formatIsoDateOnly(
                helper.getDataCarregamento()));
        input.setNumeroCartaoRecarreg(helper
                                    .getCartao()
                                    .getNumeroCartao());
        input.setNumeroConta(helper.getContaOrdenante().getNumeroConta());
        input.setPeriodicidade(helper.getScheduleTypePeriodicity());
        input.setIdRecarga(helper.getIdRecarga());

        // The recharge count is sent only for monthly and weekly schedules. For any other schedule
        // type the field keeps the bean's default.
        switch (helper.getScheduleType()) {
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_WEEKLY:
                input.setNumeroRecargas(helper.getNumeroRecargas());
                break;
            default:
                break;
        }

        // A non-null montante takes precedence: it is normalized and parsed into a BigDecimal.
        // Only when montante is null does the preset value object supply the amount. An empty
        // string is not null, so it still takes the parsing path.
        input.setValor(helper.getMontante() != null
                ? new BigDecimal(AppUtils.normalizeDecimal(helper.getMontante()))
                : helper.getValor().getValor());
        input.setSignatureId(helper.getSignature());

        // As in the transfer builders, contact fields are set only when they are non-empty.
        if (!TextUtils.isEmpty(email)) input.setEmail(email);
        if (!TextUtils.isEmpty(telefone)) input.setTelemovel(telefone);

        sendJsonRequest(Uri.parse(uri)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz pedido de recarregamento Sms**/
    public static void submitSmsRecharge(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final CarregamentosDO carregamentosDO
            , String TAG) {

        // The SMS step of a card recharge carries only the account, the card and the amount.
        Uri.Builder uri = Uri.parse(MyApp.URL_RECHARGE_SMS).buildUpon();
        RecarregamentoSmsInput input = new RecarregamentoSmsInput();
        input.setNumeroConta(carregamentosDO.getContaOrdenante().getNumeroConta());
        input.setNumeroCartaoRecarreg(carregamentosDO.getCartao().getNumeroCartao());
        // The amount goes through AppUtils.parseLongAmount here, not through the BigDecimal path
        // used by submitRechargeSchedule.
        input.setValor(AppUtils.parseLongAmount(carregamentosDO.getMontante()));
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido de cancelar carregamento**/
    public static void cancelRecharge(CancelRecarregInput payload
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        // Forwards the caller's cancel body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_CANCEL_RECHARGE)
                        .buildUpon().build()
                        .toString()
                , payload
                , request
                , error
                , TAG);
    }

    /** Faz pedido de ativação do cartão**/
    public static void activateCard(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String numeroCartao
            , String pin
            , String cardType
            , String TAG) {
        // Sends the card number, PIN and card type exactly as given.
        Uri.Builder uri = Uri.parse(MyApp.URL_ACTIVATE_CARD).buildUpon();
        ActivaCartaoInput input = new ActivaCartaoInput();
        input.setNumeroCartao(numeroCartao);
        input.setPin(pin);
        input.setTipoCartao(cardType);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido de cancelar cartão**/
    public static void cancelCard( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String cardNumber
            , String pin
            , String reason
            , String cardType
            , String tag) {
        // Sends the same fields as activateCard plus the reason, stored in the razao field.
        Uri.Builder uri = Uri.parse(MyApp.URL_CANCEL_CARD).buildUpon();
        CancelaCartaoInput input = new CancelaCartaoInput();
        input.setNumeroCartao(cardNumber);
        input.setPin(pin);
        input.setRazao(reason);
        input.setTipoCartao(cardType);
        sendJsonRequest(uri.build().toString(), input, request, error, tag);
    }

    /** Faz pedido de Acções possiveis Sms**/
    public static void fetchAllowedActionsSms( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String cardNumber
            , String passed1
            , String passed2) {
        // The first passed string becomes the request tag and the second becomes tipoOperativa.
        // Both parameters are plain strings, so swapping them at a call site compiles but sends
        // the wrong values.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_ACTIONS_SMS).buildUpon();
        AccoesPossiveisSMSInput input = new AccoesPossiveisSMSInput();
        input.setNumeroCartao(cardNumber);
        input.setTipoOperativa(passed2);
        sendJsonRequest(uri.build().toString(), input, request, error, passed1);
    }

    /** Faz pedido de Acções possiveis Consultar**/
    public static void fetchAllowedActionsConsult( BBVARequestListenerJSON request
                                                 , BBVARequestListenerError error
                                                 , String cardNumber, String TAG) {
        // Asks for the allowed actions of one card, identified by its number alone.
        Uri.Builder uri = Uri.parse(MyApp.URL_CARD_ACTIONS).buildUpon();
        ConsultarAccoesPossiveisInput input = new ConsultarAccoesPossiveisInput();
        input.setNumeroCartao(cardNumber);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido de Acções modificar **/
    public static void modifyAllowedActions( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , ModificarAccoesPossiveisInput input, String TAG) {
        // Forwards the caller-built modification body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_MODIFY_CARD_ACTIONS)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /**
     * Pagamentos
     **/

    /** Faz pedido de pagamento**/
    public static void submitPayment(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , PagamentosDO pdo
            , String smsKey
            , String email
            , String phone
            , String propertyBeneficiaryName
            , String subTraderBeneficiaryName
            , String entityBeneficiaryName
            , String TAG) {

        // Both locals are assigned in every switch branch that reaches the send below, which
        // Java's definite-assignment rule requires.
        String uri;
        JSONRequestBody object;

        // The payment type decides both the body builder and the URL. getTipoPagamento() must be
        // non-null, because the switch dereferences it.
        switch(pdo.getTipoPagamento()) {
            case TIPO_PAGAMENTO_ESTADO:
                object = buildStatePaymentInput(pdo, smsKey, email, phone);
                uri = MyApp.URL_PAYMENT_STATE;
                break;

            case TIPO_PAGAMENTO_SEG_SOCIAL:
                object = buildSocialSecurityPaymentInput(pdo, smsKey, email, phone);
                uri = MyApp.URL_PAYMENT_SOCIAL_SECURITY;
                break;

            // The generic and purchase services types share one builder and one URL. The builder
            // records the actual type code in the body, so the server can still tell them apart.
            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                // The three beneficiary names given to the builder are read from pdo's getters.
                object = buildServicesPaymentInput(pdo, smsKey, email, phone
                        , pdo.getPspBeneficiaryName()
                        , pdo.getSubTraderName()
                        , pdo.getProprietyName());
                uri = MyApp.URL_PAYMENT_SERVICES;
                break;

            // UNKNOWN returns before anything is queued, so neither listener is called for it.
            case UNKNOWN: return;

            default:
                uri = "";
                object = null;
                break;
        }

        // Queued under TAG, with clearCache false.
        sendJsonRequest(
                Uri.parse(uri).buildUpon().build().toString()
                , object
                , request
                , error
                , TAG);
    }

    /** Pagamentos - Queries**/
    public static void fetchPaymentEntities( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String entity
            , String TAG) {
        // Sends the entity code alone to the payment-entity URL.
        PaymentEntityInput input = new PaymentEntityInput();
        input.setEntidade(entity);
        sendJsonRequest(
                Uri.parse(MyApp.URL_PAYMENT_ENTITY)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    public static void fetchSubTraderPaymentInfo(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG
            , String entity
            , String reference) {
        // Sends the entity and the reference together. In this method TAG is the third parameter
        // and comes before entity and reference.
        Uri.Builder uri = Uri.parse(MyApp.URL_SUB_TRADER_PAYMENT_INFO).buildUpon();
        SubTraderPaymentInfoInput input = new SubTraderPaymentInfoInput();
        input.setEntity(entity);
        input.setReference(reference);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * State payments send the amount exactly as parsed from montante, with no rescaling; text that
     * is not a decimal number throws before queuing.
     */
    private static PagamentoEstadoInput buildStatePaymentInput(PagamentosDO pdo
            , String smsKey
            , String email, String phone) {

        PagamentoEstadoInput input = new PagamentoEstadoInput();
        input.setChaveSms(smsKey);
        input.setNumeroConta(pdo.getContaOrdenante().getNumeroConta());
        input.setReferencia(pdo.getReferencia());
        input.setSignatureId(pdo.getSignature());
        // For example, "25.5" is sent as 25.5, not 25.50, unlike the social security body.
        input.setValor(new BigDecimal(pdo.getMontante()));

        if(!TextUtils.isEmpty(email)) input.setEmail(email);
        if(!TextUtils.isEmpty(phone)) input.setTelemovel(phone);
        return input;
    }

    /**
     * Builds the social security body from the amount, the remuneration details for the chosen
     * type, the nature code, the NISS and the payment period.
     */
    private static PagamentoSSInput buildSocialSecurityPaymentInput(PagamentosDO pdo
            , String smsKey, String email, String phone) {

        PagamentoSSInput input = new PagamentoSSInput();
        input.setChaveSms(smsKey);
        input.setNumeroConta(pdo.getContaOrdenante().getNumeroConta());
        input.setSignatureId(pdo.getSignature());
        // Rounded up to two decimal places, because CEILING rounds toward positive infinity. For
        // example, "10.001" becomes 10.01 and "10.5" becomes 10.50.
        input.setValor(new BigDecimal(pdo.getMontante()).setScale(2, RoundingMode.CEILING));
        // getTipoRemuneracao() must be non-null, since both this switch and the ordinal call below
        // dereference it.
        switch (pdo.getTipoRemuneracao()) {
            case TIPO_REMUNERACAO_COMPLETA:
                // Only complete remuneration carries the monthly effective value, and an empty
                // value is skipped before parsing.
                try {
                    if (!TextUtils.isEmpty(pdo.getValorRemuneracaoEfectiva())) {
                        input.setMensal(new BigDecimal(pdo.getValorRemuneracaoEfectiva()));
                    }
                } catch (NumberFormatException ignored) {
                    // valor inválido: o pedido segue sem a remuneração mensal
                }
                break;
            // Hourly and incomplete remuneration both fall through to send the number of days
            // instead.
            case TIPO_REMUNERACAO_HORARIA:
            case TIPO_REMUNERACAO_INCOMPLETA:
                // The day count from getnDias() becomes the unit field.
                input.setUnidade(pdo.getnDias());
                break;
            default:
                break;
        }
        // getNaturezaPagamento() must be non-null; only its code is sent.
        input.setNaturezaPagamento(pdo.getNaturezaPagamento().getCodigo());
        input.setNiss(pdo.getNiss());
        input.setNumeroConta(pdo.getContaOrdenante().getNumeroConta());
        // DateUtils.toYearMonthPair splits the period into year and month. Both halves are cast to
        // Integer, so the pair must hold Integers or a ClassCastException is thrown.
        Pair2 period = DateUtils.toYearMonthPair(pdo.getPeriodo());
        // The year is sent as stored, while the month on the next line is shifted up by one. For
        // example, month 0 is sent as 1 and month 11 as 12.
        input.setPeriodoPagamentoAno((Integer) period.first);
        // o mês do período é indexado a partir de zero
        input.setPeriodoPagamentoMes(((Integer) period.second).intValue() + 1);
        // The enum's ordinal is sent. Reordering the remuneration-type constants therefore changes
        // the number the server receives.
        input.setTipoRemuneracao(pdo.getTipoRemuneracao().ordinal());

        if(!TextUtils.isEmpty(email)) input.setEmail(email);
        if(!TextUtils.isEmpty(phone)) input.setTelemovel(phone);
        return input;
    }

    /**
     * Builds the services payment body: an unscaled amount, an execution date only for scheduled
     * payments, the entity and type code, and the optional names.
     */
    private static PagamentoServicosInput buildServicesPaymentInput(PagamentosDO pdo
            , String smsKey
            , String email, String telefone, String pspBeneficiaryName, String subTraderName
            , String proprietyName) {

        PagamentoServicosInput input = new PagamentoServicosInput();
        input.setChaveSms(smsKey);
        input.setNumeroConta(pdo.getContaOrdenante().getNumeroConta());
        input.setReferencia(pdo.getReferencia());
        input.setSignatureId(pdo.getSignature());
        // The amount is parsed without rescaling, as in the state payment body.
        input.setValor(new BigDecimal(pdo.getMontante()));
        // Both the scheduled flag and a non-null date are needed. A scheduled payment with no date
        // goes out without an execution date.
        if(pdo.getDataAgendamento() !=null && pdo.isAgendada())
            input.setDataExecucao(DateUtils.formatIsoDateOnly(pdo.getDataAgendamento()));
        input.setEntidade(pdo.getEntidade());
        // Sends the payment type's code, which is what distinguishes the two services types
        // sharing this builder.
        input.setTipoPagamento(pdo.getTipoPagamento().getCode());

        if(!TextUtils.isEmpty(email)) input.setEmail(email);
        if(!TextUtils.isEmpty(telefone)) input.setTelemovel(telefone);

        // Each optional name is written only when it is non-empty, so an empty name leaves the
        // bean's field at its default.
        if(!TextUtils.isEmpty(pspBeneficiaryName)) input.setPspBeneficiario(pspBeneficiaryName);
        if(!TextUtils.isEmpty(subTraderName)) input.setNomeSubComerciante(subTraderName);
        if(!TextUtils.isEmpty(proprietyName)) input.setNomeProprietarioPagamento(proprietyName);
        return input;
    }

    /** Faz pedido de SMS para um pagamento**/
    public static void sendPaymentSms( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final PagamentosDO pdo
            , String TAG) {

        // Builds one SMS body whose fields depend on the payment type. The amount is set first,
        // for every type.
        String uri;
        SMSPagamentoInput smsPaymentInput = new SMSPagamentoInput();
        // Rounded up to two places as in the social security body; for example, "7.123" becomes
        // 7.13.
        smsPaymentInput.setValor(new BigDecimal(pdo.getMontante()).setScale(2, RoundingMode.CEILING));

        // getTipoPagamento() must be non-null, because the switch dereferences it.
        switch(pdo.getTipoPagamento()) {
            case TIPO_PAGAMENTO_ESTADO:
                uri = MyApp.URL_PAYMENT_STATE_SMS;
                smsPaymentInput.setReferencia(pdo.getReferencia());
                smsPaymentInput.setNumeroConta(pdo.getContaOrdenante().getNumeroConta());
                break;

            // The social security SMS carries only the NISS besides the amount, with no account or
            // reference.
            case TIPO_PAGAMENTO_SEG_SOCIAL:
                uri = MyApp.URL_PAYMENT_SOCIAL_SECURITY_SMS;
                smsPaymentInput.setNumeroSegurancaSocial(pdo.getNiss());
                break;

            case TIPO_PAGAMENTO_SERVICOS_GENERICO:
            case TIPO_PAGAMENTO_SERVICOS_COMPRAS:
                uri = MyApp.URL_PAYMENT_SERVICES_SMS;
                smsPaymentInput.setEntidade(pdo.getEntidade());
                smsPaymentInput.setReferencia(pdo.getReferencia());

                // The beneficiary's final name is added only when it is non-empty.
                if (!TextUtils.isEmpty(pdo.getBeneficiaryFinalName())) {
                    smsPaymentInput.setBeneficiario(pdo.getBeneficiaryFinalName());
                }
                break;

            // Returns without queuing, so no listener fires when the type is unknown.
            case UNKNOWN:
                return;

            default:
                uri = "";
                break;
        }

        // Queued under TAG, with clearCache false.
        sendJsonRequest(
                Uri.parse(uri)
                        .buildUpon().build()
                        .toString()
                , smsPaymentInput
                , request
                , error
                , TAG);
    }

    /** Faz pedido do detalhe da conta**/
    public static void fetchAccountDetails( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String account, String TAG) {
        // Sends the account number to the account-detail URL.
        Uri.Builder uri = Uri.parse(MyApp.URL_ACCOUNT_DETAIL).buildUpon();
        DetalheContaInput input = new DetalheContaInput();
        input.setNumeroConta(account);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Contactos **/

    /** Faz um pedido dos contactos associados ao utilizador e dispositivo**/
    public static void fetchContacts( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , ContactosInput input
            , String TAG) {
        // Forwards the caller's ContactosInput unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_CONTACTS)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido dos contactos associados ao utilizador e dispositivo**/
    public static void fetchContactsAlt( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , ContactosInput input, String TAG) {
        // Identical to fetchContacts: the same URL, body and sender.
        sendJsonRequest(Uri.parse(MyApp.URL_CONTACTS)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido dos contactos de carregamento**/
    public static void fetchCarregamentoContacts( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final CarregamentoOutput carregamentoOutput, String TAG) {
        // The type and subtype ids are taken from the given CarregamentoOutput, which must be
        // non-null.
        Uri.Builder uri = Uri.parse(MyApp.URL_OPERATION_CONTACTS).buildUpon();
        CarregamentosContactosInput input = new CarregamentosContactosInput();
        input.setTipo(carregamentoOutput.getTipoId());
        input.setSubtipo(carregamentoOutput.getSubTipoId());
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido dos contactos de pagamento de serviços**/
    public static void fetchPaymentContacts( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_OPERATION_CONTACTS).buildUpon();
        PagamentosContactosInput input = new PagamentosContactosInput();
        // Uses the same operation-contacts URL as fetchCarregamentoContacts. Here the type is the
        // fixed code "PAGSER" and no subtype is set.
        input.setTipo("PAGSER");
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido de alteração de contactos associados ao utilizador e dispositivo**/
    public static void updateContacts( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , ContactosChangeInput input
            , String TAG) {
        // Forwards the caller's ContactosChangeInput unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_UPDATE_CONTACTS)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido de adicionar contactos associados ao utilizador**/
    public static void addUserContact(ContactoUtilizadorInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // Forwards the caller's new-contact body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_ADD_USER_CONTACT)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido de modificar um contacto**/
    public static void modifyContact(ModificarContactoInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // Forwards the caller's modification body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_MODIFY_CONTACT)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido de apagar um contacto do utilizador**/
    public static void deleteUserContact( String contactName, String contactId
                                        , BBVARequestListenerJSON request
                                        , BBVARequestListenerError error
                                        , String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_DELETE_USER_CONTACT).buildUpon();
        ApagarContactoUtilizadorInput input = new ApagarContactoUtilizadorInput();
        // The contactName argument is written into the pin field of the body, and contactId
        // becomes contactoId.
        input.setPin(contactName);
        input.setContactoId(contactId);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido de adicionar contactos de pagamento**/
    public static void addPaymentContact(ContactoUtilizadorPagInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        // Forwards the caller's payment-contact body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_ADD_PAYMENT_CONTACT)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido de modificar um contacto de serviços**/
    public static void modifyServiceContact(ModificarContactoServInput input
            , BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG) {
        // Forwards the caller's service-contact modification unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_MODIFY_SERVICE_CONTACT)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Faz um pedido de apagar um contacto de serviços**/
    public static void deleteServiceContact( String contactName
                                            , String contactId
                                            , BBVARequestListenerJSON request
                                            , BBVARequestListenerError error
                                            , String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_DELETE_SERVICE_CONTACT).buildUpon();
        ApagarContactoServicosInput input = new ApagarContactoServicosInput();
        // As in deleteUserContact, contactName goes into the pin field, and contactId becomes
        // pagamentoServicoId.
        input.setPin(contactName);
        input.setPagamentoServicoId(contactId);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Dados pessoais **/

    public static void unmaskPersonalData(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String signatureId, String smsKey, String TAG) {
        // Sends the SMS key and signature id to the unmask URL.
        Uri.Builder uri = Uri.parse(MyApp.URL_UNMASK_DATA).buildUpon();
        DesmascararInput input = new DesmascararInput();
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Builds and sends the same request as unmaskPersonalData.
     */
    public static void unmaskPersonalDataRetry(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String signatureId, String smsKey, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_UNMASK_DATA).buildUpon();
        DesmascararInput input = new DesmascararInput();
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Proxy lookup **/

    public static void addProxyAssociation(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String iban, boolean confirm, String smsKey, String signatureId
            , boolean nif, String TAG) {
        // Sends the IBAN, the confirm and nif flags, the SMS key and the signature id to the
        // add-association URL.
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_ADD_ASSOCIATION).buildUpon();
        AddAssociacaoMobileNIPCIBANInput input = new AddAssociacaoMobileNIPCIBANInput();
        input.setIban(iban);
        input.setConfirm(confirm);
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        input.setNif(nif);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Mirrors addProxyAssociation with the delete body and URL; it takes the same parameters in
     * the same order.
     */
    public static void deleteProxyAssociation(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String iban, boolean confirm, String smsKey, String signatureId
            , boolean nif, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_DELETE_ASSOCIATION).buildUpon();
        DelAssociacaoMobileNIPCIBANInput input = new DelAssociacaoMobileNIPCIBANInput();
        input.setIban(iban);
        input.setConfirm(confirm);
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        input.setNif(nif);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Sends the IBAN and reference to the add-association SMS URL.
     */
    public static void sendProxyAddAssociationSms(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String iban, String reference, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_ADD_ASSOCIATION_SMS).buildUpon();
        SMSProxyAddAssociacaoInput input = new SMSProxyAddAssociacaoInput();
        input.setIban(iban);
        input.setReference(reference);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Sends the IBAN and reference to the delete-association SMS URL.
     */
    public static void sendProxyDeleteAssociationSms(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String iban, String reference, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_DELETE_ASSOCIATION_SMS).buildUpon();
        SMSProxyDeleteAssociacaoInput input = new SMSProxyDeleteAssociacaoInput();
        input.setIban(iban);
        input.setReference(reference);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    public static void requestUnmaskDescription(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // The SMS step of the unmask: no body, the reply's first descricao is the signatureId.
        sendJsonRequest(Uri.parse(MyApp.URL_PROXY_UNMASK_SMS).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    /**
     * Sends the hash string, SMS key and signature id together to the proxy unmask URL.
     */
    public static void unmaskProxyData(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String smsKey, String signatureId, String strHash, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_UNMASK).buildUpon();
        DesmascararDadosProxyInput input = new DesmascararDadosProxyInput();
        input.setStrHash(strHash);
        input.setChaveSms(smsKey);
        input.setSignatureId(signatureId);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Sends one IBAN to the IBAN-name URL. TAG comes before iban in this parameter list.
     */
    public static void fetchIbanName(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG, String iban) {
        Uri.Builder uri = Uri.parse(MyApp.URL_IBAN_NAME).buildUpon();
        NomeIBANInput input = new NomeIBANInput();
        input.setIban(iban);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Sends the client identifier to the proxy lookup URL.
     */
    public static void lookupProxyIban(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String TAG, String identificadorCliente) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_LOOKUP).buildUpon();
        MobileNIPCIBANInput input = new MobileNIPCIBANInput();
        input.setIdentificadorCliente(identificadorCliente);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * The action string is sent as accao.
     */
    public static void fetchProxyAssociations(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String action, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_PROXY_ASSOCIATIONS).buildUpon();
        GetMobileNIPCIBANInput input = new GetMobileNIPCIBANInput();
        input.setAccao(action);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Depositos **/

    /** Faz um pedido dos depositos associados a conta**/
    public static void fetchDeposits( BBVARequestListenerJSON request, BBVARequestListenerError error
            , final String accountNumber, final String tipoDeposito
            , final VopVerificationData data, boolean clearCache, String TAG) {
        // Requests the deposits. The dates here go through DateUtils.formatIsoDateText, a
        // different formatter from the one used by the card and account movement calls.
        Uri.Builder uri = Uri.parse(MyApp.URL_DEPOSITS).buildUpon();
        DepositoInput input = new DepositoInput();
        input.setNumeroConta(accountNumber);
        input.setTipoDeposito(tipoDeposito);

        // Only the two dates of data are used here; its name, IBAN and BIC are not read.
        if (data != null) {
            if (data.getCreatedDate() != null)
                input.setDataInicial(DateUtils.formatIsoDateText(data.getCreatedDate()));
            if (data.getUpdatedDate() != null)
                input.setDataFinal(DateUtils.formatIsoDateText(data.getUpdatedDate()));
        }
        // clearCache is applied to this deposits request.
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Faz um pedido as condições de um deposito**/
    public static void fetchDepositConditions( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String numDeposito
            , String tipoDeposito
            , String TAG) {
        // Sends the deposit number and type.
        Uri.Builder uri = Uri.parse(MyApp.URL_DEPOSIT_CONDITIONS).buildUpon();
        CondicoesDepositoInput input = new CondicoesDepositoInput();
        input.setNumeroDeposito(numDeposito);
        input.setTipoDeposito(tipoDeposito);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido dos movimentos de um deposito**/
    public static void fetchDepositMovements( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String accountNumber
            , String tipoDeposito
            , int pageIndex
            , String hourLastMovement
            , String pageDate
            , String TAG) {
        // The paging fields (page index, time of the last movement and page date) are passed
        // through exactly as given.
        Uri.Builder uri = Uri.parse(MyApp.URL_DEPOSIT_MOVEMENTS).buildUpon();
        MovimentosDepositoInput input = new MovimentosDepositoInput();
        input.setNumeroConta(accountNumber);
        input.setIndicePagina(pageIndex);
        input.setHoraUltimoMov(hourLastMovement);
        input.setDataPagina(pageDate);
        input.setTipoDeposito(tipoDeposito);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Fundos **/

    /** Faz um pedido das condições de um fundo**/
    public static void fetchFundConditions( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String numContrato
            , String TAG) {
        // Sends only the contract number, in the numeroContracto field.
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND_CONDITIONS).buildUpon();
        CondicoesFundoInput input = new CondicoesFundoInput();
        input.setNumeroContracto(numContrato);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido dos detalhes de um fundo**/
    public static void fetchFundDetails( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String accountNumber, VopVerificationData data
            , boolean clearCache, String TAG) {
        // The account number argument is sent as the contract number, and the dates are formatted
        // as for deposits.
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND).buildUpon();
        FundoInput input = new FundoInput();
        input.setNumeroContrato(accountNumber);

        if (data != null) {
            if (data.getCreatedDate() != null)
                input.setDataInicial(DateUtils.formatIsoDateText(data.getCreatedDate()));
            if (data.getUpdatedDate() != null)
                input.setDataFinal(DateUtils.formatIsoDateText(data.getUpdatedDate()));
        }
        // clearCache is applied to this fund request.
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Faz um pedido da informação inicial do fundo**/
    public static void fetchInitialInfo( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String contaDO
            , String contaFundo, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND_INITIAL_INFO).buildUpon();
        InfoInicialInput input = new InfoInicialInput();
        // contaDO takes precedence, and contaFundo is used only when contaDO is empty. When both
        // are empty, the body goes out with neither field set.
        if(!TextUtils.isEmpty(contaDO))
            input.setContaDO(contaDO);
        else if(!TextUtils.isEmpty(contaFundo))
            input.setContaFundo(contaFundo);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido de subscrição de um fundo**/
    public static void submitFundSubscription( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean isRecorrente, final FundSubscriptionDO fdo
            , String smsKey, String email, String phone, String TAG, SubscreverFundoOutput metaData) {

        // The two bodies share most fields. The flag picks either the periodic body and URL or the
        // single-subscription ones.
        if(isRecorrente) {
            String uri = MyApp.URL_SUBMIT_RECURRING_FUND_SUBSCRIPTION;
            SetSubscreverSubscricaoPeriodicoInput input = new SetSubscreverSubscricaoPeriodicoInput();
            input.setNumeroContrato(fdo.getFund().getNumeroFundo());
            // getReferencia() must be non-null, because toString is called on it.
            input.setReferencia(fdo.getReferencia().toString());
            input.setValor(fdo.getAmount());
            // The currency comes from the fund's maximum value, not from the account.
            input.setMoeda(fdo.getFund().getMaxValor().getCurrencyCode());
            input.setChaveSms(smsKey);
            input.setNomeFundo(fdo.getFund().getAlias());
            input.setSignatureId(fdo.getSignature());

            if (!TextUtils.isEmpty(email)) input.setEmail(email);
            if (!TextUtils.isEmpty(phone)) input.setTelemovel(phone);

            // The execution time is MyApp's current time, formatted below with formatIsoDate.
            Date tempoCliente = new Date();
            tempoCliente.setTime(MyApp.getInstance().getCurrentTimeMillis());
            // An absent periodicity is sent as an empty string, and absent start or end dates are
            // sent as null.
            input.setPeriodicidade(fdo.getPeriodicidade() != null ? fdo.getPeriodicidade() : "");
            input.setDataInicioPeriodicidade(fdo.getDataInicioPeriodicidade() != null ? DateUtils.formatIsoDateOnly(fdo.getDataInicioPeriodicidade()) : null);
            input.setDataFimPeriodicidade(fdo.getDataFimPeriodicidade() != null ? DateUtils.formatIsoDateOnly(fdo.getDataFimPeriodicidade()) : null);
            // The count is passed exactly as the fund object returns it, whereas the single branch
            // replaces a null count with 0.
            input.setNumPeriodicidades(fdo.getNumPeriodicidades());
            // certificacaoInd is set to null explicitly.
            input.setCertificacaoInd(null);
            // numeroConta, numeroFundo and numeroContrato all receive the same fund number.
            input.setNumeroConta(fdo.getFund().getNumeroFundo());
            // Inside this branch isRecorrente is true, so the action is always "P". The single
            // branch likewise always sends "S".
            input.setAcao(isRecorrente ? "P" : "S");
            input.setNumeroMovimento(String.valueOf(fdo.getReferencia()));
            input.setNumeroFundo(fdo.getFund().getNumeroFundo());
            input.setDataExecucao(DateUtils.formatIsoDate(tempoCliente));
            // metaData, a SubscreverFundoOutput, must be non-null; its printId and document list
            // are copied into the body.
            input.setPrintId(metaData.getPrintId());
            input.setListaDocumentos(metaData.getListaDocumentos());

            sendJsonRequest(Uri.parse(uri).buildUpon().build().toString(), input, request, error, TAG);

        } else {
            // The single subscription body has the same core fields but no period dates or
            // certification field.
            String uri = MyApp.URL_SUBMIT_FUND_SUBSCRIPTION;
            SetSubscreverFundoInput input = new SetSubscreverFundoInput();
            input.setNumeroContrato(fdo.getFund().getNumeroFundo());
            input.setReferencia(fdo.getReferencia().toString());
            input.setValor(fdo.getAmount());
            input.setMoeda(fdo.getFund().getMaxValor().getCurrencyCode());
            input.setChaveSms(smsKey);
            input.setNomeFundo(fdo.getFund().getAlias());
            input.setSignatureId(fdo.getSignature());

            if (!TextUtils.isEmpty(email)) input.setEmail(email);
            if (!TextUtils.isEmpty(phone)) input.setTelemovel(phone);

            Date tempoCliente = new Date();
            tempoCliente.setTime(MyApp.getInstance().getCurrentTimeMillis());
            input.setPeriodicidade(fdo.getPeriodicidade() != null ? fdo.getPeriodicidade() : "");
            // A null count becomes 0.
            input.setNumPeriodicidades(fdo.getNumPeriodicidades() != null ? fdo.getNumPeriodicidades() : 0);
            input.setNumeroConta(fdo.getFund().getNumeroFundo());
            input.setAcao(isRecorrente ? "P" : "S");
            input.setNumeroMovimento(String.valueOf(fdo.getReferencia()));
            input.setNumeroFundo(fdo.getFund().getNumeroFundo());
            input.setDataExecucao(DateUtils.formatIsoDate(tempoCliente));
            input.setPrintId(metaData.getPrintId());
            input.setListaDocumentos(metaData.getListaDocumentos());

            sendJsonRequest(Uri.parse(uri).buildUpon().build().toString(), input, request, error, TAG);
        }
    }

    /** Faz um pedido de subscrição de um fundo**/
    public static void submitRecurringFundSubscription( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final FundSubscriptionDO fdo
            , String TAG) {
        // Sends a SubscreverFundoInput to the subscribe URL with fund, account and period data.
        // The fund name here is its description, while the other fund calls use the alias.
        Uri.Builder uri = Uri.parse(MyApp.URL_SUBSCRIBE_FUND).buildUpon();
        SubscreverFundoInput input = new SubscreverFundoInput();
        input.setNumeroContrato(fdo.getFund().getNumeroFundo());
        input.setValor(fdo.getAmount());
        input.setMoeda(fdo.getFund().getMaxValor().getCurrencyCode());
        input.setNomeFundo(fdo.getFund().getDescription());
        input.setNumeroConta(fdo.getAccount().getNumeroConta());
        // The account currency is read from the account's available balance, so getSaldoDisp()
        // must be non-null.
        input.setMoedaConta(fdo.getAccount().getSaldoDisp().getCurrencyCode());
        input.setPeriodicidade(fdo.getPeriodicidade());
        input.setNumPeriodicidades(fdo.getNumPeriodicidades());
        // Absent dates become empty strings here, unlike the null sent by submitFundSubscription
        // and modifyRecurringSubscription.
        input.setDataFimPeriodicidade(fdo.getDataFimPeriodicidade() != null
                ? DateUtils.formatIsoDateOnly(fdo.getDataFimPeriodicidade())
                : "");
        input.setDataInicioPeriodicidade(fdo.getDataInicioPeriodicidade() != null
                ? DateUtils.formatIsoDateOnly(fdo.getDataInicioPeriodicidade())
                : "");
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido dos movimentos de um fundo**/
    public static void fetchFundMovements( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String accountNumber, VopVerificationData data, int indiceMovs
            , String TAG) {
        // Fund movements are paged by indiceMovs, and the dates are formatted with
        // formatIsoDateText.
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND_MOVEMENTS).buildUpon();
        MovimentosFundoInput input = new MovimentosFundoInput();
        input.setNumeroContrato(accountNumber);
        input.setIndiceMovs(indiceMovs);

        if (data != null) {
            if (data.getCreatedDate() != null)
                input.setDataInicial(DateUtils.formatIsoDateText(data.getCreatedDate()));
            if (data.getUpdatedDate() != null)
                input.setDataFinal(DateUtils.formatIsoDateText(data.getUpdatedDate()));
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Modifica uma subscrição periódica de um fundo**/
    public static void modifyRecurringSubscription( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final FundSubscriptionDO fdo
            , String identificadorCliente, String TAG) {
        // Sends the client id, fund, reference, amount, currency, period data and account currency
        // to the modify URL.
        String uri = MyApp.URL_MODIFY_RECURRING_SUBSCRIPTION;
        ModificarSubscricaoPeriodicoInput input = new ModificarSubscricaoPeriodicoInput();
        input.setIdClient(identificadorCliente);
        input.setNumeroContrato(fdo.getFund().getNumeroFundo());
        input.setReferencia(fdo.getReferencia());
        input.setValor(fdo.getAmount());
        input.setMoeda(fdo.getFund().getMaxValor().getCurrencyCode());
        input.setNomeFundo(fdo.getFund().getAlias());
        input.setPeriodicidade(fdo.getPeriodicidade());
        // Absent dates are sent as null.
        input.setDataInicioPeriodicidade(fdo.getDataInicioPeriodicidade() != null ? DateUtils.formatIsoDateOnly(fdo.getDataInicioPeriodicidade()) : null);
        input.setDataFimPeriodicidade(fdo.getDataFimPeriodicidade() != null ? DateUtils.formatIsoDateOnly(fdo.getDataFimPeriodicidade()) : null);
        input.setNumPeriodicidades(fdo.getNumPeriodicidades());
        input.setMoedaConta(fdo.getAccount().getSaldoDisp().getCurrencyCode());
        sendJsonRequest(Uri.parse(uri).buildUpon().build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido de SMS de subscrição de um fundo**/
    public static void sendFundSubscriptionSms( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final boolean recurring
            , final FundSubscriptionDO fdo, String TAG) {

        // The SMS body carries the ISIN, alias, currency, amount and account.
        SubscricaoFundoSmsInputV2 smsSubscription = new SubscricaoFundoSmsInputV2();
        smsSubscription.setIsin(fdo.getFund().getIsin());
        smsSubscription.setNomeFundo(fdo.getFund().getAlias());
        smsSubscription.setMoeda(fdo.getFund().getMaxValor().getCurrencyCode());
        smsSubscription.setValor(fdo.getAmount());
        smsSubscription.setNumeroConta(fdo.getAccount().getNumeroConta());

        // Only the URL depends on recurring; the body is the same in both cases.
        final String URI = recurring ? MyApp.URL_RECURRING_FUND_SUBSCRIPTION_SMS : MyApp.URL_FUND_SUBSCRIPTION_SMS;
        sendJsonRequest(Uri.parse(URI)
                        .buildUpon().build()
                        .toString()
                , smsSubscription
                , request
                , error
                , TAG);
    }

    /** Faz pedido do documento PDF de um fundo**/
    public static void generateFundDocumentPdf( BBVARequestListenerPdf request
            , BBVARequestListenerError error
            , final String printId, final String numeroOperativa, final String numeroConta
            , final String urlGeneratePDFPrintId, final String isin, final Context context) {
        // Requests a fund document as a PDF through executePdfRequest.
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND_DOCUMENT).buildUpon();
        FundoGerarDocumentoInput input = new FundoGerarDocumentoInput();
        // The parameters shift by one: printId is sent as documentId, numeroOperativa as printId,
        // and numeroConta as numeroFundo.
        input.setDocumentId(printId);
        input.setPrintId(numeroOperativa);
        input.setNumeroFundo(numeroConta);
        // urlGeneratePDFPrintId goes into executePdfRequest's tag position, so it also becomes the
        // Volley tag. isin is passed as idDoc together with the context.
        executePdfRequest(uri.build().toString(), input, request, error, urlGeneratePDFPrintId, isin, context);
    }

    /** Faz um pedido de eliminar subscrição de um fundo**/
    public static void cancelFundMovement( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final boolean recurring
            , final DetalheSubscreverOutput detailOutput
            , String accessPin, String TAG) {
        // Recurring and single cancellations use different URLs.
        Uri.Builder uri = Uri.parse(recurring ? MyApp.URL_CANCEL_RECURRING_FUND_MOVEMENT : MyApp.URL_CANCEL_FUND_MOVEMENT).buildUpon();
        CancelarMovimentoInput input = new CancelarMovimentoInput();
        input.setNumeroConta(detailOutput.getContaFundo());
        input.setReferencia(detailOutput.getReference());
        input.setPinAcesso(accessPin);
        // A recurring cancellation sends only the account, reference and PIN. A single
        // cancellation also adds execution data from detailOutput.
        if(!recurring) {
            Date tempoCliente = new Date();
            tempoCliente.setTime(MyApp.getInstance().getCurrentTimeMillis());
            input.setDataExecucao(DateUtils.formatIsoDate(tempoCliente));
            input.setMoeda(detailOutput.getValor().getCurrencyCode());
            input.setNomeFundo(detailOutput.getFundoDesc());
            // detailOutput.getPeriodicidade() and getValor() must be non-null here.
            input.setNumPeriodicidades(detailOutput.getPeriodicidade().getNumeroPeriodicidades());
            input.setPeriodicidade("");
            input.setNumeroFundo(detailOutput.getContaFundo());
            input.setNumeroMovimento(String.valueOf(detailOutput.getReference()));
            input.setReferencia(detailOutput.getReference());
            input.setValor(detailOutput.getValor().getAmount());
            input.setSignatureId("xx");
            input.setChaveSms("xx");
            input.setAcao("C");
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz um pedido de eliminar um movimento de um fundo**/
    public static void cancelFundMovementAlt( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final boolean recurring
            , final InfoFundoOutput infoFundOutput
            , final MovimentoFundoOutput movementOutput, String fdName, String accessPin, String TAG) {
        // Has the same structure as cancelFundMovement, but the data come from the fund info and
        // the movement, and the fund name is passed in by the caller.
        Uri.Builder uri = Uri.parse(recurring ? MyApp.URL_CANCEL_RECURRING_FUND_MOVEMENT : MyApp.URL_CANCEL_FUND_MOVEMENT).buildUpon();
        CancelarMovimentoInput input = new CancelarMovimentoInput();
        input.setNumeroConta(infoFundOutput.getContracto());
        input.setReferencia(movementOutput.getReference());
        input.setPinAcesso(accessPin);
        if(!recurring) {
            Date clientTime = new Date();
            clientTime.setTime(MyApp.getInstance().getCurrentTimeMillis());
            input.setDataExecucao(DateUtils.formatIsoDate(clientTime));
            input.setMoeda(movementOutput.getValor().getCurrencyCode());
            input.setNomeFundo(fdName);
            // The period count is fixed at 0 here, whereas cancelFundMovement copies it from the
            // detail.
            input.setNumPeriodicidades(0);
            input.setPeriodicidade("");
            input.setNumeroFundo(infoFundOutput.getContracto());
            input.setNumeroMovimento(String.valueOf(movementOutput.getReference()));
            input.setReferencia(movementOutput.getReference());
            input.setValor(movementOutput.getValor().getAmount());
            input.setSignatureId("xx");
            input.setChaveSms("xx");
            input.setAcao("C");
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Lista as subscrições de um fundo**/
    public static void listFundSubscriptions( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final String numContrato, final String identificadorCliente
            , int indicePagina, int numeroResultados
            , String TAG) {
        // Lists one page of subscriptions for a contract and client.
        String uri = MyApp.URL_FUND_SUBSCRIPTIONS;
        ListarSubscricoesInput input = new ListarSubscricoesInput();
        input.setNumeroContrato(numContrato);
        input.setIdClient(identificadorCliente);
        // numeroConta is set to null explicitly.
        input.setNumeroConta(null);
        // The page index and result count are sent as strings; for example, page 2 with 20 results
        // sends "2" and "20".
        input.setPagina(String.valueOf(indicePagina));
        input.setNumeroResultados(String.valueOf(numeroResultados));
        sendJsonRequest(Uri.parse(uri).buildUpon().build().toString(), input, request, error, TAG);
    }

    /** Periodicidades **/

    public static void calculateFundPeriodicity(BBVARequestListenerJSON request
            , BBVARequestListenerError error, boolean hasEndDate, String periodicity
            , String startDate, String endDate, int numberOfPeriods, String TAG) {
        // Sends the periodicity and start date, plus either the end date or the number of periods,
        // never both.
        Uri.Builder uri = Uri.parse(MyApp.URL_FUND_PERIODICITY).buildUpon();
        PeriodicidadeInput input = new PeriodicidadeInput();
        input.setPeriodicidade(periodicity);
        input.setDataInicioPeriodicidade(startDate);
        // When hasEndDate is false, endDate is ignored; when it is true, numberOfPeriods is
        // ignored.
        if (hasEndDate) {
            input.setDataFimPeriodicidade(endDate);
        } else {
            input.setNumPeriodicidades(numberOfPeriods);
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Identical to calculateFundPeriodicity except that it uses the recharge periodicity URL.
     */
    public static void calculateRechargePeriodicity(BBVARequestListenerJSON request
            , BBVARequestListenerError error, boolean hasEndDate, String periodicity
            , String startDate, String endDate, int numberOfPeriods, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_RECHARGE_PERIODICITY).buildUpon();
        PeriodicidadeInput input = new PeriodicidadeInput();
        input.setPeriodicidade(periodicity);
        input.setDataInicioPeriodicidade(startDate);
        if (hasEndDate) {
            input.setDataFimPeriodicidade(endDate);
        } else {
            input.setNumPeriodicidades(numberOfPeriods);
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Identical to calculateFundPeriodicity except that it uses the transfer periodicity URL.
     */
    public static void calculateTransferPeriodicity(BBVARequestListenerJSON request
            , BBVARequestListenerError error, boolean hasEndDate, String periodicity
            , String startDate, String endDate, int numberOfPeriods, String TAG) {
        Uri.Builder uri = Uri.parse(MyApp.URL_TRANSFER_PERIODICITY).buildUpon();
        PeriodicidadeInput input = new PeriodicidadeInput();
        input.setPeriodicidade(periodicity);
        input.setDataInicioPeriodicidade(startDate);
        if (hasEndDate) {
            input.setDataFimPeriodicidade(endDate);
        } else {
            input.setNumPeriodicidades(numberOfPeriods);
        }
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Carregamentos **/

    public static void sendTopUpSms(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , CarregamentosDO cdo, String TAG) {
        // The top-up SMS body carries the entity, account, reference, type and amount.
        Uri.Builder uri = Uri.parse(MyApp.URL_TOP_UP_SMS).buildUpon();
        CarregamentoSmsInput input = new CarregamentoSmsInput();
        input.setEntidade(cdo.getCarregamento().getEntidadeId());
        input.setNumeroConta(cdo.getContaOrdenante().getNumeroConta());
        input.setReferencia(cdo.getReferencia());
        input.setTipo(cdo.getTipo());
        // A non-empty montante is parsed directly with new BigDecimal, with no normalization.
        // Otherwise the preset value object supplies the amount.
        input.setValor(!TextUtils.isEmpty(cdo.getMontante()) ? new BigDecimal(cdo.getMontante())
                : cdo.getValor().getValor());
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    public static void submitTopUp(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , CarregamentosDO cdo, String smsKey, String email, String phone, String TAG) {
        // Builds the execution body for a top-up.
        String uri = MyApp.URL_TOP_UP;
        CarregamentoInput input = new CarregamentoInput();
        // The amount source also decides the index. A typed amount uses montanteSubTipoId, while
        // an empty montante takes both the amount and the index from getValor().
        if (!TextUtils.isEmpty(cdo.getMontante())) {
            input.setValor(new BigDecimal(cdo.getMontante()));
            input.setIndice(cdo.getMontanteSubTipoId());
        } else {
            input.setValor(cdo.getValor().getValor());
            input.setIndice(cdo.getValor().getSubTipoIndice());
        }
        // A scheduled top-up sends "S" and any other sends "O".
        input.setAgendamento(cdo.isAgendada() ? "S" : "O");
        input.setChaveSms(smsKey);
        // getDataCarregamento() is formatted as a date only, for both scheduled and immediate
        // top-ups, so it must be set either way.
        input.setDataInicial(DateUtils.formatIsoDateOnly(cdo.getDataCarregamento()));
        input.setDescricao(cdo.getCarregamento().getDescricao());
        if (!TextUtils.isEmpty(email)) {
            input.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            input.setTelemovel(phone);
        }
        input.setEntidade(cdo.getCarregamento().getEntidadeId());
        input.setNumeroConta(cdo.getContaOrdenante().getNumeroConta());
        // The NIF is sent only when it is non-empty.
        if (!TextUtils.isEmpty(cdo.getNif())) {
            input.setNumeroContribuinte(cdo.getNif());
        }
        input.setReferencia(cdo.getReferencia());
        input.setSignatureId(cdo.getSignature());
        // tipo takes the sub-type id, and operador repeats the description already sent as
        // descricao.
        input.setTipo(cdo.getCarregamento().getSubTipoId());
        input.setOperador(cdo.getCarregamento().getDescricao());
        sendJsonRequest(Uri.parse(uri).buildUpon().build().toString(), input, request, error, TAG);
    }

    /** Preferencias **/

    /** Pede a lista de agências**/
    public static void fetchBranches( BBVARequestListenerString request, BBVARequestListenerError error, String TAG) {
        // A GET for the branch list from the URL held in the stored configuration, decoded as
        // ISO-8859-1. readConfiguration() must return a configuration that holds that URL.
        executeStringRequest(Request.Method.GET
                , Uri.parse(BBVADatabaseHelper.getInstance()
                                 .readConfiguration()
                                 .getUrlAgencias())
                        .buildUpon().build()
                        .toString()
                , request
                , error
                , "ISO-8859-1"
                , TAG);
    }

    /** Outras **/

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListA( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Sends no body and applies clearCache. The lettered list methods below follow the same
        // pattern and differ only by URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_A)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchPlainEndpoint(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // Sends no body, with clearCache false.
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , TAG);
    }

    /** Pede as mensagens popin apresentadas no ecrã inicial **/
    public static void fetchPopinMessages( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Fetches the popin messages with no body and applies clearCache.
        executeJsonRequest(Uri.parse(MyApp.URL_POPIN_MESSAGES)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListC( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA, using the C list URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_C)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListD( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA, using the D list URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_D)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListE( BBVARequestListenerJSON json,  BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA; here the success listener parameter is named json.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_E)
                        .buildUpon().build()
                        .toString()
                , null, json, error, clearCache, TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListF( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA, using the F list URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_F)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListG( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA, using the G list URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_G)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListH( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Same pattern as fetchListA, using the H list URL.
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_H)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListI( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        executeJsonRequest(Uri.parse(MyApp.URL_LIST_I)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchSimpleList( BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // Sends no body, with clearCache false.
        sendJsonRequest(Uri.parse(MyApp.URL_SIMPLE_LIST)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchSimpleListAlt( BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // The same as fetchSimpleList, sent to the alternative URL.
        sendJsonRequest(Uri.parse(MyApp.URL_SIMPLE_LIST_ALT)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , TAG);
    }

    /** Faz pedido das mensagens popin do cliente**/
    public static void fetchUserPopinMessages( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String nrCliente
            , boolean clearCache, String TAG) {
        // Sends only the client number and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_USER_POPIN_MESSAGES).buildUpon();
        UserPopinMessagesInput input = new UserPopinMessagesInput();
        input.setNrCliente(nrCliente);
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Contas - movimentos **/

    private static MovimentosContaInput buildPagedMovementsInput(TransactionType trxType, String accountNumber
            , int pageIndex, int sequence, String lastMovementDate, VopVerificationData data) {
        // Starts from the unpaged body, so both account movement calls share one filter mapping.
        MovimentosContaInput input = buildMovementsInput(trxType, accountNumber, data);
        // sequência -1 indica a primeira página
        if (sequence != -1) {
            // The paging fields are set only when the sequence is not -1. For example, a sequence
            // of 3 sends the page index, the last movement date and 3, while -1 sends none of
            // them.
            input.setIndicePagina(pageIndex);
            input.setDataUltMovimento(lastMovementDate);
            input.setSequencia(sequence);
        }
        return input;
    }

    private static MovimentosContaInput buildMovementsInput(TransactionType trxType, String accountNumber
            , VopVerificationData data) {
        // Builds the unpaged account movements body from the type code and account number.
        MovimentosContaInput input = new MovimentosContaInput();
        input.setTipoMovimento(trxType.getCode());
        input.setNumeroConta(accountNumber);
        // Uses the same date and amount mapping as the card calls, but into dataIni and dataFim,
        // referencia, and valorIni and valorFim.
        if(data != null) {
            if(data.getCreatedDate() != null)
                input.setDataIni(DateUtils.formatIsoDate(data.getCreatedDate()));
            if(data.getUpdatedDate() != null)
                input.setDataFim(DateUtils.formatIsoDate(data.getUpdatedDate()));
            if(!TextUtils.isEmpty(data.getAccountName()))
                input.setReferencia(data.getAccountName());
            if(!TextUtils.isEmpty(data.getIban()))
                input.setValorIni(new BigDecimal(AppUtils.normalizeDecimal(data.getIban())));
            if(!TextUtils.isEmpty(data.getBic()))
                input.setValorFim(new BigDecimal(AppUtils.normalizeDecimal(data.getBic())));
            // When getVerified() is non-null, the matched name goes into chaveSms and the reason
            // into signatureId. A null value sends neither.
            if(data.getVerified() != null) {
                input.setChaveSms(data.getMatchedName());
                input.setSignatureId(data.getReason());
            }
        }
        return input;
    }

    public static void fetchAccountMovements( BBVARequestListenerJSON json
            , BBVARequestListenerError error
            , final TransactionType trxType
            , final String accountNumber
            , final VopVerificationData data
            , boolean clearCache, String TAG) {
        // Unpaged request; clearCache is applied.
        executeJsonRequest(Uri.parse(MyApp.URL_ACCOUNT_MOVEMENTS).buildUpon().build().toString()
                , buildMovementsInput(trxType, accountNumber, data), json, error, clearCache, TAG);
    }

    /** Faz pedido de movimentos da conta**/
    public static void fetchSecondaryMovements( BBVARequestListenerJSON json
            , BBVARequestListenerError error
            , final TransactionType trxType
            , final String accountNumber
            , final VopVerificationData data
            , boolean clearCache, String TAG) {
        // Same as fetchAccountMovements, sent to the secondary movements URL.
        executeJsonRequest(Uri.parse(MyApp.URL_SECONDARY_MOVEMENTS).buildUpon().build().toString()
                , buildMovementsInput(trxType, accountNumber, data), json, error, clearCache, TAG);
    }

    public static void fetchAccountMovementsPage(BBVARequestListenerJSON json
            , BBVARequestListenerError error
            , TransactionType trxType, String accountNumber, int pageIndex, int sequence
            , String lastMovementDate, VopVerificationData data, String TAG) {
        // Paged variant with clearCache false; pass -1 as the sequence for the first page.
        sendJsonRequest(Uri.parse(MyApp.URL_ACCOUNT_MOVEMENTS_PAGE).buildUpon().build().toString()
                , buildPagedMovementsInput(trxType, accountNumber, pageIndex, sequence, lastMovementDate, data)
                , json, error, TAG);
    }

    public static void fetchSecondaryMovementsPage(BBVARequestListenerJSON json
            , BBVARequestListenerError error
            , TransactionType trxType, String accountNumber, int pageIndex, int sequence
            , String lastMovementDate, VopVerificationData data, String TAG) {
        // Paged variant for the secondary URL, following the same sequence rule.
        sendJsonRequest(Uri.parse(MyApp.URL_SECONDARY_MOVEMENTS_PAGE).buildUpon().build().toString()
                , buildPagedMovementsInput(trxType, accountNumber, pageIndex, sequence, lastMovementDate, data)
                , json, error, TAG);
    }

    public static void sendMovementsSms(BBVARequestListenerJSON json
            , BBVARequestListenerError error
            , String sourceAccount, boolean clearCache, String TAG) {
        // Sends the source account for the movements SMS and applies clearCache.
        MovimentosSmsInput input = new MovimentosSmsInput();
        input.setContaOrigem(sourceAccount);
        executeJsonRequest(Uri.parse(MyApp.URL_MOVEMENTS_SMS).buildUpon().build().toString()
                , input, json, error, clearCache, TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchListingWithoutInput( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Sends no body and applies clearCache.
        executeJsonRequest(Uri.parse(MyApp.URL_LISTING_WITHOUT_INPUT)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Faz pedido dos dados do gráfico; sem conta pede o gráfico global**/
    public static void fetchGraph( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String numeroConta
            , int indiceMes
            , String TAG) {
        // An empty or null account selects the global graph URL.
        Uri.Builder uri = Uri.parse(TextUtils.isEmpty(numeroConta)
                ? MyApp.URL_GRAPH_GLOBAL : MyApp.URL_GRAPH_ACCOUNT).buildUpon();
        GraficoInput input = new GraficoInput();
        // In the global case the account is sent as "-1"; otherwise the given number is sent.
        input.setNumeroConta(TextUtils.isEmpty(numeroConta)
                ? String.valueOf(-1) : numeroConta);
        // The month index is sent exactly as given.
        input.setMeses(indiceMes);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /** Faz pedido do detalhe de um empréstimo**/
    public static void fetchLoanDetails( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , final String numeroContrato, String url, String TAG) {
        // The URL comes from the caller, so this body can be sent to any endpoint passed in.
        Uri.Builder uri = Uri.parse(url).buildUpon();
        EmprestimoInput input = new EmprestimoInput();
        input.setNumeroContracto(numeroContrato);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    public static void fetchLoans( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String numeroContrato
            , boolean clearCache, String TAG) {
        // Requests the loans for a contract and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_LOANS).buildUpon();
        EmprestimoInput input = new EmprestimoInput();
        input.setNumeroContracto(numeroContrato);
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Faz pedido de leasings de um contrato**/
    public static void fetchLeasings(BBVARequestListenerJSON request
                                   , BBVARequestListenerError error
                                   , String accountNumber
                                   , boolean clearCache, String TAG) {
        // The account number is sent as the contract number; clearCache is applied.
        Uri.Builder uri = Uri.parse(MyApp.URL_LEASINGS).buildUpon();
        LeasingsInput input = new LeasingsInput();
        input.setNumeroContracto(accountNumber);
        executeJsonRequest(uri.build().toString(), input, request, error, clearCache, TAG);
    }

    /** Adiciona um pedido Plain à pool do Volley**/
    public static void fetchSummaryList( BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {
        // Sends no body and applies clearCache.
        executeJsonRequest(Uri.parse(MyApp.URL_SUMMARY_LIST)
                        .buildUpon().build()
                        .toString()
                , null
                , request
                , error
                , clearCache
                , TAG);
    }

    /** Submit GDPR Consent Answers**/
    public static void submitGdprConsent(GDPRConsentInput gdprInput, BBVARequestListenerJSON json
            , BBVARequestListenerError error, boolean clearCache, String TAG) {
        // Sends the caller's consent answers and applies clearCache.
        executeJsonRequest(Uri.parse(MyApp.URL_GDPR_CONSENT)
                        .buildUpon().build()
                        .toString()
                , gdprInput, json
                , error
                , clearCache, TAG);
    }

    /** Valida uma conta**/
    public static void validateAccount(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String accountNumber, String TAG) {
        // Sends one account number for validation.
        Uri.Builder uri = Uri.parse(MyApp.URL_VALIDATE_ACCOUNT).buildUpon();
        TransfValidaContaInput input = new TransfValidaContaInput();
        input.setNumeroConta(accountNumber);
        sendJsonRequest(uri.build().toString(), input, request, error, TAG);
    }

    /**
     * Login
     **/
    public static void loginRequest(BBVARequestListenerString string
            , BBVARequestListenerError error
            , String username, String password, String TAG, String client, String codDevice) {

        // Stores the username in MyApp before anything else, so it stays set even if the login
        // later fails.
        MyApp.getInstance().setUsername(username);

        // Called before the cookie reset and before the new request is queued.
        CustomDiskBasedCache.traverseAndErase();

        // Clean pendent session.
        CookieManager cookieManager = new CookieManager();
        // The store of a brand-new manager is cleared here; it is installing this fresh manager
        // that leaves earlier cookies behind.
        cookieManager.getCookieStore().removeAll();
        // Installs the new manager as the process-wide default handler. HTTP stacks that consult
        // CookieHandler.getDefault(), such as HttpURLConnection, then start this login with no
        // cookies from a previous session.
        CookieHandler.setDefault(cookieManager);

        Uri.Builder uri = Uri.parse(MyApp.getInstance().getLoginUrl())
                .buildUpon();

        // Cancels earlier requests under the same tag before the login is queued. Doing this after
        // queuing would cancel the login request too.
        cancelPendingRequests(TAG);

        // Only the login URL is logged; the credentials travel separately in the request object.
        AppLog.verbose(TAG, "Making request to URI: " + uri.build().toString());

        // The username, password, client and device code go into RequestStringLogin, which is
        // queued with the single-attempt policy.
        attachRetryAndQueue(new RequestStringLogin(uri.build().toString()
                , string, error, TAG, username, password, client, codDevice), TAG);
    }

    public static void loginRequestWithPin(BBVARequestListenerString string
            , BBVARequestListenerError error
            , String username, String password, String TAG, String client, String codDevice) {

        // Follows the same sequence as loginRequest: store the username, erase, reset cookies,
        // cancel, then queue.
        MyApp.getInstance().setUsername(username);

        CustomDiskBasedCache.traverseAndErase();

        // Clean pendent session.
        CookieManager cookieManager = new CookieManager();
        cookieManager.getCookieStore().removeAll();
        CookieHandler.setDefault(cookieManager);

        Uri.Builder uri = Uri.parse(MyApp.getInstance().getLoginUrl()).buildUpon();

        cancelPendingRequests(TAG);

        AppLog.verbose(TAG, "Making request to URI: " + uri.build().toString());
        // Also stores the client into PrefsStore.unusedM before queuing, which is the only step
        // loginRequest lacks.
        PrefsStore.unusedM = client;
        attachRetryAndQueue(new RequestStringLogin(uri.build().toString()
                , string, error, TAG, username, password, client, codDevice), TAG);
    }

    /** Aplica a política de retry e adiciona o pedido à fila do Volley **/
    private static <T> void attachRetryAndQueue( Request<T> request, String tag) {
        // The DefaultRetryPolicy arguments are the initial timeout MyApp.REQUEST_TIMEOUT, zero
        // retries and a backoff multiplier of 1. Each request is therefore attempted once and
        // fails after a single timeout.
        final DefaultRetryPolicy retryPolicy =
                new DefaultRetryPolicy(MyApp.REQUEST_TIMEOUT, 0, 1f);
        request.setRetryPolicy(retryPolicy);
        // The tag given here is what cancelPendingRequests must receive to cancel this request.
        MyApp.getInstance().addToRequestQueue(request, tag);
    }

    public static void cancelPendingRequests(String tag) {
        AppLog.verbose(tag, "Canceling pending requests with tag: " + tag);
        // Delegates to MyApp with the same tag string the requests were queued under.
        MyApp.getInstance().cancelPendingRequests(tag);
    }

    public static void clearRequestCache(String cacheKey, String tag) {
        AppLog.verbose(tag, "Clearing cache of request: " + cacheKey);
        // Delegates to MyApp with a key from Request.getCacheKey(), which is how
        // executeJsonRequest calls it.
        MyApp.getInstance().removeCacheEntry(cacheKey);
    }

    /**
     * QCE
     */
    public static void registerQce(BBVARequestListenerJSON request, BBVARequestListenerError error, final List<QCERespostas> list, String TAG){
        // Sends the answer list with the same fixed test id that startQceLayout and validateQce
        // use.
        QCERegistarInput input = new QCERegistarInput();
        input.setListaRespostasQCE(list);
        input.setTestId("CONHEXPA");
        // The test time is today's date in the device's default time zone, formatted as yyyy-MM-dd
        // by a new SimpleDateFormat created on each call.
        input.setTestTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        sendJsonRequest(Uri.parse(MyApp.URL_QCE_REGISTER)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    public static void startQceLayout(BBVARequestListenerJSON request, BBVARequestListenerError error, String TAG) {
        QCELayoutInput input = new QCELayoutInput();
        input.setDateId(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The page number is fixed at 1, so this call always asks for the first page of the
        // layout.
        input.setPageNumber(1);
        input.setTestId("CONHEXPA");
        sendJsonRequest(Uri.parse(MyApp.URL_QCE_LAYOUT)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /**
     * Sends only the fixed test id.
     */
    public static void validateQce(BBVARequestListenerJSON request, BBVARequestListenerError error, String TAG) {
        QCEValidarInput input = new QCEValidarInput();
        input.setTestId("CONHEXPA");
        sendJsonRequest(Uri.parse(MyApp.URL_QCE_VALIDATE)
                        .buildUpon().build()
                        .toString()
                , input
                , request
                , error
                , TAG);
    }

    /** Operação - Consentimentos **/
    public static void fetchConsents(final ConsentimentosInput consentimentosInput,
                                     final BBVARequestListenerJSON request,
                                     final BBVARequestListenerError error, String TAG) {
        // Forwards the caller's ConsentimentosInput to the consents URL.
        sendJsonRequest(Uri.parse(MyApp.URL_CONSENTS).buildUpon().build().toString()
                , consentimentosInput, request, error, TAG);
    }

    /** Operação - Consentimentos **/
    public static void submitConsents(ConsentimentosInput consentimentosInput
            , final BBVARequestListenerJSON request
            , final BBVARequestListenerError error, String TAG) {
        // Forwards the same bean type to the submit URL.
        sendJsonRequest(Uri.parse(MyApp.URL_SUBMIT_CONSENTS).buildUpon().build().toString()
                , consentimentosInput, request, error, TAG);
    }

    /**
     * Graficos - Stockmarket
     **/
    public static void fetchGraphicsQuotes(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String period, BigInteger secExchageId, String TAG) {

        Uri.Builder uri = Uri.parse(MyApp.URL_GRAPHICS_QUOTES).buildUpon();
        GraphicsQuotesInput payload = new GraphicsQuotesInput();

        // The period is set only when it is non-null, while the exchange id is always set, null
        // included.
        if (period != null) {
            payload.setPeriod(period);
        }

        payload.setSecurityExchangeId(secExchageId);

        sendJsonRequest(uri.build().toString(), payload, request, error, TAG);
    }

    public static void fetchQuotes(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String exchageId
            , String symbolId
            , String securityType
            , boolean clearCache, String TAG) {

        // Sends the exchange, symbol and security type, and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_QUOTES).buildUpon();
        QuotesInput payload = new QuotesInput();

        payload.setExchangeId(exchageId);
        payload.setSymbol(symbolId);
        payload.setSecurityType(securityType);

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Cotacoes por bolsa - Stockmarket
     **/
    public static void fetchQuotesByExchange(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String exchageId, boolean clearCache
            , String TAG) {

        Uri.Builder uri = Uri.parse(MyApp.URL_QUOTES_BY_EXCHANGE).buildUpon();
        QuotesByExchangeInput payload = new QuotesByExchangeInput();

        payload.setExchangeId(exchageId);
        // The sort is always the fixed code "7".
        payload.setSort("7");

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Cotacoes por indice - Stockmarket
     **/
    public static void fetchQuotesByIndex(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String indexId, boolean clearCache
            , String TAG) {

        // Sends only the index id and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_QUOTES_BY_INDEX).buildUpon();
        QuotesByIndexInput payload = new QuotesByIndexInput();

        payload.setIndexId(indexId);

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Minhas Cotacoes - Stockmarket
     **/
    public static void fetchFavoriteQuotes(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String ordem, String modo
            , String grupo, String origem
            , String pracaPrincipal, boolean clearCache, String TAG) {

        Uri.Builder uri = Uri.parse(MyApp.URL_FAVORITE_QUOTES).buildUpon();
        FavoritesQuotesInput payload = new FavoritesQuotesInput();

        // ordem, grupo and origem become filter, sort and sourceId only when they are non-empty,
        // while modo and pracaPrincipal are always set.
        if (!TextUtils.isEmpty(ordem)) payload.setFilter(ordem);
        payload.setPracaPrincipal(pracaPrincipal);
        payload.setSecType(modo);
        if (!TextUtils.isEmpty(grupo)) payload.setSort(grupo);
        if (!TextUtils.isEmpty(origem)) payload.setSourceId(origem);

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Carteira de Ativos - Stockmarket
     * CcTit
     **/
    public static void fetchCcTit(BBVARequestListenerJSON request
            , BBVARequestListenerError error, boolean clearCache, String TAG) {

        // Sends a CcTitInput with no field set and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_CC_TIT).buildUpon();
        CcTitInput payload = new CcTitInput();

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Carteira de Ativos - Stockmarket
     * Portfolio Value
     **/
    public static void fetchPortfolioValue(BBVARequestListenerJSON request
            , BBVARequestListenerError error, BigInteger itacID
            , String market, boolean clearCache, String TAG) {

        // Sends the portfolio code and market.
        Uri.Builder uri = Uri.parse(MyApp.URL_PORTFOLIO_VALUE).buildUpon();
        PortfolioValueInput payload = new PortfolioValueInput();

        payload.setCctitCodigo(itacID);
        payload.setPraCodigo(market);

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Ordens efectuadas - Stockmarket
     * Load Order
     **/
    public static void loadOrder(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , String ordBookKey, boolean clearCache, String TAG) {

        // Sends the order book key.
        Uri.Builder uri = Uri.parse(MyApp.URL_LOAD_ORDER).buildUpon();
        LoadOrderInput payload = new LoadOrderInput();

        payload.setOrdBookKey(ordBookKey);

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Ordens efectuadas - Stockmarket
     * Load Book
     **/
    public static void loadBook(BBVARequestListenerJSON request
            , BBVARequestListenerError error
            , boolean clearCache, String TAG) {

        // Sends a LoadBookInput with no field set.
        Uri.Builder uri = Uri.parse(MyApp.URL_LOAD_BOOK).buildUpon();
        LoadBookInput payload = new LoadBookInput();

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /**
     * Ordens - Stockmarket
     * Simple Order
     **/
    public static void submitOrderSms(BBVARequestListenerJSON request
            , BBVARequestListenerError error, SimpleOrderInput payload
            , boolean clearCache, String TAG) {
        // Forwards a caller-built SimpleOrderInput. The four order methods here differ only by
        // URL.
        executeJsonRequest(Uri.parse(MyApp.URL_SIMPLE_ORDER).buildUpon().build().toString()
                , payload, request, error, clearCache, TAG);
    }

    public static void submitOrderSmsAlt(BBVARequestListenerJSON request
            , BBVARequestListenerError error, SimpleOrderInput payload
            , boolean clearCache, String TAG) {
        executeJsonRequest(Uri.parse(MyApp.URL_SIMPLE_ORDER_ALT).buildUpon().build().toString()
                , payload, request, error, clearCache, TAG);
    }

    public static void submitOrderSmsB(BBVARequestListenerJSON request
            , BBVARequestListenerError error, SimpleOrderInput payload
            , boolean clearCache, String TAG) {
        executeJsonRequest(Uri.parse(MyApp.URL_SIMPLE_ORDER_B).buildUpon().build().toString()
                , payload, request, error, clearCache, TAG);
    }

    public static void submitOrderSmsC(BBVARequestListenerJSON request
            , BBVARequestListenerError error, SimpleOrderInput payload
            , boolean clearCache, String TAG) {
        executeJsonRequest(Uri.parse(MyApp.URL_SIMPLE_ORDER_C).buildUpon().build().toString()
                , payload, request, error, clearCache, TAG);
    }

    /**
     * Ordens - Stockmarket
     * Dravizo
     **/
    public static void submitOrderReceipt(BBVARequestListenerJSON request
            , BBVARequestListenerError error, DravizoOrdemInput payload, String TAG) {
        // Forwards the caller's order body with clearCache false.
        sendJsonRequest(Uri.parse(MyApp.URL_ORDER_RECEIPT).buildUpon().build().toString()
                , payload, request, error, TAG);
    }

    /**
     * Ordens efectuadas - Stockmarket
     * Cancelar Ordens
     **/
    public static void cancelOrder( BBVARequestListenerJSON request
            , BBVARequestListenerError error, final String ordBookKey, String pin
            , String TAG) {

        // Sends the order book key and the PIN.
        Uri.Builder uri = Uri.parse(MyApp.URL_CANCEL_ORDER).buildUpon();
        final CancelOrderInput payload = new CancelOrderInput();

        payload.setOrdBookKey(ordBookKey);
        payload.setPinAcesso(pin);

        sendJsonRequest(uri.build().toString(), payload, request, error, TAG);
    }

    /** Plain sem input **/

    public static void fetchPlainEndpointB( BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        // Sends no body, with clearCache false. The lettered plain methods that follow differ only
        // by URL.
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_B).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointC( BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_C).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointD(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_D).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointE(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_E).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointF( BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_F).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointG(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_G).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointH(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_H).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    public static void fetchPlainEndpointI(BBVARequestListenerJSON request
            , BBVARequestListenerError error, String TAG) {
        sendJsonRequest(Uri.parse(MyApp.URL_PLAIN_ENDPOINT_I).buildUpon().build().toString()
                , null, request, error, TAG);
    }

    /** Comissão de uma transferência**/
    public static void submitComission(ComissaoInput comissionInput
            , BBVARequestListenerJSON request, BBVARequestListenerError error, String TAG) {
        // Forwards the caller's commission body unchanged.
        sendJsonRequest(Uri.parse(MyApp.URL_COMMISSION).buildUpon().build().toString()
                , comissionInput, request, error, TAG);
    }

    /**
     * Bolsas - Stockmarket
     **/
    public static void fetchExchanges(BBVARequestListenerJSON request
            , BBVARequestListenerError error, boolean clearCache, String TAG) {

        // Sends an ExchangeInput with no field set and applies clearCache.
        Uri.Builder uri = Uri.parse(MyApp.URL_EXCHANGES).buildUpon();
        ExchangeInput payload = new ExchangeInput();

        executeJsonRequest(uri.build().toString(), payload, request, error, clearCache, TAG);
    }

    /** Seguranca Social - consulta de pagamento **/
    public static void fetchSocialSecurityQuery( BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, String TAG
            , String numeroConta, String naturezaPagamento, String nissOrNSS, String tipoRemuneracao, String dataPagamento
            , String nDiasMesPago, String vencMensalEfectivo, String moeda, String nissUpdate) {

        // Each argument is copied into one query field. dataPagamento goes into
        // periodoPagamentoAnoMes, nissOrNSS into numeroSegurancaSocial, and nissUpdate into niss.
        Uri.Builder uri = Uri.parse(MyApp.URL_SOCIAL_SECURITY_QUERY).buildUpon();

        ConsultaPagamentoSSInput query = new ConsultaPagamentoSSInput();
        query.setNumeroConta(numeroConta);
        query.setNaturezaPagamento( naturezaPagamento );
        query.setNumeroSegurancaSocial( nissOrNSS );
        query.setTipoRemuneracao(tipoRemuneracao) ;
        query.setPeriodoPagamentoAnoMes( dataPagamento );
        query.setUnidadePagamento( nDiasMesPago );
        query.setRemuneracaoMensalEfectiva( vencMensalEfectivo );
        query.setMoeda( moeda );
        query.setNiss( nissUpdate );

        sendJsonRequest(uri.build().toString(), query, listener, errorListener, TAG);
    }

    /** Seguranca Social - pagamento **/
    public static void submitSocialSecurityPayment( BBVARequestListenerJSON listener
            , BBVARequestListenerError errorListener, String TAG, final String idPayment
            , final String email, final String smsKey
            , final String phone, final String appBakSignature, final String simKey) {

        Uri.Builder uri = Uri.parse(MyApp.URL_SOCIAL_SECURITY_PAYMENT).buildUpon();

        PagamentoSegSocialInput submit = new PagamentoSegSocialInput();
        submit.setIdentificadorPagamento(idPayment);
        // The e-mail and phone are set even when empty, unlike the other builders here, which skip
        // empty contacts.
        submit.setEmail(email);
        submit.setChaveSms(smsKey);
        submit.setTelemovel(phone);
        // appBakSignature is sent as signatureId, and simKey as strHash.
        submit.setSignatureId(appBakSignature);
        submit.setStrHash(simKey);

        sendJsonRequest(uri.build().toString(), submit, listener, errorListener, TAG);
    }

    /** Pedidos GET de texto ao URL indicado **/
    public static void fetchStructure(BBVARequestListenerString listener
            , Response.ErrorListener errorListener
            , String url
            , String msg) {
        // A GET to the caller's URL, with msg as the request tag. The error listener here is
        // Volley's plain Response.ErrorListener.
        sendStringRequest(Request.Method.GET, url, listener, errorListener, msg);
    }

    /**
     * Identical to fetchStructure.
     */
    public static void fetchStructureLink( BBVARequestListenerString listener
            , Response.ErrorListener errorListener, String url
            , String msg) {
        sendStringRequest(Request.Method.GET, url, listener, errorListener, msg);
    }

    /**
     * Identical to fetchStructure.
     */
    public static void sendStringRequestB( BBVARequestListenerString listener
                                         , Response.ErrorListener errorListener
                                         , String URI, String msg) {
        sendStringRequest(Request.Method.GET, URI, listener, errorListener, msg);
    }

    /**
     * Forwards the InfoInput to the info URL.
     */
    public static void fetchInfoEloNonMember( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener
            , InfoInput infoInput, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_INFO).buildUpon().build().toString(),
                infoInput, json, errorListener, tag);
    }

    /** Pedidos com HashInput **/

    public static void sendAgencies( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        // Forwards a HashInput to its own URL. The HashInput methods below all share this shape
        // and differ only by URL.
        sendJsonRequest(Uri.parse(MyApp.URL_AGENCIES_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendRechargeHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_RECHARGE_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendPaymentHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_PAYMENT_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendFundHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_FUND_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendSignatureHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_SIGNATURE_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendTransferHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_TRANSFER_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendCardHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_CARD_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendContactHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_CONTACT_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendTopUpHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_TOP_UP_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendServicePaymentHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_SERVICE_PAYMENT_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    public static void sendSocialSecurityHash( BBVARequestListenerJSON json
            , BBVARequestListenerError errorListener, HashInput input, String tag) {
        sendJsonRequest(Uri.parse(MyApp.URL_SOCIAL_SECURITY_HASH).buildUpon().build().toString(),
                input, json, errorListener, tag);
    }

    /**
     * Methods responsible for handling requests that return objects of type JSONObject
     **/
    protected static void sendJsonRequest( String uri
            , JSONRequestBody body, BBVARequestListenerJSON listener
            , Response.ErrorListener errorListener
            , String msg) {

        // Always passes clearCache false, so every call routed through here can be answered from
        // an existing cache entry.
        executeJsonRequest(uri, body, listener, errorListener, false, msg);
    }

    protected static void executeJsonRequest( String uri
            , JSONRequestBody body, BBVARequestListenerJSON listener
            , Response.ErrorListener errorListener
            , boolean clearCache, String msg) {

        // The body is serialized once, and the same string is both hashed and sent.
        String jsonBody = JSONRequest.createRequest(body);
        // o hash do corpo é acrescentado ao URI como query
        uri = uri + "?"
                + RequestUtils.shaHash(jsonBody.toString());

        // The logged URI already includes the hash query.
        AppLog.verbose(msg, "Making request to URI: " + uri);

        // The error text is R.string.generic_err_msg filled with two phone values from the
        // database helper, and it is rebuilt for each request.
        final Request<JSONObject> jsonRequest =
                new BBVARequestJSONUsingJSON(uri,
                        jsonBody,
                        listener,
                        errorListener,
                MyApp
                        .getInstance()
                        .getString(
                                R.string.generic_err_msg,
                                BBVADatabaseHelper.getInstance().getTelefoneSede(),
                                BBVADatabaseHelper.getInstance()
                                        .getTelefoneEstrangeiroSede()),
                msg);

        // The key comes from the request just built, after the hash was added to its URL. It is
        // cleared before queuing, so the removal happens before the new request runs.
        if(clearCache) clearRequestCache(jsonRequest.getCacheKey(), msg);

        // All JSON requests get the single-attempt policy and the caller's tag here.
        attachRetryAndQueue(jsonRequest, msg);
    }

    /**
     * Methods responsible for handling requests that return objects of type String
     **/
    private static void sendStringRequest(int method, String uri, BBVARequestListenerString listener
                                        , Response.ErrorListener errorListener
                                        , String tag) {
        // A null charset is passed on to the string request.
        executeStringRequest(method, uri, listener, errorListener, null, tag);
    }

    private static void executeStringRequest(int method, String uri, BBVARequestListenerString listener
                                           , Response.ErrorListener errorListener
                                           , String charsetName, String msg) {
        // String requests carry no body and no hash query; the URL is sent exactly as given.
        AppLog.verbose(msg, "Making request to URI: " + uri);

        // Uses the same generic error text as the JSON requests.
        final String errorMessage = MyApp.getInstance().getString(R.string.generic_err_msg,
                BBVADatabaseHelper.getInstance().getTelefoneSede(),
                BBVADatabaseHelper.getInstance().getTelefoneEstrangeiroSede());

        // The charset and tag are passed on to BBVARequestString, which is then queued with the
        // single-attempt policy.
        attachRetryAndQueue(new BBVARequestString(method, uri,
                listener,
                errorListener, errorMessage,
                charsetName, msg), msg);
    }

    /** Methods responsible for handling requests that return a PDF document **/
    protected static void executePdfRequest(String url, JSONRequestBody json
            , BBVARequestListenerPdf stringResponseHandler
            , Response.ErrorListener errorListener, String TAG, String idDoc, Context context) {

        // The PDF path uses the JSONObject form from createObjectRequest and hashes its toString
        // output.
        JSONObject body = JSONRequest.createObjectRequest(json);
        // Uses the same query-hash scheme as JSON requests: for example, the endpoint plus "?"
        // plus the hash of the body text.
        url = url + "?" + RequestUtils.shaHash(body.toString());

        AppLog.verbose(TAG, "Making request to URI: " + url);

        // TAG is both the Volley tag and the log tag here; generateFundDocumentPdf passes
        // urlGeneratePDFPrintId in this position.
        attachRetryAndQueue(new BBVARequestPDFUsingJSON(url,
                        body,
                        stringResponseHandler,
                        errorListener,
                MyApp
                        .getInstance()
                        .getString(
                                R.string.generic_err_msg,
                                BBVADatabaseHelper.getInstance().getTelefoneSede(),
                                BBVADatabaseHelper.getInstance()
                                        .getTelefoneEstrangeiroSede()),
                TAG, idDoc, context), TAG);
    }

}
