/*
 * Builds the user login_ready frame for the account AccountUtil reports as current. It has a uid
 * header and an XML login/user body with that user's status and imversion, a fixed localeid, a
 * pc_hash from MobileUtil.getSoftwareUUID and a client_type attribute.
 */
package com.baidu.businessbridge.msg.command;

import android.util.Xml;

import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LoginReadyCommand extends BaseCommand {
    private static final String TAG = "LoginReadyCommand";

    public LoginReadyCommand() {
        super("user", "login_ready", "2.0");
        // uid is read at construction, while the body reads the current user again when
        // createCommand runs, so both must refer to the same account.
        this.addCommandHead(
                "uid",
                String.valueOf(AccountUtil.getInstance().getNowUserId()));
    }

    @Override
    protected String createCommandBody() {
        String result = null;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        // A null serializer leaves the body null, which drops the content headers and the body.
        if (serializer != null) {
            try {
                serializer.setOutput(writer);
                serializer.startTag(null, "login");
                serializer.startTag(null, "user");

                // userStatus is turned into text by concatenating it to an empty string.
                serializer.attribute(
                        null,
                        "status",
                        ""
                                + AccountUtil.getInstance().getNowUser().userStatus);
                serializer.attribute(null, "imversion",
                        AccountUtil.getInstance().getNowUser().imversion);
                String softId = AccountUtil.getInstance().getNowUser().imversion;
                serializer.attribute(null, "localeid", "2052");
                serializer.attribute(
                        null,
                        "pc_hash",
                        MobileUtil
                                .getSoftwareUUID(UmbrellaApplication.context));

                serializer.attribute(null, "client_type", 4 + "");
                serializer.endTag(null, "user");
                serializer.endTag(null, "login");
                serializer.endDocument();
            } catch (IllegalArgumentException e) {
                LogUtil.E(TAG, "", e);
            } catch (IllegalStateException e) {
                LogUtil.E(TAG, "", e);
            } catch (IOException e) {
                LogUtil.E(TAG, "", e);
            }
            result = writer.toString();
        }
        return result;
    }
}
