/*
 * Builds the login request. The constructor puts the verification fields and a priority into the
 * headers. The body is an XML login element holding one user element, which carries the account,
 * password and fixed client details. It uses version 5.1 under the login super command.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import android.util.Xml;

import com.baidu.businessbridge.bean.User;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 登陆发送消息
 */
public class LoginCommand extends BaseCommand {
    private static final String TAG   = "Login";

    private String             v_url;
    private String             v_time;
    private String             v_period;
    private String             v_code;
    private User               user;

    public LoginCommand(String v_url, String v_time, String v_period,
            String v_code,User user) {
        super("login", "login", "5.1");
        this.v_url = v_url;
        this.v_time = v_time;
        this.v_period = v_period;
        this.v_code = v_code;
        this.user = user;
        setCommandHead();
    }

    private void setCommandHead() {
        addCommandHead("v_url", v_url);
        addCommandHead("v_time", v_time);
        addCommandHead("v_period", v_period);
        addCommandHead("v_code", v_code);
        // Priority is the text "20", the same value written as the user attribute in the body.
        addCommandHead("priority",
                new StringBuilder().append(20).append("")
                        .toString());
    }

    /**
     * Serializes a login element wrapping a user element into a string. The account attribute is
     * written only when JudgmentUtil.isNotNull accepts it; the other attributes are always
     * written. A null serializer returns null.
     */
    @Override
    public String createCommandBody() {
        // 用来创建XML的pull系列函数
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        if (xmlSerializer == null) {
            return null;
        }
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startTag(null, "login");

            xmlSerializer.startTag(null, "user");
            // From here on, a serializer exception is logged and whatever was already written is
            // returned, possibly an empty string.
            if (JudgmentUtil.isNotNull(user.account)) {
                xmlSerializer.attribute(null, "account", user.account);
            }
            xmlSerializer.attribute(null, "password", user.password);
            xmlSerializer.attribute(null, "imversion", user.imversion);
            xmlSerializer.attribute(null, "redirect_times", "0");
            xmlSerializer.attribute(null, "priority", new StringBuilder().append(
                    20).append("").toString());
            xmlSerializer.attribute(null, "platform", "android");
            // client_type is the fixed text "4" and redirect_times the fixed text "0".
            xmlSerializer.attribute(null, "client_type", new StringBuilder()
                    .append(4).append("").toString());
            xmlSerializer.endTag(null, "user");

            xmlSerializer.endTag(null, "login");

            // endDocument flushes pending output into stringWriter before it is read below.
            xmlSerializer.endDocument();
        } catch (IllegalArgumentException e) {
            LogUtil.E(TAG, "", e);
        } catch (IllegalStateException e) {
            LogUtil.E(TAG, "", e);
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        }
        return stringWriter.toString();
    }

}
