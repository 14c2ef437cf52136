/*
 * Feeds input through a block cipher one buffered block at a time and applies a BlockPadding to
 * the final block, using Pkcs7Padding by default. f sets the direction, passes any random source
 * from an e1_2 parameter to the padding, and initialises the cipher. g and h take input and emit
 * complete blocks, but always keep the latest block buffered so the finishing call has one to pad
 * or unpad. a finishes: it pads and encrypts, or decrypts and strips padding. c and e give output
 * sizes for the finish and update calls.
 */
package crypto.padding;

import ks0.e1_2;

import sr0.d0_2;
import sr0.e_2;
import sr0.g;
import sr0.j_2;
import sr0.o_2;
import sr0.v;

public class PaddedBufferedCipher extends g {
    public BlockPadding padding;

    public PaddedBufferedCipher(e_2 cipher) {
        this(cipher, new Pkcs7Padding());
    }

    public PaddedBufferedCipher(e_2 cipher, BlockPadding some) {
        this.d = cipher;
        this.padding = some;
        this.a = new byte[cipher.getBlockSize()];
        this.b = 0;
    }

    public int a(byte[] out, int outOff) throws o_2, IllegalStateException, v {
        int resultLen = 0;
        int blockSize = this.d.getBlockSize();
        if (this.c) {
            if (this.b == blockSize) {
                // When encrypting with a full buffer, two blocks are written: the buffered data,
                // then a block made wholly of padding. For example, a 16-byte block writes 32
                // bytes.
                if ((blockSize * 2) + outOff > out.length) {
                    i();
                    throw new d0_2("output buffer too short");
                }
                resultLen = this.d.processBlock(this.a, 0, out, outOff);
                this.b = 0;
            }
            this.padding.addPadding(this.a, this.b);
            resultLen += this.d.processBlock(this.a, 0, out, outOff + resultLen);
            i();
        } else if (this.b == blockSize) {
            // Decrypts in place, then drops padCount bytes before copying out. For example, a
            // 16-byte block with 4 padding bytes copies 12.
            resultLen = this.d.processBlock(this.a, 0, this.a, 0);
            this.b = 0;
            try {
                int padCount = this.padding.padCount(this.a);
                resultLen -= padCount;
                System.arraycopy(this.a, 0, out, outOff, resultLen);
            } finally {
                i();
            }
        } else {
            // Decryption needs the buffered input to end on an exact block.
            i();
            throw new o_2("last block incomplete in decryption");
        }
        return resultLen;
    }

    public int c(int len) {
        int total = len + this.b;
        int leftOver = total % this.a.length;
        // Size for the finishing call. Example with a 16-byte block: b=5 and len=20 give total 25,
        // leftover 9, so 25-9+16=32. When decrypting, an exact total of 32 stays 32.
        return (leftOver == 0 && !this.c) ? total : (total - leftOver) + this.a.length;
    }

    public int e(int len) {
        int total = len + this.b;
        int leftOver = total % this.a.length;
        // Size for an update call. A total that is a whole number of blocks holds one block back,
        // so 32 gives 16, 25 gives 16 and 0 gives 0.
        return leftOver == 0 ? Math.max(0, total - this.a.length) : total - leftOver;
    }

    public void f(boolean forEncryption, j_2 params) throws IllegalArgumentException {
        this.c = forEncryption;
        i();
        j_2 paramsKV;
        // An e1_2 parameter supplies the padding's random source through b() and the cipher's
        // parameters through a(). Any other parameter type gives the padding null.
        if (params instanceof e1_2) {
            e1_2 paramsWR = (e1_2) params;
            this.padding.init(paramsWR.b());
            paramsKV = paramsWR.a();
        } else {
            this.padding.init(null);
            paramsKV = params;
        }
        this.d.a(forEncryption, paramsKV);
    }

    public int g(byte in, byte[] out, int outOff) throws o_2, IllegalStateException {
        int resultLen = 0;
        // A full buffer is flushed only when another byte arrives, never at the moment it fills.
        if (this.b == this.a.length) {
            resultLen = this.d.processBlock(this.a, 0, out, outOff);
            this.b = 0;
        }
        byte[] buffer = this.a;
        int i = this.b;
        this.b = i + 1;
        buffer[i] = in;
        return resultLen;
    }

    public int h(byte[] in, int inOff, int len, byte[] outArr, int outOff) throws o_2, IllegalStateException {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = b();
        int outLength = e(len);
        // The length check is skipped when no output is expected.
        if (outLength > 0 && outLength + outOff > outArr.length) {
            throw new d0_2("output buffer too short");
        }
        int gapLen = this.a.length - this.b;
        int resultLen = 0;
        // Worked example with a 16-byte block, b=10 and len=30: 6 bytes fill the buffer and one
        // block is emitted. Then len=24 is more than 16, so another block is processed straight
        // from the input, and the last 8 bytes are buffered, giving resultLen 32.
        if (len > gapLen) {
            System.arraycopy(in, inOff, this.a, this.b, gapLen);
            resultLen = 0 + this.d.processBlock(this.a, 0, outArr, outOff);
            this.b = 0;
            len -= gapLen;
            inOff += gapLen;
            while (len > this.a.length) {
                resultLen += this.d.processBlock(in, inOff, outArr, outOff + resultLen);
                len -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(in, inOff, this.a, this.b, len);
        this.b += len;
        return resultLen;
    }
}
