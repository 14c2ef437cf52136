/*
 * Defines a block padding: fill the tail of a final block, and after decryption report how many
 * trailing bytes are padding.
 */
package crypto.padding;

import java.security.SecureRandom;

import org.spongycastle.crypto.InvalidCipherTextException;

public interface BlockPadding {
    void init(SecureRandom random) throws IllegalArgumentException;

    String getPaddingName();

    int addPadding(byte[] in, int inOff);

    int padCount(byte[] in) throws InvalidCipherTextException;
}
