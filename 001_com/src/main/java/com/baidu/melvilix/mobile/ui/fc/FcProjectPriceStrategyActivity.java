/*
 * Screen that shows a project's target and deep conversion bids and lets each be edited in
 * `FcUpdateProjectBidActivity`. `onCreate` binds the two commit-button clicks, reads the project
 * map from the intent, and fills both bid texts from it. Each OK result from the editor writes the
 * new bid into the map and its text view, and folds its type into `bidType`. Pressing back returns
 * the changed map and `bidType` to the caller.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.fengchaolib.R;

import java.util.HashMap;

public class FcProjectPriceStrategyActivity extends UmbrellaBlueBaseActivity {

    /**
     * Shared project map: it is read by `initView`, changed by `onActivityResult`, and sent back
     * in `onClickBack`.
     */
    public HashMap<String, Object> projectInfo;
    /**
     * -1 means no OK result has arrived yet. Otherwise it holds 0 or 1 for a single bid type, or 2
     * once both types have been changed.
     */
    public int bidType = -1;

    @OnClick(R.id.target_trans_bid_commit)
    public void navigateToTargetTransBid() {
        // 跳转到修改目标转化出价页面
        openBidEditor(false);
    }

    @OnClick(R.id.depth_trans_bid_commit)
    public void navigateToDepthTransBid() {
        // 跳转到修改深度转化出价页面
        openBidEditor(true);
    }

    /**
     * 打开修改【目标转化】或【深度转化】出价的页面
     * @param isDeepBid true 代表深度转化，false 代表目标转化
     */
    public final void openBidEditor(boolean isDeepBid) {
        // The target and deep editors share one activity and differ only in the boolean extra.
        Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateProjectBidActivity.class);

        intent.putExtra("data_project_info", projectInfo);
        intent.putExtra("data_project_is_deep_bid", isDeepBid);

        // `onActivityResult` checks only the result code, not this request code.
        startActivityForResult(intent, 1001);

        Utils.statEvent2(this,
                isDeepBid ?
                        "fc_project_进入修改深度转化出价页面" :
                        "fc_project_进入修改目标转化出价页面");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the two commit buttons to their navigate methods via
        // `FcProjectPriceStrategyActivity_ViewBinding`.
        ButterKnife.bind(this);
        readIntentData();
        initView();
    }

    /**
     * 读取 Intent 中传入的项目数据
     */
    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is missing, and `initView` then leaves both texts as the
            // layout set them.
            projectInfo = (HashMap<String, Object>) intent.getSerializableExtra(
                    "data_project_info");
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_ocpc_price_strategy;
    }

    @Override
    public String getTitleString() {
        return "出价策略";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化页面各元素
     */
    public final void initView() {
        if (projectInfo != null) {
            TextView targetTransBidNumView = (TextView) findViewById(R.id.target_trans_bid_num);
            if (targetTransBidNumView != null) {
                targetTransBidNumView.setText(formatBidText(getValueOrDefault(projectInfo, "ocpcBid")));
            }

            TextView depthTransBidNumView = (TextView) findViewById(R.id.depth_trans_bid_num);
            if (depthTransBidNumView != null) {
                depthTransBidNumView.setText(formatBidText(getValueOrDefault(projectInfo, "ocpcDeepBid")));
            }
        }
    }

    /**
     * Empty or `"--"` text gives `"0.0"` directly, skipping the unit formatting. `"NaN"` is
     * replaced by `"0.0"` first. Any other text is rounded to two decimals, then passed to
     * `getNumberWithUnitW`. For example, a missing key yields `"--"` from `getValueOrDefault`,
     * which becomes `"0.0"`.
     */
    public final String formatBidText(String text) {
        return TextUtils.isEmpty(text) || "--".equals(text) ?
                "0.0" :
                NumberFormatUtils.getNumberWithUnitW(
                        StringUtil.getNumberDecimalPoint("NaN".equals(text) ? "0.0" : text, 2));
    }

    /**
     * `String.valueOf(12.5)` gives `"12.5"`, while `Double.NaN` gives `"NaN"`, which
     * `formatBidText` turns into `"0.0"`.
     */
    public final String formatBidValue(double value) {
        return formatBidText(String.valueOf(value));
    }

    // 获取 HashMap 中的值的安全封装方法
    public final String getValueOrDefault(HashMap<String, Object> map, String key) {
        try {
            if (map == null || TextUtils.isEmpty(key)) {
                return "--";
            }
            Object value = map.get(key);
            return value != null ? String.valueOf(value) : "--";
        } catch (Exception e) {
            return "--";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // If an extra is missing it defaults to 0, so such a result is treated as a target
            // conversion bid of 0.
            int isDeepBidValue = data.getIntExtra("data_project_is_deep_bid", 0);
            double bid = data.getDoubleExtra("data_key_bid_value", 0);
            String showText = formatBidValue(bid);

            // 与之前的 isDeepBid 不同
            if (bidType != -1 && bidType != isDeepBidValue) {
                // The first OK result sets bidType to its own value. A later result of a
                // different type sets bidType to 2, and results of 0 or 1 keep it at 2.
                bidType = 2;
            } else {
                // Reached when `bidType` is still -1 or equals the new type. For example, a first
                // result of 1 sets it to 1, and a second result of 1 keeps it at 1.
                bidType = isDeepBidValue;
            }

            // Values other than 0 or 1 still update `bidType` but change neither the map nor a
            // view.
            if (isDeepBidValue == 0) { // 目标转化

                // Stores the raw double so the map returned on back carries the new bid.
                projectInfo.put("ocpcBid", bid);
                TextView targetTransBidNumView = (TextView) findViewById(R.id.target_trans_bid_num);
                if (targetTransBidNumView != null) {
                    targetTransBidNumView.setText(showText);
                }
            } else if (isDeepBidValue == 1) { // 深度转化

                projectInfo.put("ocpcDeepBid", bid);
                TextView depthTransBidNumView = (TextView) findViewById(R.id.depth_trans_bid_num);
                if (depthTransBidNumView != null) {
                    depthTransBidNumView.setText(showText);
                }
            }
        }
    }

    @Override
    public void onClickBack() {
        // Without project data no result is set, so the caller receives the platform default of
        // `RESULT_CANCELED`.
        if (projectInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("data_project_info", projectInfo);
            // This is -1 when no bid was changed on this screen.
            intent.putExtra("data_project_is_deep_bid", bidType);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
