/*
 * Background task for the thread framework, with its job chosen by the action code in run().
 * Action 54 first refreshes a feature switch for second-level regions and then sends a core-word
 * request. Action 172 turns region names into sets of pinyin spellings. Both requests go through
 * ConnectionProxy with a parameter set of header, body and tracker, and both take their header
 * from getHeader3. The static isRegion2Opened is shared with other code: it is set from the server
 * reply and saved to shared preferences, or restored from preferences when the request gives back
 * no settings response.
 */
package com.baidu.melvilix.controller;

import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.melvilix.utils.RegionParser;
import com.baidu.melvilix.view.bean.RegionType;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.net.proxy.ConnectionProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class KeyPointThreadTask implements IThreadTask {
    private AsyncTaskController.ApiRequestListener listener = null;
    private int action;

    /**
     * Sent as the "tracker" parameter of the core-word request; only the first constructor sets
     * it.
     */
    private String tracker;

    /**
     * Only the second constructor sets it; the name of each non-null entry is converted.
     */
    private List<RegionType> searchList = null;

    // 区域#二级区域开关#
    private static final String REGION_SWITCH_TYPE = "featureswitch";
    /**
     * Requested inside the REGION_SWITCH_TYPE group, and the reply is looked up under the same two
     * names.
     */
    private static final String REGION_SWITCH_KEY = "secondlevelregion";
    /**
     * Static, so the last value read or restored is kept across task instances; it starts as
     * "false" and holds whatever string the server or preferences supply.
     */
    public static String isRegion2Opened = "false"; // 默认关闭

    public KeyPointThreadTask(int action, AsyncTaskController.ApiRequestListener listener, String tracker) {
        this.action = action;
        this.listener = listener;
        this.tracker = tracker;
    }

    public KeyPointThreadTask(int action, AsyncTaskController.ApiRequestListener listener2,
            List<RegionType> searchList) {
        this.action = action;
        this.listener = listener2;
        this.searchList = searchList;
    }

    @Override
    public Object run() {
        Object object = null;
        // Any action other than 54 or 172 makes run() return null.
        switch (action) {
            case 54: {
                checkLevel2Switch();
                object = generateCoreWord(tracker, action);
                break;
            }
            case 172: {
                object = getHanziSpellList(searchList);
                break;
            }
        }
        return object;
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    /**
     * Returns null for a null list. Null entries are skipped, so the output can be shorter than
     * the input: [A, null, B] gives two sets, and the set for B ends up at index 1, not 2.
     */
    private List<Set<String>> getHanziSpellList(List<RegionType> searchList) {
        Set<String> hanziSpellsSet;
        List<Set<String>> hanziSpellsList = null;

        if (searchList != null) {
            hanziSpellsList = new ArrayList<Set<String>>();

            PinYin4j pinyin4j = new PinYin4j();
            int searchListSize = searchList.size();

            for (int i = 0; i < searchListSize; i++) {
                if (searchList.get(i) != null) {
                    hanziSpellsSet = pinyin4j.getPinyin(searchList.get(i).name);
                    hanziSpellsList.add(hanziSpellsSet);
                }
            }
        }

        return hanziSpellsList;
    }

    /**
     * 区域#二级区域开关#
     */
    private void checkLevel2Switch() {
        // 请求参数：body信息
        GetSettingsRequest body = new GetSettingsRequest();
        body.setPlatform(1);
        // Settings are requested as a map from group name to an array of keys within that group.
        Map<String, String[]> settings = new HashMap<String, String[]>();
        String[] value = {
            REGION_SWITCH_KEY
        };
        settings.put(REGION_SWITCH_TYPE, value);
        body.setSettings(settings);

        MelvilixParameters parameters = new MelvilixParameters();
        // 1. 添加 header 对象
        parameters.add("header", getHeader3());
        // 2. 添加 body 对象
        parameters.add("body", body);
        // 3. 添加 tracker
        parameters.add("tracker", "254");
        
        Object obj = ConnectionProxy.httpMelvilixMobileRequest(parameters, 128);

        // The else branch runs only when the reply is null or of another type; a
        // GetSettingsResponse with a non-zero code changes neither the field nor preferences.
        if (obj != null && obj instanceof GetSettingsResponse) {
            GetSettingsResponse response = (GetSettingsResponse)obj;
            if (response.getCode() != null && response.getCode().intValue() == 0) {

                Map<String, Map<String, String>> settingsResult = response.getSettings();
                if (settingsResult != null) {
                    Map<String, String> result = settingsResult.get(REGION_SWITCH_TYPE);
                    if (result != null) {
                        // If the group lacks the key, the map returns null and that null is what
                        // gets stored and saved.
                        isRegion2Opened = result.get(REGION_SWITCH_KEY);
                        // 保存在sp里面
                        Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                                "REGION_LEVEL_2_STATUS", isRegion2Opened);
                    }
                }
            }
        } else {
            String tmpSwitch = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                    "REGION_LEVEL_2_STATUS");
            // With no saved value, the field keeps its current value.
            if (tmpSwitch != null) {
                isRegion2Opened = tmpSwitch;
            }
        }
    }

    private Object generateCoreWord(String input, int action) {

        RegionParser rp = RegionParser.getInstance();
        // Makes sure the shared RegionParser has its region list loaded before the request is
        // sent.
        if (!rp.isRegionListReady()) {
            rp.parseFile();
        }
        // 固定参数部分
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("ucType", "2");

        // 生成AoRequest对象

        AoRequest aoRequest = new AoRequest();
        aoRequest.setCondition(condition);

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setServiceName("NikonAPI2DR");
        apiRequest.setMethodName("generateCoreWord");
        try {
            // If serialization throws, the exception is printed and the request is still sent,
            // without parameter JSON.
            apiRequest.setParameterJSON(JacksonUtil.obj2Str(aoRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        MelvilixParameters parameters = new MelvilixParameters();

        // 1. 添加 header 对象
        parameters.add("header", getHeader3());
        // 2. 添加 body 对象
        parameters.add("body", apiRequest);
        // 3. 添加 tracker
        parameters.add("tracker", input);
        // 4. 添加 performance
        parameters.add("performance", "performance_str");

        // The action code is passed through as the request code, and the proxy's result is
        // returned to run() unchanged.
        return ConnectionProxy.httpMelvilixMobileRequest(parameters, action);
    }

    /**
     * Builds the request header from static application state, with the session id placed in the
     * password field and the token read from the config for the application instance.
     */
    public static Header getHeader3() {
        Header header = new Header();
        header.setUsername(UmbrellaApplication.USERNAME);
        header.setPassword(UmbrellaApplication.SESSIONID);
        header.setToken(ConfigEnvironAttributes.getToken(UmbrellaApplication.getInstance()));
        return header;
    }

}
