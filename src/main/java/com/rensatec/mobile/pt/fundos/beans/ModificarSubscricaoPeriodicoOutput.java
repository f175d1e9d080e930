/*
 * Extends the subscribe response with the number of subscriptions and the next subscription date,
 * which is kept as a list of strings. Both are null when absent.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.util.List;

@SuppressWarnings("unused")
public class ModificarSubscricaoPeriodicoOutput extends SubscreverFundoOutput {
    private Integer nrSubscricoes;
    private List<String> dataProxSubscricao;

    public List<String> getDataProxSubscricao() {
        return dataProxSubscricao;
    }

    public Integer getNrSubscricoes() {
        return nrSubscricoes;
    }
}
