/*
 * Backs the product grid on the customization page and, when built with isLauncher true, on the
 * home grid. The constructor and setProducts copy the product list into showProducts through
 * handleData, padding it with blank cells named TEST_APP_NAME until its size is a multiple of
 * four. getView renders each cell from three inputs: the checked-name list, the uid-to-bitmap icon
 * map and the per-uid badge map. setCheckProducts, setProducts and setProductBadge all trigger a
 * redraw.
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
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.constant.UmbrellaConstants;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义功能页面gridview adapter
 */
public class CustomizedFunctionAdapter extends BaseAdapter {
    /**
     * Name given to the padding cells; getView hides the icon, name and checkbox of any cell with
     * this name.
     */
    public static final String TEST_APP_NAME = "测试";

    private List<LocalAppInfo> products;
    /**
     * Padded copy of products that every adapter query reads; it is created here and only cleared
     * and refilled, never replaced, so handleData's non-null check always passes.
     */
    private List<LocalAppInfo> showProducts = new ArrayList<>();
    /**
     * Product names, not uids, whose checkbox is shown ticked; a null list leaves every box
     * unticked.
     */
    private List<String> checkProducts;
    private Map<String,Bitmap> icons;
    private Context context;

    // 是否为首页gridview页面
    private boolean isHomeView = false;
    private int unReadMessage;
    private int melvilixMessage = 0;
    // 产品Id对应的消息提示
    private Map<String, BadgeInfo> productBadges = new HashMap<>();

    /**
     * isLauncher picks home mode (no checkboxes, badges shown) or edit mode (checkboxes shown);
     * handleData runs here, so the padded list exists before the first getCount.
     */
    public CustomizedFunctionAdapter(Context context, List<LocalAppInfo> products, List<String> checkProducts,
                                     boolean isLauncher) {
        this.context = context;
        this.products = products;
        this.checkProducts = checkProducts;
        this.isHomeView = isLauncher;
        handleData();
    }

    @Override
    public int getCount() {
        return showProducts != null ? showProducts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position past the end instead of throwing, which lets getView bail
        // out early.
        return (showProducts != null && showProducts.size() > position) ? showProducts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are recycled, so the BadgeView is created and attached to the icon only once per
        // inflated view, and its holder is reached through the tag afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item,
                    null);
            holder = new ViewHolder();
            holder.root = (RelativeLayout)convertView.findViewById(R.id.customized_function_root);
            holder.selectedImg = (CheckBox)convertView.findViewById(R.id.function_check);
            holder.productIcon = (ImageView)convertView.findViewById(R.id.product_img);
            holder.productName = (TextView)convertView.findViewById(R.id.product_name);
            holder.popView = new BadgeView(UmbrellaApplication.getInstance());
            holder.popView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            holder.popView.setTargetView(holder.productIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (showProducts == null || getItem(position) == null) {
            return convertView;
        }
        // The badge is hidden first because a recycled view may still show the previous product's
        // badge; only the home-mode branch below turns it back on.
        holder.popView.setVisibility(View.GONE);
        LocalAppInfo product = (LocalAppInfo) getItem(position);
        if (product == null || product.appInfo == null || TextUtils.isEmpty(product.appInfo.name)) {
            return convertView;
        }
        String productName = product.appInfo.name;
        String productUid = product.appInfo.getUid();

        // Padding cell: the grey background with hidden content makes it read as empty space.
        if (TEST_APP_NAME.equals(productName)) {
            holder.root.setBackgroundResource(R.color.color5);
            holder.productName.setVisibility(View.INVISIBLE);
            holder.productIcon.setVisibility(View.INVISIBLE);
            holder.selectedImg.setVisibility(View.GONE);
        } else if (isHomeView) {
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.productName.setVisibility(View.VISIBLE);
            holder.productIcon.setVisibility(View.VISIBLE);
            holder.productName.setText(productName);
            holder.selectedImg.setVisibility(View.GONE);
        } else {
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.productName.setVisibility(View.VISIBLE);
            holder.productIcon.setVisibility(View.VISIBLE);
            holder.productName.setText(productName);
            holder.selectedImg.setVisibility(View.VISIBLE);
            holder.selectedImg.setEnabled(true);
        }

        // Matching is by display name, so two products with the same name would share one checked
        // state.
        if (checkProducts != null && checkProducts.contains(product.appInfo.name)) {
            holder.selectedImg.setChecked(true);
        } else {
            holder.selectedImg.setChecked(false);
        }

        if (productName == null || productUid == null) {
            return convertView;
        }

        // A missing bitmap for this uid falls back to the default launcher icon; a null map leaves
        // the icon untouched.
        if (icons != null && productUid != null) {
            Bitmap bitmap = icons.get(productUid);
            if (bitmap != null) {
                holder.productIcon.setImageBitmap(bitmap);
            } else {
                holder.productIcon.setImageResource(R.drawable.default_launcher_icon);
            }
        }

        // In edit mode the product with uid UID_MELVILIX is shown greyed out with its checkbox
        // disabled, so it cannot be unselected; home mode renders it normally.
        if (productUid.equals(UmbrellaConstants.UID_MELVILIX)) {
            if (!isHomeView) {
                holder.productIcon.setImageResource(R.drawable.customized_product_sousuo_unclickable);
                holder.root.setBackgroundResource(R.color.color5);
                holder.selectedImg.setEnabled(false);
            }
        } else if (productUid.equals("10333") && isHomeView) {
            if (GlobalVariable.isLoginSuccess){
                holder.productIcon.setImageResource(R.drawable.customized_product_business_bridge_online);
            } else {
                holder.productIcon.setImageResource(R.drawable.customized_product_business_bridge_offline);
            }
        }


        if (isHomeView) {
            if (productBadges != null && (productBadges.get(productUid) != null)) {
                BadgeInfo badge = productBadges.get(productUid);
                // A stored badge with count zero or less leaves the badge hidden, so setting count
                // 0 clears it.
                if (badge.count > 0) {
                    holder.popView.setVisibility(View.VISIBLE);
                    holder.popView.setType(badge.type);
                    holder.popView.setCount(badge.count);
                }
            }
            // 产品的新应用消息提示
            if (product.newApp && !TEST_APP_NAME.equals(productName)) {
                // Runs after the count badge, so a new app's TYPE_NEW badge with count 1 replaces
                // any message count badge.
                holder.popView.setVisibility(View.VISIBLE);
                holder.popView.setType(BadgeView.BadgeType.TYPE_NEW);
                holder.popView.setCount(1);
            }
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout root;
        CheckBox selectedImg;
        ImageView productIcon;
        TextView productName;
        BadgeView popView;
    }

    public List<LocalAppInfo> getProducts() {
        return products;
    }

    /**
     * handleData rebuilds the padded list and notifies; a null list leaves the old cells in place.
     */
    public void setProducts(List<LocalAppInfo> products) {
        this.products = products;
        handleData();
    }

    public List<String> getCheckProducts() {
        return checkProducts;
    }

    /**
     * Only the ticks depend on this list, so a redraw is enough and no re-padding is needed.
     */
    public void setCheckProducts(List<String> checkProducts) {
        this.checkProducts = checkProducts;
        this.notifyDataSetChanged();
    }

    public Map<String, Bitmap> getIcons() {
        return icons;
    }

    /**
     * Does not notify, so the new icons appear only when the grid next redraws, for example after
     * setProducts or setCheckProducts.
     */
    public void setIcons(Map<String, Bitmap> icons) {
        this.icons = icons;
    }

    private void handleData() {
        if (products != null && showProducts != null) {
            showProducts.clear();
            AppInfo app = new AppInfo();
            app.name = TEST_APP_NAME;
            // Pads to a full row of four. For example, 10 products give remainder 2, so 4 - 2 = 2
            // padding cells make 12; 8 products give remainder 0 and no padding.
            int remainder = products.size() % 4;
            int color = remainder == 0 ? 0 : 4 - remainder;
            // The same AppInfo instance backs every padding cell; each gets its own LocalAppInfo
            // wrapper.
            for (int i = 0; i < products.size() + color; i++) {
                if (i < products.size()) {
                    showProducts.add(i, products.get(i));
                } else {
                    showProducts.add(i, new LocalAppInfo(app));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置产品的消息数量，如果已经设置，会覆盖原来显示的数量
     * @param productUid 产品的Uid
     * @param type 消息类型
     * @param count 消息数量
     */
    public void setProductBadge(String productUid, BadgeView.BadgeType type, int count) {
        // Empty uids and null types are ignored. A later call for the same uid replaces the
        // earlier entry, because the map is keyed by uid.
        if (!TextUtils.isEmpty(productUid) && type != null) {
            if (productBadges == null) {
                productBadges = new HashMap<>();
            }
            productBadges.put(productUid, new BadgeInfo(count, type));
            notifyDataSetChanged();
        }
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
