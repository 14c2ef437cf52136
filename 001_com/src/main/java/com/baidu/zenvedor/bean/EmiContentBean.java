/*
 * A content message whose body is a list of typed elements (text, image, table or div), each with
 * up to two string arguments. The factories build a one-element text or image message directly.
 * For received messages, parseContent fills data by reading the JSON in the inherited content
 * field into InnerClass, whose only field is the same list. InnerClass.toJsonStr writes a list
 * back in the shape parseContent reads.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.melvilix.util.JacksonUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmiContentBean extends MessageBean {

    public List<EmiContentElement> data;

    /**
     * The text goes into arg1; arg2 stays null. The image factory below follows the same pattern
     * with the URL.
     */
    public static EmiContentBean createTextContent(String text) {
        EmiContentBean bean = new EmiContentBean();
        bean.data = new ArrayList<>();
        EmiContentElement emiContentElement = new EmiContentElement();
        emiContentElement.type = EmiContentElement.TEXTVIEW;
        emiContentElement.arg1 = text;
        bean.data.add(emiContentElement);
        return bean;
    }

    public static EmiContentBean createImageContent(String url) {
        EmiContentBean bean = new EmiContentBean();
        bean.data = new ArrayList<>();
        EmiContentElement emiContentElement = new EmiContentElement();
        emiContentElement.type = EmiContentElement.IMAGEVIEW;
        emiContentElement.arg1 = url;
        bean.data.add(emiContentElement);
        return bean;
    }

    @Override
    public void parseContent() {
        try {
            // Content must be set before this runs. If reading throws IOException, the error is
            // printed and data keeps its previous value.
            data = JacksonUtil.str2Obj(content, EmiContentBean.InnerClass.class).data;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class EmiContentElement implements Serializable {
        /**
         * Type codes run from 1 to 4: text, image, table, div.
         */
        public static final int TEXTVIEW = 1;
        public static final int IMAGEVIEW = TEXTVIEW + 1;
        public static final int TALBEVIEW = TEXTVIEW + 2;
        public static final int DIV = TEXTVIEW + 3;

        public int type;
        public String arg1;
        public String arg2;
    }

    public static class InnerClass implements Serializable {
        public List<EmiContentElement> data;

        public InnerClass() {
        }

        public InnerClass(List<EmiContentElement> data) {
            this.data = data;
        }

        public String toJsonStr() {
            // Returns an empty string when serialization throws IOException.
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
