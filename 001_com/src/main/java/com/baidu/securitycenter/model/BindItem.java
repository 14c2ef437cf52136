/*
 * Holds one bound account entry and converts its name and bind time between plain and encrypted
 * text through AESEncryptor with the fixed key MAK. Both constructors lowercase the name and build
 * a masked display form of it. toSimple and toSecure rewrite ucname and btime in place and return
 * the same object, so calls can be chained. The static helpers mask or encrypt a single name
 * without building an item.
 */
package com.baidu.securitycenter.model;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.utils.AESEncryptor;

public class BindItem
{
    public String id;
    public String ucname;
    public String mixucname;
    public String btime;
    public boolean isMain;

    private static final String MAK = "AES_KEY_PLACEHOLDER";

    /**
     * ucname must not be null, since toLowerCase is called on it; isMain is true only for the
     * value 1.
     */
    public BindItem(String accountid, String ucname, String time, int isMain)
    {
        this.id = accountid;
        this.ucname = ucname.toLowerCase();
        // The mask is built from the name as passed, not the lowercased copy, so "Alice" gives
        // "Al**e"; names shorter than three characters stay as they are.
        this.mixucname = getMixucname(ucname);
        this.btime = time;
        this.isMain = isMain == 1;
    }

    public BindItem(String accountid, String ucname, String time, boolean isMain)
    {
        this.id = accountid;
        this.ucname = ucname.toLowerCase();
        this.mixucname = getMixucname(ucname);
        this.btime = time;
        this.isMain = isMain;
    }

    /*
    * set to simple
    */
    public BindItem toSimple()
    {
        try
        {
            String plainUcname = AESEncryptor.decrypt(MAK, this.ucname);
            String plainBtime = AESEncryptor.decrypt(MAK, this.btime);
            // The fields are assigned only after both decrypts succeed, so a failure leaves both
            // unchanged.
            this.ucname = plainUcname;
            this.btime = plainBtime;
        }
        catch (Exception e)
        {
            LogUtil.E("error on decrypt:", e.toString());
        }

        return this;
    }
    /*
        * set to secure
        */
    public BindItem toSecure()
    {
        try
        {
            String secureUcname = AESEncryptor.encrypt(MAK, this.ucname);
            String secureBtime = AESEncryptor.encrypt(MAK, this.btime);
            this.ucname = secureUcname;
            this.btime = secureBtime;
        }
        catch (Exception e)
        {
            LogUtil.E("error on encrypt:", e.toString());
        }

        return this;
    }

    @Override
    public BindItem clone()
    {
        // mixucname is rebuilt from the current ucname, which may be the encrypted form, rather
        // than copied.
        return new BindItem(this.id, this.ucname, this.btime, this.isMain);
    }

    public static String getMixucname(String ucname)
    {
        int len = ucname.length();
        if (len >= 3)
        {
            String head = ucname.substring(0, 2);
            String tail = ucname.substring(len - 1, len);
            ucname = head + "**"+ tail;
        }

        return ucname;
    }

    public static String toSecureUcname(String ucname)
    {
        try
        {
            ucname = AESEncryptor.encrypt(MAK, ucname);
        }
        catch (Exception e)
        {
            LogUtil.E("error on encrypt:", e.toString());
        }

        return ucname;
    }

}
