/*
 * Builds a programmatic creative from three sources: up to six editable title rows, a strip of at
 * most three title suggestions, and one tab per flow type whose child fragment holds image or
 * video material. The presenter fetches suggestions page by page into inspirationTitles. Titles
 * can come from blank rows, suggestion clicks, the popup dialog or a saved draft. The row count in
 * titleContainer drives the count label and whether the add controls are enabled.
 * buildCreativeBean merges the titles and the material of each child fragment that has been
 * created into one bean, and can run validation on the result.
 */
package com.baidu.feed.fragment;

import listener.IdeaCountListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.feed.TitleRecommendPresenter;
import app.targeting.ImageSizes;
import app.util2.FeedFilterUtils;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.creative.bean.ProgrammaticIdeaExtraDraftInfo;
import com.baidu.feed.fragment.base.ProgrammaticIdeaBaseFragment;
import com.baidu.feed.widget.CreativeTitlePopup;
import com.baidu.feed.widget.IdeaTitleInspirationView;
import com.baidu.feed.widget.ProceduralIdeaTitleInputView;
import com.baidu.feed.widget.SearchBoxPopup;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.smarttab.CustomSmartTabFragmentAdapter;
import com.baidu.uilib.common.smarttab.CustomSmartTabLayout;
import com.baidu.uilib.common.smarttab.ItemCreator;
import com.baidu.uilib.common.smarttab.SmartTabItemLazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProceduralCreativeFragment extends BaseTabFragment implements View.OnClickListener, NetCallBack<FeedCreativeRecommendTitleResponse>, SearchBoxPopup.PopupCallback<List<FeedCreativeRecommendTitleResponse.Title>>, IdeaCountListener {

    /**
     * Cap on title rows: addTitleView disables every add control once it is reached, and
     * showMoreTitleDialog sizes the popup page from the slots left.
     */
    public static final int MAX_TITLE_COUNT = 6;

    public LinearLayout titleContainer;
    public TextView countView;

    public CustomSmartTabLayout tabLayout;
    public CustomSmartTabFragmentAdapter tabAdapter;
    public List<SmartTabItemLazy<Fragment>> tabItems;

    public LinearLayout inspirationContainer;
    public View moreInspirationButton;
    public CreativeTitlePopup titleDialog;

    public View addTitleButton;
    public TextView hintView;

    public TextView nameView;

    /**
     * Built with this fragment as its NetCallBack, so suggestion pages arrive in onReceivedData or
     * onReceivedDataFailed.
     */
    public TitleRecommendPresenter presenter = new TitleRecommendPresenter(this);
    /**
     * Pool of suggestions gathered across pages; it stays null until the first non-empty page
     * arrives.
     */
    public List<String> inspirationTitles;
    /**
     * List index of the last suggestion placed in the strip; entries after it have not been shown
     * yet.
     */
    public int inspirationIndex;
    /**
     * Last page requested; it starts at 0 and is pre-incremented, so the first request asks for
     * page 1.
     */
    public int requestPage;
    /**
     * Material from the draft, put into every child tab's bundle by initTabs.
     */
    public FeedNewAdMaterialBean.Elements elements;

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_procedural_creative;
    }


    /**
     * setExtra is overridden, so this also tries to restore draft titles.
     */
    public static ProceduralCreativeFragment newInstance(Bundle bundle) {
        ProceduralCreativeFragment fragment = new ProceduralCreativeFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    /**
     * Title rows and suggestion views also register this fragment as their listener, so their
     * delete and add clicks arrive here along with the page's own buttons.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_idea_title) {
            onAddTitleClicked();
        } else if (view.getId() == R.id.rightImageOfInput) {
            onClearTitlesClicked();
        } else if (view.getId() == R.id.idea_title_inspiration_view) {
            onInspirationClicked((IdeaTitleInspirationView) view);
        } else if (view.getId() == R.id.more_title_inspiration) {
            showMoreTitleDialog();
        }
    }

    /**
     * Every view field must be bound before requestNextInspiration and restoreDraftTitles, because
     * a response fills inspirationContainer and a restore writes to nameView and titleContainer.
     */
    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle saveState) {
        addTitleButton = rootView.findViewById(R.id.add_idea_title);
        addTitleButton.setOnClickListener(this);
        titleContainer = rootView.findViewById(R.id.idea_title_container);
        hintView = rootView.findViewById(R.id.procedural_all_title_hintView);

        tabLayout = rootView.findViewById(R.id.idea_tab_layout);
        nameView = rootView.findViewById(R.id.idea_name);
        // Default name; restoreDraftTitles replaces it when the draft has a non-empty name.
        nameView.setText(FeedFilterUtils.buildExportFileName("程序化创意"));
        countView = rootView.findViewById(R.id.idea_title_with_count);
        countView.setText(String.format(Locale.getDefault(), "创意标题 (0/%d)", MAX_TITLE_COUNT));

        moreInspirationButton = rootView.findViewById(R.id.more_title_inspiration);
        moreInspirationButton.setOnClickListener(this);
        inspirationContainer = rootView.findViewById(R.id.title_inspiration_container);
        requestNextInspiration();

        titleDialog = new CreativeTitlePopup(getActivity(), this);

        initTabs();
        restoreDraftTitles();
    }

    /**
     * Adds the clicked suggestion as a title, then refills that slot. Example: pool [A,B,C,D,E]
     * with A,B,C shown and index 2. Clicking B gives [A,C,D,E]. D goes into the clicked view, and
     * the index stays 2.
     */
    public final void onInspirationClicked(IdeaTitleInspirationView view) {
        String title = view.getTitle().trim();
        addTitleView(title);
        if (EmptyUtils.isEmpty(inspirationTitles)) {
            return;
        }
        inspirationTitles.remove(title);
        int size = inspirationTitles.size();
        // The removed title was at or before the last shown index, so that index now holds the
        // first unseen title.
        int nextIndex = inspirationIndex;
        if (nextIndex >= 0 && nextIndex < size) {
            view.setTitleInspiration(inspirationTitles.get(nextIndex));
            inspirationIndex = nextIndex;
        } else {
            // Nothing unseen is left at that index, so the index is clamped to the last element of
            // the shrunken pool.
            inspirationIndex = size - 1;
        }
        // Keeps at least three unseen suggestions buffered. In the example above, 4-1-2 = 1, so
        // the next page is requested.
        if (size - 1 - inspirationIndex < 3) {
            requestNextInspiration();
        }
    }

    /**
     * The dialog can only fill the remaining slots. With 4 titles, its page size is 6-4 = 2.
     */
    public final void showMoreTitleDialog() {
        if (MAX_TITLE_COUNT <= getTitleCount()) {
            return;
        }
        titleDialog.setPageSize(MAX_TITLE_COUNT - getTitleCount());
        titleDialog.show();
    }

    /**
     * Each entry is a space-separated group, and it is invalid when it has fewer than 3 tokens or
     * when its count of non-empty, non-"null" tokens is not a positive multiple of 3. "a null c"
     * gives 2, so it is invalid. "a  b c" splits into a, "", b, c, gives 3, and is valid. An empty
     * list returns false.
     */
    public final boolean isImageCountInvalid(List<String> imageTexts) {
        for (String imageText : imageTexts) {
            String[] items = imageText.split(" ");
            if (EmptyUtils.isEmpty(items)
                    || items.length < 3) {
                return true;
            }
            int validCount = 0;
            for (String item : items) {
                if (!TextUtils.isEmpty(item) && !"null".equalsIgnoreCase(item)) {
                    validCount++;
                }
            }
            if (validCount == 0 || validCount % 3 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates one tab per converted flow type, each with its own bundle. The flow type doubles as
     * the tab id, and onIdeaCountChanged matches on it.
     */
    public final void initTabs() {
        tabItems = new ArrayList<>();
        int[] flowTypes = getExtra() == null ? null : getExtra().getIntArray("flow_types");
        //恢复图片和视频相关
        CreativeDraft creativeDraft = getExtra() == null ? null : (CreativeDraft) getExtra().getSerializable("key_string_draft");
        elements = FeedFilterUtils.getMaterialElements(creativeDraft);

        List<Integer> convertedFlowTypes = FeedFilterUtils.toTargetTypesB(flowTypes);
        for (final int flowType : convertedFlowTypes) {
            Bundle nextFragmentBundle = new Bundle();
            nextFragmentBundle.putSerializable("key_feed_ad_programmatic_data", elements);
            if (creativeDraft != null) {
                nextFragmentBundle.putSerializable("key_feed_ad_programmatic_extra_data", creativeDraft.extraDraftInfo);
            }
            String style = FeedFilterUtils.getCreativeStyleText(flowType);
            // Passes the full flow-type array together with the current type, so the size options
            // can depend on which other types are present.
            nextFragmentBundle.putParcelableArrayList("image_size_items", ImageSizes.getAlternateImageSizes(flowTypes, flowType));
            tabItems.add(new SmartTabItemLazy<Fragment>(style, flowType, nextFragmentBundle, new ItemCreator<Fragment>() {
                @Override
                public Fragment create(Bundle bundle) {
                    // The child is created through an ItemCreator, so buildCreativeBean and
                    // updateTabError only reach tabs whose fragment already exists.
                    ProgrammaticIdeaBaseFragment fragment = ProgrammaticIdeaBaseFragment.createFragment(flowType, bundle);
                    // Lets the child report its selection count back through onIdeaCountChanged.
                    fragment.setSelectionListener(ProceduralCreativeFragment.this);
                    return fragment;
                }
            }));
        }
        // Children are hosted with the child fragment manager in the idea_viewpager container.
        tabAdapter = new CustomSmartTabFragmentAdapter(tabItems, getChildFragmentManager(), R.id.idea_viewpager);
        tabLayout.setViewAdapter(tabAdapter);
    }

    /**
     * Restoring here as well as after inflation means a bundle set on an existing fragment also
     * refills the name and titles.
     */
    @Override
    public void setExtra(Bundle bundle) {
        super.setExtra(bundle);
        restoreDraftTitles();
    }

    /**
     * Only runs for a bean that has material elements. It asks each title row to check its input,
     * or shows the hint when there are no rows.
     */
    public final void validateImageCount(FeedCreativeNativeBean creativeBean) {
        if (isFragmentDestroy() || creativeBean == null || creativeBean.materialBean == null || creativeBean.materialBean.elements == null) {
            return;
        }
        int titleCount = titleContainer.getChildCount();
        if (titleCount > 0) {
            for (int i = 0; i < titleCount; i++) {
                ProceduralIdeaTitleInputView itemView = (ProceduralIdeaTitleInputView) titleContainer.getChildAt(i);
                itemView.isInputValid();
            }
        } else {
            hintView.setVisibility(View.VISIBLE);
        }

        List<String> imageThree = creativeBean.materialBean.elements.package3Pic;
        if (imageThree != null && imageThree.size() > 0) {
            // The three-picture error goes to adapter position 2. updateTabError shows the message
            // when the check fails and hides the hint otherwise.
            updateTabError(2, isImageCountInvalid(creativeBean.materialBean.elements.package3Pic), "添加图片的图片数量必须是3的倍数！");
        }
    }

    /**
     * Titles picked in the popup are appended to the existing rows rather than replacing them.
     */
    @Override
    public void onSelected2(List<FeedCreativeRecommendTitleResponse.Title> data) {
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        addTitles(extractTitles(data), false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Uses only the first data entry of a page. A later page is appended to the pool without
     * redrawing the strip. When the pool is null or has been emptied by clicks, it is replaced and
     * the strip is rebuilt.
     */
    @Override
    public void onReceivedData(FeedCreativeRecommendTitleResponse response) {
        if (isFragmentDestroy() || response == null || EmptyUtils.isEmpty(response.data)
                || response.data.get(0) == null || EmptyUtils.isEmpty(response.data.get(0).listData)) {
            return;
        }
        List<String> titles = extractTitles(response.data.get(0).listData);
        if (EmptyUtils.notEmpty(inspirationTitles)) {
            inspirationTitles.addAll(titles);
        } else {
            inspirationTitles = titles;
            showInspirationTitles();
        }
    }

    /**
     * Failures are ignored. requestPage was already incremented, so the next request asks for the
     * following page rather than retrying.
     */
    @Override
    public void onReceivedDataFailed(long code) {

    }

    /**
     * The clear runs before the empty check, so a draft with no titles still wipes the current
     * rows and resets the label to 0.
     */
    public final void addTitles(List<String> titles, boolean clearExisting) {
        if (clearExisting) {
            titleContainer.removeAllViews();
            updateTitleCount(0);
        }
        if (EmptyUtils.isEmpty(titles)) {
            return;
        }
        for (String title : titles) {
            addTitleView(title);
        }
    }

    /**
     * Uses the first non-null draft entry whose ideaType is 1, which matches what
     * buildCreativeBean writes. Only the name and titles are restored here; media reaches the tabs
     * through elements in initTabs.
     */
    public final void restoreDraftTitles() {
        if (isFragmentDestroy()) {
            return;
        }
        CreativeDraft creativeDraft = getExtra() != null && getExtra().containsKey("key_string_draft")
                ? (CreativeDraft) getExtra().getSerializable("key_string_draft") : null;
        if (creativeDraft == null || EmptyUtils.isEmpty(creativeDraft.draft)) {
            return;
        }
        CreativeFeedType creativeFeedType = null;
        for (CreativeFeedType feedType : creativeDraft.draft) {
            if (feedType == null) {
                continue;
            }
            if (feedType.ideaType != null && 1 == feedType.ideaType.intValue()) {
                creativeFeedType = feedType;
                break;
            }
        }

        if (creativeFeedType == null) {
            return;
        }

        if (!TextUtils.isEmpty(creativeFeedType.creativeFeedName)) {
            nameView.setText(creativeFeedType.creativeFeedName);
        }

        //恢复标题
        FeedNewAdMaterialBean materialBean = JacksonUtil.str2ObjSafety(creativeFeedType.material, FeedNewAdMaterialBean.class);
        if (materialBean == null) {
            return;
        }
        FeedNewAdMaterialBean.Elements elements = materialBean.elements;
        if (elements != null) {
            addTitles(elements.titles, true);
        }
    }

    /**
     * Toggles the title_add control inside each suggestion view in the strip.
     */
    public final void setAddButtonsEnabled(boolean enabled) {
        int count = inspirationContainer.getChildCount();
        View view;
        View addButton;
        for (int i = 0; i < count; i++) {
            view = inspirationContainer.getChildAt(i);
            addButton = view.findViewById(R.id.title_add);
            addButton.setEnabled(enabled);
        }
    }

    /**
     * A null title gives a blank row. The count label follows the container's child count, and
     * reaching MAX_TITLE_COUNT disables the add button, the more button and every suggestion's add
     * control.
     */
    public final void addTitleView(String title) {
        hintView.setVisibility(View.GONE);
        ProceduralIdeaTitleInputView titleInput = new ProceduralIdeaTitleInputView(getContext());
        titleInput.setOnDeleteClickListener(this);
        titleInput.setTitle(title);
        titleContainer.addView(titleInput);

        int realCount = getTitleCount();
        if (realCount > 0) {
            if (titleContainer.getVisibility() == View.GONE) {
                titleContainer.setVisibility(View.VISIBLE);
            }
            updateTitleCount(realCount);
        }
        if (realCount >= MAX_TITLE_COUNT) {
            addTitleButton.setEnabled(false);
            moreInspirationButton.setEnabled(false);
            setAddButtonsEnabled(false);
        }
    }

    public final void addEmptyTitle() {
        addTitleView(null);
    }

    /**
     * Returns null when there are no rows. Otherwise it returns trimmed, non-blank titles, which
     * can be an empty list: rows " a " and "" give [a].
     */
    public final List<String> getTitles() {
        int count = getTitleCount();
        if (count <= 0) {
            return null;
        }
        ProceduralIdeaTitleInputView titleInput;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titleInput = (ProceduralIdeaTitleInputView) titleContainer.getChildAt(i);
            if (!TextUtils.isEmpty(titleInput.getTitle().trim())) {
                titles.add(titleInput.getTitle().trim());
            }
        }
        return titles;
    }

    public final int getTitleCount() {
        return titleContainer.getChildCount();
    }

    public final void updateTitleCount(final int count) {
        countView.setText(String.format(Locale.getDefault(), "创意标题 (%d/%d)", count, MAX_TITLE_COUNT));
    }

    /**
     * tab is the flow type used as the tab id. A count of 3 labels the tab "style(3)", and 0
     * restores the bare style text.
     */
    @Override
    public void onIdeaCountChanged(int tab, int count) {
        if (tabItems == null || isFragmentDestroy()) {
            return;
        }
        for (SmartTabItemLazy<Fragment> tabItem : tabItems) {
            if (tabItem == null) {
                continue;
            }
            if (tab == tabItem.getTab()) {
                String curTitle = FeedFilterUtils.getCreativeStyleText(tab);
                tabItem.setTabTitle(count == 0 ? curTitle : curTitle + "(" + count + ")");
                break;
            }
        }
        tabLayout.refreshTabText();
    }

    public final void onAddTitleClicked() {
        addEmptyTitle();
    }

    /**
     * Reached through a title row's delete click. It re-enables the add controls if the cap had
     * disabled them, then syncs the label and visibility with the row count as it stands at that
     * point.
     */
    public final void onClearTitlesClicked() {
        if (!addTitleButton.isEnabled()) {
            addTitleButton.setEnabled(true);
            moreInspirationButton.setEnabled(true);
            setAddButtonsEnabled(true);
        }
        int titleCount = getTitleCount();
        if (titleCount == 0) {
            titleContainer.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        }
        updateTitleCount(titleCount);
    }

    /**
     * Returns null before initTabs has run. The alert flag is passed to each child and also
     * triggers validateImageCount on the merged bean.
     */
    public FeedCreativeNativeBean buildCreativeBean(boolean alert) {
        if (tabItems == null || isFragmentDestroy()) {
            return null;
        }
        FeedCreativeNativeBean nativeBean = new FeedCreativeNativeBean();
        nativeBean.creativeFeedName = nameView.getText().toString();
        nativeBean.materialstyle = 114;
        FeedNewAdMaterialBean.Elements materialElements = new FeedNewAdMaterialBean.Elements();
        materialElements.verticalVideos = new ArrayList<>();
        materialElements.horizontalVideos = new ArrayList<>();
        materialElements.package3Pic = new ArrayList<>();
        materialElements.singlePic = new ArrayList<>();
        materialElements.largePic = new ArrayList<>();
        // Titles come only from the rows here; the five media lists start empty and are filled
        // from the children.
        materialElements.titles = getTitles();
        nativeBean.ideaType = 1;
        FeedNewAdMaterialBean materialBean = new FeedNewAdMaterialBean();
        materialBean.elements = materialElements;
        nativeBean.materialBean = materialBean;
        nativeBean.extraDraftInfo = new ProgrammaticIdeaExtraDraftInfo();

        FeedCreativeNativeBean childBean;
        // Tabs that have no fragment yet contribute nothing. For each non-empty media list of a
        // child, the matching extra-draft list is appended alongside it so the two stay in step.
        for (SmartTabItemLazy<Fragment> tabItem : tabItems) {
            if (tabItem != null && tabItem.getT() != null && tabItem.getT() instanceof ProgrammaticIdeaBaseFragment) {
                //添加到bean
                childBean = ((ProgrammaticIdeaBaseFragment) tabItem.getT()).buildNativeBean(alert);
                if (childBean == null) {
                    continue;
                }
                if (childBean.materialBean == null || childBean.materialBean.elements == null) {
                    continue;
                }
                if (childBean.materialBean.elements.verticalVideos != null && childBean.materialBean.elements.verticalVideos.size() > 0) {
                    materialElements.verticalVideos.addAll(childBean.materialBean.elements.verticalVideos);
                    nativeBean.extraDraftInfo.videoV.addAll(childBean.extraDraftInfo.videoV);
                }
                if (childBean.materialBean.elements.horizontalVideos != null && childBean.materialBean.elements.horizontalVideos.size() > 0) {
                    materialElements.horizontalVideos.addAll(childBean.materialBean.elements.horizontalVideos);
                    nativeBean.extraDraftInfo.videoH.addAll(childBean.extraDraftInfo.videoH);
                }
                if (childBean.materialBean.elements.package3Pic != null && childBean.materialBean.elements.package3Pic.size() > 0) {
                    materialElements.package3Pic.addAll(childBean.materialBean.elements.package3Pic);
                    nativeBean.extraDraftInfo.imageThree.addAll(childBean.extraDraftInfo.imageThree);
                }
                if (childBean.materialBean.elements.singlePic != null && childBean.materialBean.elements.singlePic.size() > 0) {
                    materialElements.singlePic.addAll(childBean.materialBean.elements.singlePic);
                    nativeBean.extraDraftInfo.imageSingle.addAll(childBean.extraDraftInfo.imageSingle);
                }
                if (childBean.materialBean.elements.largePic != null && childBean.materialBean.elements.largePic.size() > 0) {
                    materialElements.largePic.addAll(childBean.materialBean.elements.largePic);
                    nativeBean.extraDraftInfo.imageLarge.addAll(childBean.extraDraftInfo.imageLarge);
                }
            }
        }
        if (alert) {
            validateImageCount(nativeBean);
        }
        return nativeBean;
    }

    /**
     * Pre-increment means each call asks for the next page: 1, 2, 3, and so on.
     */
    public final void requestNextInspiration() {
        presenter.requestTitles(++requestPage, null);
    }

    /**
     * Rebuilds the strip from the start of the pool with up to three non-null entries. The index
     * counts skipped nulls: [A,null,B,C,D] shows A, B and C, with index 3.
     */
    public final void showInspirationTitles() {
        inspirationContainer.removeAllViews();
        if (EmptyUtils.isEmpty(inspirationTitles)
                || getContext() == null) {
            return;
        }
        IdeaTitleInspirationView inspirationView;
        int position = -1;
        for (String inspirationTitle : inspirationTitles) {
            position++;
            if (inspirationTitle == null) {
                continue;
            }
            inspirationView = new IdeaTitleInspirationView(getContext());
            inspirationView.setTitleInspiration(inspirationTitle);
            inspirationView.setOnAddClickListener(this);
            inspirationContainer.addView(inspirationView);
            inspirationIndex = position;

            if (inspirationContainer.getChildCount() == 3) {
                break;
            }
        }
    }

    /**
     * Does nothing when tabs are not set up or the fragment at that position has not been created
     * or is of another type.
     */
    public final void updateTabError(int tabIndex, boolean setText, String text) {
        Fragment fragment;
        if (tabAdapter == null) {
            return;
        }
        fragment = tabAdapter.getFragment(tabIndex);
        if (!(fragment instanceof ProgrammaticIdeaBaseFragment)) {
            return;
        }
        ProgrammaticIdeaBaseFragment ideaBaseFragment = (ProgrammaticIdeaBaseFragment) fragment;
        if (setText) {
            ideaBaseFragment.setHintText(text);
        } else {
            ideaBaseFragment.hideHint();
        }
    }

    /**
     * Skips null items but copies each title field as is, so a null title can enter the list;
     * showInspirationTitles skips such entries.
     */
    public final List<String> extractTitles(List<FeedCreativeRecommendTitleResponse.Title> source) {
        List<String> titles = new ArrayList<>();
        for (FeedCreativeRecommendTitleResponse.Title data : source) {
            if (data == null) {
                continue;
            }
            titles.add(data.title);
        }
        return titles;
    }
}
