/*
 * Read-only view of a badge; GameBadgeEntity labels b as Type, c as Title, a as Description and d
 * as IconImageUri.
 */
package com.google.android.gms.games.internal.game;

import android.net.Uri;
import android.os.Parcelable;

public abstract interface GameBadge
        extends Parcelable, com.google.android.gms.common.data.b_2<GameBadge> {
    public abstract String a();

    public abstract Uri d();

    public abstract String c();

    public abstract int b();
}
