/*
 * Holds the tree of promotion regions and turns lists of selected region ids into a
 * comma-separated string of their names. loadRegions must run before any lookup. It parses a
 * built-in JSON tree into regions and starts a KvLoaderPresenter whose loaded value, parsed the
 * same way, fills customRegions. getRegions prefers customRegions whenever it is non-null, so the
 * built-in tree is the fallback until a loaded value parses. getRegionNames walks that tree
 * depth-first and collects the name of each node whose id is selected.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.melvilix.bean.RegionPromotionResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;

import java.util.Collections;
import java.util.List;

/**
 * 区域推广地域管理类.
 */
public class RegionManager {
    public static final String TAG = "SelectionRegionKVManager";
    /**
     * The prefix and suffix wrap a bare JSON array as the value of a "region" key, so it can be
     * read as a RegionPromotionResponse.
     */
    public static final String REGION_PREFIX = "{\"region\":";
    public static final String REGION_SUFFIX = "}";
    public static final String SEPARATOR = ",";
    /**
     * Built-in tree of nodes, each with a string id, a name and optional children, used when no
     * loaded list is available.
     */
    public static final String DEFAULT_REGION_JSON = "[{\"id\":\"90\",\"name\":\"中国地区\",\"children\":[{\"id\":\"80\","
            + "\"name\":\"华北地区\",\"children\":[{\"id\":\"1000\",\"name\":\"北京\"},"
            + "{\"id\":\"3000\",\"name\":\"天津\"},{\"id\":\"13000\",\"name\":\"河北\"},{\"id\":\"22000\",\""
            + "name\":\"内蒙古\"},{\"id\":\"26000\",\"name\":\"山西\"}]},{\"id\":\"81\",\"name\":\"东北地区\""
            + ",\"children\":[{\"id\":\"15000\",\"name\":\"黑龙江\"},{\"id\":\"18000\",\"name\":\"吉林\"},"
            + "{\"id\":\"21000\",\"name\":\"辽宁\"}]},{\"id\":\"82\",\"name\":\"华东地区\",\"children\":"
            + "[{\"id\":\"2000\",\"name\":\"上海\"},{\"id\":\"5000\",\"name\":\"福建\"},{\"id\":\"9000\",\""
            + "name\":\"安徽\"},{\"id\":\"19000\",\"name\":\"江苏\"},{\"id\":\"20000\",\"name\":\"江西\"},"
            + "{\"id\":\"25000\",\"name\":\"山东\"},{\"id\":\"32000\",\"name\":\"浙江\"}]},{\"id\":\"83"
            + "\",\"name\":\"华中地区\",\"children\":[{\"id\":\"14000\",\"name\":\"河南\"},{\"id\":\"16"
            + "000\",\"name\":\"湖北\"},{\"id\":\"17000\",\"name\":\"湖南\"}]},{\"id\":\"84\",\"name\":"
            + "\"华南地区\",\"children\":[{\"id\":\"4000\",\"name\":\"广东\"},{\"id\":\"8000\",\"name\":\""
            + "海南\"},{\"id\":\"12000\",\"name\":\"广西\"}]},{\"id\":\"85\",\"name\":\"西南地区\",\"children"
            + "\":[{\"id\":\"10000\",\"name\":\"贵州\"},{\"id\":\"28000\",\"name\":\"四川\"},{\"id\":\"29"
            + "000\",\"name\":\"西藏\"},{\"id\":\"31000\",\"name\":\"云南\"},{\"id\":\"33000\",\"name\":"
            + "\"重庆\"}]},{\"id\":\"86\",\"name\":\"西北地区\",\"children\":[{\"id\":\"11000\",\"name\":"
            + "\"甘肃\"},{\"id\":\"23000\",\"name\":\"宁夏\"},{\"id\":\"24000\",\"name\":\"青海\"},{\"id\":"
            + "\"27000\",\"name\":\"陕西\"},{\"id\":\"30000\",\"name\":\"新疆\"}]},{\"id\":\"87\",\"name\":"
            + "\"其他地区\",\"children\":[{\"id\":\"36000\",\"name\":\"澳门\"},{\"id\":\"34000\",\"name\":"
            + "\"香港\"},{\"id\":\"35000\",\"name\":\"台湾\"}]}]},{\"id\":\"99\",\"name\":\"国外\"," 
            + "\"children\":[{\"id\":\"200000\",\"name\":\"日本\"},{\"id\":\"300000\",\"name\":\"其他国家\"}]}]";

    /**
     * Lazily created singleton; getInstance is synchronized so that concurrent first calls share
     * one object.
     */
    public static RegionManager instance = null;
    public List<RegionPromotionArea> regions = null;
    public List<RegionPromotionArea> customRegions = null;
    public KvLoaderPresenter updater;

    /**
     * get class instance.
     * @return RegionManager
     */
    public synchronized static RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    /**
     * One recursive, depth-first step. If the node's id is selected, its name plus a comma is
     * appended and its children are skipped; otherwise each child is visited in order. With ids
     * [1000, 3000] and the built-in tree, node 90 and then node 80 are not selected, so their
     * children 1000 and 3000 each add their name and a comma. Every node id must parse as an int,
     * or parseInt throws.
     */
    public final String appendMatchingNames(String baseString, List<Integer> ids, RegionPromotionArea region) {
        if (region == null) {
            return baseString;
        }
        String result = baseString;
        if (ids.contains(Integer.parseInt(region.getId()))) {
            result = baseString + region.getName() + SEPARATOR;
        } else {
            List<RegionPromotionArea> subRegions = region.getChildren();
            if (subRegions != null && subRegions.size() != 0) {
                for (int i = 0; i < subRegions.size(); ++i) {
                    result = appendMatchingNames(result, ids, subRegions.get(i));
                }
            }
        }
        return result;
    }

    public final List<RegionPromotionArea> parseRegionJson(String json) {
        List<RegionPromotionArea> result = null;
        LogUtil.D(TAG, "result:" + json);
        // Null or empty input returns null without parsing, as does any parse error, which is
        // caught and printed; callers treat null as no data.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String regionJson = REGION_PREFIX + json + REGION_SUFFIX;
        RegionPromotionResponse response = null;
        try {
            response = JacksonUtil.str2Obj(regionJson, RegionPromotionResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        result = response.getRegion();
        return result;
    }

    /**
     * 获取地区名称.
     * @param selectedRegionIds 地区id列表
     * @return 地址名称
     */
    public String getRegionNames(List<Integer> selectedRegionIds) {
        String result = null;
        if (selectedRegionIds == null || selectedRegionIds.size() == 0) {
            return result;
        }
        // A single id equal to RegionPromotionView.ALL_REGION is shown as the localized
        // all-regions string instead of being looked up.
        if (selectedRegionIds.size() == 1 && RegionPromotionView.ALL_REGION.equals(selectedRegionIds.get(0))) {
            return DataManager.getInstance().getContext().getString(R.string.region_promotion_all_region);
        }
        result = "";
        // This sorts the caller's list in place; the output order still follows the tree, not the
        // ids.
        Collections.sort(selectedRegionIds);
        List<RegionPromotionArea> allRegions = getRegions();
        // This is null when loadRegions has not filled regions, or parsing failed, and no custom
        // list exists.
        if (allRegions == null) {
            return null;
        }
        for (int i = 0; i < allRegions.size(); ++i) {
            result = appendMatchingNames(result, selectedRegionIds, allRegions.get(i));
        }
        // Drops the single trailing comma; ids that match nothing give an empty string, not null.
        if (result.length() > 0) {
            if (result.endsWith(SEPARATOR)) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 加载KV地域列表数据.
     */
    public void loadRegions() {
        if (updater == null) {
            // The loader is created once per manager. Its callback replaces customRegions on each
            // loaded value, and a value that fails to parse sets customRegions back to null, so
            // getRegions falls back to the built-in tree.
            updater = new KvLoaderPresenter(new KvLoaderPresenter.KvValueCallback() {
                @Override
                public void onValueLoaded(String s) {
                    customRegions = parseRegionJson(s);
                }
            }, "fcRegion", null, "versionForUpdate",
                    new String[]{"fcRegion"}, false);
            updater.loadCachedValues();
        }
        // The built-in tree is parsed only while regions is null or empty, so repeated calls reuse
        // it.
        if (regions == null || regions.size() == 0) {
            regions = parseRegionJson(DEFAULT_REGION_JSON);
        }
    }

    /**
     * 获取区域数据.
     * @return 区域数据
     */
    public List<RegionPromotionArea> getRegions() {
        return customRegions == null ? regions : customRegions;
    }
}
