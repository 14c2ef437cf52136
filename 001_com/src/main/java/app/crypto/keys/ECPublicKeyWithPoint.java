package app.crypto.keys;

import java.security.PublicKey;

import org.spongycastle.math.ec.ECPoint;

/**
 * A public key that exposes its point Q along with its EC domain parameters.
 */
public interface ECPublicKeyWithPoint
    extends ParametersHolder, PublicKey
{
    /**
     * Return the public point of this key.
     *
     * @return the public point.
     */
    ECPoint getQ();
}
