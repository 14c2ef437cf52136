package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GeocodingAPICityFormatBean;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.fengchaolib.R;

import app.callback.CitiesView;
import app.task.KeywordTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseRegionPresenter implements IKVCallback, ApiRequestListener {
    public static final String TAG = "ChooseRegionPresenter";
    /**
     * isProvinceCode treats this code as a province although it is not a multiple of 1000. Being
     * the largest code, it sorts last among the provinces.
     */
    public static final int ALL_REGION_CODE = 9999999;
    public CitiesView view;
    public IRegionListView listView;
    /**
     * Raw code-to-name pairs read by buildCityList. Keys must parse as integers.
     */
    public Set<Map.Entry<String, String>> entries;
    public KVPresenter kvPresenter;

    /**
     * cities holds the sorted province headers and groupedCities holds one list per province in
     * the same order. flatCities holds each header followed by its cities. buildCityList creates
     * separate objects for each list.
     */
    public List<LivePromotionCityInfo> cities;
    public List<List<LivePromotionCityInfo>> groupedCities;
    public List<LivePromotionCityInfo> flatCities;

    /**
     * Dictionary version last cached. It is loaded from preferences only in the cached branch of
     * loadCities, and onKVSuccess overwrites it when the server version differs.
     */
    public String regionVersion;

    public static final String DIC_KEY = "tgskDicNew";
    public static final String DIC_VERSION_KEY = "tgskDicVersionNew";
    public static final String VERSION_KEY = "version";
    public static final String ENTRY_SEPARATOR = ";";
    public static final String FIELD_SEPARATOR = ",";
    public static final String ASSET_FILE_NAME = "chooseRegionList_new.txt";

    public ChooseRegionPresenter(CitiesView view, IRegionListView listView, Set<Map.Entry<String, String>> entries) {
        this.view = view;
        this.listView = listView;
        this.entries = entries;
        kvPresenter = new KVPresenter(this);
    }

    public void buildCityList() {
        // The lists are replaced before the null check, so a null entries set yields three empty
        // lists rather than the previous ones.
        cities = new ArrayList<LivePromotionCityInfo>();
        groupedCities = new ArrayList<List<LivePromotionCityInfo>>();
        flatCities = new ArrayList<LivePromotionCityInfo>();

        if (entries == null) {
            return;
        }
        for (Map.Entry<String, String> entry : entries) {
            // A null entry ends the whole build, here and in the second pass, leaving the lists as
            // far as they were filled.
            if (entry == null) {
                return;
            }
            try {
                // A key that fails to parse throws NumberFormatException, which the catch logs
                // before going on to the next entry.
                int cityCode = Integer.parseInt(entry.getKey());
                if (isProvinceCode(cityCode)) {
                    cities.add(new LivePromotionCityInfo(cityCode, entry.getValue()));
                }
            } catch (Exception e) {
                LogUtil.W(TAG, "createList: createProv has wrong!");
                e.printStackTrace();
            }
        }

        int length = cities.size();
        //按照省的代码排序
        for (int j = 0; j < length; j++) {
            // One empty group is added per province, so groupedCities stays index-aligned with
            // cities.
            List<LivePromotionCityInfo> cityGroup = new ArrayList<LivePromotionCityInfo>();
            groupedCities.add(cityGroup);

            // Each inner pass moves the smallest remaining code down to position j. A pair is
            // swapped by copying name and code, so each object keeps its place in the list.
            for (int i = length - 1; i > j; i--) {
                if (cities.get(i).getCode() < cities.get(i - 1).getCode()) {
                    LivePromotionCityInfo temp = new LivePromotionCityInfo(cities.get(i - 1).getCode(), cities.get(i - 1).getName());
                    cities.get(i - 1).setName(cities.get(i).getName());
                    cities.get(i - 1).setCode(cities.get(i).getCode());
                    cities.get(i).setName(temp.getName());
                    cities.get(i).setCode(temp.getCode());
                }
            }
        }

        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) {
                return;
            }
            try {
                int code = Integer.parseInt(entry.getKey());
                // Rounds down to the thousand: 1023 gives province 1000, and 1000 gives itself.
                int provinceCode = code - code % 1000;
                // position of the province group, or length when no province matches
                int position = length;
                for (int i = 0; i < length; i++) {
                    if (cities.get(i).getCode() == provinceCode) {
                        position = i;
                        break;
                    }
                }
                // 9999999 rounds to 9999000, which matches nothing unless such a province exists.
                // Position then starts at length, and this step moves it to length - 1, the group
                // of ALL_REGION_CODE itself, since that code sorts last.
                if (code == ALL_REGION_CODE) {
                    position--;
                }
                if (isProvinceCode(code)) {
                    // 'all' are always at top
                    groupedCities.get(position).add(0, new LivePromotionCityInfo(code, entry.getValue()));
                } else {
                    // When a city has no province in the set, position is still length, so get
                    // throws IndexOutOfBoundsException and the catch logs the city and skips it.
                    groupedCities.get(position).add(new LivePromotionCityInfo(code, entry.getValue()));
                }
            } catch (Exception e) {
                LogUtil.W(TAG, "createList: createCity has wrong!");
                e.printStackTrace();
            }
        }

        // Example: entries 1000, 1001 and 2000 give cities [1000, 2000] and groups [[1000, 1001],
        // [2000]], so flatCities becomes [1000, 1001, 2000]. The second group holds only its
        // header, so it is cleared and the header from cities is added instead.
        length = groupedCities.size();
        for (int i = 0; i < length; i++) {
            List<LivePromotionCityInfo> cityInfoList = groupedCities.get(i);
            if (cityInfoList != null && cityInfoList.size() > 0) {
                LivePromotionCityInfo city = cityInfoList.get(0);
                // A group whose single item is a province has no cities. It is emptied, so it
                // shows no children, and the matching header from cities goes to the flat list.
                if (cityInfoList.size() == 1 && isProvinceCode(city.getCode())) {
                    cityInfoList.clear();
                    flatCities.add(cities.get(i));
                } else {
                    flatCities.addAll(cityInfoList);
                }
            }
        }
    }


    public final boolean isProvinceCode(int code) {
        if (code % 1000 == 0) {
            return true;
        } else {
            // 特殊处理'全部地域'
            return code == ALL_REGION_CODE;
        }
    }

    /**
     * Matches free-text province and city names against the cached dictionary by substring and
     * returns a code with its names. An empty province, or an empty cache, returns code 1000 with
     * the default names. The empty-cache case also starts a version request, so a later call can
     * find data.
     */
    public GeocodingAPICityFormatBean matchCity(String province, String city) {
        GeocodingAPICityFormatBean locationInfo = new GeocodingAPICityFormatBean();
        //为空时的默认北京
        locationInfo.setCode(1000);
        locationInfo.setCityName("北京");
        locationInfo.setProvName("北京");

        int matchedProv = 1000;
        int matchedCity = 0;
        int matchedCity1 = 0;
        int matchedCity2 = 0;
        String provName = "北京";
        String cityName = "北京";

        if (TextUtils.isEmpty(province)) {
            return locationInfo;
        }
        boolean emptyCityFlg = TextUtils.isEmpty(city); // 标识是否用户输入的城市为空

        // view must be non-null here, because its context is read directly.
        String value = Utils.getMmkvValue(view.getApplicationContext(), getMmkvKey());
        if (TextUtils.isEmpty(value)) {
            kvPresenter.getKV(DIC_VERSION_KEY, null); // request the dictionary version
            return locationInfo;
        }
        String[] entries = value.split(ENTRY_SEPARATOR);
        // code-to-name map
        Map<String, String> map = new HashMap<String, String>();
        // Entries are code,name pairs. Those without a comma or with fewer than two fields are
        // skipped.
        for (String e : entries) {
            if (TextUtils.isEmpty(e) || !e.contains(FIELD_SEPARATOR)) {
                continue;
            }
            String[] keyValues = e.split(FIELD_SEPARATOR);
            if (keyValues.length < 2) {
                continue;
            }
            map.put(keyValues[0], keyValues[1]);
            if (!TextUtils.isEmpty(keyValues[0]) && !TextUtils.isEmpty(keyValues[1])) {
                String keyword = keyValues[1];
                // Any entry whose name occurs in province, whether it is a province or a city
                // entry, sets matchedProv. A later match overwrites an earlier one, so the last
                // match in cache order wins.
                if (province.contains(keyword)) {
                    try {
                        matchedProv = Integer.parseInt(keyValues[0]);
                        provName = keyword;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            if (!emptyCityFlg && !TextUtils.isEmpty(keyValues[0]) &&
                    !TextUtils.isEmpty(keyValues[1])) {
                String keyword = keyValues[1];
                if (city.contains(keyword)) {

                    // The first city hit goes to matchedCity1, and every later hit overwrites
                    // matchedCity2, while cityName follows the latest hit.
                    if (0 == matchedCity1) {
                        try {
                            matchedCity1 = Integer.parseInt(keyValues[0]);
                            cityName = keyword;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        try {
                            matchedCity2 = Integer.parseInt(keyValues[0]);
                            cityName = keyword;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }

        // With no city input, the code is the matched province and the city name keeps its
        // default.
        if (emptyCityFlg) {
            locationInfo.setCode(matchedProv);
            locationInfo.setProvName(provName);
            return locationInfo;
        }

        // Prefers a matched non-province city that lies under matchedProv, checking matchedCity1
        // and then matchedCity2, and otherwise falls back to the province code. Example:
        // matchedProv 1000 with matchedCity1 1005 gives 1005, since 1005 - 5 = 1000. With
        // matchedCity1 2003 the check fails and matchedCity2 is tried.
        if ((matchedCity1 % 1000 != 0) && (matchedProv == (matchedCity1 - matchedCity1 % 1000))) {
            matchedCity = matchedCity1;
        } else if ((matchedCity2 % 1000 != 0) && (matchedProv == (matchedCity2 - matchedCity2 % 1000))) {
            matchedCity = matchedCity2;
        } else {
            matchedCity = matchedProv;
        }
        locationInfo.setCode(matchedCity);
        locationInfo.setProvName(provName);
        // cityName holds the last matched keyword even when the code has fallen back to the
        // province.
        locationInfo.setCityName(cityName);
        return locationInfo;
    }

    /**
     * The same key is read in loadCities and matchCity and written in onKVSuccess.
     */
    public final String getMmkvKey() {
        return "live_promotion_region_new";
    }


    @Override
    public Context getApplicationContext() {
        return view == null ? null : view.getApplicationContext();
    }

    /**
     * With an empty cache, the asset file is parsed as GetSettingsResponse JSON and passed on as
     * it is. A parse failure is only printed, and the view then gets nothing. regionVersion is not
     * loaded in this branch.
     */
    public void loadCities() {
        String value = Utils.getMmkvValue(view.getApplicationContext(), getMmkvKey());
        if (TextUtils.isEmpty(value)) {
            // 封装资源文件读取操作
            value = FileManager.getInstance().readAssetsFile(getAssetFileName(), DataManager.getInstance().getContext());
            try {
                GetSettingsResponse response = JacksonUtil.str2Obj(value, GetSettingsResponse.class);
                view.initCitiesList(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The cached string is split back into the same code-to-name map under DIC_KEY that a
        // server response carries, so initCitiesList receives the same shape from either source.
        String[] entries = value.split(ENTRY_SEPARATOR);
        Map<String, String> dataMap = new HashMap<String, String>();
        for (String e : entries) {
            if (TextUtils.isEmpty(e) || !e.contains(FIELD_SEPARATOR)) {
                continue;
            }
            String[] keyValues = e.split(FIELD_SEPARATOR);
            if (keyValues.length > 1) {
                dataMap.put(keyValues[0], keyValues[1]);
            }
        }
        Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();
        settings.put(DIC_KEY, dataMap);
        GetSettingsResponse response = new GetSettingsResponse();
        response.setSettings(settings);
        view.initCitiesList(response);

        regionVersion = Utils.getSharedPreferencesValue(view.getApplicationContext(), "live_promotion_region_version");
    }

    /**
     * Any KV failure, whether for the version or the dictionary, only shows a toast. No cache is
     * written.
     */
    @Override
    public void onKVError(int requestCode, long errorCode) {
        ConstantFunctions.setToastMessage(view.getApplicationContext(),
                view.getStringInR(R.string.live_promotion_cities_error));
    }

    @Override
    public void onKVSuccess(int requestCode, Object result) {
        // Version and dictionary replies share ACTION_GET_SETTINGS and are told apart by which key
        // the settings map holds. The version key is checked first.
        switch (requestCode) {
            case Constants.ACTION_GET_SETTINGS:
                if (result == null || !(result instanceof GetSettingsResponse)) {
                    break;
                }
                GetSettingsResponse response = (GetSettingsResponse) result;
                Map<String, Map<String, String>> settings = response.getSettings();
                if (settings == null) {
                    break;
                }
                if (settings.containsKey(DIC_VERSION_KEY)) {
                    // 不一致时请求地物数据
                    String currentVersion = settings.get(DIC_VERSION_KEY).get(VERSION_KEY);
                    // Fetches the dictionary when no version is stored or the server version
                    // differs. The new version is stored once the dictionary has been cached.
                    if (TextUtils.isEmpty(regionVersion) || (currentVersion != null && !currentVersion.equals(regionVersion))) {
                        regionVersion = currentVersion;
                        kvPresenter.getKV(DIC_KEY, null);
                    }
                    break;
                }
                if (settings.containsKey(DIC_KEY)) {
                    Map<String, String> map = settings.get(DIC_KEY);
                    // An empty server dictionary falls back to the bundled asset. The parsed asset
                    // response replaces response, so the view and the cache both receive the asset
                    // data.
                    if (map == null || map.size() == 0) {
                        // load resource from local file
                        String value = FileManager.getInstance().readAssetsFile(getAssetFileName(), DataManager.getInstance().getContext());
                        try {
                            response = JacksonUtil.str2Obj(value, GetSettingsResponse.class);
                            map = response.getSettings().get(DIC_KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    view.initCitiesList(response);

                    // push city data into mmkv cache
                    StringBuffer buffer = new StringBuffer();
                    for (Map.Entry<String, String> entry :
                            map.entrySet()) {
                        buffer.append(entry.getKey());
                        buffer.append(FIELD_SEPARATOR);
                        buffer.append(entry.getValue());
                        buffer.append(ENTRY_SEPARATOR);
                    }
                    int len = buffer.length();
                    // An empty map writes neither the dictionary string nor the version
                    // preference.
                    if (len == 0) {
                        return;
                    }
                    if (buffer.lastIndexOf(ENTRY_SEPARATOR) == len - 1) {
                        buffer.delete(len - 1, len);
                    }
                    Utils.saveMmkvValue(view.getApplicationContext(), getMmkvKey(), buffer.toString());
                    Utils.saveSharedPreferencesValue(view.getApplicationContext(), "live_promotion_region_version", regionVersion);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == Constants.ACTION_GENERATE_PINYIN) {
            if (data != null && data instanceof List) {
                List list = (List) data;
                if (list.size() > 0 && list.get(0) instanceof Set) {
                    listView.setHanziAdapter(list);
                }
            }
        }

    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {

    }

    @Override
    public void onIOException(int requestCode, long errorCode) {

    }

    public void requestHanziAdapter(List<LivePromotionCityInfo> cities) {
        // The task gets this presenter as its listener, and onSuccess accepts only
        // ACTION_GENERATE_PINYIN results.
        KeywordTask task = new KeywordTask(Constants.ACTION_GENERATE_PINYIN, this, cities);
        ThreadManager.runOnNewThread(task);
    }

    public List<List<LivePromotionCityInfo>> getGroupedCities() {
        return groupedCities;
    }

    public final String getAssetFileName() {
        return "chooseRegionList_new.txt";
    }

    public List<LivePromotionCityInfo> getCities() {
        return cities;
    }

    public List<LivePromotionCityInfo> getFlatCities() {
        return flatCities;
    }

    /**
     * This only replaces the source set. Call buildCityList afterwards to rebuild the lists.
     */
    public void setEntries(Set<Map.Entry<String, String>> entries) {
        this.entries = entries;
    }
}
