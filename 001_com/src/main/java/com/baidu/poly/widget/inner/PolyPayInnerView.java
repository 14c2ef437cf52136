/*
 * Embedded payment panel that fetches the available pay channels, lists them, lets the user pick
 * one, and reports each step to listeners and statistics. queryChannels shows the loading state,
 * prepares the request and statistics sender, and sends the request; its ResultCallback hands the
 * reply to handleChannels. startPay sends a further request whose RefreshCallback reaches
 * handleRefreshResult, which rebuilds the lists and may restore the user's last pick. Both parsers
 * split channels into a shown list and a held-back list, render the shown one, and answer through
 * the matching listener with code 1 on success or 2 on failure.
 */
package com.baidu.poly.widget.inner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.ActivityUtils;
import common.LogUtils;
import common.TraceKeys;

import com.baidu.poly.R;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.ChannelInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import innerpay.PayActionListener;
import innerpay.PayInnerView;
import callback.RequestCallback;
import network.NetworkClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.HashUtils;
import stat.PayRequest;
import stat.StatEvent;

public class PolyPayInnerView extends FrameLayout implements PayInnerView, View.OnClickListener {
    public static final String LOG_TAG = "PolyInnerView";

    public TextView topTitle;
    public TextView topMore;
    public LinearLayout channelContainer;
    public RelativeLayout topContainer;
    public LinearLayout loadingContainer;

    /**
     * Created in prepareRequest; until then sendEvent drops statistics. onDestroy cancels it.
     */
    public PayRequest payRequest;
    /**
     * Channels shown as rows; a switch state of 1 marks the chosen row.
     */
    public List<ChannelInfo> channels = new ArrayList<>();
    /**
     * Channels flagged as recommended, held back until the "more" control is tapped.
     */
    public List<ChannelInfo> moreChannels = new ArrayList<>();
    /**
     * Set by startPay and answered by the refresh handlers.
     */
    public PayResultCallback refreshListener;
    /**
     * Set by queryChannels and answered by the query handlers.
     */
    public QueryResultCallback resultListener;
    /**
     * Id of the channel the user last tapped; handleRefreshResult uses it to restore the
     * selection.
     */
    public String selectedChannel;
    public String agreementInfo;
    /**
     * Up to the last 10 channel taps with timestamps, sent as one batch by onDestroy.
     */
    public List<JSONObject> myLogList;
    /**
     * Created lazily by getSessionId, then reused for every request and for getInlinePayParams.
     */
    public String sessionId;
    /**
     * Taken from a query reply or from the caller's params in attachSessionParams, whichever came
     * last.
     */
    public String tracePubInfo;
    public PayActionListener actionListener;

    public static final String CHANNEL_SOURCE = "INNER_NA";

    public PolyPayInnerView(Context context) {
        super(context);
        initViews();
    }

    public PolyPayInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PolyPayInnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Holds the view weakly so a pending request does not keep a discarded view alive; if the view
     * is gone, the reply is dropped.
     */
    public static class ResultCallback extends RequestCallback<JSONObject> {
        public WeakReference<PolyPayInnerView> reference;

        public ResultCallback(PolyPayInnerView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void onFailure(Throwable throwable, int errorCode, String errMsg) {
            LogUtils.d(LOG_TAG, "ResultCallBack#onError:e" + throwable.toString() + ",msg:" + errMsg);
            if (reference != null && reference.get() != null) {
                reference.get().reportNetError(throwable, errorCode, errMsg);
            }
        }

        @Override
        public void onSuccess(JSONObject object) {
            LogUtils.d(LOG_TAG, "ResultCallBack#onSuccess:" + object.toString());
            if (reference != null && reference.get() != null) {
                reference.get().handleChannels(object);
            }
        }
    }

    /**
     * Same pattern as ResultCallback, but it routes to the startPay handlers.
     */
    public static class RefreshCallback extends RequestCallback<JSONObject> {
        public WeakReference<PolyPayInnerView> reference;

        public RefreshCallback(PolyPayInnerView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void onFailure(Throwable throwable, int errorCode, String errMsg) {
            LogUtils.d(LOG_TAG, "RefreshResultCallBack#onError:e" + throwable.toString() + ",msg:" + errMsg);
            if (reference != null && reference.get() != null) {
                reference.get().onRefreshNetError(throwable, errorCode, errMsg);
            }
        }

        @Override
        public void onSuccess(JSONObject object) {
            LogUtils.d(LOG_TAG, "RefreshResultCallBack#onSuccess:" + object.toString());
            if (reference != null && reference.get() != null) {
                reference.get().handleRefreshResult(object);
            }
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poly_view_pay_inner, this, true);
        channelContainer = findViewById(R.id.poly_pay_inner_channel_content);
        topContainer = findViewById(R.id.poly_pay_inner_top_content);
        loadingContainer = findViewById(R.id.poly_pay_inner_loading_content);
        topTitle = findViewById(R.id.poly_pay_inner_top_title);
        topMore = findViewById(R.id.poly_pay_inner_top_more);
    }

    /**
     * Loading state for a new query: the top bar is shown, the "more" control and channel list are
     * hidden, and the loading area stays visible until handleChannels calls hideLoading.
     */
    public final void showContent() {
        if (topContainer != null) {
            topContainer.setVisibility(VISIBLE);
        }
        if (topMore != null) {
            topMore.setVisibility(GONE);
        }
        if (channelContainer != null) {
            channelContainer.setVisibility(GONE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Failure path for startPay: reports code 2 with the sub-code, a non-null message and an
     * extras object, then hides the whole panel.
     */
    public final void notifyRefreshError(int subCode, String errMsg, JSONObject param) {
        LogUtils.d(LOG_TAG, "RefreshResultCallBack#onRefreshFailResult:"
                + "subCode" + subCode + ",desc:" + errMsg + ",extraParam:" + param);
        if (refreshListener != null) {
            refreshListener.onResult(2, subCode, TextUtils.isEmpty(errMsg) ? "" : errMsg,
                    param == null ? new JSONObject() : param);
        }
        hide();
    }

    /**
     * Failure path for queryChannels, reported through resultListener in the same shape, followed
     * by hiding the panel.
     */
    public final void notifyResultError(int subCode, String errMsg, JSONObject param) {
        LogUtils.d(LOG_TAG, "ResultCallBack#onFailResult:"
                + "subCode" + subCode + ",desc:" + errMsg + ",extraParam:" + param);
        if (resultListener != null) {
            resultListener.onResult(2, subCode, TextUtils.isEmpty(errMsg) ? "" : errMsg,
                    param == null ? new JSONObject() : param);
        }
        hide();
    }

    /**
     * Action codes used here: 10 reports the default channel after a query, 20 a user tap, and 30
     * the expansion of held-back channels.
     */
    public final void notifyActionCallback(int code, JSONObject param) {
        LogUtils.d(LOG_TAG, "ResultCallBack#onActionCallback:code"
                + code + ",extraParam:" + param);
        if (actionListener != null) {
            actionListener.onAction(code, param == null ? new JSONObject() : param);
        }
    }

    public final void hide() {
        setVisibility(GONE);
    }

    /**
     * Packs the network failure details into extras and reports sub-code 20003; an empty
     * description is replaced by a fixed text.
     */
    public final void reportNetError(Throwable throwable, int code, String desc) {
        JSONObject extraParam = new JSONObject();
        try {
            extraParam.put("msg", desc);
            extraParam.put("errNo", code);
            // A null throwable is recorded as fixed text instead of its message.
            extraParam.put("exception", throwable == null ? "throwable = null" : throwable.getMessage());
        } catch (JSONException err) {
            err.printStackTrace();
        }

        notifyResultError(20003, TextUtils.isEmpty(desc) ? "net error" : desc, extraParam);
    }

    /**
     * Counterpart of reportNetError for startPay; it reports through refreshListener and hides the
     * panel.
     */
    public final void onRefreshNetError(Throwable throwable, int code, String desc) {
        JSONObject extraParam = new JSONObject();
        try {
            extraParam.put("msg", desc);
            extraParam.put("errNo", code);
            extraParam.put("exception", throwable == null ? "throwable = null" : throwable.getMessage());
        } catch (JSONException err) {
            err.printStackTrace();
        }

        notifyRefreshError(20003, TextUtils.isEmpty(desc) ? "net error" : desc, extraParam);
    }

    /**
     * Handles a startPay reply. Unlike handleChannels, it does not hide loading, does not keep
     * tracePubInfo from the reply and does not report the channel list, but it does reapply the
     * last user pick.
     */
    public final void handleRefreshResult(JSONObject object) {
        JSONArray channelArray = object.optJSONArray("payChannels");
        JSONObject topBannerObject = object.optJSONObject("channelBanner");
        agreementInfo = object.optString("agreementGuideInfo", "");
        String experimentInfos = object.optString("experimentInfos", "");
        // Experiment info is sent as stat event "222" before the channel check, so it goes out
        // even when the reply holds no channels.
        if (!TextUtils.isEmpty(experimentInfos)) {
            StatEvent event = new StatEvent("222");
            event.put("experimentInfos", experimentInfos);
            sendEvent(event);
        }

        //解析顶部栏banner
        if (channelArray == null || channelArray.length() == 0) {
            // An absent or empty channel array fails with sub-code 20002 and hides the panel,
            // leaving the old lists untouched.
            notifyRefreshError(20002, "response channels length is 0",
                    new JSONObject());
            return;
        }

        // A banner with an empty title leaves the top bar's visibility as it was; with no banner
        // at all, the bar is hidden.
        if (topBannerObject != null) {
            String title = topBannerObject.optString("title", "");
            String dropDownText = topBannerObject.optString("dropDownText", "");
            if (!TextUtils.isEmpty(title)) {
                topContainer.setVisibility(VISIBLE);
                topTitle.setText(title);
            }
            if (!TextUtils.isEmpty(title)) {
                topMore.setText(dropDownText);
            }
        } else {
            topContainer.setVisibility(GONE);
        }

        // Both lists are rebuilt from scratch, so rows that a "more" tap moved into channels are
        // discarded.
        channels.clear();
        moreChannels.clear();

        int len = channelArray.length();
        for (int i = 0; i < len; i++) {
            ChannelInfo bean = new ChannelInfo(channelArray.optJSONObject(i));
            // Recommended channels are held back and the rest are shown. For example, [A,
            // B(recommended), C] gives shown [A, C] and held back [B].
            if (bean.isRecommended()) {
                moreChannels.add(bean);
            } else {
                channels.add(bean);
            }
        }

        // Restores the pick only if the last tapped id is still among the shown channels;
        // otherwise the states built from the reply stand.
        if (containsChannel(selectedChannel, channels)) {
            updateSelection(selectedChannel, channels, moreChannels);
        }
        renderChannels();
        onSuccessResult();
    }

    public final void handleChannels(JSONObject object) {
        JSONArray channelArray = object.optJSONArray("payChannels");
        JSONObject topBannerObject = object.optJSONObject("channelBanner");
        agreementInfo = object.optString("agreementGuideInfo", "");
        String experimentInfos = object.optString("experimentInfos", "");
        if (!TextUtils.isEmpty(experimentInfos)) {
            StatEvent event = new StatEvent("222");
            event.put("experimentInfos", experimentInfos);
            sendEvent(event);
        }
        String traceInfo = object.optString("tracePubInfo", "");
        // A non-empty trace value replaces the stored one; an empty one keeps it.
        if (!TextUtils.isEmpty(traceInfo)) {
            tracePubInfo = traceInfo;
        }

        if (channelArray == null || channelArray.length() == 0) {
            notifyResultError(20002, "response channels length is 0",
                    new JSONObject());
            return;
        }

        // Loading is hidden only on success; on failure the whole panel is hidden instead.
        hideLoading();
        if (topBannerObject != null) {
            String title = topBannerObject.optString("title", "");
            String dropDownText = topBannerObject.optString("dropDownText", "");
            if (!TextUtils.isEmpty(title)) {
                topContainer.setVisibility(VISIBLE);
                topTitle.setText(title);
            }
            if (!TextUtils.isEmpty(title)) {
                topMore.setText(dropDownText);
            }
        } else {
            topContainer.setVisibility(GONE);
        }

        channels.clear();
        moreChannels.clear();

        int len = channelArray.length();
        for (int i = 0; i < len; i++) {
            ChannelInfo bean = new ChannelInfo(channelArray.optJSONObject(i));
            if (bean.isRecommended()) {
                moreChannels.add(bean);
            } else {
                channels.add(bean);
            }
        }

        // Rows are drawn first, then success is reported, then the default channel and stats are
        // sent.
        renderChannels();
        onQuerySuccess();
        reportChannels();
    }

    /**
     * Matches by id; a null or empty target, or an empty list, is never found.
     */
    public final boolean containsChannel(String target, List<ChannelInfo> channels) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        if (channels == null || channels.size() == 0) {
            return false;
        }
        for (ChannelInfo channel : channels) {
            if (target.equals(channel.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws every shown channel from its current switch state; each tap calls it again.
     */
    public final void renderChannels() {
        channelContainer.setVisibility(VISIBLE);
        //default show channels
        channelContainer.removeAllViews();
        for (final ChannelInfo channel : channels) {
            ChannelListItemView itemView = new ChannelListItemView(getContext());
            itemView.bindData(channel, new ChannelListItemView.ItemClickListener() {
                @Override
                public void onItemClick(ChannelListItemView clickView) {
                    //update origin channel state
                    for (ChannelInfo info : channels) {
                        // Compared by identity, so only the tapped object gets 1 and every other
                        // shown channel gets 0.
                        info.setSwitchState(channel == info ? 1 : 0);
                    }
                    renderChannels();
                    onChannelSelected(channel.getId(),channel.getName(), channel.getIconUrl());
                }
            }, null);
            channelContainer.addView(itemView);
        }

        // if exist more channels
        if (moreChannels != null && moreChannels.size() > 0) {
            topMore.setVisibility(VISIBLE);
            topMore.setOnClickListener(this);
        } else {
            topMore.setVisibility(GONE);
            topMore.setOnClickListener(null);
        }
    }

    /**
     * Returns the id of the first shown channel with state 1, or an empty string when none has it.
     */
    private String getChosenChannel() {

        if (channels != null) {
            for (ChannelInfo info : channels) {
                if (info.getSwitchState() == 1) {
                    return info.getId();
                }
            }
        }
        return "";
    }

    /**
     * Statistics are dropped while no PayRequest exists yet.
     */
    public final void sendEvent(StatEvent event) {
        if (payRequest != null) {
            payRequest.send(event);
        }
    }

    /**
     * The listener is stored before the parameter check, so a null param is still reported to it
     * with sub-code 20001.
     */
    @Override
    public void queryChannels(final PolyParam param, QueryResultCallback resultCallback) {
        this.resultListener = resultCallback;
        //display shimmer
        showContent();
        //entry net
        if (!prepareRequest(param)) {
            return;
        }

        NetworkClient.getInstance().request(param.getUserParams(), true, new ResultCallback(this));
    }

    /**
     * Reuses the session id and channel source but creates no PayRequest, so statistics keep going
     * through the one queryChannels made.
     */
    @Override
    public void startPay(PolyParam param, PayResultCallback resultCallback) {
        this.refreshListener = resultCallback;
        if (!validateParam(param)) {
            return;
        }

        attachSessionParams(param);
        NetworkClient.getInstance().request(param.getUserParams(), true, new RefreshCallback(this));
    }

    /**
     * Parameters for the host's payment call: the chosen shown channel (empty if none), the fixed
     * panel type and source, and the session id. The agreement and trace info are added only when
     * they are non-empty.
     */
    @Override
    public Bundle getInlinePayParams() {
        Bundle bundle = new Bundle();
        bundle.putString("panelType", "NONE");
        bundle.putString("chosenChannel", getChosenChannel());
        bundle.putString("channelSource", CHANNEL_SOURCE);
        bundle.putString("sessionId", getSessionId());
        if (!TextUtils.isEmpty(agreementInfo)) {
            bundle.putString("agreementGuideInfo", agreementInfo);
        }
        if (!TextUtils.isEmpty(tracePubInfo)) {
            bundle.putString("tracePubInfo", tracePubInfo);
        }
        return bundle;
    }

    /**
     * Tap records are sent first, while the PayRequest still exists, and the request is canceled
     * afterwards.
     */
    @Override
    public void onDestroy() {
        // report records
        reportRecords();
        if (payRequest != null) {
            payRequest.cancel();
        }
    }

    @Override
    public void setActionListener(PayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Built once by hashing a random UUID joined with the current time, then cached for the life
     * of the view.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = HashUtils.hash(UUID.randomUUID().toString() + System.currentTimeMillis());
        }
        return sessionId;
    }

    public final void attachSessionParams(PolyParam param) {
        if (param == null || param.getUserParams() == null) {
            return;
        }
        // These keys overwrite any the caller already set.
        param.getUserParams().putString("channelSource", CHANNEL_SOURCE);
        param.getUserParams().putString("sessionId", getSessionId());
        // A caller-supplied trace value replaces the stored one, even when it is empty.
        if (param.getUserParams().containsKey("tracePubInfo")) {
            tracePubInfo = param.getUserParams().getString("tracePubInfo", "");
        }
    }

    /**
     * Success for startPay is code 1 with sub-code 10001, an empty message and empty extras.
     */
    public final void onSuccessResult() {
        LogUtils.d(LOG_TAG, "RefreshResultCallBack#onFailResult:onSuccessResult");
        if (refreshListener != null) {
            refreshListener.onResult(1, 10001,
                    "", new JSONObject());
        }
    }

    public final void onQuerySuccess() {
        LogUtils.d(LOG_TAG, "ResultCallBack#onFailResult:onSuccessResult");
        if (resultListener != null) {
            resultListener.onResult(1, 10001,
                    "", new JSONObject());
        }
    }

    /**
     * startPay's check; on failure it reports through refreshListener and hides the panel.
     */
    public final boolean validateParam(PolyParam param) {
        if (param == null || param.getUserParams() == null) {
            notifyRefreshError(20001, "polyParam or userParam is null",
                    new JSONObject());
            return false;
        }
        return true;
    }

    /**
     * queryChannels' check; on success it also adds session params, creates the PayRequest and
     * sends the request-parameter stat event through it.
     */
    public final boolean prepareRequest(PolyParam param) {
        if (param == null || param.getUserParams() == null) {
            notifyResultError(20001, "polyParam or userParam is null",
                    new JSONObject());
            return false;
        }
        // 把渠道来源和sessionId加入用户参数，允许覆盖
        attachSessionParams(param);
        payRequest = new PayRequest("TYPE_NA_INNER", param.getUserParams());
        sendEvent(ActivityUtils.createRequestParams());
        return true;
    }

    /**
     * Sets state 1 on the shown channels whose id equals selectedId and 0 on the rest, and sets
     * every held-back channel to 0.
     */
    public final void updateSelection(String selectedId, List<ChannelInfo> channels, List<ChannelInfo> moreChannels) {
        if (channels != null && channels.size() > 0) {
            for (ChannelInfo channel : channels) {
                if (channel.getId().equals(selectedId)) {
                    channel.setSwitchState(1);
                } else {
                    channel.setSwitchState(0);
                }
            }
        }
        if (moreChannels != null && moreChannels.size() > 0) {
            for (ChannelInfo channel : moreChannels) {
                channel.setSwitchState(0);
            }
        }
    }

    /**
     * Remembers the tap for later refreshes, reports it as action 20 with id, name and icon, and
     * adds it to the tap log.
     */
    public final void onChannelSelected(String channelId, String channelName, String channelIcon) {
        selectedChannel = channelId;
        JSONObject object = new JSONObject();
        try {
            object.put("payChannel", channelId);
            object.put("payChannelName", channelName);
            object.put("payChannelIcon", channelIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyActionCallback(20, object);

        // record mylog
        recordEvent(channelId);
    }

    /**
     * After a query, builds a stat record for every channel, shown and held back, and reports the
     * selected one as the default through action 10. It then sends event "17", plus an expose
     * event "107" when the "more" control is visible.
     */
    public final void reportChannels() {
        if (channels == null) {
            return;
        }

        List<ChannelInfo> allChannels = new ArrayList<>();
        allChannels.addAll(channels);
        allChannels.addAll(moreChannels);

        JSONArray infoArray = new JSONArray();

        String selectedId = "";
        String selectedName = "";
        String selectedIcon = "";

        for (ChannelInfo channel : allChannels) {
            JSONObject object = new JSONObject();
            try {
                // Short keys: c is the id, pt the description, and f is "1" for recommended
                // channels.
                object.put("c", channel.getId());
                object.put("pt", channel.getDesc());
                object.put("f", channel.isRecommended() ? "1" : "0");
                infoArray.put(object);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Uses isSelected rather than the switch state; if several are selected the last one
            // wins, and if none is, the fields stay empty strings.
            if (channel.isSelected()) {
                selectedId = channel.getId();
                selectedName = channel.getName();
                selectedIcon = channel.getIconUrl();
            }
        }

        // send default channel
        JSONObject object = new JSONObject();
        try {
            object.put("payChannel", selectedId);
            object.put("payChannelName", selectedName);
            object.put("payChannelIcon", selectedIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyActionCallback(10, object);

        // report stat
        StatEvent event = new StatEvent("17");
        event.put("channelInfo", infoArray);
        event.put("d", selectedId);
        sendEvent(event);

        // renderChannels has just set this visibility, so the expose event is sent only when
        // held-back channels exist.
        if (topMore != null && topMore.getVisibility() == View.VISIBLE) {
            StatEvent showStatEvent = new StatEvent("107");
            showStatEvent.put("type", "expose")
                    .put(TraceKeys.SOURCE, "innerna");
            sendEvent(showStatEvent);
        }
    }

    /**
     * Handles only the "more" control: it logs a click event, appends each held-back channel as a
     * row, moves it into the shown list, and hides the control.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.poly_pay_inner_top_more == id) {
            StatEvent clickStatEvent = new StatEvent("107");
            clickStatEvent.put("type", "click")
                    .put(TraceKeys.SOURCE, "innerna");
            sendEvent(clickStatEvent);

            if (moreChannels != null && moreChannels.size() > 0) {
                // Action 30 is sent before the rows are added, with an empty extras object.
                notifyActionCallback(30, null);
                //add more channels to normal list
                for (final ChannelInfo channel : moreChannels) {
                    ChannelListItemView itemView = new ChannelListItemView(getContext());
                    itemView.bindData(channel, new ChannelListItemView.ItemClickListener() {
                        @Override
                        public void onItemClick(ChannelListItemView clickView) {
                            //update origin channel state
                            for (ChannelInfo info : channels) {
                                info.setSwitchState(channel == info ? 1 : 0);
                            }
                            renderChannels();
                            onChannelSelected(channel.getId(), channel.getName(), channel.getIconUrl());
                        }
                    }, null);
                    // Rows are appended directly rather than by renderChannels, and the same
                    // objects join channels, so later taps and renders include them.
                    channelContainer.addView(itemView);
                    if (channels != null) {
                        channels.add(channel);
                    }
                }
                // Emptying the held-back list keeps renderChannels from showing the control again.
                moreChannels.clear();
            }
            view.setVisibility(GONE);
        }
    }

    /**
     * Keeps a rolling log of at most 10 taps: at size 10 the oldest entry is removed before the
     * new one is added, so the 11th tap drops the first.
     */
    public final void recordEvent(String channelId) {

        if (myLogList == null) {
            myLogList = new ArrayList<>();
        }
        JSONObject itemObject = new JSONObject();
        try {
            itemObject.put("s", channelId);
            itemObject.put("tn", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (myLogList.size() >= 10) {
            myLogList.remove(0);
        }
        myLogList.add(itemObject);
    }

    public final void reportRecords() {
        JSONArray jsonArray = new JSONArray();
        // Sends event "18" with the taps in order, and only when at least one was logged.
        if (myLogList != null && myLogList.size() > 0) {
            for (JSONObject obj : myLogList) {
                jsonArray.put(obj);
            }
            StatEvent event = new StatEvent("18");
            event.put("cg", jsonArray);
            sendEvent(event);
        }
    }

}
