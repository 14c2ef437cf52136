/*
 * Fills one tab of the shielding strategy screen with a list chosen by the fragment argument:
 * visitor strategies, IP strategies or manually shielded entries. onCreate reads the page index
 * and calls getData before any view exists. getData sends one list request through a lazily built
 * presenter whose callback sets the adapter or shows the no-data view. Tapping a row opens the
 * matching detail screen with pageIndex as the request code, and onActivityResult applies a
 * changed visitor or IP strategy back to the list adapter. The bottom record button opens the
 * shield record screen for the same page.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.melvilix.adapter.ShieldPolicyAdapter;
import com.baidu.melvilix.bean.PolicyManulRequest;
import com.baidu.melvilix.bean.PolicyManulResponse;
import com.baidu.melvilix.bean.PolicyRequest;
import com.baidu.melvilix.bean.PolicyResponse;
import com.baidu.melvilix.presenter.NetRequestPresenter;
import com.baidu.fengchaolib.R;

import java.io.Serializable;

public class ShieldStrategyFragment extends UmbrellaBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "ShieldStrategyFragment";
    /**
     * Argument key for the page index; when the key is missing onCreate reads -2, which matches no
     * page, so no request is sent and the bottom layout is left as inflated.
     */
    public static final String PAGE_ARG_KEY = "stragetyPage";

    /**
     * Page indices also serve as request codes in onItemClick; 0 and 1 share the policy endpoint
     * with different policytype values, and 2 uses the manual list.
     */
    public static final int PAGE_VISITOR = 0;
    public static final int PAGE_IP = 1;
    public static final int PAGE_MANUAL = 2;

    private static final int REQUEST_CODE = 2;
    private static final int RESULT_OK = -1;

    private ListView strategyList;
    /**
     * Visitor and IP pages use policyAdapter and the manual page uses manualAdapter; each is built
     * on its first non-empty response.
     */
    private ShieldPolicyAdapter policyAdapter;
    private ShieldPolicyAdapter manualAdapter;
    private NetRequestPresenter<PolicyResponse> policyPresenter;
    private NetRequestPresenter<PolicyManulResponse> manualPresenter;
    private Button recordButton;
    private Button unshieldButton;
    private LinearLayout bottomLayout;
    private RelativeLayout noDataView;
    private int pageIndex;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view added in onCreateView sits at list position 0, so subtracting one maps
        // the tapped row to the adapter index, e.g. position 1 becomes item 0.
        position -= 1;
        if (pageIndex == PAGE_VISITOR || pageIndex == PAGE_IP) {
            Object obj = policyAdapter.getItem(position);
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(pageIndex == PAGE_IP ? R.string.shiled_minitor_manage_ip_item : R.string.shiled_minitor_manage_vistor_item));
            if (obj instanceof PolicyResponse.ResponseListData) {
                Intent intent = new Intent(getActivity(), ShieldStrategyDetailActivity.class);
                intent.putExtra(ShieldStrategyDetailActivity.DATA, (PolicyResponse.ResponseListData) obj);
                intent.putExtra(ShieldStrategyDetailActivity.VISITOR_OR_IP, pageIndex);
                // The request code is the page index, which onActivityResult uses to accept only
                // visitor and IP results.
                startActivityForResult(intent, pageIndex);
            }
        } else if (pageIndex == PAGE_MANUAL) {
            Object obj = manualAdapter.getItem(position);
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.shiled_minitor_manage_manul_item));
            if (obj instanceof PolicyManulResponse.ResponseListData) {
                Intent intent = new Intent(getActivity(), ShieldManualDetailView.class);
                intent.putExtra("ShieldManulStrategyData", (PolicyManulResponse.ResponseListData) obj);
                // Request code 2 is not handled by onActivityResult, so results from the manual
                // detail screen do not change the list here.
                startActivityForResult(intent, pageIndex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments pageIndex keeps its field default of 0, but getData is not called, so
        // no list is loaded.
        if (bundle == null) {
            return;
        }
        pageIndex = bundle.getInt(PAGE_ARG_KEY, -2);
        // The request starts before onCreateView, so its callbacks rely on the views created
        // there.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shield_strategy, null);
        strategyList = (ListView) root.findViewById(R.id.strategy_list);
        noDataView = (RelativeLayout) root.findViewById(R.id.no_data_view);
        bottomLayout = (LinearLayout) root.findViewById(R.id.bottom_layout);
        recordButton = (Button) root.findViewById(R.id.shield_record);
        unshieldButton = (Button) root.findViewById(R.id.unshield_ip);
        recordButton.setOnClickListener(this);
        unshieldButton.setOnClickListener(this);

        //添加头部间距
        View view = inflater.inflate(R.layout.listview_header_margin,null);
        //设置不可被选中
        strategyList.addHeaderView(view,null,false);
        strategyList.setOnItemClickListener(this);
        // Visitor and IP pages show the bottom bar with page-specific record text; the manual page
        // hides it, and any other index leaves the layout as inflated.
        if(pageIndex == PAGE_VISITOR) {
            recordButton.setText(getString(R.string.shield_strategy_vistor_on));
            bottomLayout.setVisibility(View.VISIBLE);
        }else if(pageIndex == PAGE_IP) {
            recordButton.setText(getString(R.string.shield_strategy_ip_on));
            bottomLayout.setVisibility(View.VISIBLE);
        }else if(pageIndex == PAGE_MANUAL) {
            bottomLayout.setVisibility(View.GONE);
        }
        return root;
    }

    public void getData() {
        if (policyPresenter == null) {
            policyPresenter = new NetRequestPresenter<PolicyResponse>(new NetCallBack() {
                @Override
                public void onReceivedData(Object result) {
                    handlePolicyResponse((PolicyResponse) result);
                }

                public void handlePolicyResponse(PolicyResponse data) {
                    LogUtil.D("ShieldStrategyFragment", "success");
                    // A null or empty list switches to the no-data view. A failed request keeps
                    // whatever is already shown, or shows the no-data view if nothing has loaded.
                    if (data == null || data.data == null || data.data.listData == null || data.data.listData.size() == 0) {
                        showNoData();
                        return;
                    }
                    // The adapter is created once, with the current pageIndex, and reused on later
                    // loads.
                    if (policyAdapter == null) {
                        policyAdapter = new ShieldPolicyAdapter(getActivity(), pageIndex);
                    }
                    strategyList.setAdapter(policyAdapter);
                    policyAdapter.setListData(data.data.listData);
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    LogUtil.D(TAG, "error");
                    if (policyAdapter == null) {
                        showNoData();
                    }
                }
            });
        }
        // Both policy pages ask for the first page of at most 300 entries in descending order with
        // an empty sort field, so entries beyond 300 are not fetched.
        PolicyRequest request = new PolicyRequest();
        request.pageNo = 1;
        request.pageSize = 300;
        request.sortOrder = "desc";
        request.sortField = "";
        // policytype 1 selects the visitor list, and 0 in the next branch selects the IP list on
        // the same endpoint.
        if (pageIndex == PAGE_VISITOR) {
            PolicyRequest.PolicyCondition condition = new PolicyRequest.PolicyCondition();
            condition.policytype = 1;
            request.condition = condition;
            policyPresenter.sendRequest("vega/GET/account/ipblack/policy", request,
                    PolicyResponse.class);
        } else if (pageIndex == PAGE_IP) {
            PolicyRequest.PolicyCondition condition = new PolicyRequest.PolicyCondition();
            condition.policytype = 0;
            request.condition = condition;
            policyPresenter.sendRequest("vega/GET/account/ipblack/policy", request,
                    PolicyResponse.class);
        } else if (pageIndex == PAGE_MANUAL) {
            // The manual list has its own presenter and response type, built on first use, but the
            // same empty and failure handling as the policy list.
            if (manualPresenter == null) {
                manualPresenter = new NetRequestPresenter<PolicyManulResponse>(new NetCallBack() {
                    @Override
                    public void onReceivedData(Object result) {
                        handleManualResponse((PolicyManulResponse) result);
                    }

                    public void handleManualResponse(PolicyManulResponse data) {
                        LogUtil.D("ShieldStrategyFragment", "manul success");
                        if (data == null || data.data == null || data.data.listData == null || data.data.listData.size() == 0) {
                            showNoData();
                            return;
                        }
                        if (manualAdapter == null) {
                            manualAdapter = new ShieldPolicyAdapter(getActivity(), pageIndex);
                        }
                        strategyList.setAdapter(manualAdapter);
                        manualAdapter.setListData(data.data.listData);
                    }

                    @Override
                    public void onReceivedDataFailed(long errorCode) {
                        LogUtil.D(TAG, "manul error");
                        if (manualAdapter == null) {
                            showNoData();
                        }
                    }
                });
            }
            PolicyManulRequest manulRequest = new PolicyManulRequest();
            manulRequest.pageNo = 1;
            manulRequest.pageSize = 300;
            // Manual entries are sorted by addTime, newest first, and sent with an empty iplike
            // condition.
            manulRequest.sortField = "addTime";
            manulRequest.sortOrder = "desc";

            PolicyManulRequest.PolicyCondition condition = new PolicyManulRequest.PolicyCondition();
            condition.iplike = "";
            manulRequest.condition = condition;

            manualPresenter.sendRequest("vega/GET/account/ipblack/manul", manulRequest,
                    PolicyManulResponse.class);
        }
    }

    /**
     * Does nothing until onCreateView has found both views.
     */
    private void showNoData() {
        if (noDataView != null && strategyList != null) {
            noDataView.setVisibility(View.VISIBLE);
            strategyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // The record button passes pageIndex to ShieldMaskRecordActivity under its extra key; the
        // unshield button only logs.
        if (id == R.id.shield_record) {
            LogUtil.D(TAG, "record");
            if(pageIndex ==PAGE_VISITOR) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.shiled_minitor_manage_vistor_on));
            }else if (pageIndex == PAGE_IP){
                StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.shiled_minitor_manage_ip_on));
            }
            Intent intent = new Intent(getActivity(), ShieldMaskRecordActivity.class);
            intent.putExtra("intent_sheild_mask_record_type_key",pageIndex);
            startActivity(intent);
        } else if (id == R.id.unshield_ip) {
            LogUtil.D(TAG, "unshield ip");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the visitor and IP detail screens, whose request codes are 0 and 1,
        // are handled.
        if(requestCode != PAGE_VISITOR && requestCode != PAGE_IP) {
            return;
        }
        // The detail screen returns RESULT_CANCELED when no toggle was sent, so there is nothing
        // to update.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }

        Serializable serializable = data.getSerializableExtra(ShieldStrategyDetailActivity.DATA);
        if (serializable instanceof PolicyResponse.ResponseListData) {
            PolicyResponse.ResponseListData dataList = (PolicyResponse.ResponseListData) serializable;
            // policyAdapter is null if the list never loaded, and the returned strategy is then
            // dropped.
            if (policyAdapter != null ) {
                policyAdapter.updateItem(dataList);
            }
        }

    }
}
