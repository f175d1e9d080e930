/*
 * Read-only, parcelable view of a game entry; the parcel writer in this package sends each getter
 * under its own id, for example u0 as 2, X as 3, k1 as 4 and B1 as 10.
 */
package com.google.android.gms.games.internal.game;

import android.os.Parcelable;

import com.google.android.gms.games.Game;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.ArrayList;

public abstract interface ExtendedGame
        extends Parcelable, com.google.android.gms.common.data.b_2<ExtendedGame> {
    public abstract int k1();

    public abstract ArrayList<GameBadge> B1();

    public abstract long P();

    public abstract String C();

    public abstract String J();

    public abstract Game f();

    public abstract long S0();

    public abstract long c1();

    public abstract SnapshotMetadata J0();

    public abstract int u0();

    public abstract boolean X();
}
