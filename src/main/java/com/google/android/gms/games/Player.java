/*
 * Declares a parcelable player: id, names, title, images, level and XP, last-played time, profile
 * visibility and most recent game, with getAlias and getName kept but deprecated.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.games.internal.player.MostRecentGameInfo;

public interface Player extends Parcelable, com.google.android.gms.common.data.b_2<Player> {
    @Deprecated
    String getAlias();

    String getDisplayName();

    Uri getHiResImageUri();

    Uri getIconImageUri();

    long getLastPlayedTimestamp();

    int getLevel();

    PlayerLevelInfo getLevelInfo();

    MostRecentGameInfo getMostRecentGameInfo();

    @Deprecated
    String getName();

    String getPlayerId();

    String getTitle();

    long getXpTotal();

    boolean isProfileVisible();
}
