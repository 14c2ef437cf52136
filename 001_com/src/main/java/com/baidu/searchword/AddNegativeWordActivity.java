/*
 * Screen for adding negative keywords to one of three targets: a plan, a unit or a negative word
 * pack, chosen with three tabs. onCreate reads the search words from the launching Intent, then
 * builds the views, then creates the three presenters; initViews needs the extras already read,
 * and submit needs the presenters already built. Each selector label opens a picker Activity for
 * result, and onActivityResult stores the returned bean in planInfo, unitInfo or packInfo. The OK
 * button runs validateInput, then sends the words to the presenter for the selected tab. On
 * success the callback shows a toast, sets RESULT_OK and closes the screen; on failure it only
 * hides the waiting dialog and logs an event.
 */
package com.baidu.searchword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcPlanActivity;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.beans.NegativeWordListBean;
import com.baidu.searchword.beans.NegativeWordPackUpdateResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.Locale;

import com.baidu.melvilix.mobile.ui.adapters.OnPlanSelectListener;

import searchword.presenter.NegativeWordPackUpdatePresenter;

import app.presenter3.CampaignPlanPresenter;
import app.presenter3.UnitUpdatePresenter;

import ui.ideaedit.IdeaEditDialog;

/**
 * 添加否定关键词Activity
 */
public class AddNegativeWordActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    /**
     * These three act as tabs. Their selected state, not a separate field, decides which target
     * validateInput checks and which presenter submit calls.
     */
    public TextView planBtn;
    public TextView unitBtn;
    public TextView negativeWordPackBtn;
    /**
     * Selector labels, one per tab. onTabSelected shows only the label of the selected tab, and
     * onActivityResult writes the picked item's name into it.
     */
    public TextView selectPlanText;
    public TextView selectUnitText;
    public TextView selectPackText;
    public TextView matchModeText;
    /**
     * Holds the single word to add. In batch mode it shows only a summary, and its click listener
     * is removed.
     */
    public EditText inputEdit;

    public View okBtn;

    /**
     * Index from the match mode popup: 0 shows 短语否定 and 1 shows 精确否定. It starts at 1, presenters
     * receive only whether it equals 1, and validateInput rejects -1.
     */
    public int matchMode = 1;
    /**
     * Comes from the Intent and stays null when that extra is missing.
     */
    public String[] searchWords;
    /**
     * Takes effect only together with more than one search word; see initViews.
     */
    public boolean batchMode = false;
    /**
     * Chooses the stat event name after a request: 1 logs under 详情, 2 under 批量, and any other
     * value under 列表.
     */
    public int addKeywordFrom = 0;

    /**
     * Created on the first tap on the match mode label and reused afterwards.
     */
    public OnPlanSelectListener matchModePopup;

    public static final int MAX_WORD_LENGTH = 40;

    /**
     * Picked targets, null until chosen. A success callback overwrites its field with the first
     * item of the response.
     */
    public FcPlanInfo planInfo;
    public FcUnitInfo unitInfo;
    public NegativeWordListBean packInfo;

    public static final String EXTRA_SEARCH_WORD = "search_word";
    public static final String EXTRA_SEARCH_WORD_BATCH = "search_word_batch";

    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_BATCH = 1;
    /**
     * Each picker uses its own request code so onActivityResult can tell which bean came back.
     */
    public static final int REQUEST_CODE_SELECT_PLAN = 1000;
    public static final int REQUEST_CODE_SELECT_UNIT = 1001;
    public static final int REQUEST_CODE_SELECT_PACK = 1002;

    public CampaignPlanPresenter planPresenter;
    public UnitUpdatePresenter unitPresenter;
    public NegativeWordPackUpdatePresenter packPresenter;


    @Override
    public int getContentResId() {
        return R.layout.activity_add_negative_word;
    }

    @Override
    public String getTitleString() {
        return "添加否定关键词";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initViews();
        initPresenter();

        Utils.statEvent2(DataManager.getInstance().getContext(), "进入_FC_搜索词报告_添加否定关键词页");
    }

    /**
     * Missing extras fall back to a null array, false and SOURCE_DEFAULT. This runs before
     * initViews, which reads all three fields.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        searchWords = getIntent().getStringArrayExtra(EXTRA_SEARCH_WORD);
        batchMode = getIntent().getBooleanExtra(EXTRA_SEARCH_WORD_BATCH, false);
        addKeywordFrom = getIntent().getIntExtra("intent_key_add_keyword_from", SOURCE_DEFAULT);
    }

    /**
     * Returns null for a null or empty array. setText(null) then leaves the input empty, so
     * validateInput later asks for a word.
     */
    public final String firstSearchWord(String[] searchWords) {
        if (searchWords != null && searchWords.length > 0) {
            return searchWords[0];
        } else {
            return null;
        }
    }

    public final void initViews() {
        String defaultWord = firstSearchWord(searchWords);

        inputEdit = findViewById(R.id.input);
        inputEdit.setOnClickListener(this);
        inputEdit.setText(defaultWord);

        // The plan tab starts selected, so a target tab is selected before any click.
        planBtn = findViewById(R.id.plan_btn);
        planBtn.setSelected(true);
        planBtn.setOnClickListener(tabClickListener);

        unitBtn = findViewById(R.id.unit_btn);
        unitBtn.setOnClickListener(tabClickListener);

        negativeWordPackBtn = findViewById(R.id.negative_word_pack_btn);
        negativeWordPackBtn.setOnClickListener(tabClickListener);

        selectPlanText = findViewById(R.id.select_plan);
        selectPlanText.setOnClickListener(menuClickListener);

        selectUnitText = findViewById(R.id.select_unit);
        selectUnitText.setOnClickListener(menuClickListener);

        selectPackText = findViewById(R.id.select_negative_word_pack);
        selectPackText.setOnClickListener(menuClickListener);

        matchModeText = findViewById(R.id.match_mode);
        matchModeText.setOnClickListener(this);

        okBtn = findViewById(R.id.ok);
        okBtn.setOnClickListener(this);

        // Batch layout applies only when the flag is set and there are at least two words; a
        // single word behaves like normal mode.
        if (batchMode && searchWords != null && searchWords.length > 1) {
            setBlueTitle("批量添加否定关键词");
            // Without the listener the edit dialog never opens, so the summary text cannot be
            // edited. submit sends searchWords instead of this text.
            inputEdit.setOnClickListener(null);
            if (!TextUtils.isEmpty(defaultWord)) {
                // For example, words {"a","b","c"} display as "a等3个". If the first word is empty
                // the input stays empty, and validateInput blocks submission.
                inputEdit.setText(String.format(Locale.getDefault(), "%s等%d个", defaultWord, searchWords.length));
            }

            // 批量添加否定关键词时，不支持添加否定词包
            negativeWordPackBtn.setVisibility(View.GONE);

            // 去掉输入框的编辑图标
            inputEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * All three tabs are TextViews, so the cast holds. The tab's id picks the target.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onTabSelected((TextView) v);
        }
    };

    /**
     * Plan and unit share one picker and differ only in the select step, 0 or 1; the pack tab has
     * its own picker. The request code sent here routes the result back to the matching field.
     */
    public final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.select_plan) {
                Intent intent = new Intent(AddNegativeWordActivity.this, SelectFcPlanActivity.class);
                intent.putExtra("is_from_add_negative_page",true);
                intent.putExtra("intent_key_select_step",0);
                Navigator.startActivityForResult(AddNegativeWordActivity.this,intent, REQUEST_CODE_SELECT_PLAN);
            } else if (v.getId() == R.id.select_unit){
                Intent intent = new Intent(AddNegativeWordActivity.this, SelectFcPlanActivity.class);
                intent.putExtra("is_from_add_negative_page",true);
                intent.putExtra("intent_key_select_step",1);
                Navigator.startActivityForResult(AddNegativeWordActivity.this,intent, REQUEST_CODE_SELECT_UNIT);
            } else if (v.getId() == R.id.select_negative_word_pack) {
                Intent intent = new Intent(AddNegativeWordActivity.this, SelectNegativeWordPackActivity.class);
                Navigator.startActivityForResult(AddNegativeWordActivity.this, intent, REQUEST_CODE_SELECT_PACK);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data returns early, so the earlier selection and
        // label stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        switch (requestCode){
            case REQUEST_CODE_SELECT_PLAN:
                // The extra must be an FcPlanInfoV2, or the cast throws. The field is assigned
                // before the null check, so a result without this extra leaves planInfo null while
                // the label keeps its old text.
                planInfo = (FcPlanInfoV2) data.getSerializableExtra("intent_key_select_plan_info");
                if (planInfo == null) {
                    return;
                }
                selectPlanText.setText(planInfo.campaignName);
                break;
            case REQUEST_CODE_SELECT_UNIT:
                unitInfo = (FcUnitInfoV2) data.getSerializableExtra("intent_key_select_unit_info");
                if (unitInfo == null) {
                    return;
                }
                // Shows the path as campaign name, then ad group name; for example "P1 > U1 ",
                // with a trailing space.
                selectUnitText.setText(String.format(Locale.getDefault(), "%s > %s ",
                        unitInfo.campaignName, unitInfo.adgroupName));
                break;
            case REQUEST_CODE_SELECT_PACK:
                packInfo = (NegativeWordListBean) data.getSerializableExtra("negative_word_pack");
                if (packInfo == null) {
                    return;
                }
                selectPackText.setText(packInfo.shareRepertoryName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.match_mode) {
            // The popup and its listener are built once and reused on later taps.
            if (matchModePopup == null) {
                matchModePopup = new OnPlanSelectListener(this);
                matchModePopup.setSelectedListener(new OnPlanSelectListener.SelectedListener() {
                    @Override
                    public void onSelected(int select) {
                        if (select == 0){
                            matchModeText.setText("短语否定");
                        }else if (select == 1){
                            matchModeText.setText("精确否定");
                        }
                        // Any index is stored, but only 0 and 1 change the label text.
                        matchMode = select;
                    }
                });
            }
            matchModePopup.show();

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_选择匹配模式");

        } else if (view.getId() == R.id.ok) {
            submit();

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_点击确定");
        } else if (view.getId() == R.id.input) {
            // Reached only in normal mode, because batch mode removes this listener from the
            // input.
            showEditDialog("添加否定关键词", inputEdit, MAX_WORD_LENGTH);

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_修改否定关键词");
        }
    }

    /**
     * All three presenters report through callbacks of the same shape, so the same rules apply to
     * each.
     */
    public final void initPresenter() {
        planPresenter = new CampaignPlanPresenter(new CampaignPlanPresenter.CampaignPlanListener() {
            @Override
            public void onUpdateSuccess(FcPlanListResponse list) {
                hideWaitingDialog();
                // If the response arrives after the Activity is destroyed, UI work is skipped. An
                // empty list is not treated as success: the dialog hides and the screen stays open
                // without a toast.
                if (list == null || list.isEmptyList() || isDestroyedCompat()) {
                    return;
                }

                planInfo = list.getList().get(0);
                if (planInfo == null) {
                    return;
                }
                ToastUtil.showToast(AddNegativeWordActivity.this, "添加成功");
                // setResult comes before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();

                // finish does not stop this method, so the success event is still logged after it.
                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }

            @Override
            public void onUpdateError(ResHeader resHeader) {
                hideWaitingDialog();
                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }
        });

        // The unit presenter follows the same success and failure rules as the plan presenter.
        unitPresenter = new UnitUpdatePresenter(new UnitUpdatePresenter.UnitUpdateListener() {
            @Override
            public void onUnitsUpdated(FcUnitListResponse list) {
                hideWaitingDialog();

                if(list == null || list.isEmptyList() || isDestroyedCompat()) {
                    return;
                }

                unitInfo = list.getList().get(0);
                if (unitInfo == null) {
                    return;
                }

                ToastUtil.showToast(AddNegativeWordActivity.this, "添加成功");
                setResult(Activity.RESULT_OK);
                finish();

                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }

            @Override
            public void onUpdateError(ResHeader resHeader) {
                hideWaitingDialog();
                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }
        });

        // The pack presenter uses a NetCallBack instead of a listener, but its success and failure
        // handling matches the other two.
        packPresenter = new NegativeWordPackUpdatePresenter(new NetCallBack<NegativeWordPackUpdateResponse>() {
            @Override
            public void onReceivedData(NegativeWordPackUpdateResponse bean) {
                hideWaitingDialog();
                if(bean == null || bean.isEmptyList() || isDestroyedCompat()) {
                    return;
                }

                packInfo = bean.getList().get(0);
                if (packInfo == null) {
                    return;
                }

                ToastUtil.showToast(AddNegativeWordActivity.this, "添加成功");
                setResult(Activity.RESULT_OK);
                finish();

                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();

                if (addKeywordFrom == 1) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_详情_添加否定关键词页_添加否定关键词");
                } else if (addKeywordFrom == 2) {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_批量_添加否定关键词页_添加否定关键词");
                } else {
                    Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_列表_添加否定关键词页_添加否定关键词");
                }
            }
        });
    }

    /**
     * The three ids are distinct, so exactly one flag is true for any tab click. That keeps one
     * tab selected and one selector label visible.
     */
    public final void onTabSelected(TextView v) {
        boolean isPlanTabSelected = v.getId() == R.id.plan_btn;
        boolean isUnitTabSelected = v.getId() == R.id.unit_btn;
        boolean isPackTabSelected = v.getId() == R.id.negative_word_pack_btn;

        planBtn.setSelected(isPlanTabSelected);
        unitBtn.setSelected(isUnitTabSelected);
        negativeWordPackBtn.setSelected(isPackTabSelected);
        selectPlanText.setVisibility(isPlanTabSelected ? View.VISIBLE : View.GONE);
        selectUnitText.setVisibility(isUnitTabSelected ? View.VISIBLE : View.GONE);
        selectPackText.setVisibility(isPackTabSelected ? View.VISIBLE : View.GONE);

        if (isPlanTabSelected) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_选择计划");
        } else if(isUnitTabSelected) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_选择单元");
        } else if(isPackTabSelected) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_添加否定关键词页_选择否词包");
        }
    }

    /**
     * validateInput returns true when input is invalid. The waiting dialog appears only after
     * validation passes, and every callback path hides it.
     */
    public final void submit() {
        if (validateInput()) {
            return;
        }

        showWaitingDialog();

        String negativeWord = inputEdit.getText().toString();
        // In batch mode the input shows only a summary such as "abc等3个", so the words themselves are sent.
        String[] negativeWords = batchMode && searchWords != null && searchWords.length > 1
                ? searchWords : new String[]{negativeWord};
        if (planBtn.isSelected()) {
            // Presenters get a boolean: true for exact match (index 1), false for any other index.
            planPresenter.addNegativeWord(planInfo, negativeWords, matchMode == 1);
        } else if (unitBtn.isSelected()) {
            unitPresenter.updateNegativeWords(unitInfo, negativeWords, matchMode == 1);
        } else if (negativeWordPackBtn.isSelected()) {
            // The pack presenter takes a single string, not an array. Batch mode hides the pack
            // tab, so this path always gets the typed word.
            packPresenter.updateNegativeWordPack(packInfo, negativeWord, matchMode == 1);
        }
    }

    /**
     * Returns true to block submission. Checks run in this order: word, target for the selected
     * tab, match mode; only the first failure shows a toast. For example, an empty input on the
     * unit tab with no unit chosen shows only 请填写否定关键词.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(inputEdit.getText())) {
            ToastUtil.showToast(this, "请填写否定关键词");
            return true;
        }

        if (planBtn.isSelected() && planInfo == null) {
            ToastUtil.showToast(this, "请选择计划");
            return true;
        }
        if (unitBtn.isSelected() && unitInfo == null) {
            ToastUtil.showToast(this, "请选择单元");
            return true;
        }
        if (negativeWordPackBtn.isSelected() && packInfo == null) {
            ToastUtil.showToast(this, "请选择否词包");
            return true;
        }

        if (matchMode == -1) {
            ToastUtil.showToast(this, "请选择匹配模式");
            return true;
        }

        return false;
    }

    /**
     * The dialog is bound to the given EditText and starts from its current text. Input is limited
     * to maxLength characters (40 here), and the match symbol is hidden.
     */
    public final void showEditDialog(String title, final EditText targetEdit, final int maxLength) {
        new IdeaEditDialog.Builder(this)
                .setTitle(title)
                .setEditText(targetEdit)
                .setText(targetEdit.getText().toString())
                .setMaxCount(maxLength)
                .setShowMatchSymbol(false)
                .create().show();
    }
}
