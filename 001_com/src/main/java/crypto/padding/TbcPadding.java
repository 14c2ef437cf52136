/*
 * Pads with a byte chosen from the last data bit, and strips padding by counting the run of equal
 * bytes at the end.
 */
package crypto.padding;

import java.security.SecureRandom;

import org.spongycastle.crypto.InvalidCipherTextException;

public class TbcPadding implements BlockPadding {
    public void init(SecureRandom random) throws IllegalArgumentException {
    }

    public String getPaddingName() {
        return "TBC";
    }

    public int addPadding(byte[] in, int inOff) {
        byte code;
        int added = in.length - inOff;
        if (inOff > 0) {
            // If the last data byte's low bit is 0 the padding is 0xFF, otherwise 0x00; for
            // example, data ending in 0x12 is padded with 0xFF.
            code = (byte) (((in[inOff - 1] & 1) == 0 ? (byte) 255 : (byte) 0) & 255);
        } else {
            // When the whole block is padding, the choice comes from the block's current last
            // byte.
            code = (byte) (((in[in.length - 1] & 1) == 0 ? (byte) 255 : (byte) 0) & 255);
        }
        while (inOff < in.length) {
            in[inOff] = code;
            inOff++;
        }
        return added;
    }

    public int padCount(byte[] in) throws InvalidCipherTextException {
        byte code = in[in.length - 1];
        int index = in.length - 1;
        // A block made entirely of one value counts as all padding, returning in.length.
        while (index > 0 && in[index - 1] == code) {
            index--;
        }
        return in.length - index;
    }
}
