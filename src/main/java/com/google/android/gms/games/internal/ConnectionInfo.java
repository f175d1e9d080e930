/*
 * Immutable parcelable carrying a version, a label string and a type; writeToParcel passes the
 * object to a_2.a, which reads the values back through q, H0 and S.
 */
package com.google.android.gms.games.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class ConnectionInfo
        implements SafeParcelable {
    /**
     * CREATOR rebuilds instances with a_2.b, which hands the version, label and type it read to
     * the constructor.
     */
    public static final a_2 CREATOR = new a_2();
    private final String b;
    private final int c;
    private final int a;

    public ConnectionInfo(int versionCode, String label, int type) {
        this.a = versionCode;
        this.b = label;
        this.c = type;
    }

    public String H0() {
        return this.b;
    }

    public int S() {
        return this.c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int q() {
        return this.a;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        a_2.a(this, dest, flags);
    }
}
