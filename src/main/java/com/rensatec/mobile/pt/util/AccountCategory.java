/*
 * Maps text category codes to a fixed set of account and product categories, with DESCONHECIDO as
 * the catch-all. Each constant holds the exact string it is matched against, and fromCode turns a
 * code back into a constant.
 */
package com.rensatec.mobile.pt.util;

public enum AccountCategory {

    CONTAS("Contas"),
    CARTOES_DEBITO("CartoesDEB"),
    CARTOES_RECARREGAVEIS("CartoesREC"),
    CARTOES_CREDITO("CartoesCRE"),
    DEPOSITOS("Depositos"),
    POUPANCAS("Poupancas"),
    FINANCIAMENTOS("Financiamento"),
    FUNDOS("Fundos"),
    TITULOS("Titulos"),
    GESTAO_DISC("GestaoDISC"),
    VALORES("Valores"),
    DESCONHECIDO("DESCONHECIDO");

    private String code;

    private AccountCategory(final String code){
        this.code = code;
    }

    /**
     * Compares the input with each constant's code in declaration order, ignoring case, so
     * "cartoesdeb" returns CARTOES_DEBITO.
     */
    public static AccountCategory fromCode(String code){
        // Null or empty input returns DESCONHECIDO before any comparison is made.
        if (AppUtils.isNullOrEmptyString(code)){
            return DESCONHECIDO;
        }else{
            if (code.equalsIgnoreCase(CONTAS.code))
                return CONTAS;
            if (code.equalsIgnoreCase(CARTOES_DEBITO.code))
                return CARTOES_DEBITO;
            if (code.equalsIgnoreCase(CARTOES_RECARREGAVEIS.code))
                return CARTOES_RECARREGAVEIS;
            if (code.equalsIgnoreCase(CARTOES_CREDITO.code))
                return CARTOES_CREDITO;
            if (code.equalsIgnoreCase(DEPOSITOS.code))
                return DEPOSITOS;
            if (code.equalsIgnoreCase(POUPANCAS.code))
                return POUPANCAS;
            if (code.equalsIgnoreCase(FINANCIAMENTOS.code))
                return FINANCIAMENTOS;
            if (code.equalsIgnoreCase(FUNDOS.code))
                return FUNDOS;
            if (code.equalsIgnoreCase(TITULOS.code))
                return TITULOS;
            if (code.equalsIgnoreCase(GESTAO_DISC.code))
                return GESTAO_DISC;
            if (code.equalsIgnoreCase(VALORES.code))
                return VALORES;
        }
        // Reached for any code that matches nothing; the input "DESCONHECIDO" also ends here,
        // since it has no test of its own.
        return DESCONHECIDO;
    }
}
