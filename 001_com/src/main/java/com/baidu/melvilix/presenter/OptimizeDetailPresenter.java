/*
 * Requests detail rows for one opttypeid and hands them to IOptimizeDetailView. getAoDetail builds
 * a condition list whose extra keys depend on the type, and sends it with this presenter as
 * listener. On success the shared selection array is reallocated to one slot per row. The view is
 * then either marked all-selected or given per-row selections restored from a Constants list, and
 * finally it receives the rows and a new list adapter. The isSelected field is read on each
 * success and rewritten by setKeywordsIsSelected.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.adapter.AoOptimizeDetailListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AoDetailRequest;
import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.common.BaseList;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IOptimizeDetailView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads AO detail rows for one opttypeid. It keeps the shared per-row array
 * DataManager.itemStatusIsNotPlan_202 in step with the selection list stored for that
 * type.
 */
public class OptimizeDetailPresenter implements AsyncTaskController.ApiRequestListener{
    
    private static final String TAG = "OptimizeDetailActivity";
    
    private IOptimizeDetailView view;
    private MelvilixAPIRequest melvilixAPIRequest;
    
    /**
     * Recreated on every successful load, so the view receives an adapter over the latest rows.
     */
    private AoOptimizeDetailListAdapter aoOptimizeDetailListAdapter;
    private boolean isSelected=true;             //全选控制装置，true表示效果为全选状态，false表示效果为取消全选
    private int opttypeid = -1;                  // 请求详细信息必要传入参数opttypeid
    private Long optmd5 = (long) -1;             // 请求详细信息必要传入参数optmd5
    private Long opttime = (long) -1;            // 请求详细信息必要传入参数opttime
    private String decrtype = "";                // opttypeid为105、110~116时的传入参数decrtype
    private String planid = "";                  // opttypeid为202、103、104时的传入参数planid
    private String mCampaignoptmd5 = "";         // opttypeid为202、103、104时的传入参数optmd5
    /**
     * Rows from the last successful load; each index of DataManager.itemStatusIsNotPlan_202 refers
     * to the row at the same position here.
     */
    private List<DetailResItem> detailresitems = null;
    
    /**
     * isSelected decides, on the next successful load, whether the view is simply marked
     * all-selected or per-row selections are restored; the view must already supply an application
     * context for the request helper.
     */
    public OptimizeDetailPresenter(IOptimizeDetailView view, String decrtype, boolean isSelected, int opttypeid) {
        this.view = view;
        this.decrtype = decrtype;
        this.isSelected = isSelected;
        this.opttypeid = opttypeid;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    @Override
    public void onSuccess(int method, Object obj) {
        view.resetState();
        switch(method){
        case 45:
            GetAoDetailResponse mGetAoDetailResponse = (GetAoDetailResponse) obj;
            // Holds the response's aostatus. Only 0 lets the rows through; any other value shows
            // the data_error toast and leaves earlier rows and the adapter untouched.
            int mResHeader = mGetAoDetailResponse.getAostatus();
            LogUtil.I(TAG, "mResHeader====" + mResHeader);
            LogUtil.I(TAG, "opttypeid====" + opttypeid);
            if(mResHeader==0){
                detailresitems = mGetAoDetailResponse.getDetailresitems();
                // A fresh array is allocated before any selection is restored, so every slot
                // starts false and its length matches the new row count; setKeywordsIsSelected
                // writes into it by row position.
                DataManager.itemStatusIsNotPlan_202=new boolean[detailresitems.size()];
                if(isSelected){
                    view.setSelected();
                }else{
                    // Each listed type has its own saved list in Constants. Other types, such as
                    // 202, 103 and 104, restore nothing and leave every slot false.
                    switch (opttypeid) {
                    case 105:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_105);
                        break;
                    case 110:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_110);
                        break;
                    case 111:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_111);
                        break;
                    case 112:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_112);
                        break;
                    case 113:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_113);
                        break;
                    case 114:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_114);
                        break;
                    case 115:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_115);
                        break;
                    case 116:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_116);
                        break;
                    case 203:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_203);
                        break;
                    case 204:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_204);
                        break;
                    case 205:
                        setKeywordsIsSelected(Constants.mQualifiedWordList_205);
                        break;

                    default:
                        break;
                    }
                }
                // The rows and adapter reach the view only after the selection array has been
                // filled.
                aoOptimizeDetailListAdapter = new AoOptimizeDetailListAdapter(view.getApplicationContext(), detailresitems, opttypeid);
                //给view传入 detailresitems
                view.setDetailResitems(detailresitems);
                view.sendAoOptimizeDetailListAdapter(aoOptimizeDetailListAdapter);
            }else{
                view.setToastMessage(R.string.data_error);
            }
            break;
        }
    }
    
    /**
     * 请求列表详细信息
     */
    public void getAoDetail() {
        // Conditions are added in a fixed order. Every type gets startindex 0 and endindex 4999.
        // Types 105 and 110–116 add decrtype, then client=app follows, then types 202, 103 and 104
        // add planid and optmd5, and recalculate=1 comes last. For opttypeid 110 the list holds
        // startindex, endindex, decrtype, client and recalculate.
        AoDetailRequest mGetAoDetailRequest = new AoDetailRequest();
        mGetAoDetailRequest.setOpttypeid(opttypeid);
        mGetAoDetailRequest.setLevel("useracct");
        mGetAoDetailRequest.setOptmd5(optmd5);
        mGetAoDetailRequest.setOpttime(opttime);
        List<StringMapItemType> conditions = new ArrayList<StringMapItemType>();
        StringMapItemType mStringMapItemType = new StringMapItemType();
        mStringMapItemType.setKey("startindex");
        mStringMapItemType.setValue("0");
        conditions.add(mStringMapItemType);
        
        mStringMapItemType = new StringMapItemType();
        mStringMapItemType.setKey("endindex");
        mStringMapItemType.setValue("4999");
        conditions.add(mStringMapItemType);     
        
        switch (opttypeid) {
        case 105:
        case 110:
        case 111:
        case 112:
        case 113:
        case 114:
        case 115:
        case 116:
            mStringMapItemType = new StringMapItemType();
            mStringMapItemType.setKey("decrtype");
            mStringMapItemType.setValue(decrtype);
            conditions.add(mStringMapItemType);
            break;

        default:
            break;
        }
        
        mStringMapItemType = new StringMapItemType();
        mStringMapItemType.setKey("client");
        mStringMapItemType.setValue("app");
        conditions.add(mStringMapItemType);
        
        if (opttypeid == 202 || opttypeid == 103 || opttypeid == 104){
        	mStringMapItemType = new StringMapItemType();
            mStringMapItemType.setKey("planid");
            mStringMapItemType.setValue(planid);
            conditions.add(mStringMapItemType);

        	mStringMapItemType = new StringMapItemType();
            mStringMapItemType.setKey("optmd5");
            mStringMapItemType.setValue(mCampaignoptmd5);
            conditions.add(mStringMapItemType);
        }
        
        mStringMapItemType = new StringMapItemType();
        mStringMapItemType.setKey("recalculate");
        mStringMapItemType.setValue("1");
        conditions.add(mStringMapItemType);
        
        // The condition list is turned into a map for the request; its optmd5 entry is separate
        // from the optmd5 set on the request itself above.
        mGetAoDetailRequest.setCondition(Utils.parseStringMapItemTypeListToMap(conditions));
        melvilixAPIRequest.getAoDetailOfAO("102", this, mGetAoDetailRequest);
    }
    
    /**
     * 修改itemStatusIsNotPlan_202 中全局变量
     * 该方法是为了方便控制全选
     * 如果itemStatusIsNotPlan_202中存在false则我们认为全选效果应该变为false
     * 如果itemStatusIsNotPlan_202中全为true则我们认为全选效果应该变为true
     * */
    @SuppressWarnings("unchecked")
    private void setKeywordsIsSelected(BaseList source){
        // With a null source no row is matched, and the summary below runs over the freshly
        // allocated, all-false array.
        if(source!=null){
            for(int j=0;j<detailresitems.size();j++){
                DetailResItem mDetailResItem = detailresitems.get(j);
                List<StringMapItemType> datas = mDetailResItem.getDatas();
                switch (opttypeid) {
                    // These types match rows to saved words by id. The row's "winfoid" entry is
                    // parsed as a Long and compared with each QualifiedWord's keyword id, and the
                    // first match copies its selection into slot j. Rows with no match keep false.
                    case 105:
                    case 111:
                    case 114:
                    case 116:
                    case 203:
                    case 204:
                        Long winfoid=null;
                        for(int i=0;i<datas.size();i++){
                            StringMapItemType mStringMapItemType = datas.get(i);
                            if(mStringMapItemType.getKey().equals("winfoid")) {
                                try {
                                    // A value that does not parse is printed and leaves winfoid
                                    // null, so the row is skipped and keeps false.
                                    winfoid = Long.valueOf(mStringMapItemType.getValue());//得到winfoid
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        if(winfoid!=null){
                            for(int i=0;i<source.size();i++){
                                QualifiedWord qualifiedword=source.get(i);
                                Long wordid=qualifiedword.getKeywordId();
                                if(wordid!=null&&wordid.longValue()==winfoid.longValue()){
                                    DataManager.itemStatusIsNotPlan_202[j] = qualifiedword.isSelected();
                                    LogUtil.I(TAG, "ConstantsDatas.itemStatusIsNotPlan_202"+j+"====" + DataManager.itemStatusIsNotPlan_202[j]);
                                    break;
                                }
                            }
                        }
                        break;
                    // These types match rows by exact string equality between the row's "showword"
                    // entry and each QualifiedWord's showword; rows with no match keep false.
                    case 110:
                    case 112:
                    case 113:
                    case 115:
                    case 205:
                        String wordName=null;
                        for(int x=0;x<datas.size();x++){
                        	StringMapItemType mStringMapItemType = datas.get(x);
                            if(mStringMapItemType.getKey().equals("showword")) {
                                wordName=mStringMapItemType.getValue();
                                break;
                            }
                        }
                        if(wordName!=null){
                            for(int i=0;i<source.size();i++){
                                QualifiedWord qualifiedword=source.get(i);
                                String showward=qualifiedword.getShowword();
                                if(showward!=null&&showward.equals(wordName)){
                                    DataManager.itemStatusIsNotPlan_202[j] = qualifiedword.isSelected();
                                    LogUtil.I(TAG, "ConstantsDatas.itemStatusIsNotPlan_202"+j+"====" + DataManager.itemStatusIsNotPlan_202[j]);
                                    break;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        // The field is first set to whether every slot is true, and an empty array counts as all
        // true. For example, slots [true, false, true] hit the false at index 1, so isSelected
        // becomes false.
        isSelected = true;
        for(int i=0;i<DataManager.itemStatusIsNotPlan_202.length;i++){
            if(!DataManager.itemStatusIsNotPlan_202[i]){
                isSelected=false;
                break;
            }
        }
        // The button is drawn from the all-selected result, and the field then stores the
        // opposite. In the example above, setRightBtBackgroundResource(false) is called and
        // isSelected ends up true.
        if(isSelected){
            view.setRightBtBackgroundResource(isSelected);
            isSelected=false;
        }else{
            view.setRightBtBackgroundResource(isSelected);
            isSelected=true;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Errors only reset and notify the view; rows, adapter and selection array from an earlier
        // load stay as they were.
        view.resetState();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int retcode) {
        view.resetState();
        view.onIOException(method, retcode);
    }
    
}
