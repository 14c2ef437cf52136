/*
 * Turns markup strings into lists of typed display elements. parseNotification reads product tags
 * into entries holding a title, a link, an image and text. parseContent first repairs the string
 * with fixEmiContent, then walks it with an XmlPullParser and builds one element at a time. It
 * adds that element to the bean's data list when a br, img, table or div starts, or when the end
 * tag of some other element arrives. Element types are 1 text (links kept inline as a-tag HTML), 2
 * image, 3 table (a TableDefaultBean as JSON in arg1) and 4 div (a DivDefaultBean as JSON in
 * arg1); errors are caught, and only a null or empty source yields null.
 */
package app.storage;

import android.text.TextUtils;
import android.util.Xml;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.zenvedor.bean.DivDefaultBean;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.EmiNotificationBean;
import com.baidu.zenvedor.bean.EmiNotificationElement;
import com.baidu.zenvedor.bean.TableDefaultBean;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class EmiXmlParser {

    public final static String TAG_PRODUCT = "product";
    public final static String TAG_LINK = "a";
    public final static String TAG_IMG = "img";

    // 包裹裸露文本
    public final static String TAG_FIX_TEXT = "fixemitext";

    // 换行
    public final static String TAG_BR = "br";

    // 以下缺省模板
    // 表格
    public final static String TAG_TABLE = "table";
    /**
     * Table parts: th text becomes a header column, td text becomes a cell value tied to the
     * header at the same position, and tr groups cells into rows.
     */
    public final static String TAG_ROW = "tr";
    public final static String TAG_TH = "th";
    public final static String TAG_TD = "td";
    public final static String ATTR_NAME = "name";
    public final static String ATTR_TPL_ID = "tplId";

    // DIV
    public final static String TAG_DIV = "div";
    /**
     * The serviceId, class and data attributes of a div are copied into DivDefaultBean's
     * serviceId, kind and data fields.
     */
    public final static String ATTR_SERVICE_ID = "serviceId";
    public final static String ATTR_CLASS = "class";
    public final static String ATTR_DATA = "data";

    // product 标签
    public static EmiNotificationBean parseNotification(String source) {

        // A null or empty source gives null; any other input gives a bean with a non-null data
        // list, even if parsing fails.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        EmiNotificationBean bean = new EmiNotificationBean();
        bean.data = new ArrayList<>();

        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例

        // element is shared between events: text or a product tag creates it, and the next end tag
        // of any name adds it to data and clears it.
        EmiNotificationElement element = null;
        try {
            parser.setInput(new ByteArrayInputStream(source.getBytes("UTF-8")), "UTF-8");  //设置输入流 并指明编码方式

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Names are compared lower-cased, so Product or PRODUCT match too.
                        if (TAG_PRODUCT.equals(parser.getName().toLowerCase())) {
                            // Text read before this tag may already have created the element; that
                            // element is then reused and receives this tag's attributes.
                            if (element == null) {
                                element = new EmiNotificationElement();
                            }
                            element.title = parser.getAttributeValue(null, "title");
                            element.notificationURL = parser.getAttributeValue(null, "href");
                            element.imgURL = parser.getAttributeValue(null, "img");
                            LogUtil.D("PARSER", element.title + element.notificationURL + element.text);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // For <product title="t" href="u">Hi</product> the single entry gets title
                        // t, link u and text Hi.
                        if (element != null) {
                            bean.data.add(element);
                        }
                        element = null;
                        break;
                    case XmlPullParser.TEXT:
                        if (element == null) {
                            element = new EmiNotificationElement();
                        }
                        // Each text event replaces the text, so only the last run before an end
                        // tag is kept.
                        element.text = parser.getText();
                        LogUtil.D("PARSER", element.text);
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            // Entries added before a failure stay in the returned bean; the unfinished one is
            // lost.
            e.printStackTrace();
        }
        return bean;
    }

    public static EmiContentBean parseContent(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        LogUtil.D("parseContent", source);
        EmiContentBean bean = new EmiContentBean();
        bean.data = new ArrayList<>();

        // Only input with neither < nor > is taken as plain text: one type-1 element holding the
        // raw string, with fixEmiContent and the parser skipped.
        if (!source.contains("<") && !source.contains(">")) {
            EmiContentBean.EmiContentElement element = new EmiContentBean.EmiContentElement();
            element.type = 1; // 文本
            element.arg1 = source;
            bean.data.add(element);
            return bean;
        }

        source = fixEmiContent(source);

        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例

        // element is the entry being built and reaches data only when flushed. The table variables
        // hold the table, row, header column and cell under construction, columnElementList holds
        // the header columns in order, and columnIndex is the position of the next td in the
        // current row.
        EmiContentBean.EmiContentElement element = null;
        TableDefaultBean.TableColumnElement columnElement = null;
        TableDefaultBean.TableColumnValue columnValue = null;
        List<TableDefaultBean.TableColumnElement> columnElementList = null;
        int columnIndex = 0;
        TableDefaultBean.TableRowElement tableRowElement = null;
        TableDefaultBean tableDefaultBean = null;
        // Holds the latest start tag name and is not cleared by end tags; the TEXT case uses it to
        // send text to a header or a cell.
        String startTagName = "";
        try {
            parser.setInput(new ByteArrayInputStream(source.getBytes("UTF-8")), "UTF-8");  //设置输入流 并指明编码方式

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) { // 此处的END_DOCUMENT 并不是xml 的 [/+根标签]
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        startTagName = parser.getName().toLowerCase();
                        // br only closes the current element and adds nothing itself, so text on
                        // either side of it ends up in separate type-1 elements.
                        if (TAG_BR.equals(parser.getName().toLowerCase())) {
                            if (element != null) {
                                bean.data.add(element);
                                element = null;
                            }
                        }
                        // The image element is not added here but when its end tag arrives, which
                        // fixEmiContent ensures by closing img tags; an img start also closes any
                        // open element first.
                        if (TAG_IMG.equals(parser.getName().toLowerCase())) {
                            if (element != null) {
                                bean.data.add(element);
                            }
                            element = new EmiContentBean.EmiContentElement();
                            element.type = 2; // 图片
                            element.arg1 = parser.getAttributeValue(null, "src");
                            element.arg2 = parser.getAttributeValue(null, "data-simg");
                            LogUtil.D("parseContent", element.arg1 + "type ===" + element.type + element.arg2);
                        } else if (TAG_LINK.equals(parser.getName().toLowerCase())) {
                            // A link joins the current element instead of starting a new one and
                            // makes it text type. With text "see " before it and link text "here",
                            // arg1 ends as see <a href="u">here</a>.
                            if (element == null) {
                                element = new EmiContentBean.EmiContentElement();
                            }
                            element.type = 1; // 文本
                            if (TextUtils.isEmpty(element.arg1)) {
                                element.arg1 = "<a href=\"" + parser.getAttributeValue(null, "href") + "\">";
                            } else {
                                element.arg1 += "<a href=\"" + parser.getAttributeValue(null, "href") + "\">";
                            }
                            LogUtil.D("parseContent", element.arg1 + "type ===" + element.type);
                        } else if (TAG_TABLE.equals(parser.getName().toLowerCase())) {
                            if (element != null) {
                                bean.data.add(element);
                            }
                            element = new EmiContentBean.EmiContentElement();
                            element.type = 3; // 表格
                            // 初始化 tableDefaultBean
                            tableDefaultBean = new TableDefaultBean();
                            tableRowElement = new TableDefaultBean.TableRowElement();
                            columnElementList = new ArrayList<>();
                            tableDefaultBean.tplId = 1;
                            // Integer.valueOf throws for a missing or non-numeric tplId, so the
                            // template stays 1 in those cases.
                            try {
                                tableDefaultBean.tplId = Integer.valueOf(parser.getAttributeValue(null, "tplId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            columnIndex = 0;
                        } else if (TAG_ROW.equals(parser.getName().toLowerCase())) {
                            // 初始化 tableDefaultBean tr
                            tableRowElement = new TableDefaultBean.TableRowElement();
                            tableRowElement.tdRow = new ArrayList<>();
                            // columnIndex restarts for each row, so each td is paired with the
                            // header column at its own position.
                            columnIndex = 0;
                        } else if (TAG_TH.equals(parser.getName().toLowerCase())) {
                            columnElement = new TableDefaultBean.TableColumnElement();
                            // 初始化 th
                            columnElement.nameValue = parser.getAttributeValue(null, "name");
                        } else if (TAG_TD.equals(parser.getName().toLowerCase())) {
                            // 初始化 td
                            columnValue = new TableDefaultBean.TableColumnValue();
                        } else if (TAG_DIV.equals(parser.getName().toLowerCase())) {
                            if (element != null) {
                                bean.data.add(element);
                            }
                            element = new EmiContentBean.EmiContentElement();
                            element.type = 4; // div

                            DivDefaultBean divDefaultBean = new DivDefaultBean();
                            divDefaultBean.data = parser.getAttributeValue(null, ATTR_DATA);
                            divDefaultBean.serviceId = parser.getAttributeValue(null, ATTR_SERVICE_ID);
                            divDefaultBean.kind = parser.getAttributeValue(null, ATTR_CLASS);
                            element.arg1 = JacksonUtil.obj2Str(divDefaultBean);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Closing a link only appends </a>; the element stays open, so text that
                        // follows joins it.
                        if (TAG_LINK.equals(parser.getName().toLowerCase())
                                && element != null && !TextUtils.isEmpty(element.arg1)) {
                            element.arg1 += "</a>";
                            LogUtil.D("parseContent", element.arg1);
                        } else if (TAG_FIX_TEXT.equals(parser.getName().toLowerCase())) {
                            // 包裹的文本已在 TEXT 中处理
                        } else if (TAG_TH.equals(parser.getName().toLowerCase())) {
                            // 收集表头列
                            if (columnElement != null) {
                                if (columnElementList == null) {
                                    columnElementList = new ArrayList<>();
                                }
                                // Header columns are never put into the table bean; they reach the
                                // output only through setColumnElement on td values read later.
                                columnElementList.add(columnElement);
                                columnElement = null;
                            }
                        } else if (TAG_TD.equals(parser.getName().toLowerCase())) {
                            // 填充tr
                            if (columnValue != null) {
                                if (tableRowElement.tdRow == null) {
                                    tableRowElement.tdRow = new ArrayList<>();
                                }
                                tableRowElement.tdRow.add(columnValue);
                                // With headers Name and Age, the row <td>Tom</td><td>3</td> pairs
                                // Tom with index 0 (Name) and 3 with index 1 (Age).
                                columnIndex++;
                                columnValue = null;
                            }
                        } else if (TAG_ROW.equals(parser.getName().toLowerCase())) {
                            // 将行加入表格
                            if (tableRowElement != null &&
                                    tableRowElement.tdRow != null &&
                                    !tableRowElement.tdRow.isEmpty()
                                    ) {
                                // Only rows holding at least one td get here, so a header row made
                                // only of th cells is not added to tdContent.
                                if (tableDefaultBean == null) {
                                    tableDefaultBean = new TableDefaultBean();
                                }
                                if (tableDefaultBean.tdContent == null) {
                                    tableDefaultBean.tdContent = new ArrayList<>();
                                }
                                tableDefaultBean.tdContent.add(tableRowElement);
                                tableRowElement = null;
                            }
                        } else if (!TAG_TABLE.equals(parser.getName().toLowerCase()) || tableDefaultBean != null) {
                            // Reached for every other end tag, and for </table> once a table has
                            // been started. For a table, arg1 is overwritten with the whole table
                            // bean as JSON, replacing any cell text that TEXT appended to it.
                            if (TAG_TABLE.equals(parser.getName().toLowerCase())) {
                                if (element == null) {
                                    element = new EmiContentBean.EmiContentElement();
                                    element.type = 3; // 表格
                                }
                                element.arg1 = JacksonUtil.obj2Str(tableDefaultBean);
                                LogUtil.D("TableJacksonUtil", element.arg1);
                            }
                            // img, div, br and tags not handled above, such as p or span, end the
                            // current element here.
                            if (element != null) {
                                bean.data.add(element);
                                element = null;
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Text with no open element starts a new type-1 element.
                        if (element == null) {
                            element = new EmiContentBean.EmiContentElement();
                            element.type = 1; // 文本
                        }

                        // th text goes only to the header column. td text is saved in the cell and
                        // also falls through to element.arg1, where for a table it is later
                        // overwritten.
                        if (TAG_TH.equals(startTagName)) {
                            if (columnElement == null) {
                                columnElement = new TableDefaultBean.TableColumnElement();
                            }
                            columnElement.thText = parser.getText();
                        } else {
                            if (TAG_TD.equals(startTagName)) {
                                if (columnValue == null) {
                                    columnValue = new TableDefaultBean.TableColumnValue();
                                }
                                columnValue.tdValue = parser.getText();
                                if (columnElementList != null) {
                                    // Cells beyond the number of headers get no column; a third td
                                    // under two headers carries only its value.
                                    if (columnIndex < columnElementList.size()) {
                                        columnValue.setColumnElement(columnElementList.get(columnIndex));
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(element.arg1)) {
                                element.arg1 = parser.getText();
                            } else {
                                element.arg1 += parser.getText();
                            }
                            LogUtil.D("parseContent", element.arg1);
                        }

                        break;
                    default:
                        break;
                }
                eventType = parser.next();


            }

            // An element still open when the document ends is added here.
            if (element != null) {
                bean.data.add(element);
            }

        } catch (Exception e) {
            // On a failure the element still being built is dropped, a stat event is sent, and the
            // elements added so far are returned.
            e.printStackTrace();
            StatWrapper.onEvent(DataManager.getInstance().getContext(), "E秘数据解析出错");
        }

        return bean;
    }

    /**
     * 修复source中  「>这里不转义>」
     */
    public static String fixEmiContent(String source) {
        // ll first collects loose text runs to wrap, then is reused for img attribute strings to
        // close.
        List<String> ll = new ArrayList<>();
        // Empty input gives an empty string, not null.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // &bull; is removed before & is escaped; afterwards it would read &amp;bull; and no longer
        // match.
        source = source.replace("\n", "").replace("&bull;", ""); // 先去掉换行
        // Every & is escaped, existing entities included, so &lt; in the source reaches the text
        // as those literal characters. Runs before the next two lines so their &lt; and &gt; are
        // not escaped again.
        source = source.replace("&", "&amp;");
        // <= would otherwise open a tag: a<=b becomes a&lt;=b.
        source = source.replace("<=", "&lt;=");
        // The same for >=, which keeps it from acting as a tag boundary for the > based searches
        // below.
        source = source.replace(">=", "&gt;=");
        // Text before the first tag, such as hi in hi<br/>, has no > in front of it for the search
        // below, so it is taken here. With no < at all, headerEnd is -1 and nothing is taken.
        if (!source.startsWith("<")) {
            int headerEnd = source.indexOf("<");
            if (headerEnd > 0) {
                String header = source.substring(0, headerEnd);
                ll.add(header);
                LogUtil.D("fixEmiContent_start", header);
            }
        }

        // Text after the last tag is taken the same way; with no > at all, ft is -1 and the whole
        // string is taken.
        if (!source.endsWith(">")) {
            int ft = source.lastIndexOf(">");
            if (ft < source.length() - 1) {
                // 最后一个 > 之后的文本也要处理
                String footer = source.substring(ft + 1);
                ll.add(footer);
                LogUtil.D("fixEmiContent_end", footer);
            }
        }

        // 只能处理 >[这里]< 的格式
        Pattern pattern = Pattern.compile(">([^<]+)<[^/]");
        // The < must open a start tag, so text right before a closing tag, such as x in <b>x</b>,
        // is not collected.
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            String content = matcher.group(1);
            ll.add(content);
            LogUtil.D("fixEmiContent", content);
        }

        // With no loose text found, the string returns here, and the img step below does not run
        // in that case.
        if (ll.isEmpty()) {
            return source;
        }

        Collections.sort(ll, LENGTH_DESC_COMPARATOR);

        String cached = source; // 创建缓存，不影响source
        for (String str : ll) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            boolean isBlank = str.trim().isEmpty();
            if (isBlank) {
                // Whitespace-only runs between tags are dropped, so > < becomes ><.
                cached = cached.replace(">" + str + "<", "><");
            } else {
                // For hi<br/>there, the runs there and hi are both wrapped, giving
                // <fixemitext>hi</fixemitext><br/><fixemitext>there</fixemitext>. quote and
                // quoteReplacement keep characters such as $ or ( in the text literal.
                LogUtil.D("fixEmiContent_each", str + cached.contains(str));
                // Only occurrences standing between tags or at either end of the string are wrapped.
                cached = cached.replaceAll("(?:^|(?<=>))" + Pattern.quote(str) + "(?=<|$)",
                        Matcher.quoteReplacement("<" + TAG_FIX_TEXT + ">" + str + "</" + TAG_FIX_TEXT + ">"));
                LogUtil.D("fixEmiContent_echa_html", cached);
            }
        }

        // Turns a semicolon before data-simg into a space, so src="a.jpg";data-simg="b.jpg" reads
        // as two attributes.
        cached = cached.replace(";data-simg=", " data-simg=");

        // 补全未闭合的 img 标签
        ll.clear();
        // Matches img tags whose last character before > is not /. For <img src="a.jpg"> the two
        // groups join to src="a.jpg" with its leading space, which the loop below turns into <img
        // src="a.jpg"/>.
        pattern = Pattern.compile("<img([^>]+)([^/]{1})>");
        matcher = pattern.matcher(cached);

        while (matcher.find()) {
            String content = matcher.group(1) + matcher.group(2);
            ll.add(content);
            LogUtil.D("fixEmiContent", matcher.group(1));
        }

        if (ll.isEmpty()) {
            return cached;
        }

        Collections.sort(ll, LENGTH_DESC_COMPARATOR);

        for (String str : ll) {
            LogUtil.D("fixEmiContent_each", str + cached.contains(str));
            // Plain replace adds / after every occurrence of the attribute string in the text, not
            // only inside the matched tag.
            cached = cached.replace(str, str + "/");
            LogUtil.D("fixEmiContent_echa_html", cached);
        }
        LogUtil.D("fixEmiContent", cached);
        return cached;

    }

    /**
     * Sorts longest first; equal lengths tie, and an empty string ties with anything.
     */
    public static final Comparator<String> LENGTH_DESC_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String s, String t1) {
            if (s.isEmpty() || t1.isEmpty()) {
                return 0;
            }
            if (s.length() > t1.length()) {
                return -1;
            } else if (s.length() < t1.length()) {
                return 1;
            }
            return 0;
        }
    };

}
