/*
 * Static methods that each pass their arguments unchanged to the method of the same name in o0_2,
 * returning its result where there is one.
 */
package l4;

import java.util.concurrent.CancellationException;

public final class n0_2 {
    public static final void c(U3.g_2 coroutineContext, CancellationException cause) {
        o0_2.c(coroutineContext, cause);
    }

    public static final r_2 a(j0_2 job) {
        return o0_2.a(job);
    }

    public static r_2 b(j0_2 job, int mask, Object extra) {
        return o0_2.b(job, mask, extra);
    }

    public static void d(U3.g_2 coroutineContext, CancellationException cause, int mask, Object extra) {
        o0_2.d(coroutineContext, cause, mask, extra);
    }
}
