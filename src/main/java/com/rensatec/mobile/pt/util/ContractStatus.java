/*
 * Contract status filter values, each pairing a short code with a string resource for its display
 * label.
 */
package com.rensatec.mobile.pt.util;

import android.content.Context;

import com.rensatec.mobile.pt.R;

/**
 * Enum ContractStatus
 */
public enum ContractStatus {

    /**
     * ALL has an empty code, while UNKNOWN uses -1 as its resource id to mark that it has no
     * label.
     */
    ALL("", R.string.general_all),
    ACTIVE("ACT", R.string.general_activate),
    INACTIVE("INA", R.string.products_deactivate),
    REACTIVATED("REA", R.string.general_activated),
    CANCELED("CAN", R.string.contract_status_canceled),
    UNKNOWN("UNKNOWN", -1);

    private String code;
    private int labelResId;

    ContractStatus(final String code, final int labelResId){
        this.code = code;
        this.labelResId = labelResId;
    }

    /**
     * Returns null for UNKNOWN, whose id is -1; every other constant resolves its label through
     * the given Context.
     */
    public String getLabel(Context context){
        return labelResId != -1 ? context.getString(labelResId) : null;
    }

    public String getCode() {
        return code;
    }

}
