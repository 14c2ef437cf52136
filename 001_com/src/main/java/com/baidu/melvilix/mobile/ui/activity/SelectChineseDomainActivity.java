/*
 * Shows the user's Chinese domains in a pull-to-refresh list and returns the one the user taps to
 * the calling screen. onCreate reads the user type and the preselected id from the launch intent,
 * then builds the views. Depending on the user type, it either shows a hint at once or triggers a
 * refresh that asks SegmentListPresenter for segments. The presenter answers through the
 * NetCallBack methods, which end the refresh and switch between the list and a hint through
 * showState. Both the title-bar "管理" button and the link inside the hint open ChineseDomainDialog.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.SpannableStringUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.melvilix.mobile.ui.adapters.SelectChineseDomainAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import app.ui.ChineseDomainDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.SegmentListPresenter;

public class SelectChineseDomainActivity extends UmbrellaBlueBaseActivity implements NetCallBack<GetSegmentListResponse>,
        SelectChineseDomainAdapter.OnDomainSelectListener {

    /**
     * Read from the launch intent; readIntentExtras leaves it at 0 when the extra is absent, so a
     * caller that omits it gets the "not enabled" hint.
     */
    public int userType;
    /**
     * Id of the segment to mark as already chosen; -1 both as the field default and as the
     * fallback for a missing extra.
     */
    public long selectIndex = -1;
    /**
     * Assigned in onCreate only after initViews has run; the refresh handler reads this field when
     * a refresh begins.
     */
    public SegmentListPresenter presenter;

    public TextView tipText;
    public MPtrRecyclerView domainList;
    public SelectChineseDomainAdapter adapter;

    @Override
    public String getTitleString() {
        return "选择中文域名";
    }

    /**
     * Both getIntent() and its extras are null-checked, so a bare launch keeps the field defaults
     * instead of failing.
     */
    public final void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            userType = getIntent().getExtras().getInt("intent_key_user_type");
            selectIndex = getIntent().getExtras().getLong("intent_key_select_index", -1);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.select_chinese_domain_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which hands selectIndex to the adapter and branches on
        // userType.
        readIntentExtras();
        initViews();

        presenter = new SegmentListPresenter(this);
    }


    public final void initViews() {
        addManageButton();
        tipText = findViewById(R.id.setting_text_layout);
        domainList = findViewById(R.id.prt_refresh_list);

        // A 0.67dp divider in color_e2e2e2 between rows, inset 20dp on both sides by setLR.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, UIUtils.dp2px(this, 0.67f), ContextCompat.getColor(this, R.color.color_e2e2e2));
        itemDecoration.setLR(UIUtils.dp2px(this, 20), UIUtils.dp2px(this, 20));
        adapter = new SelectChineseDomainAdapter();
        adapter.setListener(this);
        // Passes the preselected id to the adapter before any data arrives, so the matching row
        // can be marked once the list loads.
        adapter.setSelectedSegmentId(selectIndex);
        domainList.addItemDecoration(itemDecoration);
        domainList.setMode(PtrFrameLayout.Mode.REFRESH);
        domainList.setAdapter(adapter);
        domainList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        domainList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        domainList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        domainList.setMode(PtrFrameLayout.Mode.REFRESH);
        // Pull-down and postRefreshAction both end up in onRefreshBegin. onLoadMoreBegin is left
        // empty because only REFRESH mode is set.
        domainList.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadSegments();
            }
        });
        // user types 4, 3 and 0 have no Chinese domain enabled
        if (userType == 4 || userType == 3 || userType == 0) {
            showState(0);
        } else {
            showState(-1);
            // Starts the first load automatically. For example, userType 1 takes this branch and
            // triggers presenter.loadSegments through the handler.
            domainList.postRefreshAction();
        }
    }

    // -1 shows the list, 0 the "not enabled" hint, anything else the "no domain" hint
    public final void showState(int state) {
        if (state == -1) {
            // The right title-bar area holds the "管理" button, so the button is only visible while
            // the list is.
            getRightLayout().setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            domainList.setVisibility(View.VISIBLE);
        } else {
            getRightLayout().setVisibility(View.GONE);
            domainList.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            // Without a link movement method, the ClickableSpan below would draw but never receive
            // taps.
            tipText.setMovementMethod(LinkMovementMethod.getInstance());

            tipText.setText(new SpannableStringUtils.Builder(this)
                    .append(state == 0 ? "未启用中文域名" : "暂无中文域名")
                    .append("\n请前往")
                    .append("web端-账户设置页面")
                    .setForegroundColorResId(R.color.color_2A69FF)
                    .setFontSize(13, true)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(SelectChineseDomainActivity.this, R.color.color_2A69FF));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            showManageDialog();
                        }
                    })
                    .create());
        }
    }


    @Override
    public void onReceivedData(GetSegmentListResponse result) {
        // Ends the refresh indicator first, so the spinner stops whether the list or a hint is
        // shown next.
        domainList.postRefreshComplete();
        // A null response and an empty list are treated alike, and both show the "暂无中文域名" hint
        // through state 1.
        if (result == null || result.isEmptyList()) {
            showState(1);
        } else {
            showState(-1);
            adapter.setModels(result.getList());
        }
    }

    @Override
    public void onReceivedDataFailed(long requestId) {
        domainList.postRefreshComplete();
        // A failed request shows the same "no domain" hint as an empty result.
        showState(1);
    }

    public final void addManageButton() {
        // Clears whatever the base activity placed in the right layout, so only one "管理" button is
        // present.
        getRightLayout().removeAllViews();
        TextView rightText = new TextView(this);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        rightText.setText("管理");
        // Pads 17dp on the right so the text does not sit against the title bar's edge.
        rightText.setPadding(0, 0, UIUtils.dp2px(this, 17), 0);
        rightText.setOnClickListener(view -> showManageDialog());
        getRightLayout().addView(rightText, layoutParams);
    }

    public final void showManageDialog() {
        // A new dialog is built on every call, from the title button and from the hint link alike.
        ChineseDomainDialog dialog = new ChineseDomainDialog(this);
        dialog.show();
    }

    @Override
    public void onDomainSelected(GetSegmentListResponse.Field domain) {
        // Returns the chosen domain to the caller under "intent_key_chinese_domain_bean" with
        // RESULT_OK and closes the screen.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_key_chinese_domain_bean", domain);
        setResult(RESULT_OK, resultIntent);
        this.finish();
    }

}
