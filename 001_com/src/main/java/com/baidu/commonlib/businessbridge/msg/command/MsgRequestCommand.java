/*
 * Builds a chat-message request under the msg super command with method tmsg_request. Headers are
 * copied from ChatInformation and the owner id at construction. The body is either an image
 * element or a text message. In a text message, recognised bracketed face codes become face
 * elements and the surrounding text becomes text elements escaped by StringUtil. The body is null
 * when the thumbnail URL is null.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.commonlib.businessbridge.common.IMIDUtil;
import com.baidu.commonlib.businessbridge.constant.Constant;
import com.baidu.commonlib.businessbridge.utils.FileUtil;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.fengchao.CommonUtils;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发送聊天消息
 */
public class MsgRequestCommand extends BaseCommand {
	private static final String TAG = "MsgRequestCommand";

	/**
	 * Owner account id; only its main-id part is sent in the uid header.
	 */
	private long uid;

	private static final String REQUEST_KEY_MSG = "msg_request";

	private static final String REQUEST_KEY_TMSG = "tmsg_request";

	private ChatInformation chatInformation = null;

	private boolean isTempMsg;

	/**
	 * chatInformation must be non-null, because setCommandHead reads its fields during
	 * construction.
	 */
	public MsgRequestCommand(long id, ChatInformation chatInformation,
			boolean isTempMsg) {
		super("msg", REQUEST_KEY_TMSG, "1.4");
		LogUtil.I(TAG, "isTempMsg::" + isTempMsg);
		this.chatInformation = chatInformation;
		uid = id;
		this.isTempMsg = isTempMsg;
		setCommandHead();
	}

	private void setCommandHead() {
		addCommandHead("type", String.valueOf(chatInformation.type));
		// uid and from are reduced with IMIDUtil.getMainId, whereas to is sent as given.
		addCommandHead("uid", String.valueOf(IMIDUtil.getMainId(uid)));
		addCommandHead("from", String.valueOf(IMIDUtil
				.getMainId(chatInformation.from)));
		addCommandHead("to", String.valueOf(chatInformation.to));
		addCommandHead("time", String.valueOf(chatInformation.time));
		addCommandHead("basemsgid", String.valueOf(chatInformation.basemsgid));
		addCommandHead("msgid", String.valueOf(chatInformation.msgid));
		addCommandHead("from_sub", String.valueOf(chatInformation.subid));
		addCommandHead("nextsubid", String.valueOf(chatInformation.nextsubid));
		addCommandHead("waitack", String.valueOf(chatInformation.waitack));
	}

	@Override
	public String createCommandBody() {
		LogUtil.I(TAG, "chatInformation:::" + chatInformation.toString());
		if (chatInformation != null) {
			// A null thumbnail URL yields a null body. If JudgmentUtil.isNull accepts the trimmed
			// URL or the display type is 0, the text path is taken; otherwise an image element is
			// built.
			if (chatInformation.getThumbnailUrl() != null) {
				String fileFullName = chatInformation.getThumbnailUrl().trim();
				LogUtil.I(TAG, "fileFullName::" + fileFullName
						+ ":displayImageType:"
						+ chatInformation.getDisplayImageType());
				if (JudgmentUtil.isNull(fileFullName)
						|| chatInformation.getDisplayImageType() == 0) {
					// 不是图片消息时按文本和表情拼装
					String content = chatInformation.getDisplayMsg();

					StringBuffer body = new StringBuffer("<msg>");
					body.append("<font n=\"宋体\" s=\"10\" b=\"0\" i=\"0\" ul=\"0\""
							+ " c=\"0\" cs=\"134\"/>");

					// Matches "[" followed by one to three characters and "]", for example "[ab]".
					// Matches not found in express_face are skipped and stay inside the text.
					String logExpEAmo = "([\\[].{1,3}])";

					Pattern pattern = Pattern.compile(logExpEAmo);
					Matcher matcher = pattern.matcher(content);
					matcher.groupCount();

					while (matcher.find()) {
						String expText = matcher.group();

						boolean flag = Arrays.asList(
								CommonUtils.express_face)
								.contains(expText);

						if (!flag)
							continue;
						// The matcher scans the original string while content shrinks, so the code
						// is located again in the remaining content. Example: "hi[ab]x" with
						// "[ab]" known gives index 2, emits text "hi", then face "ab", leaving
						// "x".
						int index = content.indexOf(expText);

						if (0 != index) {

							LogUtil.D(TAG, "index :" + index);
							String preText = content
									.substring(0, index);

							body.append("<text c=\"");
							body
									.append(StringUtil
											.changeMessageForSend(preText));
							body.append("\" />");
							content = content.substring(index);
						}

						if (flag) {
							// Brackets are stripped so the face element carries only the inner
							// code, "[ab]" giving n="ab".
							String name = expText.replace("[", "");
							name = name.replace("]", "");
							body.append("<face n=\"");
							body.append(name);
							body.append("\" />");
							content = content.substring(expText.length());

						}

						String str = "";
						if (chatInformation.getThumbnailUrl() != null) {
							str = chatInformation.getThumbnailUrl();
						}
						if (str.equals(""))
							continue;

					}

					// Whatever remains after the last face, or the whole message if none matched,
					// becomes the final text element.
					if (content.length() > 0) {
						body.append("<text c=\"");
						body.append(StringUtil
								.changeMessageForSend(content));
						body.append("\" />");
					}
					body.append("</msg>");
					LogUtil.I(TAG, body.toString());
					return body.toString();
				} else {
					return makeImageMessage(fileFullName);
				}
			}
		}
		return null;
	}

	/**
	 * Builds an image element for a file under Constant.ROOT_PATH_LARGE, adding its MD5, type and
	 * short name from FileUtil. A null or empty name returns an empty string.
	 */
	public String makeImageMessage(String fileFullName) {
		StringBuffer body = new StringBuffer("");
		if (fileFullName != null && !fileFullName.equals("")) {
			String fullpath = Constant.ROOT_PATH_LARGE + fileFullName;
			String filemd5 = FileUtil.getFileMD5(fullpath);
			String filename = FileUtil.getShotFile(fileFullName);
			String type = FileUtil.getFileType(fileFullName);

			body = new StringBuffer("<msg>");
			body.append("<font n=\"宋体\" s=\"10\" b=\"0\" i=\"0\" ul=\"0\""
					+ " c=\"0\" cs=\"134\"/>");
			body.append("<img");
			body.append(" path=\"");
			body.append(fullpath);
			body.append("\"");
			body.append(" md5=\"");
			body.append(filemd5);
			body.append("\"");
			body.append(" t=\"");
			body.append(type);
			body.append("\"");
			body.append(" n=\"");
			body.append(filename);
			body.append("\"");
			body.append("/>");
			body.append("</msg>");
			LogUtil.I(TAG, body.toString());
		}
		return body.toString();
	}

}
