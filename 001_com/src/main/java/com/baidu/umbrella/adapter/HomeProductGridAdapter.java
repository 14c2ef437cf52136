/*
 * Backs the home product grid, in which the user can drag items to reorder them. handleData keeps
 * only products with isShow == 1 and sorts them by the uid order saved for the current user. It
 * then pads the list with blank TEST_APP_NAME cells to a multiple of four. While the drag grid
 * runs, it calls setHideItem, reorderItems and onDragFinished in that order, and onDragFinished
 * saves the new uid order to shared preferences for the next handleData.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.umbrella.widget.DragGridBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页产品GridView Adapter
 */
public class HomeProductGridAdapter extends BaseAdapter implements DragGridBaseAdapter {

    public static final String TAG = "HomeProductGridAdapter";
    /**
     * Marks padding cells; isItemInvalid uses it to keep them out of dragging.
     */
    public static final String TEST_APP_NAME = "测试";

    private Map<String, Bitmap> icons;
    private Context context;
    /**
     * Filtered, sorted and padded list that every adapter query reads; it is only cleared and
     * refilled, never replaced.
     */
    private List<LocalAppInfo> showProducts = new ArrayList<>();
    // 产品Id对应的消息提示
    private Map<String, BadgeInfo> productBadges = new HashMap<>();
    /**
     * Position drawn invisible while it is being dragged; -1 means none.
     */
    private int hidePosition = -1;


    public HomeProductGridAdapter(Context context, List<LocalAppInfo> products) {
        this.context = context;
        handleData(products);
    }

    /**
     * Moves one item by bubbling it through adjacent swaps, so the others shift by one. For
     * example, moving from 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B]. Positions
     * past the end return without change.
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        LogUtil.D(TAG, "reorderItems oldPosition=" + oldPosition + ", newPosition=" + newPosition);
        if (showProducts == null || oldPosition >= showProducts.size() || newPosition >= showProducts.size()) {
            return;
        }
        LocalAppInfo temp = (LocalAppInfo) getItem(oldPosition);
        if (temp == null) {
            return;
        }
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(showProducts, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(showProducts, i, i - 1);
            }
        }

        showProducts.set(newPosition, temp);
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hidePosition) {
        LogUtil.D(TAG, "setHideItem hidePosition=" + hidePosition);
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void onDragFinished() {
        LogUtil.D(TAG, "onDragFinished");

        // Nothing is saved without a context, without items or without a positive ucid, because
        // the order is stored per user.
        if (context == null || showProducts == null || showProducts.isEmpty()) {
            return;
        }

        long userId = Utils.getUcid(context);
        if (userId <= 0) {
            return;
        }
        StringBuffer appIds = new StringBuffer();
        // Produces a string such as "a,b,c," with a trailing comma; entries without a uid,
        // possibly including padding cells, are skipped, and split in handleData drops the
        // trailing empty piece.
        for (LocalAppInfo app : showProducts) {
            if (app != null && app.appInfo != null && !TextUtils.isEmpty(app.appInfo.getUid())) {
                appIds.append(app.appInfo.getUid()).append(",");
            }
        }
        // 保存排序后APP的uid 到share preference中
        Utils.saveSharedPreferencesValue(context, "customAppOrder",
                String.valueOf(userId), appIds.toString());

        //新的首页中应用的长按事件
        StatWrapper.onEvent(context, context.getString(R.string.umbrella_statistics_drag_app));
    }

    @Override
    public boolean isItemInvalid(int position) {
        Object obj = getItem(position);
        if (obj instanceof LocalAppInfo && ((LocalAppInfo) obj).appInfo != null) {
            return TEST_APP_NAME.equals(((LocalAppInfo) obj).appInfo.name);
        }
        return false;
    }

    @Override
    public int getCount() {
        return showProducts != null ? showProducts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (showProducts != null && showProducts.size() > position) ?
                showProducts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次新建视图，避免复用到被隐藏的item
        View view = LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item,
                null);
        // The holder is built fresh because getView never reuses convertView.
        ViewHolder holder = new ViewHolder();
        holder.root = (RelativeLayout) view.findViewById(R.id.customized_function_root);
        holder.selectedImg = (CheckBox) view.findViewById(R.id.function_check);
        holder.productIcon = (ImageView) view.findViewById(R.id.product_img);
        holder.productName = (TextView) view.findViewById(R.id.product_name);
        holder.popView = new BadgeView(UmbrellaApplication.getInstance());
        holder.popView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
        holder.popView.setTargetView(holder.productIcon);
        view.setTag(holder);

        if (showProducts == null || getItem(position) == null) {
            return view;
        }
        // Hidden by default; only a positive count badge or the new-app flag below shows it.
        holder.popView.setVisibility(View.GONE);
        LocalAppInfo product = (LocalAppInfo) getItem(position);
        if (product != null && product.appInfo != null && !TextUtils.isEmpty(product.appInfo.name)) {
            String productName = product.appInfo.name;
            String productUid = product.appInfo.getUid();

            if (TEST_APP_NAME.equals(productName)) {
                holder.root.setBackgroundResource(R.color.color5);
                holder.productName.setVisibility(View.INVISIBLE);
                holder.productIcon.setVisibility(View.INVISIBLE);
                holder.selectedImg.setVisibility(View.GONE);
            } else {
                holder.root.setBackgroundResource(R.drawable.item_click_selector);
                holder.productName.setVisibility(View.VISIBLE);
                holder.productIcon.setVisibility(View.VISIBLE);
                holder.productName.setText(productName);
                holder.selectedImg.setVisibility(View.GONE);
            }

            if (productName == null || productUid == null) {
                return view;
            }

            if (icons != null && productUid != null) {
                Bitmap bitmap = icons.get(productUid);
                if (bitmap != null) {
                    holder.productIcon.setImageBitmap(bitmap);
                } else {
                    holder.productIcon.setImageResource(R.drawable.default_launcher_icon);
                }
            } else {
                // Unlike CustomizedFunctionAdapter, a null icon map also gets the default icon,
                // because every view here is freshly inflated.
                holder.productIcon.setImageResource(R.drawable.default_launcher_icon);
            }

            // The uid "10333" shows an online or offline icon depending on
            // GlobalVariable.isLoginSuccess, replacing any bitmap set above.
            if (productUid.equals("10333")) {
                if (GlobalVariable.isLoginSuccess) {
                    holder.productIcon.setImageResource(R.drawable.customized_product_business_bridge_online);
                } else {
                    holder.productIcon.setImageResource(R.drawable.customized_product_business_bridge_offline);
                }
            }

            // 产品消息提示
            if (productBadges != null && (productBadges.get(productUid) != null)) {
                BadgeInfo badge = productBadges.get(productUid);
                // A count of zero or less keeps the badge hidden; a TYPE_NEW badge set below
                // replaces it for new apps.
                if (badge.count > 0) {
                    holder.popView.setVisibility(View.VISIBLE);
                    holder.popView.setType(badge.type);
                    holder.popView.setCount(badge.count);
                }
            }

            // 产品的新应用消息提示
            if (product.newApp && !TEST_APP_NAME.equals(productName)) {
                holder.popView.setVisibility(View.VISIBLE);
                holder.popView.setType(BadgeView.BadgeType.TYPE_NEW);
                holder.popView.setCount(1);
            }
        }

        // Applied last, so the dragged cell keeps its layout space but draws nothing.
        if (position == hidePosition) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * 设置产品的消息数量，如果已经设置，会覆盖原来显示的数量
     *
     * @param productUid 产品的Uid
     * @param type       消息类型
     * @param count      消息数量
     */
    public void setProductBadge(String productUid, BadgeView.BadgeType type, int count) {
        // Empty uids and null types are ignored; a repeat uid replaces its earlier badge.
        if (!TextUtils.isEmpty(productUid) && type != null) {
            if (productBadges == null) {
                productBadges = new HashMap<>();
            }
            productBadges.put(productUid, new BadgeInfo(count, type));
            notifyDataSetChanged();
        }
    }

    public void setProducts(List<LocalAppInfo> products) {
        handleData(products);
    }

    /**
     * Unlike CustomizedFunctionAdapter.setIcons, this one redraws at once.
     */
    public void setIcons(Map<String, Bitmap> icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    private void handleData(List<LocalAppInfo> products) {
        // A null context makes the whole rebuild a no-op, because the saved order is read through
        // it.
        if (products != null && showProducts != null && context != null) {
            showProducts.clear();
            for (int i = 0; i < products.size(); i++) {
                LocalAppInfo info = products.get(i);
                if (info != null && info.appInfo != null && info.appInfo.isShow == 1) {
                    showProducts.add(info);
                }
            }

            // 按照存放的userId和app uid顺序调整showProducts顺序
            long userId = Utils.getUcid(context);
            String sortArray = Utils.getSharedPreferencesValue(context,
                    "customAppOrder", String.valueOf(userId));
            // The saved order is used only for a positive ucid. Each saved uid that is found,
            // compared ignoring case, is swapped into the next slot from the front. For example,
            // saved "a,c" with [b,a,c] gives [a,b,c] and then [a,c,b]. Uids that are not found are
            // skipped without using a slot.
            if (!TextUtils.isEmpty(sortArray) && userId > 0) {
                String[] sortArrays = sortArray.split(",");
                if (sortArrays.length > 0) {
                    int appSize = showProducts.size();
                    int currentIndex = 0;
                    for (int i = 0, len = sortArrays.length; i < len; i++) {
                        String appId = sortArrays[i];
                        int index = -1;
                        if (!TextUtils.isEmpty(appId)) {
                            for (int j = 0; j < appSize; j++) {
                                LocalAppInfo app = showProducts.get(j);
                                if (app != null && app.appInfo != null && appId.equalsIgnoreCase(app.appInfo.getUid())) {
                                    index = j;
                                    break;
                                }
                            }
                            // Apps not named in the saved order end up after the named ones, in
                            // whatever order the swaps leave.
                            if (index >= 0 && currentIndex < appSize) {
                                try {
                                    Collections.swap(showProducts, index, currentIndex);
                                    currentIndex++;
                                } catch (Exception e) {
                                    LogUtil.E(TAG, "swap app index failed, index=" + index
                                        + ", currentIndex=" + currentIndex + ", showProducts size=" + appSize);
                                }

                            }
                        }
                    }
                }
            }


            AppInfo app = new AppInfo();
            app.name = TEST_APP_NAME;
            // Padding is added after sorting so blank cells stay at the end. For example, 6
            // visible apps give remainder 2 and 2 padding cells, making 8.
            int remainder = showProducts.size() % 4;
            int color = remainder == 0 ? 0 : 4 - remainder;
            for (int i = 0; i < color; i++) {
                showProducts.add(new LocalAppInfo(app));
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        RelativeLayout root;
        CheckBox selectedImg;
        ImageView productIcon;
        TextView productName;
        BadgeView popView;
    }

    class BadgeInfo {
        BadgeView.BadgeType type;
        int count;

        public BadgeInfo(int count, BadgeView.BadgeType type) {
            this.type = type;
            this.count = count;
        }
    }

}
