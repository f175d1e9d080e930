/*
 * Device form factors, each with a platform string and a one-letter code.
 */
package com.rensatec.mobile.pt.util;

public enum DeviceType {
    SMARTPHONE("android","P"),
    TABLET_SMALL("android","T"),
    TABLET_LARGE("android","T"),
    UNKNOWN("","");

    DeviceType(String platform, String code){
        this.platform = platform;
        this.code = code;
    }

    private String platform;
    private String code;

    /**
     * Both tablet sizes return "T", so the code alone can't tell them apart; UNKNOWN returns an
     * empty string.
     */
    public String getCode() {
        return code;
    }
}
