/*
 * Declares a key that exposes both halves of a key pair.
 */
package app.crypto.keys;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyPairHolder
    extends Key
{
    PrivateKey getPrivate();

    PublicKey getPublic();
}
