/*
 * Builds the login frame. Four verification values become v_url, v_time, v_period and v_code
 * headers, next to a fixed priority header. The body is an XML login element holding one user
 * element with the user's credentials and fixed client attributes.
 */
package com.baidu.businessbridge.msg.command;

import android.util.Xml;

import com.baidu.businessbridge.bean.User;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LoginCommand extends BaseCommand {
    private static final String TAG = "Login";
    private User                user;
    private String              v_code;
    private String              v_url;
    private String              v_period;
    private String              v_time;

    /**
     * Arguments arrive as url, time, period, code; the headers are set here, so they exist before
     * createCommand runs.
     */
    public LoginCommand(String v_url, String v_time, String v_period,
            String v_code, User user) {
        super("login", "login", "5.1");
        this.v_url = v_url;
        this.v_time = v_time;
        this.v_period = v_period;
        this.v_code = v_code;
        this.user = user;
        setCommandHead();
    }

    private void setCommandHead() {
        this.addCommandHead("v_url", v_url);
        this.addCommandHead("v_time", v_time);
        this.addCommandHead("v_period", v_period);
        this.addCommandHead("v_code", v_code);
        this.addCommandHead("priority", 20 + "");
    }

    @Override
    protected String createCommandBody() {
        String result = null;
        //创建成xml格式
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        // If Xml.newSerializer returns null, the body stays null and BaseCommand sends no content
        // headers or body.
        if (serializer != null) {
            try {
                serializer.setOutput(writer);
                serializer.startTag(null, "login");
                serializer.startTag(null, "user");
                // account is written only when isNotNull accepts it; password and imversion are
                // written in every case.
                if (JudgmentUtil.isNotNull(user.account)) {
                    serializer.attribute(null, "account", user.account);
                }
                serializer.attribute(null, "password", user.password);
                serializer.attribute(null, "imversion", user.imversion);
                serializer.attribute(null, "redirect_times", "0");
                serializer.attribute(null, "priority", 20 + "");
                serializer.attribute(null, "platform", "android");
                serializer.attribute(null, "client_type", 4 + "");
                serializer.endTag(null, "user");
                serializer.endTag(null, "login");
                // No startDocument was called, so the body has no XML declaration; endDocument
                // closes open tags and flushes the output.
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
