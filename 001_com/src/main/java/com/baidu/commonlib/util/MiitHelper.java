/*
 * Starts the device-identifier SDK with itself as listener; the SDK answers through OnSupport, and
 * a failed start is turned into the same callback with isSupport false, so a set updater hears
 * back on both paths.
 */
package com.baidu.commonlib.util;

import android.content.Context;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）的设备标识 SDK 取 OAID，结果交给 AppIdsUpdater；取不到时 oaid 为空串
 */
public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";

    public interface AppIdsUpdater {
        void onIdsValid(String oaid, boolean isSupport);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // A non-zero code means the SDK could not start and will not call back.
        if (code != 0) {
            LogUtil.W(TAG, "oaid sdk init failed: " + code);
            // Calls its own callback with no supplier so the updater still gets an empty oaid.
            OnSupport(false, null);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A missing supplier and a null OAID both end as an empty string, never null.
        String oaid = supplier == null ? null : supplier.getOAID();
        if (listener != null) {
            listener.onIdsValid(oaid == null ? "" : oaid, isSupport);
        }
    }
}
