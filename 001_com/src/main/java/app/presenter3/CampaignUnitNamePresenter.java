/*
 * Loads campaign and ad group names for a selection view and keeps id-to-name maps for reverse
 * lookup. loadCampaign requests the names of campaigns matching a search string; onReceivedData
 * records each id and name and sends the names to the view. loadAdgroup requests the ids and names
 * of the ad groups in one campaign; onSuccess records them and passes the first one as the
 * default, followed by the full name list. findIdsByName then reads the maps to turn a name back
 * into ids. Failures reset the view's state, and on the listener path the error is also forwarded.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.fengchao.presenter.GetAdgroupPresenter;
import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

import app.callback.UnitSelectionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 计划名称和推广单元名称的加载与查询
 */
public class CampaignUnitNamePresenter implements ApiRequestListener, NetCallBack<GetCampaignResponse> {

    /**
     * Static, so every instance writes into and reads from the same maps; this class only adds or
     * overwrites entries, and both maps keep insertion order.
     */
    public static LinkedHashMap<String, String> campaignNames = new LinkedHashMap<>();//计划id和名字对应
    public static LinkedHashMap<String, String> adgroupNames = new LinkedHashMap<>();//单元id和名字对应

    public UnitSelectionView view;
    public GetCampaignPresenter campaignPresenter;
    public GetAdgroupPresenter adgroupPresenter;

    public CampaignUnitNamePresenter(UnitSelectionView view) {
        this.view = view;
        this.campaignPresenter = new GetCampaignPresenter(this);
        this.adgroupPresenter = new GetAdgroupPresenter(this);
    }

    /**
     * 加载plan id对应的单元名称,view中回调数据
     *
     * @param campaignId
     * @param adgroupSearchString 搜索关键字
     */
    public void loadAdgroup(long campaignId, String adgroupSearchString) {
        String[] fields = new String[2];
        fields[0] = "adgroupId";
        fields[1] = "adgroupName";
        // The reply comes back through onSuccess tagged with ACTION_GROUP_BY_CAMPAINID, which is
        // the only request code onSuccess handles.
        adgroupPresenter.getAdgroup(fields, campaignId, 3, adgroupSearchString, Constants.ACTION_GROUP_BY_CAMPAINID);
    }

    /**
     * 加载推广计划数据，由view负责回调
     *
     * @param campaignSearchString
     */
    public void loadCampaign(String campaignSearchString) {
        // 获取账户下面的所有推广计划
        Long[] campaignIds = new Long[0];
        // Only the name field is requested, yet onReceivedData still reads campaignId from each
        // returned campaign.
        String[] fields = new String[1];
        fields[0] = "campaignName";
        if(campaignPresenter!=null){
            campaignPresenter.getCampaign(campaignIds, fields, campaignSearchString);
        }

    }

    /**
     * 通过名字搜索id
     *
     * @param name
     * @param batcheType 1 为计划，其他为单元
     * @return
     */
    public ArrayList findIdsByName(String name, int batcheType) {
        // Returns the keys, as strings, of every entry whose name equals the given one; several
        // entries may share a name, and no match gives an empty list. Example: with campaigns 11
        // and 12 both named A, findIdsByName("A", 1) returns ["11", "12"].
        ArrayList ids = new ArrayList();
        Set set = batcheType == 1 ? campaignNames.entrySet() : adgroupNames.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            Object o = mapEntry.getValue();
            if (o.equals(name)) {
                ids.add(mapEntry.getKey());
            }
        }
        return ids;
    }


    @Override
    public void onReceivedData(GetCampaignResponse response) {
        if (response == null) {
            return;
        }
        // A missing data array is treated as empty, so the view still receives an empty name
        // array.
        CampaignType[] campaigns = response.data == null ? new CampaignType[0] : response.data;
        String[] campaignNameArray = new String[campaigns.length];
        // A campaign without an id is not recorded and leaves a null at its index, so the array
        // keeps the order of the response.
        for (int i = 0, n = campaigns.length; i < n; i++) {
            if (campaigns[i].campaignId != null) {
                campaignNameArray[i] = campaigns[i].campaignName;
                campaignNames.put("" + campaigns[i].campaignId, "" + campaigns[i].campaignName);
            }
        }
        if (view != null) {
            view.campainNameArray(campaignNameArray);
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // Campaign request failures only reset the view; unlike the listener path, the error is
        // not forwarded.
        this.resetLoadingState();
    }

    /**
     * The loading state is reset before the error is forwarded; without a view both are skipped.
     */
    @Override
    public void onError(int requestCode, ResHeader header) {
        this.resetLoadingState();
        IBaseView baseView = view;
        if (baseView == null) {
            return;
        }
        baseView.onError(requestCode, header);
    }

    @Override
    public void onIOException(int requestCode, long error_code) {
        this.resetLoadingState();
        IBaseView baseView = view;
        if (baseView == null) {
            return;
        }
        baseView.onIOException(requestCode, error_code);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (view == null) {
            return;
        }

        if (requestCode == Constants.ACTION_GROUP_BY_CAMPAINID) {
            if (result instanceof GetAdgroupResponse) {
                AdgroupType[] nodes = ((GetAdgroupResponse) result).data;

                // An empty or missing list, like a result of another type further down, gives the
                // view an empty default name with id 0 and closes its waiting dialog.
                if (nodes == null || nodes.length <= 0) {
                    view.defaultUnitName("", 0);
                    view.hideWaitingDialog();
                    return;
                }

                String[] AdgroupNameArray = new String[nodes.length];

                for (int i = 0; i < nodes.length; i++) {
                    AdgroupType node = nodes[i];
                    if (node == null || node.adgroupId == null) {
                        return;
                    }
                    adgroupNames.put("" + node.adgroupId, "" + node.adgroupName);
                    AdgroupNameArray[i] = node.adgroupName;
                }
                // The first ad group is passed as the default unit, and then all names are passed.
                view.defaultUnitName(AdgroupNameArray[0], nodes[0].adgroupId);
                view.campainUnitByIdArray(AdgroupNameArray);
            } else {
                view.defaultUnitName("", 0);
                view.hideWaitingDialog();
            }
        }


    }

    public void resetLoadingState() {
        if (view != null) {
            view.resetState();
        }
    }

}
