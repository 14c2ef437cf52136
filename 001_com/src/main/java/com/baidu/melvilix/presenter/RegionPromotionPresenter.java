/*
 * Backs the region-selection screens for an account view or a plan view, and each constructor
 * stores only one of the two. The error, context and display methods pick the screen to notify by
 * testing which view field is null. The region tree is read as JSON text from shared preferences
 * or fetched through KVPresenter, then parsed into three nested lists that the code-to-name
 * lookups walk. Account regions are read and written through MelvilixAPIRequest, while a plan
 * update runs an HTTP thread task that calls back into provideRequestParameter and
 * parseResponseContent. Those two branch on the shared action field.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.melvilix.bean.GetCampaignByCampaignIdResponse;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.melvilix.bean.RegionPromotionResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.melvilix.iview.IRegionPromotionPlanView;
import com.baidu.melvilix.iview.IRegionPromotionView;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegionPromotionPresenter extends UmbrellaBasePresent implements
        IKVCallback,
        AsyncTaskController.ApiRequestListener,
        IHttpConnectStructProcessContentAdapter {

    private static final int NOUSE_TYPE = 1; // 无用类型值。用于设置keypoint参数
                                             // type项的值。
    private static final int REGION_PROMOTION_V2 = 4; // 设置推广地域版本
    private static final String TRACKER_GET_REGION = "RegionPromotionGetTracker";
    private static final String TRACKER_SET_ACCOUNT_REGION = "UpdateFCAccountRegion";
    /**
     * Key read inside the versionForUpdate settings map to get the server's dictionary version,
     * and also the key requested to reload the dictionary.
     */
    private static final String VERSION = "fcRegion";
    private static final String TRACKER_SET_PLAN_REGION = "UpdateFCCampaignRegion";
    private static final String BUILD_URL_UPDATE_PLAN_REGION = "json/sms/v3/CampaignService/updateCampaign";

    private static final String TGDY_DIC = "fcRegion";
    /**
     * KV key whose reply holds dictionary versions; getRegionListStr asks for it, with TGDY_DIC as
     * argument, only when a cached copy exists.
     */
    private static final String TGDY_DIC_VERSION = "versionForUpdate";
    /**
     * json 字符串分割线页
     */
    private static final String JSON_BEFORE = "{\"region\":";
    /**
     * With JSON_BEFORE it wraps the cached array text, so [a,b] becomes {"region":[a,b]} and can
     * be read as a RegionPromotionResponse.
     */
    private static final String JSON_AFTER = "}";
    /**
     * Key inside the TGDY_DIC settings map whose value is the region JSON text.
     */
    private static final String TYPE_REGION = "region";

    private static final String REGION_SPLIT = ",";
    /**
     * Api Task 用到的Action
     */
    private static final int GET_REGION_LIST = 1;
    private static final int GET_REGION_NAME = 2;
    /**
     * Also given to the HTTP task as its id, so the plan update reply is matched by the case of
     * this value in onSuccess.
     */
    private static final int ACTION_SET_PLAN_REGION_TYPE = 4;
    private MelvilixAPIRequest melvilixAPIRequest;
    private KVPresenter kvPresenter;
    /**
     * Last operation started. getRegionListStr and sendGetName overwrite it, while
     * provideRequestParameter and parseResponseContent act only when it equals
     * ACTION_SET_PLAN_REGION_TYPE, so it must still hold that value when the plan update task
     * calls them.
     */
    private int action;

    private IRegionPromotionView accountView; // 创意设置推广地域页面
    private IRegionPromotionPlanView planView; // 计划设置推广地域页面

    /**
     * The three lists run in parallel: secondArea.get(i) holds the children of firstArea.get(i),
     * and thirdArea.get(i).get(j) holds the children of secondArea.get(i).get(j).
     * handleRegionResponse adds to all three together, which keeps these indexes aligned.
     */
    private List<RegionPromotionArea> firstArea = new ArrayList<RegionPromotionArea>(); // 一级地域
    private List<List<RegionPromotionArea>> secondArea = new ArrayList<List<RegionPromotionArea>>();// 二级地域
    private List<List<List<RegionPromotionArea>>> thirdArea = new ArrayList<List<List<RegionPromotionArea>>>();
    private List<Integer> accountRegions; // 同步创意地域时存储获取的地域code
    /**
     * Codes whose names the plan view is shown once a tree loaded by sendGetName has been parsed.
     */
    private List<Integer> parseRegion; // 根据地域code获取地域名时
    /**
     * Built by updatePlanInfoRegion and serialized as the request body by provideRequestParameter.
     */
    private UpdateCampaignRequest updatePlanRegionRequest;

    /**
     * Version of the cached dictionary; compared with the server's value in onKVSuccess and saved
     * alongside the JSON.
     */
    private String regionVersion;
    /**
     * Checked only by updatePlanInfoRegion; onSuccess, onError and onIOException clear it, but the
     * KV callbacks do not.
     */
    private boolean isLoading = false; // 控制异步请求过程中不能再次点击发送请求

    /**
     * This constructor leaves melvilixAPIRequest null, so sendGetAccountInfo and
     * updateAccountRegion work only with the account-view constructor.
     */
    public RegionPromotionPresenter(IRegionPromotionPlanView view) {
        this.planView = view;
        kvPresenter = new KVPresenter(this);
    }

    /**
     * melvilixAPIRequest is built after accountView is stored because getApplicationContext takes
     * the context from accountView while planView is null.
     */
    public RegionPromotionPresenter(IRegionPromotionView view) {
        this.accountView = view;
        kvPresenter = new KVPresenter(this);
        melvilixAPIRequest = new MelvilixAPIRequest(getApplicationContext());
    }

    /**
     * 进入创意区域页面时，后台更新地域显示
     */
    public void sendGetAccountInfo() {
        // A view that is not an UmbrellaBaseActiviy gets no waiting dialog, but the request is
        // still sent.
        if (accountView instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) accountView).showWaitingDialog();
        }
        // The account info reply is handled by the case 9 branch of onSuccess, which passes its
        // region target to initRegionType.
        melvilixAPIRequest.getAccountInfo(TRACKER_GET_REGION,
                1,
                0, this);
    }

    /**
     * 创意推广地域名的显示
     */
    public void getAccountRegions() {
        String name = "";
        // Reads the codes published by a successful account update; a null list returns without
        // touching the view.
        List<Integer> regionTypes = DataManager.accountRegions;
        if (regionTypes == null) {
            return;
        }
        // An empty list, or one holding only ALL_REGION, means every region. This branch needs the
        // tree loaded with at least two top-level entries, since it reads secondArea.get(0),
        // thirdArea.get(0) and secondArea.get(1).
        if (regionTypes.size() == 0
                || (regionTypes.size() == 1 && regionTypes.get(0).equals(
                        RegionPromotionView.ALL_REGION))) {
            // 用户选中全部地域时，直接遍历全国一级地域
            for (int i = 0; i < secondArea.get(0).size(); i++) {
                // For each second-level entry under the first top-level node, appends the names of
                // its children; the size check skips this when thirdArea.get(0) is empty. The
                // second-level names under the second top-level node follow.
                for (int j = 0; (thirdArea.get(0).size() != 0)
                        && (j < thirdArea.get(0).get(i).size()); j++) {
                    name += (thirdArea.get(0).get(i).get(j).getName() + REGION_SPLIT);
                }
            }
            for (int j = 0; j < secondArea.get(1).size(); j++) {
                name += secondArea.get(1).get(j).getName() + REGION_SPLIT;
            }
            // Drops the trailing separator, so "A,B," becomes "A,B".
            if (name.length() > 0 && name.endsWith(REGION_SPLIT)) {
                name = name.substring(0, name.length() - 1);
            }
            accountView.setAccountRegionName(name);
        } else {
            for (int i = 0; i < regionTypes.size(); i++) {
                // getName(Integer) returns null for a code not in the tree, so such a code adds
                // the text null to the joined string.
                name += getName(regionTypes.get(i)) + REGION_SPLIT;
            }
            if (name.length() > 0 && name.endsWith(REGION_SPLIT)) {
                name = name.substring(0, name.length() - 1);
            }
            accountView.setAccountRegionName(name);
        }
    }

    /**
     * 获取关键词地域code，展示到地域选择页面
     * 
     * @param regions
     */
    public void sendGetName(List<Integer> regions) {
        action = GET_REGION_NAME;
        parseRegion = regions;

        // An empty firstArea means the tree is not loaded yet. After loading, handleRegionResponse
        // shows the names only for a plan view; an account view receives initRegionList instead.
        if (firstArea.size() == 0) {
            // 先同步到获取地域json字符串，再解析
            getRegionListStr();
        } else {
            // With the tree already loaded the names are shown at once, and the plan view takes
            // precedence.
            if (planView != null) {
                planView.updateRegionName(getName(regions));
            } else if (accountView != null) {
                accountView.setAccountRegionName(getName(regions));
            }
        }
    }

    /**
     * 根据地域code列表获取地域名列表
     * 
     * @param regionTypes
     * @return
     */
    private String getName(List<Integer> regionTypes) {
        String name = "";
        // A null list yields null rather than an empty string, and handleRegionResponse passes
        // that on to updateRegionName.
        if (regionTypes == null)
            return null;

        // 空列表表示全部地域
        if (regionTypes.size() == 0) {
            // Here only an empty list means all regions; it is the same walk as in
            // getAccountRegions, with the same need for two top-level entries.
            for (int i = 0; i < secondArea.get(0).size(); i++) {
                for (int j = 0; (thirdArea.get(0).size() != 0)
                        && (j < thirdArea.get(0).get(i).size()); j++) {
                    name += thirdArea.get(0).get(i).get(j).getName()
                            + REGION_SPLIT;
                }
            }
            for (int j = 0; j < secondArea.get(1).size(); j++) {
                name += secondArea.get(1).get(j).getName() + REGION_SPLIT;
            }
        } else {
            for (int i = 0; i < regionTypes.size(); i++) {
                name += getName(regionTypes.get(i)) + REGION_SPLIT;
            }
        }
        if (name.length() > 0 && name.endsWith(REGION_SPLIT)) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * 输入地域code，获取地域名称
     * 
     * @param regionCode
     * @return
     */
    private String getName(Integer regionCode) {
        // Searches depth first through four levels and returns the first name whose id equals the
        // code as text, e.g. code 110 matches id "110". The fourth level is read from each
        // third-level node's children, because the parallel lists hold only three levels.
        for (int i = 0; i < firstArea.size(); i++) {
            RegionPromotionArea first = firstArea.get(i);
            if (first.getId().equals(String.valueOf(regionCode))) {
                return first.getName();
            }
            // secondArea.get(i) is indexed with the same i as firstArea, which holds because
            // handleRegionResponse builds both together.
            for (int j = 0; j < secondArea.get(i).size(); j++) {
                RegionPromotionArea second = secondArea.get(i).get(j);
                if (second.getId().equals(String.valueOf(regionCode))) {
                    return second.getName();
                }
                for (int k = 0; k < thirdArea.get(i).get(j).size(); k++) {
                    RegionPromotionArea third = thirdArea.get(i).get(j).get(k);
                    if (third.getId().equals(String.valueOf(regionCode))) {
                        return third.getName();
                    }
                    for (int m = 0; third.getChildren() != null
                            && m < third.getChildren().size(); m++) {
                        RegionPromotionArea others = third.getChildren()
                                .get(m);
                        if (others.getId().equals(String.valueOf(regionCode))) {
                            return others.getName();
                        }
                    }
                }
            }
        }
        // Also returned when the tree is empty, since the loops then do not run.
        return null;
    }

    /**
     * 设置账户推广地域型关键词
     * 
     * @param regionTypes 地域的id列表
     */
    public void updateAccountRegion(List<Integer> regionTypes) {
        // The codes are kept so that onSuccess for 205 publishes them to
        // DataManager.accountRegions only after the server accepts the update.
        accountRegions = regionTypes;
        ((UmbrellaBaseActiviy) accountView).showWaitingDialog();
        // The cast above requires accountView to be an UmbrellaBaseActiviy, as there is no
        // instanceof check here.
        melvilixAPIRequest.updateAccountRegion(TRACKER_SET_ACCOUNT_REGION,
                regionTypes, this);
    }

    /**
     * 设置计划推广地域
     * 
     * @param planId 计划id
     * @param regions 地域code列表
     */
    public void updatePlanInfoRegion(long planId, List<Integer> regions) {
        // A call made while an update is pending is dropped without any message.
        if (!isLoading) {
            isLoading = true;
            // Set before the task starts, because the worker thread calls provideRequestParameter,
            // which reads it to choose the URL and body.
            action = ACTION_SET_PLAN_REGION_TYPE;
            planView.showWaitingDialog();
            // The request carries a single campaign with the given id and region codes, marked not
            // selected, and extended set to REGION_PROMOTION_V2.
            updatePlanRegionRequest = new UpdateCampaignRequest();
            List<CampaignType> updatePlanInfoTypes = new ArrayList<CampaignType>();
            CampaignType campaign = new CampaignType();
            campaign.setCampaignId(planId);
            campaign.setRegionTarget(regions);
            campaign.setSelected(false);
            updatePlanInfoTypes.add(campaign);
            updatePlanRegionRequest.setCampaignTypes(updatePlanInfoTypes);
            updatePlanRegionRequest.setExtended(REGION_PROMOTION_V2);
            // 生成一个不处理错误的Pattern。
            ServerPattern serverPattern = ServerPatternFactory
                    .getNoErrorDrapiPattern();
            // 生成HTTP Struct处理
            HttpConnectionStructuredProcesses hcSturcPro = new HttpConnectionStructuredProcesses(
                    serverPattern, this);

            // 生成并开始执行后台线程
            HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                    hcSturcPro, this, ACTION_SET_PLAN_REGION_TYPE);
            // The task receives this presenter both as content adapter and as listener, with
            // ACTION_SET_PLAN_REGION_TYPE as its id.
            ThreadManager.runOnNewThread(task);
        }
    }

    @Override
    public void onSuccess(int action, Object obj) {
        // Cleared for every action id, including ones no case matches.
        isLoading = false;
        switch (action) {
        // 获取帐户结构信息
            case 9:
                if (obj != null && obj instanceof GetAccountInfoResponse) {
                    GetAccountInfoResponse account = (GetAccountInfoResponse) obj;
                    AccountInfoType accountInfoType = account
                            .getAccountInfoType();
                    accountView.initRegionType(accountInfoType
                            .getRegionTarget());
                }
                break;
            // 设置更新帐户创意接口
            case 205:
                // getAccountRegions later reads this list to build the displayed names.
                DataManager.accountRegions = accountRegions;
                accountView.setToastMessage(R.string.region_promotion_success);
                accountView.hideWaitingDialog();
                accountView.finish();
                break;
            // The CampaignType returned by parseResponseContent is not inspected; reaching this
            // case is enough to report success and close the plan screen.
            case ACTION_SET_PLAN_REGION_TYPE:
                planView.setToastMessage(R.string.region_promotion_success);
                planView.hideWaitingDialog();
                planView.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取推广地域列表字符串
     */
    public void getRegionListStr() {
        action = GET_REGION_LIST;
        String jsonStr = Utils.getSharedPreferencesValue(
                getApplicationContext(),
                "region_promotion_json");
        // With no cache the whole dictionary is requested. With a cache it is parsed at once, so
        // the screen fills without waiting, and then the version key is requested to learn whether
        // the cache is stale; both replies arrive in onKVSuccess.
        if (TextUtils.isEmpty(jsonStr)) {
            kvPresenter.getKV(TGDY_DIC, null);
        } else {
            handleRegionResponse(jsonStr);
            regionVersion = Utils.getSharedPreferencesValue(
                    getApplicationContext(),
                    "region_promotion_region_version");
            kvPresenter.getKV(TGDY_DIC_VERSION,
                    new String[] { TGDY_DIC });
        }
    }

    private void handleRegionResponse(String jsonStr) {
        // The cached text holds only the region array, so it is wrapped into an object before
        // parsing.
        jsonStr = JSON_BEFORE + jsonStr + JSON_AFTER;
        RegionPromotionResponse regionResponse = null;
        try {
            regionResponse = JacksonUtil.str2Obj(jsonStr,
                    RegionPromotionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A copy that fails to parse is cleared so the next call fetches afresh, and onKVError
            // reports the failure; regionResponse stays null, so the existing lists are kept.
            Utils.saveSharedPreferencesValue(
                    getApplicationContext(),
                    "region_promotion_json",
                    "");
            onKVError(action, 0);
        }
        if (regionResponse != null) {
            // Cleared first so that a reload after a version change does not append a second copy
            // of the tree.
            firstArea.clear();
            secondArea.clear();
            thirdArea.clear();
            List<RegionPromotionArea> regions = regionResponse.getRegion();
            for (int i = 0; regions != null && i < regions.size(); i++) {
                RegionPromotionArea first = regions.get(i);
                firstArea.add(first);
                // Empty lists are added even for a node without children, keeping index i valid in
                // all three lists; e.g. a top-level node with no children gets empty
                // secondArea.get(i) and thirdArea.get(i).
                secondArea.add(new ArrayList<RegionPromotionArea>());
                thirdArea.add(new ArrayList<List<RegionPromotionArea>>());
                List<RegionPromotionArea> seconds = first.getChildren();
                for (int j = 0; seconds != null && j < seconds.size(); j++) {
                    RegionPromotionArea second = seconds.get(j);
                    secondArea.get(i).add(second);
                    // Same at the second level, so thirdArea.get(i).get(j) exists for every j in
                    // secondArea.get(i).
                    thirdArea.get(i).add(new ArrayList<RegionPromotionArea>());
                    List<RegionPromotionArea> thirds = second.getChildren();
                    for (int k = 0; thirds != null && k < thirds.size(); k++) {
                        RegionPromotionArea third = thirds.get(k);
                        thirdArea.get(i).get(j).add(third);
                    }
                }
            }
            // The account view receives the whole tree. The plan view receives the names of
            // parseRegion, which is null unless sendGetName set it, and then updateRegionName gets
            // a null argument.
            if (accountView != null) {
                accountView.initRegionList(firstArea, secondArea, thirdArea);
            } else if (planView != null) {
                planView.updateRegionName(getName(parseRegion));
            }
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        isLoading = false;
        // Hides the dialog of the one view this presenter was built with before the base class
        // handling runs.
        if (accountView == null) {
            planView.hideWaitingDialog();
        } else if (planView == null) {
            accountView.hideWaitingDialog();
        }
        super.onError(action, mReshHeader);
    }

    @Override
    public void onIOException(int action, int curentCount) {
        isLoading = false;
        if (accountView == null) {
            planView.hideWaitingDialog();
        } else if (planView == null) {
            accountView.hideWaitingDialog();
        }
        super.onIOException(action, curentCount);
    }

    @Override
    public void onKVSuccess(int action, Object obj) {
        switch (action) {
            // Both the version reply and the dictionary reply come under this id; they are told
            // apart by the key the settings map holds.
            case 128:
                if (obj != null && obj instanceof GetSettingsResponse) {
                    GetSettingsResponse settingResponse = (GetSettingsResponse) obj;
                    Map<String, Map<String, String>> settings = settingResponse
                            .getSettings();
                    if (settings != null) {
                        if (settings.containsKey(TGDY_DIC_VERSION)) {
                            Map<String, String> versions = settings
                                    .get(TGDY_DIC_VERSION);
                            // E.g. with cached version v1 and server v2, regionVersion becomes v2
                            // and the dictionary is fetched again; with v1 on both sides nothing
                            // is fetched and the cached tree stays.
                            String newVersion = versions.get(VERSION);
                            // A missing version counts as a change. It triggers a reload, and
                            // null is stored as the version once the dictionary arrives. VERSION
                            // has the same value as TGDY_DIC, so that reply lands in the TGDY_DIC
                            // branch below.
                            if (newVersion == null
                                    || (newVersion != null && !newVersion
                                            .equals(regionVersion))) {
                                // Updated before the fetch so that the TGDY_DIC branch saves the
                                // new version once the dictionary has been parsed.
                                regionVersion = newVersion;
                                kvPresenter.getKV(VERSION, null);
                            }
                        } else if (settings.containsKey(TGDY_DIC)) {
                            String jsonStr = settings.get(TGDY_DIC)
                                    .get(TYPE_REGION);
                            // The raw string is saved before parsing, and a copy that fails to
                            // parse is cleared again, so getRegionListStr reads back a usable one.
                            Utils.saveSharedPreferencesValue(
                                    getApplicationContext(),
                                    "region_promotion_json",
                                    jsonStr);
                            handleRegionResponse(jsonStr);
                            // Saves whatever regionVersion holds; on a first load from an empty
                            // cache, getRegionListStr never set it.
                            Utils.saveSharedPreferencesValue(
                                    getApplicationContext(),
                                    "region_promotion_region_version",
                                    regionVersion);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also called by handleRegionResponse on a parse failure; it shows an error toast and hides
     * the dialog but leaves isLoading unchanged.
     */
    @Override
    public void onKVError(int actionId, int status) {
        if (accountView == null) {
            planView.setToastMessage(R.string.live_promotion_cities_error);
            planView.hideWaitingDialog();
        } else if (planView == null) {
            accountView.setToastMessage(R.string.live_promotion_cities_error);
            accountView.hideWaitingDialog();
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns the context of whichever view the constructor stored; MelvilixAPIRequest and the
        // shared preference calls depend on it.
        if (accountView == null) {
            return planView.getApplicationContext();
        } else if (planView == null) {
            return accountView.getApplicationContext();
        }
        return null;
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // For any action other than the plan update, service and tracker stay null and the body
        // stays empty.
        String service = null;
        String tracker = null;
        String requestParam = "";
        // 设置计划推广地域
        if (action == ACTION_SET_PLAN_REGION_TYPE) {
            service = UrlBuilder.buildUrl(
                    BUILD_URL_UPDATE_PLAN_REGION,
                    UrlPreType.DRAPI, false);
            tracker = TRACKER_SET_PLAN_REGION;
            // If serialization throws, the body stays the empty string.
            try {
                requestParam = JacksonUtil.obj2Str(updatePlanRegionRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpConnectStructProcesseParam result = new HttpConnectStructProcesseParam(
                service, tracker);
        result.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                requestParam);
        return result;
    }

    @Override
    public Object parseResponseContent(Object response) {
        // Returns null when the response is not a String or the action is not the plan update.
        // Otherwise it returns the first listed campaign, or a fresh CampaignType when the reply
        // lists none.
        CampaignType responseObj = null;
        if (response instanceof String) {
            String str = (String) response;
            // 设置计划推广地域
            if (action == ACTION_SET_PLAN_REGION_TYPE) {
                UpdateCampaignResponse updateResponse = new UpdateCampaignResponse();
                GetCampaignByCampaignIdResponse rs = new GetCampaignByCampaignIdResponse();
                responseObj = new CampaignType();
                // On a parse exception updateResponse keeps the empty instance created above, and
                // the checks below decide whether a campaign is taken.
                try {
                    updateResponse = JacksonUtil.str2Obj(str,
                            UpdateCampaignResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (updateResponse != null
                        && updateResponse.getCampaignTypes() != null
                        && !updateResponse.getCampaignTypes().isEmpty()) {
                    responseObj = updateResponse
                            .getCampaignTypes().get(0);
                }
            }
        }
        return responseObj;
    }
}
