/*
 * Shows sub-product consumption rows as a vertical list and opens a per-product detail screen when
 * a row is tapped. showSubProductData turns the incoming map into items through
 * DataCenterUtils.parseSubProductData and filterProducts. It then keeps one row view per item in
 * itemViews, reusing, adding or removing children of rootLayout so the layout matches the item
 * count. Rows built here use this fragment as their click listener; onClick reads the row's
 * ViewHolder tag, reports a stat event, and starts the sub-product activity with the current
 * dataType and the item list headed by an all-products entry. showSubProductData does nothing
 * until onCreateView has created rootLayout and the adapter.
 */
package com.baidu.datacenter.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.datacenter.adapter.ProductListAdapter;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ProductListFragment";
    private LinearLayout rootLayout;
    private ProductListAdapter adapter;
    private List<ProductListItem> productList;
    /**
     * Row views in the same order as productList; a null entry marks a slot whose view has not
     * been built yet.
     */
    private List<View> itemViews;
    /**
     * Passed unchanged to the sub-product activity on each click, and stays 0 unless setDataType
     * is called first.
     */
    private int dataType = 0;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        Object holder = v.getTag();
        // Rows get this tag from the adapter; any other view, or a tag of another type, is
        // ignored.
        if (!(holder instanceof ProductListAdapter.ViewHolder)) {
            return;
        }
        ProductListAdapter.ViewHolder viewHolder = (ProductListAdapter.ViewHolder) holder;
        int productCode = viewHolder.productCode;
        LogUtil.D(TAG, "onClick, productCode=" + productCode);

        reportProductStat(productCode);
        DataCenterUtils.addMobileStatisticsOnProductListItemClicked(viewHolder.productCode);

        // prepend an "all products" entry with product code 0
        List<ProductListItem> tempProductList = new ArrayList<ProductListItem>(productList);
        ProductListItem allProducts = new ProductListItem();
        allProducts.productCode = 0;
        allProducts.productName = getString(DataCenterUtils.getDefaultProductNameStringID(allProducts.productCode));
        tempProductList.add(0, allProducts);
        DataCenterUtils.startSubProductDataActivity(getActivity(), viewHolder.productCode, dataType,
                tempProductList);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void showSubProductData(Map<Integer, ConsumeDataWithRatio> data) {
        LogUtil.D(TAG, "onReceivedSubProductData, size=" + (data != null ? data.size() : 0));
        if (rootLayout == null) {
            return;
        }
        // If parsing and filtering give null or no items, the whole block is hidden rather than
        // left showing old rows.
        productList = filterProducts(DataCenterUtils.parseSubProductData(data));
        if (productList == null || productList.isEmpty()) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            adapter.setData(productList);
            int count = productList.size();
            // Resizes itemViews to count: existing views are kept for reuse, missing slots are
            // padded with null, and surplus views are removed from both the layout and the list;
            // e.g. 5 old rows and 3 items removes indexes 4 and then 3.
            if (itemViews != null && !itemViews.isEmpty()) {
                if (itemViews.size() < count) {
                    int n = count - itemViews.size();
                    for (int i = 0; i < n; i++) {
                        itemViews.add(null);
                    }
                } else if (itemViews.size() > count) {
                    // Walking down from the end keeps the indexes of the rows still to be removed
                    // valid after each removal.
                    for (int i = itemViews.size() - 1; i >= count; i--) {
                        rootLayout.removeView(itemViews.get(i));
                        itemViews.remove(i);
                    }
                }
            } else {
                // First fill after onCreateView: every slot starts null, so each row is built
                // fresh and added below.
                itemViews = new ArrayList<View>(count);
                for (int i = 0; i < count; i++) {
                    itemViews.add(null);
                }
            }
            for (int i = 0; i < count; i++) {
                View convertView = itemViews.size() > i ? itemViews.get(i) : null;
                // Passing the old view as convertView lets the adapter refill it with item i.
                View itemView = adapter.getView(i, convertView, null);
                itemViews.set(i, itemView);
                // Only freshly built views need the listener and a place in rootLayout; a reused
                // view already has both.
                if (convertView == null) {
                    itemView.setOnClickListener(this);
                    rootLayout.addView(itemView);
                }
            }
        }
    }

    // drops items with product code 5
    private List<ProductListItem> filterProducts(List<ProductListItem> data) {
        // Null or empty input gives null, which showSubProductData treats as nothing to show; e.g.
        // codes [1, 5, 7] give [1, 7].
        if (data != null && data.size() > 0) {
            List<ProductListItem> productList = new ArrayList<ProductListItem>();
            for (ProductListItem item : data) {
                if (item.productCode != 5) {
                    productList.add(item);
                }
            }
            return productList;
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.D(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreateView");
        rootLayout = (LinearLayout) inflater.inflate(R.layout.product_list_layout, null);
        // Clearing itemViews makes the next showSubProductData build every row into this new
        // rootLayout instead of reusing views from an earlier layout.
        itemViews = null;
        // Starts with no data; showSubProductData supplies the items later through setData.
        adapter = new ProductListAdapter(getActivity(), null);
        return rootLayout;
    }


    // report clicking item for stat
    private void reportProductStat(int productType) {
        // Uses the shared DataManager context rather than the fragment's, and skips reporting when
        // that context is absent.
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        // Each listed product code maps to one stat event string; codes with no case report
        // nothing.
        switch (productType) {
            case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
                Utils.statEvent(context, getString(R.string.sjzx_total_bd));
                break;
            case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE:
                Utils.statEvent(context, getString(R.string.sjzx_total_zstg));
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                Utils.statEvent(context, getString(R.string.sjzx_total_qpzq));
                break;
            case DataCenterConstants.PRODUCT_CODE_GAME:
                Utils.statEvent(context, getString(R.string.sjzx_total_yxtg));
                break;
            case DataCenterConstants.PRODUCT_CODE_MEDICINE:
                Utils.statEvent(context, getString(R.string.sjzx_total_yltg));
                break;
            case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                Utils.statEvent(context, getString(R.string.sjzx_total_qyzc));
                break;
            case DataCenterConstants.PRODUCT_CODE_EDUCATION:
                Utils.statEvent(context, getString(R.string.sjzx_total_jytg));
                break;
            case DataCenterConstants.PRODUCT_CODE_HAO123:
                Utils.statEvent(context, getString(R.string.sjzx_total_hao123));
                break;
            case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
                Utils.statEvent(context, getString(R.string.sjzx_total_hmt));
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                Utils.statEvent(context, getString(R.string.sjzx_total_ppzr));
                break;
            case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                Utils.statEvent(context, getString(R.string.sjzx_total_ydwm));
                break;
            default:
                break;
        }
    }
}
