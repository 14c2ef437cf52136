/*
 * Lists shield (block) records for either visitors or IPs; the mode is read once from an intent
 * extra and defaults to visitors. onCreate picks the matching adapter, builds a network presenter
 * for each record type, then starts a first refresh. Each refresh clears the current list and
 * requests page 1, sorted by add time descending. Callbacks stop the refresh indicator, switch
 * between the list and a no-data panel, and hand the new list to the adapter. Tapping a row opens
 * a detail activity with that record as an extra.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.mobile.ui.shield.ShieldVisitorStrategyDetailView;
import com.baidu.melvilix.adapter.ShieldCustomerListAdapter;
import com.baidu.melvilix.adapter.ShieldIpListAdapter;
import com.baidu.melvilix.bean.ShieldMaskRecordCustomer;
import com.baidu.melvilix.bean.ShieldMaskRecordCustomerResponse;
import com.baidu.melvilix.bean.ShieldMaskRecordIP;
import com.baidu.melvilix.bean.ShieldMaskRecordIPResponse;
import com.baidu.melvilix.bean.ShieldMaskRecordRequest;
import com.baidu.melvilix.presenter.NetRequestPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

/**
 * 类说明 封禁记录
 */
public class ShieldMaskRecordActivity extends UmbrellaBaseActiviy implements IFcProduct {

	public static final String TAG = "ShieldMaskRecordView";
	/**
	 * Request paths passed to NetRequestPresenter.sendRequest, one per record type.
	 */
	public static final String PATH_VEGA_GET_ACCOUNT_IPBLACK_POLICY_IP = "vega/GET/account/ipblack/policy/blackip";// ip封禁路径
	public static final String PATH_VEGA_GET_ACCOUNT_IPBLACK_POLICY_CUSTOMER = "vega/GET/account/ipblack/policy/customer"; // 访客路径
	public static final String SORT_ORDER = "desc";
	/**
	 * The two endpoints take the sort field with different casing, so each has its own constant.
	 */
	public static final String SORT_FIELD_IP = "addTime";
	public static final String SORT_FIELD_CUSTOMER = "addtime";
	/**
	 * Only the first page is ever requested: at most 100 IP records or 300 visitor records, with
	 * no further paging here.
	 */
	public static final int PAGE_NO = 1;
	public static final int PAGE_SIZE_IP = 100;
	public static final int PAGE_SIZE_CUSTOMER = 300;
	public static final String INTENT_SHEILD_MASK_RECORD_TYPE_KEY = "intent_sheild_mask_record_type_key";
	/**
	 * Values for the type extra; any value other than 1, including a missing extra, gives visitor
	 * mode.
	 */
	public static final int SHEILD_MASK_RECORD_IP = 1;//IP封禁记录
	public static final int SHEILD_MASK_RECORD_CUSTOMER = 0;//访客封禁记录
	/**
	 * Set once in onCreate before any view setup; it selects the title, adapter, request, click
	 * target and detail screen.
	 */
	private boolean isCustomerMaskFlag = true;
	private PullToRefreshListView listView;

    /**
     * Both presenters are built in every mode, but the refresh listener only uses the one for the
     * current mode.
     */
    private NetRequestPresenter<ShieldMaskRecordCustomerResponse> customerShieldHttpPresenter; // 访客http

    private NetRequestPresenter<ShieldMaskRecordIPResponse> ipShieldHttpPresenter; // IPhttp

    /**
     * Shown instead of the list whenever a response carries no rows.
     */
    private RelativeLayout noData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheild_mask_record_view_layout);
        
        if (getIntent() != null) {
            int type = getIntent().getIntExtra(INTENT_SHEILD_MASK_RECORD_TYPE_KEY, SHEILD_MASK_RECORD_CUSTOMER);
            if (type == SHEILD_MASK_RECORD_IP) {
                this.isCustomerMaskFlag = false;
            }
        }

        setTitle();
        listView = (PullToRefreshListView) findViewById(R.id.sheild_mask_record_list);
        noData = (RelativeLayout) findViewById(R.id.mask_record_no_data);
        // Only the adapter for the active mode is created; the other stays null, which the
        // response callbacks check before use.
        if (isCustomerMaskFlag) {
            customerListAdapter = new ShieldCustomerListAdapter(this, customerList);
            listView.setAdapter(customerListAdapter);
        }else {
            ipListAdapter = new ShieldIpListAdapter(this, ipList);
            listView.setAdapter(ipListAdapter);
        }

        initEvent();

        customerShieldHttpPresenter = new NetRequestPresenter<ShieldMaskRecordCustomerResponse>(new NetCallBack<ShieldMaskRecordCustomerResponse>() {

            @Override
            public void onReceivedData(ShieldMaskRecordCustomerResponse response) {
                showCustomerResponse(response);
            }

            private void showCustomerResponse(ShieldMaskRecordCustomerResponse response){
                LogUtil.I(TAG, "customer-mask-recordonReceivedData");
                // Completes the refresh before validating, so the indicator stops even when the
                // data turns out empty.
                listView.onRefreshComplete();
                // A null response, data or list is handled like an empty list: the list is hidden
                // and the placeholder shown, and customerList stays null from onRefresh, so row
                // clicks are ignored.
                if (response == null || response.data == null
                        || response.data.listData == null) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    return;
                }
                // The same list object goes to the adapter, so click positions index the rows the
                // user sees.
                customerList = response.data.listData;
                if (customerList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    return;
                }

                if (customerListAdapter == null) {
                    return;
                }
                customerListAdapter.setListData(customerList);
                customerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                LogUtil.I(TAG, "customer-mask-recordonReceivedDataFailed");
                listView.onRefreshComplete();
                ToastUtil.showToast(ShieldMaskRecordActivity.this,
                        getString(R.string.sheild_get_net_data_fail));
            }
        });

        // Same flow as the visitor callback, applied to ipList and ipListAdapter.
        ipShieldHttpPresenter = new NetRequestPresenter<ShieldMaskRecordIPResponse>(new NetCallBack<ShieldMaskRecordIPResponse>() {

            @Override
            public void onReceivedData(ShieldMaskRecordIPResponse response) {
                showIpResponse(response);
            }

            private void showIpResponse(ShieldMaskRecordIPResponse response){
                LogUtil.I(TAG, "ip-mask-recordonReceivedData");
                listView.onRefreshComplete();
                if (response == null || response.data == null
                        || response.data.listData == null) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    return;
                }
                ipList = response.data.listData;
                if (ipList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    return;
                }

                if (ipListAdapter == null) {
                    return;
                }
                ipListAdapter.setListData(ipList);
                ipListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                LogUtil.I(TAG, "ip-mask-recordonReceivedDataFailed");
                listView.onRefreshComplete();
                ToastUtil.showToast(ShieldMaskRecordActivity.this,
                        getString(R.string.sheild_get_net_data_fail));
            }
        });

        // Runs last, after both presenters and the refresh listener exist, so a refresh started
        // here reaches getCustomerMaskList or getIPMaskList without tripping their null checks.
        listView.prepareForRefresh();
        listView.onRefresh();

    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    private void setTitle() {
        getTitleContext();
        if (isCustomerMaskFlag) {
            setTitle(R.string.sheild_mask_record_view_customer_title);
        } else {
            setTitle(R.string.sheild_mask_record_view_ip_title);
        }
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same mode flag that chose the adapter, so the position is looked up in
                // the list that adapter shows.
                if (isCustomerMaskFlag) {
                    if (customerList == null) {
                        return;
                    }
                    // A position outside the loaded list, for example -1 or one equal to its size,
                    // is ignored instead of throwing.
                    if (position < 0 || position >= customerList.size()) {
                        return;
                    }
                    StatWrapper.onEvent(ShieldMaskRecordActivity.this, getString(R.string.shield_click_vistor_into_detail));
                    ShieldMaskRecordCustomer info = customerList.get(position);
                    Intent intent = new Intent();
                    intent.setClass(ShieldMaskRecordActivity.this, ShieldVisitorStrategyDetailView.class);
                    // The detail activity reads the record under this key, so the two must match.
                    intent.putExtra("intent_key_customer_mask_record", info);
                    startActivity(intent);
                } else {
                    if (ipList == null) {
                        return;
                    }
                    if (position < 0 || position >= ipList.size()) {
                        return;
                    }
                    StatWrapper.onEvent(ShieldMaskRecordActivity.this, getString(R.string.shield_click_ip_into_detail));
                    ShieldMaskRecordIP info = ipList.get(position);
                    Intent intent = new Intent();
                    intent.setClass(ShieldMaskRecordActivity.this, ShieldIPStrategyDetailView.class);
                    // Key under which the IP detail screen receives the record.
                    intent.putExtra("intent_key_ip_mask", info);
                    startActivity(intent);

                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the request goes out, so rows tapped while a load is
                // in flight do nothing.
                if (isCustomerMaskFlag) {
                    customerList = null;
                    getCustomerMaskList();
                } else {
                    ipList = null;
                    getIPMaskList();
                }
            }
        });
    }

    private void getCustomerMaskList() {
        if (customerShieldHttpPresenter == null) {
            return;
        }

        ShieldMaskRecordRequest.ShieldMaskRecordConditionRequest condition = new ShieldMaskRecordRequest.ShieldMaskRecordConditionRequest();
        // The condition carries an empty policy id array; the request asks for page 1, 300 rows,
        // sorted by addtime descending.
        condition.policyid = new int[0];
        ShieldMaskRecordRequest request = new ShieldMaskRecordRequest(PAGE_NO, PAGE_SIZE_CUSTOMER, SORT_FIELD_CUSTOMER, SORT_ORDER, condition);
        customerShieldHttpPresenter.sendRequest(PATH_VEGA_GET_ACCOUNT_IPBLACK_POLICY_CUSTOMER, request, ShieldMaskRecordCustomerResponse.class);
    }

    private void getIPMaskList() {
        if (ipShieldHttpPresenter == null) {
            return;
        }

        ShieldMaskRecordRequest.ShieldMaskRecordConditionRequest condition = new ShieldMaskRecordRequest.ShieldMaskRecordConditionRequest();
        // Page 1, 100 rows, sorted by addTime descending.
        ShieldMaskRecordRequest request = new ShieldMaskRecordRequest(PAGE_NO, PAGE_SIZE_IP, SORT_FIELD_IP, SORT_ORDER, condition);
        condition.policyid = new int[0];
        ipShieldHttpPresenter.sendRequest(PATH_VEGA_GET_ACCOUNT_IPBLACK_POLICY_IP, request, ShieldMaskRecordIPResponse.class);

    }

    /**
     * null until a successful IP response arrives, and reset to null at the start of each refresh.
     */
    private List<ShieldMaskRecordIP> ipList;
    private ShieldIpListAdapter ipListAdapter;

    /**
     * Same lifecycle as ipList, for visitor mode.
     */
    private List<ShieldMaskRecordCustomer> customerList;
    private ShieldCustomerListAdapter customerListAdapter;


}
