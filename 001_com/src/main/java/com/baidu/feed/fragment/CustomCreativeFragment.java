/*
 * Shows custom creatives split into one tab per creative style, and gathers what those tabs hold.
 * After the layout is inflated, initTabs reads the extra bundle and picks the style types, either
 * from the draft in the advice flow or from the flow_types array. It then builds one lazily
 * created tab per type, handing each its filtered draft items and image sizes. Tab fragments, once
 * created, report their counts back through onIdeaCountChanged, which rewrites the matching tab
 * title. getCreatives later walks the tabs and joins the creative beans that each tab fragment
 * collects.
 */
package com.baidu.feed.fragment;

import listener.IdeaCountListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.smarttab.CustomSmartTabFragmentAdapter;
import com.baidu.uilib.common.smarttab.CustomSmartTabLayout;
import com.baidu.uilib.common.smarttab.ItemCreator;
import com.baidu.uilib.common.smarttab.SmartTabItemLazy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.targeting.ImageSizes;

import app.util2.FeedFilterUtils;

/**
 * 自定义创意，按创意样式分标签展示
 */
public class CustomCreativeFragment extends BaseTabFragment implements IdeaCountListener {

    /**
     * Set by initTabs from the extra bundle and copied into every tab bundle; it also decides
     * which source supplies the tab types.
     */
    public boolean fromAdvice = false;
    public List<SmartTabItemLazy<Fragment>> tabs;
    public CustomSmartTabFragmentAdapter tabAdapter;
    public CustomSmartTabLayout tabLayout;

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_custom_creative;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tabLayout must be assigned before initTabs runs, because onIdeaCountChanged inside initTabs
        // calls tabLayout.refreshTabText().
        tabLayout = rootView.findViewById(R.id.custom_idea_tab_layout);
        initTabs();
    }

    public final boolean isSmartTabEnabled() {
        return true;
    }

    public static CustomCreativeFragment newInstance(Bundle bundle) {
        CustomCreativeFragment fragment = new CustomCreativeFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    /**
     * Returns null when the tabs were never built or the fragment is destroyed. Otherwise it
     * returns a list in tab order, which can be empty, skipping entries whose fragment is null or
     * is not a CustomIdeaBaseFragment. allowParamError is passed unchanged to each tab's
     * collectCreativeBeans.
     */
    public List<FeedCreativeNativeBean> getCreatives(boolean allowParamError) {
        if (tabs == null || isFragmentDestroy()) {
            return null;
        }
        List<FeedCreativeNativeBean> beanList = new ArrayList<>();
        for (SmartTabItemLazy<Fragment> tab : tabs) {
            if (tab == null || tab.getT() == null || (!(tab.getT() instanceof CustomIdeaBaseFragment))) {
                continue;
            }
            CustomIdeaBaseFragment baseFragment = (CustomIdeaBaseFragment) tab.getT();
            List<FeedCreativeNativeBean> creativeBeanList = baseFragment.collectCreativeBeans(allowParamError);
            if (creativeBeanList != null) {
                beanList.addAll(creativeBeanList);
            }
        }
        return beanList;
    }

    public final void initTabs() {
        // When there is no extra bundle, fromAdvice is false, and the flow types and draft passed
        // to the filter helpers are null.
        fromAdvice = getExtra() != null && getExtra().getBoolean("key_string_is_from_advice", false);
        tabs = new ArrayList<>();
        final int[] flowTypes = getExtra() == null ? null : getExtra().getIntArray("flow_types");
        final CreativeDraft creativeDraft = getExtra() == null ? null : (CreativeDraft) getExtra().getSerializable("key_string_draft");
        List<Integer> tabTypes;
        if (fromAdvice) {
            tabTypes = FeedFilterUtils.collectMaterialStyles(creativeDraft);
        } else {
            tabTypes = FeedFilterUtils.toTargetTypesA(flowTypes);
        }

        for (final Integer tab : tabTypes) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_string_is_from_advice", fromAdvice);
            List<CreativeFeedType> customIdeas = FeedFilterUtils.filterDraftByType(creativeDraft, tab);
            bundle.putSerializable("key_feed_ad_custom_data", (Serializable) customIdeas);
            String title = FeedFilterUtils.getCreativeStyleText(tab);

            bundle.putParcelableArrayList("image_size_items", ImageSizes.getImageSizes(flowTypes, tab));
            // The tab fragment is built only when the creator runs. It registers this class as its
            // listener so it can report its count back through onIdeaCountChanged.
            SmartTabItemLazy<Fragment> customIdeaSmartTab = new SmartTabItemLazy<>(title, tab, bundle, new ItemCreator<Fragment>() {
                @Override
                public Fragment create(Bundle bundle) {
                    CustomIdeaBaseFragment customIdeaBaseFragment = CustomIdeaBaseFragment.createFragmentByType(tab, bundle);
                    customIdeaBaseFragment.setListener(CustomCreativeFragment.this);
                    return customIdeaBaseFragment;
                }
            });
            tabs.add(customIdeaSmartTab);
            // Seeds the title with the draft's count, so the label is right before the tab
            // fragment exists; a null or empty list leaves the bare style text.
            if (customIdeas != null && customIdeas.size() > 0) {
                onIdeaCountChanged(tab, customIdeas.size());
            }
        }
        // The adapter is built only after the loop, so it receives every tab that was added.
        tabAdapter = new CustomSmartTabFragmentAdapter(tabs, getChildFragmentManager(), R.id.idea_viewpager);
        tabLayout.setViewAdapter(tabAdapter);
    }

    @Override
    public void onIdeaCountChanged(int type, int count) {
        // Counts that arrive before initTabs or after destruction are dropped.
        if (tabs == null || isFragmentDestroy()) {
            return;
        }
        for (SmartTabItemLazy<Fragment> tab : tabs) {
            if (tab != null && type == tab.getTab()) {
                // The title is rebuilt from the style text each time, so counts do not pile up: a
                // count of 2 and then 5 gives "Style(5)", not "Style(2)(5)", and a count of 0
                // removes the suffix. Only the first tab of this type is renamed.
                String title = FeedFilterUtils.getCreativeStyleText(type);
                title = count == 0 ? title : title + "(" + count + ")";
                tab.setTabTitle(title);
                break;
            }
        }
        tabLayout.refreshTabText();
    }
}
