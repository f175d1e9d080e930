/*
 * Parcelable badge holding a version, type, title, description and icon Uri. equals, hashCode and
 * toString go through static helpers that accept any GameBadge, so a badge equals any other
 * GameBadge with the same type, title, description and icon, whatever its class. Writing has two
 * layouts: the b_2 one when Q1 is false and a plain int-plus-three-strings one when it is true.
 * The inner creator reads the b_2 layout if R1 or ji.N1 passes and the plain one otherwise.
 */
package com.google.android.gms.games.internal.game;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;
import com.google.android.gms.internal.ji;
import com.google.android.gms.internal.u0;

public final class GameBadgeEntity
        extends GamesDowngradeableSafeParcel
        implements GameBadge {
    public static final b_2 CREATOR = new a_2();
    private final int e;
    private int f;
    private String g;
    private String h;
    private Uri i;

    GameBadgeEntity(int versionCode, int type, String title,
                    String description, Uri iconImageUri) {
        this.e = versionCode;
        this.f = type;
        this.g = title;
        this.h = description;
        this.i = iconImageUri;
    }

    /**
     * The copy constructor always sets version 1, the same value the plain reader gives.
     */
    public GameBadgeEntity(GameBadge badge) {
        this.e = 1;
        this.f = badge.b();
        this.g = badge.c();
        this.h = badge.a();
        this.i = badge.d();
    }

    static int S1(GameBadge badge) {
        return u0.c(
                Integer.valueOf(badge.b()), badge
                        .c(), badge.a(),
                badge.d()
        );
    }

    static boolean T1(GameBadge badge, Object other) {
        if (!(other instanceof GameBadge)) {
            return false;
        }
        // Because instanceof is checked first, a null other returns false before the identity
        // test.
        if (badge == other) {
            return true;
        }
        other = (GameBadge) other;
        // All four values must match pairwise; S1 feeds the same four into u0.c, which keeps
        // hashCode in step with equals.
        if ((u0.a(
                Integer.valueOf(((GameBadge) other).b()), Integer
                        .valueOf(badge.b()))) && (u0.a(((GameBadge) other)
                .c(), badge.c())) && (u0.a(
                ((GameBadge) other).a(), badge
                        .a()
        )) && (u0.a(((GameBadge) other).d(), badge
                .d())))
            return true;
        return false;
    }

    static String U1(GameBadge badge) {
        u0.b_2 helper;
        helper = u0.b(badge);
        helper.a("Type", Integer.valueOf(badge.b()));
        helper.a("Title", badge.c());
        helper.a("Description", badge.a());
        helper.a("IconImageUri", badge.d());

        return helper.toString();
    }

    @Override
    public Object I0() {
        return Z1();
    }

    public int X1() {
        return e;
    }

    public GameBadge Z1() {
        return this;
    }

    @Override
    public String a() {
        return h;
    }

    @Override
    public int b() {
        return f;
    }

    @Override
    public String c() {
        return g;
    }

    @Override
    public Uri d() {
        return i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return T1(this, other);
    }

    @Override
    public int hashCode() {
        return S1(this);
    }

    @Override
    public String toString() {
        return U1(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (!Q1()) {
            b_2.a(this, parcel, flags);
            return;
        }
        // Plain field-by-field layout instead of the safe-parcel format
        parcel.writeInt(f);
        parcel.writeString(g);
        parcel.writeString(h);
        // A null Uri goes out as a null string and the reader turns it back into a null Uri; type,
        // title, description and icon must stay in the exact order the inner creator reads them.
        parcel.writeString(i == null ? null : i.toString());
    }

    static final class a_2
            extends b_2 {
        @Override
        public GameBadgeEntity b(Parcel parcel) {
            // If either check passes, the parcel goes to b_2's reader; otherwise the plain layout
            // is read, and the version is set to 1 whatever was written, since that layout carries
            // none.
            if (GamesDowngradeableSafeParcel.R1(ji.P1()) || ji
                    .N1(GameBadgeEntity.class.getCanonicalName())) {
                return super.b(parcel);
            }
            // Plain layout as written by the downgraded writeToParcel path
            int type = parcel.readInt();
            String title = parcel.readString();
            String description = parcel.readString();
            String iconUri = parcel.readString();
            Uri uri = iconUri == null ? null : Uri.parse(iconUri);
            return new GameBadgeEntity(1, type, title, description, uri);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return b(parcel);
        }
    }
}
