/*
 * Wraps a w sequence built, in order, from a version n_2(1), the byte form of a number s, and
 * optional a2_2 elements tagged 0 for parameters and 1 for a public key. The constructors assemble
 * the sequence, and d() adopts an existing object. e() reads s back from index 1, while g() and
 * h() search for the tagged elements.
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

public class a_2 extends p_2 {
    public w a;

    public a_2(int orderBitLength, BigInteger s) {
        // (orderBitLength + 7) / 8 rounds the bit length up to whole bytes, so 256 gives 32 and
        // 521 gives 66.
        byte[] bytes = vv0.b_2.a((orderBitLength + 7) / 8, s);
        g v = new g();
        v.a(new n_2(1L));
        v.a(new p1_2(bytes));
        this.a = new t1_2(v);
    }

    public a_2(int orderBitLength, BigInteger s, f_2 params) {
        this(orderBitLength, s, null, params);
    }

    public a_2(int orderBitLength, BigInteger s, z0_2 publicKey, f_2 params) {
        byte[] bytes = vv0.b_2.a((orderBitLength + 7) / 8, s);
        g v = new g();
        v.a(new n_2(1L));
        v.a(new p1_2(bytes));
        if (params != null) {
            v.a(new a2_2(true, 0, params));
        }
        if (publicKey != null) {
            v.a(new a2_2(true, 1, publicKey));
        }
        this.a = new t1_2(v);
    }

    public a_2(BigInteger s) {
        // The byte length follows s itself: s = 255 has a bitLength of 8 and yields a length of 1.
        this(s.bitLength(), s);
    }

    public a_2(BigInteger s, f_2 params) {
        this(s, null, params);
    }

    public a_2(BigInteger s, z0_2 publicKey, f_2 params) {
        this(s.bitLength(), s, publicKey, params);
    }

    public a_2(w seq) {
        this.a = seq;
    }

    public static a_2 d(Object obj) {
        if (obj instanceof a_2) {
            return (a_2) obj;
        }
        if (obj != null) {
            return new a_2(w.n(obj));
        }
        return null;
    }

    public BigInteger e() {
        r_2 octStr = (r_2) this.a.q(1);
        // Signum 1 reads the bytes as an unsigned magnitude, so a leading 0xFF byte gives a
        // positive value rather than a negative one.
        return new BigInteger(1, octStr.p());
    }

    /**
     * Returns the inner value of the first c0_2 element with the given tag number, or null when
     * there is none. h() casts this result, so a missing tag gives null there too.
     */
    public final v f(int tagNo) {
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

    public v g() {
        return f(0);
    }

    public z0_2 h() {
        return (z0_2) f(1);
    }

    @Override // kp0.p_2, kp0.f_2
    public v toASN1Primitive() {
        return this.a;
    }
}
