/*
 * Builds the user set frame that reports a status for the current user. It has a uid header and an
 * XML user/account body whose status attribute holds the number and an optional message.
 */
package com.baidu.businessbridge.msg.command;

import android.util.Xml;

import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UserSetStatus extends BaseCommand {
    private static final String TAG = "UserSetStatus";
    public int                  status;
    private String              msg;

    public UserSetStatus(int userOnline, String msg) {
        super("user", "set",
                "2.0");
        this.status = userOnline;
        this.msg = msg;
        this.addCommandHead(
                "uid",
                String.valueOf(AccountUtil.getInstance()
                        .getNowUserId()));
    }

    @Override
    protected String createCommandBody() {
        String result = null;
        // 创建XmlSerializer的实例 
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            // 输出到writer
            serializer.setOutput(writer);
            serializer.startTag(null, "user");
            serializer.startTag(null, "account");
            // The attribute is the status alone when msg is null, else status;msg; status 1 with
            // msg "busy" gives "1;busy", and an empty msg still adds the semicolon, giving "1;".
            serializer.attribute(null, "status", status
                    + (this.msg == null ? "" : ";"
                            + this.msg));
            serializer.endTag(null, "account");
            serializer.endTag(null, "user");
            // 结束文档 
            serializer.endDocument();
        } catch (IllegalArgumentException e) {
            LogUtil.E(TAG, "", e);
        } catch (IllegalStateException e) {
            LogUtil.E(TAG, "", e);
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        }
        // On a serializer error the exception is only logged, and whatever the writer holds is
        // returned as the body.
        result = writer.toString();
        LogUtil.D(TAG, "WWW" + result);
        return result;
    }
}
