/*
 * Screen for editing plan-level or adgroup-level negative and exact-negative keywords in two tabs.
 * Word lists and the plan or adgroup id arrive as intent extras. Each tab is a
 * NegativeWordFragment that NegativePagerAdapter creates lazily and caches in this activity's
 * fields. The right title button collects both tabs' words and hands them to
 * CampaignNegativeWordsPresenter with the length limit and illegal-character list. A returned
 * ValidateList moves to the offending tab and highlights its lines; the presenter's success
 * callback returns the saved lists with RESULT_OK and finishes, while the left button finishes
 * with RESULT_CANCELED.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.ValidateList;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.CampaignNegativeWordsPresenter;

/**
 * 计划/单元级别否定关键词
 */
public class NegativeWordActivity extends UmbrellaBaseActiviy implements INonProguard {

    public static final String TAG = "NegativeWordActivity";

    /**
     * 关键词长度限制
     */
    private static final int MAX_LENGTH = 40;

    /**
     * Tab count reported by the pager; positions 0 and 1 match PAGE_NEGATIVE and PAGE_EXACT, which
     * equal NegativeWordFragment's own page constants.
     */
    private static final int PAGE_SIZE = 2;

    private static final int PAGE_NEGATIVE = 0;

    private static final int PAGE_EXACT = 1;

    /**
     * Extra keys used both for the incoming word lists and for the lists returned in the result
     * intent.
     */
    public static final String NEGATIVE_WORD = "negativeWord";
    public static final String EXACT_NEGATIVE_WORD = "exactNegativeWord";

    private TabPageIndicator fragment;
    private NegativePagerAdapter pagerAdapter;
    private FragmentManager fgManager;
    /**
     * Both stay null until the pager first asks for their page, so every method that reaches them
     * checks for null first.
     */
    private NegativeWordFragment negativeFragment;
    private NegativeWordFragment exactNegativeFragment;

    private List<String> negativeWords;
    private List<String> exactNegativeWords;
    private Long planId;
    private Long adgroupId;

    private CampaignNegativeWordsPresenter presenter;

    /**
     * Public so NegativeWordFragment can read it in onCreateView and pass it to its editor; holds
     * the ASCII and full-width colon and semicolon.
     */
    public List<String> illegalList = new ArrayList<>();

    private void initIllegalList() {
        illegalList.add(":");
        illegalList.add(";");
        illegalList.add("：");
        illegalList.add("；");
    }

    /**
     * A missing id extra reads as -1 and so fails the positive checks in setTitle and
     * onTitleBarRightButtonClick; a missing word-list extra leaves that list null.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            planId = intent.getLongExtra("plan_id", -1);
            adgroupId = intent.getLongExtra("adgroup_id", -1);
            negativeWords = intent.getStringArrayListExtra(NEGATIVE_WORD);
            exactNegativeWords = intent.getStringArrayListExtra(EXACT_NEGATIVE_WORD);
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        // The adgroup check runs last, so when both ids are positive the adgroup title is the one
        // shown.
        if (planId > 0) {
            setTitleText(R.string.negative_word_plan_title);
        }
        if (adgroupId > 0) {
            setTitleText(R.string.negative_word_adgroup_title);
        }
    }

    public class NegativePagerAdapter extends FragmentPagerAdapter {

        public NegativePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each page's fragment once, with its page index and word list as arguments,
            // and returns the cached instance after that; a position other than 0 or 1 returns
            // null. The casts hold because getStringArrayListExtra yields an ArrayList.
            Fragment fragment = null;
            switch (position) {
                case PAGE_NEGATIVE:
                    if (null == negativeFragment) {
                        negativeFragment = new NegativeWordFragment();
                        Bundle args = new Bundle();
                        args.putInt(NegativeWordFragment.PAGE_KEY, PAGE_NEGATIVE);
                        args.putStringArrayList(NegativeWordFragment.WORDS_KEY, (ArrayList<String>) negativeWords);
                        negativeFragment.setArguments(args);
                    }
                    fragment = negativeFragment;
                    break;
                case PAGE_EXACT:
                    if (null == exactNegativeFragment) {
                        exactNegativeFragment = new NegativeWordFragment();
                        Bundle args = new Bundle();
                        args.putInt(NegativeWordFragment.PAGE_KEY, PAGE_EXACT);
                        args.putStringArrayList(NegativeWordFragment.WORDS_KEY, (ArrayList<String>) exactNegativeWords);
                        exactNegativeFragment.setArguments(args);
                    }
                    fragment = exactNegativeFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_SIZE;
        }

    }

    private void updateEditText(ValidateList validateList) {

        // Switches the tab indicator to the tab holding the error before the message is shown
        // there.
        int tabIndex = validateList.tabIndex;
        fragment.onPageSelected(tabIndex);
        fragment.onClickTopTabItem(tabIndex);
        List<String> list = validateList.wordList;
        List<Integer> lineList = validateList.lineList;

        // Code 1 passes null lists, so only the message appears and no line is highlighted. Codes
        // 2 and 3 pass the offending words and line numbers, and any other code only switches
        // tabs. For example, tabIndex 1 with code 2 makes exactNegativeFragment highlight the
        // lines in lineList under the max-length message.
        switch (validateList.illegalCode) {
            case 1:
                if (tabIndex == PAGE_NEGATIVE && negativeFragment != null) {
                    negativeFragment.showErrors(null, null, getString(R.string.negative_line_overflow));
                }
                if (tabIndex == PAGE_EXACT && exactNegativeFragment != null) {
                    exactNegativeFragment.showErrors(null, null, getString(R.string.negative_line_overflow));
                }
                break;

            case 2:
                if (tabIndex == PAGE_NEGATIVE && negativeFragment != null) {
                    negativeFragment.showErrors(list, lineList, getString(R.string.negative_line_more_than_max_length));
                }
                if (tabIndex == PAGE_EXACT && exactNegativeFragment != null) {
                    exactNegativeFragment.showErrors(list, lineList, getString(R.string.negative_line_more_than_max_length));
                }
                break;

            case 3:
                if (tabIndex == PAGE_NEGATIVE && negativeFragment != null) {
                    negativeFragment.showErrors(list, lineList, getString(R.string.negative_line_contain_illegal_characters));
                }
                if (tabIndex == PAGE_EXACT && exactNegativeFragment != null) {
                    exactNegativeFragment.showErrors(list, lineList, getString(R.string.negative_line_contain_illegal_characters));
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.negative_word_layout);
        initIllegalList();
        // Illegal list and intent extras are set before the pager exists, since the adapter reads
        // the word lists and the fragments read illegalList when they are created.
        initIntent();
        presenter = new CampaignNegativeWordsPresenter();
        presenter.setCampaignCallBack(new NetCallBack<CampaignType>() {
            @Override
            public void onReceivedData(CampaignType type) {
                // On success the saved lists, converted by presenter.toList, go back under the
                // same extra keys, and the screen closes; the adgroup callback below does the
                // same.
                hideWaitingDialog();
                ToastUtil.showToast(NegativeWordActivity.this, "否定关键词更新成功");
                Intent intent = new Intent();
                intent.putStringArrayListExtra(NEGATIVE_WORD, (ArrayList) presenter.toList(type.negativeWords));
                intent.putStringArrayListExtra(EXACT_NEGATIVE_WORD, (ArrayList) presenter.toList(type.exactNegativeWords));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long i) {
                // Failure only hides the dialog and keeps the edited words on screen for another
                // try.
                hideWaitingDialog();
            }
        });
        presenter.setAdgroupCallBack(new NetCallBack<AdgroupType>() {
            @Override
            public void onReceivedData(AdgroupType type) {
                hideWaitingDialog();
                ToastUtil.showToast(NegativeWordActivity.this, "否定关键词更新成功");
                Intent intent = new Intent();
                intent.putStringArrayListExtra(NEGATIVE_WORD, (ArrayList) presenter.toList(type.negativeWords));
                intent.putStringArrayListExtra(EXACT_NEGATIVE_WORD, (ArrayList) presenter.toList(type.exactNegativeWords));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long i) {
                hideWaitingDialog();
            }
        });
        fgManager = getSupportFragmentManager();
        pagerAdapter = new NegativePagerAdapter(fgManager);
        FragmentTransaction transaction = fgManager.beginTransaction();
        if (fragment == null) {
            // The tab indicator is built over the pager adapter with the titles from
            // R.array.negative_word and placed in fragment_container.
            fragment = TabPageIndicator.newInstance(pagerAdapter, getResources().getStringArray(R.array.negative_word));
        }
        transaction.add(R.id.fragment_container, fragment);
        transaction.show(fragment);
        // Exceptions from commit are printed rather than thrown, so onCreate still goes on to
        // setTitle.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        // A tab the pager never created contributes a null list.
        List<String> negativeWordList = null;
        List<String> exactWordList = null;
        if (null != negativeFragment) {
            negativeWordList = negativeFragment.getWordList();
        }
        if (null != exactNegativeFragment) {
            exactWordList = exactNegativeFragment.getWordList();
        }

        // Both blocks run if both ids are positive. The waiting dialog is shown first, and in the
        // shown code only the presenter callbacks hide it.
        if (planId > 0) {
            showWaitingDialog();
            StatWrapper.onEvent(NegativeWordActivity.this,
                    getString(R.string.negative_minitor_plan_confirm));

            ValidateList validateList = presenter.updateCampaignNegativeWords(
                    planId, negativeWordList, exactWordList, MAX_LENGTH, illegalList);
            // A null result returns at once, skipping updateEditText and the statistics event
            // below.
            if (validateList == null) {
                return;
            }
            // A non-null result is shown in the offending tab before the statistics event is sent
            // with the plan id.
            updateEditText(validateList);

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_计划_否定关键词设置",
                    Utils.getSingleStatEventMap("id", String.valueOf(planId)));
        }
        if (adgroupId > 0) {
            showWaitingDialog();
            StatWrapper.onEvent(NegativeWordActivity.this,
                    getString(R.string.negative_minitor_adgroup_confirm));

            ValidateList validateList = presenter.updateAdgroupNegativeWords(
                    adgroupId, negativeWordList, exactWordList, MAX_LENGTH, illegalList);
            if (validateList == null) {
                return;
            }
            // Same handling as the plan branch, with the adgroup id in the statistics event.
            updateEditText(validateList);

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_单元_否定关键词设置",
                    Utils.getSingleStatEventMap("id", String.valueOf(adgroupId)));
        }

    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Cancel returns an empty intent, so the caller gets no word lists.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

}
