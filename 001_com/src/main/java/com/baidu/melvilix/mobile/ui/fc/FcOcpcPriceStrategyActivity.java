/*
 * Shows the target and deep conversion bids of an oCPC package and lets the user edit either one
 * in FcUpdateOCPCBidActivity. The launch intent's "data_ocpc_info" map seeds ocpcInfo, which fills
 * both labels and is forwarded to the editor. Each RESULT_OK return is merged into packageBid and
 * bidEditMode, and the matching label is refreshed. On back, the merged bid and mode go back to
 * the caller, but only when at least one edit has returned.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcUpdateOcpcBidResponse;
import com.baidu.fengchaolib.R;

import java.util.Map;

public class FcOcpcPriceStrategyActivity extends UmbrellaBlueBaseActivity {

    public int bidEditMode = 0; // 0出价，1深度转化出价，2两者均已修改
    /**
     * Null until the first successful editor result; whether it is null decides both how the mode
     * is merged and whether onClickBack sets a result.
     */
    public FcUpdateOcpcBidResponse.PackageBid packageBid;
    /**
     * Filled from the launch intent and sent to every editor launch; target-bid results are
     * written back into it.
     */
    public FcOCPCInfo ocpcInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // loadOcpcInfo must run before initView, which reads ocpcInfo; if there is no intent,
        // ocpcInfo stays null and initView leaves both labels untouched.
        loadOcpcInfo();
        initView();
    }

    public final void loadOcpcInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Map map = (Map) intent.getSerializableExtra("data_ocpc_info");
            // A new FcOCPCInfo receives every entry of the serialized map, so later writes change
            // this map rather than the one taken from the intent.
            ocpcInfo = new FcOCPCInfo();
            ocpcInfo.putAll(map);
        }
    }

    public final void openBidEditor(boolean isDeep) {
        // isDeep is sent as a boolean extra named ocpc_bid_edit_mode, while onActivityResult reads
        // that key from the returned intent as an int.
        Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateOCPCBidActivity.class);
        intent.putExtra("data_ocpc_info", ocpcInfo);
        intent.putExtra("ocpc_bid_edit_mode", isDeep);
        startActivityForResult(intent, 1001);
        Utils.statEvent2(this, isDeep ? "fc_oCPC_进入修改深度转化出价页面" : "fc_oCPC_进入修改目标转化出价页面");

    }

    public final void initView() {
        if (ocpcInfo != null) {
            // Each label is set only if the layout contains it, so a missing view is skipped
            // instead of throwing.
            TextView targetBid = findViewById(R.id.target_trans_bid_num);
            if (targetBid != null) {
                targetBid.setText(ocpcInfo.ocpcBid());
            }
            TextView depthTransBid = findViewById(R.id.depth_trans_bid_num);
            if (depthTransBid != null) {
                depthTransBid.setText(ocpcInfo.ocpcDeepBid());
            }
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


    @OnClick(R.id.target_trans_bid_commit)
    public void navigateToTargetTransBid() {
        openBidEditor(false);
    }

    @OnClick(R.id.depth_trans_bid_commit)
    public void navigateToDepthTransBid() {
        openBidEditor(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return leaves packageBid, bidEditMode and both labels unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // A missing mode extra defaults to 0, and the result is then handled as a target-bid
            // edit.
            int mode = data.getIntExtra("ocpc_bid_edit_mode", 0);
            FcUpdateOcpcBidResponse.PackageBid bid = (FcUpdateOcpcBidResponse.PackageBid) data.getSerializableExtra("data_ocpc_info");
            // Once any edit is recorded, a different mode turns it into 2. Otherwise the
            // latest mode is stored. For example, 1 then 0 gives 2, and 0 then 1 gives 2.
            if (packageBid != null && bidEditMode != mode) {
                bidEditMode = 2;
            } else {
                bidEditMode = mode;
            }
            // Created on the first result so that fields from both kinds of edit build up in one
            // object; targetPackageId is overwritten by whichever edit arrived last.
            if (packageBid == null) {
                packageBid = new FcUpdateOcpcBidResponse.PackageBid();
            }
            if (mode == 0) {
                packageBid.targetPackageId = bid.targetPackageId;
                packageBid.ocpcBid = bid.ocpcBid;
                packageBid.bidDisplay = bid.bidDisplay;
                packageBid.adoptOcpcBid = bid.adoptOcpcBid;
                // Writing the adopted bid and display text back into ocpcInfo means the next
                // openBidEditor call sends the updated target bid; the deep branch below updates
                // only packageBid and its label.
                ocpcInfo.put("adoptOcpcBid", packageBid.adoptOcpcBid);
                ocpcInfo.setOcpcBid(packageBid.ocpcBid, packageBid.bidDisplay);
                TextView targetBid = findViewById(R.id.target_trans_bid_num);
                if (targetBid != null) {
                    targetBid.setText(packageBid.bidDisplay);
                }
            } else if (mode == 1) {
                packageBid.targetPackageId = bid.targetPackageId;
                packageBid.ocpcDeepCpa = bid.ocpcDeepCpa;
                TextView depthTrans = findViewById(R.id.depth_trans_bid_num);
                if (depthTrans != null) {
                    depthTrans.setText(String.valueOf(packageBid.ocpcDeepCpa));
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClickBack() {
        // With no returned edit, no result is set, so the caller sees RESULT_CANCELED with no
        // data; otherwise it gets the accumulated packageBid, for example mode 0 after two target
        // edits.
        if (packageBid != null) {
            Intent data = new Intent();
            data.putExtra("data_ocpc_info", packageBid);
            data.putExtra("ocpc_bid_edit_mode", bidEditMode);
            setResult(RESULT_OK, data);
        }
        finish();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
