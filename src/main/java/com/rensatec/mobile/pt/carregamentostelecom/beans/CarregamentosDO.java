package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.carregamentoscartoes.beans.ValorPredefinidoOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransferPeriodicity;

import java.io.Serializable;
import java.util.Date;

/** Objecto que contém a informação relativa ao carregamento. Este objeto será usado entre ecrãs para troca da respetiva informação para a
 * obtenção de confirmação */
public class CarregamentosDO implements Serializable {

	/**
	 * Every non-transient field type must also be Serializable for an instance to be written.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * predefenido has no setter and is fixed by the constructor. The third constructor always sets
	 * it to false.
	 */
	private boolean predefenido;

	/** Montante do carregamento */
	private String montante;

	/** Cartão de origem */
	private InfoCartaoReduzida cartao;

	/** Conta ordenante */
	private InfoContaReduzidaOutput contaOrdenante;

	/** Indica se o cartão é próprio */
	private boolean cartaoProprio;

	/** Data do carregamento. */
	private Date dataCarregamento;

	/** Data de fim, caso periodicidade seja até uma certa data. */
	private Date dataFimPeriodicidade;

	/** Descritivo do cartão dessintonizado */
	private String descritivoBenef;

	/** Opção para indicar se a periodiocidade é até uma data ou até cancelar */
	private TransferPeriodicity finishPeriodicity;

	/** Valida se a recarga é agendada ou não */
	private ScheduleType scheduleType;

	/** Nome do beneficiário */
	private String nomeBenef;

	/** Número de recargas a criar. */
	private int numeroRecargas;

	/** Tipo */
	private String tipo;

	/** Entidade de carregamento e informação associada */
	private CarregamentoOutput carregamento;

	/** Referência do carregamento */
	private String referencia;

	/** Montante predefinido do carregamento */
	private ValorPredefinidoOutput valor;

	/** Montante Sub Tipo ID */
	private String montanteSubTipoId;

	/** Numero Contribuinte */
	private String nif;

	/** Assinatura */
	private String signature;

	/** Identificador de Recarga */
	private String idRecarga;

	/** HASH para Recibo App */
	private String strHash;

	/** Constructor
	 * 
	 * @param contaOrdenante
	 * @param predefenido
	 * @param dataCarregamento
	 * @param carregamento
	 * @param referencia
	 * @param valor
	 * @param montante
	 * @param montanteSubTipoId
	 * @param nif
	 * @param tipo
	 * @param scheduleType
	 */
	public CarregamentosDO(InfoContaReduzidaOutput contaOrdenante, boolean predefenido, Date dataCarregamento,
			CarregamentoOutput carregamento, String referencia, ValorPredefinidoOutput valor, String montante, String montanteSubTipoId,
			String nif, String tipo, ScheduleType scheduleType) {
		// This constructor always marks the card as the customer's own. It leaves cartao,
		// descritivoBenef, nomeBenef, finishPeriodicity, dataFimPeriodicidade, signature,
		// idRecarga and strHash null, and numeroRecargas at 0.
		cartaoProprio = true;
		this.contaOrdenante = contaOrdenante;
		this.predefenido = predefenido;
		this.dataCarregamento = dataCarregamento;
		this.carregamento = carregamento;
		this.referencia = referencia;
		this.valor = valor;
		this.montante = montante;
		this.montanteSubTipoId = montanteSubTipoId;
		this.nif = nif;
		this.tipo = tipo;
		this.scheduleType = scheduleType;

	}

	/** Constructor
	 * 
	 * @param contaOrdenante
	 * @param predefenido
	 * @param dataCarregamento
	 * @param carregamento
	 * @param referencia
	 * @param valor
	 * @param montante
	 * @param montanteSubTipoId
	 * @param nif
	 * @param signature
	 * @param cartao
	 * @param descritivoBenef
	 * @param cartaoProprio
	 * @param nomeBenef
	 * @param tipo
	 * @param scheduleType
	 * @param finishPeriodicity
	 * @param dataFimPeriodicidade
	 * @param numeroRecargas
	 * @param idRecarga
	 * @param strHash */
	public CarregamentosDO(InfoContaReduzidaOutput contaOrdenante, boolean predefenido, Date dataCarregamento,
			CarregamentoOutput carregamento, String referencia, ValorPredefinidoOutput valor, String montante, String montanteSubTipoId,
			String nif, String signature, InfoCartaoReduzida cartao, String descritivoBenef, boolean cartaoProprio, String nomeBenef,
			String tipo, ScheduleType scheduleType, TransferPeriodicity finishPeriodicity, Date dataFimPeriodicidade, int numeroRecargas,
			String idRecarga, String strHash) {
		// Sets every field from its arguments. This is the only constructor that sets signature,
		// idRecarga and strHash at construction.
		this.contaOrdenante = contaOrdenante;
		this.predefenido = predefenido;
		this.dataCarregamento = dataCarregamento;
		this.carregamento = carregamento;
		this.referencia = referencia;
		this.valor = valor;
		this.montante = montante;
		this.montanteSubTipoId = montanteSubTipoId;
		this.nif = nif;
		this.signature = signature;
		this.cartao = cartao;
		this.descritivoBenef = descritivoBenef;
		this.cartaoProprio = cartaoProprio;
		this.nomeBenef = nomeBenef;
		this.tipo = tipo;
		this.scheduleType = scheduleType;
		this.finishPeriodicity = finishPeriodicity;
		this.dataFimPeriodicidade = dataFimPeriodicidade;
		this.numeroRecargas = numeroRecargas;
		this.idRecarga = idRecarga;
		this.strHash = strHash;

	}

	/** Constructor
	 * 
	 * @param contaOrdenante
	 * @param dataCarregamento
	 * @param montante
	 * @param cartao
	 * @param descritivoBenef
	 * @param cartaoProprio
	 * @param nomeBenef
	 * @param tipo
	 * @param scheduleType
	 * @param finishPeriodicity
	 * @param dataFimPeriodicidade
	 * @param numeroRecargas */
	public CarregamentosDO(InfoContaReduzidaOutput contaOrdenante, Date dataCarregamento, String montante, InfoCartaoReduzida cartao,
			String descritivoBenef, boolean cartaoProprio, String nomeBenef, String tipo, ScheduleType scheduleType,
			TransferPeriodicity finishPeriodicity, Date dataFimPeriodicidade, int numeroRecargas) {

		// Leaves carregamento, referencia, valor, montanteSubTipoId, nif, signature, idRecarga and
		// strHash null. The last three can be set afterwards through their setters.
		this.predefenido = false;
		this.contaOrdenante = contaOrdenante;
		this.dataCarregamento = dataCarregamento;
		this.montante = montante;
		this.cartao = cartao;
		this.descritivoBenef = descritivoBenef;
		this.cartaoProprio = cartaoProprio;
		this.nomeBenef = nomeBenef;
		this.tipo = tipo;
		this.scheduleType = scheduleType;
		this.finishPeriodicity = finishPeriodicity;
		this.dataFimPeriodicidade = dataFimPeriodicidade;
		this.numeroRecargas = numeroRecargas;
	}

	/** Obter a entidade de carregamento e informação associada
	 * 
	 * @return entidade de carregamento */
	public CarregamentoOutput getCarregamento() {
		return carregamento;
	}

	/** Obter o cartão de origem
	 * 
	 * @return cartão de origem */
	public InfoCartaoReduzida getCartao() {
		return cartao;
	}

	/** Obter a conta ordenante
	 * 
	 * @return conta ordenante */
	public InfoContaReduzidaOutput getContaOrdenante() {
		return contaOrdenante;
	}

	/** Obter a data de carregamento
	 * 
	 * @return the dataCarregamento */
	public Date getDataCarregamento() {
		// Returns the stored Date itself. Date is mutable, so a caller changing it changes this
		// object; the same holds for dataFimPeriodicidade.
		return dataCarregamento;
	}

	/** Obter a data de Fim Periodicidade
	 * 
	 * @return data de Fim Periodicidade */
	public Date getDataFimPeriodicidade() {
		return dataFimPeriodicidade;
	}

	/** Obter o descritivo do beneficiário
	 * 
	 * @return descritivo do beneficiário */
	public String getDescritivoBenef() {
		return descritivoBenef;
	}

	/** Obter o flag da Periodicidade, até uma certa data ou indefenidamente
	 * 
	 * @return flag da Periodicidade, até uma certa data ou indefenidamente */
	public TransferPeriodicity getFinishPeriodicity() {
		return finishPeriodicity;
	}

	/** Obter o ID de recarga
	 * 
	 * @return the idRecarga */
	public String getIdRecarga() {
		return idRecarga;
	}

	/** Obter o montante
	 * 
	 * @return montante */
	public String getMontante() {
		// montante is kept as text, unlike the BigDecimal amounts held in valor.
		return montante;
	}

	/** Obter o montante Sub tipo ID
	 * 
	 * @return montante SubTipoId */
	public String getMontanteSubTipoId() {
		return montanteSubTipoId;
	}

	/** Obter o número contribuinte
	 * 
	 * @return número contribuinte */
	public String getNif() {
		return nif;
	}

	/** Obter o nome do beneficiário
	 * 
	 * @return nome do beneficiário */
	public String getNomeBenef() {
		return nomeBenef;
	}

	/** Obter o número de recargas
	 * 
	 * @return the numeroRecargas */
	public int getNumeroRecargas() {
		// This is a primitive int, so it is 0 after the first constructor. Nothing here rejects a
		// negative count.
		return numeroRecargas;
	}

	/** Obter o referencia
	 * 
	 * @return referencia */
	public String getReferencia() {
		return referencia;
	}

	/** Obter o flag da Schedule Type
	 * 
	 * @return flag da Schedule Type */
	public ScheduleType getScheduleType() {
		return scheduleType;
	}

	/** Obter o valor do campo altCode da Schedule Type
	 * 
	 * @return valor do campo altCode da Schedule Type */
	public String getScheduleTypePeriodicity() {
		// Requires scheduleType to be non-null; otherwise this call throws NullPointerException.
		return scheduleType.getAltCode();
	}

	/** Obter o signature
	 * 
	 * @return the signature */
	public String getSignature() {
		return signature;
	}

	/** Obter o strHash
	 * 
	 * @return os strHash */
	public String getStrHash() {
		return strHash;
	}

	/** Obter o tipo
	 * 
	 * @return tipo */
	public String getTipo() {
		return tipo;
	}

	/** Obter o valor
	 * 
	 * @return valor predefenido */
	public ValorPredefinidoOutput getValor() {
		return valor;
	}

	/** Obter flag da schedule Type
	 * 
	 * @return flag da schedule Type */
	public boolean isAgendada() {
		// Compared by identity, which is exact for enum constants. A null scheduleType gives false
		// rather than an exception.
		return (this.scheduleType == ScheduleType.SCHEDULE_TYPE_SCHEDULED);
	}

	/** Obter flag do cartão proprio
	 * 
	 * @return flag do cartão proprio */
	public boolean isCartaoProprio() {

		return cartaoProprio;
	}

	/** Obter flag carregamento predefinido
	 * 
	 * @return flag carregamento predefinido */
	public boolean isPredefenido() {
		return predefenido;
	}

	/** Modificar o ID de recarga
	 * 
	 * @param idRecarga the id recarga */
	public void setIdRecarga(String idRecarga) {
		// idRecarga, signature and strHash are the only fields with setters. All other fields are
		// fixed once the object is built.
		this.idRecarga = idRecarga;
	}

	/** Modificar o signature
	 * 
	 * @param signature the signature */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/** Modificar o strHash
	 * 
	 * @param strHash the strHash */
	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

}
