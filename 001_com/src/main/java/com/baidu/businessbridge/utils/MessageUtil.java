/*
 * Flattens a chat message written as XML into an ordered list of one-entry maps, each keyed by
 * MSG_TEXT or MSG_IMG. Text-like tags are rendered into a running buffer. Each img tag turns the
 * buffer into a text entry before adding its own image entry, so text and images keep their
 * original order.
 */
package com.baidu.businessbridge.utils;

import android.util.Xml;

import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息辅助类
 *
 */
public class MessageUtil {

    private static final String TAG = MessageUtil.class.getSimpleName();

    /**
     * Keys of the single entry in each result map; MSG_IMG always maps to a fixed placeholder,
     * MSG_TEXT to the collected text.
     */
    public static final String MSG_TEXT = "MSG_TEXT";
    public static final String MSG_IMG = "MSG_IMG";

    /**
     * 解析 msg 数据。
     */
    public static List<Map<String, String>> xml2String(String xml) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // A null input returns null rather than an empty list, so callers must check for both.
        if (xml == null) {
            LogUtil.I(TAG, "XML 解析失败，xml 为空");
            return null;
        }

        StringBuffer ret = new StringBuffer();

        XmlPullParser parser = android.util.Xml.newPullParser();
        Reader in = new StringReader(xml.trim());

        if (parser == null) {
            return null;
        }
        try {
            parser.setInput(in);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Only start tags are handled, and the tag name decides which attribute is
                    // rendered into the buffer and how.
                    if ("text".equals(parser.getName())) {
                        ret.append(parser.getAttributeValue(null, "c"));
                    } else if ("face".equals(parser.getName())) {
                        ret.append("[" + parser.getAttributeValue(null, "n")
                                + "]");
                    } else if ("url".equals(parser.getName())) {
                        ret.append(parser.getAttributeValue(null, "ref"));
                    } else if ("cface".equals(parser.getName())) {
                        ret.append("[表情]");
                    } else if ("reply".equals(parser.getName())) {
                        // The reply type stays 0 when t is absent or not all digits; type 2
                        // renders a quotation, and any other value renders a reply with the sender
                        // name, or "--" when the name is blank.
                        int type = 0;
                        String t = parser.getAttributeValue(null, "t");
                        if (JudgmentUtil.isNumeric(t)) {
                            type = Integer.valueOf(t);
                        }
                        if (type == 2) {
                            t = parser.getAttributeValue(null, "c");
                            // Spacing out a "}" inside the quoted text keeps it from reading as
                            // the end of the {...} wrapper added next.
                            t = t == null ? "" : t.replace(
                                    "\"}", "\" }");
                            ret.append("{引用:\"").append(t).append("\"}");
                        } else {
                            String name = parser.getAttributeValue(null, "n");
                            if (JudgmentUtil.isNull(name)) {
                                name = "--";
                            }
                            t = parser.getAttributeValue(null, "c");
                            t = t == null ? "" : t.replace(
                                    "\"}", "\" }");
                            ret.append("{回复:\"").append(name).append(";")
                                    .append(t).append("\"}");
                        }
                    } else if ("img".equals(parser.getName())) {
                        // Pending text is flushed first, so <text c="hi"/><img/><text c="yo"/>
                        // yields text "hi", then the image placeholder, then text "yo".
                        if (ret.length() != 0) {
                            HashMap<String, String> temp = new HashMap<String, String>();
                            temp.put(MSG_TEXT, ret.toString());
                            result.add(temp);
                            ret = new StringBuffer();
                        }

                        HashMap<String, String> temp = new HashMap<String, String>();
                        temp.put(MSG_IMG, "[图片]");
                        result.add(temp);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are only logged; the parts collected so far are still returned, and the
            // flush below still runs.
            LogUtil.E(TAG, "", e);
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        }
        // This flushes text that follows the last image, or all the text when there were no
        // images; input with no recognized tags gives an empty list.
        if (ret.length() != 0) {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(MSG_TEXT, ret.toString());
            result.add(temp);
        }
        return result;
    }

}
