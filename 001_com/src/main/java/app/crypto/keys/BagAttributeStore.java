package app.crypto.keys;

import java.util.Enumeration;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

/**
 * A provider interface that indicates implementing objects maintain bag attributes
 * for retrieval and insertion.
 */
public interface BagAttributeStore
{
    /**
     * Attributes are stored under their ASN1ObjectIdentifier oid; getBagAttributeKeys enumerates those
     * oids.
     */
    public void setBagAttribute(ASN1ObjectIdentifier oid, ASN1Encodable attribute);

    public ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid);

    public Enumeration getBagAttributeKeys();
}
