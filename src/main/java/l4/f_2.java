/*
 * Static methods that each pass their arguments unchanged to the method of the same name in g_2
 * and return its result; b and d also pass an int and an Object through.
 */
package l4;

public final class f_2 {
    public static final <T> L_2<T> a(E_2 coroutineScope, U3.g_2 context, G_2 start, d4.p_2<? super E_2, ? super U3.d_2<? super T>, ? extends Object> block) {
        return g_2.a(coroutineScope, context, start, block);
    }

    public static final j0_2 c(E_2 coroutineScope, U3.g_2 context, G_2 start, d4.p_2<? super E_2, ? super U3.d_2<? super R3.q_2>, ? extends Object> block) {
        return g_2.c(coroutineScope, context, start, block);
    }

    /**
     * Unlike a and c, this takes raw types and passes the two extra arguments on as given.
     */
    public static L_2 b(E_2 coroutineScope, U3.g_2 context, G_2 start, d4.p_2 block, int mask, Object extra) {
        return g_2.b(coroutineScope, context, start, block, mask, extra);
    }

    public static j0_2 d(E_2 coroutineScope, U3.g_2 context, G_2 start, d4.p_2 block, int mask, Object extra) {
        return g_2.d(coroutineScope, context, start, block, mask, extra);
    }
}
