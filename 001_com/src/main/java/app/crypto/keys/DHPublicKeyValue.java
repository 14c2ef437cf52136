package app.crypto.keys;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;

/**
 * A DH public key offering its parameters as DHDomainParameters beside the standard DHKey view.
 */
public interface DHPublicKeyValue
    extends DHKeyWithParameters, DHPublicKey
{
    /**
     * @return public value y -an integer.
     */
    public BigInteger getY();
}
