/*
 * Product kinds as plain constants with no codes, with UNKNOWN as the fallback.
 */
package com.rensatec.mobile.pt.util;

public enum ProductType {
    CONTA,
    CARTAO_DEBITO,
    CARTAO_CREDITO,
    CARTAO_RECARREGAVEL,
    FUNDO,
    EMPRESTIMO,
    LEASING,
    DEPOSITO_PRAZO,
    DEBITO_DIRECTO,
    NOTIFICATION,
    UNKNOWN
}
