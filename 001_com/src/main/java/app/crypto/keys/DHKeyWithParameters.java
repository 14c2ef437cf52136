package app.crypto.keys;

import javax.crypto.interfaces.DHKey;

import spec.DHDomainParameters;

/**
 * Interface implemented by a DH key that has DomainParameters in it.
 */
public interface DHKeyWithParameters
    extends DHKey
{
    /**
     * @return domain parameters for the key.
     */
    public DHDomainParameters getParameters();
}
