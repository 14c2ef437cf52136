/*
 * A single process-wide instance keeps one count per type under its own lock. setMessage stores
 * the count and, for the three known types only, sends it in a local broadcast so badges can
 * refresh. Any other type is stored and can be read back, but nobody is told of the change.
 */
package com.baidu.commonlib.umbrella.tipprovider;

import android.content.Intent;
import android.util.SparseIntArray;

import com.baidu.commonlib.melvilix.DataManager;

/**
 * 角标数据源：按类型保存提示数，改动时以本地广播告诉显示它的角标。
 * 类型 1 报告tab（"tabReportRedhot"），4 账户tab里的销售区（"tabAccountRedhot"），
 * 8 首页商桥Emi（"businessBridgeMessage"）；广播带 "tipCount"。新的登录会话从零开始。
 */
public class TipDataSourceManager {

    public static final int TYPE_REPORT = 1;
    public static final int TYPE_SALES = 4;
    public static final int TYPE_BUSINESS_BRIDGE = 8;

    private static final TipDataSourceManager INSTANCE = new TipDataSourceManager();

    private final SparseIntArray counts = new SparseIntArray();

    private TipDataSourceManager() {
    }

    public static TipDataSourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        counts.clear();
    }

    /**
     * A type that was never set, or was cleared by init, reads as 0.
     */
    public synchronized int getMessageCount(int type) {
        return counts.get(type, 0);
    }

    public void setMessage(int type, int count) {
        // Negative counts are clamped before storing, so a count of -3 is stored and broadcast as
        // 0.
        count = Math.max(0, count);
        // Only the store is under the lock; the broadcast is sent after the lock is released.
        synchronized (this) {
            counts.put(type, count);
        }
        String action = getAction(type);
        if (action != null) {
            Intent intent = new Intent(action);
            intent.putExtra("tipCount", count);
            DataManager.sendLocalBroadcast(intent);
        }
    }

    private static String getAction(int type) {
        switch (type) {
            case TYPE_REPORT:
                return "tabReportRedhot";
            case TYPE_SALES:
                return "tabAccountRedhot";
            case TYPE_BUSINESS_BRIDGE:
                return "businessBridgeMessage";
            default:
                return null;
        }
    }
}
