/*
 * Builds the data behind a tabbed message center. For a top-level message type it makes one tab
 * per sub-type, and each tab carries a Bundle with the category ids to query, the two tab
 * positions and a page title. Raw server Message objects become MessageContentBean rows sorted
 * newest first, and each row gets a sub-type label, an unread flag and a custom-page flag. The
 * other helpers work on those row lists: they collect unread or old ids, filter rows, and mark or
 * remove rows by id. Category id arrays come from the ProductMessageManager singleton or the
 * static MessageNewMainFragment.messageCategoryIds list, so results follow whatever those hold at
 * call time.
 */
package app.misc;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.clue.bean.ClueMessageBean;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.datacenter.bean.MessageContentBean;
import com.baidu.datacenter.bean.MessageTopType;
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.umbrella.ui.fragment.main.MessageNewMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MessageHelper {

    /**
     * Packs the four values under fixed string keys, so any reader of the bundle must use the same
     * key strings. categories is stored as given, including null when getCategories matches no top
     * type.
     */
    public static Bundle buildMessageBundle(int[] categories, int firsttypePos, int secondTypePos, String pageTitle) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("key_message_bundle_categories", categories);
        bundle.putInt("key_message_bundle_first_type_position", firsttypePos);
        bundle.putInt("key_message_bundle_second_type_position", secondTypePos);
        bundle.putString("key_message_bundle_menu_title", pageTitle);
        return bundle;
    }

    public static Bundle createCategoryBundle(
            int firstType,
            int secondType,
            String menuTitle
    ) {
        // Any firstType other than 0, 1 or 2 hits default and keeps 0. For example, firstType 7
        // with secondType 3 is resolved exactly like firstType 0 with secondType 3.
        int realFirstType = 0;
        switch (firstType) {
            case 0:
                realFirstType = 0;
                break;
            case 1:
                realFirstType = 1;
                break;
            case 2:
                realFirstType = 2;
                break;
            default:
                break;
        }

        // The normalized first type, not the raw argument, is used both for the category lookup
        // and as the position saved in the bundle, so the two always agree.
        int[] realCategories = getCategories(
                realFirstType,
                secondType
        );

        return buildMessageBundle(
                realCategories,
                realFirstType,
                secondType,
                menuTitle
        );
    }

    /**
     * Maps a top type and sub type to the category ids to query, and returns null when firstType
     * is not 0, 1 or 2. Under type 0, sub type 0 and any unknown sub type both use the whole
     * messageCategoryIds list converted to an int array. Under type 2, every sub type gets the
     * same array.
     */
    public static int[] getCategories(int firstType, int secondType) {
        int[] categories = null;
        switch (firstType) {
            case 0: {
                switch (secondType) {
                    case 0: {
                        // The list must be non-null or toArray throws; sizing the array to the
                        // list length lets toArray fill it exactly.
                        List<Integer> categoriesList = MessageNewMainFragment.messageCategoryIds;
                        categories = Utils.transferIntegerArrayToIntArray(categoriesList.toArray(new Integer[categoriesList.size()]));
                    }
                    break;
                    case 1:
                        // Sub types 1 to 6 each read one array field of the ProductMessageManager
                        // singleton. They match the six non-"all" tabs that buildTabItems creates
                        // for type 0.
                        categories = ProductMessageManager.getInstance().CATEGORIES_PRODUCT_INFO;
                        break;
                    case 2:
                        categories = ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_ACCOUNT;
                        break;
                    case 3:
                        categories = ProductMessageManager.getInstance().categoriesAccountAdviceOpt;
                        break;
                    case 4:
                        categories = ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_FINANCE;
                        break;
                    case 5:
                        categories = ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_AD;
                        break;
                    case 6:
                        categories = ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_CLUE;
                        break;
                    default: {
                        List<Integer> categoriesList = MessageNewMainFragment.messageCategoryIds;
                        categories = Utils.transferIntegerArrayToIntArray(categoriesList.toArray(new Integer[categoriesList.size()]));
                    }
                    break;
                }
            }
            break;
            case 1: {
                switch (secondType) {
                    case 1:
                        categories = ProductMessageManager.getInstance().CATEGORIES_FC_REVIEWED;
                        break;
                    case 2:
                        categories = ProductMessageManager.getInstance().CATEGORIES_FC_TUIGUANG;
                        break;
                    // Under firstType 1 there is no case 0, so secondType 0 (the "all" tab) and
                    // unknown values both use CATEGORIES_MELVILIX.
                    default:
                        categories = ProductMessageManager.getInstance().CATEGORIES_MELVILIX;
                        break;
                }
            }
            break;
            case 2: {
                switch (secondType) {
                    case 0:
                    default:
                        categories = ProductMessageManager.getInstance().CATEGORIES_FEED_TUIGUANG;
                        break;
                }
            }
            break;
            default: {
                break;
            }
        }
        return categories;
    }

    /**
     * Collects the ids of non-null beans whose unReadMsg is set, in list order. Returns null for a
     * null or empty list, but an empty array when the list has beans and none is unread, so
     * callers must handle both results.
     */
    public static long[] getUnreadMessageIds(List<MessageContentBean> contentBeans) {
        if (contentBeans == null || contentBeans.size() == 0) {
            return null;
        }

        List<Long> idList = new ArrayList<>();
        for (MessageContentBean bean : contentBeans) {
            if (bean != null && bean.unReadMsg) {
                idList.add(bean.id);
            }
        }
        // Unboxes the collected ids into a primitive long array in the same order.
        long[] ids = new long[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            ids[i] = idList.get(i);
        }
        return ids;
    }

    /**
     * Returns the entries of allIds that are absent from excludeIds, in allIds order, with repeats
     * kept; for example, {1,3,3,4} excluding {4} gives {1,3,3}. It returns null, not a copy of
     * allIds, when either array is null or empty, so an empty exclude list yields null. Each entry
     * is checked by a linear scan of excludeIds.
     */
    public static Integer[] excludeIds(int[] allIds, int[] excludeIds) {
        if (allIds == null || allIds.length < 1 || excludeIds == null || excludeIds.length < 1) {
            return null;
        }

        List<Integer> idList = new ArrayList<>();
        for (int i : allIds) {
            boolean needInsert = true;
            for (int j : excludeIds) {
                if (i == j) {
                    needInsert = false;
                    break;
                }
            }
            if (needInsert) {
                idList.add(i);
            }
        }
        return idList.toArray(new Integer[idList.size()]);
    }

    /**
     * Turns server messages into display beans for the tab given by firstType and secondType;
     * these two values only affect the sub-type label. Null messages and messages with empty
     * content are dropped. Returns null for a null or empty input, but an empty list when every
     * message is dropped.
     */
    public static List<MessageContentBean> convertMessages(
            List<Message> messages,
            int firstType,
            int secondType
    ) {
        if (messages == null || messages.size() == 0) {
            return null;
        }
        List<MessageContentBean> result = new ArrayList<>();
        for (Message message : messages) {
            if (message == null || TextUtils.isEmpty(message.getContent())) {
                continue;
            }

            MessageContentBean bean = new MessageContentBean();
            bean.id = message.getId();
            bean.category = message.getCategory();
            bean.content = message.getContent();
            bean.eventTime = message.getEventTime();
            bean.linkTxt = message.getLinkTxt();
            bean.linkUrl = message.getLinkUrl();
            bean.androidScheme = message.getAndroidScheme();
            bean.productid = message.getProductid();

            // Type 340 takes its label from the message's first tag, or "" when there are no tags.
            // Every other type gets a label from its category through getMessageTypeName, which is
            // empty unless secondType is 0.
            if (message.getType() == 340) {
                bean.seconedMsgType = getFirstTag(message.tag);
            } else {
                bean.seconedMsgType = getMessageTypeName(
                        firstType,
                        secondType,
                        message.getCategory()
                );
            }

            bean.type = message.getType();
            // Status 0 means unread; any other status counts as read.
            bean.unReadMsg = message.getStatus() == 0;
            bean.hasCustomPage = hasCustomPage(message);
            bean.tag = message.tag;
            result.add(bean);
        }
        // Sorts by eventTime descending, so times 100, 300, 200 end up as 300, 200, 100. Equal
        // times compare as 0, and Collections.sort is stable, so such rows keep their input order.
        // The null guard never fires here because only non-null beans were added.
        Collections.sort(result, new Comparator<MessageContentBean>() {
            @Override
            public int compare(MessageContentBean o1, MessageContentBean o2) {
                if (o1 != null && o2 != null) {
                    if (o1.eventTime < o2.eventTime) {
                        return 1;
                    }
                    if (o1.eventTime > o2.eventTime) {
                        return -1;
                    }
                }
                return 0;
            }
        });
        return result;
    }

    /**
     * Collects the ids of beans whose eventTime lies more than 7,776,000,000 ms (90 × 24 × 3600 ×
     * 1000) before the current clock. eventTime is compared with System.currentTimeMillis, so it
     * is treated as epoch milliseconds. Unlike getUnreadMessageIds, this returns null rather than
     * an empty array when nothing qualifies.
     */
    public static long[] getExpiredMessageIds(List<MessageContentBean> contentBeans) {
        if (contentBeans == null || contentBeans.size() == 0) {
            return null;
        }

        List<Long> idList = new ArrayList<>();
        for (MessageContentBean bean : contentBeans) {
            if (bean == null) {
                continue;
            }
            // The test is strictly greater, so a bean exactly at the limit is not collected. The
            // clock is read again for every bean.
            if ((System.currentTimeMillis() - bean.eventTime) > 7776000000L) {
                idList.add(bean.id);
            }
        }
        if (idList.size() == 0) {
            return null;
        }
        long[] ids = new long[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            ids[i] = idList.get(i);
        }

        return ids;
    }

    /**
     * Builds the sub-tabs for the entry at firsttypePos in msgTypes. The tab set is chosen by that
     * entry's msgType, not by the position: 0 gives seven tabs, 1 gives three, 2 gives one, and
     * any other value gives none. The result is never null, and an out-of-range position or a null
     * entry gives an empty list. A negative position passes the size check and then throws from
     * get.
     */
    public static List<SmartTabItem> buildTabItems(int firsttypePos, List<MessageTopType> msgTypes) {
        List<SmartTabItem> items = new ArrayList<>();
        if (msgTypes == null || msgTypes.size() <= firsttypePos) {
            return items;
        }

        MessageTopType msgTopType = msgTypes.get(firsttypePos);

        if (msgTopType == null) {
            return items;
        }

        switch (msgTopType.msgType) {
            // The sub-type numbers 0 to 6 passed here must line up with the cases in
            // getCategories, because each tab's bundle is resolved through createCategoryBundle.
            case 0: {
                items.add(
                        new SmartTabItem(
                                "全部",
                                createCategoryBundle(
                                        0,
                                        0,
                                        "账户-全部"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "产品动态",
                                createCategoryBundle(
                                        0,
                                        1,
                                        "账户-产品动态"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "账户消息",
                                createCategoryBundle(
                                        0,
                                        2,
                                        "账户-账户消息"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "优化建议",
                                createCategoryBundle(
                                        0,
                                        3,
                                        "账户-优化建议"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "财务消息",
                                createCategoryBundle(
                                        0,
                                        4,
                                        "账户-财务消息"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "公告消息",
                                createCategoryBundle(
                                        0,
                                        5,
                                        "账户-公告消息"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "线索消息",
                                createCategoryBundle(
                                        0,
                                        6,
                                        "账户-线索消息"
                                )
                        )
                );
            }
            break;

            case 1: {
                items.add(
                        new SmartTabItem(
                                "全部",
                                createCategoryBundle(
                                        1,
                                        0,
                                        "搜索推广-全部"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "审核消息",
                                createCategoryBundle(
                                        1,
                                        1,
                                        "搜索推广-审核消息"
                                )
                        )
                );
                items.add(
                        new SmartTabItem(
                                "推广消息",
                                createCategoryBundle(
                                        1,
                                        2,
                                        "搜索推广-推广消息"
                                )
                        )
                );
            }
            break;

            // The single tab passes sub type 0, but getCategories returns the same array for any
            // sub type under type 2.
            case 2: {
                items.add(
                        new SmartTabItem(
                                "推广消息",
                                createCategoryBundle(
                                        2,
                                        0,
                                        "信息流-推广消息"
                                )
                        )
                );
            }
            break;

            default:
                break;
        }

        return items;
    }

    /**
     * Never returns null for a missing or empty list, but the first element is returned as is and
     * may itself be null.
     */
    public static String getFirstTag(List<String> tagList) {
        if (tagList == null || tagList.size() == 0) {
            return "";
        }
        return tagList.get(0);
    }

    /**
     * Labels a row by its category only on an "all" tab, meaning secondTypePos 0; every other sub
     * tab gets "". The checks run in order and the first array containing the category wins, so a
     * category present in two arrays gets the earlier label. Type 0 checks every array, including
     * the CATEGORIES_FC_* and CATEGORIES_FEED_TUIGUANG ones. Type 1 checks only the two FC arrays,
     * and any other type gets "".
     */
    public static String getMessageTypeName(
            int firstTypePos,
            int secondTypePos,
            int category
    ) {
        String result = "";

        if (secondTypePos != 0) {
            return result;
        }

        switch (firstTypePos) {
            case 0: {
                if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_PRODUCT_INFO)) {
                    result = "产品动态";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_ACCOUNT)) {
                    result = "账户消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().categoriesAccountAdviceOpt)) {
                    result = "优化建议";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_FINANCE)) {
                    result = "财务消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_AD)) {
                    result = "公告消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_ACCOUNT_CLUE)) {
                    result = "线索消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_FC_REVIEWED)) {
                    result = "审核消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_FC_TUIGUANG) ||
                        containsInt(category, ProductMessageManager.getInstance().CATEGORIES_FEED_TUIGUANG)) {
                    result = "推广消息";
                }
            }
            break;

            case 1: {
                if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_FC_REVIEWED)) {
                    result = "审核消息";
                } else if (containsInt(category, ProductMessageManager.getInstance().CATEGORIES_FC_TUIGUANG)) {
                    result = "推广消息";
                }
            }
            break;

            default:
                break;
        }

        return result;
    }

    /**
     * Returns a new list of the non-null unread beans in input order. The result is never null,
     * and the input list is left unchanged.
     */
    public static List<MessageContentBean> filterUnreadMessages(List<MessageContentBean> messages) {
        List<MessageContentBean> result = new ArrayList<>();
        if (messages == null || messages.size() == 0) {
            return result;
        }

        for (MessageContentBean bean : messages) {
            if (bean == null) {
                continue;
            }
            if (bean.unReadMsg) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * A non-empty Android scheme is checked first and alone makes the result true; only then is
     * the type compared against the fixed list of type numbers. message must be non-null.
     */
    public static boolean hasCustomPage(Message message) {
        int mtype = message.getType();
        if (!TextUtils.isEmpty(message.getAndroidScheme())) {
            return true;
        }
        if (mtype == 1 ||
                mtype == 2 ||
                mtype == 4 ||
                mtype == 77 ||
                mtype == 97 ||
                mtype == 265 ||
                mtype == 331 ||
                mtype == 355 ||
                mtype == 416 ||
                mtype == 423 ||
                mtype == 91 ||
                mtype == 92 ||
                mtype == 236 ||
                mtype == 237 ||
                mtype == 275 ||
                mtype == 276 ||
                mtype == 242 ||
                mtype == 243 ||
                mtype == 244 ||
                mtype == 245 ||
                mtype == 246 ||
                mtype == 247 ||
                mtype == 323 ||
                mtype == 324 ||
                mtype == 325 ||
                mtype == 326) {
            return true;
        }
        return false;
    }

    /**
     * Linear search in which a null or empty array contains nothing; containsLong below does the
     * same for long values.
     */
    public static boolean containsInt(int inputVal, int[] list) {
        if (list == null || list.length == 0) {
            return false;
        }

        for (int i : list) {
            if (i == inputVal) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsLong(long inputVal, long[] list) {
        if (list == null || list.length == 0) {
            return false;
        }

        for (long l : list) {
            if (l == inputVal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the JSON content into a ClueMessageBean with JacksonUtil. It returns null both for
     * empty content and when parsing throws; the stack trace is printed and not rethrown, so
     * callers cannot tell the two cases apart.
     */
    public static ClueMessageBean parseClueMessage(String content) {
        if (EmptyUtils.isEmpty(content)) {
            return null;
        }

        try {
            return JacksonUtil.str2Obj(content, ClueMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Skips the content filter and label logic of convertMessages. A null message yields an empty
     * new bean rather than null.
     */
    public static MessageContentBean toContentBean(Message message) {
        MessageContentBean bean = new MessageContentBean();
        if (message == null) {
            return bean;
        }

        bean.type = message.getType();
        bean.id = message.getId();
        bean.category = message.getCategory();
        bean.content = message.getContent();
        bean.eventTime = message.getEventTime();
        bean.linkTxt = message.getLinkTxt();
        bean.linkUrl = message.getLinkUrl();
        bean.productid = message.getProductid();
        bean.unReadMsg = message.getStatus() == 0;
        bean.hasCustomPage = hasCustomPage(message);
        bean.tag = message.tag;

        return bean;
    }

    /**
     * Clears unReadMsg on every bean in place and removes null entries while iterating. The list's
     * iterator must support remove, so an unmodifiable list throws as soon as a null is met.
     */
    public static void markAllRead(List<MessageContentBean> messageContentBeans) {
        if (EmptyUtils.isEmpty(messageContentBeans)) {
            return;
        }

        for (Iterator<MessageContentBean> iterator = messageContentBeans.iterator(); iterator.hasNext(); ) {
            MessageContentBean bean = iterator.next();
            if (bean == null) {
                iterator.remove();
                continue;
            }

            bean.unReadMsg = false;
        }
    }

    /**
     * Marks as read only the beans whose id appears in readIds, and removes nulls the same way.
     * Ids not found in the list are ignored, and each bean costs a linear scan of readIds.
     */
    public static void markReadByIds(long[] readIds, List<MessageContentBean> messageContentBeans) {
        if (EmptyUtils.isEmpty(readIds) || EmptyUtils.isEmpty(messageContentBeans)) {
            return;
        }

        for (Iterator<MessageContentBean> iterator = messageContentBeans.iterator(); iterator.hasNext(); ) {
            MessageContentBean bean = iterator.next();
            if (bean == null) {
                iterator.remove();
                continue;
            }

            if (containsLong(bean.id, readIds)) {
                bean.unReadMsg = false;
            }
        }
    }

    /**
     * Removes the beans whose id is in readIds, plus any null entries, and keeps the rest in
     * order. Nothing happens if either argument is empty, so in that case null entries stay.
     */
    public static void removeReadByIds(long[] readIds, List<MessageContentBean> messageContentBeans) {
        if (EmptyUtils.isEmpty(readIds) || EmptyUtils.isEmpty(messageContentBeans)) {
            return;
        }

        for (Iterator<MessageContentBean> iterator = messageContentBeans.iterator(); iterator.hasNext(); ) {
            MessageContentBean bean = iterator.next();
            if (bean == null || containsLong(bean.id, readIds)) {
                iterator.remove();
            }
        }
    }
}
