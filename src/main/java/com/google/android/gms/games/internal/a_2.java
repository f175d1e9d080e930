/*
 * Writes and rebuilds ConnectionInfo with id-tagged parcel fields: a sends the label under id 1,
 * the version under 1000 and the type under 2, and b reads headers up to the end position, keeping
 * only the ids it has cases for. Any field absent from the parcel keeps its default of 0, null or
 * 0.
 */
package com.google.android.gms.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b_2;

public class a_2
        implements Parcelable.Creator {
    static void a(ConnectionInfo target, Parcel dest,
                  int flags) {
        // The value from b_2.c is handed to b_2.d after the last field, so every field write sits
        // between those two calls.
        int headerStart = b_2.c(dest);
        b_2.p(dest, 1, target.H0(), false);
        b_2.B(dest, 1000, target.q());
        b_2.B(dest, 2, target.S());
        b_2.d(dest, headerStart);
    }

    public ConnectionInfo b(Parcel data) {
        int end = com.google.android.gms.common.internal.safeparcel.a_2.g(data);
        int version = 0;
        String label = null;
        int type = 0;
        // Each header's id picks a case; any id other than 1, 2 or 1000 takes the default branch
        // and is never stored.
        while (data.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a_2.f(data);
            switch (com.google.android.gms.common.internal.safeparcel.a_2.m(header)) {
                case 1:
                    label = com.google.android.gms.common.internal.safeparcel.a_2.C(data, header);
                    break;
                case 2:
                    type = com.google.android.gms.common.internal.safeparcel.a_2.u(data, header);
                    break;
                case 1000:
                    version = com.google.android.gms.common.internal.safeparcel.a_2.u(data, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a_2.n(data, header);
                    break;
            }
        }
        // The loop stops once the position reaches end, so a position past it means the last field
        // ran over the recorded size; that throws instead of returning a half-read object.
        if (data.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3(
                    "Overread allowed size end=" + end, data);
        }
        return new ConnectionInfo(version, label, type);
    }

    public ConnectionInfo[] c(int size) {
        return new ConnectionInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel data) {
        return b(data);
    }

    @Override
    public Object[] newArray(int size) {
        return c(size);
    }
}
