/*
 * Wraps a set of server endpoints in methods that each post form parameters and turn the JSON
 * reply into a simple return value. Every public method sends the user and pass pair fixed in the
 * constructor, plus an option field of device details rebuilt by getBaseOptions. Every one except
 * getTokenString also sends Common.getSN(context) as tokenid. Each reply is read for err_code and
 * err_msg, and both are logged before the method branches. Only JSONException is caught, and each
 * method then falls back to its own failure value: null, 1 or -1.
 */
package com.baidu.commonlib.securitycenter.controller.api;

import android.content.Context;
import android.os.Build;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.model.BindItem;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.securitycenter.utils.ParamString;
import com.baidu.commonlib.securitycenter.utils.https.CustomHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端api接口
 */
public class AQServerApi {
    private static final String TAG = "AQServerApi";
    /**
     * Gives the endpoint path for each request, with one getter per operation, so this object
     * decides which server route each method hits.
     */
    private ParamString stringUrl = new ParamString();

    // 激活与更新参数
    private String user = "";
    /**
     * These empty defaults are replaced in the constructor before any request can be built, so
     * every post carries the derived user and pass values.
     */
    private String pass = "";

    /**
     * Needed by the Common helpers for the device id, network, MAC address, screen, app version
     * and the getSN tokenid, so it must not be null when a request is made.
     */
    private Context context;

    /**
     * pass is derived from user, so user must be assigned first. The pair is computed once per
     * instance and stays fixed for all later calls on it.
     */
    public AQServerApi(Context context) {
        this.user = Common.getRandomKey(10);
        this.pass = Common.EncNameAndPwd(this.user, 10);
        this.context = context;
    }

    /**
     * 接口公用参数
     * 
     * @throws JSONException
     */
    private String getBaseOptions() throws JSONException {
        // Rebuilt on every request, so values such as ip and network reflect the moment of the
        // call. A JSONException thrown here escapes into the caller's catch block, so the caller
        // returns its failure value without posting anything.
        JSONObject jObj = new JSONObject();
        jObj.put("device_id", Common.getDeviceId(context));
        jObj.put("ip", Common.getLocalIPAddress());
        jObj.put("network", Common.getNetWorkInfo(context));
        jObj.put("mac_address", Common.getLocalMacAddress(context));
        // Manufacturer and model are joined with no separator; for example "A" and "B1" give
        // "AB1".
        jObj.put("device_model", Build.MANUFACTURER + Build.MODEL);
        jObj.put("screen", Common.getScreen(context));
        jObj.put("os_version", Build.VERSION.RELEASE);
        jObj.put("app_version", Common.getAppVersionCode(context));
        // Put as a JSON number, so it serializes as 1 without quotes inside the option string.
        jObj.put("os_type", 1);
        return jObj.toString();
    }

    /**
     * 获取激活码
     */
    public String getTokenString() {
        // Stays null unless a non-empty reply has err_code 0 and a data object holding token_seed.
        // This is the only request here that sends no tokenid.
        String seedString = null;
        try {
            String url = stringUrl.getActivatePath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            // A null or empty reply is treated as failure and skips parsing entirely, leaving the
            // method's default result.
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                // getInt throws if err_code is missing or not numeric, and the getString in the
                // log line also throws if err_msg is missing. Either case is caught below, so even
                // a successful reply without err_msg yields null.
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 成功获得激活码
                if (err_code == 0) {
                    seedString = jObj.getJSONObject("data").getString("token_seed");
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return seedString;
    }

    /**
     * Returns a map with five keys only when err_code is 0. It returns null for an empty reply, a
     * non-zero err_code or any missing field.
     */
    public Map<String, Object> getUpdateVersion() {
        Map<String, Object> map = null;
        try {
            String url = stringUrl.getLastestPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 更新
                if (err_code == 0) {
                    jObj = jObj.getJSONObject("data");
                    int vCode = jObj.getInt("code");
                    String vName = jObj.getString("name");
                    String vMsg = jObj.getString("msg");
                    // Only an isforce value of exactly 1 gives true; 0, 2 or any other integer
                    // gives false.
                    boolean isForce = jObj.getInt("isforce") == 1 ? true : false;
                    String vDurl = jObj.getString("durl");
                    map = new HashMap<String, Object>();
                    // The map renames server fields: code becomes versionCode (an Integer), name
                    // becomes versionName, and durl becomes appurl. Callers must read the map with
                    // these keys.
                    map.put("versionCode", vCode);
                    map.put("versionName", vName);
                    map.put("msg", vMsg);
                    map.put("appurl", vDurl);
                    map.put("isForce", isForce);
                }
            }
            // Still null here when the reply was empty or err_code was non-zero. The null at the
            // end is reached only through the catch block.
            return map;
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return null;
    }

    /**
     * 验证百度用户名
     * 
     * @return 存在时返回ucid，不存在时返回空串，其他情况返回null
     */
    public String checkUcname(String name) {
        // Returns one of three outcomes that callers must tell apart: a ucid string for err_code
        // 0, an empty string for err_code 1, and null for any other code, an empty reply or a
        // parse failure.
        String ucid = null;
        try {
            String url = stringUrl.getCheckUcnamePath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("ucname", name));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 用户名存在
                if (err_code == 0) {
                    ucid = jObj.getJSONObject("data").getString("ucid");
                }
                // 用户名不存在
                else if (err_code == 1) {
                    // The empty string is deliberately distinct from null so that "name not found"
                    // differs from "request failed".
                    ucid = "";
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return ucid;
    }

    /**
     * 查询绑定结果
     * 
     * @return 服务端返回的err_code，请求失败时返回1
     */
    public int checkBindAccount(String name, long timeStamp) {
        // Defaults to 1 when there is no reply or a parse error, which callers cannot tell apart
        // from a server err_code of 1. Any other err_code is returned unchanged.
        int returnCode = 1;
        try {
            String url = stringUrl.getBindRetPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("ucname", name));
            // The long is sent as its decimal text; for example 1500 becomes "1500".
            params.add(new BasicNameValuePair("sendtime", timeStamp + ""));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 绑定结果
                returnCode = err_code;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return returnCode;
    }

    /**
     * 获取N个百度账户
     * 
     * @return 绑定列表，无响应或解析失败时返回null
     */
    public List<BindItem> getAllBind() {
        // Starts as an empty list, so a reply with a non-zero err_code returns an empty list. An
        // empty reply or a parse failure returns null instead, giving three distinct outcomes.
        List<BindItem> bindList = new ArrayList<BindItem>();
        try {
            String url = stringUrl.getGetBindListPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // bind列表响应成功
                if (err_code == 0) {
                    JSONArray jBindArray = jObj.getJSONArray("data");
                    for (int i = 0; i < jBindArray.length(); i++) {
                        // Each array element must be a JSON object with string-readable ucname and
                        // bindtime fields. A missing field throws JSONException and discards the
                        // whole list, not just that entry.
                        String username = ((JSONObject) jBindArray.get(i)).getString("ucname");
                        String bindtime = ((JSONObject) jBindArray.get(i)).getString("bindtime");
                        // bindtime is kept as the server's text without parsing. The first and
                        // last constructor arguments are fixed at null and 0 for every item.
                        BindItem bindItem = new BindItem(null, username, bindtime, 0);
                        bindList.add(bindItem);
                    }
                }
            } else {
                bindList = null;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
            bindList = null;
        }
        return bindList;
    }

    /**
     * 接触用户账户绑定
     * 
     * @return 服务端返回的err_code，请求失败时返回1
     */
    public int unbindUcname(String name) {
        // Returns the server's err_code as is, or 1 when the reply is empty or unparsable.
        int returnCode = 1;
        try {
            String url = stringUrl.getUnBindPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("ucname", name));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));

                // ucname赋值成功
                returnCode = err_code;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return returnCode;
    }

    /**
     * 将的BCCSUserId和ChannelId上传到服务端
     * */
    public int setPushInfo(String appIdString, String channelIdString, String userIdString) {
        // Sends the three ids under the appid, channelid and bccsuserid keys. It returns err_code,
        // or 1 on an empty or unparsable reply, the same convention as unbindUcname.
        int returnCode = 1;
        try {
            String url = stringUrl.getBindBccsPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("appid", appIdString));
            params.add(new BasicNameValuePair("channelid", channelIdString));
            params.add(new BasicNameValuePair("bccsuserid", userIdString));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 绑定结果
                returnCode = err_code;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return returnCode;
    }

    /**
     * 设置push开关
     * 
     * @return 服务端返回的err_code，请求失败时返回1
     */
    public int setSwitchStatus(boolean isChecked) {
        // Returns err_code, or 1 when nothing usable came back.
        int switchStatusCode = 1;
        try {
            String url = stringUrl.getSetSwitchPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            // A checked state is sent as "1" and an unchecked state as "0".
            params.add(new BasicNameValuePair("switch_status", isChecked == true ? 1 + "" : 0 + ""));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 服务更新成功
                switchStatusCode = err_code;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return switchStatusCode;
    }

    /**
     * 获取push开关
     * 
     * @return 开关状态，获取失败时返回-1
     */
    public int getSwitchStatus() {
        // -1 marks failure, covering an empty reply, a non-zero err_code or a parse error.
        // Otherwise the method returns whatever integer the server puts in data.switch_status.
        int switchStatus = -1;
        try {
            String url = stringUrl.getGetSwitchPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 服务更新成功
                if (err_code == 0) {
                    switchStatus = jObj.getJSONObject("data").getInt("switch_status");
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return switchStatus;
    }

    /**
     * 判断是否该用户名绑定手机主账号
     * 
     * @return 0是主账号，2不是主账号，3未找到手机，其他情况返回1
     */
    public int isMainMobile(String ucname) {
        // Maps data.mainphone to a return code: 1 gives 0, 0 gives 2 and -1 gives 3. Any other
        // mainphone value, a non-zero err_code, an empty reply or a parse error leaves 1.
        int isMainMobileStatus = 1;
        try {
            String url = stringUrl.getIsMainMobilePath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("ucname", ucname));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);

            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 服务更新成功
                if (err_code == 0 && jObj.getJSONObject("data").getInt("mainphone") == 1) {
                    isMainMobileStatus = 0;
                } else if (err_code == 0 && jObj.getJSONObject("data").getInt("mainphone") == 0) {
                    isMainMobileStatus = 2;
                }
                // 解绑成功等情况下获取不到是否主账号失败状态
                else if (err_code == 0 && jObj.getJSONObject("data").getInt("mainphone") == -1) {
                    isMainMobileStatus = 3;
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return isMainMobileStatus;
    }

    /**
     * 修改百度账号密码
     * 
     * @return 成功时键为"0"，失败时键为"1"并带错误提示，无响应或解析失败时返回null
     */
    public Map<String, Object> chgpwd(String ucname, String password, String newPassword, String reNewPassword) {
        // On a reply, the returned map holds exactly one entry. The string key "0" maps to
        // "SUCCESS", or the key "1" maps to an error message. Null means there was no reply or
        // err_code and err_msg could not be parsed.
        try {
            String url = stringUrl.getChgpwdPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("ucname", ucname));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            // The three password fields are sent exactly as given. Nothing here compares
            // newPassword with reNewPassword, so that check is left to the server.
            params.add(new BasicNameValuePair("old_password", password));
            params.add(new BasicNameValuePair("new_password", newPassword));
            params.add(new BasicNameValuePair("new_password_again", reNewPassword));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));

                HashMap<String, Object> map = new HashMap<String, Object>();
                if (err_code == 0) {
                    map.put(0 + "", "SUCCESS");
                } else {
                    String errMsg = "修改密码失败!";
                    // The inner catch keeps a missing data object or tip field from failing the
                    // whole call. The fixed fallback message is returned under key "1" instead of
                    // null.
                    try {
                        errMsg = jObj.getJSONObject("data").getString("tip");
                    } catch (JSONException e) {
                        errMsg = "修改密码失败!";
                    }
                    map.put(1 + "", errMsg);
                }
                return map;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return null;
    }

    

    /**
     * 获取百度账号锁定状态
     * 
     * @return 用户名到allow状态的映射，失败时返回null
     */
    public Map<String, Object> getLockStatus(String ucnames) {
        // ucnames is forwarded as one string, unchanged. The result maps each ucname in data to
        // its allow value as an Integer. If the same ucname appears twice, the later entry
        // overwrites the earlier one.
        try {
            String url = stringUrl.getLockStatusPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            params.add(new BasicNameValuePair("ucnames", ucnames));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));

                // Unlike getAllBind, a non-zero err_code here returns null rather than an empty
                // map.
                if (err_code == 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    JSONArray jBindArray = jObj.getJSONArray("data");
                    for (int i = 0; i < jBindArray.length(); i++) {
                        String username = ((JSONObject) jBindArray.get(i)).getString("ucname");
                        int status = ((JSONObject) jBindArray.get(i)).getInt("allow");
                        map.put(username, status);
                    }
                    return map;
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return null;
    }

    /**
     * 设置百度账号锁定状态
     * 
     * @return 服务端返回的err_code，请求失败时返回1
     */
    public int setLockStatus(String ucname, boolean isChecked) {
        // Returns err_code, or 1 on an empty or unparsable reply.
        int switchStatusCode = 1;
        try {
            String url = stringUrl.getSetLockStatusPath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            // The mapping is inverted relative to setSwitchStatus: isChecked true sends
            // allow_login "0", and false sends "1".
            params.add(new BasicNameValuePair("allow_login", isChecked == true ? 0 + "" : 1 + ""));
            params.add(new BasicNameValuePair("ucname", ucname));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));
                // 服务更新成功
                switchStatusCode = err_code;
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return switchStatusCode;
    }

    

    /** 获取百度Mobile对接人热线号码 */
    public Map<String, Object> getHotLine(String ucnames) {
        // Maps each ucname in data to a five-element String array. A missing field in any element
        // discards the whole result and returns null.
        try {
            String url = stringUrl.getHotLinePath();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user));
            params.add(new BasicNameValuePair("pass", pass));
            params.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
            params.add(new BasicNameValuePair("option", getBaseOptions()));
            params.add(new BasicNameValuePair("ucnames", ucnames));
            String resultStr = CustomHttpClient.post(url, params);
            if (resultStr != null && !"".equals(resultStr)) {
                JSONObject jObj = new JSONObject(resultStr);
                int err_code = jObj.getInt("err_code");
                LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + jObj.getString("err_msg"));

                if (err_code == 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    JSONArray jBindArray = jObj.getJSONArray("data");
                    for (int i = 0; i < jBindArray.length(); i++) {
                        String ucNameString = ((JSONObject) jBindArray.get(i)).getString("ucname");
                        String adminUcname =((JSONObject) jBindArray.get(i)).getString("admin");
                        String adminPhone = ((JSONObject) jBindArray.get(i)).getString("admin_tel");
                        String adminTel = ((JSONObject) jBindArray.get(i)).getString("admin_mob");
                        String consultingTel =((JSONObject) jBindArray.get(i)).getString("consulting_tel");
                        // The array order differs from the local names. Index 2 holds admin_mob
                        // and index 3 holds admin_tel, so an element with admin_tel "T" and
                        // admin_mob "M" yields {ucname, admin, "M", "T", consulting_tel}. Index 0
                        // repeats the map key.
                        String[] phones = { ucNameString, adminUcname, adminTel, adminPhone, consultingTel };
                        map.put(ucNameString, phones);
                    }
                    return map;
                }
            }
        } catch (JSONException e) {
            LogUtil.E(TAG, "error on json decode:" + e.toString());
        }
        return null;
    }


}
