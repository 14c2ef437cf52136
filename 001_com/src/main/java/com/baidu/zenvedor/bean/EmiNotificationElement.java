/*
 * A notification message with a title, image URL, text and link. A received message carries these
 * as JSON in the inherited content field, and parseContent copies them from an InnerClass read
 * from that JSON. InnerClass.toJsonStr writes the same four fields as JSON.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.melvilix.util.JacksonUtil;

import java.io.IOException;

/**
 * 显示的是通过UI形式 显示通知类型消息
 */
public class EmiNotificationElement extends MessageBean {

    public String title;
    public String imgURL;
    public String text;
    public String notificationURL;

    public EmiNotificationElement() {
    }

    /**
     * Sets the four fields directly and leaves content untouched.
     */
    public EmiNotificationElement(String title, String imgURL, String text, String notificationURL) {
        super();
        this.title = title;
        this.imgURL = imgURL;
        this.text = text;
        this.notificationURL = notificationURL;

    }

    @Override
    public void parseContent() {
        try {
            // On success all four fields are overwritten together with whatever InnerClass holds,
            // null included. On IOException none of them change.
            EmiNotificationElement.InnerClass jsonObj = JacksonUtil.str2Obj(content, EmiNotificationElement.InnerClass.class);
            title = jsonObj.title;
            imgURL = jsonObj.imgURL;
            text = jsonObj.text;
            notificationURL = jsonObj.notificationURL;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static class InnerClass {
        public String title;
        public String imgURL;
        public String text;
        public String notificationURL;

        public InnerClass() {
        }

        public InnerClass(String title, String imgURL, String text, String notificationURL) {
            this.title = title;
            this.imgURL = imgURL;
            this.text = text;
            this.notificationURL = notificationURL;

        }

        public String toJsonStr() {
            // Returns an empty string if serialization throws IOException.
            String retStr = "";
            try {
                retStr = JacksonUtil.obj2Str(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return retStr;
        }

    }
}
