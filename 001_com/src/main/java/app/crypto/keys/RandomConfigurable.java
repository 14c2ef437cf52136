package app.crypto.keys;

import java.security.SecureRandom;

/**
 * Allows the "preferred" SecureRandom for a keypair to be configured.
 */
public interface RandomConfigurable
{
    /**
     * Supplies the SecureRandom this key pair should prefer when it needs randomness.
     */
    void setRandom(SecureRandom random);
}
