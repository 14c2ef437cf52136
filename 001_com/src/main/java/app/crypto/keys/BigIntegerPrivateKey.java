package app.crypto.keys;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * A private key that exposes its integer value d along with its EC domain parameters.
 */
public interface BigIntegerPrivateKey
    extends ParametersHolder, PrivateKey
{
    /**
     * Return the private value d of this key.
     *
     * @return - BigInteger of private key, d.
     */
    public BigInteger getD();
}
