/*
 * One bound account: a lowercased name, a masked form of it for display, a bind time and a
 * main-account flag. toSecure and toSimple encrypt or decrypt the name and bind time in place with
 * AESEncryptor under the fixed key MAK. Both return the same object, which is how BindInfo writes
 * and reads rows.
 */
package com.baidu.commonlib.securitycenter.model;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.utils.AESEncryptor;

public class BindItem {

    private final static String MAK = "#75*J&";

    public String id, ucname, mixucname;

    public boolean isMain;

    public String btime;

    /**
     * ucname must be non-null, and only isMain 1 counts as true.
     */
    public BindItem(String id, String ucname, String btime, int isMain) {
        this.id = id;
        this.ucname = ucname.toLowerCase();
        // The mask is built from the argument as given, before lowercasing.
        this.mixucname = getMixucname(ucname);
        this.btime = btime;

        this.isMain = isMain == 1 ? true : false;
    }

    public BindItem(String id, String ucname, String btime, boolean isMain) {
        this.id = id;
        this.ucname = ucname.toLowerCase();
        this.mixucname = getMixucname(ucname);
        this.btime = btime;

        this.isMain = isMain;

    }

    public BindItem toSimple() {
        try {
            // If one step throws, neither field is changed.
            String plainUcname = AESEncryptor.decrypt(MAK, ucname);
            String plainBtime = AESEncryptor.decrypt(MAK, btime);
            ucname = plainUcname;
            btime = plainBtime;
        } catch (Exception e) {
            LogUtil.E("error on decrypt:", e.toString());
        }

        return this;
    }

    public BindItem toSecure() {
        try {
            // Both values are encrypted before either field is set, so a failure leaves the item
            // unchanged.
            String secureUcname = AESEncryptor.encrypt(MAK, ucname);
            String secureBtime = AESEncryptor.encrypt(MAK, btime);
            ucname = secureUcname;
            btime = secureBtime;
        } catch (Exception e) {
            LogUtil.E("error on encrypt:", e.toString());
        }

        return this;
    }

    public BindItem clone() {
        return new BindItem(this.id, this.ucname, this.btime, this.isMain);
    }

    public static String getMixucname(String ucname) {
        int len = ucname.length();
        if (len >= 3) {
            // Keeps the first two characters and the last one, so abcdef becomes ab**f; names
            // under three characters stay as they are.
            return ucname.substring(0, 2) + "**" + ucname.substring(len - 1, len);
        } else {
            return ucname;
        }
    }

    public static String toSecureUcname(String ucname) {
        try {
            ucname = AESEncryptor.encrypt(MAK, ucname);
        } catch (Exception e) {
            LogUtil.E("error on encrypt:", e.toString());
        }

        return ucname;
    }
}
