/*
 * Loads the account's diagnosed IP entries from one request path and shows them in a list, or a
 * no-data panel when there is nothing to show. onCreate binds an adapter with no data, builds a
 * NetRequestPresenter with a callback, shows a waiting dialog and sends the request; both outcomes
 * hide that dialog. A response missing its data or diagnoseip list shows the panel with a
 * refresh-later text. An empty list shows the panel with its existing text, and a non-empty list
 * is passed to the adapter.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.ActiveDefenseAdapter;
import com.baidu.melvilix.bean.ShieldActiveDefense;
import com.baidu.melvilix.bean.ShieldActiveDefenseResponse;
import com.baidu.melvilix.presenter.NetRequestPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

public class ShieldActiveDefenseActivity extends UmbrellaBaseActiviy implements IFcProduct {
    private ListView listView;
    /**
     * Stays null until a response with a diagnoseip list arrives; the adapter starts with this
     * null value.
     */
    private List<ShieldActiveDefense> listData = null;
    private ActiveDefenseAdapter adapter = null;
    private RelativeLayout noData;
    private static final String TAG = "ShieldActiveDefenseView";
    public static final String PATH_VEGA_GET_ACCOUNT_IPBLACK_DIAGNOSE_IP = "vega/GET/account/ipblack/diagnose/ip";

    private NetRequestPresenter<ShieldActiveDefenseResponse> shieldHttpPresenter;
    private TextView noDataText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheild_active_defense_layout);

        setTitle();
        listView = (ListView) findViewById(R.id.active_defense_list_view);
        noData = (RelativeLayout) findViewById(R.id.active_defense_no_data);
        noDataText = (TextView) findViewById(R.id.shield_active_defense_no_data_text);

        adapter = new ActiveDefenseAdapter(this, listData);
        listView.setAdapter(adapter);

        shieldHttpPresenter = new NetRequestPresenter<ShieldActiveDefenseResponse>(new NetCallBack<ShieldActiveDefenseResponse>() {
        	@Override
            public void onReceivedData(ShieldActiveDefenseResponse response) {
                LogUtil.I(TAG, "onReceivedData");
                hideWaitingDialog();
                // Any missing link among response, data or diagnoseip counts as no data rather
                // than as an error.
                if (response == null || response.data == null || response.data.diagnoseip == null) {
                	noDataText.setText(getString(R.string.no_data_and_refresh_later));
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    return;
                }
                listData = response.data.diagnoseip;
                // Here noDataText is not set, so it keeps whatever text it already holds.
                if (listData.size() == 0){
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    if (adapter == null) {
                        return;
                    }
                    adapter.setListData(listData);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                LogUtil.I(TAG, "onReceivedDataFailed");
                hideWaitingDialog();
                // A failed request leaves the current list or panel untouched and only shows a
                // toast.
                ToastUtil.showToast(ShieldActiveDefenseActivity.this, ShieldActiveDefenseActivity.this.getString(R.string.sheild_get_net_data_fail));
            }
        });

        // The dialog is shown before the request so that either callback can hide it.
        showWaitingDialog();
        shieldHttpPresenter.request(PATH_VEGA_GET_ACCOUNT_IPBLACK_DIAGNOSE_IP, null, ShieldActiveDefenseResponse.class);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        this.finish();
    }

    /**
     * 设置toolbar
     */
    private void setTitle() {
        getTitleContext();
        // Calls the setTitle(int) overload, not this no-argument method, so there is no recursion.
        setTitle(R.string.sheild_active_defense_view_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }
}
