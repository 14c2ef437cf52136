/*
 * Builds and maintains a home feed list: four fixed slots on top (a hidden placeholder, a tool
 * card, and two placeholders later replaced by the daily report and a rolled-ads banner), followed
 * by feed messages. When the view is created, messages are first read from the local store. That
 * callback starts a refresh whether the read succeeds or fails. The refresh fires up to four loads
 * at once: rolled ads, newer or older messages, the daily report and, when the last saved hint
 * time is an hour or more away, a creative click hint. Each load's callback reports to
 * onLoadTaskFinished, and the shared completedTaskCount decides when the refresh ends and the list
 * is trimmed to one page or topped up with older messages. Every message source goes through
 * mergeMsgs, which drops duplicate ids, keeps feedMsgs newest first and updates the time range the
 * next query starts from.
 */
package com.baidu.feed.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.feed.bean.ClueResponse;
import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.feed.presenter.GetRolledAdsPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.feed.base.FeedBaseFragment;
import com.baidu.feed.homepage.adapter.FeedHomeAdapter;
import com.baidu.feed.homepage.bean.CreativeBetterBean;
import com.baidu.feed.homepage.bean.CreativeClickHintBean;
import com.baidu.feed.homepage.bean.FeedLivePromotionResponse;
import com.baidu.feed.homepage.bean.FeedLivePromotionTodayData;
import com.baidu.feed.homepage.bean.FeedMsgDailyReportBean;
import com.baidu.feed.homepage.bean.FeedMsgOneSiteBean;
import com.baidu.feed.homepage.bean.FeedToolBean;
import com.baidu.feed.homepage.bean.GanhuoBean;
import com.baidu.feed.homepage.bean.JinShuCardBean;
import com.baidu.feed.homepage.bean.JinshuVideo;
import com.baidu.feed.homepage.bean.MasterialMostBean;
import com.baidu.feed.homepage.presenter.FeedLivePromotionPresenter;
import com.baidu.feed.homepage.utils.FeedDateUtils;
import com.baidu.feed.homepage.view.AdsBannerView;
import com.baidu.feed.homepage.view.CreativeClickHintView;
import com.baidu.feed.homepage.view.CreativeView;
import com.baidu.feed.homepage.view.FeedDailyReportView;
import com.baidu.feed.homepage.view.FeedToolView;
import com.baidu.feed.homepage.view.HideTextView;
import com.baidu.feed.homepage.view.JinShuCardView;
import com.baidu.feed.homepage.view.JinshuGanhuoView;
import com.baidu.feed.homepage.view.JinshuVideoView;
import com.baidu.feed.homepage.view.MaterialMostView;
import com.baidu.feed.homepage.view.OneSiteMsgCardView;
import com.baidu.feed.msg.presenter.FeedDailyReportLoader;
import com.baidu.feed.msg.presenter.FeedDbMsgLoader;
import com.baidu.feed.msg.presenter.FeedMsgPresenter;
import com.baidu.feed.msg.presenter.FeedOlderMsgLoader;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.feed.msg.bean.FeedMsgResponse;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list's refresh, load-more and item-click listener, and as the adapter's
 * ConfigListener, which delivers card taps to onCardClick.
 */
public class FeedHomePageFragment extends FeedBaseFragment implements AdapterView.OnItemClickListener, ConfigAdapter.ConfigListener, RefreshAndLoadListView.OnLoadMoreListener, RefreshAndLoadListView.OnRefreshListener {

    /**
     * Passed as INTENT_NETWORK_URL when the title bar's right button opens the settings screen.
     */
    private static final String MSG_SETTING_PAGE = "feedMsgSettingPage";
    private RefreshScrollListView listView;
    /**
     * Maps an item's class to the factory that builds its row view; filled once in the static
     * block and shared by every instance.
     */
    private static final Map<Class<?>, ConfigAdapter.ItemProvider> providerMap;
    private static final int PAGE_SIZE = 10;
    /**
     * Number of loads a refresh waits for while the click-hint request runs; one fewer otherwise
     * (ads, messages, daily report).
     */
    private static final int HINT_TASK_COUNT = 4;
    /**
     * One hour as a double, compared against the absolute gap between now and the last saved hint
     * time.
     */
    private static final double ONE_HOUR_MILLIS = 60 * 60 * 1000;
    /**
     * Static so the static banner provider can record the view it creates; started and stopped
     * with resume and pause, and cleared when the view is destroyed.
     */
    private static AdsBannerView adsBannerView;
    private FeedMsgPresenter feedMsgLoader;
    private FeedOlderMsgLoader olderMsgLoader;
    private FeedHomeAdapter adapter;
    /**
     * Oldest and newest message times, set by updateTimeRange from the sorted list; endTime seeds
     * the next refresh window in getLatestQueryTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Day string of the last loaded daily report; onRefresh skips reloading the report while it
     * equals today's.
     */
    private String lastReportDay;
    /**
     * Messages on screen, kept newest first by mergeMsgs.
     */
    private List<FeedMsgBean> feedMsgs;
    private PermissionUtil.Requester pmsRequester;
    private GetRolledAdsPresenter rolledAdsPresenter;
    private FeedLivePromotionPresenter presenter;
    /**
     * True while a click-hint request counts toward the refresh, which raises the finish count
     * from three to four.
     */
    private boolean hintLoading = false;

    private NetCallBack<FeedMsgResponse> callBack = new NetCallBack<FeedMsgResponse>() {
        @Override
        public void onReceivedData(FeedMsgResponse data) {
            handleMsgResponse(data);
        }

        // Ends the load-more state, merges the page, then decides whether this response closes the
        // messages task.
        public void handleMsgResponse(FeedMsgResponse response) {
            listView.onLoadMoreComplete();
            if (response != null && response.data != null) {
                mergeMsgs(response.data);
                // Counts as the finished messages task only when the page is short or nothing came
                // from the local store; for example, 4 results always finish it, but a full 10
                // with local messages present does not.
                if (response.data.size() < PAGE_SIZE || !hasLocalMsgs) {
                    onLoadTaskFinished();
                }
                DebugLog.d("response:" + response);
            } else {
                onLoadTaskFinished();
            }
        }

        @Override
        public void onReceivedDataFailed(long errorNo) {
            listView.onLoadMoreComplete();
            onLoadTaskFinished();
        }
    };
    private NetCallBack<FeedMsgResponse> dailyReportCallBack = new NetCallBack<FeedMsgResponse>() {
        @Override
        public void onReceivedData(FeedMsgResponse data) {
            handleDailyReportResponse(data);
        }

        public void handleDailyReportResponse(FeedMsgResponse response) {
            // Counted before the checks so an empty or failed report still lets the refresh
            // finish.
            onLoadTaskFinished();
            if (response == null || response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
                return;
            }
            FeedMsgBean bean = response.data.get(0);
            FeedMsgDailyReportBean item = FeedMsgDailyReportBean.transformMsg(bean);
            // Remembered so a later refresh on the same day skips reloading the report.
            lastReportDay = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(bean.createTimeValue));
            DebugLog.d("db day report response:" + response);
            if (adapter != null) {
                // Slot 2 is the third item added in onCreateView; the report takes its place.
                adapter.replaceItem(2, item);
            }
        }

        @Override
        public void onReceivedDataFailed(long errorNo) {
            onLoadTaskFinished();
        }
    };
    /**
     * Loads of the current refresh that have reported back; reset in onRefresh and compared in
     * onLoadTaskFinished.
     */
    private int completedTaskCount = 0;
    /**
     * Handles paging started by onLoad; these responses are not counted as refresh tasks.
     */
    private NetCallBack<FeedMsgResponse> loadMoreCallBack = new NetCallBack<FeedMsgResponse>() {
        @Override
        public void onReceivedData(FeedMsgResponse data) {
            handleLoadMoreResponse(data);
        }

        public void handleLoadMoreResponse(FeedMsgResponse response) {
            listView.onLoadMoreComplete();
            if (response != null && response.data != null) {
                // A full page suggests more may exist; a short one (for example, 7) turns
                // load-more off.
                listView.setLoadMoreEnabled(response.data.size() == PAGE_SIZE);
                DebugLog.d("load msgs response:" + response);
                mergeMsgs(response.data);
            }
        }

        @Override
        public void onReceivedDataFailed(long errorNo) {
            listView.onLoadMoreComplete();
        }
    };
    /**
     * Set by the local-store read; while false, any message response in callBack ends the messages
     * task.
     */
    private boolean hasLocalMsgs = false;

    static {
        // Plain Object items, added as placeholders, are shown with a HideTextView until they are
        // replaced.
        providerMap = new HashMap<Class<?>, ConfigAdapter.ItemProvider>();
        providerMap.put(Object.class, new ConfigAdapter.ItemProvider() {

            @Override
            public View create(Context context) {
                return new HideTextView(context);
            }
        });
        providerMap.put(FeedToolBean.class, new ConfigAdapter.ItemProvider() {

            @Override
            public View create(Context context) {
                return new FeedToolView(context);
            }
        });
        providerMap.put(FeedMsgDailyReportBean.class, new ConfigAdapter.ItemProvider() {

            @Override
            public View create(Context context) {
                return new FeedDailyReportView(context);
            }
        });

        providerMap.put(GanhuoBean.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                return new JinshuGanhuoView(context);
            }
        });

        providerMap.put(JinShuCardBean.class, new ConfigAdapter.ItemProvider() {
            // The providers read imageLoader only when create runs, which is after class
            // initialization has finished, so declaring it after this block still leaves it set by
            // then.
            @Override
            public View create(Context context) {
                JinShuCardView view = new JinShuCardView(context);
                view.setImageLoader(imageLoader);
                return view;
            }
        });

        providerMap.put(JinshuVideo.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                return new JinshuVideoView(context);
            }
        });

        providerMap.put(MasterialMostBean.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                MaterialMostView view = new MaterialMostView(context);
                view.setImageLoader(imageLoader);
                return view;
            }
        });

        providerMap.put(CreativeBetterBean.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                CreativeView view = new CreativeView(context);
                view.setImageLoader(imageLoader);
                return view;
            }
        });

        providerMap.put(GetRolledAdsResponse.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                // Keeps the created banner in the static field so onResume and onPause can drive
                // its auto scroll.
                adsBannerView = new AdsBannerView(context);
                return adsBannerView;
            }
        });

        providerMap.put(FeedMsgOneSiteBean.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                return new OneSiteMsgCardView(context);
            }
        });

        providerMap.put(CreativeClickHintBean.class, new ConfigAdapter.ItemProvider() {
            @Override
            public View create(Context context) {
                return new CreativeClickHintView(context);
            }
        });
    }

    /**
     * Built from the context DataManager holds and shared by every card view that loads images.
     */
    private static ImageLoader imageLoader = new ImageLoader(DataManager.getInstance().getContext());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Utils.statEvent(getSafeContext(), getString(R.string.feed_home_enterHomePage));
        View view = inflater.inflate(R.layout.feed_home_layout, null);
        listView = (RefreshScrollListView) view.findViewById(R.id.feed_home_list);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);
        listView.setOnItemClickListener(this);
        adapter = new FeedHomeAdapter(getSafeContext(), providerMap, this);
        listView.setAdapter(adapter);
        // The order of these four adds fixes the slot indexes used later: 2 for the daily report
        // and 3 for rolled ads.
        adapter.addItem(new Object());
        adapter.addItem(new FeedToolBean());
        adapter.addItem(new Object());
        adapter.addItem(new Object());
        listView.setOnLoadListener(this);
        // These locals shadow the fields; on first creation there are no messages and endTime is
        // 0, so the window runs from two months ago to now.
        long endTime = System.currentTimeMillis();
        long startTime = getLatestQueryTime();
        loadMsgsFromDb(startTime, endTime);
        // Storage read and write permissions are requested here; the results come back through
        // onRequestPermissionsResult.
        pmsRequester = PermissionUtil.with(this)
                .request("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .apply();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester is built in onCreateView; it is null if results arrive before that.
        if (pmsRequester != null) {
            pmsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The presenter and its callback are created once and reused by later refreshes.
     */
    private void loadRolledAds() {
        if (rolledAdsPresenter == null) {
            rolledAdsPresenter = new GetRolledAdsPresenter(new NetCallBack<GetRolledAdsResponse>() {
                @Override
                public void onReceivedData(GetRolledAdsResponse data) {
                    handleRolledAdsResponse(data);
                }

                public void handleRolledAdsResponse(GetRolledAdsResponse response) {
                    // Counted before the checks so an empty or failed ads response still lets the
                    // refresh finish.
                    onLoadTaskFinished();
                    if (response == null || response.ads == null || response.ads.size() <= 0) {
                        return;
                    }
                    if (adapter != null) {
                        // Puts the banner in slot 3; without ads, the placeholder stays.
                        adapter.replaceItem(3, response);
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorNo) {
                    onLoadTaskFinished();
                }
            });
        }
        rolledAdsPresenter.getRolledAds(104, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adsBannerView stays null until the banner row has been created by its provider.
        if (adsBannerView != null) {
            adsBannerView.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsBannerView != null) {
            adsBannerView.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so a later onResume does not drive a banner from a destroyed
        // view.
        adsBannerView = null;
    }

    @Override
    public void onTitleAttach() {
        FragmentActivity activity = getActivity();
        // The title is set only when the host is FeedReportActivity and the home page tab is
        // current.
        if (activity instanceof FeedReportActivity) {
            FeedReportActivity reportActivity = (FeedReportActivity) activity;
            if (reportActivity.isCurrentFragment("FRAGMENT_TAB_TAG_HOMEPAGE")) {
                setTitle();
            }
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Utils.statEvent(getSafeContext(), getString(R.string.feed_home_click_setting));
        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class breaks this without a
        // compile error.
        intent.setClassName(getContext(), "com.baidu.weex.BaseNetworkFeedWeexActivity");
        intent.putExtra("INTENT_NETWORK_URL", MSG_SETTING_PAGE);
        startActivity(intent);
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.feed_account_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.message_center_setting_icon_selector);
    }

    /**
     * Requests a hint only when no hint load is in flight and the saved click time is at least an
     * hour from now in either direction. For example, a saved 10:00 and a current 10:40 give 40
     * minutes, so nothing is requested; at 11:05 a request starts. The time is saved below in the
     * same pattern it is parsed with here.
     */
    private void loadCreativeClickHint() {
        //用户上次点击创意知识的时间
        String clickTime = Utils.getSharedPreferencesValue(getSafeContext(), "creative_click_hint_time_key" + Utils.getUcid(getSafeContext()));
        //判断用户的点击距离上次点击是否超过1小时，超过就刷新，没有就不更新
        if (!hintLoading && !(Math.abs(FeedDateUtils.parseToMillis(clickTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) < ONE_HOUR_MILLIS)) {
            hintLoading = true;
            if (presenter == null) {
                presenter = new FeedLivePromotionPresenter(new NetCallBack<FeedLivePromotionResponse>() {
                    @Override
                    public void onReceivedData(FeedLivePromotionResponse data) {
                        handleLivePromotionResponse(data);
                    }

                    public void handleLivePromotionResponse(FeedLivePromotionResponse response) {
                        // Counted first so a response without a today block still completes the
                        // refresh.
                        onLoadTaskFinished();
                        if (response != null && response.data != null && response.data.size() >= 1 && response.data.get(0).today != null) {
                        } else {
                            return;
                        }
                        FeedLivePromotionTodayData data = response.data.get(0).today;
                        String clksLastTimeValue = Utils.getSharedPreferencesValue(getSafeContext(), "creative_click_hint_key" + Utils.getUcid(getSafeContext()));
                        String showsLastTimeValue = Utils.getSharedPreferencesValue(getSafeContext(), "creative_show_hint_key" + Utils.getUcid(getSafeContext()));
                        String clickLastTimeValue = Utils.getSharedPreferencesValue(getSafeContext(), "creative_click_hint_time_key" + Utils.getUcid(getSafeContext()));
                        long time = System.currentTimeMillis();
                        // The previous clicks, shows and click time are read before being
                        // overwritten below, so changeToFeedMsgBean sees the old values alongside
                        // the new response.
                        List<FeedMsgBean> tagList = response.changeToFeedMsgBean(clksLastTimeValue, showsLastTimeValue, clickLastTimeValue, time);
                        //保存本次点击时间
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "creative_click_hint_time_key" + Utils.getUcid(DataManager.getInstance().getContext()), DateUtil.formatWithPattern(new Date(time), "yyyy-MM-dd HH:mm:ss"));
                        //保存本次点击次数
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "creative_click_hint_key" + Utils.getUcid(DataManager.getInstance().getContext()), "" + data.clks);
                        //保存本次展现量
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "creative_show_hint_key" + Utils.getUcid(DataManager.getInstance().getContext()), "" + data.shows);
                        // Shares the message presenter, and its callback, with loadNewerMsgs and
                        // loadOlderMsgs.
                        if (feedMsgLoader == null) {
                            feedMsgLoader = new FeedMsgPresenter(callBack);
                        }
                        //插入点击提示信息并且更新页面
                        feedMsgLoader.insertMsgs(tagList);
                        // Merged directly into the list so the hint appears without waiting for a
                        // message reload.
                        mergeMsgs(tagList);
                    }

                    @Override
                    public void onReceivedDataFailed(long errorNo) {
                        onLoadTaskFinished();
                    }
                });
            }
            presenter.requestLivePromotionData("clks");
        } else {
            // Reached when the hint is skipped, including when hintLoading was already true; the
            // refresh then waits for three tasks.
            hintLoading = false;
        }

    }

    @Override
    public void onRefresh() {
        this.listView.setLoadMoreEnabled(true);
        // Reset before any load starts, so reports from an earlier refresh do not carry over.
        completedTaskCount = 0;
        Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.statistics_feed_home_page_refresh));
        loadRolledAds();
        loadCreativeClickHint();
        long endTime = System.currentTimeMillis();
        long startTime = getLatestQueryTime();
        // With messages on screen, only newer ones are fetched; an empty list fetches older ones
        // over the same window.
        if (feedMsgs != null && feedMsgs.size() != 0) {
            loadNewerMsgs(startTime, endTime);
        } else {
            loadOlderMsgs(startTime, endTime);
        }
        String today = Utils.DATA_FORMAT_YYYYMMDD.format(Calendar.getInstance().getTime());
        // A missing lastReportDay (no report loaded yet) or a change of day reloads the report.
        if (TextUtils.isEmpty(today) || TextUtils.isEmpty(lastReportDay) || !today.equals(lastReportDay)) {
            loadDailyReport();
        } else {
            // Counts the skipped report so the finish count can still be reached.
            completedTaskCount++;
            //不需要重新刷新日报数据，继续下去
        }
    }

    /**
     * Returns true at the first clue whose form holds an entry with a non-empty name or value; a
     * null or empty list gives false.
     */
    private boolean hasClueContent(List<ClueResponse.ClueData> clueData) {
        boolean hasData = false;
        if (clueData != null && clueData.size() > 0) {
            for (ClueResponse.ClueData clueData1 : clueData) {
                if (clueData1 != null && (!TextUtils.isEmpty(clueData1.custName) || !TextUtils.isEmpty(clueData1.custPhone) || clueData1.formContent != null)) {
                    for (ClueResponse.ClueFormBean clueFormBean : clueData1.formContent) {
                        if (clueFormBean != null && (!TextUtils.isEmpty(clueFormBean.name) || !TextUtils.isEmpty(clueFormBean.value))) {
                            return true;
                        }
                    }
                }
            }
            return hasData;
        } else {
            return hasData;
        }

    }

    @Override
    public void onLoad() {
        Calendar calendar = Calendar.getInstance();
        // Paging never reaches back more than two months.
        calendar.add(Calendar.MONTH, -2);
        long startTime = calendar.getTimeInMillis();
        long endTime = 0;
        if (feedMsgs == null || feedMsgs.size() == 0) {
            endTime = System.currentTimeMillis();
        } else {
            // One second before the oldest shown message, so that message is not fetched again;
            // for example, an oldest message at 12:00:00 gives a window ending at 11:59:59.
            endTime = feedMsgs.get(feedMsgs.size() - 1).createTimeValue - 1000;
        }
        // Once the window is empty, load-more is switched off and the spinner is closed.
        if (startTime >= endTime) {
            listView.onLoadMoreComplete();
            listView.setLoadMoreEnabled(false);
            return;
        }
        if (olderMsgLoader == null) {
            olderMsgLoader = new FeedOlderMsgLoader(loadMoreCallBack);
        }
        olderMsgLoader.load(startTime, endTime);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCardClick(Object data, int section, int position) {
        // Only section 0 reacts: position 0 opens live promotion and position 1 opens report
        // management; other positions do nothing.
        if (section == 0) {
            switch (position) {
                case 0:
                    Utils.statEvent(getSafeContext(), getString(R.string.feed_home_click_simple_live_promotion));
                    Intent intent = new Intent(getSafeContext(), FeedLivePromotionActivity.class);
                    startActivity(intent);
                    DebugLog.d("FEED_TOOL_LIVE_PROMOTION");
                    break;
                case 1:
                    Utils.statEvent(getSafeContext(), getString(R.string.feed_home_click_simple_report));
                    DebugLog.d("FEED_TOOL_REPORT");
                    startActivity(new Intent(DataManager.getInstance().getContext(), FeedReportManageActivity.class));
                    break;
            }
        }
    }

    private Context getSafeContext() {
        // Falls back to the application context from DataManager when the fragment is detached, so
        // stat and preference calls still get a context.
        if (getActivity() == null) {
            return DataManager.getInstance().getContext();
        } else {
            return getActivity();
        }
    }

    private long getLatestQueryTime() {
        if (endTime != 0) {
            // Adds 10 * 100 = 1000 ms past the newest known message; for example, newest at
            // 09:30:00.000 starts the window at 09:30:01.000.
            return endTime + 10 * 100;
        }
        // Used before updateTimeRange has set endTime; index 0 holds the newest message.
        if (feedMsgs != null && feedMsgs.size() > 0) {
            FeedMsgBean bean = feedMsgs.get(0);
            if (bean != null) {
                return bean.createTimeValue + 10 * 100;
            }
        }
        // With no messages, the window starts two months back, the same limit used by onLoad and
        // loadDailyReport.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2);
        return calendar.getTimeInMillis();
    }

    private void loadDailyReport() {
        // A new loader on every call; it always asks for the last two months up to now.
        FeedDailyReportLoader loader = new FeedDailyReportLoader(dailyReportCallBack);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2);
        long startTime = calendar.getTimeInMillis();
        long endTime = System.currentTimeMillis();
        loader.load(startTime, endTime);
    }

    private void loadNewerMsgs(long oldStartTime, long oldEndTime) {
        if (feedMsgLoader == null) {
            feedMsgLoader = new FeedMsgPresenter(callBack);
        }
        // loadNewer and loadOlder both report through callBack, so either one can close the
        // messages task.
        feedMsgLoader.loadNewer(oldStartTime, oldEndTime, PAGE_SIZE);
    }

    private void loadOlderMsgs(long oldStartTime, long oldEndTime) {
        if (feedMsgLoader == null) {
            feedMsgLoader = new FeedMsgPresenter(callBack);
        }
        feedMsgLoader.loadOlder(oldStartTime, oldEndTime, PAGE_SIZE);
    }

    private void loadMsgsFromDb(final long oldStartTime, final long oldEndTime) {
        FeedDbMsgLoader dbLoader = new FeedDbMsgLoader(new NetCallBack<FeedMsgResponse>() {
            @Override
            public void onReceivedData(FeedMsgResponse data) {
                handleDbMsgResponse(data);
            }

            public void handleDbMsgResponse(FeedMsgResponse response) {
                // Whether or not the store had messages, a full refresh follows; hasLocalMsgs then
                // changes how callBack counts the messages task.
                if (response == null || response.data == null
                        || response.data.size() == 0) {
                    hasLocalMsgs = false;
                    refreshList();
                    return;
                }
                DebugLog.d("db msgs response:" + response);
                mergeMsgs(response.data);
                hasLocalMsgs = true;
                refreshList();
            }

            @Override
            public void onReceivedDataFailed(long errorNo) {
                // A failed read still starts the refresh but leaves hasLocalMsgs unchanged.
                refreshList();
            }
        });
        dbLoader.load(oldStartTime, oldEndTime);
    }

    private void updateTimeRange() {
        if (feedMsgs != null && feedMsgs.size() > 0) {
            // The list is newest first, so the last item is the oldest.
            FeedMsgBean startBean = feedMsgs.get(feedMsgs.size() - 1);
            FeedMsgBean endBean = feedMsgs.get(0);
            if (startBean != null) {
                startTime = startBean.createTimeValue;
            }
            if (endBean != null) {
                endTime = endBean.createTimeValue;
            }
        }
    }

    private void mergeMsgs(List<FeedMsgBean> msgs) {
        if (msgs != null && msgs.size() > 0) {
            if (feedMsgs == null) {
                feedMsgs = new ArrayList<FeedMsgBean>();
            }
            for (FeedMsgBean bean : msgs) {
                // Incoming messages whose id is already in the list are skipped after a linear
                // scan; a null entry never matches, so it is added.
                boolean isNew = true;
                for (FeedMsgBean feedMsgBean : feedMsgs) {
                    if (feedMsgBean != null && bean != null
                            && feedMsgBean.id == bean.id) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    feedMsgs.add(bean);
                }
            }
            // Sorts in descending order of createTimeValue; a null entry compares equal to
            // anything.
            Collections.sort(feedMsgs, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByCreateTime((FeedMsgBean) o1, (FeedMsgBean) o2);
                }

                public int compareByCreateTime(FeedMsgBean bean1, FeedMsgBean bean2) {
                    if (bean1 == null || bean2 == null) {
                        return 0;
                    }
                    if (bean1.createTimeValue < bean2.createTimeValue) {
                        return 1;
                    } else if (bean1.createTimeValue > bean2.createTimeValue) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // The time range and the adapter are updated only after the sort, since both rely on
            // newest-first order.
            updateTimeRange();
            if (adapter != null) {
                adapter.setMsgs(feedMsgs);

            }
        } else {
            return;
        }

    }

    private void refreshList() {
        // Puts the list view into its refresh state before onRefresh starts the loads.
        listView.prepareForRefresh();
        onRefresh();
    }

    private void onLoadTaskFinished() {
        completedTaskCount++;
        // For example, with the hint running, the refresh ends at the fourth report, otherwise at
        // the third; the test is for equality, so reports past that count do nothing.
        int finishCount = hintLoading ? HINT_TASK_COUNT : HINT_TASK_COUNT - 1;
        if (completedTaskCount == finishCount) {
            listView.onRefreshComplete();
            // With more than a page, the 10 newest are copied, the list is cleared and they are
            // merged back, so 23 messages become 10 and the time range follows.
            if (feedMsgs != null && feedMsgs.size() > PAGE_SIZE) {
                List<FeedMsgBean> beans = new ArrayList<>();
                for (int i = 0; i < PAGE_SIZE; i++) {
                    beans.add(feedMsgs.get(i));
                }
                feedMsgs.clear();
                mergeMsgs(beans);
            } else if (feedMsgs != null && feedMsgs.size() < PAGE_SIZE) {
                onLoad();
            }
            // Cleared so the next refresh waits for three tasks unless loadCreativeClickHint sets
            // it again.
            hintLoading = false;
        }
    }
}
