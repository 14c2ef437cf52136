/*
 * Shows the detail list for one optimization suggestion, lets the user select all or none of its
 * entries, and returns the choice to the caller. onCreate reads the suggestion type and ids from
 * the launching intent, then asks OptimizeDetailPresenter to load. The presenter reports back
 * through showDetailItems, showDetail, onError or onIOException, and each path ends the progress
 * dialog or swaps the adapter. Selection state lives in the shared array
 * DataManager.itemStatusIsNotPlan_202, which the title-bar toggle writes and the confirm button
 * reads. On confirm, the stored raw items become QualifiedWord entries in the static Constants
 * list for the current type, and a result flag is sent back.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.BaseList;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.DetailView;

import java.util.List;

import app.presenter3.OptimizeDetailPresenter;

import ui.adapter.OptimizeDetailAdapter2;

public class OptimizeDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, DetailView  {

    public static final String TAG = "OptimizeDetailActivity";
    public ListView listView;
    public Button confirmButton, cancelButton;
    public OptimizeDetailPresenter loader;
    public OptimizeDetailAdapter2 adapter;
    /**
     * Decides what the next toggle does: when true, the toggle sets every shared flag to true and
     * this field flips to false, and the reverse when false. init overwrites the initial true with
     * the intent's "checked" extra.
     */
    public boolean allSelected = true;
    /**
     * Suggestion type taken from the "opttypeid" extra. It selects the switch branch on confirm
     * and the statistics range, and it is passed to the presenter.
     */
    public int optTypeId = -1;
    public Long optMd5 = -1L;
    public String decrType = "";
    /**
     * Starts as the same boxed -1 as optMd5 and is replaced in init by the "opttime" extra.
     */
    public Long optTime = optMd5;
    /**
     * Raw items from the last successful load. They stay null until showDetailItems runs, and on
     * confirm they are turned into QualifiedWord entries.
     */
    public List<DetailResItem> detailItems = null;

    /**
     * Sets the right title-bar label to the "all unselected" text when refreshing is true and to
     * "all selected" otherwise, and clears any icon first.
     */
    @Override
    public void setDetailRefreshing(boolean refreshing){
        if(refreshing){
            setRightButtonDrawable(null);
            setRightButtonText(R.string.all_unselected);
        }else{
            setRightButtonDrawable(null);
            setRightButtonText(R.string.all_selected);
        }
    }
    /**
     * Number of true entries in the shared flag array, counted again on every confirm click.
     */
    public int selectedCount = 0;
    /**
     * Despite its name, this toggles the selection. It does nothing when the shared flag array is
     * null. Otherwise it logs a statistics event, sets the label, sets every flag to the same
     * value, and flips allSelected. For example, with allSelected true and three flags, all three
     * become true and allSelected becomes false.
     */
    @Override
    public void showEmptyDetail() {
        if(DataManager.itemStatusIsNotPlan_202!=null){
            if(allSelected){
                StatWrapper.onEvent(this, this.getString(R.string.expendsview_statistics_prefix) + this.getString( R.string.all_unselected));
            
                setRightButtonDrawable(null);
                setRightButtonText(R.string.all_unselected);
                for (int i = 0; i < DataManager.itemStatusIsNotPlan_202.length; i++) {
                    DataManager.itemStatusIsNotPlan_202[i] = true;
                }
                allSelected = false;
            }else{
                StatWrapper.onEvent(this, this.getString(R.string.expendsview_statistics_prefix)+ this.getString( R.string.all_selected));
                setRightButtonDrawable(null);
                setRightButtonText(R.string.all_selected);
                for (int i = 0; i < DataManager.itemStatusIsNotPlan_202.length; i++) {
                    DataManager.itemStatusIsNotPlan_202[i] = false;
                }
                allSelected = true;
            }
        }
        
    }
    /**
     * 0 after a successful showDetail and 1 after onError; it decides whether the right title-bar
     * button toggles selection or retries the load.
     */
    public int loadFailed = 0;
    /**
     * With no failed load, the right button toggles the selection and redraws the list so rows
     * pick up the new flags. After a failure it asks the presenter to load again and opens a new
     * progress dialog, which resetState or showDetail later handles.
     */
    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if(loadFailed == 0){
            showEmptyDetail();
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }else {
            loader.requestDetail();
            mProgressDialog = loadingProgress(this);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * Sets the return arrow on the left and the refresh icon on the right. The icon is replaced by
     * text once a load succeeds or the selection is toggled.
     */
    public final void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
        setTitleText(R.string.optimize_detail);
    }

    /**
     * Must run before the presenter is built in onCreate, because the presenter receives decrType,
     * allSelected and optTypeId read here.
     */
    public void init() {
        setTitle();
        listView = (ListView) this.findViewById(R.id.optimize_page_list);
        confirmButton = (Button) this.findViewById(R.id.bottom_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) this.findViewById(R.id.bottom_cancle);
        cancelButton.setOnClickListener(this);
        // A missing extra gives type 0, which matches no switch case on confirm and falls into the
        // below-300 statistics branch.
        optTypeId = this.getIntent().getIntExtra("opttypeid", 0);
        optMd5 = this.getIntent().getLongExtra("optmd5", -1L);
        optTime = this.getIntent().getLongExtra("opttime", -1L);
        // getStringExtra returns null when the extra is absent, so decrType can be null despite
        // its empty-string initializer.
        decrType = this.getIntent().getStringExtra("decrtype");
        allSelected = getIntent()
                .getBooleanExtra("checked", false);

    }
    
    /**
     * Maps the raw match code to a smaller value: 15 gives 3, 31 gives 2, 63 gives 1, and any
     * other code gives 0. The comparisons unbox the Integer, so a null argument would throw, but
     * the only caller passes a parsed int.
     */
    public final Integer mapWmatchType(Integer type){
        if(type == 15){
            return 3;
        }else if(type == 31){
            return 2;
        }else if(type == 63){
            return 1;
        }
        return 0;
    }
    
    /**
     * Fills one QualifiedWord from key/value pairs. Keys must match exactly, and unknown keys are
     * ignored. If a key appears twice, the later value wins.
     */
    public final QualifiedWord parseQualifiedWord(List<StringMapItemType> stringMapItemType){
        QualifiedWord word = new QualifiedWord();
        for(StringMapItemType item :stringMapItemType){
            if(item.getKey().equals("recmbid")){
                // A value that does not parse only prints a stack trace, so that field keeps the
                // default of a new QualifiedWord and parsing continues with the next pair.
                try{
                   word.setBid(Double.parseDouble(item.getValue()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(item.getKey().equals("recmplanid")){
                try{
                   word.setPlanid(Long.parseLong(item.getValue()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(item.getKey().equals("recmplanname")){
                word.setPlanname(item.getValue());
            }
            else if(item.getKey().equals("showword")){
                word.setShowword((item.getValue()));
            }
            else if(item.getKey().equals("recmunitid")){
                try{
                    word.setUnitid(Long.parseLong(item.getValue()));
                 }catch(Exception e){
                     e.printStackTrace();
                 }
            }
            else if(item.getKey().equals("recmunitname")){
                word.setUnitname(item.getValue());
            }
            else if(item.getKey().equals("recmwmatch")){
                // The match value goes through mapWmatchType, so "31" is stored as 2 and an
                // unlisted number such as "7" as 0.
                try{
                   word.setWmatch(mapWmatchType(Integer.parseInt(item.getValue())));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else if(item.getKey().equals("winfoid")){
                try{
                   word.setKeywordId(Long.parseLong(item.getValue()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(item.getKey().equals("wordid")){
                try{
                   word.setWordid(Long.parseLong(item.getValue()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return word;
    }
    
    /**
     * Appends one QualifiedWord per raw item to the given list and tags each with the type. When
     * the raw items are null, for example because confirm came before any load, nothing is added
     * and the right button switches back to the refresh icon.
     */
    public final void collectQualifiedWords(List<QualifiedWord> list, Integer opttypeId, List<DetailResItem> dget) {
        if(dget == null){
            LogUtil.I(TAG, "-------detailresitems is null-----------");
            setRightButtonText(null);
            setRightButtonDrawable(R.drawable.toprefresh_selector);
        }else{
            for (DetailResItem getm : dget) {
                List<StringMapItemType> datas = getm.getDatas();
                // Items without data pairs add nothing, so the built list can be shorter than the
                // raw item list.
                if (datas == null || datas.isEmpty()) {
                    continue;
                }
                QualifiedWord word = parseQualifiedWord(datas);
                word.setOpttypeid(opttypeId);
                list.add(word);
            }
        }
        
    }
    
    /**
     * Copies the selection onto the built list. A null or empty list returns without changes, so
     * the optmd5 and select-all markers are set only when at least one word was collected.
     */
    public final void applySelection(BaseList baseList,Boolean isSelected){
        if (null == baseList) {
            return;
        }
        
        if (baseList.isEmpty()) {
            return;
        }
        
        baseList.setSelectedAll(isSelected);
        baseList.setOptmd5(optMd5);
        
        // Flags are applied by position and stop at the shorter of the two lengths. For example, 5
        // flags and a list of 3 set entries 0 to 2, and the loop breaks at index 3.
        if(DataManager.itemStatusIsNotPlan_202!=null){
            for (int i = 0; i < DataManager.itemStatusIsNotPlan_202.length; i++) {
                if (i < baseList.size()) {
                    baseList.get(i).setSelected(DataManager.itemStatusIsNotPlan_202[i]);
                    LogUtil.I(TAG, "baseList.get(i)==" + baseList.get(i).isSelected());
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Confirm turns the current selection into a result for the caller and then closes. Cancel
     * closes without setting a result.
     */
    @Override
    public void onClick(View v) {
        LogUtil.I(TAG, "v=====" + v.getId());
        String sTmp = "";
        int id = v.getId();
        if (id == R.id.bottom_confirm) {
            sTmp = getString(R.string.unExpected);
            StatWrapper.onEvent(this, (this.getString(R.string.expendsview_statistics_prefix) + this.getString(R.string.expendsview_select_suggestion_detail)));
            Boolean isSelectedAll = false;
            // The result flag is 1 for a partial selection, 2 when every flag is true, and 3 when
            // none is. For example, 4 flags with 4 true gives 2 and with 0 true gives 3. An empty
            // array matches the first test, so it gives 2.
            int flag = 1;
            if(DataManager.itemStatusIsNotPlan_202!=null){
                selectedCount = 0;
                for (int i = 0; i < DataManager.itemStatusIsNotPlan_202.length; i++) {
                    if (DataManager.itemStatusIsNotPlan_202[i] == true) {
                        ++selectedCount;
                    }
                }
                if (selectedCount == DataManager.itemStatusIsNotPlan_202.length) {
                    flag = 2;
                    isSelectedAll = true;
                } else if (selectedCount == 0) {
                    flag = 3;
                    isSelectedAll = false;
                }
                // Each handled type rebuilds its own static list in Constants, so an earlier
                // confirm for the same type is replaced. The result intent carries the flag under
                // "flag_" plus the type number, for example "flag_110". Unlisted types set no
                // result and leave the text at the unexpected default.
                int opttype = optTypeId;
                switch (opttype) {
                    case 105:
                        Constants.mQualifiedWordList_105 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_105, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_105, isSelectedAll);
                        Bundle b1_105 = new Bundle();
                        b1_105.putInt("flag_105", flag);
                        Intent intent1_105 = new Intent();
                        intent1_105.putExtras(b1_105);
                        setResult(RESULT_OK, intent1_105);
                        sTmp = getString(R.string.subPageTjjjOptAdjustKeywordMatching_105);
                        break;
                    case 110:
                        Constants.mQualifiedWordList_110 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_110, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_110, isSelectedAll);
                        Bundle b1_110 = new Bundle();
                        b1_110.putInt("flag_110", flag);
                        Intent intent1_110 = new Intent();
                        intent1_110.putExtras(b1_110);
                        setResult(RESULT_OK, intent1_110);
                        sTmp = getString(R.string.subPageTjjjOptAddKeyword_110);
                        break;
                    case 111:
                        Constants.mQualifiedWordList_111 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_111, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_111, isSelectedAll);
                        Bundle b1_111 = new Bundle();
                        b1_111.putInt("flag_111", flag);
                        Intent intent1_111 = new Intent();
                        intent1_111.putExtras(b1_111);
                        setResult(RESULT_OK, intent1_111);
                        sTmp = getString(R.string.subPageTjjjOptInvalidKeyword_111);
                        break;
                    case 112:
                        Constants.mQualifiedWordList_112 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_112, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_112, isSelectedAll);
                        Bundle b1_112 = new Bundle();
                        b1_112.putInt("flag_112", flag);
                        Intent intent1_112 = new Intent();
                        intent1_112.putExtras(b1_112);
                        setResult(RESULT_OK, intent1_112);
                        sTmp = getString(R.string.subPageTjjjOptImproperKeyword_112);
                        break;
                    case 113:
                        Constants.mQualifiedWordList_113 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_113, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_113, isSelectedAll);
                        Bundle b1_113 = new Bundle();
                        b1_113.putInt("flag_113", flag);
                        Intent intent1_113 = new Intent();
                        intent1_113.putExtras(b1_113);
                        setResult(RESULT_OK, intent1_113);
                        sTmp = getString(R.string.subPageTjjjOptLowRetrievalKeyword_113);
                        break;
                    case 114:
                        Constants.mQualifiedWordList_114 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_114, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_114, isSelectedAll);
                        Bundle b1_114 = new Bundle();
                        b1_114.putInt("flag_114", flag);
                        Intent intent1_114 = new Intent();
                        intent1_114.putExtras(b1_114);
                        setResult(RESULT_OK, intent1_114);
                        sTmp = getString(R.string.subPageTjjjOptResumeKeyword_114);
                        break;
                    case 115:
                        Constants.mQualifiedWordList_115 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_115, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_115, isSelectedAll);
                        Bundle b1_115 = new Bundle();
                        b1_115.putInt("flag_115", flag);
                        Intent intent1_115 = new Intent();
                        intent1_115.putExtras(b1_115);
                        setResult(RESULT_OK, intent1_115);
                        sTmp = getString(R.string.subPageTjjjOptRecoverKeyword_115);
                        break;
                    case 116:
                        Constants.mQualifiedWordList_116 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_116, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_116, isSelectedAll);
                        Bundle b1_116 = new Bundle();
                        b1_116.putInt("flag_116", flag);
                        Intent intent1_116 = new Intent();
                        intent1_116.putExtras(b1_116);
                        setResult(RESULT_OK, intent1_116);
                        sTmp = getString(R.string.subPageTjjjOptLowRankKeyword_116);
                        break;
                    case 203:
                        Constants.mQualifiedWordList_203 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_203, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_203, isSelectedAll);
                        Bundle b3_203 = new Bundle();
                        b3_203.putInt("flag_203", flag);
                        Intent intent3_203 = new Intent();
                        intent3_203.putExtras(b3_203);
                        setResult(RESULT_OK, intent3_203);
                        sTmp = getString(R.string.subPageKtkyOptBid_203);
                        break;
                    case 204:
                        Constants.mQualifiedWordList_204 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_204, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_204, isSelectedAll);
                        Bundle b2_204 = new Bundle();
                        b2_204.putInt("flag_204", flag);
                        Intent intent2_204 = new Intent();
                        intent2_204.putExtras(b2_204);
                        setResult(RESULT_OK, intent2_204);
                        sTmp = getString(R.string.subPageKtkyOptAdjustKeywordMatching_204);
                        break;
                    case 205:
                        Constants.mQualifiedWordList_205 = new BaseList(optTypeId);
                        collectQualifiedWords(Constants.mQualifiedWordList_205, optTypeId, detailItems);
                        applySelection(Constants.mQualifiedWordList_205, isSelectedAll);
                        Bundle b3_205 = new Bundle();
                        b3_205.putInt("flag_205", flag);
                        Intent intent3_205 = new Intent();
                        intent3_205.putExtras(b3_205);
                        setResult(RESULT_OK, intent3_205);
                        sTmp = getString(R.string.subPageKtkyOptAddKeyword_205);
                        break;
                    default:
                        break;

                }
            }
            // 关键词调控模块的统计都放在这里了
                    if ((optTypeId < 200) && (optTypeId >= 100)) {
                        StatWrapper.onEvent(this, this.getString(R.string.subPageTjjjConfirmID), sTmp,
                                1);
                    } else if ((optTypeId < 300)) {
                        StatWrapper.onEvent(this, this.getString(R.string.subPageKtkyConfirmID),
                                sTmp, 1);
                    }
            // The activity closes even when the flag array was null and no result was set.
            finish();
        } else if (id == R.id.bottom_cancle) {
            finish();
        }

    }

    /**
     * The progress dialog is created right after the request is issued and is dismissed later by
     * resetState or by the base class on the callback paths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_optimize_detail);

        init();

        // The presenter gets the selection default and type read in init, so init has to run
        // first.
        loader = new OptimizeDetailPresenter(this, decrType,allSelected, optTypeId);
        loader.requestDetail();
        mProgressDialog = loadingProgress(this);
    }

    /**
     * Marks the load as failed so the next right-button click retries, and shows the refresh icon
     * for it. Only the first failure code is used. When the failure list is empty, errorCode stays
     * -1 and only the progress dialog is closed.
     */
    @Override
    public void onError(final int opttype, ResHeader header) {
        loadFailed = 1;
        setRightButtonText(null);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
        List<Failure> failures = null;
        long errorCode = -1;
        failures = header.getFailures();

        if (failures.size() > 0) {
            errorCode = failures.get(0).getCode();
        }
        // 用户session过期，跳到session过期页面。
        if (errorCode != -1) {
            // Code 8206 goes to the shared re-login flow, and every other code is passed to the
            // common error handler with the type.
            if (errorCode == 8206L) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(this, opttype, errorCode);
            }
        }
        resetState();
    }


    /**
     * Closes the progress dialog before handing the error to the base class.
     */
    @Override
    public void onIOException(final int opttype, final long errno) {

        resetState();
        super.onIOException(opttype, errno);
    }


    /**
     * Skips dismissing while the activity is finishing. Any exception thrown by dismiss is printed
     * and ignored, so an error callback does not crash the screen.
     */
    @Override
    public void resetState() {
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores the items for the confirm step; the visible list is set separately through
     * showDetail.
     */
    @Override
    public void showDetailItems(List<DetailResItem> details) {
        detailItems = details;
    }

    /**
     * Attaches the presenter's adapter and refreshes it. Clearing loadFailed makes the right
     * button toggle selection again instead of reloading.
     */
    @Override
    public void showDetail(OptimizeDetailAdapter2 theAdapter) {
        adapter = theAdapter;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadFailed = 0;
    }
}
