package app.crypto.keys;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPrivateKey;

/**
 * A DH private key offering its parameters as DHDomainParameters beside the standard DHKey view.
 */
public interface DHPrivateKeyValue
    extends DHKeyWithParameters, DHPrivateKey
{
    /**
     * @return private value X - an integer.
     */
    public BigInteger getX();
}
