/*
 * Remuneration kinds as plain constants, with UNKNOWN declared first.
 */
package com.rensatec.mobile.pt.util;

/**
 * Enum RemunerationType
 */

public enum RemunerationType {

    UNKNOWN,
    TIPO_REMUNERACAO_COMPLETA,
    TIPO_REMUNERACAO_INCOMPLETA,
    TIPO_REMUNERACAO_HORARIA
}
