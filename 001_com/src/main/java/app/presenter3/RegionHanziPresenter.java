/*
 * Generates pinyin data for a list of regions on a background thread and hands the result to the
 * region list view. loadRegions runs a KeyPointThreadTask with the pinyin action and this object
 * as listener.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.controller.KeyPointThreadTask;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

import java.util.List;
import java.util.Set;

public class RegionHanziPresenter implements ApiRequestListener {

    public IRegionListView view;

    public RegionHanziPresenter(IRegionListView view){
        this.view = view;
    }

    @Override
    public void onIOException(int requestCode, long nowProcess) {

    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {

    }

    @Override
    public void onSuccess(int requestCode, Object responseObj) {
        // Only a non-empty List whose first element is a Set reaches setHanziAdapter; later
        // elements are not checked, and the error and IO callbacks leave the view untouched.
        if(requestCode == Constants.ACTION_GENERATE_PINYIN
                && responseObj != null
                && responseObj instanceof List
                && ((List)responseObj).size() > 0){

            if(((List)responseObj).get(0) instanceof Set){
                List temp = (List)responseObj;
                view.setHanziAdapter(temp);
            }

        }
    }


    public void loadRegions(List<RegionType> regions){
        ThreadManager.runOnNewThread(new KeyPointThreadTask(Constants.ACTION_GENERATE_PINYIN, this, regions));
    }


}
