/*
 * Transfer kinds with one-letter codes, parsed by fromCode.
 */
package com.rensatec.mobile.pt.util;

import android.text.TextUtils;

public enum TransferType {
    TRANSFER_BBVA("B"),
    TRANSFER_INTERNACIONAL("I"),
    TRANSFER_NACIONAL("N"),
    UNKNOWN("");

    private String code;

    TransferType(String code){
        this.code = code;
    }

    /**
     * Scans the values in order, ignoring case, so "n" gives TRANSFER_NACIONAL. UNKNOWN's empty
     * code can't match, because empty input returns UNKNOWN first.
     */
    public static TransferType fromCode(String code){
        if(TextUtils.isEmpty(code)){
            return UNKNOWN;
        }else{
            for(TransferType type: TransferType.values()){
                if(type.getCode().equalsIgnoreCase(code)){
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    public String getCode(){
        return code;
    }
}
