/*
 * Runs one background job, chosen by the action code, over app descriptions that are kept in two
 * in-memory cache entries, in a shared table g and in a per-user table h whose rows carry the
 * hashed user name in column ab. Reads rebuild LocalAppInfo objects from cursor rows, and writes
 * turn them back into ContentValues. Every stored value passes through the Encrypt save/get pair
 * together with its column name; arrays are joined with semicolons, and yes/no fields are packed
 * as bits into the integers in columns z and ae. Loading the user's apps merges table h onto table
 * g by uid, and a single-attribute update edits both caches before writing the matching rows. A
 * further job returns app icons, taken from local files or downloaded into them first.
 */
package com.baidu.commonlib.umbrella.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.baidu.commonlib.businessbridge.common.Encrypt;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppData;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.constant.AppInfoConstants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Each instance holds one request; getAction and getCallBack hand back the action code and
 * listener given at construction, and run does the work.
 */
public class ConfigManagerThreadTask implements IThreadTask {

	private static final String TAG = "ConfigManagerThreadTask";
	/**
	 * Serves as the "no suffix" value for icon names and as the text stored for an empty
	 * extra-data list.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Thresholds compared with DisplayMetrics.densityDpi in getResolution; they equal the
	 * platform's DENSITY_LOW, DENSITY_MEDIUM, DENSITY_HIGH and DENSITY_XHIGH values.
	 */
	private static final int DPI_L = 120;
	private static final int DPI_M = 160;
	private static final int DPI_H = 240;
	private static final int DPI_XH = 320;
	/**
	 * A resolution name must appear in the app's resolutions array to be picked, and the chosen
	 * name becomes a path segment of the icon download URL.
	 */
	private static final String RESOLUTION_LOW = "low";
	private static final String RESOLUTION_MIDDLE = "middle";
	private static final String RESOLUTION_HIGH = "high";
	private static final String RESOLUTION_X_HIGH = "xhigh";
	private static final String APPEND_MENU_DEFAULT = "_menu_default";
	private static final String APPEND_MENU_PRESSED = "_menu_pressed";
	/**
	 * Path segment placed right after the uid, both in icon URLs and in local icon paths.
	 */
	private static final String NEW_UI_FLAG = "v5";
	
	/**
	 * Needed to read the current user name, the screen density, the file storage path and the app
	 * base URL.
	 */
	private Context context;
	private int action;
	/**
	 * Returned by getCallBack; updateAppInfo also calls it directly to report rejected input.
	 */
	private ApiRequestListener listener;
	
	/**
	 * Inputs of the update action. uidList and valuelist are parallel: valuelist element i is the
	 * new value for the app whose uid is uidList element i, and attributeColumn names the one
	 * column to change.
	 */
	private List<String> uidList;
	private String attributeColumn;
	private List<Object> valuelist;
	/**
	 * A single bit (1, 2, 4, 8, 16 or 32) that picks which packed flag of column z or ae an update
	 * changes; any value above zero also makes the update query the table for the stored flags.
	 */
	private int boolFlag;
	/**
	 * Apps to save or to fetch icons for; null when the first or third constructor is used.
	 */
	private List<LocalAppInfo> appInfoList;
	
	/**
	 * Leaves appInfoList null and the update inputs unset, so with this constructor the save
	 * actions return false and the icon action returns null; only the two read actions do real
	 * work.
	 */
	public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener) {
		this.context = context;
		this.action = action;
		this.listener = listener;
		
		this.appInfoList = null;
	}
	
	/**
	 * Supplies the list that the two save actions and the icon action consume.
	 */
	public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener, List<LocalAppInfo> appInfoList) {
		this.context = context;
		this.action = action;
		this.listener = listener;
		
		this.appInfoList = appInfoList;
	}

	/**
	 * Supplies the inputs of the update action; appInfoList stays null.
	 */
	public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener,
			List<String> uidList, String attributeColumn, List<Object> valuelist, int boolFlag) {
		this.context = context;
		this.action = action;
		this.listener = listener;
		
		this.uidList = uidList;
		this.attributeColumn = attributeColumn;
		this.valuelist = valuelist;
		this.boolFlag = boolFlag;
	}
	
	@Override
	public int getAction() {
		return this.action;
	}

	@Override
	public ApiRequestListener getCallBack() {
		return this.listener;
	}

	/**
	 * Returns a List of LocalAppInfo for the two reads, a Boolean for saves and updates, a Map
	 * from uid to Bitmap for icons, and null for any other action code.
	 */
	@Override
	public Object run() {
		Object result = null;
		
		switch(this.action) {
		case Constants.ACTION_GET_ALL_APPS_FROM_LOCAL:
			result = getAllApps();
			break;
		case Constants.ACTION_GET_MY_APPS_FROM_LOCAL:
			result = getMyApps();
			break;
		case Constants.ACTION_SAVE_ALL_APPS:
			result = saveAllApps();
			break;
		case Constants.ACTION_SAVE_MY_APPS:
			result = saveMyApps();
			break;
		case Constants.ACTION_UPDATE_APP_INFO:
			result = updateAppInfo();
			break;
		case Constants.ACTION_GET_ICONS:
			result = getBitmapIcons();
			break;
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Stores the user's app list three ways: the my-apps cache entry, the global fields of each
	 * app in table g, and the per-user fields in table h.
	 */
	private boolean saveMyApps() {
		if(this.appInfoList == null) {
			return false;
		}
		
		// save to memory cache
		ResponseCacheManager.getInstance().saveMemeryCache("cache_key_my_app_info", this.appInfoList);
		LogUtil.printLocalAppInfoList(this.appInfoList, "ConfigManagerThreadTask saveMyApps");
		// save to db
		IDatabaseModule dbModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();
		List<ContentValues> cvList = getContentValuesForGlobalTable(this.appInfoList);
		for(ContentValues cv : cvList) {
			dbManager.replace("g", "a", cv);
		}
		cvList.clear();
		// Built by the same Encrypt call that fills column ab in
		// getContentValuesForCustomizedTable, so the delete selects exactly the rows written
		// earlier for this user before the new rows go in.
		String userNameMD5 = Encrypt.saveStringEncrypt("ab", MD5Util.getMD5(Utils.getUserName(context)));
		cvList = getContentValuesForCustomizedTable(this.appInfoList);
		// Only this last step decides the return value; the results of the replace calls on g are
		// not checked.
		return dbManager.deleteDataThenInsertData("h", "ab=?", new String[]{userNameMD5}, "aa", cvList);
	}
	
	/**
	 * Replaces the whole of table g: it is cleared, then one row per app is inserted. Table h is
	 * left as it is, and the all-apps cache is set before the database is touched.
	 */
	private boolean saveAllApps() {
		if(this.appInfoList == null) {
			return false;
		}
		
		// save to memory cache
		ResponseCacheManager.getInstance().saveMemeryCache("cache_key_all_app_info", this.appInfoList);
		// save to db
		IDatabaseModule dbModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();
		dbManager.deleteAll("g");
		return dbManager.insertData("g", "a", getContentValuesForGlobalTable(this.appInfoList));
	}
	
	/**
	 * Reads this user's rows from table h, which hold only uid and per-user fields, and then
	 * completes them with the global fields from table g.
	 */
	private List<LocalAppInfo> getMyApps() {
		// get from db
		IDatabaseModule dbModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();
		CIDaoQueryStructure dqs = dbModule.getDaoQueryStructure();
		dqs.setTableName("h");
		dqs.setSelection("ab=?");
		// The selection argument is the same Encrypt output that saveMyApps writes into column ab,
		// so only rows stored for the current user name match.
		String userNameMD5 = Encrypt.saveStringEncrypt("ab", MD5Util.getMD5(Utils.getUserName(context)));
		dqs.setSelectionArgs(new String[]{userNameMD5});
		
		Cursor cursor = dbManager.queryData(dqs);
		List<LocalAppInfo> list = getAppsFromCursor(cursor);
		
		// The cursor is fully consumed by getAppsFromCursor, so it can be closed before the merge.
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		// The merge also calls getAllApps, which refreshes the all-apps cache entry as a side
		// effect.
		list = fillGlobalAppInfo(list);
		
		// save to memory cache
		if(list == null || list.isEmpty()) {
			LogUtil.D(TAG, "Get app list from db failed!");
		} else {
			LogUtil.D(TAG, "Get app list from db successed and fill to cache!");
			LogUtil.printLocalAppInfoList(list, "ConfigManagerThreadTask getMyApps");
			ResponseCacheManager.getInstance().saveMemeryCache("cache_key_my_app_info", list);
		}
		
		return list;
	}
	
	/**
	 * Keeps only the apps that appear both in table g and in the given per-user list, in table g
	 * order, and copies the per-user fields onto the full records. For example, g holding A, B, C
	 * and the user list holding C, A gives A, C, each with the user's index and flags. When g is
	 * empty, the per-user rows are returned unmerged; a null input gives null.
	 */
	private List<LocalAppInfo> fillGlobalAppInfo(List<LocalAppInfo> un_full_infos) {
		if(un_full_infos == null) {
			return null;
		}
		
		List<LocalAppInfo> full_infos = getAllApps();
		if(full_infos != null && !full_infos.isEmpty()) {
			// The copy keeps the removals below from shrinking the list that getAllApps just
			// cached. The elements are shared, though, so the per-user fields set below also
			// appear on the objects in the all-apps cache.
			full_infos = new ArrayList<LocalAppInfo>(full_infos);
			// Walking from the end means remove(i) only shifts entries that have already been
			// visited.
			for(int i = full_infos.size() - 1; i >=0 ; i--) {
				LocalAppInfo fulllocalAppInfo = full_infos.get(i);
				if(fulllocalAppInfo == null) {
					full_infos.remove(i);
					continue;
				}
				
				LocalAppInfo undefLocalAppInfo = findAppInfoWithUid(fulllocalAppInfo.appInfo.getUid(), un_full_infos);
				if(undefLocalAppInfo == null) {
					full_infos.remove(i);
					continue;
				}
				
				// These are exactly the fields that table h stores (columns ac, ad, af and the ae
				// bits), so the per-user values win over whatever the g row carried.
				fulllocalAppInfo.appInfo.setIndex(undefLocalAppInfo.appInfo.getIndex());
				fulllocalAppInfo.appInfo.setStatus(undefLocalAppInfo.appInfo.getStatus());
				fulllocalAppInfo.appInfo.isShow = undefLocalAppInfo.appInfo.isShow;
				fulllocalAppInfo.dirty = undefLocalAppInfo.dirty;
				fulllocalAppInfo.appInfo.setOpened(undefLocalAppInfo.appInfo.getOpened());
				fulllocalAppInfo.newApp = undefLocalAppInfo.newApp;
				
				full_infos.set(i, fulllocalAppInfo);
			}
			
			return full_infos;
		}
		
		return un_full_infos;
	}
	
	/**
	 * Linear search that returns the first entry whose uid matches; an empty uid or a null list
	 * gives null.
	 */
	private LocalAppInfo findAppInfoWithUid(String uid, List<LocalAppInfo> infoList) {
		if(TextUtils.isEmpty(uid) || infoList == null) {
			return null;
		}
		
		for(int i = 0; i < infoList.size(); i++) {
			if(uid.equals(infoList.get(i).appInfo.getUid())) {
				return infoList.get(i);
			}
		}
		
		return null;
	}

	/**
	 * Reads every row of table g, and caches the list under the all-apps key only when it is
	 * non-empty.
	 */
	private List<LocalAppInfo> getAllApps() {
		// get from db
		IDatabaseModule dbModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();
        Cursor cursor = dbManager.queryAll("g", null);
		List<LocalAppInfo> list = getAppsFromCursor(cursor);
		
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		// save to memory cache
		if(list != null && !list.isEmpty()) {
			ResponseCacheManager.getInstance().saveMemeryCache("cache_key_all_app_info", list);
		}
		
		return list;
	}
	
	/**
	 * Builds one LocalAppInfo per row. Each column is read only if the cursor has it, so the same
	 * reader serves full g rows and the narrower h rows, and fields with no column stay at their
	 * defaults. A null cursor gives null; an empty cursor gives an empty list.
	 */
	private List<LocalAppInfo> getAppsFromCursor(Cursor cursor) {
		if(cursor == null) {
			return null;
		}
		
		List<LocalAppInfo> list = new ArrayList<LocalAppInfo>();
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
		// never runs.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			LocalAppInfo localAppInfo = new LocalAppInfo(new AppInfo());
			
			int columnIndex = cursor.getColumnIndex("a");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setUid(Encrypt.getStringDecrypt("a", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("b");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.name = Encrypt.getStringDecrypt("b", cursor.getString(columnIndex));
			}
			
			columnIndex = cursor.getColumnIndex("c");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setIcon(Encrypt.getStringDecrypt("c", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("ac");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setIndex(Encrypt.getIntDecrypt("ac", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("d");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setDescription(Encrypt.getStringDecrypt("d", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("e");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setUpdateDescription(Encrypt.getStringDecrypt("e", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("f");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setVersion(Encrypt.getStringDecrypt("f", cursor.getString(columnIndex)));
			}
			
			// Column g here is the entry array of the app, unrelated to the table also named g.
			columnIndex = cursor.getColumnIndex("g");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setEntry(getArrayFromString(Encrypt.getStringDecrypt("g", cursor.getString(columnIndex))));
			}
			
			columnIndex = cursor.getColumnIndex("h");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setType(Encrypt.getStringDecrypt("h", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("i");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setHomepage(Encrypt.getStringDecrypt("i", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("j");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setLoadingImage(Encrypt.getStringDecrypt("j", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("k");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setPackageName(Encrypt.getStringDecrypt("k", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("l");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setSchemeURI(Encrypt.getStringDecrypt("l", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("ad");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setStatus(Encrypt.getStringDecrypt("ad", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("af");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.isShow = Encrypt.getIntDecrypt("af", cursor.getString(columnIndex));
			}
			
			columnIndex = cursor.getColumnIndex("m");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setPlatforms(getArrayFromString(Encrypt.getStringDecrypt("m", cursor.getString(columnIndex))));
			}
			
			columnIndex = cursor.getColumnIndex("n");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setResolutions(getArrayFromString(Encrypt.getStringDecrypt("n", cursor.getString(columnIndex))));
			}
			
			columnIndex = cursor.getColumnIndex("o");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setMinRuntimeVersion(Encrypt.getStringDecrypt("o", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("p");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setMaxRuntimeVersion(Encrypt.getStringDecrypt("p", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("q");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setMinOSVersion(Encrypt.getStringDecrypt("q", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("r");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setMaxOSVersion(Encrypt.getStringDecrypt("r", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("s");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setPrerequisites(getArrayFromString(Encrypt.getStringDecrypt("s", cursor.getString(columnIndex))));
			}
			
			columnIndex = cursor.getColumnIndex("t");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setDownloadURL(Encrypt.getStringDecrypt("t", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("u");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setChecksum(Encrypt.getStringDecrypt("u", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("v");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setUpdateDownloadURL(Encrypt.getStringDecrypt("v", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("w");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setUpdateChecksum(Encrypt.getStringDecrypt("w", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("x");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setCardType(Encrypt.getIntDecrypt("x", cursor.getString(columnIndex)));
			}

            columnIndex = cursor.getColumnIndex("zc");
            if(columnIndex >= 0) {
                localAppInfo.appInfo.category = Encrypt.getIntDecrypt("zc", cursor.getString(columnIndex));
            }

            columnIndex = cursor.getColumnIndex("zd");
            if(columnIndex >= 0) {
                localAppInfo.appInfo.cardGroup = Encrypt.getIntDecrypt("zd", cursor.getString(columnIndex));
            }

			// When the stored JSON cannot be parsed, the failure is only logged: extra data stays
			// unset and the row is still added.
			columnIndex = cursor.getColumnIndex("y");
			if(columnIndex >= 0) {
				try {
					localAppInfo.appInfo.setExtraData(getAppDataListFormString(Encrypt.getStringDecrypt("y", cursor.getString(columnIndex))));
				} catch (JsonParseException e) {
					LogUtil.W(TAG, "JsonParseException!", e);
				} catch (JsonMappingException e) {
					LogUtil.W(TAG, "JsonMappingException!", e);
				} catch (IOException e) {
					LogUtil.W(TAG, "IOException!", e);
				}
			}
			
			// Column z packs six flags: 1 online, 2 recommended, 4 hot, 8 ready, 0x10 forced
			// update, 0x20 has update. For example, 37 = 1 + 4 + 32 means online, hot and has
			// update, and the other three are set false.
			columnIndex = cursor.getColumnIndex("z");
			if(columnIndex >= 0) {
				int boolValue = Encrypt.getIntDecrypt("z", cursor.getString(columnIndex));
				if ((boolValue & 1) > 0) {
					localAppInfo.appInfo.setOnline(true);
				} else {
					localAppInfo.appInfo.setOnline(false);
				}
				
				if ((boolValue & 2) > 0) {
					localAppInfo.appInfo.setRecommended(true);
				} else {
					localAppInfo.appInfo.setRecommended(false);
				}
				
				if ((boolValue & 4) > 0) {
					localAppInfo.appInfo.setHot(true);
				} else {
					localAppInfo.appInfo.setHot(false);
				}
				
				if ((boolValue & 8) > 0) {
					localAppInfo.ready = true;
				} else {
					localAppInfo.ready = false;
				}
				
				if ((boolValue & 0x10) > 0) {
					localAppInfo.forcedUpdate = true;
				} else {
					localAppInfo.forcedUpdate = false;
				}
				
				if ((boolValue & 0x20) > 0) {
					localAppInfo.hasUpdate = true;
				} else {
					localAppInfo.hasUpdate = false;
				}
			}
			
			// Column ae packs the per-user flags: 1 dirty, 2 opened, 4 new app. For example, 6
			// means opened and new but not dirty.
			columnIndex = cursor.getColumnIndex("ae");
			if(columnIndex >= 0) {
				int boolValue = Encrypt.getIntDecrypt("ae", cursor.getString(columnIndex));
				if ((boolValue & 1) > 0) {
					localAppInfo.dirty = true;
				} else {
					localAppInfo.dirty = false;
				}
				
				if ((boolValue & 2) > 0) {
					localAppInfo.appInfo.setOpened(true);
				} else {
					localAppInfo.appInfo.setOpened(false);
				}
				
				if ((boolValue & 4) > 0) {
					localAppInfo.newApp = true;
				} else {
					localAppInfo.newApp = false;
				}
			}
			
			// Sizes are written as -1 when unknown, so -1 read here means that no size was stored.
			columnIndex = cursor.getColumnIndex("za");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setDownloadSize(Encrypt.getLongDecrypt("za", cursor.getString(columnIndex)));
			}
			
			columnIndex = cursor.getColumnIndex("zb");
			if(columnIndex >= 0) {
				localAppInfo.appInfo.setUpdateDownloadSize(Encrypt.getLongDecrypt("zb", cursor.getString(columnIndex)));
			}
			
			list.add(localAppInfo);
			cursor.moveToNext();
		}
		
		return list;
	}

	/**
	 * Splits on semicolons and parses each piece with Jackson into an AppData; an empty or null
	 * string gives null. The first piece that fails to parse throws, and nothing of the list is
	 * returned.
	 */
	private List<AppData> getAppDataListFormString(String value) throws JsonParseException, JsonMappingException, IOException {
		if(TextUtils.isEmpty(value)) {
			return null;
		}
		
		List<AppData> list = new ArrayList<AppData>();
		
		String[] s = value.split(";");
		for(int i = 0; i < s.length; i++) {
			list.add(JacksonUtil.str2Obj(s[i], AppData.class));
		}
		
		if(list.isEmpty()) {
			return null;
		}
		
		return list;
	}
	
	/**
	 * Inverse of getStringFromArray. For example, "low;high" gives {"low","high"}. String.split
	 * drops trailing empty pieces, so "a;;" gives {"a"}, and an empty or null string gives null.
	 */
	private String[] getArrayFromString(String value) {
		if(TextUtils.isEmpty(value)) {
			return null;
		}
		return value.split(";");
	}
	
	/**
	 * Makes one row per app with every global column, the z flag bits and the two sizes; the
	 * per-user columns are left to getContentValuesForCustomizedTable. A null list gives null.
	 */
	private List<ContentValues> getContentValuesForGlobalTable(List<LocalAppInfo> list) {
		if(list == null) {
			return null;
		}
		
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		int size = list.size();
		for(int i = 0; i < size; i++) {
			ContentValues cv = new ContentValues();
			LocalAppInfo localAppInfo = list.get(i);
			cv.put("a", Encrypt.saveStringEncrypt("a", localAppInfo.appInfo.getUid()));
			cv.put("b", Encrypt.saveStringEncrypt("b", localAppInfo.appInfo.name));
			cv.put("c", Encrypt.saveStringEncrypt("c", localAppInfo.appInfo.getIcon()));
			cv.put("d", Encrypt.saveStringEncrypt("d", localAppInfo.appInfo.getDescription()));
			cv.put("e", Encrypt.saveStringEncrypt("e", localAppInfo.appInfo.getUpdateDescription()));
			cv.put("f", Encrypt.saveStringEncrypt("f", localAppInfo.appInfo.getVersion()));
			cv.put("g", Encrypt.saveStringEncrypt("g", getStringFromArray(localAppInfo.appInfo.getEntry())));
			cv.put("h", Encrypt.saveStringEncrypt("h", localAppInfo.appInfo.getType()));
			cv.put("i", Encrypt.saveStringEncrypt("i", localAppInfo.appInfo.getHomepage()));
			cv.put("j", Encrypt.saveStringEncrypt("j", localAppInfo.appInfo.getLoadingImage()));
			cv.put("k", Encrypt.saveStringEncrypt("k", localAppInfo.appInfo.getPackageName()));
			cv.put("l", Encrypt.saveStringEncrypt("l", localAppInfo.appInfo.getSchemeURI()));
			cv.put("m", Encrypt.saveStringEncrypt("m", getStringFromArray(localAppInfo.appInfo.getPlatforms())));
			cv.put("n", Encrypt.saveStringEncrypt("n", getStringFromArray(localAppInfo.appInfo.getResolutions())));
			cv.put("o", Encrypt.saveStringEncrypt("o", localAppInfo.appInfo.getMinRuntimeVersion()));
			cv.put("p", Encrypt.saveStringEncrypt("p", localAppInfo.appInfo.getMaxRuntimeVersion()));
			cv.put("q", Encrypt.saveStringEncrypt("q", localAppInfo.appInfo.getMinOSVersion()));
			cv.put("r", Encrypt.saveStringEncrypt("r", localAppInfo.appInfo.getMaxOSVersion()));
			cv.put("s", Encrypt.saveStringEncrypt("s", getStringFromArray(localAppInfo.appInfo.getPrerequisites())));
			cv.put("t", Encrypt.saveStringEncrypt("t", localAppInfo.appInfo.getDownloadURL()));
			cv.put("u", Encrypt.saveStringEncrypt("u", localAppInfo.appInfo.getChecksum()));
			cv.put("v", Encrypt.saveStringEncrypt("v", localAppInfo.appInfo.getUpdateDownloadURL()));
			cv.put("w", Encrypt.saveStringEncrypt("w", localAppInfo.appInfo.getUpdateChecksum()));
			// A null card type is stored as 0, so after a round trip it reads back as 0 and not as
			// null.
			cv.put("x", Encrypt.saveIntEncrypt("x", (localAppInfo.appInfo.getCardType() != null) ? localAppInfo.appInfo.getCardType() : 0));
            cv.put("zd", Encrypt.saveIntEncrypt("zd", localAppInfo.appInfo.cardGroup));
			// If serializing the extra data fails, column y is simply left out of this row and the
			// rest is still saved.
			try {
				cv.put("y", Encrypt.saveStringEncrypt("y", getStringFromAppDataList(localAppInfo.appInfo.getExtraData())));
			} catch (JsonGenerationException e) {
				LogUtil.W(TAG, "JsonGenerationException!", e);
			} catch (JsonMappingException e) {
				LogUtil.W(TAG, "JsonMappingException!", e);
			} catch (IOException e) {
				LogUtil.W(TAG, "IOException!", e);
			}
			
			// Same bit layout that getAppsFromCursor unpacks from column z; a null Boolean counts
			// as false.
			int boolValue = 0;
            if(localAppInfo.appInfo.getOnline() != null && localAppInfo.appInfo.getOnline()) {
				boolValue += 1;
			}
			if(localAppInfo.appInfo.getRecommended() != null && localAppInfo.appInfo.getRecommended()) {
				boolValue += 2;
			}
			if(localAppInfo.appInfo.getHot() != null && localAppInfo.appInfo.getHot()) {
				boolValue += 4;
			}
			if(localAppInfo.ready) {
				boolValue += 8;
			}
			if(localAppInfo.forcedUpdate) {
				boolValue += 0x10;
			}
			if(localAppInfo.hasUpdate) {
				boolValue += 0x20;
			}
			cv.put("z", Encrypt.saveIntEncrypt("z", boolValue));
			
			// A null size is stored as -1.
			long longValue = localAppInfo.appInfo.getDownloadSize() != null ? localAppInfo.appInfo.getDownloadSize() : -1;
			cv.put("za", Encrypt.saveLongEncrypt("za", longValue));
			
			longValue = localAppInfo.appInfo.getUpdateDownloadSize() != null ? localAppInfo.appInfo.getUpdateDownloadSize() : -1;
			cv.put("zb", Encrypt.saveLongEncrypt("zb", longValue));

            cv.put("zc", Encrypt.saveIntEncrypt("zc", localAppInfo.appInfo.category));

			cvList.add(cv);
		}
		
		return cvList;
	}
	
	/**
	 * Makes one row per app for table h: the hashed user name in ab, the uid in a, and the
	 * per-user fields ac, ad, af and the ae bits. A null list gives null.
	 */
	private List<ContentValues> getContentValuesForCustomizedTable(List<LocalAppInfo> list) {
		if(list == null) {
			return null;
		}
		
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// The hash is computed once, outside the loop, because it is the same for every row.
		String userNameMD5 = MD5Util.getMD5(Utils.getUserName(context));
		int size = list.size();
		for(int i = 0; i < size; i++) {
			ContentValues cv = new ContentValues();
			LocalAppInfo localAppInfo = list.get(i);
			cv.put("ab", Encrypt.saveStringEncrypt("ab", userNameMD5));
			cv.put("a", Encrypt.saveStringEncrypt("a", localAppInfo.appInfo.getUid()));
			// A null index is stored as 0.
			cv.put("ac", Encrypt.saveIntEncrypt("ac", (localAppInfo.appInfo.getIndex() != null) ? localAppInfo.appInfo.getIndex() : 0));
			
			cv.put("ad", Encrypt.saveStringEncrypt("ad", localAppInfo.appInfo.getStatus()));
			
			// Same bit layout that getAppsFromCursor unpacks from column ae.
			int boolValue = 0;
			if(localAppInfo.dirty) {
				boolValue += 1;
			}
			if(localAppInfo.appInfo.getOpened() != null && localAppInfo.appInfo.getOpened()) {
				boolValue += 2;
			}
			if(localAppInfo.newApp) {
				boolValue += 4;
			}
			cv.put("ae", Encrypt.saveIntEncrypt("ae", boolValue));
			cv.put("af", Encrypt.saveIntEncrypt("af", localAppInfo.appInfo.isShow));
			
			cvList.add(cv);
		}
		
		return cvList;
	}
	
	/**
	 * Joins the elements with semicolons, with none after the last; {"low","high"} gives
	 * "low;high". A null array gives null, an empty array gives "", and a null element is appended
	 * as the text "null". An element that itself contains a semicolon would split into two on
	 * reading.
	 */
	private String getStringFromArray(String[] array) {
		if(array == null) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < array.length; i++) {
			sb.append(array[i]);
			if(i != array.length - 1) {
				sb.append(";");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Serializes each AppData with Jackson and joins the results with semicolons. A null or empty
	 * list gives "" rather than null, so column y is always written when serialization succeeds.
	 */
	private String getStringFromAppDataList(List<AppData> list) throws JsonGenerationException, JsonMappingException, IOException {
		if(list == null || list.isEmpty()) {
			return EMPTY_STRING;
		}
		
		StringBuffer sb = new StringBuffer();
		for(int i = 0, size = list.size(); i < size; i++) {
			sb.append(JacksonUtil.obj2Str(list.get(i)));
			if(i != size - 1) {
				sb.append(";");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Decides the table from the column name, builds one new value per uid, and writes them with
	 * one where clause per uid. Returns false for a column that belongs to neither set, or when no
	 * values could be built.
	 */
	private boolean updateDataBase() {
		boolean isGlobalTable;
		String tableName;
		// The global set is checked first, so a column listed in both sets is updated in table g.
		if (AppInfoConstants.S_GLOBAL_APP_INFO_COLUMN.contains(this.attributeColumn)) {
			isGlobalTable = true;
			tableName = "g";
		} else if (AppInfoConstants.S_CUSTOMIZED_APP_INFO_COLUMN.contains(this.attributeColumn)) {
			isGlobalTable = false;
			tableName = "h";
		} else {
			LogUtil.W(TAG, "attributeColumn is wrong: " + this.attributeColumn);
			return false;
		}
		
		List<ContentValues> cvList = getContentValuesForUpdateAppInfo(isGlobalTable);
		if (cvList == null) {
			LogUtil.W(TAG, "The result of getContentValuesForUpdateAppInfo is NULL!");
			return false;
		}
		
		// Clauses and argument arrays are built in uid order, parallel to valuelist. Rows in h are
		// matched by uid and by the current user's hashed name, so other users' rows are not
		// touched.
		List<String> whereClauses = new ArrayList<String>();
		List whereArgs = new ArrayList();
		for (int i = 0; i < this.uidList.size(); i++) {
			if (isGlobalTable) {
				whereClauses.add("a=?");
				whereArgs.add(new String[]{Encrypt.saveStringEncrypt("a", this.uidList.get(i))});
			} else {
				whereClauses.add("a=? and ab=?");
				whereArgs.add(new String[]{Encrypt.saveStringEncrypt("a", this.uidList.get(i)), Encrypt.saveStringEncrypt("ab", MD5Util.getMD5(Utils.getUserName(context)))});
			}
		}
		
		IDatabaseModule dbModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();
		return dbManager.updateData(tableName, cvList, whereClauses, whereArgs);
	}
	
	/**
	 * Changes one attribute for several apps at once: first each matching object in both memory
	 * caches, then the database rows. Because the caches change first, a false result from the
	 * database step leaves the caches already updated.
	 */
	private boolean updateAppInfo() {
		// Rejects missing or unequal-length lists, an empty column name, and the key columns a, aa
		// and ab; the rejection is reported through the listener with the codes shown before false
		// is returned.
		if (this.uidList == null || this.uidList.isEmpty() || this.valuelist == null || this.valuelist.isEmpty() || this.uidList.size() != this.valuelist.size() || TextUtils.isEmpty(this.attributeColumn) || this.attributeColumn.equals("a") || this.attributeColumn.equals("aa") || this.attributeColumn.equals("ab") || this.attributeColumn.equals("a")) {
			this.listener.onIOException(161, -3L);
			LogUtil.W(TAG, "updateAppInfo: input is wrong!");
			return false;
		}
		
		for (int i = 0; i < this.uidList.size(); i++) {
			updateCache(this.uidList.get(i), this.attributeColumn, this.valuelist.get(i), this.boolFlag);
		}
		
		return updateDataBase();
	}
	
	/**
	 * Looks through the all-apps and my-apps cache lists and updates every entry whose uid
	 * matches. A cache entry that is missing or is not a List is skipped, and elements of other
	 * types are only logged.
	 */
	private void updateCache(String appUid, String attributeColumn, Object value, int boolFlag) {
		LogUtil.D("ConfigManagerThreadTask,printLocalAppInfoList", "updateCache appUid=" + appUid + ", attributeColumn=" + attributeColumn + ", value=" + value + ", boolFlag=" + boolFlag);
		Object obj = ResponseCacheManager.getInstance().getMemeryCache("cache_key_all_app_info");
		if (obj instanceof List<?>) {
			for (Object object : (List<?>) obj) {
				if (object instanceof LocalAppInfo) {
					LocalAppInfo localAppInfo = (LocalAppInfo) object;
					if (!TextUtils.isEmpty(localAppInfo.appInfo.getUid()) && localAppInfo.appInfo.getUid().equals(appUid)) {
						updateAppOneAttributeValue(localAppInfo, attributeColumn, value, boolFlag);
					}
				} else {
					LogUtil.W(TAG, "updateCache, wrong class in cache: " + object.getClass());
				}
			}
		}
		
		obj = ResponseCacheManager.getInstance().getMemeryCache("cache_key_my_app_info");
		if (obj instanceof List<?>) {
			for (Object object : (List<?>) obj) {
				if (object instanceof LocalAppInfo) {
					LocalAppInfo localAppInfo = (LocalAppInfo) object;
					if (!TextUtils.isEmpty(localAppInfo.appInfo.getUid()) && localAppInfo.appInfo.getUid().equals(appUid)) {
						updateAppOneAttributeValue(localAppInfo, attributeColumn, value, boolFlag);
					}
				} else {
					LogUtil.W(TAG, "updateCache, wrong class in cache: " + object.getClass());
				}
			}
		}
	}
	
	/**
	 * Applies a value to the field that the column name stands for, casting it to the type that
	 * column holds, for example String for b, String[] for g, Integer for ac and Long for za. A
	 * value of the wrong type throws ClassCastException. A null value or an empty column name does
	 * nothing.
	 */
	private void updateAppOneAttributeValue(LocalAppInfo localAppInfo, String attributeColumn, Object value, int boolFlag) {
		if (localAppInfo == null || TextUtils.isEmpty(attributeColumn) || value == null) {
			return;
		}
		
		if (attributeColumn.equals("b")) {
			localAppInfo.appInfo.name = (String) value;
		} else if (attributeColumn.equals("c")) {
			localAppInfo.appInfo.setIcon((String) value);
		} else if (attributeColumn.equals("d")) {
			localAppInfo.appInfo.setDescription((String) value);
		} else if (attributeColumn.equals("e")) {
			localAppInfo.appInfo.setUpdateDescription((String) value);
		} else if (attributeColumn.equals("f")) {
			localAppInfo.appInfo.setVersion((String) value);
		} else if (attributeColumn.equals("g")) {
			localAppInfo.appInfo.setEntry((String[]) value);
		} else if (attributeColumn.equals("h")) {
			localAppInfo.appInfo.setType((String) value);
		} else if (attributeColumn.equals("i")) {
			localAppInfo.appInfo.setHomepage((String) value);
		} else if (attributeColumn.equals("j")) {
			localAppInfo.appInfo.setLoadingImage((String) value);
		} else if (attributeColumn.equals("k")) {
			localAppInfo.appInfo.setPackageName((String) value);
		} else if (attributeColumn.equals("l")) {
			localAppInfo.appInfo.setSchemeURI((String) value);
		} else if (attributeColumn.equals("m")) {
			localAppInfo.appInfo.setPlatforms((String[]) value);
		} else if (attributeColumn.equals("n")) {
			localAppInfo.appInfo.setResolutions((String[]) value);
		} else if (attributeColumn.equals("o")) {
			localAppInfo.appInfo.setMinRuntimeVersion((String) value);
		} else if (attributeColumn.equals("p")) {
			localAppInfo.appInfo.setMaxRuntimeVersion((String) value);
		} else if (attributeColumn.equals("q")) {
			localAppInfo.appInfo.setMinOSVersion((String) value);
		} else if (attributeColumn.equals("r")) {
			localAppInfo.appInfo.setMaxOSVersion((String) value);
		} else if (attributeColumn.equals("s")) {
			localAppInfo.appInfo.setPrerequisites((String[]) value);
		} else if (attributeColumn.equals("t")) {
			localAppInfo.appInfo.setDownloadURL((String) value);
		} else if (attributeColumn.equals("u")) {
			localAppInfo.appInfo.setChecksum((String) value);
		} else if (attributeColumn.equals("v")) {
			localAppInfo.appInfo.setUpdateDownloadURL((String) value);
		} else if (attributeColumn.equals("w")) {
			localAppInfo.appInfo.setUpdateChecksum((String) value);
		} else if (attributeColumn.equals("x")) {
			localAppInfo.appInfo.setCardType((Integer) value);
		} else if (attributeColumn.equals("zd")) {
            localAppInfo.appInfo.cardGroup = (Integer) value;
        } else if (attributeColumn.equals("y")) {
			// The extra data is set only when the value is a List; any other type is ignored
			// silently.
			if ((value instanceof List<?>)) {
				localAppInfo.appInfo.setExtraData((List) value);
			}
		} else if (attributeColumn.equals("z")) {
			// For the packed columns z and ae, boolFlag picks the single field to change, using
			// the same bit values as the stored layout; a combined mask such as 3 matches no case
			// and is only logged.
			switch (boolFlag) {
			case 1:
				localAppInfo.appInfo.setOnline((Boolean) value);
				break;
			case 2:
				localAppInfo.appInfo.setRecommended((Boolean) value);
				break;
			case 4:
				localAppInfo.appInfo.setHot((Boolean) value);
				break;
			case 8:
				localAppInfo.ready = (Boolean) value;
				break;
			case 16:
				localAppInfo.forcedUpdate = (Boolean) value;
				break;
			case 32:
				localAppInfo.hasUpdate = (Boolean) value;
				break;
			default:
				LogUtil.W(TAG, "wrong input in updateAppOneAttributeValue,attributeColumn=" + attributeColumn + ", value=" + value);
				break;
			}
		} else if (attributeColumn.equals("ac")) {
			localAppInfo.appInfo.setIndex((Integer) value);
		} else if (attributeColumn.equals("ad")) {
			localAppInfo.appInfo.setStatus((String) value);
		} else if (attributeColumn.equals("af")) {
			localAppInfo.appInfo.isShow = (Integer) value;
		} else if (attributeColumn.equals("ae")) {
			switch (boolFlag) {
			case 1:
				localAppInfo.dirty = (Boolean) value;
				break;
			case 2:
				localAppInfo.appInfo.setOpened((Boolean) value);
				break;
			case 4:
				localAppInfo.newApp = (Boolean) value;
				break;
			default:
				LogUtil.W(TAG, "wrong input in updateAppOneAttributeValue,attributeColumn=" + attributeColumn + ", value=" + value);
				break;
			}
		} else if (attributeColumn.equals("za")) {
			localAppInfo.appInfo.setDownloadSize((Long) value);
		} else if (attributeColumn.equals("zb")) {
			localAppInfo.appInfo.setUpdateDownloadSize((Long) value);
		} else if(attributeColumn.equals("zc")) {
            localAppInfo.appInfo.category = (Integer) value;
        } else {
			LogUtil.E(TAG, "wrong attributeColumn: " + attributeColumn);
		}
	}
	
	/**
	 * Turns each value in valuelist into a ContentValues holding only attributeColumn, encoded the
	 * same way the full-row builders encode that column. Returns null when any value cannot be
	 * encoded, or when nothing at all was built.
	 */
	private List<ContentValues> getContentValuesForUpdateAppInfo(boolean isGlobalTable) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		
		Cursor cursor = null;
		IDatabaseModule dbModule = ModuleProvider.getInstance(
                DataManager.getInstance().getContext()).getDatabaseModule();
		CIDataBaseManager dbManager = dbModule.getDataBaseManager();

		// The table is queried only when a flag bit is given, because only the packed columns need
		// the stored value before it can be changed; with boolFlag 0, a z or ae update finds no
		// cursor and returns null.
		if (this.boolFlag > 0) {
            if(isGlobalTable) {
                cursor = dbManager.queryAll("g", null);
            } else {
                cursor = dbManager.queryAll("h", null);
            }
		}

		for (int i = 0; i < this.valuelist.size(); i++) {
			ContentValues cv = new ContentValues();
			if (this.attributeColumn.equals("b") || this.attributeColumn.equals("c") || this.attributeColumn.equals("d") || this.attributeColumn.equals("e") || this.attributeColumn.equals("f") || this.attributeColumn.equals("h") || this.attributeColumn.equals("i") || this.attributeColumn.equals("j") || this.attributeColumn.equals("k") || this.attributeColumn.equals("l") || this.attributeColumn.equals("o") || this.attributeColumn.equals("p") || this.attributeColumn.equals("q") || this.attributeColumn.equals("r") || this.attributeColumn.equals("t") || this.attributeColumn.equals("u") || this.attributeColumn.equals("v") || this.attributeColumn.equals("w") || this.attributeColumn.equals("ad")) {
				cv.put(this.attributeColumn, Encrypt.saveStringEncrypt(this.attributeColumn, (String) this.valuelist.get(i)));
			} else if (this.attributeColumn.equals("x") || this.attributeColumn.equals("zc") || this.attributeColumn.equals("af") || this.attributeColumn.equals("zd") || this.attributeColumn.equals("ac")) {	//int
				cv.put(this.attributeColumn, Encrypt.saveIntEncrypt(this.attributeColumn, (Integer) this.valuelist.get(i)));
			} else if (this.attributeColumn.equals("g") || this.attributeColumn.equals("m") || this.attributeColumn.equals("n") || this.attributeColumn.equals("s")) {//array
				cv.put(this.attributeColumn, Encrypt.saveStringEncrypt(this.attributeColumn, getStringFromArray((String[]) this.valuelist.get(i))));
			} else if (this.attributeColumn.equals("za") || this.attributeColumn.equals("zb")) {//long
				cv.put(this.attributeColumn, Encrypt.saveLongEncrypt(this.attributeColumn, (Long) this.valuelist.get(i)));
			} else if (this.attributeColumn.equals("y")) {
				try {
					cv.put(this.attributeColumn, Encrypt.saveStringEncrypt(this.attributeColumn, getStringFromAppDataList((List<AppData>) this.valuelist.get(i))));
				} catch (Exception e) {
					LogUtil.E(TAG, e.getMessage(), e);
					return null;
				}
			} else if (this.attributeColumn.equals("z") || this.attributeColumn.equals("ae")) {
				boolean isShift = true;
				if(cursor == null || cursor.isClosed()) {
					LogUtil.E(TAG, "cursor is null or is closed!");
					return null;
				}
				
				// find the stored flag value of this app's row
				int boolValue = -1;
				// The search starts again from the first row for every uid, so the cost grows with
				// the number of uids times the number of rows.
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					// In table h, rows whose ab value differs from the current user's encoded hash
					// are skipped, so a uid shared with other users is matched only in this user's
					// row.
					if (!isGlobalTable) {
						int userHashIndex = cursor.getColumnIndex("ab");
						String userHash = Encrypt.saveStringEncrypt("ab", MD5Util.getMD5(Utils.getUserName(context)));
						if (userHashIndex < 0 || !userHash.equals(cursor.getString(userHashIndex))) {
							cursor.moveToNext();
							continue;
						}
					}
					
					int columnIndex_2 = cursor.getColumnIndex("a");
					if (columnIndex_2 >= 0) {
						String uid = Encrypt.getStringDecrypt("a", cursor.getString(columnIndex_2));
						if (!TextUtils.isEmpty(uid) && uid.equals(this.uidList.get(i))) {
							if (isGlobalTable) {
								columnIndex_2 = cursor.getColumnIndex("z");
							} else {
								columnIndex_2 = cursor.getColumnIndex("ae");
							}
							if(columnIndex_2 > 0) {
		                        if (isGlobalTable) {
								    boolValue = Encrypt.getIntDecrypt("z", cursor.getString(columnIndex_2));
		                        } else {
		                            boolValue = Encrypt.getIntDecrypt("ae", cursor.getString(columnIndex_2));
		                        }
								break;
							}
						}
					}
					
					cursor.moveToNext();
				}
				
				// A uid with no stored row, or no readable flag column, aborts the whole update;
				// the cursor is closed here because the method returns early.
				if (boolValue < 0) {
					LogUtil.E(TAG, "Can NOT find the boolFlag value, isGlobalTable = " + isGlobalTable);
					cursor.close();
					return null;
				}
				
                // True sets the bit and false clears it. For example, a stored 5 (online and hot)
                // with boolFlag 4 and false gives 5 & ~4 = 1; with boolFlag 2 and true it gives 5
                // | 2 = 7.
                if ((Boolean) this.valuelist.get(i)) {
                    isShift = false;
                }
                
				if (isShift) {
					boolValue = boolValue & ~this.boolFlag;
				} else {
					boolValue = boolValue | this.boolFlag;
				}
				cv.put(this.attributeColumn, Encrypt.saveIntEncrypt(this.attributeColumn, (int) boolValue));
			}

			// A column name that fits none of the groups leaves the entry empty, and it is skipped
			// with a warning.
			if (cv.size() != 0) {
				cvList.add(cv);
			} else {
				LogUtil.W(TAG, "Can NOT get the contentValues, attributeColumn=" + this.attributeColumn);
			}
		}
		
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		if(cvList.isEmpty()) {
			return null;
		}
		
		return cvList;
	}

	/**
	 * Fetches an icon for each app and keys it by uid; apps whose icon cannot be found locally or
	 * downloaded are left out. Only a non-empty map is cached under the icon key; otherwise null
	 * is returned and the cache is untouched.
	 */
	private Map<String, Bitmap> getBitmapIcons() {
		if (this.appInfoList == null || this.appInfoList.isEmpty()) {
				return null;
		}
		
		Map<String, Bitmap> map = new HashMap<String, Bitmap>();
		Bitmap bmtmp = null;
		for (LocalAppInfo appInfo : this.appInfoList) {
			bmtmp = getBitmapIcon(appInfo, EMPTY_STRING);
			if (bmtmp != null) {
				map.put(appInfo.appInfo.getUid(), bmtmp);
			}
		}
		
		if (map.isEmpty()) {
			return null;
		}
		
		// save to cache
		ResponseCacheManager.getInstance().saveMemeryCache("cache_key_icon", map);
		LogUtil.D(TAG, "Get icons success, and save it to cache!");
		return map;
	}
	
	@SuppressWarnings("unused")
	private Map<String, Pair<Bitmap, Bitmap>> getBitmapMenuIcons() {
		if (this.appInfoList == null || this.appInfoList.isEmpty()) {
			return null;
		}
		
		Map<String, Pair<Bitmap, Bitmap>> map = new HashMap<String, Pair<Bitmap, Bitmap>>();
		Bitmap bmtmp_1 = null;
		Bitmap bmtmp_2 = null;
		for (LocalAppInfo appInfo : this.appInfoList) {
			bmtmp_1 = getBitmapIcon(appInfo, APPEND_MENU_DEFAULT);
			bmtmp_2 = getBitmapIcon(appInfo, APPEND_MENU_PRESSED);
			if (bmtmp_1 != null && bmtmp_2 != null) {
				map.put(appInfo.appInfo.getUid(), 
					new Pair<Bitmap, Bitmap>(bmtmp_1, bmtmp_2));
			}
		}
		
		if (map.isEmpty()) {
			return null;
		}
		
		// save to cache
		ResponseCacheManager.getInstance().saveMemeryCache("cache_key_menu_icon", map);
		return map;
	}

	/**
	 * An app needs a uid, an icon name and at least one resolution; otherwise null is returned,
	 * even before the local lookup.
	 */
	private Bitmap getBitmapIcon(LocalAppInfo appInfo, String append) {
		if (appInfo == null ||
				TextUtils.isEmpty(appInfo.appInfo.getUid()) ||
				TextUtils.isEmpty(appInfo.appInfo.getIcon()) ||
				appInfo.appInfo.getResolutions() == null ||
				appInfo.appInfo.getResolutions().length == 0) {
			return null;
		}

		// read from local. e.g. {iconPath} = uid/v5/icon.png
		Bitmap bm = getBitmapIconFormLocal(appInfo.appInfo.getUid() + "/v5/" + getIconNameByAppendString(appInfo.appInfo.getIcon(), append));
		if (bm != null) {
			LogUtil.D(TAG, "getBitmapIconFormLocal success!");
			return bm;
		}

        // download from {baseUrl}{uid}/v5/{resolution}/{iconName}
        String url = appInfo.appInfo.getUid();
        String resolution = getResolution(appInfo.appInfo.getResolutions());
        String iconName = getIconNameByAppendString(appInfo.appInfo.getIcon(), append);

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(iconName) || TextUtils.isEmpty(resolution)) {
            return null;
        }

        StringBuffer urlSb = new StringBuffer();
        urlSb.append(ConfigEnvironAttributes.getAppBaseUrl(this.context)).append(url).append("/").append(NEW_UI_FLAG)
                .append("/").append(resolution).append("/").append(iconName);

        // The local path has no resolution segment, so an icon downloaded once is reused
        // afterwards at any screen density.
        StringBuffer fileSb = new StringBuffer();
        fileSb.append(FileManager.getInstance().getPath(context, 1)).append("/")
                .append(url).append("/").append(NEW_UI_FLAG).append("/").append(iconName);
        // saved locally as uid/v5/{iconName}
        return getBitmapIconFormNet(urlSb.toString(), fileSb.toString());
	}

    /**
     * Picks a folder name from the screen density and the names the app lists. The range 121 to
     * 160 dpi with "middle" listed gives "middle"; 161 to 240 dpi gives "high"; above 240 dpi
     * gives "xhigh" if listed and "high" otherwise. Every other case, for example 120 dpi without
     * "low", also falls back to "high".
     */
    private String getResolution(String[] resolutions) {
    	if (resolutions == null || resolutions.length == 0) {
			return null;
		}
    	
		List<String> rList = Arrays.asList(resolutions);
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		int dpi = dm.densityDpi;
		if (dpi <= DPI_L && rList.contains(RESOLUTION_LOW)) {
			return RESOLUTION_LOW;
		} else if (dpi > DPI_L && dpi <= DPI_M && rList.contains(RESOLUTION_MIDDLE)) {
			return RESOLUTION_MIDDLE;
		} else if (dpi > DPI_M && dpi <= DPI_H) {
			if (rList.contains(RESOLUTION_HIGH)) {
				return RESOLUTION_HIGH;
			} else {
				return RESOLUTION_HIGH;
			}
		} else if (dpi > DPI_H) {
			if (rList.contains(RESOLUTION_X_HIGH)) {
				return RESOLUTION_X_HIGH;
			} else {
				return RESOLUTION_HIGH;
			}
		}
		
		return RESOLUTION_HIGH;
	}

	/**
	 * Decodes the file at the given path relative to FileManager path type 1;
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
	 */
	private Bitmap getBitmapIconFormLocal(String iconPath) {
		// get bitmap from local
		if (TextUtils.isEmpty(iconPath)) {
			LogUtil.E(TAG, "getBitmapIconFormLocal: iconPath is empty!");
			return null;
		}
		Bitmap bm = BitmapFactory.decodeFile(FileManager.getInstance().getPath(context, 1) 
				+ "/" + iconPath);
		return bm;
	}
	
	/**
	 * Downloads the file to the path, then decodes it; a failed download gives null.
	 */
	private Bitmap getBitmapIconFormNet(String url, String path) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			LogUtil.E(TAG, "getBitmapIconFormNet url or path is empty!");
			return null;
		}
		
		File parentFile = new File(path).getParentFile();
		if (parentFile != null) {
			// mkdirs also returns false when the directory already exists, so the isDirectory
			// check keeps that case from being logged. A logged failure does not stop the download
			// attempt.
			if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
			    LogUtil.E(TAG, "Can NOT mkdirs:"+parentFile.getAbsolutePath());
			}
		}
		// to get bitmap from service
		boolean ret = ConnectionProxy.httpGetFile(url, path, null);
		LogUtil.I(TAG, "Get Icon ( " + url + " ) from Net: " + (ret ? "success!" : "failed"));
		if (ret) {
			return BitmapFactory.decodeFile(path);
		}
		
		return null;
	}

	/**
	 * Inserts the suffix before the last dot: "icon.png" with "_menu_default" gives
	 * "icon_menu_default.png", and a name without a dot gets the suffix at the end. An empty
	 * suffix returns the name unchanged, even when the name is null.
	 */
	private String getIconNameByAppendString(String iconName, String append) {
		if (TextUtils.isEmpty(append)) {
			return iconName;
		}
		
		if (TextUtils.isEmpty(iconName)) {
			return EMPTY_STRING;
		}
		
		int index = iconName.lastIndexOf('.');
		if (index < 0) {
			index = iconName.length();
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append(iconName.substring(0, index));
		sb.append(append);
		sb.append(iconName.substring(index));
		return sb.toString();
	}
	
}
