/*
 * Builds the frame that sends one chat message from a ChatInformation, with the command name
 * tmsg_request. Its ids, time and message-id fields become header lines, and the body is an XML
 * msg element. A non-empty thumbnail URL with a non-zero display image type becomes an img element
 * for a file under Constant.ROOT_PATH_LARGE. Otherwise the display text is split into text and
 * face elements.
 */
package com.baidu.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.businessbridge.common.IMIDUtil;
import com.baidu.businessbridge.constant.Constant;
import com.baidu.commonlib.fengchao.CommonUtils;
import com.baidu.commonlib.businessbridge.utils.FileUtil;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.businessbridge.utils.StringUtil;
import com.baidu.melvilix.dao.LogUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//用于发送消息的命令
public class MsgRequestCommand extends BaseCommand {
    private static final String         TAG               = "MsgRequestCommand";
    
    //命令名
    private static final String         REQUEST_KEY_TMSG  = "tmsg_request";
    private static final String         REQUEST_KEY_MSG   = "msg_request";
    
    
    //消息的内容，类型等等
    private ChatInformation             chatInformation   = null;
    
    //来源uid
    private long                        uid;
    private boolean                     isTempMsg;

    public MsgRequestCommand(long uid, ChatInformation chatInformation,boolean isTempMsg) {
    	  //command 类型【tmsg_request】
        super("msg", REQUEST_KEY_TMSG,
                "1.4");
        LogUtil.I(TAG, "isTempMsg::" + isTempMsg);
        this.chatInformation = chatInformation;
        this.uid = uid;
        this.isTempMsg = isTempMsg;
        this.setCommandHead();
    }
    
    private void setCommandHead() {
    	
        this.addCommandHead("type",chatInformation.type + ""); //消息类型
        //这两个都是我的id
        this.addCommandHead("uid", IMIDUtil.getMainId(uid) + ""); //自己
        // from is reduced to its main id like uid, while to is sent as stored.
        this.addCommandHead("from", IMIDUtil.getMainId(chatInformation.from) + ""); //自己
        
        this.addCommandHead("to", chatInformation.to + ""); //目的对方的id
        
        this.addCommandHead("time", chatInformation.time + "");
        this.addCommandHead("basemsgid", chatInformation.basemsgid + "");
        this.addCommandHead("msgid", chatInformation.msgid + "");
        // The subid field is sent under the from_sub key.
        this.addCommandHead("from_sub", chatInformation.subid + "");
        this.addCommandHead("nextsubid", chatInformation.nextsubid + "");
        this.addCommandHead("waitack", chatInformation.waitack + "");
    }

    //body结构: <msg><font .../><text c="" /><face n="" /></msg>
    @Override
    protected String createCommandBody() {
        LogUtil.I(TAG, "chatInformation:::" + chatInformation.toString());
        String body = null;
        // The body is built only when getThumbnailUrl is non-null; otherwise it stays null and
        // BaseCommand sends no content headers or body.
        if (chatInformation != null && chatInformation.getThumbnailUrl() != null) {
            String src = null;
            String fileFullName = chatInformation.getThumbnailUrl().trim();
            LogUtil.I(
                    TAG,
                    "fileFullName::" + fileFullName + ":displayImageType:" + chatInformation.getDisplayImageType());
            //图片消息
            if (!JudgmentUtil.isNull(fileFullName)
                    && chatInformation.getDisplayImageType() != 0) {
                body = makeImageMessage(fileFullName);
            } else {
                //文字和表情
                int index;
                //src为内容！
                src = chatInformation.getDisplayMsg();
                StringBuffer message = new StringBuffer("<msg>");
                message.append("<font n=\"\u5b8b\u4f53\" s=\"10\" b=\"0\" i=\"0\" ul=\"0\" c=\"0\" cs=\"134\"/>");
                // Matches "[" plus one to three characters plus "]", such as "[ab]". Only tokens
                // listed in CommonUtils.express_face become faces, and the rest stay in the text.
                Pattern p = Pattern.compile("([\\[].{1,3}])");
                Matcher matcher = p.matcher(src);
                matcher.groupCount();
                // A bracketed match counts as a face only if express_face holds exactly that
                // string, brackets included; other matches stay in src as plain text.
                while (matcher.find()) {
                    String keyword = matcher.group();
                    boolean isFace = Arrays.asList(CommonUtils.express_face)
                            .contains(keyword) ? true : false;
                    if (isFace) {
                    	//表情在内容中的位置
                        index = src.indexOf(keyword);
                        if (index == 0) {//表情在开头，前面没有文字
                        } else {
                            LogUtil.D(TAG, "index :" + index);
                            String s = src.substring(0, index);
                            // Text goes through StringUtil.changeMessageForSend before it is
                            // placed in the c attribute.
                            message.append("<text c=\"").append(StringUtil.changeMessageForSend(s)).append("\" />");
                            src = src.substring(index);
                        }
                        if (isFace) {//去掉方括号得到表情名
                            // Removes every bracket character in the token, so "[ab]" gives the
                            // face name "ab".
                            String emoji = keyword.replace("[", "").replace("]", "");
                            message.append("<face n=\"" + emoji
                                    + "\" />");
                            src = src.substring(keyword.length());
                        }
                        if (chatInformation.getThumbnailUrl() != null
                                && !chatInformation.getThumbnailUrl().equals("")) {
                        }

                    }
                }
                //有多余的text 就拼上
                if (src.length() > 0) {
                    message.append("<text c=\"").append(StringUtil.changeMessageForSend(src)).append("\" />");
                }
                //拼上结尾</msg>
                message.append("</msg>");
                LogUtil.I(TAG, message.toString());
                body = message.toString();
            }
        }
        
        return body;
    }

    /**
     * 生成图片的XML字符串
     * 
     * @param fullFileName
     */
    public String makeImageMessage(String fullFileName) {
        StringBuffer message = new StringBuffer("");
        if (null != fullFileName && !fullFileName.equals("")) {
            String path = Constant.ROOT_PATH_LARGE + fullFileName;
            String md5 = FileUtil.getFileMD5(path);
            String shotfile = FileUtil.getShotFile(fullFileName);
            String fileType = FileUtil.getFileType(fullFileName);
            message = new StringBuffer("<msg>");
            message.append("<font n=\"\u5b8b\u4f53\" s=\"10\" b=\"0\" i=\"0\" ul=\"0\" c=\"0\" cs=\"134\"/>");
            message.append("<img");
            message.append(" path=\"").append(path)
                    .append(
                            "\"");
            message.append(" md5=\"").append((md5))
                    .append(
                            "\"");
            message.append(" t=\"");
            message.append(fileType);
            message.append("\"");
            message.append(" n=\"");
            message.append(shotfile);
            message.append("\"");
            message.append("/>");
            message.append("</msg>");
            LogUtil.I(TAG, message.toString());
        }
        return message.toString();
    }

}
