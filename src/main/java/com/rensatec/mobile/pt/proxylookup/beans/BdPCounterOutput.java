/*
 * Holds two flags that say whether a search by IBAN and a search by phone is allowed, with a
 * setter and a getter for each.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class BdPCounterOutput implements Serializable {
    private boolean canSearchByIBAN;
    private boolean canSearchByPhone;

    /**
     * The getters autobox the primitive fields into Boolean, so they never return null; both flags
     * default to false.
     */
    public Boolean getCanSearchByIBAN() {
        return canSearchByIBAN;
    }

    public Boolean getCanSearchByPhone() {
        return canSearchByPhone;
    }

    public void setCanSearchByIBAN(boolean canSearchByIBAN) {
        this.canSearchByIBAN = canSearchByIBAN;
    }

    public void setCanSearchByPhone(boolean canSearchByPhone) {
        this.canSearchByPhone = canSearchByPhone;
    }


}
