/*
 * Loads recommended keywords through a recommendation presenter, lists the first recommendation
 * group in a RecyclerView, and lets the user add keywords in bulk. Tapping the add button opens a
 * KeywordSelectPopup, and the popup's selection is stored in keywordItems, turned into KeywordType
 * entries and sent by an add presenter. The add callback either reports full success or maps the
 * returned failure positions back onto keywordItems. After failures it narrows keywordItems to the
 * failed entries and reopens the popup with only those for another try. Both network callbacks
 * return early once the fragment is detached or its activity is destroyed.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddWordResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.GetKeywordRecommendResponse;
import com.baidu.melvilix.mobile.ui.adapters.CompetingTopKeywordsAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.presenter3.KeywordAddPresenter;
import app.presenter3.KeywordRecommendPresent;

import popup.KeywordSelectPopup;

/**
 * 竞争对手热门关键词
 *
 */
public class CompetingTopKeywordsFragment extends BaseViewPagerFragment implements View.OnClickListener,
        KeywordSelectPopup.SelectCallback {
    public RecyclerView keywordsRecyclerView;
    /**
     * Holds the rows of the first recommendation group; its item count also decides whether the
     * empty layout may be shown.
     */
    public CompetingTopKeywordsAdapter adapter;

    // 关键词popup
    public KeywordSelectPopup addPopup;

    // 一键添加layout
    public FrameLayout addWordsLayout;

    // 一键添加
    public TextView addWordsButton;

    public LinearLayout emptyLayout;

    // 推荐关键词request
    public KeywordRecommendPresent recommendRequest;
    /**
     * Set only by a non-empty successful load; showAddPopup reads its first group, so the popup
     * stays closed until such a load has happened.
     */
    public GetKeywordRecommendResponse recommendResponse;
    // 添加关键词
    public KeywordAddPresenter addKeywordsRequest;

    /**
     * Keywords chosen for the current add request. After a partial failure it is replaced by just
     * the failed items, so failure positions in the next response index into that narrowed list.
     */
    public List<GetKeywordRecommendResponse.KeywordRecommendItem> keywordItems;

    /**
     * Every path past the detach check calls addRequestCompleteNum, pairing with the addRequestNum
     * done in loadRecommendKeywords.
     */
    public NetCallBack<GetKeywordRecommendResponse> recommendCallBack = new NetCallBack<GetKeywordRecommendResponse>() {
        @Override
        public void onReceivedData(GetKeywordRecommendResponse response) {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            addRequestCompleteNum();

            // An empty response only shows the empty layout; the adapter rows and the add bar keep
            // whatever an earlier load set.
            if (GetKeywordRecommendResponse.keywordEmpty(response)) {
                setEmptyVisible(true);
                return;
            }
            Utils.statEvent(getActivity(), getString(R.string.statistics_popularize_competing_Keywords_num),
                    Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(response.data.size())));
            setEmptyVisible(false);
            recommendResponse = response;
            // Only the first group of response.data is listed, while the statistics event above
            // reports the number of groups.
            adapter.setModels(response.data.get(0).keywordRecommendItems);
            addWordsLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedDataFailed(long e) {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            addRequestCompleteNum();
            // Without data to add from, the one-key add bar is hidden before the empty state is
            // considered.
            addWordsLayout.setVisibility(View.GONE);
            setEmptyVisible(true);
        }
    };

    /**
     * Result of the bulk add started in addKeywords; data may be an AddWordResponse, a ResHeader
     * with failures, or null.
     */
    public NetCallBack<Object> addCallBack = new NetCallBack<Object>() {
        @Override
        public void onReceivedData(Object data) {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            // Closes the progress that addKeywords opened, before any of the outcome branches
            // below.
            dismissLoadingProgress();

            // With no pending selection there is nothing to report or retry, so the popup is just
            // closed.
            if (keywordItems == null) {
                addPopup.dismiss();
                return;
            }
            if (data == null) {
                ToastUtil.showToast(getActivity(), "添加失败，请重新添加");
                return;
            }
            // An AddWordResponse counts as every keyword added; a ResHeader carries per-keyword
            // failures; any other type gets no further handling.
            if (data instanceof AddWordResponse) {
                AddWordResponse response = (AddWordResponse) data;
                handleAddWordResponse(response);
            } else if (data instanceof ResHeader) {
                ResHeader response = (ResHeader) data;
                dispatchAddFailures(response);
            }
        }

        @Override
        public void onReceivedDataFailed(long e) {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            dismissLoadingProgress();
            ToastUtil.showToast(getActivity(), "添加失败，请重新添加 " + e);

            // A failed request counts every selected keyword as failed, e.g. "成功0;失败4" for four
            // keywords.
            if (keywordItems != null) {
                Utils.statEvent(getActivity(), getString(R.string.statistics_popularize_one_key_add),
                        Utils.getSingleStatEventMap("actionTargetProps",
                                "成功" + 0 + ";失败" + keywordItems.size()));
            }
        }
    };

    public CompetingTopKeywordsFragment() {
        // empty constructor
    }

    @Override
    public void onTitleAttach() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_popularize_other_keywords, container, false);
        // initView must run before initData, because initData attaches the adapter to the
        // RecyclerView that initView looked up.
        initView(view);
        initData();

        // Loads at view creation as well as in onFragmentFirstVisible; each call adds one to the
        // request count.
        loadRecommendKeywords();
        return view;
    }

    @Override
    public void onFragmentFirstVisible() {
        showLoadingProgress();

        loadRecommendKeywords();
    }

    /**
     * Each call raises the request count once, and recommendCallBack lowers it once on success,
     * empty or failure.
     */
    public void loadRecommendKeywords() {
        addRequestNum();

        recommendRequest.loadRecommendations();
    }

    /**
     * Full success: the selected count goes to statistics as e.g. "成功3;失败0".
     */
    public final void handleAddWordResponse(AddWordResponse response) {
        ToastUtil.showToast(getActivity(), "添加成功");
        addPopup.dismiss();

        if (keywordItems != null) {
            Utils.statEvent(getActivity(), getString(R.string.statistics_popularize_one_key_add),
                    Utils.getSingleStatEventMap("actionTargetProps", "成功" + keywordItems.size() + ";失败" + 0));
        }
    }

    public final void dispatchAddFailures(ResHeader header) {
        // Without a selection or failure list the positions cannot be mapped back, so only a
        // generic retry toast is shown.
        if (EmptyUtils.isEmpty(keywordItems) || header == null || EmptyUtils.isEmpty(header.getFailures())) {
            ToastUtil.showToast(getActivity(), "添加失败，请重新添加");
            return;
        }

        List<Failure> failures = header.getFailures();
        List<GetKeywordRecommendResponse.KeywordRecommendItem> desKeywords = new ArrayList<>();
        for (Failure failure : failures) {
            if (failure == null) {
                continue;
            }
            String positionStr = failure.getPosition();
            // The index is taken from between the first "[" and the first "]" of the failure
            // position.
            positionStr = extractPosition(positionStr);
            // 校验是否为数字
            if (positionStr == null || !TextUtils.isDigitsOnly(positionStr)) {
                continue;
            }
            int position = -1;
            // A digit string too long for an int throws here; position stays -1 and the entry is
            // skipped.
            try {
                position = Integer.valueOf(positionStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Positions outside keywordItems are ignored; a position repeated in the failures adds
            // its item again.
            if (position < 0 || position >= keywordItems.size()) {
                continue;
            }
            desKeywords.add(keywordItems.get(position));
        }

        // Example: five keywords sent, failures at positions 1 and 4, so the event records
        // "成功3;失败2" and desKeywords holds two items.
        Utils.statEvent(getActivity(), getString(R.string.statistics_popularize_one_key_add),
                Utils.getSingleStatEventMap("actionTargetProps",
                        "成功" + (keywordItems.size() - desKeywords.size()) + ";失败" + desKeywords.size()));

        // Narrowing the selection first lets the retry and the next response's positions refer to
        // the failed keywords only.
        keywordItems = desKeywords;
        showKeywordPopup(desKeywords);
        if (!EmptyUtils.isEmpty(keywordItems)) {
            ToastUtil.showToast(getActivity(),
                    String.format(Locale.getDefault(),
                            "%d个关键词添加失败，请重新添加", keywordItems.size()));
        }
    }

    /**
     * Returns the text between the first "[" and the first "]", e.g. "keywords[3]" gives "3". It
     * returns null when either bracket is missing or "]" comes before "[", as in "]3[".
     */
    public final String extractPosition(String positionStr) {
        if (TextUtils.isEmpty(positionStr) ||
                !positionStr.contains("[") ||
                !positionStr.contains("]")) {
            return null;
        }
        int begin = positionStr.indexOf("[");
        int end = positionStr.indexOf("]");
        if (begin + 1 > end
                || begin + 1 >= positionStr.length()
                || begin + 1 < 0
                || end >= positionStr.length()
                || end < 0) {
            return null;
        }
        return positionStr.substring(begin + 1, end);
    }

    /**
     * Copies each non-null selected item into a KeywordType for the add request, skipping null
     * entries. Returns null when nothing is selected.
     */
    public final KeywordType[] buildKeywordTypes() {
        if (EmptyUtils.isEmpty(keywordItems)) {
            return null;
        }
        ArrayList<KeywordType> keywordList = new ArrayList<>();
        for (int i = 0; i < keywordItems.size(); i++) {
            GetKeywordRecommendResponse.KeywordRecommendItem item = keywordItems.get(i);
            if (item == null) {
                continue;
            }
            KeywordType keywordType = new KeywordType();
            keywordType.keyword = item.keyword;
            keywordType.adgroupId = item.adgroupId;
            keywordType.matchType = item.matchType;
            keywordType.price = item.recommendPrice;
            keywordType.phraseType = item.phraseType;
            keywordList.add(keywordType);
        }
        return keywordList.toArray(new KeywordType[keywordList.size()]);
    }

    /**
     * Progress is shown first and closed again right away if there is nothing to send; otherwise
     * addCallBack closes it.
     */
    public final void addKeywords() {
        showLoadingProgress();

        // The presenter is created on first use and reused for later adds and retries.
        if (addKeywordsRequest == null) {
            addKeywordsRequest = new KeywordAddPresenter(addCallBack);
        }
        KeywordType[] keywordTypes = buildKeywordTypes();
        if (EmptyUtils.isEmpty(keywordTypes)) {
            dismissLoadingProgress();
            return;
        }
        addKeywordsRequest.addKeywords(keywordTypes);
    }

    /**
     * Opens the selection popup over the first recommendation group, and only after a non-empty
     * load.
     */
    public final void showAddPopup() {
        if (GetKeywordRecommendResponse.keywordEmpty(recommendResponse)) {
            return;
        }

        if (addPopup == null) {
            addPopup = new KeywordSelectPopup(getActivity(), this);
        }
        addPopup.show(recommendResponse.data.get(0).keywordRecommendItems);
    }

    /**
     * Reopens the popup for retrying failed keywords; it creates the popup itself when it does not
     * exist yet.
     */
    public final void showKeywordPopup(List<GetKeywordRecommendResponse.KeywordRecommendItem> keywords) {
        if (EmptyUtils.isEmpty(keywords)) {
            return;
        }

        if (addPopup == null) {
            addPopup = new KeywordSelectPopup(getActivity(), this);
        }
        addPopup.show(keywords);
    }

    /**
     * The empty layout is shown only when requested and the adapter has no rows, so a failed
     * reload keeps earlier rows visible.
     */
    public final void setEmptyVisible(boolean visible) {
        if (visible && adapter.getItemCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void initData() {
        recommendRequest = new KeywordRecommendPresent(recommendCallBack);

        adapter = new CompetingTopKeywordsAdapter();
        keywordsRecyclerView.setAdapter(adapter);
    }

    public final void initView(View v) {
        keywordsRecyclerView =
                v.findViewById(R.id.popularize_keywords_other_recycler_view);
        addWordsLayout = v.findViewById(R.id.popularize_keywords_other_add_words_layout);
        addWordsButton = v.findViewById(R.id.popularize_keywords_other_add_words);
        emptyLayout = v.findViewById(R.id.empty_data_layout);

        keywordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        addWordsButton.setOnClickListener(this);

        // Passing false matters here: the adapter is still null, and the && short-circuits before
        // adapter.getItemCount() is reached.
        setEmptyVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (v == addWordsButton) {
            showAddPopup();
        }
    }

    /**
     * An empty or null selection starts no request; otherwise it replaces keywordItems and sends
     * the add request.
     */
    @Override
    public void onKeywordsSelected(List<GetKeywordRecommendResponse.KeywordRecommendItem> selectKeywords) {
        if (isActivityDestroy() || !isAdded()) {
            return;
        }
        if (!EmptyUtils.isEmpty(selectKeywords)) {
            keywordItems = selectKeywords;

            addKeywords();
        }
    }

    /**
     * Popup cancel callback: closes the popup only if it exists and is still showing.
     */
    @Override
    public void cancel() {
        if (addPopup != null && addPopup.isShowing()) {
            addPopup.dismiss();
        }
    }
}
