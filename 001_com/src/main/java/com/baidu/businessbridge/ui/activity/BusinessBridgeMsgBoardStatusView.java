/*
 * A title-less pop-up activity that lets the user pick one of six message statuses and returns the
 * pick as its result code, with an empty data intent. Opening and closing both use the stay
 * animation. Tapping a status row sets a result from 1 to 6 and finishes. Tapping the surrounding
 * container finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.baidu.businessbridge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;

/**
 * 留言处置状态选择页
 */

public class BusinessBridgeMsgBoardStatusView extends UmbrellaBaseActiviy implements View.OnClickListener {

    public LinearLayout contactedLayout;
    public LinearLayout resolvedLayout;
    public LinearLayout followUpLayout;
    public LinearLayout unableToContactLayout;
    public LinearLayout notReachLayout;
    public LinearLayout othersLayout;
    public View containerView;

    /**
     * These are result codes, not the dispose codes stored on a message;
     * BusinessBridgeDetailActivity swaps 2 and 4 when converting them.
     */
    public static final int STATUS_CONTACTED = 1;
    public static final int STATUS_RESOLVED = 2;
    public static final int STATUS_FOLLOW_UP = 3;
    public static final int STATUS_UNABLE_TO_CONTACT = 4;
    public static final int STATUS_NOT_REACH = 5;
    public static final int STATUS_OTHERS = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.stay, R.anim.stay);
        setContentView(R.layout.status_popupwindow);
        hideActionBar();
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the stay animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.stay, R.anim.stay);
    }

    public final void initView() {
        containerView = findViewById(R.id.bb_status_container);
        contactedLayout = (LinearLayout) findViewById(R.id.contacted);
        resolvedLayout = (LinearLayout) findViewById(R.id.resolved);
        followUpLayout = (LinearLayout) findViewById(R.id.follow_up);
        unableToContactLayout = (LinearLayout) findViewById(R.id.unable_to_contact);
        notReachLayout = (LinearLayout) findViewById(R.id.not_reach);
        othersLayout = (LinearLayout) findViewById(R.id.others);
        // The container acts as a tap-outside area that closes the picker with no result.
        containerView.setOnClickListener(this);
        contactedLayout.setOnClickListener(this);
        resolvedLayout.setOnClickListener(this);
        followUpLayout.setOnClickListener(this);
        unableToContactLayout.setOnClickListener(this);
        notReachLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent data = new Intent();
        if (id == R.id.contacted) {
            setResult(STATUS_CONTACTED, data);
        } else if (id == R.id.resolved) {
            setResult(STATUS_RESOLVED, data);
        } else if (id == R.id.follow_up) {
            setResult(STATUS_FOLLOW_UP, data);
        } else if (id == R.id.unable_to_contact) {
            setResult(STATUS_UNABLE_TO_CONTACT, data);
        } else if (id == R.id.not_reach) {
            setResult(STATUS_NOT_REACH, data);
        } else if (id == R.id.others) {
            setResult(STATUS_OTHERS, data);
        }
        // Runs for every click. An id that matches no row, such as the container, leaves the
        // result unset, and the caller's default case ignores that.
        finish();
    }
}
