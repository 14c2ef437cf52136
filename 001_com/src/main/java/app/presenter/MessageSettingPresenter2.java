/*
 * Loads and changes message subscription settings for a MessageSettingView. The setting type ids
 * sit in ten static groups, which a static block collects into settingGroups once at class load.
 * loadMessageSettings flattens those groups in order and asks the sub-status presenter for their
 * status. The constructor builds the two presenters with anonymous NetCallBacks, so view updates
 * come only through those callbacks. modifyMessageSettings records the ids and status type being
 * changed before starting the update, and the modify callback clears pendingSettingIds on every
 * outcome.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.bean.SubStatusResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.MessageCenterModifyMainSettingPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageSettingPresenter2 {
    public static final String TAG = "MessageCenterSettingPresenter";
    public static final Integer[] mainSettingTypes = new Integer[]{
            17,
            24,
            25,
            26,
            48
    };
    public static final Integer[] productSettingTypes = new Integer[]{
            30
    };
    public static final Integer[] adSettingTypes = new Integer[]{
            40
    };
    public static final Integer[] campaignSettingTypes = new Integer[]{
            35
    };
    public static final Integer[] keywordSettingTypes = new Integer[]{
            36
    };
    public static final Integer[] accountSettingTypes = new Integer[]{
            41
    };
    public static final Integer[] budgetSettingTypes = new Integer[]{
            39
    };
    public static final Integer[] reportSettingTypes = new Integer[]{
            32,
            44
    };
    public static final Integer[] newsSettingTypes = new Integer[]{
            49
    };
    public static final Integer[] alertSettingTypes = new Integer[]{
            50
    };
    /**
     * Public and mutable; its order sets the order of ids in loadMessageSettings, with the main
     * group first.
     */
    public static List<Integer[]> settingGroups = new ArrayList<Integer[]>();

    static{
        initSettingGroups();
    }

    /**
     * Appends rather than replaces, so each call adds all ten groups again; the static block above
     * calls it once.
     */
    public static void initSettingGroups(){
        settingGroups.add(mainSettingTypes);
        settingGroups.add(productSettingTypes);
        settingGroups.add(adSettingTypes);
        settingGroups.add(campaignSettingTypes);
        settingGroups.add(keywordSettingTypes);
        settingGroups.add(accountSettingTypes);
        settingGroups.add(budgetSettingTypes);
        settingGroups.add(reportSettingTypes);
        settingGroups.add(newsSettingTypes);
        settingGroups.add(alertSettingTypes);
    }
    public MessageSettingPresenter subStatusPresenter;
    public MessageCenterModifyMainSettingPresenter modifyPresenter;
    /**
     * Ids of the modification in flight; null before the first call and again after its callback
     * runs.
     */
    public int[] pendingSettingIds;
    /**
     * Status type of the latest modifyMessageSettings call; starts at 1 and is not reset by the
     * callbacks.
     */
    public int modifyType = 1;
    public MessageSettingView view;

    public MessageSettingPresenter2(MessageSettingView view){
        this.view = view;
        initCallbacks();
    }

    public interface MessageSettingView{
        void updateMessageSetting(List<SubStatus> lstSubInfo);
        void getMessageSettingFailed();
        void modifyMessageSettingSuccess();
        void modifyMessageSettingFailed();
        void showWaitingDialog();
        void hideWaitingDialog();
    }

    public void loadMessageSettings() {
        if (subStatusPresenter != null){
            // The groups hold 5+1+1+1+1+1+1+2+1+1 = 15 ids, sent in the order 17, 24, 25, 26, 48,
            // 30, 40, 35, 36, 41, 39, 32, 44, 49, 50.
            List<Integer> setTypes = new ArrayList<Integer>();
            int groupSize = settingGroups.size();
            for (int i = 0; i < groupSize; i++) {
                setTypes.addAll(Arrays.asList(settingGroups.get(i)));
            }
            Integer[] tmpTypes = setTypes.toArray(new Integer[setTypes.size()]);
            int[] settingTypes = Utils.transferIntegerArrayToIntArray(tmpTypes);
            subStatusPresenter.requestSubStatus(settingTypes, "messageCenterGetMainSettings");
        }
    }

    public void loadNewProductSettings(int[] settingTypes){
        // Null or empty arrays are ignored and the view gets no callback.
        if (subStatusPresenter != null && settingTypes != null &&
                settingTypes.length != 0){
            subStatusPresenter.requestSubStatus(settingTypes, "newProduct");
        }
    }


    public final void initCallbacks() {
        subStatusPresenter = new MessageSettingPresenter(new NetCallBack<SubStatusResponse>() {
            @Override
            public void onReceivedData(SubStatusResponse subStatusResponse) {
                if(view == null){
                    return;
                }
                // A null response or an empty subscription list is ignored: the view gets neither
                // an update nor a failure.
                if (subStatusResponse != null &&
                        subStatusResponse.getSubScribes() != null &&
                        !subStatusResponse.getSubScribes().isEmpty()){
                    view.updateMessageSetting(subStatusResponse.getSubScribes());
                }
            }

            @Override
            public void onReceivedDataFailed(long errCode) {
                LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + errCode);
                if(view == null){
                    return;
                }
                view.getMessageSettingFailed();
            }
        });
        modifyPresenter = new MessageCenterModifyMainSettingPresenter(new NetCallBack<ModifySubStatusResponse>() {
            @Override
            public void onReceivedData(ModifySubStatusResponse modifySubStatusResponse) {
                if (view == null){
                    // pendingSettingIds is cleared on every path, including when no view is
                    // attached.
                    pendingSettingIds = null;
                    return;
                }
                // A response whose list is empty counts as a failed modification; a non-empty list
                // counts as success.
                if (!modifySubStatusResponse.isEmptyList()) {
                    view.modifyMessageSettingSuccess();
                } else {
                    view.modifyMessageSettingFailed();
                }
                pendingSettingIds = null;
            }

            @Override
            public void onReceivedDataFailed(long errCode) {
                LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + errCode);
                pendingSettingIds = null;
                if (view == null){
                    return;
                }
                view.modifyMessageSettingFailed();
            }
        });
    }

    public void modifyMessageSettings(int[] subTypes, int statusType,
                                      String category, int categoryArgs) {
        if (modifyPresenter != null){
            // Stored before the request so they describe the change in flight; a later call
            // overwrites them, and nothing happens when modifyPresenter is null.
            pendingSettingIds = subTypes;
            modifyType = statusType;
            modifyPresenter.updateMsgSubStatus(subTypes, statusType, category, categoryArgs);
        }
    }
}
