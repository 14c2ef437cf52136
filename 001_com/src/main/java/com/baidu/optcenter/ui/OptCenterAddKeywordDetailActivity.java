/*
 * Shows one recommended keyword, passed in the launching Intent under "data", and lets the user
 * change its match type and bid or adopt it. onCreate reads that keyword into the shared material
 * field, fills the views from it and creates the presenter. Each click builds a fresh request from
 * material and opens either the match-type or the bid editor for a result. onActivityResult copies
 * the edited values from the returned request back into material. Accept sends the request through
 * the presenter. On success the edited material goes back to the caller with RESULT_OK and the
 * page closes.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest.Item;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest.KeyWord;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest.OperationParam;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordResponse;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceDetailNewResponse.MaterialList;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import advice.detail.BaseAdviceDetailActivity;

import app.presenter.AdvicePresenter;

import app.util2.FcListFilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:优化中心新增关键词详情页
 */
public class OptCenterAddKeywordDetailActivity extends BaseAdviceDetailActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which editor screen returned, match type or bid.
     */
    public static final int REQUEST_MATCH = 1;
    public static final int REQUEST_PRICE = 2;

    public TextView matchTypeView;
    public TextView priceView;

    /**
     * Keyword being shown and edited; every request is built from it, edits in onActivityResult
     * change it in place, and it is returned to the caller after a successful adoption.
     */
    public MaterialList material;

    /**
     * Created once in initPresenter and used only by the accept click.
     */
    public AdvicePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Must be read before initView, which returns early when material is null.
            material = (MaterialList) getIntent().getSerializableExtra("data");
        }
        initView();
        initPresenter();
        Utils.statEvent2(this, "FC_优化中心_关键词推荐_详情_进入");

    }

    /**
     * Builds a new request on each call, so it reflects any match type or bid edits already copied
     * into material; operationParam is null when material is missing.
     */
    @Nullable
    public final FcOptAdviceAddKeywordRequest buildRequest() {
        FcOptAdviceAddKeywordRequest requestEntity = new FcOptAdviceAddKeywordRequest();
        requestEntity.operationType = 0;// 操作类型 0为优化采纳
        requestEntity.adviceKey = "addKeyword";//模块名称
        requestEntity.operationParam = buildOperationParam();
        return requestEntity;
    }

    @Nullable
    public final OperationParam buildOperationParam() {
        OperationParam param = new OperationParam();
        KeyWord keyword = new KeyWord();
        List<Item> items = new ArrayList<>();
        // The empty containers are created first but dropped here, so a missing material yields a
        // null param rather than an empty item list.
        if (material == null) return null;
        Item item = new Item();
        item.wordId = material.wordId;
        item.keyword = material.keyword;
        item.multiPrice = material.price;
        item.impression = material.impression;
        item.click = material.click;
        item.suggestSource = material.suggestSource;
        item.campaignId = material.campaignId;
        item.adgroupId = material.adgroupId;
        // Fixed to 1 for every item, whatever the material holds.
        item.wmatchprefer = 1;
        item.matchType = material.matchType;
        item.phraseType = material.phraseType;
        item.campaignName = material.campaignName;
        item.strategyPrice = material.strategyPrice;
        item.adgroupName = material.adgroupName;
        item.adgroupPrice = material.adgroupPrice;
        item.reasons = material.reasons;

        // Exactly one item is sent; onActivityResult reads edits back from item 0 of the returned
        // request.
        items.add(item);
        keyword.items = items;
        param.keyWord = keyword;
        return param;
    }

    /**
     * Skips a null view or null or empty text, so the layout's default text stays visible for
     * missing fields.
     */
    public final void setTextIfNotEmpty(TextView view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        view.setText(text);
    }

    public final void initView() {
        // Without material no listeners are attached and the views are not filled, so taps on the
        // page do nothing.
        if (material == null) {
            return;
        }

        matchTypeView = (TextView) findViewById(R.id.keyword_match);
        matchTypeView.setOnClickListener(this);
        // The text and its enclosing layout both open the same editor, which widens the tap area.
        findViewById(R.id.keyword_match_layout).setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.keyword_price);
        priceView.setOnClickListener(this);
        findViewById(R.id.accept).setOnClickListener(this);
        findViewById(R.id.keyword_price_layout).setOnClickListener(this);

        setTextIfNotEmpty((TextView) findViewById(R.id.keyword_name), material.keyword);
        setTextIfNotEmpty((TextView) findViewById(R.id.keyword_spec), material.reasons);
        setTextIfNotEmpty((TextView) findViewById(R.id.project_name), material.projectName);
        setTextIfNotEmpty((TextView) findViewById(R.id.plan_name), material.campaignName);
        setTextIfNotEmpty((TextView) findViewById(R.id.unit_name), material.adgroupName);
        // The unit status code is turned into display text before it is shown.
        setTextIfNotEmpty((TextView) findViewById(R.id.unit_status), FcListFilterUtils.getPlanStatusText(material.adgroupStatus));
        setTextIfNotEmpty(matchTypeView, material.matchTypeName);
        // String.valueOf on a number is never empty, so numeric fields are always written; a price
        // of 1.5 shows as "1.5".
        setTextIfNotEmpty(priceView, String.valueOf(material.price));
        setTextIfNotEmpty((TextView) findViewById(R.id.keyword_show), String.valueOf(material.impression));
        setTextIfNotEmpty((TextView) findViewById(R.id.keyword_click), String.valueOf(material.click));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; cancelled editor results leave material and the views
        // unchanged.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_MATCH:
                    FcOptAdviceAddKeywordRequest matchRequest = (FcOptAdviceAddKeywordRequest) data.getSerializableExtra("request");
                    // Confirms that the returned request holds at least one non-null item before
                    // item 0 is read.
                    if (matchRequest != null && matchRequest.operationParam != null && matchRequest.operationParam.keyWord != null
                            && matchRequest.operationParam.keyWord.items != null && matchRequest.operationParam.keyWord.items.size() > 0
                            && matchRequest.operationParam.keyWord.items.get(0) != null) {
                        // Match type and phrase type are copied together, while the display name
                        // comes from the separate "match_name" extra.
                        material.matchType = matchRequest.operationParam.keyWord.items.get(0).matchType;
                        material.phraseType = matchRequest.operationParam.keyWord.items.get(0).phraseType;
                        material.matchTypeName = data.getStringExtra("match_name");
                        matchTypeView.setText(material.matchTypeName);
                    }
                    break;
                case REQUEST_PRICE:
                    FcOptAdviceAddKeywordRequest priceRequest = (FcOptAdviceAddKeywordRequest) data.getSerializableExtra("request");
                    if (priceRequest != null && priceRequest.operationParam != null && priceRequest.operationParam.keyWord != null
                            && priceRequest.operationParam.keyWord.items != null && priceRequest.operationParam.keyWord.items.size() > 0
                            && priceRequest.operationParam.keyWord.items.get(0) != null) {
                        // Only the bid is taken from the price editor; the view is refreshed with
                        // the same String.valueOf form used in initView.
                        material.price = priceRequest.operationParam.keyWord.items.get(0).multiPrice;
                        priceView.setText(String.valueOf(material.price));
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public int getContentResId() {
        return R.layout.opt_center_add_keyword_detail;
    }


    @Override
    public int[] getHiddenViewIds() {
        // An empty array means no views are hidden on this page.
        return new int[0];
    }

    @Override
    public String getTitleString() {
        return "关键词详情";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any of these three ids opens the match-type editor.
        if (id == R.id.keyword_match || id == R.id.match_arrow || id == R.id.keyword_match_layout) {
            Utils.statEvent2(this, "FC_优化中心_关键词推荐_详情_修改匹配方式");
            Intent matchIntent = new Intent();
            matchIntent.setClass(this, FcAddKeywordMatchBatchActivity.class);
            // Passes the current match name so the editor can start from it, along with source
            // "detail" and a request built from the current material.
            matchIntent.putExtra("match_name", material.matchTypeName);
            matchIntent.putExtra("source", "detail");
            matchIntent.putExtra("request", buildRequest());
            Navigator.startActivityForResult(this, matchIntent, REQUEST_MATCH);
        } else if (id == R.id.keyword_price || id == R.id.keyword_price_layout) {
            Utils.statEvent2(this, "FC_优化中心_关键词推荐_详情_修改出价");

            Intent priceIntent = new Intent();
            priceIntent.setClass(this, FcAddKeywordPriceBatchActivity.class);
            priceIntent.putExtra("source", "detail");
            // The bid editor gets the same request shape but no match name.
            priceIntent.putExtra("request", buildRequest());
            Navigator.startActivityForResult(this, priceIntent, REQUEST_PRICE);
        } else if (id == R.id.accept) {
            Utils.statEvent2(this, "FC_优化中心_关键词推荐_详情_采纳");
            // The waiting dialog opened here is closed in both the success and the failure
            // callback.
            showWaitingDialog();
            presenter.acceptKeyword(buildRequest());
        }
    }

    public final void initPresenter() {
        // Failure only hides the dialog and logs an event, so the user stays on the page with
        // their edits kept.
        presenter = new AdvicePresenter(new NetCallBack<FcOptAdviceAddKeywordResponse>() {
            @Override
            public void onReceivedData(FcOptAdviceAddKeywordResponse data) {
                Utils.statEvent2(OptCenterAddKeywordDetailActivity.this, "FC_优化中心_关键词推荐_详情_采纳_接口_成功");
                hideWaitingDialog();
                ToastUtil.showToast(OptCenterAddKeywordDetailActivity.this, "采纳成功");
                Intent intent = new Intent();
                // Returns material with any match type or bid edits so the caller can update its
                // list.
                intent.putExtra("data", material);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
                Utils.statEvent2(OptCenterAddKeywordDetailActivity.this, "FC_优化中心_关键词推荐_详情_采纳_接口_失败");

            }
        });
    }
}
