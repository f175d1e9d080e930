/*
 * Builds request bodies for the deposit flows and hands each one, with a fixed endpoint URL from
 * MyApp, to ServiceRequests.sendJsonRequest together with the caller's success and error listeners
 * and a String passed through as the last argument. Most methods copy fields out of a DepositDO.
 * Some also read an earlier server response (DadosConfirmacaoOutput or DepositoSimulacaoOutput)
 * that the caller must supply. No method keeps state or waits for a reply, so results reach the
 * caller only through the listeners.
 */
package app.analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.depositos.beans.ContratacaoDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DadosConfirmacaoInput;
import com.rensatec.mobile.pt.depositos.beans.DadosConfirmacaoOutput;
import com.rensatec.mobile.pt.depositos.beans.DadosDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.depositos.beans.DepositoMobilizacaoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositoSimulacaoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositoSimulacaoOutput;
import com.rensatec.mobile.pt.depositos.beans.SMSMobilizacaoDepositoInput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.math.BigDecimal;

/**
 * This class intermediates deposits fetch request calls.
 */
public class DepositRequests {

    /**
     * Assembles a ContratacaoDepositoInput from three sources: the DepositDO (amount, product,
     * account, catalogue settings and the chosen opcaoVencimento and opcaoJuros), the
     * DadosConfirmacaoOutput (taxa, strHash, dataExpiracao), and the caller's pin and contact
     * data. Every getter chain is dereferenced without a null check, so the deposit must already
     * hold its type detail, ordering account, catalogue output and both options.
     */
    public static void contractDeposit(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, DepositDO deposit, DadosConfirmacaoOutput dadosConfirmacao, String pin, String email, String phoneNumber, String requestId) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_CONTRACT_DEPOSIT).buildUpon();

        ContratacaoDepositoInput body = new ContratacaoDepositoInput();
        // The amount comes from getMontante here and in confirmDeposit, whereas mobilizeDeposit,
        // simulateDeposit and requestMobilizationSms read getAmount.
        body.setValor(new BigDecimal(deposit.getMontante()));
        body.setProduto(deposit.getDepositTypeDetail().getProduto());
        body.setSubProduto(deposit.getDepositTypeDetail().getSubProduto());
        body.setTaxa(dadosConfirmacao.getTaxa());
        // strHash is copied only when it is non-null and non-empty, so an absent hash leaves the
        // bean's field at its default rather than setting an empty string.
        if(dadosConfirmacao.getStrHash() != null && !dadosConfirmacao.getStrHash().isEmpty() ) {
            body.setStrHash(dadosConfirmacao.getStrHash());
        }
        body.setDataExpiracao(DateUtils.toIsoDate(dadosConfirmacao.getDataExpiracao()));
        // Conta here and ContaOrdem further down both receive the same ordering account number.
        body.setConta(deposit.getContaOrdenante().getNumeroConta());
        body.setPrazoLiquidacao(deposit.getCatalogoDepositoOutput().getPrazoLiquidacao());
        body.setDiasVencimento(deposit.getCatalogoDepositoOutput().getDiasVencimento());
        // opcaoVencimento and opcaoJuros each feed two fields: their codigo here as the indices,
        // and their descricao further down.
        body.setIndiceExpiracao(deposit.getOpcaoVencimento().getCodigo());
        body.setIndiceLiquidacao(deposit.getOpcaoJuros().getCodigo());
        body.setPin(pin);
        body.setContaOrdem(deposit.getContaOrdenante().getNumeroConta());
        body.setLiquidacaoInteresses(deposit.getCatalogoDepositoOutput().getLiquidacaoInteresses());
        body.setOpcaoVencimento(deposit.getOpcaoVencimento().getDescricao());
        body.setOpcaoJuros(deposit.getOpcaoJuros().getDescricao());
        // TextUtils.isEmpty is true for both null and "", so email and phone number are set only
        // when the caller actually passes one.
        if(!TextUtils.isEmpty(email)) {
            body.setEmail(email);
        }
        if(!TextUtils.isEmpty(phoneNumber)) {
            body.setTelemovel(phoneNumber);
        }
        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, requestId);
    }

    /**
     * Sends only the amount, product, subproduct and diasVencimento. contractDeposit reads these
     * same DepositDO fields, so both bodies match when given the same deposit object.
     */
    public static void confirmDeposit(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, DepositDO deposit, String requestId) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_CONFIRM_DEPOSIT).buildUpon();

        DadosConfirmacaoInput body = new DadosConfirmacaoInput();
        body.setValor(new BigDecimal(deposit.getMontante()));
        body.setProduto(deposit.getDepositTypeDetail().getProduto());
        body.setSubProduto(deposit.getDepositTypeDetail().getSubProduto());
        body.setDiasVencimento(deposit.getCatalogoDepositoOutput().getDiasVencimento());

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, requestId);
    }

    /**
     * Forwards a caller-built DadosDepositoInput unchanged; unlike the other methods, no fields
     * are filled in here.
     */
    public static void openDeposit(DadosDepositoInput dadosDepositoInput, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, String tag){
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_OPEN_DEPOSIT).buildUpon();
        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), dadosDepositoInput, listenerJSON, listenerError, tag);
    }

    /**
     * Combines idSequencia and the account number from the deposit's InfoDepositoMobilizacaoOutput
     * with every figure read from the DepositoSimulacaoOutput, plus chaveSMS and signatureId. The
     * simulation output must have all its amount objects set, since each is dereferenced directly.
     */
    public static void mobilizeDeposit(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, DepositDO deposit, String chaveSMS, String signatureId,
                                       String email, String phoneNumber, DepositoSimulacaoOutput depositoSimulacaoOutput, final String requestId) {

        DepositoMobilizacaoInput body = new DepositoMobilizacaoInput();
        body.setValor(deposit.getAmount());
        body.setIdSequencia(deposit.getInfoDepositoMobilizacaoOutput().getIdSequencia());
        body.setContaDeposito(deposit.getInfoDepositoMobilizacaoOutput().getNumeroConta());
        body.setSignatureId(signatureId);
        body.setChaveSms(chaveSMS);
        body.setLiquido(depositoSimulacaoOutput.getTaxaLiquida().getAmount());
        // taxaAplicada is sent as its toString text, while the other figures are read through
        // getAmount.
        body.setTaxa(depositoSimulacaoOutput.getTaxaAplicada().toString());
        body.setSaldoActual(depositoSimulacaoOutput.getBalanco().getAmount());
        body.setSadoAposMobilizacao(depositoSimulacaoOutput.getSaldoMobilizacao().getAmount());
        body.setContaOrdem(depositoSimulacaoOutput.getContaJuros());
        // String.valueOf turns diasLiquidados into text, e.g. 30 becomes "30".
        body.setDiasLiquidados(String.valueOf(depositoSimulacaoOutput.getDiasLiquidados()));
        body.setJuros(depositoSimulacaoOutput.getTaxaBruta().getAmount());
        body.setIrs(depositoSimulacaoOutput.getTaxaJuros().getAmount());
        if(!TextUtils.isEmpty(email)) {
            body.setEmail(email);
        }
        if(!TextUtils.isEmpty(phoneNumber)) {
            body.setTelemovel(phoneNumber);
        }

        final Uri.Builder uriBuilder = Uri.parse(MyApp.URL_MOBILIZE_DEPOSIT).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), body, listenerJSON, listenerError, requestId);
    }

    /**
     * Fills contaDeposito, idSequencia and valor from the same deposit fields that mobilizeDeposit
     * uses, so a simulation and a mobilization of that deposit carry matching identifiers and
     * amount.
     */
    public static void simulateDeposit(DepositDO deposit, final BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final String depositPrefix){
        final DepositoSimulacaoInput depositoSimulacaoInput = new DepositoSimulacaoInput();
        depositoSimulacaoInput.setContaDeposito(deposit.getInfoDepositoMobilizacaoOutput().getNumeroConta());
        depositoSimulacaoInput.setIdSequencia(deposit.getInfoDepositoMobilizacaoOutput().getIdSequencia());
        depositoSimulacaoInput.setValor(deposit.getAmount());

        final Uri.Builder uriBuilder = Uri.parse(MyApp.URL_SIMULATE_DEPOSIT).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), depositoSimulacaoInput, listenerJSON, listenerError, depositPrefix);
    }

    /**
     * Only the amount and prefsCodigoCliente (placed in ContaOrdem) are sent; no account number
     * from the deposit goes into this body.
     */
    public static void requestMobilizationSms(DepositDO deposit, String prefsCodigoCliente, BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, String requestId) {
        SMSMobilizacaoDepositoInput input = new SMSMobilizacaoDepositoInput();
        input.setValor(deposit.getAmount());
        input.setContaOrdem(prefsCodigoCliente);
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_MOBILIZATION_SMS).buildUpon();
        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), input, listenerJSON, listenerError, requestId);
    }

    /**
     * validateHash and submitHash differ only in their endpoint: both forward the caller's
     * HashInput as the body and hashSecurity as the final argument.
     */
    public static void validateHash(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, HashInput hashInput, String hashSecurity) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_VALIDATE_HASH).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), hashInput, listenerJSON, listenerError, hashSecurity);
    }

    public static void submitHash(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, HashInput hashInput, String hashSecurity) {
        Uri.Builder uriBuilder = Uri.parse(MyApp.URL_SUBMIT_HASH).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), hashInput, listenerJSON, listenerError, hashSecurity);
    }

    /**
     * Passes null as the body, so the request carries no input object; only the URL and
     * depositPrefix set it apart.
     */
    public static void fetchDepositTypes(BBVARequestListenerJSON listenerJSON, BBVARequestListenerError listenerError, final String depositPrefix) {
        final Uri.Builder uriBuilder = Uri.parse(MyApp.URL_DEPOSIT_TYPES).buildUpon();

        ServiceRequests.sendJsonRequest(uriBuilder.build().toString(), null, listenerJSON, listenerError, depositPrefix);
    }
}
