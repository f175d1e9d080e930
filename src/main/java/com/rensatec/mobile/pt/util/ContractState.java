/*
 * Contract states parsed from a name string.
 */
package com.rensatec.mobile.pt.util;

public enum ContractState {
    ACTIVE,
    ACTIVATION_PENDING,
    UNKNOWN;

    /**
     * Matches the input against constant names, ignoring case, so "active" gives ACTIVE. Null,
     * empty or unmatched input, including "UNKNOWN", gives UNKNOWN.
     */
    public static ContractState fromName(String name){
        if(AppUtils.isNullOrEmptyString(name))
            return UNKNOWN;
        else if(ACTIVE.name().equalsIgnoreCase(name))
            return ACTIVE;
        else if(ACTIVATION_PENDING.name().equalsIgnoreCase(name))
            return ACTIVATION_PENDING;
        else
            return  UNKNOWN;
    }
}
