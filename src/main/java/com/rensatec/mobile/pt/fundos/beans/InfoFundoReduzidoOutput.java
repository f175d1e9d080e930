/*
 * Holds a short fund summary: alias, number, ISIN, minimum and maximum amounts and an attached
 * message. It also picks a display label from the alias or the number.
 */
package com.rensatec.mobile.pt.fundos.beans;

import android.text.TextUtils;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;

@SuppressWarnings("unused")
public class InfoFundoReduzidoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private String alias;
    private String numeroFundo;
    private String isin;
    private Valor minValor;
    private Valor maxValor;
    private MensagemOutput mensagem;

    /**
     * Sets only the alias, so getDescription returns the given text while the number, ISIN, limits
     * and message stay null.
     */
    public static InfoFundoReduzidoOutput separatorEntry(String desc) {
        InfoFundoReduzidoOutput info = new InfoFundoReduzidoOutput();
        info.alias = desc;
        return info;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Falls back to the fund number when the alias is null or empty, as TextUtils.isEmpty decides.
     * For example, alias "" with numeroFundo "123" gives "123", and when both are missing the
     * result is null.
     */
    public String getDescription() {
        return TextUtils.isEmpty(alias) ? numeroFundo : alias;
    }

    public String getNumeroFundo() {
        return numeroFundo;
    }

    public String getIsin() {
        return isin;
    }

    public Valor getMinValor() {
        return minValor;
    }

    public Valor getMaxValor() {
        return maxValor;
    }

    public MensagemOutput getMensagem() {
        return mensagem;
    }
}
