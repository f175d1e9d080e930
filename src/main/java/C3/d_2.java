package C3;

import D3.l_2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.V_2;

public final class d_2 {

    /**
     * Hands the remote factories of the given creator to {@link b_2} and {@link E3.b_2}.
     */
    public static void a(D3.g_2 creator) {
        // b_2 is set before E3.b_2; if the second call fails, b_2 stays set.
        try {
            b_2.a(creator.h());
            E3.b_2.a(creator.n());
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    /**
     * Initializes the maps client for the given context; returns 0 on success or the error code.
     */
    public static int b(Context context) {
        // A k3.d_2 failure returns its code e.d instead of throwing; a RemoteException from
        // a(creator) still throws.
        V_2.k(context);
        D3.g_2 creator;
        try {
            creator = l_2.a(context);
        } catch (k3.d_2 e) {
            return e.d;
        }
        a(creator);
        return 0;
    }
}
