/*
 * Parcelable, freezable record type that exposes a byte array, two longs, two strings and an int
 * state.
 */
package com.google.android.gms.games.quest;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface Milestone extends Parcelable, Freezable<Milestone> {
    byte[] h0();

    long A1();

    String x();

    String a1();

    int getState();

    long h1();
}
