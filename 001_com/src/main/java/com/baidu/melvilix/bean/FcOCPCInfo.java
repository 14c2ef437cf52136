/*
 * A row of OCPC data kept as a string-keyed map, with accessors that read entries lazily and cache
 * the results in private fields. An entry is either a plain value or a display item, which is a
 * map holding "text" and "value". A key suffixed "-origin" wins over the plain key on both reads
 * and writes. Parse errors are swallowed, and the accessors fall back to an empty string, 0 or an
 * empty array. The setOcpcBid overloads refresh the cache and store a new display item.
 */
package com.baidu.melvilix.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FcOCPCInfo extends HashMap<String, Object> implements Serializable, INonProguard {
    private String bidType;
    private String ocpcBid;
    private String[] transTypeTexts; // eg: {"电话线索", "活动线索"}
    private String packageStatus;
    private long targetPackageId = -1; // 推广对象Id
    private String targetPackageName; // 推广对象名称
    private int bidTypeInt = -1; // 控制类型


    /**
     * Writes to key-origin when that entry already exists, otherwise to key, so a later getObject
     * reads the new value back; for example, with ocpcBid-origin present, putObject("ocpcBid", m)
     * replaces ocpcBid-origin and leaves ocpcBid unchanged.
     */
    private void putObject(String key, Object object) {
        if (get(key + "-origin") == null) {
            put(key, object);
        } else {
            put(key + "-origin", object);
        }
    }

    public String bidType() {
        try {
            if (bidType == null || !(bidType instanceof String)) {
                bidType = getDisplayItemText("bidType");
            }
        } catch (Exception e) {
        } finally {
            if (null == bidType) {
                // An empty string is cached when no text is found, so later calls don't search the
                // map again.
                bidType = "";
            }
        }
        return bidType;
    }

    /**
     * Returns a display item's text entry as a string; for example, {text: "1.50", value: 1.5}
     * gives "1.50". It returns null when the entry is missing, is not a Map or has no text.
     */
    public String getDisplayItemText(String itemKey) {
        Object object = getObject(itemKey);
        if (object instanceof Map) {
            Object obj = ((Map) object).get("text");
            if (obj != null) {
                return String.valueOf(obj);
            }
        }
        return null;
    }

    public Object getDisplayItemValue(String itemKey) {
        Object object = getObject(itemKey);
        if (object instanceof Map) {
            return ((Map) object).get("value");
        }
        return null;
    }

    public Object getObject(String key) {
        // The -origin entry wins; the plain key is read only when that entry is absent or null.
        Object object = get(key + "-origin");
        if (object == null) {
            object = get(key);
        }
        return object;
    }

    public String ocpcBid() {
        try {
            if (ocpcBid == null || !(ocpcBid instanceof String)) {
                ocpcBid = getDisplayItemText("ocpcBid");
            }
        } catch (Exception e) {
        } finally {
            if (null == ocpcBid) {
                ocpcBid = "";
            }
        }
        return ocpcBid;
    }

    /***
     * 0/1: 自动出价
     * 2:快速提升转化(成本控制)
    **/
    public int ocpcBidTypeInt() {
        // A negative value means not read yet; after the first call the field is at least 0, so
        // the lookup runs only once.
        if(bidTypeInt < 0) {
            try {
                Object t = getDisplayItemValue("bidType");
                if (t != null) {
                    // The value is turned into a string before parsing, so a stored 2 or "2" both
                    // give 2, while 2.0 fails to parse and leaves 0.
                    bidTypeInt = Integer.valueOf(String.valueOf(t));
                }
            } catch (Exception e) {
            } finally {
                if (bidTypeInt < 0) {
                    bidTypeInt = 0;
                }
            }
        }
        return bidTypeInt;
    }

    public String ocpcDeepBid() {
        Object object = getObject("ocpcDeepCpa");
        try {
            if (object != null) {
                // Formatted to two decimals on every call, without caching; for example, 12.5
                // gives "12.50", and a non-numeric value falls through to "0.00".
                return String.format("%.2f",Double.valueOf(String.valueOf(object)));
            }
        } catch (Exception e) {

        }
        return "0.00";
    }

    public String packageStatus() {
        try {
            if (packageStatus == null || !(packageStatus instanceof String)) {
                packageStatus = getDisplayItemText("packageStatus");
            }
        } catch (Exception e) {
        } finally {
            if (packageStatus == null) {
                packageStatus = "";
            }
        }
        return packageStatus;
    }

    public void setOcpcBid(String bid) {
        ocpcBid = bid;
        // The cache takes bid even when it is empty, but only a non-empty bid reaches the map. A
        // non-numeric bid makes Double.valueOf throw, so the map stays as it was while the cache
        // holds the new text.
        if (!TextUtils.isEmpty(bid)) {
            try {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", bid);
                map.put("value", Double.valueOf(bid));
                putObject("ocpcBid", map);
            } catch (Exception e) {
            }
        }
    }

    /***
     *default=-1 not init;
     */
    public long targetPackageId() {
        // -1 means not read yet. A missing entry becomes the string "null" through String.valueOf,
        // which fails to parse and leaves 0.
        if(targetPackageId < 0) {
            try {
                String val = String.valueOf(getObject("targetPackageId"));
                if (!TextUtils.isEmpty(val)) {
                    targetPackageId = Long.valueOf(val);
                }
            } catch (Exception e) {
            } finally {
                if (targetPackageId < 0) {
                    targetPackageId = 0;
                }
            }
        }

        return targetPackageId;
    }

    public String targetPackageName() {
        if (targetPackageName == null || !(targetPackageName instanceof String)) {
            targetPackageName = String.valueOf(getObject("targetPackageName"));
        }

        return targetPackageName;
    }

    public String[] transTypeTexts() {
        if (transTypeTexts == null) {
            try {
                String text = getDisplayItemText("transType");
                if (!TextUtils.isEmpty(text)) {
                    transTypeTexts = text.split(",");
                }
            } catch (Exception e) {
            } finally {
                if (null == transTypeTexts) {
                    transTypeTexts = new String[]{};
                }
            }
        }
        return transTypeTexts;
    }

    public void setOcpcBid(double value, String text) {
        // Unlike the one-argument overload, an empty text changes nothing here, not even the
        // cache.
        if (!TextUtils.isEmpty(text)) {
            ocpcBid = text;
            try {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", text);
                map.put("value", value);
                putObject("ocpcBid", map);
            } catch (Exception e) {
            }
        }
    }
}
