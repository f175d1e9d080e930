package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;

/**
 * It has a no-argument constructor next to the three-argument one, so it can be created empty and
 * filled through setters.
 */
public class InfoDepositoMobilizacaoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;
    /**
     * The account alias.
     */
    private String alias;
    /**
     * The sequence id.
     */
    private String idSequencia;
    /**
     * The account name.
     */
    private String nomeConta;

    /**
     * The account number.
     */
    private String numeroConta;

    /**
     * The balance.
     */
    private Valor saldo;

    /** Constructor. */
    public InfoDepositoMobilizacaoOutput() {
    }

    /**
     * Builds a separator entry with only numeroConta, alias and idSequencia set, while nomeConta
     * and saldo stay null.
     */
    public static InfoDepositoMobilizacaoOutput separatorEntry(String numeroConta, String alias) {

        InfoDepositoMobilizacaoOutput infoEntry = new InfoDepositoMobilizacaoOutput();

        infoEntry.setNumeroConta(numeroConta);
        infoEntry.setAlias(alias);
        // idSequencia gets the alias, so a separator entry's id equals its alias rather than a
        // sequence id.
        infoEntry.setIdSequencia(alias);
        return infoEntry;
    }

    public String getAlias() {
        return alias;
    }

    public String getIdSequencia() {
        return idSequencia;
    }

    public String getNomeConta() {
        return nomeConta;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public Valor getSaldo() {
        return saldo;
    }

    /** Set the account alias. */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** Define o identificador da sequencia. */
    public void setIdSequencia(String idSequencia) {
        this.idSequencia = idSequencia;
    }

    /**
     * Defina um nome da conta.
     * 
     * @param nomeConta
     *            name the name to set
     */
    public void setNomeConta(String nomeConta) {
        this.nomeConta = nomeConta;
    }

    /**
     * Define o numero de conta.
     * 
     * @param numeroConta
     *            number the number to set
     */
    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    /** Define o saldo. */
    public void setSaldo(Valor saldo) {
        this.saldo = saldo;
    }

    /** Constructor. */
    public InfoDepositoMobilizacaoOutput(String numeroConta, String alias, String idSequencia) {
        // Goes through the setters, so any logic later added to them also applies here.
        setNumeroConta(numeroConta);
        setAlias(alias);
        setIdSequencia(idSequencia);
    }

}
