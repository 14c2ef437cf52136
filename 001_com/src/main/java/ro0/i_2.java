/*
 * Static methods that pass every argument unchanged to k_2 or j_2 and return the result. Three of
 * the generic methods, a, d and f, each have a raw twin that takes extra int mask and Object
 * marker arguments and calls a different target method.
 */
package ro0;

public final class i_2 {
    @uw0.l_2
    public static final <T> a1_2<T> a(@uw0.l_2 s0_2 scope, @uw0.l_2 in0.g context, @uw0.l_2 u0_2 start,
            @uw0.l_2 wn0.p_2<? super s0_2, ? super in0.d_2<? super T>, ? extends Object> block) {
        return k_2.a(scope, context, start, block);
    }

    /**
     * Raw twin of a with mask and marker; it calls k_2.b rather than k_2.a.
     */
    public static a1_2 b(s0_2 scope, in0.g context, u0_2 start, wn0.p_2 block, int mask, Object marker) {
        return k_2.b(scope, context, start, block, mask, marker);
    }

    @uw0.m_2
    public static final <T> Object c(@uw0.l_2 n0_2 dispatcher,
            @uw0.l_2 wn0.p_2<? super s0_2, ? super in0.d_2<? super T>, ? extends Object> block,
            @uw0.l_2 in0.d_2<? super T> completion) {
        // Takes a completion argument and returns Object rather than T, whatever k_2.c returns.
        return k_2.c(dispatcher, block, completion);
    }

    @uw0.l_2
    public static final l2_2 d(@uw0.l_2 s0_2 scope, @uw0.l_2 in0.g context, @uw0.l_2 u0_2 start,
            @uw0.l_2 wn0.p_2<? super s0_2, ? super in0.d_2<? super ym0.m2_2>, ? extends Object> block) {
        // The target name does not follow the method name: d calls k_2.e, and its twin e calls
        // k_2.f.
        return k_2.e(scope, context, start, block);
    }

    public static l2_2 e(s0_2 scope, in0.g context, u0_2 start, wn0.p_2 block, int mask, Object marker) {
        return k_2.f(scope, context, start, block, mask, marker);
    }

    public static final <T> T f(@uw0.l_2 in0.g context,
            @uw0.l_2 wn0.p_2<? super s0_2, ? super in0.d_2<? super T>, ? extends Object> block) throws InterruptedException {
        // f and its twin g are the only methods here that call j_2, and they declare the
        // InterruptedException it can throw.
        return j_2.a(context, block);
    }

    public static Object g(in0.g context, wn0.p_2 block, int mask, Object marker) throws InterruptedException {
        return j_2.b(context, block, mask, marker);
    }

    @uw0.m_2
    public static final <T> Object h(@uw0.l_2 in0.g context,
            @uw0.l_2 wn0.p_2<? super s0_2, ? super in0.d_2<? super T>, ? extends Object> block,
            @uw0.l_2 in0.d_2<? super T> completion) {
        // h maps to k_2.g, the last k_2 entry point used here.
        return k_2.g(context, block, completion);
    }
}
