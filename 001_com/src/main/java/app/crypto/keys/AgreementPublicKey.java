/*
 * Declares a public key that combines a static public key with an ephemeral one.
 */
package app.crypto.keys;

import java.security.PublicKey;

public interface AgreementPublicKey
    extends PublicKey
{
    PublicKey getStaticKey();

    PublicKey getEphemeralKey();
}
