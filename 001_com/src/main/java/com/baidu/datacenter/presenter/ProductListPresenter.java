/*
 * Loads the account detail-and-sum data for a product list fragment and reports the refresh result
 * to its activity. refresh sends the request only when the presenter was built for product code 0.
 * The reply reaches onSuccess, which forwards it to the fragment, while both failure callbacks
 * mark the refresh as failed. parseAccountSumData turns such a response into a sorted list of
 * product entries.
 */
package com.baidu.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.datacenter.api.DataCenterApiRequest;
import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.datacenter.bean.ProductListItem;
import com.baidu.datacenter.ifragment.IProductListFragment;
import com.baidu.datacenter.ui.activity.IDataCenterBaseActivity;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProductListPresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener {

    private static String TAG = ProductListPresenter.class.getSimpleName();

    private int productCode;

    private IProductListFragment fragment;

    private IDataCenterBaseActivity activity;

    private DataCenterApiRequest apiRequest;

    public ProductListPresenter(int productCode, IProductListFragment fragment,
            IDataCenterBaseActivity activity) {
        this.productCode = productCode;
        this.fragment = fragment;
        this.activity = activity;
        apiRequest = new DataCenterApiRequest(activity.getApplicationContext());
    }

    @Override
    public boolean isActivityNull() {
        // Only an androidx Fragment can report being detached; any other implementation of the
        // fragment interface counts as attached.
        if (fragment instanceof Fragment) {
            return ((Fragment) fragment).getActivity() == null;
        }
        return false;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // refeshFinished runs on every success, even when the object is not the expected response
        // type, so the activity always leaves its refreshing state.
        activity.refeshFinished(2);

        if (obj instanceof GetAccountDetailAndSumResponse) {
            GetAccountDetailAndSumResponse data = (GetAccountDetailAndSumResponse) obj;

            fragment.updateUI(data);
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        LogUtil.W(TAG, "onError method=" + method + ", mReshHeader=" + mReshHeader);
        if (activity != null) {
            activity.refeshFailed(2);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        LogUtil.W(TAG, "onIOException method=" + method + ", statusCode=" + statusCode);
        if (activity != null) {
            activity.refeshFailed(2);
        }
    }

    public void refresh() {
        // Only product code 0 sends a request, for the day returned by Utils.befoDay(); other
        // codes just log an error and leave the activity's refresh state untouched.
        if (productCode == 0) {
            apiRequest.getAccountDetailAndSum("no_use_tracker", Utils.befoDay(), this);
        }
        else {
            LogUtil.E(TAG, "refresh, but is NOT in account sum page! productCode=" + productCode);
        }
    }

    public List<ProductListItem> parseAccountSumData(GetAccountDetailAndSumResponse accountSumData) {

        // Returns null, not an empty list, when either map is missing or empty.
        if (accountSumData == null || accountSumData.getDetailData() == null
                || accountSumData.getDictionary() == null || accountSumData.getDetailData()
                .isEmpty() || accountSumData.getDictionary().isEmpty()) {
            return null;
        }

        Map<Integer, ConsumeData> detailData = accountSumData.getDetailData();
        Map<Integer, String> dictionary = accountSumData.getDictionary();

        List<ProductListItem> items = new ArrayList<ProductListItem>();
        ProductListItem item;
        // Builds one item per key of the detail map; the name comes from the dictionary and is
        // null when the dictionary lacks that code. The loop variable hides the productCode field.
        for (Integer productCode : detailData.keySet()) {
            item = new ProductListItem();
            item.productCode = productCode;
            item.productName = dictionary.get(productCode);
            items.add(item);
        }
        // The order follows ProductListItem's own comparison.
        Collections.sort(items);
        return items;
    }
}
