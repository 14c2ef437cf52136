/*
 * Builds the login-ready command. The constructor tags the command with the current user's id
 * under "uid", and createCommandBody writes one login element around one user element. The user
 * element's attributes come from the current user in AccountUtil, plus a fixed locale id and the
 * software UUID that MobileUtil reports for the context held by DataManager.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import android.util.Xml;

import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 登录就绪指令，主要传递登录后基础数据获取需要的信息
 *
 */
public class LoginReadyCommand extends BaseCommand {
	private static final String TAG = "LoginReadyCommand";

	public LoginReadyCommand() {
		super("user", "login_ready", "2.0");
		addCommandHead("uid", String.valueOf(AccountUtil.getInstance().getNowUserId()));
	}

	@Override
	public String createCommandBody() {
		String body = null;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		// Returns null only when no serializer is obtained; when a serializer exception is caught,
		// it is logged and whatever text was written so far is still returned, so callers can
		// receive a partial body.
		if (null != serializer) {
			try {
				serializer.setOutput(writer);
				serializer.startTag(null, "login");

				// 用户基本信息
				serializer.startTag(null, "user");
				// The numeric user fields are concatenated with "" to turn them into attribute
				// strings.
				serializer.attribute(null, "status", ""
						+ AccountUtil.getInstance().getNowUser().userStatus);
				serializer.attribute(null, "imversion",
						AccountUtil.getInstance().getNowUser().imversion);
				String imversion = AccountUtil.getInstance().getNowUser().imversion;

				serializer.attribute(null, "localeid", "2052");
				serializer.attribute(null, "pc_hash", MobileUtil.getSoftwareUUID(DataManager.getInstance().getContext()));
				serializer.attribute(null, "client_type", "" + AccountUtil.getInstance().getNowUser().client_type);
				serializer.endTag(null, "user");

				serializer.endTag(null, "login");
				serializer.endDocument();
			} catch (IllegalArgumentException e) {
				LogUtil.E(TAG + "", "", e);

			} catch (IllegalStateException e) {
				LogUtil.E(TAG + "", "", e);

			} catch (IOException e) {
				LogUtil.E(TAG + "", "", e);
			}
			body = writer.toString();
		}
		return body;
	}

}
