/*
 * Converts MilestoneEntity to and from the safe-parcel format. a writes each getter under a
 * numeric field id inside an object header. createFromParcel reads those ids back, in any order,
 * into constructor arguments. Field 1000 carries the value of P1.
 */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class a_2 implements Parcelable.Creator<MilestoneEntity> {
    /**
     * Passing false leaves out a null string or byte array entirely, with no null marker, and the
     * reader then keeps its null default.
     */
    static void a(MilestoneEntity milestone, Parcel dest, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, milestone.a1(), false);
        SafeParcelWriter.writeInt(dest, 1000, milestone.P1());
        SafeParcelWriter.writeLong(dest, 2, milestone.A1());
        SafeParcelWriter.writeLong(dest, 3, milestone.h1());
        SafeParcelWriter.writeByteArray(dest, 4, milestone.h0(), false);
        SafeParcelWriter.writeInt(dest, 5, milestone.getState());
        SafeParcelWriter.writeString(dest, 6, milestone.x(), false);
        // Patches the header with the byte length written since beginObjectHeader, and the reader
        // uses that length as its end bound.
        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }

    @Override
    public MilestoneEntity createFromParcel(Parcel source) {
        // These defaults stand for any field absent from the parcel, so a missing version code
        // reads as 0 and a missing string as null.
        int versionCode = 0;
        String milestoneId = null;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
        int state = 0;
        long currentProgress = 0;
        long targetProgress = 0;
        byte[] rewardData = null;
        String eventId = null;
        // Each pass reads one field header holding an id and a size. Ids are matched by value, so
        // the order of writing does not matter.
        while (source.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    milestoneId = SafeParcelReader.createString(source, readHeader);
                    break;
                case 2:
                    currentProgress = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 3:
                    targetProgress = SafeParcelReader.readLong(source, readHeader);
                    break;
                case 4:
                    rewardData = SafeParcelReader.createByteArray(source, readHeader);
                    break;
                case 5:
                    state = SafeParcelReader.readInt(source, readHeader);
                    break;
                case 6:
                    eventId = SafeParcelReader.createString(source, readHeader);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(source, readHeader);
                    break;
                default:
                    // An unknown id is skipped by its declared size instead of failing the read.
                    SafeParcelReader.skipUnknownField(source, readHeader);
                    break;
            }
        }
        // A field that runs past the end leaves the position beyond it. With end 200 and a last
        // field ending at 208, the position is 208, not 200, and the parse fails.
        if (source.dataPosition() == validateObjectHeader) {
            return new MilestoneEntity(versionCode, milestoneId, currentProgress, targetProgress, rewardData, state, eventId);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + validateObjectHeader, source);
    }

    /**
     * Lets Parcel build typed arrays, whose slots start null.
     */
    @Override
    public MilestoneEntity[] newArray(int size) {
        return new MilestoneEntity[size];
    }
}
