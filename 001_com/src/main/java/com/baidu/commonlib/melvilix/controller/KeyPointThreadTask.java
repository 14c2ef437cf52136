/*
 * Runs one of two background jobs, chosen by the action code given at construction. For the
 * core-word action it first refreshes the second-level region switch, then sends a core-word
 * generation request and returns whatever the connection proxy yields. For the pinyin action it
 * turns region names into pinyin sets. The thread framework calls run(), and getAction() and
 * getCallBack() let it hand the result to the listener. The switch value lives in a public static
 * field shared by every instance, with shared preferences as its fallback store.
 */
package com.baidu.commonlib.melvilix.controller;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.commonlib.melvilix.utils.RegionParser;
import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 描述：核心词生成及地域拼音列表任务
 */
public class KeyPointThreadTask implements IThreadTask {
    private static final String REGION_SWITCH_TYPE = "featureswitch";
    private static final String REGION_SWITCH_KEY = "secondlevelregion";
    /**
     * Starts as "false"; checkLevel2Switch overwrites it with the server's switch text or with the
     * value saved in preferences.
     */
    public static String isRegion2Opened = "false";
    private int action;
    private ApiRequestListener listener;
    private String tracker;

    private List<RegionType> searchList = null;

    /**
     * Used for the core-word action; searchList stays null.
     */
    public KeyPointThreadTask(int action, ApiRequestListener listener, String tracker) {
        this.action = action;
        this.listener = listener;
        this.tracker = tracker;
    }

    /**
     * Used for the pinyin action; tracker stays null, and generateCoreWord would pass that null on
     * as the tracker parameter.
     */
    public KeyPointThreadTask(int action, ApiRequestListener listener,
                              List<RegionType> list) {
        this.action = action;
        this.listener = listener;
        searchList = list;
    }

    /**
     * Asks the server for one switch under one settings type. A GetSettingsResponse with code 0
     * and that type present stores the key's value in isRegion2Opened and saves it to preferences.
     * A null result or any other object makes it read the saved value instead. A
     * GetSettingsResponse whose code is non-zero or null leaves the field unchanged.
     */
    private void checkLevel2Switch() {
        GetSettingsRequest getSettingsRequest = new GetSettingsRequest();
        getSettingsRequest.setPlatform(1);
        Map settings = new HashMap();
        String[] keys = {REGION_SWITCH_KEY};
        settings.put(REGION_SWITCH_TYPE, keys);
        getSettingsRequest.setSettings(settings);

        MelvilixParameters getSettingsReqParams = new MelvilixParameters();
        getSettingsReqParams.add("header", getHeader3());
        getSettingsReqParams.add("body", getSettingsRequest);
        getSettingsReqParams.add("tracker", "254");
        Object result = ConnectionProxy.httpMelvilixMobileRequest(getSettingsReqParams, 128);
        if (result != null && result instanceof GetSettingsResponse) {
            GetSettingsResponse getSettingsResponse = (GetSettingsResponse) result;
            if (getSettingsResponse.getCode() != null) {
                if (getSettingsResponse.getCode() == 0) {
                    Map<String, Map<String, String>> returnedSettings = getSettingsResponse.getSettings();
                    if (returnedSettings != null) {
                        Map<String, String> switches = returnedSettings.get(REGION_SWITCH_TYPE);
                        if (switches != null) {
                            isRegion2Opened = switches.get(REGION_SWITCH_KEY);
                            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "REGION_LEVEL_2_STATUS", isRegion2Opened);
                        }
                    }
                }
            }
        } else {
//      如果没有请求到二级地域是否开放的开关，从SP中获取状态
            String status = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "REGION_LEVEL_2_STATUS");
            // A missing preference keeps the current field value.
            if (status != null) {
                isRegion2Opened = status;
            }
        }
    }

    /**
     * Makes sure the region list is parsed before the request is built. It then wraps a fixed
     * condition map as JSON in an ApiRequest and sends it with the given action code, returning
     * the proxy's result as is.
     */
    private Object generateCoreWord(String tracker, int action) {
        RegionParser rp = RegionParser.getInstance();
        if (!rp.isRegionListReady()) {
            rp.parseFile();
        }
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("ucType", "2");
        AoRequest body = new AoRequest();
        body.setCondition(condition);
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("generateCoreWord");
        try {
            // If serialization throws, the trace is printed and the request is still sent without
            // parameter JSON.
            request.setParameterJSON(JacksonUtil.obj2Str(body));
        } catch (JsonGenerationException e2) {
            e2.printStackTrace();
        } catch (JsonMappingException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", request);
        params.add("tracker", tracker);
        String performance = "performance_str";
        params.add("performance", performance);
        return ConnectionProxy.httpMelvilixMobileRequest(params, action);
    }

    /**
     * Returns null for a null list. Null entries are skipped, so the result can be shorter than
     * the input and its indexes need not match: three entries with the middle one null give two
     * sets.
     */
    private List<Set<String>> getHanziSpellList(List<RegionType> list) {
        List<Set<String>> result = null;
        if (list != null) {
            result = new ArrayList<Set<String>>();
            PinYin4j py = new PinYin4j();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RegionType r = list.get(i);
                if (r != null) {
                    String name = r.name;
                    result.add(py.getPinyin(name));
                }
            }
        }
        return result;
    }

    /**
     * Builds the header from the current DataManager session. The session ID goes into the
     * password field and the device ID comes from AccountUtils.
     */
    public static Header getHeader3() {
        Header header3 = new Header();
        header3.setUsername(DataManager.getInstance().getUserName());
        header3.setPassword(DataManager.getInstance().getSessionID());
        header3.setToken(ConfigEnvironAttributes.getToken(DataManager.getInstance().getContext()));
        header3.APPDEVICEID = AccountUtils.getCuidAnyProcess(DataManager.getInstance().getContext());
        return header3;
    }

    @Override
    public Object run() {
        Object res = null;
        // Any action other than these two returns null. For core words the switch check runs
        // before the request, so isRegion2Opened is already updated when the request goes out.
        switch (action) {
            case Constants.ACTION_GENERATE_CORE_WORD:
                checkLevel2Switch();
                res = generateCoreWord(tracker, action);
                break;
            case Constants.ACTION_GENERATE_PINYIN:
                res = getHanziSpellList(searchList);
                break;
        }
        return res;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

}
