/*
 * Builds the data for a region picker. A region dictionary mapping codes to names is fetched
 * through KVPresenter, handed to the choose-region view, and cached in shared preferences as one
 * delimited string together with its version. On later use, initKVCities shows the cached copy at
 * once and requests only the version, fetching the dictionary again when the version differs.
 * createList turns the entry set given to the constructor or to setData into a sorted province
 * list, one city list per province and a flat search list. getCityCodeByName resolves place names
 * against the cache, and city tips are built on a worker thread and delivered to the region-list
 * view through onSuccess.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.GeocodingAPICityFormatBean;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.controller.LivePromotionThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IChooseRegionView;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseRegionPresenter implements
        IKVCallback, AsyncTaskController.ApiRequestListener
{
    /**
     * Separates a code from its name inside one cached entry, as in "2000,A". When the cache is
     * read back, only the first two pieces are used, so a name containing a comma keeps only the
     * text before that comma.
     */
    private static final String SPLIT_NAME_AND_CODE = ",";

    /**
     * Separates entries in the cached string, so "2000,A;2001,B" holds two regions.
     */
    private static final String SPLIT_REGION_AND_REGION = ";";

    /** 全国的地域code */
    private static final int ALL_REGION = 9999999;

    /**
     * Key inside the version setting's map that holds the dictionary version string; initKVCities
     * also sends it as the only requested key.
     */
    private static final String VERSION = "version";

    private final static String TAG = "ChooseRegionPresenter";

    /**
     * KV key of the dictionary itself; its map runs from region code to region name, which is the
     * shape the cache stores and createList expects.
     */
    private static final String TGSK_DIC = "tgskDicNew";

    /**
     * KV key whose map carries the dictionary version under VERSION.
     */
    private static final String TGSK_DIC_VERSION = "tgskDicVersionNew";

    private IChooseRegionView chooseRegionView;

    private IRegionListView regionListView;

    /** KV Presenter */
    private KVPresenter kvPresenter;

    /**
     * Version of the dictionary currently shown. It is null on a new presenter until it is read
     * from preferences or received, so any non-null version reply differs from it and triggers a
     * dictionary fetch.
     */
    private String regionVersion;

    /**
     * Provinces, in ascending code order once createList has run.
     */
    private List<LivePromotionCityInfo> provList;

    /**
     * Parallel to provList: index i holds the regions of province i, with the province itself
     * first when it has cities, or an empty list when it has none.
     */
    private List<List<LivePromotionCityInfo>> cityList;

    /** 搜索列表 */
    private List<LivePromotionCityInfo> searchList;

    /**
     * Read only by createList; setData replaces it without rebuilding the lists.
     */
    private Set<Map.Entry<String, String>> set;

    /**
     * @param set
     *            key--区域码 value--区域名称
     */
    public ChooseRegionPresenter(IChooseRegionView chooseRegionView,
            IRegionListView regionListView, Set<Map.Entry<String, String>> set)
    {
        this.chooseRegionView = chooseRegionView;
        this.regionListView = regionListView;
        this.set = set;
        // The presenter registers itself as the callback, so KV replies arrive in onKVSuccess and
        // onKVError.
        kvPresenter = new KVPresenter(this);

    }
    
    /**
     * The lists keep their old contents until createList is called again.
     */
    public void setData(Set<Map.Entry<String, String>> set) {
        this.set=set;
    }

    @Override
    public Context getApplicationContext()
    {
        // A null view gives a null context here, but the other methods call chooseRegionView
        // directly, so they need it non-null.
        return chooseRegionView == null ? null : chooseRegionView
                .getApplicationContext();
    }

    @Override
    public void onKVError(int method, int statusCode)
    {
        // The same message is shown for every method and status code, so version and dictionary
        // failures look the same to the user.
        ConstantFunctions.setToastMessage(
                chooseRegionView.getApplicationContext(),
                chooseRegionView
                        .getStringInR(R.string.live_promotion_cities_error));
    }

    @Override
    public void onKVSuccess(int method, Object obj)
    {
        // Only method 128 is handled; replies for any other method are ignored.
        switch (method)
        {
            case 128:
                if (obj == null || !(obj instanceof GetSettingsResponse))
                {
                    return;
                }
                GetSettingsResponse settingResponse = (GetSettingsResponse) obj;
                Map<String, Map<String, String>> map = settingResponse
                        .getSettings();
                if (map != null)
                {
                    // A reply is treated as either the version setting or the dictionary. The
                    // version is checked first, so a reply holding both acts only on the version.
                    if (map.containsKey(TGSK_DIC_VERSION))
                    {
                        // 版本号
                        String version = map.get(TGSK_DIC_VERSION)
                                .get(VERSION);
                        // A null version leaves the cache untouched. The new version is stored
                        // only once the requested dictionary has been cached.
                        if (version != null && !version.equals(regionVersion))
                        {
                            regionVersion = version;
                            // Requests the whole dictionary by passing null keys; its reply
                            // returns here through the TGSK_DIC branch, which caches it with this
                            // version.
                            kvPresenter.getKV(TGSK_DIC, null);
                        }
                    } else if (map.containsKey(TGSK_DIC))
                    {
                        // The view receives the fresh dictionary before caching, so the list
                        // updates even when the dictionary is empty and nothing is saved.
                        chooseRegionView.initCitiesList(settingResponse);
                        Map<String, String> regionMap = map.get(TGSK_DIC);
                        Iterator<Map.Entry<String, String>> itr = regionMap
                                .entrySet().iterator();
                        // 地域列表拼成字符串存到本地
                        StringBuffer regionBuffer = new StringBuffer();
                        while (itr.hasNext())
                        {
                            Map.Entry<String, String> entry = itr.next();
                            // Each entry becomes "code,name;", so {2000: A, 2001: B} gives
                            // "2000,A;2001,B;" before the trailing separator is removed.
                            regionBuffer.append(entry.getKey())
                                    .append(SPLIT_NAME_AND_CODE)
                                    .append(entry.getValue())
                                    .append(SPLIT_REGION_AND_REGION);
                        }
                        int lenght = regionBuffer.length();
                        // An empty dictionary saves nothing, which leaves the previous cache and
                        // version in place.
                        if (lenght != 0)
                        {
                            // A non-empty buffer always ends with the entry separator at this
                            // point, so this drops that last character.
                            if (regionBuffer.lastIndexOf(SPLIT_REGION_AND_REGION) == lenght - 1)
                            {
                                regionBuffer.delete(lenght - 1, lenght);
                            }
                            Utils.saveSharedPreferencesValue(
                                    chooseRegionView.getApplicationContext(),
                                    "live_promotion_region",
                                    regionBuffer.toString());
                            // The version is saved next to the string it belongs to, so
                            // initKVCities later compares the server version against the version
                            // of the cached list.
                            Utils.saveSharedPreferencesValue(
                                    chooseRegionView.getApplicationContext(),
                                    "live_promotion_region_version",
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
     * 根据是否存有地域列表，初始化界面或者请求接口
     */
    public void initKVCities()
    {
        // This string is the one written by onKVSuccess; it is empty on first use.
        String regionString = Utils.getSharedPreferencesValue(
                chooseRegionView.getApplicationContext(),
                "live_promotion_region");
        if (TextUtils.isEmpty(regionString))
        {
            // With no cache, the version is requested with null keys. Because regionVersion is
            // still null on a new presenter, any non-null reply leads onKVSuccess to fetch the
            // dictionary.
            kvPresenter.getKV(TGSK_DIC_VERSION, null);
        } else
        {
            String[] regions = regionString.split(SPLIT_REGION_AND_REGION);
            Map<String, String> regionMap = new HashMap<String, String>();
            for (String region : regions)
            {
                // Entries without a comma, or with nothing after it, are skipped; "2000,A" becomes
                // the mapping 2000 to A.
                if (!TextUtils.isEmpty(region)
                        && region.contains(SPLIT_NAME_AND_CODE))
                {
                    String[] subRegionString = region
                            .split(SPLIT_NAME_AND_CODE);
                    if (subRegionString.length > 1)
                    {
                        regionMap.put(subRegionString[0], subRegionString[1]);
                    }
                }
            }
            // The cache is wrapped under TGSK_DIC so the view reads it through the same
            // GetSettingsResponse shape as a server reply.
            Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
            map.put(TGSK_DIC, regionMap);
            GetSettingsResponse response = new GetSettingsResponse();
            response.setSettings(map);
            chooseRegionView.initCitiesList(response);
            // The stored version is loaded after the cached list is shown, so the check below
            // compares against the version of that list.
            regionVersion = Utils
                    .getSharedPreferencesValue(
                            chooseRegionView.getApplicationContext(),
                            "live_promotion_region_version");
            // Only VERSION is requested; a different value makes onKVSuccess fetch and re-cache
            // the dictionary, which the view then shows again.
            kvPresenter.getKV(TGSK_DIC_VERSION, new String[]
            { VERSION });
        }
    }

    /**
     * All three lists are rebuilt from scratch from set on each call. A null set leaves them
     * empty, and a null entry returns at once with the lists only partly built.
     */
    public void createList()
    {
        provList = new ArrayList<LivePromotionCityInfo>();
        cityList = new ArrayList<List<LivePromotionCityInfo>>();
        searchList = new ArrayList<LivePromotionCityInfo>();

        if (set == null)
            return;
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        Map.Entry<String, String> cur = null;
        // 构建省列表
        while (iterator.hasNext())
        {
            cur = iterator.next();
            if (cur == null)
                return;
            try
            {
                // A key that is not an integer throws; the catch logs it and skips the entry.
                int provCode = Integer.parseInt(cur.getKey());
                if (isProv(provCode))
                {
                    provList.add(new LivePromotionCityInfo(provCode, cur
                            .getValue()));
                }
            } catch (Exception e)
            {
                LogUtil.W(TAG, "createList: createProv has wrong!");
                e.printStackTrace();
                continue;
            }
        }

        // Bubble sort by ascending code. Each outer pass also adds one empty city list, so
        // cityList ends with exactly one list per province at the same index. A swap copies names
        // and codes between the existing objects, so [3000, 1000] becomes [1000, 3000] with the
        // same two objects.
        int size = provList.size();
        // 排序
        for (int i = 0; i < size; i++)
        {
            cityList.add(new ArrayList<LivePromotionCityInfo>());
            for (int j = size - 1; j > i; j--)
            {
                if (provList.get(j).getCode() < provList.get(j - 1).getCode())
                {
                    LivePromotionCityInfo temp = new LivePromotionCityInfo(provList.get(j-1).getCode(),
                            provList.get(j-1).getName());
                    provList.get(j-1).setName(provList.get(j).getName());
                    provList.get(j-1).setCode(provList.get(j).getCode());
                    provList.get(j).setName(temp.getName());
                    provList.get(j).setCode(temp.getCode());
                }
            }
        }

        // 构建城市列表
        iterator = set.iterator();
        while (iterator.hasNext())
        {
            cur = iterator.next();
            if (cur == null)
                return;
            try
            {
                int code = Integer.parseInt(cur.getKey());
                // 省对应的index
                int position = 0;
                // Finds the province code by dropping the last three digits: 2005 gives 2005 - 5 =
                // 2000, and a province code maps to itself.
                int temp = code - code % 1000;
                // Linear search. If no province matches, position ends at size, the get below
                // throws IndexOutOfBoundsException, and the catch logs and skips the entry.
                while (position < size && provList.get(position).getCode() != temp)
                    ++position;

                // 9999999 yields 9999000. When no province has that code, the search ends at size,
                // and stepping back selects the last slot, which holds the highest code after
                // sorting.
                if (code == ALL_REGION)
                {
                    --position;
                }

                if (!isProv(code))
                {
                    cityList.get(position).add(
                            new LivePromotionCityInfo(code, cur.getValue()));
                } else
                {
                    // A province goes to the head of its own list, so it precedes its cities
                    // whatever order the set yields.
                    cityList.get(position).add(
                            0,
                            new LivePromotionCityInfo(code, cur.getValue()));
                }
            } catch (Exception e)
            {
                LogUtil.W(TAG, "createList: createCity has wrong!");
                e.printStackTrace();
                continue;
            }
        }

        int sizeL = cityList.size();
        for (int i = 0; i < sizeL; i++)
        {
            List<LivePromotionCityInfo> infoList = cityList.get(i);
            if (infoList != null && infoList.size() > 0)
            {
                LivePromotionCityInfo info = infoList.get(0);
                // A slot holding only its province is emptied, and searchList receives the
                // province from provList at the same index. Otherwise the province and its cities
                // are all added in list order. For example, [2000, 2001, 2005] adds three items,
                // while [3000] adds only 3000 and leaves that cityList slot empty.
                if (infoList.size() == 1 && isProv(info.getCode()))
                {
                    infoList.clear();
                    searchList.add(provList.get(i));
                } else
                {
                    searchList.addAll(infoList);
                }
            }
        }
    }

    /**
     * 根据省，城市名称获取省和城市的代码
     * 
     * @param prov
     * @param city
     * @return 城市对象
     */
    public GeocodingAPICityFormatBean getCityCodeByName(String prov, String city)
    {
        // These defaults (code 1000) are returned unchanged when prov is empty, when there is no
        // cache, or when nothing matches.
        GeocodingAPICityFormatBean curCityIndex = new GeocodingAPICityFormatBean();
        /**北京的地域code默认为1000，
         * 之所以设置默认地区为北京，是因为获取
         * 城市失败后取得默认地区，防止应用异常。
       */
        curCityIndex.setCode(1000);
        curCityIndex.setCityName("北京");
        curCityIndex.setProvName("北京");
        String provString = prov;
        String cityString = city;
        int provIndex = 1000;
        String provName = "北京";
        String cityName = "北京";
        int[] cityIndexs =
        { 0, 0 };
        if (!TextUtils.isEmpty(provString))
        {
            boolean isGetProv = false;
            // With no city text, only the province is resolved and the city fields keep their
            // defaults.
            if (TextUtils.isEmpty(cityString))
            {
                isGetProv = true;
            }
            String regionString = Utils.getSharedPreferencesValue(
                    chooseRegionView.getApplicationContext(),
                    "live_promotion_region");
                        
            if (TextUtils.isEmpty(regionString))
            {
                // Without a cache, this only starts the dictionary fetch; the current call still
                // returns the defaults.
                kvPresenter.getKV(TGSK_DIC_VERSION, null);
            } else
            {
                String[] regions = regionString.split(SPLIT_REGION_AND_REGION);
                Map<String, String> regionMap = new HashMap<String, String>();
                for (String region : regions)
                {
                    if (!TextUtils.isEmpty(region)
                            && region.contains(SPLIT_NAME_AND_CODE))
                    {
                        String[] subRegionString = region
                                .split(SPLIT_NAME_AND_CODE);
                        if (subRegionString.length < 2)
                            continue;
                        regionMap.put(subRegionString[0], subRegionString[1]);
                        // Matching uses substrings of the given text, so prov "X Province" matches
                        // a cached name "X". Every match overwrites provIndex and provName, so the
                        // last match in cache order wins.
                        if (!TextUtils.isEmpty(subRegionString[0])
                                && !TextUtils.isEmpty(subRegionString[1])
                                && provString.contains(subRegionString[1]))
                        {
                            try
                            {
                                provIndex = Integer
                                        .parseInt(subRegionString[0]);
                                provName = subRegionString[1];
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if (!isGetProv && !TextUtils.isEmpty(subRegionString[0])
                                && !TextUtils.isEmpty(subRegionString[1])
                                && cityString.contains(subRegionString[1]))
                        {
                            // The first city match goes into slot 0 and stays there. Each later
                            // match overwrites slot 1, and cityName always takes the latest
                            // matched name.
                            if (cityIndexs[0] == 0)
                            {
                                try
                                {
                                    cityIndexs[0] = Integer
                                            .parseInt(subRegionString[0]);
                                    cityName = subRegionString[1];
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    continue;
                                }
                            } else
                            {
                                try
                                {
                                    cityIndexs[1] = Integer
                                            .parseInt(subRegionString[0]);
                                    cityName = subRegionString[1];
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    continue;
                                }
                            }
                        }
                    }
                }
                if (isGetProv)
                {
                    curCityIndex.setCode(provIndex);
                    curCityIndex.setProvName(provName);
                } else
                {
                    // 直辖市的目前处理方式
                    int temp;
                    // A slot is used only if it holds a non-province code under the matched
                    // province. For example, with province 2000 and slot 0 = 2005, 2005 - 5 =
                    // 2000, so the result is 2005. If the city text matched only a province name,
                    // slot 0 holds a multiple of 1000 and fails the test; slot 1 is tried next,
                    // then provIndex.
                    if (cityIndexs[0] % 1000 != 0
                            && provIndex == cityIndexs[0] - (cityIndexs[0] % 1000))
                    {
                        temp = cityIndexs[0];
                    } else if (cityIndexs[1] % 1000 != 0
                            && provIndex == cityIndexs[1] - (cityIndexs[1] % 1000))
                    {
                        temp = cityIndexs[1];
                    } else
                    {
                        temp = provIndex;
                    }
                    curCityIndex.setCode(temp);
                    curCityIndex.setProvName(provName);
                    curCityIndex.setCityName(cityName);
                }
            }
        }
        return curCityIndex;
    }

    /**
     * 在新线程中根据城市列表生成拼音提示列表，结果通过onSuccess返回
     * 
     * @param cities
     *            城市列表
     */
    public void generateCityTip(List<LivePromotionCityInfo> cities)
    {
        // The task is tagged 172, and its result reaches onSuccess, which is where regionListView
        // is updated.
        ThreadManager.runOnNewThread(new LivePromotionThreadTask(
                172, this, cities));
    }

    /**
     * Codes that are multiples of 1000, plus the nationwide code, count as provinces: 2000 and
     * 9999999 do, 2005 does not.
     */
    private boolean isProv(int code)
    {
        return code % 1000 == 0 || code == ALL_REGION;
    }

    /**
     * Each of these getters returns null until createList has run.
     */
    public List<LivePromotionCityInfo> getProvList()
    {
        return provList;
    }

    public List<List<LivePromotionCityInfo>> getCityList()
    {
        return cityList;
    }

    public List<LivePromotionCityInfo> getSearchList()
    {
        return searchList;
    }

    @Override
    public void onSuccess(int messageId, Object object)
    {
        switch (messageId)
        {
            case 172:
                if (object == null || !(object instanceof List<?>))
                    return;
                List<?> list = (List<?>) object;
                if (list != null && list.size() > 0)
                {
                    Object o = list.get(0);
                    // The list is passed on only when its first element is a Set; the cast assumes
                    // the remaining elements are sets of strings too.
                    if (o instanceof Set<?>)
                    {
                        List<Set<String>> objects = (List<Set<String>>) object;
                        regionListView.setHanziAdapter(objects);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures of the tip task are ignored, so the view is not notified and keeps its previous
     * adapter.
     */
    @Override
    public void onError(int messageId, ResHeader mReshHeader)
    {

    }

    @Override
    public void onIOException(int messageId, int statusCode)
    {

    }
}
