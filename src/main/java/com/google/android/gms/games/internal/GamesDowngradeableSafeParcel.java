/*
 * Base for games parcelables built on ji; R1 returns false for a null version and otherwise
 * returns whatever k1.a gives.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.internal.ji;
import com.google.android.gms.internal.k1;

public abstract class GamesDowngradeableSafeParcel extends ji {
    protected static boolean R1(Integer expectedVersion) {
        if (expectedVersion == null) {
            return false;
        }
        return k1.a(expectedVersion);
    }
}
