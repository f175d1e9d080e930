/*
 * Recurrence options, each holding three code strings and three label resources. fromCode checks
 * only altCode, fromSecondaryCode checks only secondaryCode, and fromAnyCode checks all three.
 * isKnownCode uses fromAnyCode's test but has no fallback. Every parser returns
 * SCHEDULE_TYPE_SCHEDULED for empty input and SCHEDULE_TYPE_MONTHLY when nothing matches.
 */
package com.rensatec.mobile.pt.util;

import android.content.Context;
import android.text.TextUtils;

import com.rensatec.mobile.pt.R;

public enum ScheduleType {
    SCHEDULE_TYPE_MONTHLY("M", "M", "M01", R.string.schedule_type_monthly,R.string.schedule_type_monthly,R.string.schedule_type_monthly),
    SCHEDULE_TYPE_QUARTERLY("T","Q", "M03", R.string.schedule_type_quarterly,R.string.schedule_type_quarterly,R.string.schedule_type_quarterly),
    SCHEDULE_TYPE_BIANNUAL("X","B", "M06", R.string.schedule_type_biannual,R.string.schedule_type_biannual,R.string.schedule_type_biannual),
    SCHEDULE_TYPE_ANNUAL("A","A", "M12", R.string.schedule_type_annual,R.string.schedule_type_annual,R.string.schedule_type_annual),
    /**
     * SCHEDULED and TODAY share the altCode "E". Since values() follows declaration order, any
     * lookup of "E" returns SCHEDULED.
     */
    SCHEDULE_TYPE_SCHEDULED("","E","E", R.string.string_7f0f0461,R.string.string_7f0f0462,R.string.string_7f0f0462),
    SCHEDULE_TYPE_TODAY("","E","", R.string.string_7f0f0463,R.string.string_7f0f0463,R.string.string_7f0f0463),
    SCHEDULE_TYPE_WEEKLY("","S","", R.string.schedule_type_weekly,R.string.schedule_type_weekly,R.string.schedule_type_weekly);

    private String code;
    private int labelResId;
    private int shortLabelResId;
    private int longLabelResId;
    private String altCode;
    private String secondaryCode;

    private ScheduleType(final String code, final String altCode, final String secondaryCode, final int labelResId, final int shortLabelResId, final int longLabelResId){
        this.code = code;
        this.altCode = altCode;
        this.secondaryCode = secondaryCode;
        this.labelResId = labelResId;
        this.shortLabelResId = shortLabelResId;
        this.longLabelResId = longLabelResId;
    }

    /**
     * An unknown code such as "Z" returns MONTHLY, so callers can't tell a miss from a real "M".
     */
    public static ScheduleType fromCode(String code){
        if (TextUtils.isEmpty(code)){
            return SCHEDULE_TYPE_SCHEDULED;
        }
        for (ScheduleType type : ScheduleType.values()){
            if (type.getAltCode().equalsIgnoreCase(code)){
                return type;
            }
        }
        return SCHEDULE_TYPE_MONTHLY;
    }

    /**
     * Types are tried in declaration order, each checking code, then altCode, then secondaryCode.
     * "T" matches QUARTERLY by code, "Q" by altCode and "M03" by secondaryCode.
     */
    public static ScheduleType fromAnyCode(String code){
        if(TextUtils.isEmpty(code)){
            return SCHEDULE_TYPE_SCHEDULED;
        }
        for (ScheduleType type: ScheduleType.values()){
            // Empty codes on some constants never match, because empty input has already returned.
            if (type.getCode().equalsIgnoreCase(code) ||
                    type.getAltCode().equalsIgnoreCase(code) ||
                    type.getSecondaryCode().equalsIgnoreCase(code)){
                return type;
            }
        }
        return SCHEDULE_TYPE_MONTHLY;
    }

    /**
     * TODAY and WEEKLY have empty secondary codes, so this method never returns them; "M12" gives
     * ANNUAL.
     */
    public static ScheduleType fromSecondaryCode(String code){
        if (TextUtils.isEmpty(code)){
            return SCHEDULE_TYPE_SCHEDULED;
        }
        for (ScheduleType type : ScheduleType.values()) {
            if (type.getSecondaryCode().equalsIgnoreCase(code)){
                return type;
            }
        }
        return SCHEDULE_TYPE_MONTHLY;
    }

    /**
     * Unlike the parsers, returns false for empty or unmatched input instead of a default.
     */
    public static boolean isKnownCode(String code){
        if  (TextUtils.isEmpty(code)) return false;
        for (ScheduleType type: ScheduleType.values()){
            if( type.getCode().equalsIgnoreCase(code) ||
                    type.getAltCode().equalsIgnoreCase(code) ||
                    type.getSecondaryCode().equalsIgnoreCase(code) ) return true;
        }
        return false;
    }

    public String getAltCode() {
        return altCode;
    }

    public String getShortLabel(Context context) {
        return context.getString(shortLabelResId);
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getLongLabel(Context context) {
        return context.getString(longLabelResId);
    }

    public String getCode() {
        return code;
    }

    public String getLabel(Context context){
        return context.getString(labelResId);
    }

    /**
     * True for the four periodic types and WEEKLY; false only for SCHEDULED and TODAY.
     */
    public boolean isScheduled(){
        return !this.equals(SCHEDULE_TYPE_SCHEDULED) && !this.equals(SCHEDULE_TYPE_TODAY);
    }
}
