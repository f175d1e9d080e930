/*
 * Holds everything the app knows about one transfer in progress: the amount, accounts, scheduling,
 * fees, signing data and the name-check outcome. Almost every field is fixed by the single
 * constructor; only signature and transferId start null and are set later through setters.
 * Scheduling answers are derived from scheduleType, and setupWsTransferPeriodicity reshapes the
 * end-of-periodicity fields in place according to finishPeriodicity, so what getNumPeriodicidades
 * and getDataFimPeriodicidade return depends on whether it has been called. Serializing an
 * instance needs every field's runtime type to be serializable.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import app.transfer.confirmation.VopDialogHelper;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.TransferType;
import com.rensatec.mobile.pt.util.TransferPeriodicity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Transferencias Data Object
 *
 */
public class TransferenciasDO implements Serializable {

    // ====================================================================================================[ Constantes de Classe ]

    private static final long serialVersionUID = 1L;

    // =====================================================================================================[ Atributos de Classe ]

    private BigDecimal montante;
    /**
     * Whether the transfer is between the client's own accounts is taken as given; nothing here
     * derives it from the accounts.
     */
    private boolean minhasTransferencias;
    private TransferType tipoTransferencia;
    private CodigoDescricao motivo;
    private String urgente;
    /**
     * imediata, normal, instantanea and isImediataButNotToday are independent booleans set by the
     * constructor; nothing in this class keeps them mutually exclusive or consistent with
     * scheduleType.
     */
    private boolean imediata;
    private boolean normal;
    private String hourTimeSelected;
    private boolean instantanea;
    private boolean isImediataButNotToday;
    private String destino;
    private String swift;
    /**
     * Stored and returned as the same Date reference, so a caller that mutates that Date changes
     * it here as well.
     */
    private Date dataTransferencia;
    private InfoContaReduzidaOutput contaBeneficiaria;
    private InfoContaReduzidaOutput contaOrdenante;
    private String descritivoOrdenante;
    private String descritivoBeneficiario;
    private String nomeBeneficiario;
    private String banco;
    /**
     * isAgendada and getScheduleTypePeriodicity both read this field, and the second one needs it
     * to be non-null.
     */
    private ScheduleType scheduleType;
    /**
     * Decides which end-of-cycle field setupWsTransferPeriodicity clears; it has to be non-null
     * before that method runs.
     */
    private TransferPeriodicity finishPeriodicity;
    private Date dataFimPeriodicidade;
    /**
     * Boxed, so it can become null; the constructor takes an int, so it only becomes null through
     * setupWsTransferPeriodicity.
     */
    private Integer numPeriodicidades;
    private BigDecimal valorComissao;
    private BigDecimal impostoComissao;
    private String taxaImpostoComissao;
    private BigDecimal valorPortes;
    private BigDecimal impostoPortes;
    private String taxaImpostoPortes;
    private String tipoComissao;
    private String tipoTransferenciaDesc;
    /**
     * signature and transferId are not constructor parameters; they remain null until setSignature
     * and setTransferId are called.
     */
    private String signature;
    private String transferId;
    private String strHash;
    private String bdpProxyType;
    /**
     * The constructor always assigns this from its argument, so the initializer lasts only until
     * then, and a null argument replaces it.
     */
    private String maskedIBAN = "";
    /**
     * Written by setVopStatus rather than by a setter named after the field; getVopSourceType
     * reads it.
     */
    private VopDialogHelper.VopOutcome vopSourceType;


    // ===========================================================================================================[ Construtores ]

    /**
     * TransferenciasDO Constructor
     */
    public TransferenciasDO(BigDecimal montante, boolean minhasTransferencias, TransferType tipoTransferencia, CodigoDescricao motivo,
                            String urgente, boolean imediata, boolean normal, String hourTimeSelected, boolean instantanea,
                            boolean isImediataButNotToday, String destino, String swift, Date dataTransferencia,
                            InfoContaReduzidaOutput contaBeneficiaria, InfoContaReduzidaOutput contaOrdenante, String descritivoOrdenante,
                            String descritivoBeneficiario, String nomeBeneficiario, String banco, ScheduleType scheduleType,
                            TransferPeriodicity finishPeriodicity, Date dataFimPeriodicidade, int numPeriodicidades, BigDecimal valorComissao,
                            BigDecimal impostoComissao, String taxaImpostoComissao, BigDecimal valorPortes, BigDecimal impostoPortes,
                            String taxaImpostoPortes, String tipoComissao, String tipoTransferenciaDesc, String strHash,
                            String bdpProxyType, String maskedIBAN,
                            VopDialogHelper.VopOutcome vopSourceType) {

        // Assigns each constructor argument to its field without checks, so null objects and
        // inconsistent flag combinations are stored as given.
        this.montante = montante;
        this.minhasTransferencias = minhasTransferencias;
        this.tipoTransferencia = tipoTransferencia;
        this.motivo = motivo;
        this.urgente = urgente;
        this.imediata = imediata;
        this.normal = normal;
        this.hourTimeSelected = hourTimeSelected;
        this.instantanea = instantanea;
        this.isImediataButNotToday = isImediataButNotToday;
        this.destino = destino;
        this.swift = swift;
        this.dataTransferencia = dataTransferencia;
        this.contaBeneficiaria = contaBeneficiaria;
        this.contaOrdenante = contaOrdenante;
        this.descritivoOrdenante = descritivoOrdenante;
        this.descritivoBeneficiario = descritivoBeneficiario;
        this.nomeBeneficiario = nomeBeneficiario;
        this.banco = banco;
        this.scheduleType = scheduleType;
        this.finishPeriodicity = finishPeriodicity;
        this.dataFimPeriodicidade = dataFimPeriodicidade;
        // The int is autoboxed, so right after construction this field is never null, even for a
        // count of 0.
        this.numPeriodicidades = numPeriodicidades;
        this.valorComissao = valorComissao;
        this.impostoComissao = impostoComissao;
        this.taxaImpostoComissao = taxaImpostoComissao;
        this.valorPortes = valorPortes;
        this.impostoPortes = impostoPortes;
        this.taxaImpostoPortes = taxaImpostoPortes;
        this.tipoComissao = tipoComissao;
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
        this.strHash = strHash;
        this.bdpProxyType = bdpProxyType;
        this.maskedIBAN = maskedIBAN;
        this.vopSourceType = vopSourceType;
    }

    // =====================================================================================================[ Getters / Setters ]

    public String getBanco() {
        return banco;
    }

    public String getBdpProxyType() {
        return bdpProxyType;
    }

    public InfoContaReduzidaOutput getContaBeneficiaria() {
        return contaBeneficiaria;
    }

    public InfoContaReduzidaOutput getContaOrdenante() {
        return contaOrdenante;
    }

    public Date getDataFimPeriodicidade() {
        return dataFimPeriodicidade;
    }

    /**
     * Returns the internal Date reference, not a copy.
     */
    public Date getDataTransferencia() {
        return dataTransferencia;
    }

    public String getDescritivoBeneficiario() {
        return descritivoBeneficiario;
    }

    public String getDescritivoOrdenante() {
        return descritivoOrdenante;
    }

    public String getDestino() {
        return destino;
    }

    public TransferPeriodicity getFinishPeriodicity() {
        return finishPeriodicity;
    }

    public String getHourTimeSelected() {
        return hourTimeSelected;
    }

    public BigDecimal getImpostoComissao() {
        return impostoComissao;
    }

    public BigDecimal getImpostoPortes() {
        return impostoPortes;
    }

    public String getMaskedIBAN() {
        return maskedIBAN;
    }

    public BigDecimal getMontante() {
        return montante;
    }

    public CodigoDescricao getMotivo() {
        return motivo;
    }

    public String getNomeBeneficiario() {
        return nomeBeneficiario;
    }

    public int getNumPeriodicidades() {
        // Maps a missing count to -1, so a caller can tell "no count" apart from 0. For example, a
        // repeat count of 12 with finishPeriodicity of TRANSFER_PERMANENT_PERIODICITY_DATE returns
        // 12 before setupWsTransferPeriodicity and -1 after it.
        if (numPeriodicidades == null) {
            return -1;
        } else {
            return numPeriodicidades;
        }
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public String getScheduleTypePeriodicity() {
        // Requires scheduleType to be non-null; on null, the getCode call throws a
        // NullPointerException.
        String rtn = scheduleType.getCode();
        return rtn;
    }

    public String getSignature() {
        return signature;
    }

    public String getStrHash() {
        return strHash;
    }

    public String getSwift() {
        return swift;
    }

    public String getTaxaImpostoComissao() {
        return taxaImpostoComissao;
    }

    public String getTaxaImpostoPortes() {
        return taxaImpostoPortes;
    }

    public String getTipoComissao() {
        return tipoComissao;
    }

    public TransferType getTipoTransferencia() {
        return tipoTransferencia;
    }

    public String getTipoTransferenciaDesc() {
        return tipoTransferenciaDesc;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getUrgente() {
        return urgente;
    }

    public BigDecimal getValorComissao() {
        return valorComissao;
    }

    public BigDecimal getValorPortes() {
        return valorPortes;
    }

    public VopDialogHelper.VopOutcome getVopSourceType() {
        return vopSourceType;
    }

    public boolean isAgendada() {
        // Compares enum identity, so a null scheduleType gives false instead of throwing.
        return (scheduleType == ScheduleType.SCHEDULE_TYPE_SCHEDULED);
    }

    public boolean isImediata() {
        return imediata;
    }

    public boolean isImediataButNotToday() {
        return isImediataButNotToday;
    }

    public boolean isInstantanea() {
        return instantanea;
    }

    public boolean isMinhasTransferencias() {
        return minhasTransferencias;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setBdpProxyType(String bdpProxyType) {
        this.bdpProxyType = bdpProxyType;
    }

    public void setImpostoComissao(BigDecimal impostoComissao) {
        this.impostoComissao = impostoComissao;
    }

    public void setImpostoPortes(BigDecimal impostoPortes) {
        this.impostoPortes = impostoPortes;
    }

    public void setMaskedIBAN(String maskedIBAN) {
        this.maskedIBAN = maskedIBAN;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

    public void setTaxaImpostoComissao(String taxaImpostoComissao) {
        this.taxaImpostoComissao = taxaImpostoComissao;
    }

    public void setTaxaImpostoPortes(String taxaImpostoPortes) {
        this.taxaImpostoPortes = taxaImpostoPortes;
    }

    public void setTipoComissao(String tipoComissao) {
        this.tipoComissao = tipoComissao;
    }

    public void setTipoTransferenciaDesc(String tipoTransferenciaDesc) {
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setUrgente(String urgente) {
        this.urgente = urgente;
    }

    public void setValorComissao(BigDecimal valorComissao) {
        this.valorComissao = valorComissao;
    }

    public void setValorPortes(BigDecimal valorPortes) {
        this.valorPortes = valorPortes;
    }

    /**
     * Despite its name, this setter overwrites vopSourceType, the value that getVopSourceType
     * returns.
     */
    public void setVopStatus(VopDialogHelper.VopOutcome vopStatus) {
        this.vopSourceType = vopStatus;
    }

    /**
     * <pre>
     * Fixa os campos de repetições e data de fim do ciclo de repetições.
     *
     * Os WS recebem o numero de repetições ou a data de fim de execuções
     * Dependendo do tipo apenas um do o dois campos será necessário
     * </pre>
     */
    public void setupWsTransferPeriodicity() {

        // Switching on a null enum throws a NullPointerException, so finishPeriodicity must be set
        // first. The change is one-way: a field cleared here cannot be restored from this object.
        switch (getFinishPeriodicity()) {
            // End by date: the count is dropped, so getNumPeriodicidades returns -1 from now on.
            case TRANSFER_PERMANENT_PERIODICITY_DATE -> numPeriodicidades = null;
            // End by count: the end date becomes null, and getDataFimPeriodicidade returns null.
            case TRANSFER_PERMANENT_PERIODICITY_NUMBER -> dataFimPeriodicidade = null;
            // Any other periodicity leaves both fields as they were.
            default -> {
            }
        }

    }

}
