/*
 * Parcelable, freezable record type holding a Game, two Uris, five strings, five longs, two ints
 * and a list of Milestone records. b_2 writes every getter here to its own safe-parcel field id.
 */
package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.games.Game;

import com.google.android.gms.common.data.Freezable;

import java.util.List;

public interface Quest extends Parcelable, Freezable<Quest> {
    public static final boolean begin$ = begin$();

    // Runs once when the interface is initialized; the results are discarded.
    static boolean begin$() {
        Integer.toString(1);
        Integer.toString(2);
        Integer.toString(3);
        return true;
    }

    /**
     * This is deprecated, yet b_2 still writes it as field 5, and writes g as field 10.
     */
    @Deprecated
    String D0();

    Uri F0();

    long p();

    String e();

    Game f();

    @Deprecated
    String g();

    Uri d();

    String V0();

    long p1();

    String a();

    int b();

    List<Milestone> m1();

    long d1();

    int getState();

    long Q();

    long b0();
}
