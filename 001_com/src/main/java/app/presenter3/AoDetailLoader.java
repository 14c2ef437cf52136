/*
 * Builds one AO detail query from the loader's fields and sends it through
 * MelvilixAPIRequest.getAoDetailOfAO, which reports the result to the stored listener. The
 * nine-argument constructor fills the id, time, description type, plan and optmd5 fields. The
 * five-argument constructor fills only the mode, operation type and search word, so the other
 * fields keep their defaults. queryAoDetail copies these fields into an AoDetailRequest and a list
 * of key/value conditions, then turns the list into a map. The no-argument constructor leaves
 * apiRequest null, so apiRequest must be assigned before any query is sent.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoDetailRequest;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视差AO类别详情信息获取Presenter
 *
 */
public class AoDetailLoader {

    /**
     * This is a boxed Integer and is compared with == 1 in queryAoDetail, which unboxes it, so it
     * must not be null when a query is sent.
     */
    public  Integer decrMode = -1; //操作标识,1,为单元优化,2为推广计划优化,3为移动搜索策略
    public  int optTypeId = -1;            //操作类型 103为单元，104为计划，502系列为拓词
    public  Long optMd5 = -1l;          //单元或者拓词id
    public  Long optTime =  -1l;        //时间戳
    public  String decrType = "";        //描述类型
    public  String planId = ""; //单元优化时，该值有初始值，计划优化、移动优化时，均为空；拓词时，该值为单元分析中的计划优化时间戳。
    public  String optMd5Value = ""; //单元优化时，该值有初始值，计划优化时，为父单元id或计划id，移动优化时，为所选择的移动策略id；拓词时，为单元分析中的计划优化时间戳。

    /**
     * This is sent only when optTypeId is 505. The "" default keeps the length() check in
     * queryAoDetail from meeting a null when the nine-argument constructor is used.
     */
    public String searchWord = "";

    public Context context = null;
    public ApiRequestListener listener = null;
    public MelvilixAPIRequest apiRequest;
    public AoDetailLoader(){

    }

    /**
     * @param context
     * @param listener
     * @param decrMode 操作标识,1,为单元优化,2为推广计划优化,3为移动搜索策略
     * @param optType  操作类型 103为单元，104为计划，502系列为拓词
     * @param optmd5   单元或者拓词id
     * @param opttime  时间戳
     * @param decrtype 描述类型
     * @param planid   单元优化时，该值有初始值，计划优化、移动优化时，均为空；拓词时，该值为单元分析中的计划优化时间戳。
     * @param optmd5_value 单元优化时，该值有初始值，计划优化时，
     */
    public AoDetailLoader(Context context, ApiRequestListener listener, Integer decrMode, int optType, Long optmd5, Long  opttime,
                          String decrtype, String planid, String optmd5_value) {
        this.context = context;
        this.listener = listener;
        this.decrMode = decrMode;
        this.optTypeId = optType;
        this.optMd5 = optmd5;
        this.optTime = opttime;
        // A null decrtype keeps the "" default. planid and optmd5_value are stored as given, so
        // they can be null and would then be sent as null condition values.
        if(decrtype != null) {
            this.decrType = decrtype;
        }
        this.planId = planid;
        this.optMd5Value = optmd5_value;
        apiRequest = new MelvilixAPIRequest(context);

    }

    /**
     *  构造函数
     * @param context
     * @param listener
     * @param decrMode 操作标识,1,为单元优化,2为推广计划优化,3为移动搜索策略
     * @param optType 操作类型 103为单元，104为计划，502系列为拓词,505移动类AO
     * @param searchWord 五方出词
     */
    public AoDetailLoader(Context context, ApiRequestListener listener, Integer decrMode, int optType, String searchWord) {
        this.context = context;
        this.listener = listener;
        this.decrMode = decrMode;
        this.optTypeId = optType;
        // optMd5 and optTime stay -1, and decrType, planId and optMd5Value stay "", so the request
        // carries these defaults.
        this.searchWord = searchWord;
        apiRequest = new MelvilixAPIRequest(context);

    }


    /**
     * Asks for description type "101" over index range 0 to 4999 in a single call.
     */
    public void loadAllDetail() {
        queryAoDetail("101", "0", "4999");
    }

    /**
     * 按索引范围查询AO详情，level=useracct
     */
    public void queryAoDetail(String aoDecrType, String startindex, String endindex) {
        AoDetailRequest aoDetailRequest = new AoDetailRequest();
        aoDetailRequest.setOpttypeid(optTypeId);
        aoDetailRequest.setLevel("useracct");
        aoDetailRequest.setOptmd5(optMd5);
        aoDetailRequest.setOpttime(optTime);

        List<StringMapItemType> condition = new ArrayList<StringMapItemType>();
        StringMapItemType startIndex = new StringMapItemType();
        startIndex.setKey("startindex");
        startIndex.setValue(startindex);
        condition.add(startIndex);

        StringMapItemType endIndex = new StringMapItemType();
        endIndex.setKey("endindex");
        endIndex.setValue(endindex);
        condition.add(endIndex);

        // decrtype goes into the conditions only in mode 1. Other modes send no decrtype key at
        // all.
        if(decrMode == 1){
            StringMapItemType newType = new StringMapItemType();
            newType.setKey("decrtype");
            newType.setValue(decrType);
            condition.add(newType);
        }

        StringMapItemType client = new StringMapItemType();
        client.setKey("client");
        client.setValue("app");
        condition.add(client);

        // planid and optmd5 are sent only for operation types 202, 103 and 104. For any other type
        // these fields are ignored.
        if (optTypeId == 202
                || optTypeId == 103
                || optTypeId == 104) {
            StringMapItemType aoUiInfoMapItem = new StringMapItemType();
            aoUiInfoMapItem.setKey("planid");
            aoUiInfoMapItem.setValue(planId);
            condition.add(aoUiInfoMapItem);

            StringMapItemType optmdMapItem = new StringMapItemType();
            optmdMapItem.setKey("optmd5");
            optmdMapItem.setValue(optMd5Value);
            condition.add(optmdMapItem);

        }
        // Type 505 with an empty search word sends no searchword key.
        if (optTypeId == 505 && searchWord.length() > 0) {
            StringMapItemType optmdMapItem = new StringMapItemType("searchword", searchWord);
            condition.add(optmdMapItem);
        }
        StringMapItemType recalculateMapItem = new StringMapItemType();
        recalculateMapItem.setKey("recalculate");
        recalculateMapItem.setValue("1");
        condition.add(recalculateMapItem);
        // The condition list becomes the request's map here. Entries added after this line would
        // not be sent.
        aoDetailRequest.setCondition(Utils.parseStringMapItemTypeListToMap(condition));
        apiRequest.getAoDetailOfAO(aoDecrType, listener, aoDetailRequest);
    }

}
