/*
 * Holds a player's XP, last level-up time and current and next PlayerLevel in final fields, built
 * either with an explicit version code or with version 1. equals and hashCode both use only those
 * four values, and writing to a Parcel is passed to d.a.
 */
package com.google.android.gms.games;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.u0;
import com.google.android.gms.internal.w0;

public final class PlayerLevelInfo implements SafeParcelable {
    /**
     * Parcelable lookups find the creator through this static CREATOR field.
     */
    public static final d CREATOR = new d();
    private final int versionCode;
    private final long currentXp;
    private final long lastLevelUpTimestamp;
    private final PlayerLevel currentLevel;
    private final PlayerLevel nextLevel;

    PlayerLevelInfo(int versionCode, long currentXp, long lastLevelUpTimestamp, PlayerLevel currentLevel, PlayerLevel nextLevel) {
        // The checks on currentXp != -1 and on both levels run before any field is set; PlayerRef
        // builds this object only when its XP column is not -1.
        w0.a(currentXp != -1);
        w0.k(currentLevel);
        w0.k(nextLevel);
        this.versionCode = versionCode;
        this.currentXp = currentXp;
        this.lastLevelUpTimestamp = lastLevelUpTimestamp;
        this.currentLevel = currentLevel;
        this.nextLevel = nextLevel;
    }

    /**
     * Public callers always get version code 1.
     */
    public PlayerLevelInfo(long currentXp, long lastLevelUpTimestamp, PlayerLevel currentLevel, PlayerLevel nextLevel) {
        this(1, currentXp, lastLevelUpTimestamp, currentLevel, nextLevel);
    }

    public long getLastLevelUpTimestamp() {
        return this.lastLevelUpTimestamp;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public long getCurrentXp() {
        return this.currentXp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayerLevelInfo)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        PlayerLevelInfo other = (PlayerLevelInfo) obj;
        // versionCode is left out, so objects differing only in version are equal, which keeps
        // equals in line with hashCode.
        if (u0.a(Long.valueOf(this.currentXp), Long.valueOf(other.currentXp)) && u0.a(Long.valueOf(this.lastLevelUpTimestamp), Long.valueOf(other.lastLevelUpTimestamp)) && u0.a(this.currentLevel, other.currentLevel) && u0.a(this.nextLevel, other.nextLevel)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return u0.c(Long.valueOf(this.currentXp), Long.valueOf(this.lastLevelUpTimestamp), this.currentLevel, this.nextLevel);
    }

    public PlayerLevel getCurrentLevel() {
        return this.currentLevel;
    }

    public PlayerLevel getNextLevel() {
        return this.nextLevel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        d.a(this, parcel, flags);
    }
}
