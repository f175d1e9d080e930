/*
 * Converts QuestEntity to and from the safe-parcel format, using the same scheme a_2 uses for
 * MilestoneEntity. a writes each Quest getter under a fixed field id, nesting the game, both Uris
 * and the milestone list as parcel objects of their own. createFromParcel maps those ids back to
 * QuestEntity constructor arguments. Both directions must agree on every id. An id changed on one
 * side is either skipped as unknown or stored into the wrong value on the other.
 */
package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;

public class b_2 implements Parcelable.Creator<QuestEntity> {
    static void a(QuestEntity quest, Parcel dest, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);
        // The flags are passed on, so the nested GameEntity and Uris are written with the caller's
        // parcel flags.
        SafeParcelWriter.writeParcelable(dest, 1, quest.f(), flags, false);
        SafeParcelWriter.writeString(dest, 2, quest.V0(), false);
        SafeParcelWriter.writeLong(dest, 3, quest.d1());
        SafeParcelWriter.writeParcelable(dest, 4, quest.F0(), flags, false);
        SafeParcelWriter.writeString(dest, 5, quest.D0(), false);
        SafeParcelWriter.writeString(dest, 6, quest.a(), false);
        SafeParcelWriter.writeLong(dest, 7, quest.b0());
        SafeParcelWriter.writeLong(dest, 8, quest.p());
        SafeParcelWriter.writeParcelable(dest, 9, quest.d(), flags, false);
        SafeParcelWriter.writeString(dest, 10, quest.g(), false);
        // Ids jump from 10 to 12, because they need not be contiguous.
        SafeParcelWriter.writeString(dest, 12, quest.e(), false);
        SafeParcelWriter.writeLong(dest, 13, quest.Q());
        SafeParcelWriter.writeLong(dest, 14, quest.p1());
        SafeParcelWriter.writeInt(dest, 15, quest.getState());
        // Field 17 goes out before field 16. The reader matches by id, so this order does not
        // change the result.
        SafeParcelWriter.writeTypedList(dest, 17, quest.m1(), false);
        SafeParcelWriter.writeInt(dest, 16, quest.b());
        SafeParcelWriter.writeInt(dest, 1000, quest.O1());
        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }

    @Override
    public QuestEntity createFromParcel(Parcel source) {
        int versionCode = 0;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
        long acceptedTimestamp = 0;
        long lastUpdatedTimestamp = 0;
        int state = 0;
        int questState = 0;
        // This stays null only when field 17 is absent. Otherwise it holds one element per entry
        // read through MilestoneEntity.CREATOR.
        ArrayList milestones = null;
        String name = null;
        long notifyTimestamp = 0;
        long endTimestamp = 0;
        long startTimestamp = 0;
        Uri bannerImageUri = null;
        Uri iconImageUri = null;
        String bannerImageUrl = null;
        String questId = null;
        String iconImageUrl = null;
        String description = null;
        GameEntity gameEntity = null;
        // Reads fields until the end offset taken from the object header. Each case overwrites its
        // default, and a repeated id keeps its last value.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // Nested objects are rebuilt with their own creators: GameEntity.CREATOR here,
                    // and Uri.CREATOR for fields 4 and 9.
                    gameEntity = SafeParcelReader.createParcelable(source, readHeader, GameEntity.CREATOR);
                    break;
                case 2:
                    name = SafeParcelReader.createString(source, readHeader);
                    break;
                case 3:
                    acceptedTimestamp = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 4:
                    bannerImageUri = SafeParcelReader.createParcelable(source, readHeader, Uri.CREATOR);
                    break;
                case 5:
                    bannerImageUrl = SafeParcelReader.createString(source, readHeader);
                    break;
                case 6:
                    questId = SafeParcelReader.createString(source, readHeader);
                    break;
                case 7:
                    lastUpdatedTimestamp = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 8:
                    endTimestamp = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 9:
                    iconImageUri = SafeParcelReader.createParcelable(source, readHeader, Uri.CREATOR);
                    break;
                case 10:
                    iconImageUrl = SafeParcelReader.createString(source, readHeader);
                    break;
                case 12:
                    description = SafeParcelReader.createString(source, readHeader);
                    break;
                case 13:
                    startTimestamp = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 14:
                    notifyTimestamp = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 15:
                    // Field 15 holds the value of getState() and field 16 that of b(), so state
                    // and questState follow those two getters.
                    state = SafeParcelReader.readInt(source, readHeader);
                    break;
                case 16:
                    questState = SafeParcelReader.readInt(source, readHeader);
                    break;
                case 17:
                    milestones = SafeParcelReader.createTypedList(source, readHeader, MilestoneEntity.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(source, readHeader);
                    break;
                default:
                    // Unknown ids, including 11, are skipped by their declared size.
                    SafeParcelReader.skipUnknownField(source, readHeader);
                    break;
            }
        }
        // This is the same end check as in a_2. A position past the end means a field overran the
        // object, and a ParseException is thrown instead of returning a partial QuestEntity.
        if (source.dataPosition() == validateObjectHeader) {
            // The argument order takes the version code first, then fields 1 through 10, then 12
            // through 16, and finally 17.
            return new QuestEntity(versionCode, gameEntity, name, acceptedTimestamp, bannerImageUri, bannerImageUrl, questId, lastUpdatedTimestamp, endTimestamp, iconImageUri, iconImageUrl, description, startTimestamp, notifyTimestamp, state, questState, milestones);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + validateObjectHeader, source);
    }

    @Override
    public QuestEntity[] newArray(int size) {
        return new QuestEntity[size];
    }
}
