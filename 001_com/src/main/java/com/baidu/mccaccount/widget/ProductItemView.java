/*
 * Builds a product row in code: a name text that takes the spare width and a cost text at its own
 * width. bindProduct fills both texts. In iCRM mode it hides the row unless the product code
 * appears in the permission list.
 */
package com.baidu.mccaccount.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.icrm.IcrmReportResponse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 子账户首页的产品行：产品名称与消费
 */
public class ProductItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView costView;

    public ProductItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        nameView = new TextView(context);
        costView = new TextView(context);
        // A zero width with weight 1 makes the name fill whatever the cost text leaves free.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(costView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 绑定产品数据；iCRM 模式下只展示有权限的产品
     */
    public void bindProduct(ProductListItem product, boolean isIcrmMode,
                            List<IcrmReportResponse.ProdPermission> prodPermissions) {
        // A null product leaves the row's earlier texts and visibility as they were.
        if (product == null) {
            return;
        }
        // Outside iCRM mode, or with no permission list, every product is shown. In iCRM mode an
        // empty list hides every product.
        boolean permitted = !isIcrmMode || prodPermissions == null;
        if (!permitted) {
            for (IcrmReportResponse.ProdPermission permission : prodPermissions) {
                // Null entries are skipped, and the ids are compared with ==.
                if (permission != null && permission.prodId == product.productCode) {
                    permitted = true;
                    break;
                }
            }
        }
        // Hidden rows still get their texts set below.
        setVisibility(permitted ? VISIBLE : GONE);
        nameView.setText(product.productName);
        // The cost gets two decimals, so 12.5 shows as "12.50"; with no consume data the row shows
        // "--".
        costView.setText(product.consumeData == null ? "--"
                : new DecimalFormat("0.00").format(product.consumeData.getCost()));
    }
}
