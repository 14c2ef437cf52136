/*
 * Runs a site statistics home screen. On creation it builds the views, shows the tab named by the
 * intent's report_type extra, asks SiteListPresenter for the site list and shows a waiting dialog.
 * The loaded sites fill a drop-down list under the title bar and the siteIdByUrl map. The title
 * text doubles as the selected site key, because loadCurrentData looks the title up in that map to
 * find the site id. Two fragments, overview and all sources, share one container and are hidden or
 * shown rather than replaced. Tab taps, time-range taps, site picks and a finished site load all
 * lead to loadCurrentData, which refreshes only the visible fragment and logs a usage event for
 * range indexes 0 to 3.
 */
package com.baidu.tongji.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.onesitelib.R;
import com.baidu.tongji.presenter.SiteListPresenter;
import com.baidu.tongji.bean.SiteInfo;
import com.baidu.tongji.bean.SiteListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 百度统计首页
public class BaiduTongjiHomeActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
                AdapterView.OnItemClickListener, ILauncherEvent, NetCallBack, UpTabBarView.OnClickTopTabItemListener {
    private static final String TAG = "BaiduTongjiHomeActivity";
    // 总体概况
    private static final int GENERAL_SITUATION_TYPE = 0;
    // 全部来源
    private static final int ALL_SOURCE_TYPE = 1;

    // FragmentManager
    private FragmentManager fragmentManager;

    // 日期范围选择区
    private UpTabBarView timeRangeTabBar;
    // top bar
    private View topBar;
    // 总体概况
    private TextView generalSituationTab;
    private ImageView generalSituationArrow;
    // 全部来源
    private TextView allSourceTab;
    private ImageView allSourceArrow;
    // 网站列表
    private ListView websiteList;
    // 网站列表 layout
    private View websiteListLayout;
    // 站点列表Adapter
    private WebsiteAdapter websiteAdapter;

    // Fragments
    private GeneralSituationFragment generalSituationFragment;
    private AllSourceFragment allSourceFragment;

    /**
     * Receives this activity, which implements NetCallBack; onReceivedData expects the result it
     * delivers to be a SiteListData.
     */
    private SiteListPresenter sitePresenter = new SiteListPresenter(this);

    /**
     * Index of the selected time range tab. It starts at 0 to match the tab bar's initial
     * selection in initView and is passed unchanged to the fragment's refresh.
     */
    private int curRangeType = 0;

    /**
     * -1 means no fragment has been shown yet, so the first showFragment call always proceeds.
     * Afterwards it holds whatever type was last passed to showFragment, which may be an intent
     * value other than 0 or 1.
     */
    private int currentTab = -1;

    /**
     * Only toggleWebsiteList flips this, and onBackPressed checks it before anything else.
     */
    private boolean websiteListExpanded = false;
    private boolean unusedFlag = false;

    /**
     * True only after a non-empty site list has been parsed. It gates opening the drop-down from
     * the title and keeps tab taps from overwriting a site URL in the title.
     */
    private boolean hasSiteData = false;
    /**
     * Maps each site URL shown in the list and title to its site id and is rebuilt on every
     * successful load. For duplicate URLs the id of the last entry wins.
     */
    private Map<String, Integer> siteIdByUrl = new HashMap<String, Integer>();

    @Override
    public void onReceivedData(Object obj) {
        // The cast assumes SiteListData; any other type throws ClassCastException here.
        onSiteListLoaded((SiteListData) obj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取FragmentManager
        fragmentManager = getSupportFragmentManager();

        // initial view
        initView();
        // 处理传入的intent
        parseIntent();
        // 加载站点列表，Activity创建时
        sitePresenter.querySites();
        // parseIntent runs before the query so currentTab is set by the time onSiteListLoaded
        // reads it. On empty or failed loads this dialog is hidden directly; on success it stays
        // open and the fragment's data callback hides it, as GeneralSituationFragment does.
        this.showWaitingDialog();
        StatWrapper.onEvent(getActivity(),getStringInR(R.string.ub_homepage_clickbdtjcard));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 加载view 逻辑
    private void initView() {
        // 加载布局
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.tongji_homepage_layout, null);
        setContentView(view);
        setTitle();

        // 日期范围tabbar
        timeRangeTabBar = (UpTabBarView) view.findViewById(R.id.time_range_tab);
        // 总体概况
        generalSituationTab = (TextView) view.findViewById(R.id.buttom_tab_general_situation);
        generalSituationArrow = (ImageView) view.findViewById(R.id.buttom_tab_general_situation_arrow);
        // 全部来源
        allSourceTab = (TextView) view.findViewById(R.id.buttom_tab_all_source);
        allSourceArrow = (ImageView) view.findViewById(R.id.buttom_tab_all_source_arrow);

        // 网站列表
        websiteList = (ListView) view.findViewById(R.id.website_list);

        // top bar
        topBar = view.findViewById(R.id.top_bar);
        websiteListLayout = view.findViewById(R.id.website_list_layout);
        // Clicks on the list layout itself toggle the drop-down through onClick; row taps go to
        // onItemClick instead.
        websiteListLayout.setOnClickListener(this);

        // 网站列表
        websiteAdapter = new WebsiteAdapter(this);
        websiteList.setAdapter(websiteAdapter);

        generalSituationTab.setOnClickListener(this);
        allSourceTab.setOnClickListener(this);
        websiteList.setOnItemClickListener(this);

        // 设置默认选中tab
        String[] tagCells = getResources().getStringArray(R.array.baidu_tongji_time_types);
        if (tagCells != null) {
            // Selecting index 0 here matches curRangeType's initial 0, so the first load uses the
            // range the tab bar shows.
            timeRangeTabBar.resetCells(tagCells);
            // 已经将初始index设为0，即今天
            timeRangeTabBar.setSelectedIndex(0);
            timeRangeTabBar.setOnClickTopTabItemListener(this);
        }
    }

    /**
     * 处理传入Activity的intent
     */
    private void parseIntent() {
        // A missing report_type extra defaults to 0, the overview tab. Any other value makes
        // showFragment display the all-sources fragment while currentTab keeps that value.
        Intent intent = getIntent();
        // With no intent, no tab is shown and currentTab stays -1, so later loads find no fragment
        // until a bottom tab is tapped.
        if (null == intent) {
            LogUtil.D(TAG, "intent is null");
            return;
        }
        // 从Intent中获取
        int reportType = intent.getIntExtra("report_type", 0);
        // 选择默认的部分
        showFragment(reportType);
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);

        // The down arrow marks the title as a drop-down opener; it is cleared whenever there is no
        // site data.
        setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);

        // This is a placeholder title until the site list arrives. It is not a key in siteIdByUrl,
        // so loads made before then refresh nothing.
        setTitleText(R.string.default_data);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // Refresh re-queries the whole site list. The selected site then comes from the response's
        // selected id, not from the current title.
        sitePresenter.querySites();
        this.showWaitingDialog();
    }

    @Override
    public void onTitleBarClick(View v) {
        super.onTitleBarClick(v);
        // Without data the drop-down would be empty, so a title tap is ignored.
        if (hasSiteData) {
            toggleWebsiteList();
        } else {
            LogUtil.D(TAG, "no data to show the website list");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.website_list_layout) {
            toggleWebsiteList();
        } else if (viewId == R.id.buttom_tab_general_situation) {
            showFragment(GENERAL_SITUATION_TYPE);
            // When sites exist the title holds the site URL that loadCurrentData needs, so the tab
            // name replaces the title only in the no-data case.
            if (!hasSiteData) {
                setTitleText(R.string.baidu_tongji_wangzhangaikuang);
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Runs after showFragment, so getCurrentFragment returns the newly shown tab.
            loadCurrentData(false, true);
        } else if (viewId == R.id.buttom_tab_all_source) {
            showFragment(ALL_SOURCE_TYPE);
            if (!hasSiteData) {
                setTitleText(R.string.baidu_tongji_quanbulaiyuan);
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            loadCurrentData(false, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (websiteAdapter != null) {
            // Moves the highlight before the list collapses, so the next opening shows the new
            // pick.
            websiteAdapter.setSelectedPosition(position);
        }
        setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);
        toggleWebsiteList();
        // The chosen URL becomes the title, which loadCurrentData then reads back as the key into
        // siteIdByUrl.
        String title = websiteAdapter.getItem(position);
        setTitleText(title);
        loadCurrentData(true, true);

        // currentTab 0 is the overview tab; every other value, including -1, logs the all-sources
        // event.
        if (currentTab == 0) {
            StatWrapper.onEvent(getActivity(), getStringInR(R.string.bdtj_sitebasic_clickchangesite));
        } else {
            StatWrapper.onEvent(getActivity(), getStringInR(R.string.bdtj_sources_changesite));
        }

        // The picked site id is saved under a key made from the MD5 of the user's ucid. It is
        // saved only when the ucid is above 0 and the URL has a known id.
        long ucId = Utils.getUcid(this);
        Integer id2 = siteIdByUrl.get(title);
        if (ucId > 0 && id2 != null) {
            Utils.saveSharedPreferencesValue(this, "baidu_tongji_latest_site",
                    MD5Util.getMD5(String.valueOf(ucId)), String.valueOf(id2));
        }
    }

    @Override
    public void onClickTopTabItem(int id) {
        LogUtil.D(TAG, "time range clicked, id=" + id);
        // The tab id is stored directly as the range index, so the tab bar's cell order must match
        // the 0–3 cases in loadCurrentData.
        this.curRangeType = id;
        loadCurrentData(true, true);
    }

    // 默认加载的数据，依据site ID和时间
    private void loadCurrentData(Boolean indexChanged, boolean showDialog) {
        // A title that is not a loaded URL, such as the placeholder or a tab name, finds no id and
        // skips the refresh, but the usage event below is still logged.
        String title = getTitleText().toString();
        BaiduTongjiBaseFragment frag = getCurrentFragment();
        if (frag != null) {
            Integer siteId = siteIdByUrl.get(title);
            if (siteId != null) {
                frag.refresh(siteId, curRangeType, indexChanged, showDialog);
            }
        }


        // The event is chosen by tab and range. For example, tab 1 with range 2 logs the
        // all-sources seven-day event, while ranges outside 0–3 log nothing.
        if (currentTab == 1) {
            switch (curRangeType) {
                case 0:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sources_clicktoday));
                    break;
                case 1:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sources_clickyesterday));
                    break;
                case 2:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sources_click7days));
                    break;
                case 3:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sources_click30days));
                    break;
            }
        } else {

            switch (curRangeType) {
                case 0:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clicktoday));
                    break;
                case 1:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_clickyesterday));
                    break;
                case 2:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_click7days));
                    break;
                case 3:
                    StatWrapper.onEvent(getActivity(), getString(R.string.bdtj_sitebasic_click30days));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drop-down is closed first and consumes the back press.
        if (websiteListExpanded) {
            toggleWebsiteList();
            return;
        }

        // Back from any other tab returns to the overview tab instead of leaving. If that throws,
        // the screen closes.
        if (currentTab == GENERAL_SITUATION_TYPE) {
            finish();
        } else {
            try {
                showFragment(GENERAL_SITUATION_TYPE);
            } catch (Exception ex) {
                LogUtil.D(TAG, "Can NOT show generalSituation fragment!");
                finish();
            }
        }
    }

    public void onSiteListLoaded(SiteListData resp) {
        // A null response, a null list and an empty list all clear the site data and fall back to
        // a tab-name title. Only the empty-list case shows the no-sites toast.
        if (resp == null || resp.getSiteList() == null || resp.getSiteList().length == 0) {
            hasSiteData = false;
            setTitleText(currentTab == ALL_SOURCE_TYPE ? R.string.baidu_tongji_quanbulaiyuan : R.string.baidu_tongji_wangzhangaikuang);
            setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            hideWaitingDialog();
            if (resp != null && resp.getSiteList() != null && resp.getSiteList().length == 0) {
                ConstantFunctions.setToastMessage(this, getString(R.string.baidu_tongji_no_site_list));
            }
            return ;
        }
        hasSiteData = true;
        // Defaults to the first usable site when the response names no selected id or that id is
        // not in the list.
        int onShowInd = 0;

        Long selectedSiteId = resp.getSelectedSiteId();
        // Cleared before refilling so ids of sites missing from this response are not kept.
        siteIdByUrl.clear();

        SiteInfo[] siteList = resp.getSiteList();
        List<String> listData = new ArrayList<String>();
        for (int i = 0; i < siteList.length; i++) {
            SiteInfo info = siteList[i];
            // Null entries and empty URLs are skipped, so list positions count only usable sites.
            // onShowInd is taken from listData's size to stay in that numbering. For example,
            // sites [null, a, b] with b selected give listData [a, b] and onShowInd 1.
            if (info != null && !TextUtils.isEmpty(info.site_url)) {
                siteIdByUrl.put(info.site_url, info.site_id);
                listData.add(info.site_url);
                if (selectedSiteId != null && selectedSiteId.longValue() == info.site_id) {
                    onShowInd = listData.size() - 1;
                }
            }
        }
        // The selection is set before the data so the refreshed rows highlight the right site.
        websiteAdapter.setSelectedPosition(onShowInd);
        websiteAdapter.setListData(listData);
        // If every entry was skipped, the load counts as a failure: the adapter is already empty
        // and the title falls back.
        if (listData.isEmpty()) {
            onReceivedDataFailed(0);
            return;
        }
        // The title must be set to the URL before loadCurrentData, which reads it back as the key.
        // showDialog false avoids a second dialog over the one shown before the query.
        setTitleText(listData.get(onShowInd));
        setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);
        loadCurrentData(true, false);
    }

    @Override
    public void onReceivedDataFailed(long ret) {
        // Also used when every entry was skipped. siteIdByUrl and the adapter are not touched
        // here, so after a failed refresh the earlier entries remain.
        hideWaitingDialog();
        hasSiteData = false;
        setTitleText(currentTab == ALL_SOURCE_TYPE ? R.string.baidu_tongji_quanbulaiyuan : R.string.baidu_tongji_wangzhangaikuang);
        setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void toggleWebsiteList() {
        websiteListExpanded = !websiteListExpanded;
        if (websiteListExpanded) {
            websiteListLayout.setVisibility(View.VISIBLE);
            setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_up, 0);
        } else {
            websiteListLayout.setVisibility(View.GONE);
            setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);
        }
    }

    // 选中某个tab
    private void showFragment(int type) {
        // Re-selecting the shown tab does nothing, so no extra transaction is committed.
        if (currentTab == type) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentTab = type;
        // Each fragment is created lazily and added to the shared container once. Later switches
        // only hide and show the instances, so each keeps its state.
        if (type == GENERAL_SITUATION_TYPE && generalSituationFragment == null) {
            generalSituationFragment = new GeneralSituationFragment();
            transaction.add(R.id.fragment_container, generalSituationFragment);
        }
        if (type == ALL_SOURCE_TYPE && allSourceFragment == null) {
            allSourceFragment = new AllSourceFragment();
            transaction.add(R.id.fragment_container, allSourceFragment);
        }

        BaiduTongjiBaseFragment shownFrag = null;
        TextView textViewSelected = null;
        ImageView selectedArrow = null;

        BaiduTongjiBaseFragment hiddenFrag = null;
        TextView textViewUnselected = null;
        ImageView unselectedArrow = null;
        // Any type other than GENERAL_SITUATION_TYPE is treated as the all-sources tab.
        if (type == GENERAL_SITUATION_TYPE) {
            shownFrag = generalSituationFragment;
            textViewSelected = generalSituationTab;
            selectedArrow = generalSituationArrow;

            hiddenFrag = allSourceFragment;
            textViewUnselected = allSourceTab;
            unselectedArrow = allSourceArrow;
        } else {
            shownFrag = allSourceFragment;
            textViewSelected = allSourceTab;
            selectedArrow = allSourceArrow;

            hiddenFrag = generalSituationFragment;
            textViewUnselected = generalSituationTab;
            unselectedArrow = generalSituationArrow;
        }

        // On the first switch the other fragment may not exist yet, so hide is skipped for it.
        if (hiddenFrag != null) {
            transaction.hide(hiddenFrag);
        }
        transaction.show(shownFrag);
        try {
            // commit can throw when called after the activity's state is saved. The exception is
            // printed and the tab styling below still runs.
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
        textViewSelected.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));

        textViewUnselected.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));

        selectedArrow.setVisibility(View.VISIBLE);
        unselectedArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns null for -1 or any other value, which loadCurrentData treats as nothing to refresh.
     */
    private BaiduTongjiBaseFragment getCurrentFragment() {
        if (currentTab == GENERAL_SITUATION_TYPE) {
            return generalSituationFragment;
        } else if (currentTab == ALL_SOURCE_TYPE) {
            return allSourceFragment;
        }

        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startFinished(String v, String msg) {

    }

    /**
     * Rows are the site URL strings. Exactly one position, starting at 0, is drawn highlighted.
     */
    private class WebsiteAdapter extends UmbrellaBaseAdapter<String> {
        private LayoutInflater inflater;
        private Context context;
        private int selectedPosition = 0;

        public WebsiteAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // notifyDataSetChanged redraws the rows so the highlight moves at once.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WebsiteViewHolder holder = null;
            // A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (WebsiteViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.tongji_homepage_website_item_layout, null);
                holder = new WebsiteViewHolder(convertView);
                convertView.setTag(holder);
            }
            String website = getItem(position);
            // A null item is shown as empty text so a recycled row does not keep an old URL.
            if (website != null) {
                holder.websiteName.setText(website);
            } else {
                holder.websiteName.setText("");
            }
            // Both branches set the color and the sign's visibility, because a recycled row may
            // carry the other state.
            if (selectedPosition == position) {
                holder.websiteName.setTextColor(context.getResources().getColor(R.color.color20));
                holder.selectedSign.setVisibility(View.VISIBLE);
            } else {
                holder.websiteName.setTextColor(context.getResources().getColor(R.color.color1));
                holder.selectedSign.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        private class WebsiteViewHolder {
            TextView websiteName;
            ImageView selectedSign;

            public WebsiteViewHolder(View convertView) {
                websiteName = (TextView) convertView.findViewById(R.id.website_name);
                selectedSign = (ImageView) convertView.findViewById(R.id.selected_sign);
            }
        }
    }
}
