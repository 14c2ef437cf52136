/*
 * A popup for importing an existing targeting package. It fetches the package list through
 * DirectionalFeedPresenter, caches it in allPackages and lists only packages matching the current
 * subject and feed types. showWithFilter records the filter and then either shows the cache or
 * starts a request; onReceivedData fills the cache and, unless the call was silent, shows the
 * list. Typed keywords narrow the cached list by name before the same subject filter runs in
 * showResults. Tapping an item stores it in selectedPkg and enables confirm, which passes it to
 * the callback.
 */
package com.baidu.feed.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.feed.unit.bean.FeedDirectionalPkg;
import com.baidu.feed.unit.bean.FeedNewAdDirectionalResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseListListener;

import java.util.ArrayList;
import java.util.List;

import feed.search.DirectionalPkgAdapter;
import feed2.DirectionalFeedPresenter;

public class DirectionalPkgSearchPopup extends SearchBoxPopup implements NetCallBack<FeedNewAdDirectionalResponse> {
    public ListView listView;
    public TextView emptyView;

    public PopupCallback<FeedDirectionalPkg> callback;
    public DirectionalFeedPresenter presenter;
    /**
     * Filter set by showWithFilter. A subject of 0 or less, or null feedTypes, makes
     * filterBySubject return null, so nothing is listed.
     */
    public int subject;
    public int[] feedTypes;

    public DirectionalPkgAdapter adapter;
    public List<FeedDirectionalPkg> allPackages;
    /**
     * Reused buffer owned by filterBySubject; it is cleared and refilled on each call.
     */
    public List<FeedDirectionalPkg> filteredPackages;

    public FeedDirectionalPkg selectedPkg;
    public BaseListListener<FeedDirectionalPkg> itemClickListener;
    /**
     * When true, the list is loaded in the background with no loading indicator, and the popup is
     * not shown when the data arrives.
     */
    public boolean silent;


    public DirectionalPkgSearchPopup(Activity activity, PopupCallback<FeedDirectionalPkg> callback) {
        super(activity);

        this.callback = callback;
    }

    @Override
    public int getPopLayoutId() {
        return R.layout.feed_new_ad_directional_search_pop_layout;
    }

    @Override
    public boolean handleCancel() {
        if (callback == null){
            return false;
        }

        callback.onCancel();
        return false;
    }

    @Override
    public boolean handleConfirm() {
        if (callback == null){
            return false;
        }

        // Without a selection nothing is passed to the callback, and the method returns true
        // instead of false.
        if (selectedPkg == null){
            return true;
        }

        callback.onSelected2(selectedPkg);
        return false;
    }

    @Override
    public void initViews(View rootView) {
        title.setText("导入已有定向包");
        desc.setText("根据您的计划设置，为您过滤了同营销目标下的定向包");
        searchEdit.setHint("搜索定向包名称");

        listView = (ListView) rootView.findViewById(R.id.unit_search_pop_search_list);
        emptyView = (TextView) rootView.findViewById(R.id.unit_search_pop_search_no_data);

        resizeContainer(rootView);

        adapter = new DirectionalPkgAdapter();
        createItemListener();

        adapter.setListener(itemClickListener);
        listView.setAdapter(adapter);

        createPresenter();
    }

    public void createPresenter(){
        presenter = new DirectionalFeedPresenter(this);
    }

    public void showWithFilter(boolean silent, int subject, int[] feedTypes) {
        if (!activityActive()){
            return;
        }

        // A second call while the popup is showing is ignored and leaves the earlier filter in
        // place.
        if (isShowing()){
            return;
        }

        // The filter is stored before the cache check, so later searches and the data callback use
        // it.
        this.subject = subject;
        this.feedTypes = feedTypes;
        this.silent = silent;

        // With a cached list no request is made; a silent call then only updates the filter.
        if (hasPackages()){
            if (silent) {
                return;
            }

            showAllPackages();
            return;
        }

        if (!silent) {
            showLoading();
        }

        // The loading indicator is shown only when not silent, and both data callbacks hide it
        // under the same condition.
        presenter.requestTargetedFeed();
    }

    public final boolean showAllPackages() {
        showResults(null, allPackages);
        super.show();
        return true;
    }

    @Override
    public void search(String keyWord, boolean isDelete) {
        if (!hasPackages()) {
            return;
        }

        if (TextUtils.isEmpty(keyWord)) {
            showResults(null, allPackages);
            return;
        }

        List<FeedDirectionalPkg> searchList = new ArrayList<>();
        for (FeedDirectionalPkg pkg : allPackages) {
            if (pkg == null || TextUtils.isEmpty(pkg.atpFeedName)) {
                continue;
            }

            // Matching is a case-insensitive substring test in the default locale: keyword "ab"
            // matches the name "xABy".
            if (pkg.atpFeedName.toUpperCase().contains(keyWord.toUpperCase())) {
                searchList.add(pkg);
            }
        }

        showResults(keyWord, searchList);


    }

    @Override
    public void onDismiss() {
        // Only the adapter's highlighted row is cleared here; selectedPkg keeps its value.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();

        super.onDismiss();
    }

    @Override
    public void onReceivedDataFailed(long code) {
        if (!activityActive()) {
            return;
        }

        if (!silent) {
            hideLoading();
        }
    }

    @Override
    public void onReceivedData(FeedNewAdDirectionalResponse response) {
        if (!activityActive()) {
            return;
        }

        if (response == null || EmptyUtils.isEmpty(response.data)) {
            if (!silent) {
                hideLoading();
            }

            return;
        }

        allPackages = response.data;
        if (!silent) {
            hideLoading();
            showAllPackages();
        }
    }

    public final void resizeContainer(View rootView) {
        FrameLayout containLayout = (FrameLayout) rootView.findViewById(R.id.directional_contain);
        // The list container is 40% of the real screen height, for example 800 px on a 2000 px
        // screen.
        containLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (WindowDisplay.getRealHeight(rootView.getContext()) * 0.4)));
    }

    public final boolean hasPackages() {
        return !EmptyUtils.isEmpty(allPackages);
    }

    public final void showResults(String keyWord, List<FeedDirectionalPkg> sourceList) {
        // filterBySubject returns null for empty input or an unset filter, which sends this method
        // to the empty state.
        List<FeedDirectionalPkg> filteredList = filterBySubject(sourceList);
        if (EmptyUtils.isEmpty(filteredList)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The empty text tells apart having no packages at all from having no match for the
            // typed keyword.
            if (TextUtils.isEmpty(keyWord)) {
                emptyView.setText("暂时没有可用定向包");
            } else {
                emptyView.setText("暂无搜索结果");
            }

            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(keyWord)) {
            adapter.setSearchData(null, filteredList);
        } else {
            adapter.setSearchData(keyWord, filteredList);
        }
    }

    public final List<FeedDirectionalPkg> filterBySubject(List<FeedDirectionalPkg> sourceList) {
        if (EmptyUtils.isEmpty(sourceList)) {
            return null;
        }

        if (subject <= 0 || feedTypes == null) {
            return null;
        }

        // The same list instance is returned on every call, so an earlier result changes when this
        // runs again.
        if (filteredPackages == null) {
            filteredPackages = new ArrayList<>();
        } else {
            filteredPackages.clear();
        }

        for (FeedDirectionalPkg pkg : sourceList) {
            if (pkg == null || pkg.subject <= 0) {
                continue;
            }

            if (pkg.ftypes == null || pkg.subject != subject) {
                continue;
            }

            // Keeps a package when both arrays have the same length and every value in pkg.ftypes
            // appears in feedTypes. With feedTypes {1,2}, ftypes {2,1} is kept and {1} is dropped
            // by length. Two empty arrays also pass, because the containment test is skipped.
            if ((feedTypes.length != pkg.ftypes.length) || (!EmptyUtils.isEmpty(feedTypes) &&
                    !ArrayUtil.asList(feedTypes).containsAll(ArrayUtil.asList(pkg.ftypes)))) {
                continue;
            }

            filteredPackages.add(pkg);
        }

        return filteredPackages;
    }

    public final void createItemListener() {
        itemClickListener = new BaseListListener<FeedDirectionalPkg>() {
            @Override
            public void onItemClick(FeedDirectionalPkg iItem) {
                if (confirmButton != null) {
                    confirmButton.setEnabled(iItem != null);
                }

                selectedPkg = iItem;
            }
        };
    }
}
