/*
 * Builds the adata JSON string sent with a request. inflate2str fills a fresh instance with the
 * user id from Utils.getUcid, the session, question id, product code, position, type and extra,
 * then serializes it. The constructor presets version "4.0" and from "android". FCUnreadMsgExtra
 * likewise serializes a device uuid and a stored unread-message time.
 */
package com.baidu.zenvedor.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.IOException;

/**
 * send 请求中 adata 参数
 */
public class RequestAdata {

    public String version;
    public long userid;
    public String sessionid;
    public Integer questionid;
    public int productid; // 0 标识 非鸿图 3 标识鸿图
    public String from;
    public String extra;
    public int type;

    public String position;

    public static String inflate2str(Context context, String sessionid, int questionid,
                                     boolean isHongtu, String position, int type) {
        // Same as the seven-argument form with a null extra.
        return inflate2str(context, sessionid, questionid, isHongtu, position, type, null);
    }

    public static String inflate2str(Context context, String sessionid, int questionid,
                                     boolean isHongtu, String position, int type, String extra) {
        String retStr = "";
        RequestAdata requestAdata = new RequestAdata();
        requestAdata.userid = Utils.getUcid(context);
        requestAdata.sessionid = sessionid;
        requestAdata.questionid = questionid;
        requestAdata.productid = isHongtu ? 3 : 0;
        requestAdata.position = position;
        requestAdata.type = type;
        requestAdata.extra = extra;

        try {
            retStr = JacksonUtil.obj2Str(requestAdata);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retStr;
    }


    /**
     * Every instance starts with these two values, so the inflate2str methods never set them.
     */
    public RequestAdata() {
        this.version = "4.0";
        this.from = "android";
    }

    public static class FCUnreadMsgExtra{

        public String uuid;
        public long time;
        public static String inflate2str(Context context){

            String retStr = "";
            FCUnreadMsgExtra unreadMsgExtra = new FCUnreadMsgExtra();
            unreadMsgExtra.uuid = Utils.getUuid(context);

            // Looks up the stored time using the key "EmiFCUnReadMsgTime" together with the user
            // id from Utils.getUcid.
            String unReadMsgTimeStr = Utils.getSharedPreferencesValue(context, "EmiFCUnReadMsgTime", String.valueOf(Utils.getUcid(context)));
            // An empty value gives time 0. A value that Long.valueOf cannot parse is printed and
            // also leaves time at 0. For example, "abc" gives 0 and "1700" gives 1700.
            if(TextUtils.isEmpty(unReadMsgTimeStr)){
                unreadMsgExtra.time = 0;
            }else {
                try {
                    unreadMsgExtra.time = Long.valueOf(unReadMsgTimeStr);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            try {
                // Returns an empty string if serialization throws IOException.
                retStr = JacksonUtil.obj2Str(unreadMsgExtra);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return retStr;
        }
    }




}
