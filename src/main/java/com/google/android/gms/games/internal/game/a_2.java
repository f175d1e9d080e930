/*
 * Writes and rebuilds ExtendedGameEntity with id-tagged parcel fields: a sends Z1's game as id 1,
 * the version as 1000, then ids 2 to 11 from the ExtendedGame getters, and b reads headers up to
 * the end position and passes what it found to the constructor. Nested values use their own
 * creators: GameEntity for id 1, GameBadgeEntity for the id 10 list and SnapshotMetadataEntity for
 * id 11. Written ids and switch cases must stay paired, because an id with no case lands in the
 * default branch and its value is never stored.
 */
package com.google.android.gms.games.internal.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import java.util.ArrayList;

public class a_2 implements Parcelable.Creator {
    static void a(ExtendedGameEntity entity,
                  Parcel parcel, int flags) {
        // The value from b_2.c is given to b_2.d after id 11, so all twelve field writes sit
        // between those two calls.
        int start = com.google.android.gms.common.internal.safeparcel.b_2.c(parcel);
        com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, 1, entity.Z1(),
                flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.B(parcel, 1000,
                entity.X1());
        com.google.android.gms.common.internal.safeparcel.b_2.B(parcel, 2, entity.u0());
        com.google.android.gms.common.internal.safeparcel.b_2.s(parcel, 3, entity.X());
        com.google.android.gms.common.internal.safeparcel.b_2.B(parcel, 4,
                entity.k1());
        com.google.android.gms.common.internal.safeparcel.b_2.h(parcel, 5,
                entity.P());
        com.google.android.gms.common.internal.safeparcel.b_2
                .h(parcel, 6,
                        entity.c1());
        com.google.android.gms.common.internal.safeparcel.b_2.p(parcel, 7,
                entity.J(), false);
        com.google.android.gms.common.internal.safeparcel.b_2.h(parcel, 8,
                entity.S0());
        com.google.android.gms.common.internal.safeparcel.b_2.p(parcel, 9,
                entity.C(), false);
        // Id 10 carries B1's list, which b reads back with GameBadgeEntity.CREATOR.
        com.google.android.gms.common.internal.safeparcel.b_2.C(parcel, 10,
                entity.B1(), false);
        com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, 11,
                entity.J0(),
                flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, start);
    }

    public ExtendedGameEntity b(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel);
        // These defaults stand for any id missing from the parcel: null for the game, strings,
        // badge list and snapshot, false for the flag and 0 for the numbers.
        SnapshotMetadataEntity snapshotMetadata = null;
        String displayName = null;
        String description = null;
        GameEntity game = null;
        ArrayList badges = null;
        boolean installed = false;
        int availability = 0;
        long creationTimestamp = 0;
        long lastUpdatedTimestamp = 0;
        long lastPlayedTimestamp = 0;
        int type = 0;
        int versionCode = 0;
        // The default case comes first in the source, but Java still matches cases by value, so
        // ids 1 to 11 and 1000 reach their own cases and only other ids reach a_2.n.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a_2.f(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a_2.m(header)) {
                default:
                    com.google.android.gms.common.internal.safeparcel.a_2.n(parcel, header);
                    break;
                case 1:
                    game = com.google.android.gms.common.internal.safeparcel.a_2.i(parcel, header,
                            GameEntity.CREATOR);
                    break;
                case 1000:
                    versionCode = com.google.android.gms.common.internal.safeparcel.a_2.u(parcel, header);
                    break;
                case 2:
                    type = com.google.android.gms.common.internal.safeparcel.a_2.u(parcel, header);
                    break;
                case 3:
                    installed = com.google.android.gms.common.internal.safeparcel.a_2.q(parcel, header);
                    break;
                case 4:
                    availability = com.google.android.gms.common.internal.safeparcel.a_2.u(parcel, header);
                    break;
                case 5:
                    creationTimestamp = com.google.android.gms.common.internal.safeparcel.a_2.w(parcel, header);
                    break;
                case 6:
                    lastUpdatedTimestamp = com.google.android.gms.common.internal.safeparcel.a_2.w(parcel, header);
                    break;
                case 7:
                    displayName = com.google.android.gms.common.internal.safeparcel.a_2.C(parcel, header);
                    break;
                case 8:
                    lastPlayedTimestamp = com.google.android.gms.common.internal.safeparcel.a_2.w(parcel, header);
                    break;
                case 9:
                    description = com.google.android.gms.common.internal.safeparcel.a_2.C(parcel, header);
                    break;
                case 10:
                    badges = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, header,
                            GameBadgeEntity.CREATOR);
                    break;
                // Case 11 has no break, but as the last case it simply ends the switch, just as a
                // break would.
                case 11:
                    snapshotMetadata = com.google.android.gms.common.internal.safeparcel.a_2
                            .i(parcel, header,
                                    SnapshotMetadataEntity.CREATOR
                            );
            }
        }
        // The loop exits once the position reaches end, so a position beyond it means the last
        // field overran; reading then fails with a_2.a_3 instead of returning.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3(
                    "Overread allowed size end=" + end,
                    parcel
            );
        }
        // Arguments run version, then id 1, then ids 2 to 11 in order, so the constructor's
        // parameters line up with the field ids.
        return new ExtendedGameEntity(versionCode,
                game, type, installed, availability, creationTimestamp, lastUpdatedTimestamp, displayName,
                lastPlayedTimestamp, description, badges,
                snapshotMetadata);
    }

    /**
     * Backs newArray; every entry of the new array starts null.
     */
    public ExtendedGameEntity[] c(int size) {
        return new ExtendedGameEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return b(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return c(size);
    }
}
