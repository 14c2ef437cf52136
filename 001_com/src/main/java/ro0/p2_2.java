/*
 * Static methods that pass every argument unchanged to r2_2, except w and x, which go to q2_2.
 * Target names often differ from the method names, so check the mapping before renaming either
 * side. Methods c, d, i, j, k, s, t, u and v take extra int mask and Object marker arguments and
 * reach separate r2_2 entry points. The methods annotated with ym0.k_2 at HIDDEN level carry a
 * message saying they are kept for binary compatibility.
 */
package ro0;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class p2_2 {
    /**
     * The three upper-case methods are shifted: A calls r2_2.y, B calls r2_2.z and C calls r2_2.A.
     */
    public static final void A(@uw0.l_2 l2_2 job) {
        r2_2.y(job);
    }

    @uw0.l_2
    public static final l2_2 B(@uw0.l_2 in0.g context) {
        return r2_2.z(context);
    }

    public static final boolean C(@uw0.l_2 in0.g context) {
        return r2_2.A(context);
    }

    @uw0.l_2
    public static final b0_2 a(@uw0.m_2 l2_2 parent) {
        return r2_2.a(parent);
    }

    /**
     * b is the only method here with the vn0.h_2 name annotation, set to "Job"; it calls r2_2.b
     * with the same name.
     */
    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    @vn0.h_2(name = "Job")
    public static final l2_2 b(l2_2 parent) {
        return r2_2.b(parent);
    }

    /**
     * c and d are the mask/marker twins of a and b, reaching r2_2.c and r2_2.d.
     */
    public static b0_2 c(l2_2 parent, int mask, Object marker) {
        return r2_2.c(parent, mask, marker);
    }

    public static l2_2 d(l2_2 parent, int mask, Object marker) {
        return r2_2.d(parent, mask, marker);
    }

    /**
     * e is a hidden variant taking only a context and returning nothing.
     */
    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void e(in0.g context) {
        r2_2.e(context);
    }

    public static final void f(@uw0.l_2 in0.g context, @uw0.m_2 CancellationException cause) {
        r2_2.f(context, cause);
    }

    public static final void g(@uw0.l_2 l2_2 job, @uw0.l_2 String message, @uw0.m_2 Throwable cause) {
        r2_2.g(job, message, cause);
    }

    /**
     * h is a hidden variant taking a plain Throwable, unlike f, which takes a
     * CancellationException; it returns r2_2.h's boolean.
     */
    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final boolean h(in0.g context, Throwable cause) {
        return r2_2.h(context, cause);
    }

    public static void i(in0.g context, CancellationException cause, int mask, Object marker) {
        r2_2.i(context, cause, mask, marker);
    }

    public static void j(l2_2 job, String message, Throwable cause, int mask, Object marker) {
        r2_2.j(job, message, cause, mask, marker);
    }

    public static boolean k(in0.g context, Throwable cause, int mask, Object marker) {
        return r2_2.k(context, cause, mask, marker);
    }

    /**
     * l takes a completion argument and returns Object, whatever r2_2.l returns.
     */
    @uw0.m_2
    public static final Object l(@uw0.l_2 l2_2 job, @uw0.l_2 in0.d_2<? super ym0.m2_2> completion) {
        return r2_2.l(job, completion);
    }

    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void m(in0.g context) {
        r2_2.m(context);
    }

    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void n(in0.g context, Throwable cause) {
        r2_2.n(context, cause);
    }

    public static final void o(@uw0.l_2 in0.g context, @uw0.m_2 CancellationException cause) {
        r2_2.o(context, cause);
    }

    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void p(l2_2 job) {
        r2_2.p(job);
    }

    @ym0.k_2(level = ym0.m_2.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void q(l2_2 job, Throwable cause) {
        r2_2.q(job, cause);
    }

    public static final void r(@uw0.l_2 l2_2 job, @uw0.m_2 CancellationException cause) {
        r2_2.r(job, cause);
    }

    public static void s(in0.g context, Throwable cause, int mask, Object marker) {
        r2_2.s(context, cause, mask, marker);
    }

    public static void t(in0.g context, CancellationException cause, int mask, Object marker) {
        r2_2.t(context, cause, mask, marker);
    }

    public static void u(l2_2 job, Throwable cause, int mask, Object marker) {
        r2_2.u(job, cause, mask, marker);
    }

    public static void v(l2_2 job, CancellationException cause, int mask, Object marker) {
        r2_2.v(job, cause, mask, marker);
    }

    /**
     * w and x are the only methods taking a Future, and both call q2_2 (a and b).
     */
    public static final void w(@uw0.l_2 p_2<?> continuation, @uw0.l_2 Future<?> future) {
        q2_2.a(continuation, future);
    }

    @g2_2
    @uw0.l_2
    public static final n1_2 x(@uw0.l_2 l2_2 job, @uw0.l_2 Future<?> future) {
        return q2_2.b(job, future);
    }

    /**
     * y takes and returns an n1_2 handle but calls r2_2.w, not r2_2.y.
     */
    @uw0.l_2
    public static final n1_2 y(@uw0.l_2 l2_2 job, @uw0.l_2 n1_2 handle) {
        return r2_2.w(job, handle);
    }

    /**
     * z calls r2_2.x, closing the shift in which the tail methods map two letters back.
     */
    public static final void z(@uw0.l_2 in0.g context) {
        r2_2.x(context);
    }
}
