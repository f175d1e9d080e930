package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Bean de saida do servico.
 */
public class DepositoMobilizacaoInput extends JSONRequestBody implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * chaveSms.
     */
    private String chaveSms;
    /**
     * Número da conta depósito.
     */
    private String contaDeposito;

    /**
     * Conta ordem.
     */
    private String contaOrdem;

    /**
     * Dias liquidados.
     */
    private String diasLiquidados;

    /**
     * E-mail.
     */
    private String email;

    /**
     * Identificador da sequencia.
     */
    private String idSequencia;

    /**
     * Montante de imposto.
     */
    private BigDecimal irs;

    /**
     * Juros.
     */
    private BigDecimal juros;

    /**
     * Montante liquido.
     */
    private BigDecimal liquido;

    /**
     * Saldo apos Mobilização.
     */
    private BigDecimal sadoAposMobilizacao;

    /**
     * Saldo atual.
     */
    private BigDecimal saldoActual;

    /** SignatureId */
    private String signatureId;

    /**
     * Taxa aplicada.
     */
    private String taxa;

    /**
     * Telemovel.
     */
    private String telemovel;

    /**
     * Valor do depósito.
     */
    private BigDecimal valor;

    /**
     * Retornar o número da conta depósito.
     * 
     * @return o numero da conta depósito.
     */
    public String getContaDeposito() {
        // Account numbers are plain strings, so leading zeros are kept exactly as given.
        return contaDeposito;
    }

    /**
     * Retornar conta ordem.
     * 
     * @return conta ordem.
     */
    public String getContaOrdem() {
        return contaOrdem;
    }

    /**
     * Retornar dias liquidados.
     * 
     * @return os dias liquidados.
     */
    public String getDiasLiquidados() {
        // Days settled is a String here, while DepositoSimulacaoOutput keeps it as an Integer, so
        // convert when copying between them.
        return diasLiquidados;
    }

    /**
     * Retornar o e-mail.
     * 
     * @return email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Retornar o identificador da sequência.
     * 
     * @return o identificador da sequência.
     */
    public String getIdSequencia() {
        // The sequence id is a String here but an Integer in ContratacaoDepositoOutput.
        return idSequencia;
    }

    /**
     * Retornar o montante de imposto.
     * 
     * @return montante de imposto.
     */
    public BigDecimal getIrs() {
        // Tax, interest, net amount and both balances are BigDecimal and are null until set.
        // Nothing here derives one from another.
        return irs;
    }

    /**
     * Retornar o juros.
     * 
     * @return juros.
     */
    public BigDecimal getJuros() {
        return juros;
    }

    /**
     * Retornar o montante líquido.
     * 
     * @return montante líquido.
     */
    public BigDecimal getLiquido() {
        return liquido;
    }

    /**
     * Retornar o saldo após mobilização.
     * 
     * @return saldo após mobilização.
     */
    public BigDecimal getSadoAposMobilizacao() {
        // The accessors follow the field name sadoAposMobilizacao, so callers must use that
        // spelling.
        return sadoAposMobilizacao;
    }

    /**
     * Retornar o saldo actual.
     * 
     * @return saldo actual.
     */
    public BigDecimal getSaldoActual() {
        return saldoActual;
    }

    /**
     * Retornar a taxa aplicada.
     * 
     * @return taxa aplicada.
     */
    public String getTaxa() {
        // The applied rate is a String here, unlike taxaAplicada in DepositoSimulacaoOutput, which
        // is a BigDecimal.
        return taxa;
    }

    /**
     * Retornar o telemóvel.
     * 
     * @return telemóvel.
     */
    public String getTelemovel() {
        return telemovel;
    }

    /**
     * Retornar o o valor do depósito.
     * 
     * @return o valor do depósito.
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * Definir a chave sms.
     * 
     * @parameter chaveSms
     *            a chave sms.
     */
    public void setChaveSms(String chaveSms) {
        // chaveSms and signatureId have setters but no getters in this class.
        this.chaveSms = chaveSms;
    }

    /**
     * Definir o número de conta depósito.
     * 
     * @parameter contaDeposito
     *            o número conta dépósito.
     */
    public void setContaDeposito(String contaDeposito) {
        this.contaDeposito = contaDeposito;
    }

    /**
     * Definir a conta ordem.
     * 
     * @parameter contaOrdem
     *            a conta ordem.
     */
    public void setContaOrdem(String contaOrdem) {
        this.contaOrdem = contaOrdem;
    }

    /**
     * Definir os dias liquidados.
     * 
     * @parameter diasLiquidados
     *            os dias liquidados.
     */
    public void setDiasLiquidados(String diasLiquidados) {
        this.diasLiquidados = diasLiquidados;
    }

    /**
     * Definir o e-mail.
     * 
     * @parameter email
     *            o e-mail.
     */
    public void setEmail(String email) {
        // The e-mail and mobile number are stored as given, with no format check.
        this.email = email;
    }

    /**
     * Definir o identificador da sequência.
     * 
     * @parameter idSequencia
     *            o identificador da sequência.
     */
    public void setIdSequencia(String idSequencia) {
        this.idSequencia = idSequencia;
    }

    /**
     * Definir o montante de imposto.
     * 
     * @parameter irs
     *            o montante de imposto.
     */
    public void setIrs(BigDecimal irs) {
        this.irs = irs;
    }

    /**
     * Definir o juros.
     * 
     * @parameter juros
     *            o juros.
     */
    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    /**
     * Definir o montante líquido.
     * 
     * @parameter liquido
     *            o montante líquido.
     */
    public void setLiquido(BigDecimal liquido) {
        this.liquido = liquido;
    }

    /**
     * Definir o saldo após mobilização.
     * 
     * @parameter sadoAposMobilizacao
     *            o saldo após mobilização.
     */
    public void setSadoAposMobilizacao(BigDecimal sadoAposMobilizacao) {
        this.sadoAposMobilizacao = sadoAposMobilizacao;
    }

    /**
     * Definir o saldo actual.
     * 
     * @parameter saldoActual
     *            o saldo actual.
     */
    public void setSaldoActual(BigDecimal saldoActual) {
        this.saldoActual = saldoActual;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    /**
     * Definir a taxa aplicada.
     * 
     * @parameter taxa
     *            a taxa aplicada.
     */
    public void setTaxa(String taxa) {
        this.taxa = taxa;
    }

    /**
     * Definir o telemóvel.
     * 
     * @parameter o Telemóvel.
     */
    public void setTelemovel(String telemovel) {
        this.telemovel = telemovel;
    }

    /**
     * Definir o valor.
     * 
     * @parameter o valor.
     */
    public void setValor(BigDecimal valor) {
        // The amount is a BigDecimal and is stored as given, including null, zero or negative
        // values.
        this.valor = valor;
    }

}
