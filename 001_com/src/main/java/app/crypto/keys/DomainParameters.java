package app.crypto.keys;

import org.spongycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * This interface provides the domain parameters of a key and the OIDs of its parameter sets.
 */
public interface DomainParameters
{
    /**
     * Returns the public key parameters themselves; the three getters below return the OIDs of the
     * parameter sets that go with them.
     */
    GOST3410PublicKeyParameterSetSpec getPublicKeyParameters();

    /**
     * Return the OID for the public key type managed by this object.
     *
     * @return OID string.
     */
    String getPublicKeyParamSetOID();

    /**
     * Return the OID for the digest managed by this object.
     *
     * @return DigestParamSet OID.
     */
    String getDigestParamSetOID();

    /**
     * Return the OID for the encryption algorithm managed by this object.
     *
     * @return EncryptionParamSet OID.
     */
    String getEncryptionParamSetOID();
}
