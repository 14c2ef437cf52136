/*
 * Backs a RecyclerView of app entries split into three lists by each app's appInfo.cardGroup,
 * shown either as one header plus the promotion list (single-section mode) or as a header before
 * the tool list and a header before the more-services list (multi-section mode). groupApps fills
 * the lists. getItemCount, getItemViewType, getAppAt and getSectionTitle each work out the flat
 * position layout from the list sizes and layoutMode, so all four must stay in step.
 * onBindViewHolder fills product rows from the lists plus the shared iconBitmaps and badges maps,
 * and routes row clicks to the outer OnItemClickListener with the flat adapter position. The
 * setters replace shared state and call notifyDataSetChanged so visible rows rebind.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductRecycleAdapter extends RecyclerView.Adapter {

    public static final String TAG = "HomeProductRecycleAdapter";

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates a layout only for these
     * two values.
     */
    public static final int TYPE_HEAD = 2;
    public static final int TYPE_PRODUCT = 1;
    /**
     * Prefix matched against the installed version name in onBindViewHolder to decide the NEW mark
     * on the product whose uid is "422".
     */
    public static final String VERSION_PREFIX = "4.26.";

    /**
     * Values for layoutMode; with any other value getItemCount returns 0.
     */
    public static final int MODE_SINGLE_SECTION = 1;
    public static final int MODE_MULTI_SECTION = 2;

    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public int layoutMode;

    // 分组标题
    public static Map<Integer, String> SECTION_TITLES = new HashMap<>();

    static {
        // Keys are section indices: 0 is read for the single-section header, and 1 and 2 for the
        // multi-section headers.
        SECTION_TITLES.put(0, "推广产品");
        SECTION_TITLES.put(1, "营销工具");
        SECTION_TITLES.put(2, "更多服务");
    }

    // app分组列表
    public List<LocalAppInfo> promoteApps = new ArrayList<>();  // 推广产品
    public List<LocalAppInfo> toolApps = new ArrayList<>();     // 营销工具
    public List<LocalAppInfo> moreApps = new ArrayList<>();     // 更多服务

    /**
     * Bitmaps keyed by app uid; stays null until setIconBitmaps is called.
     */
    public Map<String, Bitmap> iconBitmaps;
    /**
     * Badge data keyed by app uid, filled by setBadge and read when a product row is bound.
     */
    public Map<String, BadgeInfo> badges = new HashMap<>();

    /**
     * Receives the flat adapter position, which counts header rows too, not an index into one of
     * the app lists.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HomeProductRecycleAdapter(Context ctx, List<LocalAppInfo> appList, OnItemClickListener clickListener, int layoutMode) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.itemClickListener = clickListener;
        this.layoutMode = layoutMode;

        // 初始化分组数据
        groupApps(appList);
    }

    /**
     * Maps a flat product position back to its list; header positions and unknown modes give null.
     * Single mode: promoteApps has 3 apps, so position 2 gives promoteApps.get(1).
     */
    public LocalAppInfo getAppAt(int position) {
        if (getItemViewType(position) != TYPE_PRODUCT) {
            return null;
        }

        // Multi mode with 3 tool apps: moreStart is 4, so positions 1 to 3 are toolApps 0 to 2.
        // Position 5 gives moreApps.get(5 - 4 - 1 = 0). With no tool apps, moreStart is 0 and
        // position 1 gives moreApps.get(0).
        int toolCount = toolApps.size();
        // 多section模式下"更多服务"头部所在位置
        int moreStart = toolCount > 0 ? toolCount + 1 : 0;

        // 根据不同模式返回不同的app
        if (layoutMode == MODE_SINGLE_SECTION) {
            // 单section模式，需要减去头部位置
            return promoteApps.get(position - 1);
        } else if (layoutMode == MODE_MULTI_SECTION) {
            // 多section模式
            if (position < moreStart) {
                // 营销工具部分
                return toolApps.get(position - 1);
            } else {
                // 更多服务部分
                return moreApps.get(position - moreStart - 1);
            }
        }

        return null;
    }

    /**
     * Returns a title only for header positions. In multi-section mode, position 0 takes the tool
     * title when there are tool apps, and any other header takes the more-services title.
     */
    public final String getSectionTitle(int position) {
        if (getItemViewType(position) != TYPE_HEAD) {
            return null;
        }

        // In single mode only position 0 is a header, so this always reads key 0.
        if (layoutMode == MODE_SINGLE_SECTION) {
            // 单section模式
            return SECTION_TITLES.get(position); // 直接映射到对应的分组
        } else if (layoutMode == MODE_MULTI_SECTION) {
            // 多section模式
            int sectionIndex = position == 0 && toolApps.size() > 0 ? 1 : 2;
            // Tool apps present: position 0 gets key 1, and the header at toolCount + 1 gets key
            // 2. No tool apps: the only header, at 0, gets key 2.
            return SECTION_TITLES.get(sectionIndex);
        }

        return null;
    }

    /**
     * A null or empty list returns before anything is cleared, so the previous groups stay and no
     * refresh happens. Otherwise all three lists are rebuilt, and input order is kept within each
     * group.
     */
    public final void groupApps(List<LocalAppInfo> apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        promoteApps.clear();
        toolApps.clear();
        moreApps.clear();

        for (int i = 0; i < apps.size(); i++) {
            LocalAppInfo app = apps.get(i);
            // Null entries and entries with no appInfo are dropped, so they never take a position.
            if (app != null && app.appInfo != null) {
                int cardGroup = app.appInfo.cardGroup;
                addToGroup(cardGroup, app);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Only cardGroup 0 goes to promoteApps and 1 to toolApps; 2 and any other value land in
     * moreApps.
     */
    public final void addToGroup(int cardGroup, LocalAppInfo app) {
        List<LocalAppInfo> group;
        switch (cardGroup) {
            case 0:  // group1: 推广产品
                group = promoteApps;
                break;
            case 1:  // group2: 营销工具
                group = toolApps;
                break;
            case 2:  // group3: 更多服务
                group = moreApps;
                break;
            default:  // 默认放入更多服务
                group = moreApps;
                break;
        }
        if (group != null) {
            group.add(app);
        }
    }

    /**
     * The map is stored as given, not copied, and looked up by uid on each bind.
     */
    public void setIconBitmaps(Map<String, Bitmap> iconBitmaps) {
        this.iconBitmaps = iconBitmaps;
        notifyDataSetChanged();
    }

    /**
     * An empty uid or a null type is ignored. A later call for the same uid replaces the earlier
     * badge, and a count of 0 or less stores the entry but shows nothing.
     */
    public void setBadge(String uid, BadgeView.BadgeType type, int count) {
        if (TextUtils.isEmpty(uid) || type == null) {
            return;
        }

        if (badges == null) {
            badges = new HashMap<>();
        }
        badges.put(uid, new BadgeInfo(count, type));

        notifyDataSetChanged();
    }

    /**
     * Single mode: 3 promote apps give 1 + 3 = 4, and none gives 0 with no header. Multi mode: 3
     * tool and 2 more apps give 3 + 2 + 2 headers = 7. Each empty group drops its header.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        int promoteCount = promoteApps.size();
        int toolCount = toolApps.size();
        int moreCount = moreApps.size();

        if (layoutMode == MODE_SINGLE_SECTION) {
            // 单section模式: [头部] + [推广产品]
            if (promoteCount > 0) {
                count = 1 + promoteCount;
            } else {
                count = promoteCount;
            }
        } else if (layoutMode == MODE_MULTI_SECTION) {
            // 多section模式: [头部1] + [营销工具] + [头部2] + [更多服务]
            int sections = 0;
            if (toolCount > 0) sections++;
            if (moreCount > 0) sections++;

            count = toolCount + moreCount + sections;
        }

        return count;
    }

    /**
     * Headers fall at 0 and at moreStart. When moreApps is empty, moreStart equals toolCount + 1,
     * which is then getItemCount, so that second header never appears.
     */
    @Override
    public int getItemViewType(int position) {
        int toolCount = toolApps.size();

        switch (layoutMode) {
            case MODE_SINGLE_SECTION:
                // 单section模式
                if (position == 0) {  // 第一位为头部
                    return TYPE_HEAD;
                } else {
                    return TYPE_PRODUCT;
                }

            case MODE_MULTI_SECTION:
                // 多section模式需要判断每个位置是头部还是产品
                int moreStart = toolCount > 0 ? toolCount + 1 : 0;

                if (position == 0 || position == moreStart) {
                    return TYPE_HEAD; // 每个section的第一个为头部
                }
                return TYPE_PRODUCT;

            default:
                // Unknown modes give 0, which matches neither TYPE_HEAD nor TYPE_PRODUCT.
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        if (holders instanceof TypeProduct) {
            TypeProduct holder = (TypeProduct) holders;
            // Holders are reused, so the badge is hidden first. Only the checks below can show it
            // again for this app.
            holder.badgeView.setVisibility(View.GONE);

            // 获取对应位置的app
            LocalAppInfo app = getAppAt(position);
            // Cleared before the app check, so a recycled row does not keep an earlier name when
            // this app has none.
            holder.productName.setText("");
            if (app != null && app.appInfo != null && !TextUtils.isEmpty(app.appInfo.name)) {
                AppInfo appInfo = app.appInfo;
                String name = appInfo.name;
                String uid = appInfo.getUid();

                // The tag carries the flat position that clickListener reads. Rows for apps with
                // no name get no tag or listeners here.
                holder.rootLayout.setTag(position);
                holder.rootLayout.setOnClickListener(clickListener);
                holder.rootLayout.setOnTouchListener(touchListener);
                holder.productName.setVisibility(View.VISIBLE);
                holder.productImage.setVisibility(View.VISIBLE);
                holder.productName.setText(name);
                holder.checkBox.setVisibility(View.GONE);

                // 设置图标
                if (iconBitmaps != null) {
                    Bitmap bitmap = iconBitmaps.get(uid);
                    if (bitmap != null) {
                        holder.productImage.setImageBitmap(bitmap);
                    } else {
                        holder.productImage.setImageResource(R.drawable.default_launcher_icon);
                    }
                }

                // 设置新标识
                if (String.valueOf(422).equals(uid)) {
                    String version = Utils.getAppVersionName(DataManager.getInstance().getContext());
                    if (version.startsWith(VERSION_PREFIX)) {
                        boolean hasClicked = "true".equalsIgnoreCase(
                                com.baidu.commonlib.melvilix.util.Utils.getSharedPreferencesValue(
                                        DataManager.getInstance().getContext(), "feed_new_version"));
                        if (!hasClicked) {
                            holder.badgeView.setVisibility(View.VISIBLE);
                            holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
                            holder.badgeView.setCount(1);
                        }
                    }
                }

                // 设置badge
                if (badges != null && badges.get(uid) != null) {
                    BadgeInfo badgeInfo = badges.get(uid);
                    if (badgeInfo.count > 0) {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeView.setType(badgeInfo.type);
                        holder.badgeView.setCount(badgeInfo.count);
                    }
                }

                // 设置app新标识
                if (app.newApp) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
                    holder.badgeView.setCount(1);
                }
            }
        } else if (holders instanceof TypeHead) {
            TypeHead holder = (TypeHead) holders;
            String title = getSectionTitle(position);
            holder.headerTitle.setText(title);
            // The separator line is hidden only on the first row of the list.
            holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View v = inflater.inflate(R.layout.home_main_product_group_header, parent, false);
            holder = new TypeHead(v);
        } else if (viewType == TYPE_PRODUCT) {
            View v = inflater.inflate(R.layout.customized_function_fragment_item, parent, false);
            holder = new TypeProduct(v);
        }
        return holder;
    }

    /**
     * Static accessor that both listeners use to reach the outer click callback.
     */
    public static OnItemClickListener getItemClickListener(HomeProductRecycleAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Dims the icon and name to 0.3 alpha while a product row is pressed, and restores them to 1.0
     * on up, cancel or outside.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the product root view is handled. Header rows never get this listener.
                    if (view.getId() == R.id.customized_function_root) {
                        ImageView productImg = view.findViewById(R.id.product_img);
                        if (productImg != null) {
                            productImg.setAlpha(0.3f);
                        }
                        TextView productName = view.findViewById(R.id.product_name);
                        if (productName != null) {
                            productName.setAlpha(0.3f);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (view.getId() == R.id.customized_function_root) {
                        ImageView productImg = view.findViewById(R.id.product_img);
                        if (productImg != null) {
                            productImg.setAlpha(1.0f);
                        }
                        TextView productName = view.findViewById(R.id.product_name);
                        if (productName != null) {
                            productName.setAlpha(1.0f);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (view.getId() == R.id.customized_function_root) {
                        ImageView productImg = view.findViewById(R.id.product_img);
                        if (productImg != null) {
                            productImg.setAlpha(1.0f);
                        }
                        TextView productName = view.findViewById(R.id.product_name);
                        if (productName != null) {
                            productName.setAlpha(1.0f);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the row's OnClickListener still
            // fires on tap.
            return false;
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Rows with no Integer tag are ignored. Taps call through only when an outer listener
            // was supplied.
            if (v != null && v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                if (getItemClickListener(HomeProductRecycleAdapter.this) != null) {
                    getItemClickListener(HomeProductRecycleAdapter.this).onItemClick(position);
                }
            }
        }
    };

    /**
     * Holder for a section header; topLine is toggled by position in onBindViewHolder.
     */
    public class TypeHead extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public View topLine;

        public TypeHead(View itemView) {
            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.product_group_header);
            topLine = itemView.findViewById(R.id.top_line);
        }
    }

    public class TypeProduct extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView productImage;
        public TextView productName;
        public CheckBox checkBox;
        public BadgeView badgeView;

        public TypeProduct(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView
                    .findViewById(R.id.customized_function_root);
            checkBox = (CheckBox) itemView.findViewById(R.id.function_check);
            productImage = (ImageView) itemView.findViewById(R.id.product_img);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            // The badge is built with the DataManager context rather than the item view's context,
            // and attached to productImage with RIGHT orientation.
            badgeView = new BadgeView(DataManager.getInstance().getContext());
            badgeView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            badgeView.setTargetView(productImage);
        }
    }

    /**
     * Same as groupApps: an empty or null list leaves the current rows unchanged.
     */
    public void updateApps(List<LocalAppInfo> appList) {
        groupApps(appList);
    }

    /**
     * 角标类型和数量
     */
    public class BadgeInfo {
        /**
         * Set only through setBadge. A count of 0 or less keeps the badge hidden when bound.
         */
        public BadgeView.BadgeType type;
        public int count;

        public BadgeInfo(int count, BadgeView.BadgeType type) {
            this.type = type;
            this.count = count;
        }
    }
}
