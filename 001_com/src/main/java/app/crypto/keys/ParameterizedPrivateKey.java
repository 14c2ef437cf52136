package app.crypto.keys;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * A private key carrying DomainParameters, with its private value as the integer X.
 */
public interface ParameterizedPrivateKey
    extends DomainParametersProvider, PrivateKey
{
    /**
     * Return the private value X.
     *
     * @return the private value of this key.
     */
    public BigInteger getX();
}
