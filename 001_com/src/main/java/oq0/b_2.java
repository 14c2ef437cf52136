/*
 * Holds the same sequence layout as a_2: version n_2(1), the bytes of s at index 1, and optional
 * elements tagged 0 and 1. Unlike a_2, it gets the bytes from vv0.b_2.b(s) with no length argument
 * and has no static factory.
 */
package oq0;

import java.math.BigInteger;
import java.util.Enumeration;

import kp0.a2_2;
import kp0.c0_2;
import kp0.f_2;
import kp0.g;
import kp0.n_2;
import kp0.p1_2;
import kp0.p_2;
import kp0.r_2;
import kp0.t1_2;
import kp0.v;
import kp0.w;
import kp0.z0_2;

public class b_2 extends p_2 {
    public w a;

    public b_2(BigInteger s) {
        byte[] bytes = vv0.b_2.b(s);
        g v = new g();
        v.a(new n_2(1L));
        v.a(new p1_2(bytes));
        this.a = new t1_2(v);
    }

    public b_2(BigInteger s, f_2 parameters) {
        this(s, null, parameters);
    }

    public b_2(BigInteger s, z0_2 publicKey, f_2 parameters) {
        byte[] bytes = vv0.b_2.b(s);
        g v = new g();
        v.a(new n_2(1L));
        v.a(new p1_2(bytes));
        if (parameters != null) {
            v.a(new a2_2(true, 0, parameters));
        }
        if (publicKey != null) {
            v.a(new a2_2(true, 1, publicKey));
        }
        this.a = new t1_2(v);
    }

    public b_2(w seq) {
        this.a = seq;
    }

    /**
     * Reads the bytes at index 1 as an unsigned BigInteger. The element there must be an r_2, or
     * the cast throws ClassCastException.
     */
    public BigInteger d() {
        r_2 octStr = (r_2) this.a.q(1);
        return new BigInteger(1, octStr.p());
    }

    /**
     * Scans in sequence order and stops at the first match, so a later element with the same tag
     * is ignored.
     */
    public final v e(int tagNo) {
        Enumeration e = this.a.r();
        while (e.hasMoreElements()) {
            f_2 obj = (f_2) e.nextElement();
            if (obj instanceof c0_2) {
                c0_2 tag = (c0_2) obj;
                if (tag.getTagNo() == tagNo) {
                    return tag.p().toASN1Primitive();
                }
            }
        }
        return null;
    }

    public v f() {
        return e(0);
    }

    public z0_2 g() {
        return (z0_2) e(1);
    }

    @Override // kp0.p_2, kp0.f_2
    public v toASN1Primitive() {
        return this.a;
    }
}
