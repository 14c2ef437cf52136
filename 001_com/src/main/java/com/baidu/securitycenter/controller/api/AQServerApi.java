/*
 * Wraps each backend call of the security-center client as one HTTP POST and turns the JSON reply
 * into a plain Java value. Every request method follows the same path: it builds a name/value list
 * that starts with this instance's user and pass and adds the device serial as tokenid (all but
 * getTokenString) and the environment JSON from getBaseOptions. It then posts through
 * CustomHttpClient, reads err_code and err_msg, and reads the data field when err_code is 0. The
 * user/pass pair is fixed once in the constructor and reused by every call on the instance.
 * JSONException is caught and logged, and each method falls back to its own sentinel: null, 1, -1
 * or an empty string.
 */
package com.baidu.securitycenter.controller.api;

import android.content.Context;
import android.os.Build;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.securitycenter.model.BindItem;
import com.baidu.securitycenter.utils.Common;
import com.baidu.securitycenter.utils.ParamString;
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
 * 安卓客户端与后台数据交互类
 */
public class AQServerApi {

	private static final String TAG = "AQServerApi";
	/**
	 * Used by every request to read the device serial and the environment values in
	 * getBaseOptions.
	 */
	private Context context;
	/**
	 * Supplies the endpoint URL for each request; each method asks it for a different path.
	 */
	private ParamString stringUrl = new ParamString();
	// 随机生成的 user 及其加密后的 pass【组装参数使用】
	private String user = "";
	private String pass = "";

	/**
	 * Each instance gets its own random 10-character user, and pass is derived from it, so two
	 * instances send different credentials.
	 */
	public AQServerApi(Context context) {
		user = Common.getRandomKey(10);
		// Must run after user is assigned, because pass is computed from the user value.
		pass = Common.EncNameAndPwd(user, 10);
		this.context = context;
	}

	/**
	 * 环境参数json数据：device_id、ip、network、mac_address、device_model、screen、
	 * os_version、app_version、os_type（1安卓）
	 */
	private String getBaseOptions() throws JSONException {
		// Rebuilt on every request, so values such as ip and network reflect the state at call
		// time rather than at construction.
		JSONObject jsonOption = new JSONObject();
		jsonOption.put("device_id", Common.getDeviceId(context));
		jsonOption.put("ip", Common.getLocalIPAddress());
		jsonOption.put("network", Common.getNetWorkInfo(context));
		jsonOption.put("mac_address", Common.getLocalMacAddress(context));
		// Manufacturer and model are concatenated with no separator between them.
		jsonOption.put("device_model", Build.MANUFACTURER + Build.MODEL);
		jsonOption.put("screen", Common.getScreen(context));
		jsonOption.put("os_version", Build.VERSION.RELEASE);
		jsonOption.put("app_version", Common.getAppVersionCode(context));
		// Fixed at 1 here; the server reads it as the platform type.
		jsonOption.put("os_type", 1);
		return jsonOption.toString();
	}

	/**
	 * 函数描述:【获取令牌种子】 返回 token_seed，失败时返回 null
	 */
	public String getTokenString() {
		// Stays null when the reply is empty, err_code is non-zero, or any field is missing or
		// malformed.
		String tokenSeed = null;
		try {
			// Unlike the other requests, this one sends no tokenid, only user, pass and option.
			String url = stringUrl.getActivatePath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			// A null or empty reply skips parsing entirely, so the method falls through to its
			// default result.
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				// getInt throws JSONException when err_code is absent or not numeric; the catch
				// below turns that into the null result.
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				if (err_code == 0) {
					JSONObject dataObj = obj.getJSONObject("data");
					tokenSeed = dataObj.getString("token_seed");
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return tokenSeed;
	}

	/** 函数描述:【获取最新版本】 */
	public Map<String, Object> getUpdateVersion() {
		// Returns a five-entry map only when err_code is 0; an empty reply, any other code, or a
		// missing data field all yield null.
		try {
			String url = stringUrl.getLastestPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("option", getBaseOptions()));
			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				if (err_code == 0) {
					JSONObject dataObj = obj.getJSONObject("data");
					int versionCode = dataObj.getInt("code");
					String versionName = dataObj.getString("name");
					String msg = dataObj.getString("msg");
					// Only the integer 1 counts as a forced update; 0 or any other value gives
					// false.
					boolean isForceUpdate = dataObj.getInt("isforce") == 1 ? true
							: false;
					String appurl = dataObj.getString("durl");

					// Values are boxed: versionCode is an Integer and isForce a Boolean, so
					// callers must cast by key.
					Map<String, Object> mapForceUp = new HashMap<String, Object>();
					mapForceUp.put("versionCode", versionCode);
					mapForceUp.put("versionName", versionName);
					mapForceUp.put("msg", msg);
					mapForceUp.put("appurl", appurl);
					mapForceUp.put("isForce", isForceUpdate);
					return mapForceUp;
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return null;
	}

	/**
	 * 函数描述:【判断百度账户是否可以绑定】 获取ucid （是否可以绑定）
	 * 
	 * @param ucname
	 *            账号用户名,返回 ucid
	 */
	public String checkUcname(String ucname) {
		// Three outcomes: the ucid string when err_code is 0, an empty string when err_code is 1,
		// and null for any other code, an empty reply or a parse error. Callers can tell "refused"
		// ("") apart from "no answer" (null).
		String ucid = null;
		try {
			String url = stringUrl.getCheckUcnamePath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("ucname", ucname));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				if (err_code == 0) {
					JSONObject dataObj = obj.getJSONObject("data");
					// 存储参数
					ucid = dataObj.getString("ucid");
				} else if (err_code == 1) {
					// 响应失败
					ucid = "";
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return ucid;
	}

	/**
	 * 函数描述:【查询百度账户绑定结果】 返回 err_code，0表示成功，请求或解析失败时返回1
	 */
	public int checkBindAccount(String ucname, long sendTime) {
		// Defaults to 1 so an empty reply reads as failure; otherwise the server's err_code is
		// returned unchanged, so values other than 0 and 1 can reach the caller.
		int err_code = 1;
		try {
			String url = stringUrl.getBindRetPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("ucname", ucname));
			// The timestamp is sent as its decimal string, for example 1500 becomes "1500".
			p.add(new BasicNameValuePair("sendtime", sendTime + ""));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			// Reset because err_code may already hold the server value when a later step fails.
			// For example, getInt succeeds with 0 and then getString on err_msg throws; without
			// this reset the caller would see success.
			err_code = 1;
		}
		return err_code;
	}

	/**
	 * 函数描述:【获取所有绑定帐号】
	 * 
	 */
	public List<BindItem> getAllBind() {
		// Three outcomes: null when the reply is empty or parsing fails, an empty list when
		// err_code is non-zero, and one BindItem per data element otherwise.
		List<BindItem> list = new ArrayList<BindItem>();
		try {
			String url = stringUrl.getGetBindListPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				if (err_code == 0) {
					JSONArray dataArr = obj.getJSONArray("data");
					for (int i = 0; i < dataArr.length(); i++) {
						// Each element is cast to JSONObject. Only ucname and bindtime come from
						// the reply; the other two BindItem arguments are fixed at null and 0.
						String ucname = ((JSONObject) dataArr.get(i))
								.getString("ucname");
						String btime = ((JSONObject) dataArr.get(i))
								.getString("bindtime");
						BindItem item = new BindItem(null, ucname, btime, 0);
						list.add(item);
					}
				}
			} else {
				// Null here, rather than an empty list, marks that no reply arrived at all.
				list = null;
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			// Any items parsed before the failure are discarded along with the list.
			list = null;
		}
		return list;
	}

	/**
	 * 函数描述:【解绑定】
	 * 
	 */
	public int unbindUcname(String ucname) {
		// Same pattern as checkBindAccount: 1 on an empty reply or parse failure, otherwise the
		// server's err_code.
		int err_code = 1;
		try {
			String url = stringUrl.getUnBindPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("ucname", ucname));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			err_code = 1;
		}
		return err_code;
	}

	/**
	 * 数据变更触发:push信息修改
	 */
	public int setPushInfo(String appid, String channelid,
			String userid) {
		// The userid argument is sent under the key bccsuserid, not userid. The result follows the
		// same 1-by-default rule as the other setters.
		int err_code = 1;
		try {
			String url = stringUrl.getBindBccsPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("appid", appid));
			p.add(new BasicNameValuePair("channelid", channelid));
			p.add(new BasicNameValuePair("bccsuserid", userid));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");

				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			err_code = 1;
		}
		return err_code;
	}

	/**
	 * 设置推送开关状态
	 */
	public int setSwitchStatus(boolean status) {
		// The boolean is sent as "1" for true and "0" for false. The result is 1 on an empty reply
		// or parse failure, otherwise the server's err_code.
		int err_code = 1;
		try {
			String url = stringUrl.getSetSwitchPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("switch_status", (status ? 1 : 0) + ""));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");

				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			err_code = 1;
		}
		return err_code;
	}

	/** 数据变更触发:获取推送开关状态，失败时返回-1 */
	public int getSwitchStatus() {
		// -1 means no usable answer; on success the server's switch_status integer is returned as
		// is, without being narrowed to 0 or 1.
		int status = -1;
		try {
			String url = stringUrl.getGetSwitchPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");

				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				if (err_code == 0) {
					JSONObject data = obj.getJSONObject("data");
					status = data.getInt("switch_status");
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return status;
	}

	/**
	 * 查询是否是安全中心主手机：mainphone为1返回0，为0返回2，为-1返回3，其余情况返回1
	 */
	public int isMainMobile(String ucname) {
		// Starts at 1, which is also what remains when err_code is non-zero, when mainphone is
		// outside {1, 0, -1} (for example 5), or when data or mainphone is missing and the
		// JSONException is caught.
		int result = 1;
		try {
			// 查询是否是安全中心主手机
			String url = stringUrl.getIsMainMobilePath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			p.add(new BasicNameValuePair("ucname", ucname));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String jsonstr = CustomHttpClient.post(url, p);
			if (jsonstr != null && !"".equals(jsonstr)) {
				JSONObject obj = new JSONObject(jsonstr);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");

				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
				// data and mainphone are looked up again in each branch. With err_code 0 and
				// mainphone 0, the first test fails and the second sets result to 2.
				if (err_code == 0
						&& obj.getJSONObject("data").getInt("mainphone") == 1)
					result = 0;
				else if (err_code == 0
						&& obj.getJSONObject("data").getInt("mainphone") == 0)
					result = 2;
				else if (err_code == 0
						&& obj.getJSONObject("data").getInt("mainphone") == -1)
					result = 3;
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return result;
	}

	/** 函数描述:【修改密码】 */
	public Map<String, Object> chgpwd(String ucname, String old_password,
			String new_password, String new_password_again) {
		// Returns a one-entry map: key "0" with "SUCCESS" when err_code is 0, or key "1" with a
		// tip text otherwise. Null is returned only for an empty reply or a failure before the map
		// is built.
		try {
			String url = stringUrl.getChgpwdPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));// user
			p.add(new BasicNameValuePair("pass", this.pass));// pass
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));// tokenid
			p.add(new BasicNameValuePair("ucname", ucname));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			p.add(new BasicNameValuePair("old_password", old_password));
			p.add(new BasicNameValuePair("new_password", new_password));
			p.add(new BasicNameValuePair("new_password_again",
					new_password_again));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);

				Map<String, Object> retMap = new HashMap<String, Object>();

				if (err_code == 0) {
					retMap.put("0", "SUCCESS");// 0-修改成功
				} else {
					String strTip = "";
					// A missing data object or tip field is handled locally, so a failed change
					// still returns the "1" entry with a default message instead of null.
					try {
						JSONObject dataObj = obj.getJSONObject("data");
						strTip = dataObj.getString("tip");
					} catch (JSONException e) {
						strTip = "修改密码失败!";
					}
					retMap.put("1", strTip);// 1-失败提示
				}
				return retMap;
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return null;
	}

	/** 函数描述:【获取帐户锁定状态】 */
	public Map<String, Object> getLockStatus(String allBindUcnameStr) {
		// The ucnames string is passed through unchanged, so its format is set by the caller. On
		// success the result maps each returned ucname to its allow value as an Integer.
		try {
			String url = stringUrl.getLockStatusPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));// user
			p.add(new BasicNameValuePair("pass", this.pass));// pass
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));// tokenid
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			p.add(new BasicNameValuePair("ucnames", allBindUcnameStr));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);

				if (err_code == 0) {
					Map<String, Object> retMap = new HashMap<String, Object>();

					JSONArray dataArr = obj.getJSONArray("data");
					// If the server lists the same ucname twice, the later element overwrites the
					// earlier entry in the map.
					for (int i = 0; i < dataArr.length(); i++) {
						String ucname = ((JSONObject) dataArr.get(i))
								.getString("ucname");
						int allow_login = ((JSONObject) dataArr.get(i))
								.getInt("allow");
						// 放入Map
						retMap.put(ucname, allow_login);
					}
					// An empty data array yields an empty map, not null; null is reserved for a
					// non-zero code, an empty reply or a parse error.
					return retMap;
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return null;
	}

	/** 函数描述:【设置锁定帐户】 */
	public int setLockStatus(String ucname, boolean status) {
		int err_code = 1;
		try {
			String url = stringUrl.getSetLockStatusPath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));
			p.add(new BasicNameValuePair("pass", this.pass));
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));
			// The flag is inverted on the wire: status true sends allow_login "0" and false sends
			// "1".
			p.add(new BasicNameValuePair("allow_login", (status ? 0 : 1) + ""));
			p.add(new BasicNameValuePair("ucname", ucname));
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");

				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
			err_code = 1;
		}
		return err_code;
	}

	/** 函数描述:【获取专属热线】 */
	public Map<String, Object> getHotLine(String allBindUcnameStr) {
		// On success the result maps each ucname to a five-element String array; otherwise it
		// returns null, as getLockStatus does.
		try {
			String url = stringUrl.getHotLinePath();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("user", this.user));// user
			p.add(new BasicNameValuePair("pass", this.pass));// pass
			p.add(new BasicNameValuePair("tokenid", Common.getSN(context)));// tokenid
			p.add(new BasicNameValuePair("option", getBaseOptions()));

			p.add(new BasicNameValuePair("ucnames", allBindUcnameStr));

			String result = CustomHttpClient.post(url, p);
			if (result != null && !"".equals(result)) {
				JSONObject obj = new JSONObject(result);
				int err_code = obj.getInt("err_code");
				String err_msg = obj.getString("err_msg");
				LogUtil.D(TAG, "err_code:" + err_code + ",err_msg:" + err_msg);

				if (err_code == 0) {
					Map<String, Object> retMap = new HashMap<String, Object>();

					JSONArray dataArr = obj.getJSONArray("data");
					for (int i = 0; i < dataArr.length(); i++) {
						String username = ((JSONObject) dataArr.get(i))
								.getString("ucname");
						String admin = ((JSONObject) dataArr.get(i))
								.getString("admin");
						String admin_tel = ((JSONObject) dataArr.get(i))
								.getString("admin_tel");
						String admin_mob = ((JSONObject) dataArr.get(i))
								.getString("admin_mob");
						String consulting_tel = ((JSONObject) dataArr.get(i))
								.getString("consulting_tel");
						// 放入数组
						String[] arrTmp = { username, admin, admin_mob,
								admin_tel, consulting_tel };
						// 放入Map
						retMap.put(username, arrTmp);
					}
					// As in getLockStatus, an empty data array gives an empty map, and a repeated
					// ucname keeps only its last array.
					return retMap;
				}
			}
		} catch (JSONException e) {
			LogUtil.E(TAG, "error on json decode:" + e.toString());
		}
		return null;
	}

}
