/*
 * Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MSA (Mobile Security Alliance) device
 * identifier SDK (vendor code, not served by any registry). No device-id service is on this
 * machine: the SDK starts, finds no identifiers and reports so to the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** 0 when the SDK started; the listener then gets the result. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
