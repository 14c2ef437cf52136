/*
 * Signature engines for (r, s) signatures, built on the base class lt0.g. Each nested subclass
 * only picks the three constructor arguments: an object from a factory such as qs0.d_2 or a yr0
 * type, a signer from os0, and one of two encodings of r and s. The shared init hooks reset field
 * a and pass a key parameter to field b, adding the caller's SecureRandom when signing.
 * RawEncoding writes r and s as two equal-width unsigned halves. DerEncoding writes a DER sequence
 * of two integers and rejects other shapes when reading.
 */
package crypto.ecdsa;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import kp0.t1_2;

import ks0.e1_2;

/**
 * Overrides only the two init hooks; all other engine behavior is inherited from lt0.g.
 */
public class EcdsaSignature
extends lt0.g {

    /**
     * Passes its three arguments to lt0.g unchanged; every subclass here calls it with a fixed set
     * and takes no arguments itself.
     */
    public EcdsaSignature(sr0.r_2 digest, sr0.n_2 signer, lt0.h_2 encoding) {
        super(digest, signer, encoding);
    }

    @Override
    public void engineInitSign(PrivateKey privateKey)
    throws InvalidKeyException {
        // keyParameter is what lt0.j_2.b returns for the private key. Field a is reset on every
        // init, signing or verifying, so no state from an earlier use carries over.
        ks0.b_2 keyParameter = lt0.j_2.b(privateKey);
        this.a.reset();
        // appRandom is the SecureRandom that SignatureSpi keeps when initSign was given one. When
        // it is set, it goes to b together with the key inside an e1_2; otherwise the key goes
        // alone.
        if (this.appRandom != null) {
            this.b.a(true, new e1_2(keyParameter, this.appRandom));
        } else {
            this.b.a(true, keyParameter);
        }
    }

    @Override
    public void engineInitVerify(PublicKey publicKey)
    throws InvalidKeyException {
        // Verifying adds no SecureRandom: the key parameter from ft0.d_2.a goes to b with false,
        // where signing passes true, after the same reset of a.
        ks0.b_2 keyParameter = ft0.d_2.a(publicKey);
        this.a.reset();
        this.b.a(false, keyParameter);
    }

    // Signature as the fixed-width concatenation of r and s
    public static class RawEncoding
    implements lt0.h_2 {
        /**
         * toByteArray is two's complement, so a positive value whose top bit is set gains a sign
         * byte. For example, 200 gives {0x00, 0xC8}, stripped to {0xC8}, while 100 gives {0x64}
         * and is kept. Zero gives {0x00} and comes back empty.
         */
        public final byte[] stripLeadingZero(BigInteger value) {
            byte[] bytes = value.toByteArray();
            if (bytes[0] == 0) {
                byte[] stripped = new byte[bytes.length - 1];
                System.arraycopy((Object)bytes, (int)1, (Object)stripped, (int)0, (int)stripped.length);
                return stripped;
            }
            return bytes;
        }

        @Override
        public BigInteger[] decode(byte[] bytes)
        throws IOException {
            // Splits the input at its midpoint and reads each half with signum 1, so a first byte
            // of 0xC8 counts as positive. The first half becomes index 0, matching where encode
            // puts r.
            BigInteger[] values = new BigInteger[2];
            byte[] first = new byte[bytes.length / 2];
            byte[] second = new byte[bytes.length / 2];
            System.arraycopy((Object)bytes, (int)0, (Object)first, (int)0, (int)first.length);
            System.arraycopy((Object)bytes, (int)first.length, (Object)second, (int)0, (int)second.length);
            values[0] = new BigInteger(1, first);
            values[1] = new BigInteger(1, second);
            return values;
        }

        @Override
        public byte[] encode(BigInteger r, BigInteger s)
        throws IOException {
            // The width is the longer stripped length, and each value is right-aligned in its
            // half, so the shorter one gets leading zeros. With r of 31 bytes and s of 32: width
            // 32, a 64-byte result, r written from offset 1 with byte 0 left zero, and s written
            // from offset 32. The width follows the values, so the output is shorter when both are
            // short.
            byte[] rBytes = this.stripLeadingZero(r);
            byte[] sBytes = this.stripLeadingZero(s);
            int length = rBytes.length;
            if (length <= sBytes.length) {
                length = sBytes.length;
            }
            byte[] result = new byte[length * 2];
            System.arraycopy((Object)rBytes, (int)0, (Object)result, (int)(result.length / 2 - rBytes.length), (int)rBytes.length);
            System.arraycopy((Object)sBytes, (int)0, (Object)result, (int)(result.length - sBytes.length), (int)sBytes.length);
            return result;
        }
    }

    /**
     * Raw engines pair a factory result with a plain os0.e_2 and RawEncoding. The letter suffix
     * names the qs0.d_2 method used, as in the other groups.
     */
    public static class RawCurveB
    extends EcdsaSignature {
        public RawCurveB() {
            super(qs0.d_2.b(), new os0.e_2(), new RawEncoding());
        }
    }

    public static class RawCurveC
    extends EcdsaSignature {
        public RawCurveC() {
            super(qs0.d_2.c(), new os0.e_2(), new RawEncoding());
        }
    }

    public static class RawCurveD
    extends EcdsaSignature {
        public RawCurveD() {
            super(qs0.d_2.d(), new os0.e_2(), new RawEncoding());
        }
    }

    public static class RawCurveE
    extends EcdsaSignature {
        public RawCurveE() {
            super(qs0.d_2.e(), new os0.e_2(), new RawEncoding());
        }
    }

    public static class RawCurveJ
    extends EcdsaSignature {
        public RawCurveJ() {
            super(qs0.d_2.j(), new os0.e_2(), new RawEncoding());
        }
    }

    /**
     * Takes a yr0.p_2 instance in place of a qs0.d_2 result. DerExtraDigest does the same, and
     * DerAlternateDigest uses yr0.n_2.
     */
    public static class RawExtraDigest
    extends EcdsaSignature {
        public RawExtraDigest() {
            super(new yr0.p_2(), new os0.e_2(), new RawEncoding());
        }
    }

    // Signature as a DER sequence of two integers
    public static class DerEncoding
    implements lt0.h_2 {
        @Override
        public BigInteger[] decode(byte[] bytes)
        throws IOException {
            // The bytes go through kp0.v.g and the result is cast to kp0.w. A sequence whose size
            // is not 2 is rejected, and so is input for which vv0.a_2.d returns false when given
            // the bytes and the sequence's DER output. Both cases throw the same IOException text.
            kp0.w sequence = (kp0.w) kp0.v.g(bytes);
            if (sequence.size() != 2) {
                throw new IOException("malformed signature");
            }
            if (!vv0.a_2.d(bytes, sequence.a("DER"))) {
                throw new IOException("malformed signature");
            }
            // Index 0 becomes the first returned value and index 1 the second, each through
            // kp0.n_2.n and q(), so the order matches what encode wrote.
            return new BigInteger[]{kp0.n_2.n(sequence.q(0)).q(), kp0.n_2.n(sequence.q(1)).q()};
        }

        @Override
        public byte[] encode(BigInteger r, BigInteger s)
        throws IOException {
            // r is added before s, so a round trip through decode returns them in the same
            // positions.
            kp0.g vector = new kp0.g();
            vector.a(new kp0.n_2(r));
            vector.a(new kp0.n_2(s));
            return new t1_2(vector).a("DER");
        }
    }

    /**
     * The DER engines mirror the raw set with DerEncoding and add suffixes F to I, which have no
     * raw counterpart.
     */
    public static class DerCurveB
    extends EcdsaSignature {
        public DerCurveB() {
            super(qs0.d_2.b(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveC
    extends EcdsaSignature {
        public DerCurveC() {
            super(qs0.d_2.c(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveD
    extends EcdsaSignature {
        public DerCurveD() {
            super(qs0.d_2.d(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveE
    extends EcdsaSignature {
        public DerCurveE() {
            super(qs0.d_2.e(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveJ
    extends EcdsaSignature {
        public DerCurveJ() {
            super(qs0.d_2.j(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerExtraDigest
    extends EcdsaSignature {
        public DerExtraDigest() {
            super(new yr0.p_2(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveF
    extends EcdsaSignature {
        public DerCurveF() {
            super(qs0.d_2.f(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveG
    extends EcdsaSignature {
        public DerCurveG() {
            super(qs0.d_2.g(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveH
    extends EcdsaSignature {
        public DerCurveH() {
            super(qs0.d_2.h(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerCurveI
    extends EcdsaSignature {
        public DerCurveI() {
            super(qs0.d_2.i(), new os0.e_2(), new DerEncoding());
        }
    }

    public static class DerAlternateDigest
    extends EcdsaSignature {
        public DerAlternateDigest() {
            super(new yr0.n_2(), new os0.e_2(), new DerEncoding());
        }
    }

    /**
     * Prehashed engines build os0.e_2 around an os0.j_2 made from a second call to the same
     * factory method, not from the object passed as the first argument.
     */
    public static class DerPrehashedB
    extends EcdsaSignature {
        public DerPrehashedB() {
            super(qs0.d_2.b(), new os0.e_2(new os0.j_2(qs0.d_2.b())), new DerEncoding());
        }
    }

    public static class DerPrehashedC
    extends EcdsaSignature {
        public DerPrehashedC() {
            super(qs0.d_2.c(), new os0.e_2(new os0.j_2(qs0.d_2.c())), new DerEncoding());
        }
    }

    public static class DerPrehashedD
    extends EcdsaSignature {
        public DerPrehashedD() {
            super(qs0.d_2.d(), new os0.e_2(new os0.j_2(qs0.d_2.d())), new DerEncoding());
        }
    }

    public static class DerPrehashedE
    extends EcdsaSignature {
        public DerPrehashedE() {
            super(qs0.d_2.e(), new os0.e_2(new os0.j_2(qs0.d_2.e())), new DerEncoding());
        }
    }

    public static class DerPrehashedJ
    extends EcdsaSignature {
        public DerPrehashedJ() {
            super(qs0.d_2.j(), new os0.e_2(new os0.j_2(qs0.d_2.j())), new DerEncoding());
        }
    }

    public static class DerPrehashedF
    extends EcdsaSignature {
        public DerPrehashedF() {
            super(qs0.d_2.f(), new os0.e_2(new os0.j_2(qs0.d_2.f())), new DerEncoding());
        }
    }

    public static class DerPrehashedG
    extends EcdsaSignature {
        public DerPrehashedG() {
            super(qs0.d_2.g(), new os0.e_2(new os0.j_2(qs0.d_2.g())), new DerEncoding());
        }
    }

    public static class DerPrehashedH
    extends EcdsaSignature {
        public DerPrehashedH() {
            super(qs0.d_2.h(), new os0.e_2(new os0.j_2(qs0.d_2.h())), new DerEncoding());
        }
    }

    public static class DerPrehashedI
    extends EcdsaSignature {
        public DerPrehashedI() {
            super(qs0.d_2.i(), new os0.e_2(new os0.j_2(qs0.d_2.i())), new DerEncoding());
        }
    }

    /**
     * These swap os0.e_2 for os0.g while keeping DerEncoding; only suffixes B to E and J exist in
     * this group.
     */
    public static class DerDigestB
    extends EcdsaSignature {
        public DerDigestB() {
            super(qs0.d_2.b(), new os0.g(), new DerEncoding());
        }
    }

    public static class DerDigestC
    extends EcdsaSignature {
        public DerDigestC() {
            super(qs0.d_2.c(), new os0.g(), new DerEncoding());
        }
    }

    public static class DerDigestD
    extends EcdsaSignature {
        public DerDigestD() {
            super(qs0.d_2.d(), new os0.g(), new DerEncoding());
        }
    }

    public static class DerDigestE
    extends EcdsaSignature {
        public DerDigestE() {
            super(qs0.d_2.e(), new os0.g(), new DerEncoding());
        }
    }

    public static class DerDigestJ
    extends EcdsaSignature {
        public DerDigestJ() {
            super(qs0.d_2.j(), new os0.g(), new DerEncoding());
        }
    }

}
