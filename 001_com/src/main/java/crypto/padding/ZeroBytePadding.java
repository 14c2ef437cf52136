/*
 * Pads the tail of a block with zero bytes, and on removal counts the zero bytes at the end.
 */
package crypto.padding;

import java.security.SecureRandom;

import org.spongycastle.crypto.InvalidCipherTextException;

public class ZeroBytePadding implements BlockPadding {
    public void init(SecureRandom random) throws IllegalArgumentException {
    }

    public String getPaddingName() {
        return "ZeroByte";
    }

    public int addPadding(byte[] in, int inOff) {
        int added = in.length - inOff;
        while (inOff < in.length) {
            in[inOff] = 0;
            inOff++;
        }
        return added;
    }

    public int padCount(byte[] in) throws InvalidCipherTextException {
        int index = in.length;
        // Every trailing zero is counted, including zeros that belonged to the data. An all-zero
        // block returns its full length.
        while (index > 0 && in[index - 1] == 0) {
            index--;
        }
        return in.length - index;
    }
}
