/*
 * Declares a private key bundling a static private key with an ephemeral key pair.
 */
package app.crypto.keys;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface AgreementPrivateKey
    extends PrivateKey
{
    PrivateKey getStaticPrivateKey();

    PrivateKey getEphemeralPrivateKey();

    PublicKey getEphemeralPublicKey();
}
