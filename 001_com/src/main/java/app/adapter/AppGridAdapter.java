/*
 * Shows a list of apps as grid cells and pads the list with placeholder entries so that its length
 * is always a multiple of 4. refreshItems copies the source list `apps` into `appList` and appends
 * the placeholders, and every adapter method reads only `appList`. getView then styles each
 * recycled cell from the shared state: `editMode`, the names in `selectedNames`, the icons in
 * `bitmaps` and the badge counts in `badgeMap`. Setters that change what is displayed call
 * notifyDataSetChanged, except setBitmaps.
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
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.constant.UmbrellaConstants;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * Display list built by refreshItems from `apps` plus placeholders; it is cleared and rebuilt
     * on each refresh rather than replaced.
     */
    public List<LocalAppInfo> appList = new ArrayList<>();
    public boolean editMode = false;
    public int columnCount;
    public Map<String, Bitmap> bitmaps;
    /**
     * Compared by app name (not uid) in getView to decide each checkbox's checked state.
     */
    public List<String> selectedNames;
    /**
     * Source list as given by the caller; the adapter keeps the reference and only reads it.
     */
    public List<LocalAppInfo> apps;
    public int pendingCount = 0;
    /**
     * 不同的应用显示的小红点相关信息
     */
    public Map<String, BadgeInfo> badgeMap = new HashMap<>();

    /** 占位应用的名称 **/
    public static final String testAppName = "测试";

    /**
     * Builds `appList` right away, so getCount is correct before the first setApps call.
     */
    public AppGridAdapter(Context context, List<LocalAppInfo> apps, List<String> selectedNames, boolean editMode) {
        this.context = context;
        this.apps = apps;
        this.selectedNames = selectedNames;
        this.editMode = editMode;
        refreshItems();
    }

    /**
     * 刷新数据源，数量不是4的倍数时补充占位项
     */
    public final void refreshItems() {
        // With a null `apps` the previous contents of `appList` are kept as they are.
        if (apps == null || appList == null) {
            return;
        }
        appList.clear();
        // All placeholders share this one AppInfo, each wrapped in its own LocalAppInfo; getView
        // recognises them only by the name `testAppName`.
        AppInfo testInfo = new AppInfo();
        testInfo.name = testAppName;

        int emptyCount = 0;
        // Example: 6 apps give 6 % 4 = 2, so emptyCount = 4 - 2 = 2 and appList holds 8 items; 8
        // apps give emptyCount 0 and no placeholders; an empty list also gives 0.
        if (apps.size() % 4 == 0) {
            emptyCount = 0;
        } else {
            emptyCount = 4 - apps.size() % 4;
        }
        for (int i = 0; i < apps.size() + emptyCount; i++){
            // 如果当前布局不是4的倍数时候，自动填充占位LocalAppInfo 其中appname 为 testAppName
            if (i < apps.size()) {
                appList.add(i, apps.get(i));
            } else {
                appList.add(i, new LocalAppInfo(testInfo));
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
        notifyDataSetChanged();
    }

    public void setApps(List<LocalAppInfo> apps) {
        this.apps = apps;
        refreshItems();
    }

    /**
     * Does not call notifyDataSetChanged, so new icons appear only when cells are next bound.
     */
    public void setBitmaps(Map<String, Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * Calls with an empty uid or a null type are ignored. A later call for the same uid replaces
     * the earlier entry. A count of 0 or less is stored but never shown, because getView shows a
     * badge only when count > 0.
     */
    public void setBadge(String uid, BadgeView.BadgeType type, int count) {
        if (TextUtils.isEmpty(uid)) return;
        if (type == null) return;
        if (badgeMap == null) {
            badgeMap = new HashMap<>();
        }
        badgeMap.put(uid, new BadgeInfo(count, type));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (appList != null) {
            return appList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null, and getView then returns the cell without binding it.
        if (appList != null && appList.size() > position) {
            return appList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppViewHolder holder;
        if (view == null) {
            // Inflated without a parent; the holder is stored as the view tag so recycled cells
            // skip the findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item, null);
            holder = new AppViewHolder();
            holder.root = (RelativeLayout) view.findViewById(R.id.customized_function_root);
            holder.checkBox = (CheckBox) view.findViewById(R.id.function_check);
            holder.icon = (ImageView) view.findViewById(R.id.product_img);
            holder.nameView = (TextView) view.findViewById(R.id.product_name);
            // The badge is tied to the icon view once per inflated cell and is reused across
            // positions.
            holder.badge = new BadgeView(DataManager.getInstance().getContext());
            holder.badge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            holder.badge.setTargetView(holder.icon);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        if (appList == null || getItem(position) == null) {
            return view;
        }

        // 默认隐藏小红点，有数字提示时再显示
        holder.badge.setVisibility(View.GONE);
        LocalAppInfo appInfo = (LocalAppInfo) getItem(position);
        // Entries with no AppInfo or an empty name return here with only the badge hidden.
        if (appInfo == null || appInfo.appInfo == null || TextUtils.isEmpty(appInfo.appInfo.name)){
            return view;
        }
        String appName = appInfo.appInfo.name;
        String appUid = appInfo.appInfo.getUid();

        // Each branch sets the background and the visibility of the name, icon and checkbox,
        // because a recycled cell may still carry another item's state. Placeholders are blank,
        // edit mode hides the checkbox, and the remaining case shows an enabled checkbox.
        if (testAppName.equals(appName)) {
            // 占位
            holder.root.setBackgroundResource(R.color.color5);
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (editMode) {
            // 都可点击
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameView.setText(appName);
            holder.checkBox.setVisibility(View.GONE);// 编辑模式一直设置为不可见
        } else {
            // 非编辑模式
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameView.setText(appName);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setEnabled(true);

        }

        //设置勾选状态
        if (selectedNames != null && selectedNames.contains(appInfo.appInfo.name)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A null uid skips the icon, the special-uid overrides and the badges, so the icon left
        // from the recycled cell stays in place.
        if (appName != null && appUid != null) {
            // 设置icon
            if (bitmaps != null) {
                Bitmap bitmap = bitmaps.get(appUid);
                if (bitmap != null) {
                    holder.icon.setImageBitmap(bitmap);
                } else {
                    holder.icon.setImageResource(R.drawable.default_launcher_icon);
                }
            } else {
                holder.icon.setImageResource(R.drawable.default_launcher_icon);
            }

            // These overrides run after the generic icon is set, so they win. Outside edit mode,
            // UID_MELVILIX gets a fixed icon, a plain background and a disabled checkbox so it
            // cannot be toggled; uid "10333" gets a fixed icon only in edit mode.
            if (appUid.equals(UmbrellaConstants.UID_MELVILIX)) {
                if (!editMode) {
                    holder.icon.setImageResource(R.drawable.customized_product_sousuo_unclickable);
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.checkBox.setEnabled(false);
                }
            } else if (appUid.equals("10333")) {
                if (editMode) {
                    holder.icon.setImageResource(R.drawable.customized_product_business_bridge_online);
                }

            }
            // 有的应用还有对应小圆点提示
            if (editMode && badgeMap != null && badgeMap.get(appUid) != null) {
                BadgeInfo badgeInfo = badgeMap.get(appUid);
                if (badgeInfo.count > 0) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setType(badgeInfo.badgeType);
                    holder.badge.setCount(badgeInfo.count);
                }
            }

            // 如果为编辑模式同时应用数据已包含新品标记的话，添加新品标记提示
            if (editMode && appInfo.newApp && !testAppName.equals(appName)) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setType(BadgeView.BadgeType.TYPE_NEW);
                holder.badge.setCount(1);
            }
        }
        return view;
    }


    public List<LocalAppInfo> getApps() {
        return apps;
    }

    public List<String> getSelectedNames() {
        return selectedNames;
    }

    public Map<String, Bitmap> getBitmaps() {
        return bitmaps;
    }

    /**
     * Cached views of one grid cell, stored on the cell with setTag.
     */
    public class AppViewHolder {
        public ImageView icon;
        public TextView nameView;
        public CheckBox checkBox;
        public RelativeLayout root;
        public BadgeView badge;
    }

    /**
     * Badge type and count for one uid, stored in badgeMap by setBadge.
     */
    public class BadgeInfo {
        public BadgeView.BadgeType badgeType;
        public int count;

        public BadgeInfo(int count, BadgeView.BadgeType badgeType) {
            this.badgeType = badgeType;
            this.count = count;
        }
    }
}
