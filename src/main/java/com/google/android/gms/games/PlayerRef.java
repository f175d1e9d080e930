/*
 * Presents one row of a DataHolder as a Player, reading each value from a column whose name comes
 * from the b_2 built with the optional prefix. The constructor does the only eager work: it
 * creates the most-recent-game view on the same row and column set, and it builds a
 * PlayerLevelInfo when the XP column allows it. The other getters read the row on each call, while
 * equality, hashing, printing and parceling are handed to PlayerEntity.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.player.MostRecentGameInfo;
import com.google.android.gms.games.internal.player.MostRecentGameInfoRef;
import com.google.android.gms.games.internal.player.b_2;

public final class PlayerRef extends com.google.android.gms.common.data.d implements Player {
    private final MostRecentGameInfoRef mostRecentGameInfo;
    private final PlayerLevelInfo levelInfo;
    private final b_2 columns;

    /**
     * With no prefix, null goes to b_2.
     */
    public PlayerRef(DataHolder dataHolder, int dataRow) {
        this(dataHolder, dataRow, null);
    }

    public PlayerRef(DataHolder dataHolder, int dataRow, String prefix) {
        super(dataHolder, dataRow);
        this.columns = new b_2(prefix);
        // mostRecentGameInfo shares this row and these columns; getMostRecentGameInfo decides
        // later whether to expose it.
        this.mostRecentGameInfo = new MostRecentGameInfoRef(dataHolder, dataRow, this.columns);
        PlayerLevelInfo playerLevelInfo = null;
        if (hasLevelInfo()) {
            int currentLevelNumber = U1(this.columns.k);
            int nextLevelNumber = U1(this.columns.n);
            // Column m serves both levels: it is the last value of the current level and the first
            // of the next.
            PlayerLevel currentLevel = new PlayerLevel(currentLevelNumber, V1(this.columns.l), V1(this.columns.m));
            // The next level is only built separately when its number differs from the current one.
            PlayerLevel nextLevel = currentLevelNumber != nextLevelNumber
                    ? new PlayerLevel(nextLevelNumber, V1(this.columns.m), V1(this.columns.o)) : currentLevel;
            // levelInfo stays null when hasLevelInfo is false, so getLevelInfo returns null for
            // such rows.
            playerLevelInfo = new PlayerLevelInfo(V1(this.columns.j), V1(this.columns.p), currentLevel, nextLevel);
        }
        this.levelInfo = playerLevelInfo;
    }

    // Level data exists only when the XP total column is set and not -1.
    private boolean hasLevelInfo() {
        if (O1(this.columns.j) || V1(this.columns.j) == -1) {
            return false;
        }
        return true;
    }

    @Override
    public int getLevel() {
        return U1(this.columns.h);
    }

    @Override
    public Player I0() {
        return new PlayerEntity(this);
    }

    @Override
    public String getPlayerId() {
        return W1(this.columns.q);
    }

    @Override
    public Uri getIconImageUri() {
        return N1(this.columns.c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return PlayerEntity.S1(this, obj);
    }

    @Override
    public long getLastPlayedTimestamp() {
        return V1(this.columns.g);
    }

    @Override
    public String getName() {
        return W1(this.columns.d);
    }

    @Override
    public PlayerLevelInfo getLevelInfo() {
        return this.levelInfo;
    }

    @Override
    public int hashCode() {
        return PlayerEntity.T1(this);
    }

    @Override
    public Uri getHiResImageUri() {
        return N1(this.columns.e);
    }

    @Override
    public String getDisplayName() {
        return W1(this.columns.b);
    }

    @Override
    public String getAlias() {
        return W1(this.columns.f);
    }

    @Override
    public long getXpTotal() {
        // Returns -1 when M1 is false or O1 is true for column i; otherwise the value comes from
        // V1.
        if (!M1(this.columns.i) || O1(this.columns.i)) {
            return -1;
        }
        return V1(this.columns.i);
    }

    @Override
    public String toString() {
        return PlayerEntity.W1(this);
    }

    @Override
    public MostRecentGameInfo getMostRecentGameInfo() {
        // Returns null when O1 is true for column s, even though the ref object always exists.
        if (O1(this.columns.s)) {
            return null;
        }
        return this.mostRecentGameInfo;
    }

    @Override
    public boolean isProfileVisible() {
        return R1(this.columns.r);
    }

    /**
     * Converts the row to a PlayerEntity through I0 and writes that entity, so a parceled ref
     * carries PlayerEntity's form.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ((PlayerEntity) I0()).writeToParcel(parcel, flags);
    }

    @Override
    public String getTitle() {
        return W1(this.columns.a);
    }
}
