/*
 * Loads one creative by id, turns the first idea returned into a FeedCreativeInfo, keeps it and
 * shows it. It then asks the older creative list of that idea's unit whether the creative supports
 * live. The kept creative also drives the pause switch: the status sent is remembered, so the
 * update's success handler can set the pause flag and tell the view without reading the response.
 * Both presenters report back to this object, the idea query through the FeedIdeaListener methods
 * and the update through the NetCallBack methods. loadCreativeDetail has to succeed before a
 * toggle is sent.
 */
package com.baidu.feed.creative.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.base.FeedBaseBean;
import com.baidu.feed.creative.FeedCreativeView;
import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.creative.bean.FeedCreativeInfoV2;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponse;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.feed.creative.bean.FeedCreativesResponse;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.feed.unit.bean.FeedListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.feed.FeedIdeaPresenter;
import app.feed.IdeaUpdatePresenter;

/**
 * One feed creative for the older detail screens: its detail with today's figures (through the
 * idea query of FeedIdeaPresenter) in the FeedCreativeInfo form those screens show, and its pause
 * switch (through IdeaUpdatePresenter's idea update).
 */
public class FeedCreativePresenter implements FeedIdeaPresenter.FeedIdeaListener, NetCallBack<FeedCreativeUpdateResponseV2> {

    private final FeedCreativeView view;
    private final long creativeFeedId;
    private final FeedIdeaPresenter ideaPresenter = new FeedIdeaPresenter(this);
    private final IdeaUpdatePresenter updatePresenter = new IdeaUpdatePresenter(this);
    /** The detail last loaded, null until then. */
    private FeedCreativeInfo creative;
    /** The pause status last sent. */
    private int pauseStatus;

    public FeedCreativePresenter(FeedCreativeView view, long creativeFeedId) {
        this.view = view;
        this.creativeFeedId = creativeFeedId;
    }

    public void loadCreativeDetail() {
        ideaPresenter.refresh(FeedListRequest.createIdeaDetailRequest(creativeFeedId));
    }

    /** Pauses the creative if it runs, starts it if it is paused; nothing before its detail is loaded. */
    public void toggleCreativePauseStatus() {
        if (creative == null) {
            // The view is told the toggle failed and no request is sent.
            view.toggleFailed();
            return;
        }
        FeedCreativeUpdateRequestV2 request = new FeedCreativeUpdateRequestV2();
        request.ideaid = creative.creativeFeedId;
        // Sends the opposite of the current state: a paused creative sends 0 and a running one
        // sends 1. creative.pause changes only when the update succeeds.
        pauseStatus = creative.pause ? 0 : 1;
        request.pausestatus = pauseStatus;
        view.loadingProgress();
        updatePresenter.updateIdea(request);
    }

    @Override
    public void onListReceived(FeedCreativeListResponse response, boolean refresh) {
        // Ends the loading state even when the answer is empty.
        view.resetState();
        List<FeedCreativeInfoV3> list = response == null ? null : response.getList();
        // Only the first idea is used.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return;
        }
        creative = toCreativeInfo(list.get(0));
        view.updateCreativeInfo(creative);
        // The idea query carries no live flag; the older creative list of the idea's unit does.
        final FeedCreativeInfo shown = creative;
        // Uses the unit constructor, so the query is limited to that unit when its id is positive
        // and covers the account when it is zero. It also writes the creative list cache.
        new CreativeListRequest(shown.adgroupFeedId, new NetCallBack<FeedCreativesResponse>() {
            @Override
            public void onReceivedData(FeedCreativesResponse creatives) {
                for (FeedCreativeInfo one : creatives.data == null ? new ArrayList<FeedCreativeInfo>() : creatives.data) {
                    // The shown == creative check drops a late answer once a newer detail has
                    // replaced the kept creative. The flag is only ever set to true here, and the
                    // view is updated again with the same object.
                    if (one != null && one.creativeFeedId == shown.creativeFeedId && one.liveSupported && shown == creative) {
                        shown.liveSupported = true;
                        view.updateCreativeInfo(shown);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long errno) {
            }
        }).refresh();
    }

    @Override
    public void onFailed(boolean refresh) {
        view.resetState();
    }

    @Override
    public void onReceivedData(FeedCreativeUpdateResponseV2 response) {
        view.resetState();
        // The response is not read; its arrival counts as success. Example: status 1 was sent, so
        // pause becomes true and the next toggle sends 0.
        if (creative != null) {
            creative.pause = pauseStatus == 1;
        }
        view.onToggleCreativePauseStatus(pauseStatus == 1, pauseStatus);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        view.resetState();
        view.toggleFailed();
    }

    /** The idea in the form of the older feed API. */
    private static FeedCreativeInfo toCreativeInfo(FeedCreativeInfoV3 idea) {
        FeedCreativeInfo info = new FeedCreativeInfo();
        info.creativeFeedId = idea.ideaid;
        info.creativeFeedName = idea.ideaname;
        info.ideaType = idea.ideatype;
        info.campaignFeedId = idea.planid;
        info.campaignFeedName = idea.planname;
        info.adgroupFeedId = idea.unitid;
        info.adgroupFeedName = idea.unitname;
        info.campaignSubject = idea.subjecttype;
        info.materialstyle = idea.materialStyle;
        info.materialStr = idea.material;
        info.ftypes = idea.ftype;
        info.pause = idea.isPauseStatus();
        // The older screens show status 1 as paused and 3 as refused in audit; the idea query
        // gives them the other way round (FeedCreativeInfoV2.STATUS_PAUSE 3, STATUS_AUDIT_FAIL 1).
        info.status = idea.ideastatus == FeedCreativeInfoV2.STATUS_PAUSE ? 1
                : idea.ideastatus == FeedCreativeInfoV2.STATUS_AUDIT_FAIL ? 3 : idea.ideastatus;
        // When this yields null, the title, brand, url and pictures stay unset.
        FeedMaterialStrBean material = JacksonUtil.str2ObjSafety(idea.material, FeedMaterialStrBean.class);
        if (material != null) {
            info.creativeTitle = material.title;
            info.brand = material.brand;
            info.url = material.url;
            if (material.pictures != null) {
                StringBuilder pictures = new StringBuilder();
                for (FeedMaterialStrBean.Image image : material.pictures) {
                    if (image != null && !TextUtils.isEmpty(image.image)) {
                        // Non-empty image addresses are joined by commas: "a.jpg", "" and "b.jpg"
                        // give "a.jpg,b.jpg", and a list with none gives an empty string.
                        pictures.append(pictures.length() == 0 ? "" : ",").append(image.image);
                    }
                }
                info.pictures = pictures.toString();
            }
        }
        Map<String, String> report = idea.reportData;
        // Without report data, consume stays null.
        if (report != null) {
            FeedBaseBean.Consume consume = new FeedBaseBean.Consume();
            // The cast cuts counts to whole numbers: "12.7" gives 12.
            consume.impression = (long) figure(report, "impression");
            consume.click = (long) figure(report, "click");
            consume.cost = figure(report, "cost");
            consume.ctr = figure(report, "ctr");
            consume.cpc = figure(report, "cpc");
            consume.cpm = figure(report, "cpm");
            info.consume = consume;
        }
        return info;
    }

    private static double figure(Map<String, String> report, String name) {
        try {
            // A missing, empty or unparsable value counts as 0: null or "" give 0, "abc" throws
            // and gives 0, and "1.5" gives 1.5.
            return TextUtils.isEmpty(report.get(name)) ? 0 : Double.parseDouble(report.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
