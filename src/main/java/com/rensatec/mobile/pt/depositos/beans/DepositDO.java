/*
 * Carries the state of one deposit operation between steps and is filled through one of two
 * constructors that cover different uses. The first takes a mobilization entry, a BigDecimal
 * amount and a hash. The second takes the ordering account, the term product, the catalogue detail
 * and catalogue, the amount as text, the maturity and interest options, and the hash. Fields the
 * chosen constructor does not set stay null, or false for the boolean, and the getters return the
 * stored references unchanged.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.carregamentoscartoes.beans.ValorPredefinidoOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Bean para conter dados de deposito.
 */
public class DepositDO implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the first constructor; the second keeps the amount as text in montante instead,
     * so getAmount returns null for objects built that way.
     */
    private BigDecimal mAmount;

    private InfoContaReduzidaOutput mContaOrdenante;
    private DepositoPrazoOutput mDepositoPrazoOutput;
    private CatalogoDetalheOutput mDepositTypeDetail;
    private CatalogoDepositoOutput mCatalogoDepositoOutput;
    private String montante;
    private CodigoDescricao mOpcaoVencimento;
    private CodigoDescricao mOpcaoJuros;
    private String tipo;
    private ValorPredefinidoOutput valor;
    /**
     * Hash string; it is the only field that both constructors set.
     */
    private String strHash;
    private InfoDepositoMobilizacaoOutput mInfoDepositoMobilizacaoOutput;
    private boolean predefenido = false;
    private Date dataCarregamento = null;
    private DadosConfirmacaoInput dadosConfirmacaoInput;
    private ContratacaoDepositoInput contratacaoDepositoInput;
    private DepositoPrazoOutput mSelected;

    /**
     * Builds the object from a mobilization entry, leaving all catalogue, account and option
     * fields null.
     */
    public DepositDO(InfoDepositoMobilizacaoOutput mInfoDepositoMobilizacaoOutput, BigDecimal amount, String strHash) {
        this.mInfoDepositoMobilizacaoOutput = mInfoDepositoMobilizacaoOutput;
        mAmount = amount;
        this.strHash = strHash;
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    public CatalogoDepositoOutput getCatalogoDepositoOutput() {
        return mCatalogoDepositoOutput;
    }

    public InfoContaReduzidaOutput getContaOrdenante() {
        return mContaOrdenante;
    }

    public CatalogoDetalheOutput getDepositTypeDetail() {
        return mDepositTypeDetail;
    }

    public DepositoPrazoOutput getDepositoPrazoOutput() {
        return mDepositoPrazoOutput;
    }

    /**
     * @return the mInfoDepositoMobilizacaoOutput
     */
    public InfoDepositoMobilizacaoOutput getInfoDepositoMobilizacaoOutput() {
        return mInfoDepositoMobilizacaoOutput;
    }

    /**
     * @return the montante
     */
    public String getMontante() {
        return montante;
    }

    public CodigoDescricao getOpcaoJuros() {
        return mOpcaoJuros;
    }

    public CodigoDescricao getOpcaoVencimento() {
        return mOpcaoVencimento;
    }

    /**
     * @return the strHash
     */
    public String getStrHash() {
        return strHash;
    }

    public String getTipo() {
        return tipo;
    }

    public ValorPredefinidoOutput getValor() {
        return valor;
    }

    /** Construtor. */
    public DepositDO(InfoContaReduzidaOutput contaOrdenante, DepositoPrazoOutput depositoPrazoOutput,
            CatalogoDetalheOutput depositTypeDetail, CatalogoDepositoOutput catalogoDepositoOutput, String montante,
            CodigoDescricao opcaoVencimento, CodigoDescricao opcaoJuros, String strHash) {
        // Assigns each argument to its matching field; the assignments are independent, so their
        // order has no effect, and mAmount and mInfoDepositoMobilizacaoOutput stay null.
        this.mDepositTypeDetail = depositTypeDetail;
        this.mDepositoPrazoOutput = depositoPrazoOutput;
        this.mContaOrdenante = contaOrdenante;
        this.mCatalogoDepositoOutput = catalogoDepositoOutput;
        this.montante = montante;
        this.mOpcaoVencimento = opcaoVencimento;
        this.mOpcaoJuros = opcaoJuros;
        this.strHash = strHash;
    }

}
