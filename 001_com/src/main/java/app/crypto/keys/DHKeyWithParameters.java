package app.crypto.keys;

import javax.crypto.interfaces.DHKey;

import org.spongycastle.asn1.x9.DHDomainParameters;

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
