/*
 * Two static factories returning x1_2: one passes a thread count and a name to t3_2.b, and the
 * other passes only a name to r3_2.a.
 */
package ro0;

public final class q3_2 {
    @f1_2
    @uw0.l_2
    public static final x1_2 a(int threads, @uw0.l_2 String name) {
        return t3_2.b(threads, name);
    }

    @a2_2
    @f1_2
    @uw0.l_2
    public static final x1_2 b(@uw0.l_2 String name) {
        return r3_2.a(name);
    }
}
