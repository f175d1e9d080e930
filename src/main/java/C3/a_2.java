package C3;

import com.google.android.gms.internal.V_2;

/**
 * Holds the remote object describing a camera change; instances come from {@link b_2}.
 */
public final class a_2 {

    private final t3.c_2 a;

    a_2(t3.c_2 delegate) {
        this.a = V_2.k(delegate);
    }

    /**
     * Passed by c_2.b to the remote map.
     */
    public t3.c_2 a() {
        return a;
    }
}
