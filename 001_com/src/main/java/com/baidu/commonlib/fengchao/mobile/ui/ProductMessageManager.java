/*
 * Server results arrive as one MessageInfo per category through updateProductMessageList and are
 * kept in a single static map; each product's unread count and latest message are rebuilt from
 * that map under the same lock. Click times live in shared preferences per account and index, and
 * both "new since last click" checks compare them with the newest event time in the map. Each
 * update ends with the badge broadcast so the tab rereads its state.
 */
package com.baidu.commonlib.fengchao.mobile.ui;

import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.umbrella.bean.MessageInfo;
import com.baidu.melvilix.bean.MessageByProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息中心的消息类别、各类别的未读数和最新消息，以及各消息大类上次点开的时间。
 * Category ids are the message-center codes the push handlers name (PushMessageServicePresenter,
 * MessageNotificationManager). The message tab's types are 0 account, 1 search ads, 2 feed ads;
 * index -1 is the message tab itself. A change is told to the tab badge by "tabMessageRedhot".
 */
public class ProductMessageManager {

    // 账户类消息的小类
    public static final int[] CATEGORIES_PRODUCT_INFO = {9100, 9101, 4001};
    public static final int[] CATEGORIES_ACCOUNT_ACCOUNT = {2300, 2301, 2302};
    public static final int[] categoriesAccountAdviceOpt = {8001, 8002, 8003};
    public static final int[] CATEGORIES_ACCOUNT_FINANCE = {2000, 2400};
    public static final int[] CATEGORIES_ACCOUNT_AD = {9000};
    public static final int[] CATEGORIES_ACCOUNT_CLUE = {7100};
    // 搜索推广类消息的小类
    public static final int[] CATEGORIES_FC_REVIEWED = {5000, 5001, 5002, 5003};
    public static final int[] CATEGORIES_FC_TUIGUANG = {5004};
    // 信息流推广类消息
    public static final int[] CATEGORIES_FEED_TUIGUANG = {5301, 5302};

    /**
     * Declared after its parts because static fields initialize in text order; if it were moved
     * above them, concat would receive null arrays.
     */
    public static final int[] CATEGORIES_ACCOUNT = concat(CATEGORIES_PRODUCT_INFO, CATEGORIES_ACCOUNT_ACCOUNT,
            categoriesAccountAdviceOpt, CATEGORIES_ACCOUNT_FINANCE, CATEGORIES_ACCOUNT_AD, CATEGORIES_ACCOUNT_CLUE);
    public static final int[] CATEGORIES_MELVILIX = concat(CATEGORIES_FC_REVIEWED, CATEGORIES_FC_TUIGUANG);
    public static final int[] CATEGORIES_FEED = concat(CATEGORIES_FEED_TUIGUANG);
    // 离线宝、网盟消息（旧版消息中心的产品）
    public static final int[] CATEGORIES_LIXIANBAO = {9100, 9101};
    public static final int[] CATEGORIES_WANGMENG = {8001, 8002, 8003};

    /**
     * Rows 0, 1 and 2 serve the per-type click checks; any other index, -1 included, falls outside
     * this table.
     */
    private static final int[][] TYPE_CATEGORIES = {CATEGORIES_ACCOUNT, CATEGORIES_MELVILIX, CATEGORIES_FEED};
    private static final String CLICK_TIME_KEY = "message_click_time_";
    private static final String ACTION_MESSAGE_TIP = "tabMessageRedhot";

    private static final ProductMessageManager INSTANCE = new ProductMessageManager();

    /**
     * Holds the latest MessageInfo per category; it is also the lock guarding the products list
     * and each product's fields.
     */
    private static final Map<Integer, MessageInfo> messageInfos = new HashMap<Integer, MessageInfo>();
    private static final List<MessageByProduct> products = new ArrayList<MessageByProduct>();

    static {
        // This block runs after the products field is assigned, because it follows that field in
        // text order.
        products.add(createProduct(CATEGORIES_ACCOUNT, "账户消息"));
        products.add(createProduct(CATEGORIES_MELVILIX, "搜索推广消息"));
        products.add(createProduct(CATEGORIES_FEED, "信息流推广消息"));
        products.add(createProduct(CATEGORIES_LIXIANBAO, "离线宝消息"));
        products.add(createProduct(CATEGORIES_WANGMENG, "网盟推广消息"));
    }

    private ProductMessageManager() {
    }

    public static ProductMessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * 按产品分的消息，列表和其中的对象是共享的。
     */
    public static List<MessageByProduct> getAllMessageByProduct() {
        return products;
    }

    /**
     * 全部消息类别，不重复。
     */
    public static Integer[] getAllMessageCategories() {
        // A LinkedHashSet drops repeats but keeps first-seen order; 9100 is in both the account
        // and the lixianbao products yet appears once, at its account position.
        Set<Integer> all = new LinkedHashSet<Integer>();
        for (MessageByProduct product : products) {
            all.addAll(Arrays.asList(product.getCategories()));
        }
        return all.toArray(new Integer[all.size()]);
    }

    /**
     * 以服务端返回的各类别消息数和最新消息更新各产品。
     */
    public static void updateProductMessageList(List<MessageInfo> infos) {
        if (infos == null) {
            return;
        }
        // Writing the map and rebuilding the products under one lock keeps other locked calls from
        // seeing a half-applied batch.
        synchronized (messageInfos) {
            for (MessageInfo info : infos) {
                if (info != null) {
                    // A later info for a category replaces the earlier one, across calls as well.
                    messageInfos.put(info.getCategory(), info);
                }
            }
            for (MessageByProduct product : products) {
                product.setUnreadCount(getUnreadCount(product.getCategories()));
                Message latest = getLatestMessage(product.getIntCategories());
                // A product keeps its previous latest message when none of its categories has one
                // now.
                if (latest != null) {
                    product.setLatestMsg(latest);
                }
            }
        }
        // The broadcast is sent after the lock is released.
        updateMessageTip();
    }

    /**
     * 以改过的产品（如标为已读后）替换同类别的产品。
     */
    public static void updateMessageByProduct(MessageByProduct income) {
        if (income == null || income.getCategories() == null) {
            return;
        }
        synchronized (messageInfos) {
            for (MessageByProduct product : products) {
                // Arrays.equals compares element by element in order, so a product with the same
                // categories in another order is not replaced; the incoming object itself is
                // skipped.
                if (product != income && Arrays.equals(product.getCategories(), income.getCategories())) {
                    product.copy(income);
                }
            }
        }
        updateMessageTip();
    }

    public static MessageByProduct getMessageByProductBeanByCategories(int[] categories) {
        return getMessageByProductBeanByCategories(toIntegers(categories));
    }

    /**
     * 这些类别的产品；没有时给出一个带这些类别未读总数的新对象。
     */
    public static MessageByProduct getMessageByProductBeanByCategories(Integer[] categories) {
        synchronized (messageInfos) {
            for (MessageByProduct product : products) {
                if (Arrays.equals(product.getCategories(), categories)) {
                    return product;
                }
            }
            // The new object is not added to products, so later updates never reach it.
            MessageByProduct product = new MessageByProduct();
            product.setCategories(categories);
            product.setUnreadCount(getUnreadCount(categories));
            return product;
        }
    }

    /**
     * 搜索推广的消息用其专有的设置页。
     */
    public static boolean isFCSubSettings(int[] categories) {
        // Only the first category decides; {5004, 9000} is treated as search ads.
        return categories != null && categories.length > 0 && contains(CATEGORIES_MELVILIX, categories[0]);
    }

    /**
     * 通知消息tab的角标重新读取 {@link #hasNewMsgFromLastClick()}。
     */
    public static void updateMessageTip() {
        DataManager.sendLocalBroadcast(new Intent(ACTION_MESSAGE_TIP));
    }

    /**
     * 自消息tab上次点开后有新消息时为1，否则为0。
     */
    public int hasNewMsgFromLastClick() {
        // With no messages and no stored click both sides are 0 and the result is 0; a message
        // newer than the tab's last click makes it 1.
        return getLatestTime(null) > getClickTime(-1) ? 1 : 0;
    }

    /**
     * 自该消息大类上次点开后是否有新消息。
     */
    public boolean hasNewMsgFromLastClick(int index) {
        // Indexes outside the three types, -1 included, give false.
        if (index < 0 || index >= TYPE_CATEGORIES.length) {
            return false;
        }
        return getLatestTime(TYPE_CATEGORIES[index]) > getClickTime(index);
    }

    /**
     * 记下该消息大类（-1为消息tab）此刻被点开；写入在后台完成。
     */
    public void asyncUpdateClickTime(int index) {
        Context context = DataManager.getInstance().getContext();
        if (context != null) {
            // The stored time comes from the device clock and is later compared with message event
            // times.
            SharePreferencesUtil.putLong(context, getClickTimeKey(index), System.currentTimeMillis());
        }
        updateMessageTip();
    }

    private static long getClickTime(int index) {
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        return SharePreferencesUtil.getLong(context, getClickTimeKey(index), 0);
    }

    private static String getClickTimeKey(int index) {
        // The account's UCID is part of the key, so each account keeps its own click times; index
        // -1 gives "message_click_time_<ucid>_-1".
        return CLICK_TIME_KEY + DataManager.getInstance().getUCID() + "_" + index;
    }

    /**
     * 这些类别（null为全部）最新消息的时间。
     */
    private static long getLatestTime(int[] categories) {
        Message latest = getLatestMessage(categories);
        return latest == null ? 0 : latest.getEventTime();
    }

    private static Message getLatestMessage(int[] categories) {
        Message latest = null;
        synchronized (messageInfos) {
            for (MessageInfo info : messageInfos.values()) {
                // A null categories array takes every stored category.
                if (categories != null && !contains(categories, info.getCategory())) {
                    continue;
                }
                Message message = info.getMessage();
                // Only a strictly newer message wins, so among equal event times the first one met
                // in HashMap order stays.
                if (message != null && (latest == null || message.getEventTime() > latest.getEventTime())) {
                    latest = message;
                }
            }
        }
        return latest;
    }

    private static int getUnreadCount(Integer[] categories) {
        int count = 0;
        if (categories == null) {
            return count;
        }
        synchronized (messageInfos) {
            for (Integer category : categories) {
                // Null categories and categories with no stored info add nothing.
                MessageInfo info = category == null ? null : messageInfos.get(category);
                if (info != null) {
                    count += info.getCount();
                }
            }
        }
        return count;
    }

    private static MessageByProduct createProduct(int[] categories, String title) {
        MessageByProduct product = new MessageByProduct();
        product.setCategories(toIntegers(categories));
        product.setTitle(title);
        product.setUnreadCount(0);
        return product;
    }

    private static boolean contains(int[] values, int value) {
        for (int item : values) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    private static Integer[] toIntegers(int[] values) {
        // A null array stays null instead of becoming an empty one.
        if (values == null) {
            return null;
        }
        Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static int[] concat(int[]... arrays) {
        // Lengths are summed first so only one array is allocated; the 4 reviewed codes and 1
        // promotion code give CATEGORIES_MELVILIX 5 entries in that order.
        int length = 0;
        for (int[] array : arrays) {
            length += array.length;
        }
        int[] result = new int[length];
        int index = 0;
        for (int[] array : arrays) {
            System.arraycopy(array, 0, result, index, array.length);
            index += array.length;
        }
        return result;
    }
}
