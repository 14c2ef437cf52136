/*
 * Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA (Mobile Security
 * Alliance) device identifier SDK (vendor code, not served by any registry): the result of a
 * lookup, whether the device supports identifiers, and the identifiers found.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
