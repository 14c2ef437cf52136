/*
 * Fetches the ad groups of one campaign through GetAdgroupPresenter and hands them to a
 * NetCallBack as a list of SimpleMaterielInfo id and name pairs. The inner presenter is built with
 * this object as its listener, so results come back through onSuccess, onError or onIOException,
 * which turn them into callback calls. A null callback makes all three do nothing beyond the
 * superclass step.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetAdgroupResponse;
import com.baidu.commonlib.fengchao.presenter.GetAdgroupPresenter;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.ArrayList;
import java.util.List;

public class AdgroupListPresenter extends UmbrellaBasePresent {

    public NetCallBack<List<SimpleMaterielInfo>> callback;
    public GetAdgroupPresenter adgroupPresenter;

    public AdgroupListPresenter(NetCallBack<List<SimpleMaterielInfo>> callback) {
        this.callback = callback;
        // Passing this registers the overrides below as the receivers of every response from the
        // inner presenter.
        adgroupPresenter = new GetAdgroupPresenter(this);
    }

    /**
     * 加载指定推广计划下的推广单元列表，以SimpleMaterielInfo列表形式返回结果
     * 
     * @param campaignId
     */
    public void loadAdgroups(long campaignId) {
        // Only the id and name are requested, since those are the two fields copied into each
        // SimpleMaterielInfo in onSuccess.
        final String[] fields = { "adgroupId", "adgroupName" };
	adgroupPresenter.getAdgroup(fields, campaignId, 3, "searchwordreportAdgroupList",
		0);
    }

    @Override
    public void onError(int statusCode, ResHeader errorMsg) {
        if (callback == null) {
            return;
        }
        if (errorMsg == null) {
            callback.onReceivedDataFailed(-3L);
            return;
        }
        // Uses -3 as the fallback code, the same value sent when no header is present.
        callback.onReceivedDataFailed(errorMsg.getFailureCode(-3));
    }

    @Override
    public void onIOException(int statusCode, long errorMsg) {
        super.onIOException(statusCode, errorMsg);
        if (callback != null) {
            callback.onReceivedDataFailed(errorMsg);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        super.onSuccess(statusCode, response);
        if (callback == null) {
            return;
        }
        if (response instanceof GetAdgroupResponse) {
            GetAdgroupResponse getAdgroupResponse = (GetAdgroupResponse) response;
            List<SimpleMaterielInfo> data = new ArrayList<SimpleMaterielInfo>();
            AdgroupType[] types = getAdgroupResponse.data;
            if (types == null) {
                callback.onReceivedDataFailed(-3L);
                return;
            }
            // Entries that are null or lack an id are skipped, so the delivered list can be
            // shorter than the array, or empty; an empty list still goes to onReceivedData, not to
            // the failure path.
            for (AdgroupType adgourpType : types) {
                if (adgourpType == null) {
                    continue;
                }
                if (adgourpType.adgroupId == null) {
                    continue;
                }
                SimpleMaterielInfo info = new SimpleMaterielInfo();
                info.id = adgourpType.adgroupId;
                info.name = adgourpType.adgroupName;
                data.add(info);
            }
            callback.onReceivedData(data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }

}
