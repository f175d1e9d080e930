/*
 * Writes a GameEntity into a Parcel and rebuilds one from it, value by value. writeEntity tags
 * each value with a number. createFromParcel loops over the tagged records up to an end position,
 * routes each number to a local, and then passes those locals to the GameEntity constructor. The
 * two methods share no state; what ties them together is the numbering, which must agree on both
 * sides for a value to land in the right constructor argument.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b_2;

/**
 * Serves as the Parcelable.Creator for GameEntity; writeEntity is static and package-private, so
 * it can be called from the same package without an instance.
 */
public class GameEntityCreator implements Parcelable.Creator<GameEntity> {
    /**
     * Number 1000 carries the version code and 1 to 24 carry the data, as the reader's switch
     * shows. Because the reader dispatches on the number, out-of-order writes such as 17 before 16
     * or 1000 in the middle still land correctly. flags reaches only the writes for 7, 8 and 9.
     */
    static void writeEntity(GameEntity gameEntity, Parcel parcel, int flags) {
        // The position kept in start is handed back to b_2.d at the end, so those two calls
        // bracket every value write.
        int start = b_2.c(parcel);
        b_2.p(parcel, 1, gameEntity.t0(), false);
        b_2.p(parcel, 2, gameEntity.m(), false);
        b_2.p(parcel, 3, gameEntity.e1(), false);
        b_2.p(parcel, 4, gameEntity.e0(), false);
        b_2.p(parcel, 5, gameEntity.a(), false);
        b_2.p(parcel, 6, gameEntity.F(), false);
        b_2.l(parcel, 7, gameEntity.d(), flags, false);
        b_2.l(parcel, 8, gameEntity.l(), flags, false);
        b_2.l(parcel, 9, gameEntity.D1(), flags, false);
        b_2.s(parcel, 10, gameEntity.v0());
        b_2.s(parcel, 11, gameEntity.N());
        b_2.p(parcel, 12, gameEntity.Q0(), false);
        b_2.B(parcel, 13, gameEntity.E());
        b_2.B(parcel, 14, gameEntity.d0());
        b_2.B(parcel, 15, gameEntity.M());
        b_2.s(parcel, 17, gameEntity.I1());
        b_2.s(parcel, 16, gameEntity.E0());
        b_2.B(parcel, 1000, gameEntity.X1());
        b_2.p(parcel, 19, gameEntity.n(), false);
        b_2.p(parcel, 18, gameEntity.g(), false);
        b_2.s(parcel, 21, gameEntity.R0());
        b_2.p(parcel, 20, gameEntity.j0(), false);
        b_2.s(parcel, 23, gameEntity.E1());
        b_2.s(parcel, 22, gameEntity.v1());
        b_2.p(parcel, 24, gameEntity.o1(), false);
        b_2.d(parcel, start);
    }

    @Override
    public GameEntity createFromParcel(Parcel parcel) {
        // end bounds the loop below, and the reads must stop exactly on it.
        int end = a_2.g(parcel);
        // Each local starts at 0, false or null and keeps that value if its number never appears,
        // so an empty record still yields a GameEntity of defaults.
        int versionCode = 0;
        boolean playEnabledGame = false;
        boolean instanceInstalled = false;
        int gameplayAclStatus = 0;
        int achievementTotalCount = 0;
        int leaderboardCount = 0;
        boolean realTimeEnabled = false;
        boolean turnBasedEnabled = false;
        boolean muted = false;
        boolean identitySharingConfirmed = false;
        boolean snapshotsEnabled = false;
        String applicationId = null;
        String displayName = null;
        String primaryCategory = null;
        String secondaryCategory = null;
        String description = null;
        String developerName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        Uri featuredImageUri = null;
        String instancePackageName = null;
        String iconImageUrl = null;
        String hiResImageUrl = null;
        String featuredImageUrl = null;
        String themeColor = null;
        while (parcel.dataPosition() < end) {
            // The switch takes the number out of the header, while the whole header goes to each
            // read call.
            int header = a_2.f(parcel);
            switch (a_2.m(header)) {
                case 1:
                    applicationId = a_2.C(parcel, header);
                    break;
                case 2:
                    displayName = a_2.C(parcel, header);
                    break;
                case 3:
                    primaryCategory = a_2.C(parcel, header);
                    break;
                case 4:
                    secondaryCategory = a_2.C(parcel, header);
                    break;
                case 5:
                    description = a_2.C(parcel, header);
                    break;
                case 6:
                    developerName = a_2.C(parcel, header);
                    break;
                case 7:
                    // Numbers 7 to 9 are decoded with Uri.CREATOR, matching the three writes that
                    // received flags.
                    iconImageUri = a_2.i(parcel, header, Uri.CREATOR);
                    break;
                case 8:
                    hiResImageUri = a_2.i(parcel, header, Uri.CREATOR);
                    break;
                case 9:
                    featuredImageUri = a_2.i(parcel, header, Uri.CREATOR);
                    break;
                case 10:
                    playEnabledGame = a_2.q(parcel, header);
                    break;
                case 11:
                    instanceInstalled = a_2.q(parcel, header);
                    break;
                case 12:
                    instancePackageName = a_2.C(parcel, header);
                    break;
                case 13:
                    gameplayAclStatus = a_2.u(parcel, header);
                    break;
                case 14:
                    achievementTotalCount = a_2.u(parcel, header);
                    break;
                case 15:
                    leaderboardCount = a_2.u(parcel, header);
                    break;
                case 16:
                    realTimeEnabled = a_2.q(parcel, header);
                    break;
                case 17:
                    turnBasedEnabled = a_2.q(parcel, header);
                    break;
                case 18:
                    iconImageUrl = a_2.C(parcel, header);
                    break;
                case 19:
                    hiResImageUrl = a_2.C(parcel, header);
                    break;
                case 20:
                    featuredImageUrl = a_2.C(parcel, header);
                    break;
                case 21:
                    muted = a_2.q(parcel, header);
                    break;
                case 22:
                    identitySharingConfirmed = a_2.q(parcel, header);
                    break;
                case 23:
                    snapshotsEnabled = a_2.q(parcel, header);
                    break;
                case 24:
                    themeColor = a_2.C(parcel, header);
                    break;
                // Without a 1000 record, versionCode stays 0.
                case 1000:
                    versionCode = a_2.u(parcel, header);
                    break;
                // A number with no case goes to a_2.n rather than throwing here.
                default:
                    a_2.n(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes end, so anything but equality means
        // the last read went beyond end, which the exception below reports.
        if (parcel.dataPosition() == end) {
            // Arguments follow the constructor's order, not the numbers: versionCode, tagged 1000,
            // comes first.
            return new GameEntity(versionCode, applicationId, displayName, primaryCategory, secondaryCategory, description, developerName, iconImageUri, hiResImageUri, featuredImageUri, playEnabledGame, instanceInstalled, instancePackageName, gameplayAclStatus, achievementTotalCount, leaderboardCount, realTimeEnabled, turnBasedEnabled, iconImageUrl, hiResImageUrl, featuredImageUrl, muted, identitySharingConfirmed, snapshotsEnabled, themeColor);
        }
        throw new a_2.a_3("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of size nulls, as Parcelable.Creator requires.
     */
    @Override
    public GameEntity[] newArray(int size) {
        return new GameEntity[size];
    }
}
