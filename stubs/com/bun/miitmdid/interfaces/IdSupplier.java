/*
 * Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MSA (Mobile Security Alliance) device
 * identifier SDK (vendor code, not served by any registry): the identifiers of the device.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
