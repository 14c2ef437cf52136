package app.crypto.keys;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * A public key carrying DomainParameters, with its public value as the integer Y.
 */
public interface ParameterizedPublicKey
    extends DomainParametersProvider, PublicKey
{
    /**
     * Return the public value Y.
     *
     * @return the public value of this key.
     */
    public BigInteger getY();
}
