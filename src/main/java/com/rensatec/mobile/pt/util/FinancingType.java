/*
 * Financing kinds keyed by one-letter codes, parsed back through fromCode.
 */
package com.rensatec.mobile.pt.util;

public enum FinancingType {
    D("D"),
    EMPRESTIMO("E"),
    LEASING("L"),
    UNKNOWN("UNKNOWN");

    private String code;
    
    private FinancingType(String code){
        this.code = code;
    }


    /**
     * Compares the input, ignoring case, with D, EMPRESTIMO and LEASING in turn, so "l" gives
     * LEASING. Null, empty or any other string gives UNKNOWN, including the literal "UNKNOWN",
     * which falls to the last branch.
     */
    public static FinancingType fromCode(String code){
        if(AppUtils.isNullOrEmptyString(code)){
            return UNKNOWN;
        }
        else if(D.getCode().equalsIgnoreCase(code)){
            return D;
        }
        else if(EMPRESTIMO.getCode().equalsIgnoreCase(code)){
            return EMPRESTIMO;
        }
        else if (LEASING.getCode().equalsIgnoreCase(code)){
            return LEASING;
        }else{
            return UNKNOWN;
        }
    }


    public String getCode() {
        return code;
    }
}
