/*
 * Loads and shows the detail of one clue, whose type, ids and date come from the launching intent.
 * onCreate adds a sub-layout chosen by clueType under main_layout, then starts a pull-to-refresh.
 * The refresh calls presenter.requestDetail, and the response returns through onReceivedData.
 * handleDetailResponse then runs the binder for that type and always runs bindTags. Phone rows can
 * be tapped only when the response is plaintext; a tap either requests a virtual number or opens a
 * copy/call popup. A tag popup gathers mark ids and submits them with ClueMarkRequest. After a
 * submit, leaving through either back path hands the clue's ext and id back to the caller.
 */
package com.baidu.clue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.clue.bean.ClueDetailResponse;
import com.baidu.clue.bean.ClueGetVirtualPhoneResponse;
import com.baidu.clue.bean.ClueMarkResponse;
import com.baidu.clue.fragment.ClueDataListFragment;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.melvilix.widget.FCTagMultipleTextLayout;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.VerifyPasswordHost;

import constants.ClueMarkTypes;

import request.ClueDataPresenter;
import request.ClueDataRequest;
import request.ClueMarkRequest;
import request.ClueTask;
import request.VirtualPhoneRequest;

import ui.clue.ClueSubTagAdapter;
import ui.clue.TagPopupAdapter;

import app.intellect.model.TagItem;
import app.util2.FeedFilterUtils;

import annotation.Internal;

/**
 * 线索详情
 */
public class ClueDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener, NetCallBack<ClueDetailResponse>, VerifyPasswordHost.VerifyPasswordListener {
    /**
     * Extra keys for the result intent. It is built only on the two back paths, and only after
     * resultChanged is set.
     */
    public static final String CLUE_DETAIL_EXT_KEY = "clue_detail_ext_key";
    public static final String CLUE_DETAIL_CLUE_ID_KEY = "clue_detail_clue_id_key";
    /**
     * Null until the first successful load. It is assigned in handleDetailResponse and again in
     * bindTags, and it supplies clueId and leadsId for mark submits and the result intent.
     */
    public ClueDetailResponse.ClueDetailResponseBean clueDetail;
    /**
     * Overwritten in parseIntent. getStringExtra returns null when the extra is absent, so the
     * empty initial value does not survive a missing key.
     */
    public String clueDate = "";
    /**
     * Selects both the sub-layout in inflateDetailLayout and the binder in handleDetailResponse.
     * The handled values are 1, 2, 3, 5, 7 and 8; any other value gets no sub-layout, and only
     * bindTags runs for it.
     */
    public int clueType;
    public String clueId;
    public String securityCode = "";

    public NavigationBarView navigationBar;
    public MPtrFrameLayout refreshLayout;

    public LinearLayout privacyHintLayout;
    public TextView privacyHintText;
    /**
     * Comes from the response's isPlaintext == 1. It decides whether the privacy hint shows and
     * whether phone rows become tappable, so it must be set before bindPhoneNumbers runs.
     */
    public boolean isPlaintext = false;
    public ClueDataPresenter presenter;

    public PopupWindow phonePopup;
    public PopupWindow tagPopup;

    /**
     * Read from key_clue_from. The value 1 or 2 picks a different statistics event for copy and
     * call; anything else, including the default -1, uses the plain event.
     */
    public int fromSource = -1;
    /**
     * Holds the static content width of FCTagMultipleTextLayout, captured in onStop and written
     * back in onStart when positive.
     */
    public int contentWidth = -1;

    /**
     * Top-level mark ids, meaning values of ClueMarkTypes.markTypes. The list is cleared and
     * refilled each time the tag popup opens, and the grid listener toggles entries in it.
     */
    public final List<Integer> selectedMarks = new ArrayList<>();
    /**
     * Collects every id parsed from detailMarkType when the popup opens, including ids that match
     * neither mark map.
     */
    public List<Integer> initialMarks = new ArrayList<>();
    /**
     * Sub-mark ids, meaning values of ClueMarkTypes.subMarkTypes. Parsing can put several here,
     * but a tap in the sub grid leaves at most one.
     */
    public final List<Integer> selectedSubMarks = new ArrayList<>();
    public GridView tagGrid;
    public GridView subTagGrid;
    public TagPopupAdapter tagAdapter;
    public ClueSubTagAdapter subTagAdapter;
    public List<String> markNames;
    public List<String> subMarkNames;
    public ClueMarkRequest markRequest;
    /**
     * Set to true as soon as a mark submit starts, even if it later fails. Both back paths return
     * RESULT_OK only when this is true.
     */
    public boolean resultChanged = false;
    /**
     * From key_clue_leads_id, defaulting to 0. It is passed unchanged to every detail request.
     */
    public long leadsId;
    public ClueDataRequest dataRequest;
    public VirtualPhoneRequest virtualPhoneRequest;

    /**
     * Must run after inflateDetailLayout, so that findViewById can also reach views from the
     * type-specific sub-layout. Type 1 hides the ad and position rows.
     */
    public final void initView() {
        if (clueType == 1) {
            findViewById(R.id.ad_row).setVisibility(View.GONE);
            findViewById(R.id.position_row).setVisibility(View.GONE);
        }
        navigationBar = (NavigationBarView) findViewById(R.id.navigation_bar);
        if(navigationBar != null) {
            navigationBar.setBackClickListener(this);
            navigationBar.setTitle("线索详情");
        }
        refreshLayout = findViewById(R.id.clue_detail_refresh);
        privacyHintLayout = findViewById(R.id.privacy_phone_hint_bg);
        privacyHintText = findViewById(R.id.privacy_phone_hint);
        BlackTextPtrHeader header = new BlackTextPtrHeader(this);
        refreshLayout.setPtrHeaderViewHandler(header);
        // Both a manual pull and autoRefresh end in refreshListener, which issues the detail
        // request.
        refreshLayout.setPtrHandler(refreshListener);
        // Makes the verify phrase in the privacy hint tappable before any data arrives.
        // updatePrivacyHint re-applies it later.
        highlightVerifyText(privacyHintText);
    }
    /**
     * The presenter reports back to this activity as its NetCallBack. It must exist before
     * refreshAction, because the refresh calls presenter.requestDetail.
     */
    public final void initData() {
        presenter = new ClueDataPresenter(this);
    }

    /**
     * One listener serves the navigation back button, the tag entry row, and the close and confirm
     * views inside the tag popup. showTagPopup registers the last two.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(navigationBar != null && navigationBar.getBackImgViewId() == id) {
            // The caller gets RESULT_OK with ext and clue id only when a mark submit happened and
            // ext is present. Otherwise finish() leaves the default result.
            if (resultChanged && clueDetail != null && clueDetail.ext != null) {
                Intent intent = new Intent();
                intent.putExtra(CLUE_DETAIL_EXT_KEY, clueDetail.ext);
                intent.putExtra(CLUE_DETAIL_CLUE_ID_KEY,clueDetail.clueId);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else if(id == R.id.clue_detail_tag_layout) {
            // Opens the popup anchored to the decor view. The statistics event is sent only when a
            // detail is loaded, since it needs clueId.
            showTagPopup(getWindow().getDecorView(), clueDetail);
            if(clueDetail !=null){
                Utils.statEvent2(this,getString(R.string.clue_detail_click_AddMark),Utils.getSingleStatEventMap("actionTargetProps",clueDetail.clueId));
            }
        } else if(id == R.id.clue_tag_header_close) {
            dismissTagPopup();
        } else if(id == R.id.clue_tag_header_gone) {
            dismissTagPopup();
            List<Integer> addMarks = new ArrayList<Integer>();
            if(selectedMarks != null) {
                for (int i = 0; i < selectedMarks.size(); i++) {
                    addMarks.add(selectedMarks.get(i));
                }
            }
            if(selectedSubMarks != null) {
                for (int i = 0; i < selectedSubMarks.size(); i++) {
                    addMarks.add(selectedSubMarks.get(i));
                }
            }
            // The waiting dialog shown here is hidden by refreshAction, which both callbacks call.
            showWaitingDialog();
            resultChanged = true;
            markRequest = new ClueMarkRequest(new NetCallBack<ClueMarkResponse>() {
                @Override
                public void onReceivedData(ClueMarkResponse data) {
                    refreshAction();
                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(DataManager.getInstance().getContext());
                    lbm.sendBroadcast(new Intent("ACTION_UPDATE_MARK"));
                }

                @Override
                public void onReceivedDataFailed(long failCode) {
                    refreshAction();
                }
            });
            // The submit needs clueId and leadsId from the loaded detail, so no request is sent
            // while clueDetail is null.
            if(clueDetail != null) {
                markRequest.submitMarks(addMarks, clueDetail.clueId,clueDetail.leadsId);
            }
        }
    }

    /**
     * The order matters. setContentView supplies main_layout; parseIntent sets clueType, which
     * inflateDetailLayout and initView read; initData creates the presenter before refreshAction
     * triggers a request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        // Resets the static width state of FCTagMultipleTextLayout with an offset of 0. onDestroy
        // resets the width again and sets the offset to -1.
        FCTagMultipleTextLayout.resetContentWidth();
        FCTagMultipleTextLayout.setWidthOffset(0);
        setContentView(R.layout.clue_detail_layout);
        hideActionBar();
        parseIntent();
        inflateDetailLayout();
        initView();
        initData();
        refreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static width state this screen set up, because the setters are class-level
        // and not tied to this instance.
        FCTagMultipleTextLayout.resetContentWidth();
        FCTagMultipleTextLayout.setWidthOffset(-1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the navigation back button, setting the result only after a mark
        // change. It returns true so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultChanged && clueDetail != null && clueDetail.ext != null) {
                Intent intent = new Intent();
                intent.putExtra(CLUE_DETAIL_EXT_KEY, clueDetail.ext);
                intent.putExtra(CLUE_DETAIL_CLUE_ID_KEY,clueDetail.clueId);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReceivedData(ClueDetailResponse data) {
        // Responses can arrive after the activity is destroyed. Returning early keeps the code
        // from touching views that are gone.
        if (isDestroyedCompat()) {
            return;
        }
        finishRefresh();
        // Only the first element of data is used. A null response, an empty list or a null first
        // element stops the spinner but leaves the views as they were.
        if (data != null && !EmptyUtils.isEmpty(data.data) && data.data.get(0) != null) {
            handleDetailResponse(data);
        }
    }

    @Override
    public void onReceivedDataFailed(long statusCode) {
        if (isDestroyedCompat()) {
            return;
        }
        // The refresh indicator is stopped before the network-error toast, so the list does not
        // keep spinning.
        finishRefresh();
        Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a reload. Callers use it to hide the waiting dialog, which is why hideWaitingDialog
     * runs even when a refresh is already in progress.
     */
    public final void refreshAction() {
        hideWaitingDialog();
        // 说明在刷新中。
        if (refreshLayout.isRefreshing()) {
            return;
        }
        // Posting defers autoRefresh until the work now running on the UI thread, such as
        // onCreate, has finished. autoRefresh then reaches onRefreshBegin and refreshData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Shared entry point for pull and autoRefresh. It is skipped after destruction, so no request
     * starts for a dead screen.
     */
    public PtrDefaultHandler refreshListener = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout refreshLayout) {
            if (isDestroyedCompat()) {
                return;
            }
            refreshData();
        }
    };

    public final void finishRefresh() {
        if (isDestroyedCompat()) {
            return;
        }
        // Uses the delayed completion of the refresh layout rather than stopping the indicator at
        // once.
        refreshLayout.refreshCompleteDelay();
    }

    public final void refreshData() {
        // Every argument comes from parseIntent. clueDate, clueId and securityCode may be null if
        // their extras were missing.
        presenter.requestDetail(clueType, clueDate, clueId, securityCode,leadsId);
    }

    /**
     * isPlaintext and the hint are updated, and clueDetail is assigned, before any binder runs,
     * because bindPhoneNumbers reads both. Each case calls the binder that fits the layout chosen
     * for the same clueType in inflateDetailLayout.
     */
    public final void handleDetailResponse(ClueDetailResponse response) {
        isPlaintext = response.data.get(0).isPlaintext == 1;
        updatePrivacyHint();
        clueDetail = response.data.get(0);
        switch (clueType) {
            case 1:
                bindConsultInfo(clueDetail);
                break;
            case 2:
                bindCallInfo(clueDetail);
                break;
            case 3:
                bindFormDetailInfo(clueDetail);
                break;
            case 5:
                bindSimpleInfo(clueDetail);
                break;
            case 7:
                bindAccountFollowInfo(clueDetail);
                break;
            case 8:
                bindWeChatInfo(clueDetail);
                break;
            default:
                break;
        }
        bindTags(clueDetail);
    }

    /**
     * Binder for type 1. Missing values become the no-data string through getDisplayText, and
     * counts are turned into strings first.
     */
    public final void bindConsultInfo(final ClueDetailResponse.ClueDetailResponseBean data) {
        ((TextView) findViewById(R.id.basic_info_region_text)).setText(getDisplayText(data.area));
        ((TextView) findViewById(R.id.basic_info_consult_page_name_text)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_consult_from_text)).setText(getDisplayText(data.sessionSourceDesc));
        ((TextView) findViewById(R.id.basic_info_conversation_time_text)).setText(getDisplayText(data.chatStartTime));
        ((TextView) findViewById(R.id.basic_info_user_msg_count_text)).setText(getDisplayText(String.valueOf(data.clueUserMsgCount)));
        ((TextView) findViewById(R.id.basic_info_consult_msg_count_text)).setText(getDisplayText(String.valueOf(data.humanServiceMsgCount)));
        ((TextView) findViewById(R.id.basic_info_consult_ai_msg_count_text)).setText(getDisplayText(String.valueOf(data.aiServiceMessageNum)));

        TextView position_text = (TextView) findViewById(R.id.basic_info_consult_page_url_text);
        position_text.setText(getDisplayText(data.url));
        // The page URL turns blue and tappable only when present. A tap opens it in the in-app web
        // activity with an empty title.
        if(!TextUtils.isEmpty(data.url)) {
            position_text.setTextColor(getResources().getColor(R.color.color_ff326fff));
            position_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openWebAppActivity(ClueDetailActivity.this, "", data.url);
                }
            });
        }
        ((TextView) findViewById(R.id.basic_info_consult_page_tools_text)).setText(getDisplayText(data.imName));
        ((TextView) findViewById(R.id.basic_info_consult_source_text)).setText(getDisplayText(data.showTypeName));
        ((TextView) findViewById(R.id.search_keyword_text)).setText(getDisplayText(data.searchWord));
        ((TextView) findViewById(R.id.goods_info_text)).setText(getDisplayText(data.product));
        // WeChat, email and phone are written only when present. The email and phone rows are made
        // visible at the same time; when a value is absent, its row stays as the layout declares
        // it.
        if(!TextUtils.isEmpty(data.wechatAccount)) {
            ((TextView) findViewById(R.id.basic_info_consult_wechat_account_text)).setText(data.wechatAccount);
        }
        if(!TextUtils.isEmpty(data.emailAccount)) {
            findViewById(R.id.basic_info_consult_email_account_bg).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.basic_info_consult_email_account_text)).setText(data.emailAccount);
        }
        if(!TextUtils.isEmpty(data.cluePhoneNumber)) {
            findViewById(R.id.basic_info_consult_phone_bg).setVisibility(View.VISIBLE);
            bindPhoneNumbers(data.cluePhoneNumber,data.clueId);

        }
        // Passing false hides the goods container. bindPromoteInfo also rewrites
        // search_keyword_text with the same value set above.
        bindPromoteInfo(data, false);
    }
    /**
     * Fills the promotion section shared by several layouts. The goods container is null-checked,
     * and bindGood both toggles it and decides whether goods_info_text is filled.
     */
    public final void bindPromoteInfo(ClueDetailResponse.ClueDetailResponseBean bean, boolean bindGood) {
        ((TextView) findViewById(R.id.promote_flow_channel_text)).setText(getDisplayText(bean.flowChannelName));
        ((TextView) findViewById(R.id.promote_campaign_text)).setText(getDisplayText(bean.planName));
        ((TextView) findViewById(R.id.promote_group_text)).setText(getDisplayText(bean.unitName));
        ((TextView) findViewById(R.id.promote_ad_text)).setText(getDisplayText(bean.ideaName));
        ((TextView) findViewById(R.id.promote_keyword_text)).setText(getDisplayText(bean.queryWord));
        ((TextView) findViewById(R.id.search_keyword_text)).setText(getDisplayText(bean.searchWord));
        View goodsInfoContainer = findViewById(R.id.goods_info_container);
        if (goodsInfoContainer != null) {
            goodsInfoContainer.setVisibility(bindGood ? View.VISIBLE : View.GONE);
        }
        if (bindGood) {
            ((TextView) findViewById(R.id.goods_info_text)).setText(getDisplayText(bean.product));
        }
        String info = (TextUtils.isEmpty(bean.ip) && TextUtils.isEmpty(bean.cuid)) ? getResources().getString(R.string.no_data_str) :
                ((!TextUtils.isEmpty(bean.ip) && !TextUtils.isEmpty(bean.cuid)) ? ("IP：" + bean.ip + "\n" + "CUID：" + bean.cuid) :
                        ((!TextUtils.isEmpty(bean.ip) && TextUtils.isEmpty(bean.cuid)) ? "IP：" + bean.ip : "CUID：" + bean.cuid));
        ((TextView) findViewById(R.id.promote_visit_info_text)).setText(getDisplayText(info));
    }

    /**
     * Binder for type 2. The phone rows are built first, and connection status falls back to the
     * no-data string through getConnectionStatusText.
     */
    public final void bindCallInfo(ClueDetailResponse.ClueDetailResponseBean clueDetailResponseBean) {
        bindPhoneNumbers(clueDetailResponseBean.cluePhoneNumber,clueDetailResponseBean.clueId);
        ((TextView) findViewById(R.id.basic_info_region_text)).setText(getDisplayText(clueDetailResponseBean.area));
        ((TextView) findViewById(R.id.basic_info_call_state_text)).setText(getConnectionStatusText(clueDetailResponseBean));
        ((TextView) findViewById(R.id.basic_info_call_time_text)).setText(getDisplayText(clueDetailResponseBean.chatStartTime));
        ((TextView) findViewById(R.id.basic_info_call_duration_text)).setText(getDisplayText(clueDetailResponseBean.callDuration));
        ((TextView) findViewById(R.id.basic_info_company_phone_text)).setText(getDisplayText(clueDetailResponseBean.solutionName));
        ((TextView) findViewById(R.id.promote_flow_channel_text)).setText(getDisplayText(clueDetailResponseBean.flowChannelName));
    }

    /**
     * Rebuilds the phone list from scratch, so repeated loads do not add duplicate rows. An empty
     * input produces a single no-data row; otherwise there is one row for each non-empty piece
     * returned by splitPhoneNumbers.
     */
    public final void bindPhoneNumbers(String phones, final String clueId) {
        LinearLayout phoneInfoLayout = findViewById(R.id.phone_info_layout);
        phoneInfoLayout.removeAllViews();
        String[] phoneArr = TextUtils.isEmpty(phones) ? new String[]{getResources().getString(R.string.no_data_str)} : splitPhoneNumbers(phones);
        for (int i = 0; i < phoneArr.length; i++) {
            final String phoneNumber = phoneArr[i];
            if (TextUtils.isEmpty(phoneNumber)) {
                continue;
            }
            TextView phoneNumberText = new TextView(this);
            phoneNumberText.setText(phoneNumber);
            phoneNumberText.setGravity(Gravity.RIGHT);
            phoneNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after index 0 get a 13dp top margin. If the first piece is empty and
            // skipped, the next row still gets the margin, because the index counts skipped pieces
            // too.
            layoutParams.topMargin = i > 0 ? ConstantFunctions.dp2px(this, 13.0F, false) : 0;
            phoneNumberText.setLayoutParams(layoutParams);
            // A row stays dark and inert in any of these cases: the data is masked, the row is the
            // placeholder, no detail is loaded, isAuthOut is true, or flowChannel1st is non-zero.
            // Only when none of these holds is the row blue and clickable.
            if (!isPlaintext || TextUtils.equals(phoneNumber, getResources().getString(R.string.no_data_str)) || clueDetail == null || clueDetail.isAuthOut || clueDetail.flowChannel1st != 0) {
                phoneNumberText.setTextColor(ContextCompat.getColor(this, R.color.color_282c33));
            } else {
                phoneNumberText.setTextColor(ContextCompat.getColor(this, R.color.color_ff326fff));
                phoneNumberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Looks up the clueType key in ClueMarkTypes.clueTypes by value and sends
                        // it with the click statistics event.
                        String clueremindException = ArrayUtil.getFirstKeyByValue(ClueMarkTypes.clueTypes, clueType);
                        Utils.statEvent2(ClueDetailActivity.this, getString(R.string.clue_detail_click_phone),Utils.getSingleStatEventMap("actionTargetProps",clueremindException));
                        // For users of the phone API, the real number is sent to the server, which
                        // answers with a virtual number. All other users get the copy/call popup
                        // with the number as shown.
                        if(DataManager.cluePhoneApiUser){
                            showWaitingDialog();
                            requestVirtualPhone(phoneNumber, clueId);
                        }else{
                            showPhonePopup(arg0, phoneNumber);
                        }

                    }
                });
            }
            phoneInfoLayout.addView(phoneNumberText);
        }
        // The show-phone event fires only when the data is plaintext and at least one real number
        // exists. That means more than one piece, or one piece that is not the placeholder; an
        // empty input, which becomes the placeholder, fires nothing.
        if(isPlaintext &&(phoneArr.length > 1 ||(phoneArr.length == 1 && !TextUtils.equals(phoneArr[0], getResources().getString(R.string.no_data_str))))){
            Utils.statEvent2(this,getString(R.string.clue_detail_show_phone));
        }
    }

    /**
     * The first separator found wins, checked in this order: 、 , ; newline, carriage return. Mixed
     * separators are not split further; for example, "111,222;333" gives "111" and "222;333".
     * String.split drops trailing empty pieces, and the caller skips any empty pieces that remain.
     */
    public final String[] splitPhoneNumbers(String phone) {
        if (phone.contains("、")) {
            return phone.split("、");
        } else if (phone.contains(",")) {
            return phone.split(",");
        } else if (phone.contains(";")) {
            return phone.split(";");
        } else if (phone.contains("\n")) {
            return phone.split("\n");
        } else if (phone.contains("\r")) {
            return phone.split("\r");
        } else {
            return new String[]{phone};
        }
    }

    public final void updatePrivacyHint() {
        // Plaintext hides the hint entirely. Masked data shows it and re-applies the tappable
        // phrase.
        if (isPlaintext) {
            privacyHintLayout.setVisibility(View.GONE);
        } else {
            privacyHintLayout.setVisibility(View.VISIBLE);
            highlightVerifyText(privacyHintText);
        }
    }

    /**
     * Builds the spans from toString() of the current text, so spans from earlier calls are
     * dropped instead of stacked. The text must contain the four-character verify phrase:
     * otherwise indexOf returns -1, and setSpan does not accept a negative start.
     */
    public final void highlightVerifyText(TextView textView) {
        // A transparent highlight color keeps a tap on the span from painting a highlight box.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
        int verifyIndex = textView.getText().toString().indexOf("校验密码");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff326fff));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startPasswordVerify();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(colorSpan, verifyIndex, verifyIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan, verifyIndex, verifyIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers touches to the ClickableSpan. Without it, tapping
        // the phrase does nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void onPasswordCheckPassed() {
        Utils.statEvent2(this,getString(R.string.clue_list_pw_check_pass));
        refreshAction();
    }

    @Override
    public void onPasswordCheckFailed() {
        Utils.statEvent2(this,getString(R.string.clue_detail_pw_check_fail));
    }

    /**
     * Does nothing while a phone popup is already showing, so double taps do not stack windows.
     * The popup is full width at the bottom, and the activity is dimmed to 0.5 until the dismiss
     * listener restores it.
     */
    public final void showPhonePopup(View anchor, String phoneNumber) {
        if (phonePopup != null && phonePopup.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.clue_phone_popup_layout, null);
        phonePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable alongside setOutsideTouchable(true).
        phonePopup.setBackgroundDrawable(new BitmapDrawable());
        ((TextView)(popupView.findViewById(R.id.phone_number_call_text))).setText(phoneNumber);
        phonePopup.setFocusable(true);
        phonePopup.setOutsideTouchable(true);
        phonePopup.setAnimationStyle(R.style.phone_popup_window);
        phonePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        phonePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        bindPhonePopupActions(popupView, phoneNumber);
        setWindowAlpha(0.5f);
    }

    /**
     * Wires copy, call and cancel. Copy and call pick their statistics event by fromSource, act on
     * the number, then close the popup.
     */
    public final void bindPhonePopupActions(View popupView, final String phoneNumber) {
        popupView.findViewById(R.id.phone_number_copy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(fromSource == 1){
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_copy_phone_by_middle_page));
                } else  if(fromSource == 2){
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_copy_phone_by_sms));
                } else {
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_copy_phone));
                }
                copyToClipboard(phoneNumber);
                if (phonePopup != null) {
                    phonePopup.dismiss();
                }
            }
        });
        popupView.findViewById(R.id.phone_number_call_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(fromSource == 1){
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_call_phone_by_middle_page));
                } else  if(fromSource == 2){
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_call_phone_by_sms));
                } else {
                    Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_call_phone));
                }
                call(phoneNumber);
                if (phonePopup != null) {
                    phonePopup.dismiss();
                }

            }
        });
        popupView.findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (phonePopup != null) {
                    phonePopup.dismiss();
                }
            }
        });
    }

    /**
     * Rebuilds the whole popup on every open. Grid names follow the key order of the ClueMarkTypes
     * maps, and all three selection lists are reset before the clue's current marks are parsed in.
     */
    public final void showTagPopup(View anchor, final ClueDetailResponse.ClueDetailResponseBean clueDetailResponseBean ) {
        if (tagPopup != null && tagPopup.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.clue_tag_popup_layout, null);
        ((ImageView)(popupView.findViewById(R.id.clue_tag_header_close))).setOnClickListener(this);
        ((TextView)(popupView.findViewById(R.id.clue_tag_header_gone))).setOnClickListener(this);
        tagGrid = (GridView) popupView.findViewById(R.id.clue_tag_popup_gridview);
        subTagGrid = (GridView) popupView.findViewById(R.id.clue_tag_popup_gridview2);
        markNames = new ArrayList<String>();
        subMarkNames = new ArrayList<String>();
        for (String bigTag : ClueMarkTypes.markTypes.keySet()) {
            markNames.add(bigTag);
        }
        for (String subTag : ClueMarkTypes.subMarkTypes.keySet()) {
            subMarkNames.add(subTag);
        }
        selectedMarks.clear();
        selectedSubMarks.clear();
        initialMarks.clear();
        if(clueDetailResponseBean!=null) {
            if (!TextUtils.isEmpty(clueDetailResponseBean.detailMarkType)) {
                // detailMarkType is a comma list of integer ids. Integer.valueOf throws
                // NumberFormatException on any non-numeric piece. An id goes to selectedMarks if a
                // markTypes value equals it, and to selectedSubMarks if a subMarkTypes value
                // equals it; for example, "3,11" with 3 in markTypes and 11 in subMarkTypes gives
                // [3] and [11].
                String[] detailMarkTexts = clueDetailResponseBean.detailMarkType.split(",");
                for (int i = 0; i < detailMarkTexts.length; i++) {
                    Integer tagId = Integer.valueOf(detailMarkTexts[i]);
                    for (String bigText : ClueMarkTypes.markTypes.keySet()) {
                        if (ClueMarkTypes.markTypes.get(bigText).equals(tagId)) {
                            selectedMarks.add(tagId);
                        }
                    }
                    for (String subText : ClueMarkTypes.subMarkTypes.keySet()) {
                        if (ClueMarkTypes.subMarkTypes.get(subText).equals(tagId)) {
                            selectedSubMarks.add(tagId);
                        }
                    }
                    initialMarks.add(tagId);
                }
            }
        }
        tagAdapter = new TagPopupAdapter(this, markNames);
        tagGrid.setAdapter(tagAdapter);
        // The top-level adapter is told whether any sub-mark is selected. The sub adapter is told
        // whether any mark of either kind is selected.
        tagAdapter.setSelection(selectedMarks, selectedSubMarks.size()>0);
        subTagAdapter = new ClueSubTagAdapter(this, subMarkNames);
        subTagGrid.setAdapter(subTagAdapter);
        subTagAdapter.setSelection(selectedSubMarks, (selectedMarks.size()>0||selectedSubMarks.size()>0));
        tagGrid.setOnItemClickListener(onItemClickListener);
        subTagGrid.setOnItemClickListener(onItemClickListener2);

        // Unlike the phone popup, this one is given no background drawable. It dims the window the
        // same way and restores it on dismiss.
        tagPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagPopup.setFocusable(true);
        tagPopup.setOutsideTouchable(true);
        tagPopup.setAnimationStyle(R.style.phone_popup_window);
        tagPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        setWindowAlpha(0.5f);
    }
    /**
     * Toggle handler for the top-level grid. Items whose cover view is visible ignore taps, and
     * the tapped id is found by looking up the item's title text in markTypes.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View v, int position, long id) {
            TextView titleView = (TextView) v.findViewById(R.id.clue_tag_popup_item_title);
            ImageView coverView = (ImageView) v.findViewById(R.id.clue_tag_popup_item_cover);
            if (coverView.getVisibility() == View.VISIBLE) {
                return;
            }
            System.out.printf(String.valueOf(titleView.getText()), position);
            Integer tagId = ClueMarkTypes.markTypes.get(titleView.getText());
            // tagId is an Integer, so remove picks the remove(Object) overload and deletes the
            // value itself. An int would instead be taken as a list index.
            if (selectedMarks.contains(tagId)) {
                selectedMarks.remove(tagId);
            } else {
                selectedMarks.add(tagId);
            }
            tagAdapter.setSelection(selectedMarks, selectedSubMarks.size() > 0);
            // After each toggle the sub adapter is told whether any top-level mark remains.
            // selectedMarks is final and never null, so only the size test matters.
            if(selectedMarks == null || selectedMarks.size() <=0){
                subTagAdapter.setSelection(selectedSubMarks,false);
            } else {
                subTagAdapter.setSelection(selectedSubMarks,true);
            }

        }
    };
    /**
     * Handler for the sub grid, which keeps at most one sub-mark. Tapping the selected one clears
     * it; tapping another replaces it, because clear() runs before add().
     */
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View v, int position, long id) {
            TextView titleView = (TextView) v.findViewById(R.id.clue_tag_popup_item_title);
            ImageView coverView = (ImageView) v.findViewById(R.id.clue_tag_popup_item_cover);
            if (coverView.getVisibility() == View.VISIBLE) {
                return;
            }
            System.out.printf(String.valueOf(titleView.getText()), position);
            Integer tagId = ClueMarkTypes.subMarkTypes.get(titleView.getText());
            if (selectedSubMarks.contains(tagId)) {
                selectedSubMarks.remove(tagId);
                subTagAdapter.setSelection(selectedSubMarks,false);
            } else {
                selectedSubMarks.clear();
                selectedSubMarks.add(tagId);
                subTagAdapter.setSelection(selectedSubMarks,true);
            }
            // The top-level adapter is then told whether a sub-mark is now selected.
            if(selectedSubMarks == null || selectedSubMarks.size() <=0) {
                tagAdapter.setSelection(selectedMarks, false);
            } else {
                tagAdapter.setSelection(selectedMarks, true);
            }

        }
    };

    public final void dismissTagPopup() {
        if (tagPopup != null && tagPopup.isShowing()) {
            tagPopup.dismiss();
            // The dismiss listener also restores alpha. Setting it here as well leaves the window
            // undimmed even if this path runs first.
            setWindowAlpha(1.0f);
        }
    }
    public final void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, which is how both popups dim the screen
        // behind them.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    public final void parseIntent() {
        // Defaults: clueType 1, fromSource -1, leadsId 0. Missing string extras become null.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        clueDate = intent.getStringExtra("key_clue_date");
        clueType = intent.getIntExtra("key_clue_type", 1);
        clueId = intent.getStringExtra("key_clue_id");
        securityCode = intent.getStringExtra("key_security_code");
        fromSource =  intent.getIntExtra("key_clue_from", -1);
        leadsId = intent.getLongExtra("key_clue_leads_id", 0);
    }

    /**
     * Maps clueType to a sub-layout: 1 consultation, 2 phone, 3 form, 5 coupon, 7 account follow,
     * 8 WeChat. Any other value adds nothing.
     */
    public final void inflateDetailLayout() {
        int layoutId = 0;
        switch (clueType) {
            case 1:
                layoutId = R.layout.clue_detail_consultation_layout;
                break;
            case 2:
                layoutId = R.layout.clue_detail_phone_layout;
                break;
            case 3:
                layoutId = R.layout.clue_detail_form_layout;
                break;
            case 5:
                layoutId = R.layout.clue_detail_coupon_layout;
                break;
            case 7:
                layoutId = R.layout.clue_detail_account_follow_layout;
                break;
            case 8:
                layoutId = R.layout.clue_detail_we_chat_layout;
                break;
            default:
                break;
        }
        if(layoutId!=0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent drops the layout params declared on the root; addView
            // then applies the container's defaults.
            View intentionDetail = inflater.inflate(layoutId, null);
            ((LinearLayout) findViewById(R.id.main_layout)).addView(intentionDetail);
        }
    }

    /**
     * Binder for type 5. It fills name, commit time, phone, region, page info and promotion info
     * without the goods container.
     */
    public final void bindSimpleInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        ((TextView) findViewById(R.id.basic_info_solution_name_text)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_commit_time_text)).setText(getDisplayText(data.commitTime));
        bindPhoneNumbers(data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_region_text)).setText(getDisplayText(data.area));
        bindPageInfo(data);
        bindPromoteInfo(data, false);
    }



    /**
     * Fills call-back fields, page info and the promotion fields directly. It repeats
     * bindPromoteInfo's visit-info logic but does not set the search keyword or touch the goods
     * container.
     */
    public final void bindCallbackInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        bindPhoneNumbers(data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_callback_name)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_calling_start_time)).setText(getDisplayText(data.chatStartTime));
        ((TextView) findViewById(R.id.basic_info_calling_status)).setText(getConnectionStatusText(data));
        ((TextView) findViewById(R.id.basic_info_calling_duration)).setText(getDisplayText(data.callDuration));
        ((TextView) findViewById(R.id.basic_info_area)).setText(getDisplayText(data.area));
        ((TextView) findViewById(R.id.basic_info_source_type)).setText(getDisplayText(data.showTypeName));

        bindPageInfo(data);
        ((TextView) findViewById(R.id.promote_flow_channel_text)).setText(getDisplayText(data.flowChannelName));
        ((TextView) findViewById(R.id.promote_campaign_text)).setText(getDisplayText(data.planName));
        ((TextView) findViewById(R.id.promote_group_text)).setText(getDisplayText(data.unitName));
        ((TextView) findViewById(R.id.promote_ad_text)).setText(getDisplayText(data.ideaName));
        ((TextView) findViewById(R.id.promote_keyword_text)).setText(getDisplayText(data.queryWord));
        String info = (TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? getResources().getString(R.string.no_data_str) :
                ((!TextUtils.isEmpty(data.ip) && !TextUtils.isEmpty(data.cuid)) ? ("IP：" + data.ip + "\n" + "CUID：" + data.cuid) :
                        ((!TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? "IP：" + data.ip : "CUID：" + data.cuid));
        ((TextView) findViewById(R.id.promote_visit_info_text)).setText(getDisplayText(info));
    }

    /**
     * The page and site URLs each become blue and open in the in-app web activity only when
     * non-empty. Empty values show the no-data string and get no listener.
     */
    public final void bindPageInfo(final ClueDetailResponse.ClueDetailResponseBean data) {
        ((TextView) findViewById(R.id.page_info_name_text)).setText(getDisplayText(data.pageName));
        TextView page_text = (TextView) findViewById(R.id.page_info_page_url_text);
        page_text.setText(getDisplayText(data.pageUrl));
        if(!TextUtils.isEmpty(data.pageUrl)) {
            page_text.setTextColor(getResources().getColor(R.color.color_ff326fff));
            page_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openWebAppActivity(ClueDetailActivity.this, "", data.pageUrl);
                }
            });
        }
        ((TextView) findViewById(R.id.site_info_name_text)).setText(getDisplayText(data.siteName));
        TextView site_text = (TextView) findViewById(R.id.site_info_page_url_text);
        site_text.setText(getDisplayText(data.siteUrl));
        if(!TextUtils.isEmpty(data.siteUrl)) {
            site_text.setTextColor(getResources().getColor(R.color.color_ff326fff));
            site_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openWebAppActivity(ClueDetailActivity.this, "", data.siteUrl);
                }
            });
        }
    }

    /**
     * bindPromoteInfo with bindGood true, which shows the goods container and fills the product
     * name.
     */
    public final void bindGoodsInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        bindPromoteInfo(data, true);
    }

    /**
     * Fills draw fields, formats formDetail into lines, then adds page info and goods/promotion
     * info.
     */
    public final void bindDrawInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        bindPhoneNumbers(data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_region_text)).setText(getDisplayText(data.area));
        ((TextView) findViewById(R.id.basic_info_draw_name_text)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_draw_time_text)).setText(getDisplayText(data.commitTime));
        ((TextView) findViewById(R.id.basic_info_win_detail_text)).setText(getDisplayText(formatFormDetail(data.formDetail)));

        bindPageInfo(data);
        bindGoodsInfo(data);
    }

    /**
     * Binder for type 3. formDetail is rendered through formatFormDetail, and promotion info
     * includes the goods section.
     */
    public final void bindFormDetailInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        bindPhoneNumbers(data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_area_text)).setText(getDisplayText(data.area));
        ((TextView) findViewById(R.id.basic_info_form_name_text)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_fill_time_text)).setText(getDisplayText(data.commitTime));
        ((TextView) findViewById(R.id.basic_info_other_detail_text)).setText(getDisplayText(formatFormDetail(data.formDetail)));
        ((TextView) findViewById(R.id.basic_info_api_source)).setText(getDisplayText(data.showTypeName));
        bindPageInfo(data);
        bindGoodsInfo(data);
    }

    /**
     * Turns a JSON object into one "key：value" line per key, in the order json.keys() yields. For
     * example, {"a":"1","b":"2"} becomes "a：1", a newline, "b：2". Invalid JSON or a non-object
     * gives the no-data string. An empty object gives "", which getDisplayText then maps to the
     * no-data string.
     */
    public final String formatFormDetail(String formDetail) {
        String no_data_str = getResources().getString(R.string.no_data_str);
        if(TextUtils.isEmpty(formDetail)) {
            return no_data_str;
        }
        try {
            StringBuilder formDetailStr = new StringBuilder();
            JSONObject json = new JSONObject(formDetail);
            for(Iterator<String> iterator = json.keys(); iterator.hasNext();){
                String key = iterator.next();
                formDetailStr.append(key).append("：")
                        .append(json.optString(key));
                if(iterator.hasNext()) {
                    formDetailStr.append("\n");
                }
            }
            return formDetailStr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return no_data_str;
    }

    /**
     * Binder for type 8. The behavior list is joined with commas and, unlike most fields, does not
     * go through getDisplayText.
     */
    public final void bindWeChatInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        ((TextView) findViewById(R.id.basic_info_clue_type)).setText(FeedFilterUtils.joinWithComma(data.wechatUserBehavior));
        bindPhoneNumbers( data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_plan_name)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_clue_id)).setText(getDisplayText(data.clueId));
        ((TextView) findViewById(R.id.basic_info_we_chat_name)).setText(getDisplayText(data.accountName));
        ((TextView) findViewById(R.id.basic_info_clue_time)).setText(getDisplayText(data.commitTime));
        ((TextView) findViewById(R.id.basic_info_source_type)).setText(getDisplayText(data.showTypeName));
        bindPageInfo(data);
        ((TextView) findViewById(R.id.promote_flow_channel_text)).setText(getDisplayText(data.flowChannelName));
        ((TextView) findViewById(R.id.promote_campaign_text)).setText(getDisplayText(data.planName));
        ((TextView) findViewById(R.id.promote_group_text)).setText(getDisplayText(data.unitName));
        ((TextView) findViewById(R.id.promote_ad_text)).setText(getDisplayText(data.ideaName));
        ((TextView) findViewById(R.id.promote_keyword_text)).setText(getDisplayText(data.queryWord));
        String info = (TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? getResources().getString(R.string.no_data_str) :
                ((!TextUtils.isEmpty(data.ip) && !TextUtils.isEmpty(data.cuid)) ? ("IP：" + data.ip + "\n" + "CUID：" + data.cuid) :
                        ((!TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? "IP：" + data.ip : "CUID：" + data.cuid));
        ((TextView) findViewById(R.id.promote_visit_info_text)).setText(getDisplayText(info));
    }

    /**
     * Binder for type 7. style null shows "--", 0 shows the normal-style label and any other value
     * shows the card-style label.
     */
    public final void bindAccountFollowInfo(ClueDetailResponse.ClueDetailResponseBean data) {
        ((TextView) findViewById(R.id.basic_info_clue_type)).setText(getDisplayText(data.haoUserBehavior));
        bindPhoneNumbers( data.cluePhoneNumber,data.clueId);
        ((TextView) findViewById(R.id.basic_info_plan_name)).setText(getDisplayText(data.solutionName));
        ((TextView) findViewById(R.id.basic_info_clue_id)).setText(getDisplayText(data.clueId));
        ((TextView) findViewById(R.id.basic_info_account_name)).setText(getDisplayText(data.accountName));
        ((TextView) findViewById(R.id.basic_info_user_type)).setText(getUserTypeText(data.userType));
        ((TextView) findViewById(R.id.basic_info_button_type)).setText( data.style == null ? "--" : data.style == 0 ? "普通样式" : "卡券样式");
        ((TextView) findViewById(R.id.basic_info_clue_time)).setText(getDisplayText(data.commitTime));
        ((TextView) findViewById(R.id.basic_info_area)).setText(getDisplayText(data.area));
        ((TextView) findViewById(R.id.basic_info_source_type)).setText(getDisplayText(data.showTypeName));
        bindPageInfo(data);
        ((TextView) findViewById(R.id.promote_flow_channel_text)).setText(getDisplayText(data.flowChannelName));
        ((TextView) findViewById(R.id.promote_campaign_text)).setText(getDisplayText(data.planName));
        ((TextView) findViewById(R.id.promote_group_text)).setText(getDisplayText(data.unitName));
        ((TextView) findViewById(R.id.promote_ad_text)).setText(getDisplayText(data.ideaName));
        ((TextView) findViewById(R.id.promote_keyword_text)).setText(getDisplayText(data.queryWord));
        String info = (TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? getResources().getString(R.string.no_data_str) :
                ((!TextUtils.isEmpty(data.ip) && !TextUtils.isEmpty(data.cuid)) ? ("IP：" + data.ip + "\n" + "CUID：" + data.cuid) :
                        ((!TextUtils.isEmpty(data.ip) && TextUtils.isEmpty(data.cuid)) ? "IP：" + data.ip : "CUID：" + data.cuid));
        ((TextView) findViewById(R.id.promote_visit_info_text)).setText(getDisplayText(info));
    }

    public final String getConnectionStatusText(ClueDetailResponse.ClueDetailResponseBean bean) {
        // A null bean or an empty description both fall back to the no-data string.
        return (bean==null ||TextUtils.isEmpty(bean.phoneConnectionStatusDesc))? getResources().getString(R.string.no_data_str):bean.phoneConnectionStatusDesc;

    }

    /**
     * Maps a mark send status to a label: 0 success, 1 send failed, 2 send error, -1 not set. null
     * and any other value give "--".
     */
    public final String getMarkStatusText(Integer status) {
        if (status == null) {
            return "--";
        }
        switch (status) {
            case 0:
                return "成功";
            case 1:
                return "发送失败";
            case 2:
                return "发送异常";
            case -1:
                return "未设置";
            default:
                return "--";
        }
    }

    @Internal
    public final String getUserTypeText(Integer userType) {
        if (userType == null) {
            return "--";
        }
        switch (userType) {
            case 0:
                return "未登录用户";
            case 1:
                return "登录用户";
            default:
                return "--";
        }
    }

    /**
     * Dials at once if CALL_PHONE is already granted. Otherwise it asks with request code 103,
     * dials on grant and shows a toast on denial. The requester is kept so
     * onRequestPermissionsResult can forward the answer to it.
     */
    public final void call(final String phoneNumber) {
        if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            Utils.callPhone(getBaseContext(), phoneNumber);
        } else {
            permissionRequester = PermissionUtil.with(this).request(Manifest.permission.CALL_PHONE).onAllGranted(new Func.Func1() {
                @Override
                public void call() {
                    Utils.callPhone(getBaseContext(), phoneNumber);
                }
            }).onItemDenied(new Func.Func3() {
                @Override
                public void call(List<String> items) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                }
            }).apply(103);
        }
    }

    public PermissionUtil.Requester permissionRequester;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No requester exists until call() has asked for a permission. Before that, results go
        // only to super.
        if (permissionRequester == null) {
            return;
        }
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the static width captured in onStop, replacing any value set while this screen
        // was stopped. The check skips the initial -1 and any non-positive capture.
        if(contentWidth > 0 ) {
            FCTagMultipleTextLayout.setContentWidth(contentWidth);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Captures the current static width so onStart can put it back.
        contentWidth = FCTagMultipleTextLayout.getContentWidth();
    }

    /**
     * Copies the text to the primary clip and confirms with a toast. A missing clipboard service
     * or any exception shows the failure toast instead.
     */
    public final void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 线索时间是否在 90 天以内
    public final boolean isWithinRecentDays(Date clueDate) {
        // Whole days are counted with integer division, so 89.9 days becomes 89 and passes. A
        // future date gives a negative count, which also passes, and null gives false.
        if (clueDate == null) return false;
        long now = new Date().getTime();
        long clueTime = clueDate.getTime();
        long diffDays = (now - clueTime) / (1000 * 60 * 60 * 24);
        return diffDays < 90;
    }

    /**
     * Builds two tag rows. One shows the shallow (浅) and deep (深) conversion types; the other
     * shows the clue's marks by name. It also decides whether the tag entry row is tappable and
     * visible.
     */
    public final void bindTags(ClueDetailResponse.ClueDetailResponseBean clueDetailResponseBean) {
        clueDetail = clueDetailResponseBean;
        FCTagMultipleTextLayout multipleTextLayout = findViewById(R.id.multiple_target_text_item_layout);
        multipleTextLayout.setTagAlignRight(true);
        FCTagMultipleTextLayout markLayout = findViewById(R.id.multiple_text_item_layout);
        markLayout.setTagAlignRight(true);
        LinearLayout clue_detail_tag_layout = (LinearLayout)findViewById(R.id.clue_detail_tag_layout);
        clue_detail_tag_layout.setOnClickListener(this);
        // The entry shows only when clueDate parses to a date within 90 days and the bean is
        // present and not isAuthOut. A null parse result hides it.
        Date clueDateParse = DateUtil.stringtoDate(clueDate,"yyyy-MM-dd HH:mm:ss");
        clue_detail_tag_layout.setVisibility(isWithinRecentDays(clueDateParse)&&clueDetailResponseBean!=null&&!clueDetailResponseBean.isAuthOut?View.VISIBLE:View.GONE);
        List<String> target = new ArrayList<>();
        List<String> detailsTarget = new ArrayList<>();
        if (clueDetailResponseBean != null) {
            if (!TextUtils.isEmpty(clueDetailResponseBean.detailMarkType)) {
                // Each id is mapped back to its name by scanning map values. One name is added for
                // each map entry whose value equals the id.
                String[] detailMarkTexts = clueDetailResponseBean.detailMarkType.split(",");
                for (int i = 0; i < detailMarkTexts.length; i++) {
                    Integer tagId = Integer.valueOf(detailMarkTexts[i]);
                    for (String bigText : ClueMarkTypes.markTypes.keySet()) {
                        if (ClueMarkTypes.markTypes.get(bigText).equals(tagId)) {
                            detailsTarget.add(bigText);
                        }
                    }
                    for (String subText : ClueMarkTypes.subMarkTypes.keySet()) {
                        if (ClueMarkTypes.subMarkTypes.get(subText).equals(tagId)) {
                            detailsTarget.add(subText);
                        }
                    }
                }
            }
            // Blank pieces are skipped, and a "浅：-" placeholder keeps the shallow part from being
            // empty. shallowCount then lets the deep part detect that nothing was added. For
            // example, transType "a,,b" with an empty deepTransType gives "浅：a", "浅：b", "深：-".
            if (!TextUtils.isEmpty(clueDetailResponseBean.transType)) {
                String[] shallowTransTypes = clueDetailResponseBean.transType.split(",");
                for (int i = 0; i < shallowTransTypes.length; i++) {
                    if (!TextUtils.isEmpty(shallowTransTypes[i])) {
                        target.add("浅：" + shallowTransTypes[i]);
                    }
                }
            }
            if (target.size() == 0) {
                target.add("浅：-");
            }
            int shallowCount = target.size();
            if (!TextUtils.isEmpty(clueDetailResponseBean.deepTransType)) {
                String[] deepTransTypes = clueDetailResponseBean.deepTransType.split(",");
                for (int i = 0; i < deepTransTypes.length; i++) {
                    if (!TextUtils.isEmpty(deepTransTypes[i])) {
                        target.add("深：" + deepTransTypes[i]);
                    }
                }
            }
            if (target.size() <= shallowCount) {
                target.add("深：-");
            }
        }
        // Conversion tags all use type 0. When the bean is null the list is empty, setTags is
        // skipped, and the previous tags remain.
        List<TagItem> tagItems = new ArrayList<>();
        for (int i = 0; i < target.size(); i++) {
            TagItem tagItem = new TagItem();
            tagItem.visible = true;
            tagItem.text = target.get(i);
            tagItem.type = 0;
            tagItems.add(tagItem);
        }
        if (tagItems.size() > 0) {
            multipleTextLayout.setTags(tagItems, 0);
        }
        List<TagItem> markTagItems = new ArrayList<>();
        for (int i = 0; i < detailsTarget.size(); i++) {
            String bigText = detailsTarget.get(i);
            TagItem tagItem = new TagItem();
            tagItem.visible = true;
            tagItem.text = bigText;
            // Mark names get type 4 if they are top-level keys and type 1 if they are sub-mark
            // keys. The type 0 branch covers a name found in neither map.
            if (ClueMarkTypes.markTypes.containsKey(bigText)) {
                tagItem.type = 4;
            } else if(ClueMarkTypes.subMarkTypes.containsKey(bigText)) {
                tagItem.type = 1;
            } else {
                tagItem.type = 0;
            }
            markTagItems.add(tagItem);
        }
        // The mark row is hidden entirely when the clue has no recognised marks.
        if(markTagItems.size() > 0) {
            markLayout.setVisibility(View.VISIBLE);
            markLayout.setTags(markTagItems, 0);
        } else {
            markLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Parses a body into a Jackson tree. IOException is rethrown as an unchecked RuntimeException,
     * so a malformed body surfaces as a crash rather than a null.
     */
    public final JsonNode parseJson(String responseBody) {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode rootNode = null;
        try {
            rootNode = objectMapper.readTree(responseBody);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return rootNode;
    }

    /**
     * Both callbacks hide the waiting dialog shown by the phone click. A server message takes
     * precedence and is shown as a prompt. Otherwise a non-null virtual number opens a confirm
     * dialog that dials that number, not the original one, and a null number shows the error
     * toast.
     */
    public final void requestVirtualPhone(String phoneNumber, String clueId) {
        virtualPhoneRequest = new VirtualPhoneRequest(new NetCallBack<ClueGetVirtualPhoneResponse>() {
            @Override
            public void onReceivedData(final ClueGetVirtualPhoneResponse virtualPhoneResponse) {
                hideWaitingDialog();
                if(virtualPhoneResponse.resMessage() != null) {
                    UmbrellaDialogManager.showNormalAutoDismissDialog(ClueDetailActivity.this, "提示",virtualPhoneResponse.resMessage(), null, "确定",null, null);
                }else{
                    final String virtualPhone = virtualPhoneResponse.virtualPhone();
                    if (virtualPhone != null) {
                        UmbrellaDialogManager.showNormalAutoDismissDialog(ClueDetailActivity.this, "客户回访","通过中间号" + virtualPhone + "完成客户回访", "取消", getString(R.string.yes), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call(virtualPhone);
                            }
                        });
                    }else{
                        ToastUtil.showToast(getBaseContext(), "中间号回访功能异常，请提交反馈排查");
                    }
                }


            }
            @Override
            public void onReceivedDataFailed(long statusCode) {
                hideWaitingDialog();
                ToastUtil.showToast(getBaseContext(), "中间号回访功能异常，请提交反馈排查");
            }
        });
        // The request is sent with clueId first and the phone number second.
        virtualPhoneRequest.requestVirtualPhone(clueId, phoneNumber);
    }

    /**
     * Shows a waiting dialog and runs a ClueTask whose PasswordCheckCallback reports back to this
     * activity. The outcome arrives through onPasswordCheckPassed or onPasswordCheckFailed.
     */
    public void startPasswordVerify() {
        Utils.statEvent2(ClueDetailActivity.this,getString(R.string.clue_detail_click_verify_password));
        showWaitingDialog();
        ClueDataListFragment.PasswordCheckCallback passwordCheckCallback = new ClueDataListFragment.PasswordCheckCallback<>(this, this);
        ClueTask clueTask = new ClueTask();
        clueTask.setCallback(passwordCheckCallback);
        clueTask.execute();
    }


    public final String getDisplayText(String data) {
        // Empty, "-" or any case of "none" becomes the no-data string; for example, "None" is
        // replaced while "--" is kept. isEmpty short-circuits first, so toLowerCase is never
        // called on null.
        boolean shouldReturnNoData = TextUtils.isEmpty(data) || TextUtils.equals(data, "-") || TextUtils.equals("none", data.toLowerCase());
        return shouldReturnNoData ? getResources().getString(R.string.no_data_str) : data;
    }


}
