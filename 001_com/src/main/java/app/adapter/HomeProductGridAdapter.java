/*
 * Feeds a four-column, drag-sortable grid of products. loadItems keeps only products flagged to
 * show and reorders them by a comma-separated uid list saved per account id. It then pads the list
 * with named placeholder entries to fill the last row. getView builds each cell with its icon,
 * badges and fixed height. The drag grid calls reorderItems and setHideItem while an item is
 * dragged. onDragFinished writes the new uid order back to the same preference, and that order is
 * applied by the next loadItems.
 */
package app.adapter;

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

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.widget.DragGridBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductGridAdapter extends BaseAdapter implements DragGridBaseAdapter {

    public static final String TAG = "HomeProductGridAdapter";

    /**
     * Cell height is the quarter-screen width divided by this factor, which makes cells slightly
     * taller than they are wide.
     */
    public static final double ITEM_SCALE = 0.97;

    /**
     * Name given to the padding placeholders. The grid checks this name to render them blank and
     * to block dragging them.
     */
    public static final String TEST_APP_NAME = "测试";

    public Context context;

    public List<LocalAppInfo> items = new ArrayList<>();

    /**
     * 图标
     */
    public Map<String, Bitmap> iconCache;
    /**
     * Badge state keyed by product uid, set through setBadge and read on every bind.
     */
    public Map<String, ProductBadge> badges = new HashMap<>();

    /**
     * Position of the cell being dragged, drawn invisible. -1 means no cell is hidden.
     */
    public int hidePosition = -1;

    /**
     * Cell height in pixels. 0 leaves the layout's own height in place.
     */
    public int itemHeight = 0;

    public HomeProductGridAdapter(Context context, List<LocalAppInfo> products) {
        super();

        this.context = context;
        loadItems(products);
        updateItemHeight();
    }

    /**
     * 根据屏幕宽度及margin值计算每个item的高度数值
     */
    public final void updateItemHeight() {
        try {
            // For example, a 1080 px wide screen gives 1080 / 4 / 0.97 ≈ 278.35, which is
            // truncated to 278.
            double height = context.getResources().getDisplayMetrics().widthPixels /
                    4d / ITEM_SCALE;
            itemHeight = Double.valueOf(height).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            itemHeight = 0;
        }
    }

    public final void loadItems(List<LocalAppInfo> products) {
        // With no context the saved order cannot be read, so the existing items are kept
        // unchanged.
        if (null == products || null == items || null == context) {
            return;
        }

        items.clear();
        for (int i = 0; i < products.size(); i++) {
            LocalAppInfo product = products.get(i);
            // Only non-null products whose isShow equals 1 enter the grid.
            if (product != null && product.appInfo != null && product.appInfo.isShow == 1) {
                items.add(product);
            }
        }

        long ucid = Utils.getUcid(context);
        // The order is stored under the key "customAppOrder", with the account id as the entry
        // name. It is applied only when that id is positive.
        String showProductsString = Utils.getSharedPreferencesValue(context, "customAppOrder", String.valueOf(ucid));
        if (!TextUtils.isEmpty(showProductsString) && ucid > 0L) {
            String[] shwodProductUids = showProductsString.split(",");
            // 按照记录将产品进行排序
            if (shwodProductUids.length > 0) {
                // currentIndex is the next slot to fill in the saved order. Each uid found is
                // swapped into that slot, and the slot moves forward by one.
                int currentIndex = 0;
                int showProductsCount = items.size();
                for (int i = 0; i < shwodProductUids.length; i++) {
                    String uid = shwodProductUids[i];
                    if (TextUtils.isEmpty(uid)) {
                        continue;
                    }
                    int targetIndex = -1;
                    // For example, items [A,B,C] with the saved string "C,A," give C at index 2,
                    // swapped to 0 to make [C,B,A]. A is then at index 2 and is swapped to 1,
                    // giving [C,A,B]. Uids that are missing from the items are skipped without
                    // using up a slot.
                    for (int j = 0; j < showProductsCount; j++) {
                        LocalAppInfo product = items.get(j);
                        if (product != null && product.appInfo != null && uid.equalsIgnoreCase(product.appInfo.getUid())) {
                            targetIndex = j;
                            break;
                        }
                    }

                    //向前移动并记录当前排序
                    if (targetIndex >= 0 && currentIndex < showProductsCount) {
                        // A failed swap is logged and currentIndex stays where it is.
                        try {
                            Collections.swap(items, targetIndex, currentIndex);
                            currentIndex++;
                        } catch (Exception e) {
                            LogUtil.E(TAG, "swap app index failed, index=" + targetIndex
                                    + ", currentIndex=" + currentIndex
                                    + ", showProducts size=" + showProductsCount);
                        }
                    }
                }
            }
        }

        // One AppInfo object is shared by all placeholders.
        AppInfo product = new AppInfo();
        product.name = TEST_APP_NAME;
        // Pads the list to a multiple of 4. For example, 6 items give 6 % 4 = 2, so 2 placeholders
        // are added, and 8 items get none.
        int emptyCount = items.size() % 4 == 0 ? 0 : (4 - items.size() % 4);
        for (int i = 0; i < emptyCount; i++) {
            items.add(new LocalAppInfo(product));
        }

        notifyDataSetChanged();
    }

    public void setIconCache(Map<String, Bitmap> iconCache) {
        this.iconCache = iconCache;
        notifyDataSetChanged();
    }

    public void setBadge(String productUid, BadgeView.BadgeType type, int count) {
        if (TextUtils.isEmpty(productUid) || type == null) {
            return;
        }

        if (badges == null) {
            badges = new HashMap<>();
        }
        ProductBadge productBadge = new ProductBadge(count, type);
        badges.put(productUid, productBadge);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over from a previous cell.
        convertView = LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item, null);
        ProductViewHolder holder = new ProductViewHolder();
        holder.root = (RelativeLayout) convertView.findViewById(R.id.customized_function_root);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.function_check);
        holder.image = (ImageView) convertView.findViewById(R.id.product_img);
        holder.name = (TextView) convertView.findViewById(R.id.product_name);
        holder.badge = new BadgeView(DataManager.getInstance().getContext());
        holder.badge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
        holder.badge.setTargetView(holder.image);

        convertView.setTag(holder);

        // Forces each cell to the computed height when one is known.
        if (itemHeight != 0) {
            RelativeLayout.LayoutParams layoutParams =
                    ((RelativeLayout.LayoutParams)holder.root.getLayoutParams());
            if (layoutParams != null) {
                layoutParams.height = itemHeight;
                holder.root.setLayoutParams(layoutParams);
            }
        }

        // Positions beyond the list return the bare inflated cell.
        if (null == items || getItem(position) == null) {
            return convertView;
        }

        holder.badge.setVisibility(View.GONE);

        LocalAppInfo item = (LocalAppInfo) getItem(position);
        // Items without a name skip rendering. They are still hidden if they are the dragged cell.
        if (item == null || item.appInfo == null || TextUtils.isEmpty(item.appInfo.name)) {
            if (position == hidePosition) {
                convertView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String name = item.appInfo.name;
        String uid = item.appInfo.getUid();
        // Placeholders get a plain background with the name and icon hidden, so they appear as
        // empty cells.
        if (TEST_APP_NAME.equals(name)) {
            holder.root.setBackgroundResource(R.color.color5);
            holder.name.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.name.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            holder.name.setText(name);
            holder.checkBox.setVisibility(View.GONE);
        }

        if (null == name || uid == null) {
            return convertView;
        }

        // With no cache set, the default icon is shown.
        if (null != iconCache) {
            // Without a bitmap for this uid, the default launcher icon is shown.
            Bitmap bitmap = iconCache.get(uid);
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(R.drawable.default_launcher_icon);
            }
        } else {
            holder.image.setImageResource(R.drawable.default_launcher_icon);
        }

        // 经营桥使用内置图标
        if (uid.equals("10333")) {
            // This fixed uid always uses a bundled icon, set after the cache lookup so it replaces
            // any cached bitmap.
            holder.image.setImageResource(R.drawable.customized_product_business_bridge);
        }

        // A badge is shown only when its count is positive. Zero or negative counts leave it
        // hidden.
        if (badges != null && badges.get(uid) != null) {
            ProductBadge productBadge = badges.get(uid);
            if (productBadge.count > 0) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setType(productBadge.type);
                holder.badge.setCount(productBadge.count);
            }
        }

        // 新产品
        if (item.newApp && !TEST_APP_NAME.equals(name)) {
            // Set after the count badge, so a new product shows the NEW badge even when it also
            // has a count badge.
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setType(BadgeView.BadgeType.TYPE_NEW);
            holder.badge.setCount(1);
        }

        if (position == hidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isItemInvalid(int position) {
        Object data = getItem(position);
        if (data instanceof LocalAppInfo) {
            // 测试占位项目不可拖动
            AppInfo appInfo = ((LocalAppInfo) data).appInfo;
            // Returns true only for placeholders, which the drag grid treats as not draggable.
            return appInfo != null && TEST_APP_NAME.equals(appInfo.name);
        }
        return false;
    }

    @Override
    public void onDragFinished() {
        LogUtil.D(TAG, "onDragFinished");

        // Writes the current order as uids joined with trailing commas. For example, [A,B,C]
        // becomes "A,B,C,". Items with an empty uid are left out.
        if (null == context || null == items || items.isEmpty()) {
            return;
        }

        long ucid = Utils.getUcid(context);
        // Without a positive account id nothing is saved, which matches loadItems ignoring the
        // order in that case.
        if (ucid <= 0) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        for (LocalAppInfo item : items) {
            if (item == null || item.appInfo == null || TextUtils.isEmpty(item.appInfo.getUid())) {
                continue;
            }
            buffer.append(item.appInfo.getUid());
            buffer.append(",");
        }
        Utils.saveSharedPreferencesValue(context, "customAppOrder", String.valueOf(ucid), buffer.toString());
        StatWrapper.onEvent(context, context.getString(R.string.umbrella_statistics_drag_app));
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        LogUtil.D(TAG, "reorderItems oldPosition=" + oldPosition + ", newPosition=" + newPosition);

        // Positions at or beyond the list size are ignored.
        if (null == items || oldPosition >= items.size() || newPosition >= items.size()) {
            return;
        }

        LocalAppInfo item = (LocalAppInfo) getItem(oldPosition);
        if (item == null) {
            return;
        }

        // Moves the item by swapping with each neighbor in turn. For example, old=1 and new=3 on
        // [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B]. The final set puts the dragged item at
        // newPosition.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(items, i, (i + 1));
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(items, i, (i - 1));
            }
        }
        items.set(newPosition, item);
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hideItem) {
        LogUtil.D(TAG, "setHideItem hidePosition=" + hideItem);
        // The redraw makes getView mark the new position invisible, so the dragged cell leaves a
        // gap.
        this.hidePosition = hideItem;
        notifyDataSetChanged();
    }

    public void setItems(List<LocalAppInfo> items) {
        // Runs the full filter, reorder and padding steps on the new list.
        this.loadItems(items);
    }

    /**
     * Holds one cell's views. It is tagged on the view but never read back, because getView
     * inflates a fresh view every time.
     */
    public class ProductViewHolder {
        public RelativeLayout root;
        public CheckBox checkBox;
        public ImageView image;
        public TextView name;

        public BadgeView badge;
    }

    /**
     * Count and badge type stored per product uid. A count of zero or less keeps the badge hidden.
     */
    public class ProductBadge {
        public int count;
        public BadgeView.BadgeType type;

        public ProductBadge(int count, BadgeView.BadgeType type) {
            this.type = type;
            this.count = count;
        }
    }

}
