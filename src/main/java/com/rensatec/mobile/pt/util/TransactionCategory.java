/*
 * Transaction kinds as plain constants with no codes, with UNKNOWN as the fallback.
 */
package com.rensatec.mobile.pt.util;

public enum TransactionCategory {
    TRANSFERENCIA,
    PAGAMENTO,
    CARREGAMENTO,
    CARREGAMENTO_CARTOES,
    FUND_SUBSCRIPTION,
    TRADE,
    DEPOSIT_SUBSCRIPTION,
    DEPOSIT_MOBILIZATION,
    UNKNOWN
}
