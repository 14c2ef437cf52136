package app.crypto.keys;

import java.util.Enumeration;

import attributes.AttributeValue;
import attributes.KeyParameters;

/**
 * A provider interface that indicates implementing objects maintain bag attributes
 * for retrieval and insertion.
 */
public interface BagAttributeStore
{
    /**
     * Attributes are stored under their KeyParameters oid; getBagAttributeKeys enumerates those
     * oids.
     */
    public void setBagAttribute(KeyParameters oid, AttributeValue attribute);

    public AttributeValue getBagAttribute(KeyParameters oid);

    public Enumeration getBagAttributeKeys();
}
