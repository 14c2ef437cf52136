/*
 * Lets the user pick a campaign plan from a list and returns the chosen name, and an id when one
 * can be looked up, to the caller as the activity result. onCreate reads the caller's extras in
 * accept(), then initView wires the list and asks a CampaignUnitNamePresenter to load campaign
 * names. campainNameArray, the UnitSelectionView callback that receives the name list, builds the
 * ordered campainNames array and its adapter. The item-click handler indexes that same array and
 * adapter, so row i maps to the order built there. Opening and closing use slide-up and slide-down
 * transitions.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.UnitSelectionView;

import app.presenter3.CampaignUnitNamePresenter;

public class IntellectModifyPlan extends UmbrellaBaseActiviy implements UnitSelectionView {
    public static final String CAMPAIN_NAME_EXTRA = "campain_name";   //推广计划名称
    public static final String CAMPAIN_ID_EXTRA = "campain_id";
    public static final String IS_ADD_NEW_PLAN_EXTRA = "isADDNewPlan";
    public static final String TAG = "IntellectModifyPlan";
    public CornerListView planListView = null;    //选择推广计划
    public CornerListViewAdapter adapter =null;
    public String campainName;
    /**
     * Boxed Long: it stays null if accept() returns early on a null Intent, and is -1 when the
     * extra is missing.
     */
    public Long  campainId;
    public boolean fromIntellectView=true;
    public boolean addNewPlan = true;  //是否是添加推广计划 默认是添加推广计划 false表示是修改推广计划
    public CampaignUnitNamePresenter pageTracker = null;
    /******推广计划名称列表*****/
    public String[] campainNames;



    /**
     * Copies the caller's extras into fields. It must run before initView, because the load
     * request uses fromIntellectView and the later list build reads campainName and addNewPlan.
     * Defaults are a null name, an id of -1 and both flags true.
     */
    public final void accept(){
        Intent intent = getIntent();

        if(intent == null)
        {
            return;
        }
        campainName = intent.getStringExtra(CAMPAIN_NAME_EXTRA);
        campainId = intent.getLongExtra(CAMPAIN_ID_EXTRA, -1);
        fromIntellectView = intent.getBooleanExtra("isFromIntellectView",true);
        addNewPlan = intent.getBooleanExtra(IS_ADD_NEW_PLAN_EXTRA,true);

    }

    @Override
    public void campainNameArray(String[] result) {

        // Finds campainName's index in result; if it is absent, position becomes -1 and the name
        // is prepended as a new item. Example: result {A,B,C} with campainName B gives position 1
        // and the array {B,A,C}; with D it gives {D,A,B,C} and setNewItemPos(0). An empty result
        // also takes the prepend path, giving just {campainName}.
        int position = 0;
        boolean isDefault = false;
        /*******加载推广计划后，添加一个默认推广计划，显示在最顶端供用户选择********/
        if(result!=null)
        {

            for (position = 0; position<result.length;position++)
            {
                if(result[position].equals(campainName))
                {
                    break;
                }
            }
            if (position >= result.length)
            {
                isDefault=true;
                position=-1;
            }
            if (isDefault)
            {
                int offse = 1;

                campainNames = new String[result.length+offse];
                campainNames[0]=campainName;
                System.arraycopy(result, 0,campainNames , offse, result.length);
                adapter = new CornerListViewAdapter(
                        getApplicationContext(), campainNames,0);
                adapter.setNewItemPos(0);
            }
            else {
                campainNames = new String[result.length];
                campainNames[0] = result[position];
                //默认第0个位置是已选择的推广计划
                for(int index=0,offset=1; index<result.length && offset < result.length;index++)
                {
                    // Copies every other entry, in original order, into slots from 1 upward; the
                    // offset bound keeps writes inside the array, which is as long as result.
                    if(index!=position)
                    {
                        campainNames[offset] = result[index];
                        offset++;
                    }
                }


                adapter = new CornerListViewAdapter(
                        getApplicationContext(), campainNames,0);
            }
            // When editing an existing plan, the array and adapter built above are replaced. A
            // matching name is again moved to the top, but an unmatched one is not prepended:
            // result is shown as-is, with -1 instead of 0 as the adapter's third argument.
            if (!addNewPlan)
            {
                boolean equalsResult = (position>=0)?true:false;

                campainNames = new String[result.length];
                /****当选择的新api从线上下拉列表中不存在，列表不需要显示当前计划选中项，默认从上到下显示当前计划 *******/
                if (equalsResult) {
                    campainNames[0] = result[position];
                    //默认第0个位置是已选择的推广计划
                    for(int index=0,offset=1; index<result.length && offset < result.length;index++)
                    {
                        if(index!=position)
                        {
                            campainNames[offset] = result[index];
                            offset++;
                        }
                    }

                    adapter = new CornerListViewAdapter(
                            getApplicationContext(), campainNames,0);

                }
                else
                {

                    campainNames = result;
                    adapter = new CornerListViewAdapter(
                            getApplicationContext(), campainNames,-1);
                }

            }

        }else{
            // No list was delivered, so only a non-empty current name is shown, as a single row,
            // flagged as a new item only when campainId is 0. With an empty name the adapter is
            // not replaced before setAdapter.
            if(!campainName.equals("")){
                campainNames = new String[1];
                campainNames[0] = campainName;
                adapter = new CornerListViewAdapter(
                        getApplicationContext(), campainNames,0);
                if(campainId == 0){
                    adapter.setNewItemPos(0);
                }
            }

        }


        // Reached on every path, so hideWaitingDialog runs whether or not a list was built.
        planListView.setAdapter(adapter);
        hideWaitingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so each close that goes through here, including the
        // title-bar button and item clicks, slides the screen out to the bottom.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    public final void initView() {

        planListView = (CornerListView) this.findViewById(R.id.plan_list_view);
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Tapping the row that is already selected closes the screen without setting a
                // result.
                if(adapter.getSelectedPosition() == i){
                    finish();
                    return;
                }
                adapter.setSelectedPosition(i);
                try{
                    // The id is looked up by name through the presenter, taking the first match
                    // and parsing its string form as a long. When no id is found, only the name
                    // extra is returned. Any exception is printed and the screen stays open with
                    // no result set.
                    if(campainNames != null && i<campainNames.length && campainNames[i]!=null){
                        Intent intent = new Intent();
                        intent.putExtra(CAMPAIN_NAME_EXTRA,campainNames[i]);
                        if(campainNames[i] != null && pageTracker.findIdsByName(campainNames[i],1) != null && pageTracker!= null && pageTracker.findIdsByName(campainNames[i],1).get(0)!= null){
                            intent.putExtra(CAMPAIN_ID_EXTRA,Long.parseLong(pageTracker.findIdsByName(campainNames[i],1).get(0).toString()));
                        }
                        setResult(RESULT_OK,intent);
                        finish();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        });

        // preload
        pageTracker = new CampaignUnitNamePresenter(this);
        // The argument is chosen by fromIntellectView, which is why accept() must already have
        // run.
        pageTracker.loadCampaign(fromIntellectView?"132":"191");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.modify_plan_layout);
        setTitle();
        loadingProgress(this);
        accept();
        initView();

    }

    /**
     * Left empty; among the view callbacks, only campainNameArray does work on this screen.
     */
    @Override
    public void campainUnitByIdArray(String[] result) {

    }

    @Override
    public void defaultUnitName(String name,long id) {

    }

    public final void setTitle() {
        getTitleContext();
        setTitleText(R.string.modify_plan);
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void resetState() {

    }

    @Override
    public void loadingProgress() {

    }
}
