/*
 * Keeps one shared copy of the ad-delivery region tree and turns lists of region codes into
 * comma-joined region names. init starts a key-value load whose callback stores the parsed tree in
 * lastArea, and it parses the built-in JSON tree into defaultArea. getArea hands out lastArea when
 * it is set, else defaultArea. getName walks that tree through the recursive addName, matching
 * node ids against the given codes. Both JSON sources pass through formatJsonObject, which wraps a
 * bare array so it maps onto RegionPromotionResponse.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.melvilix.bean.RegionPromotionResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;

import java.util.Collections;
import java.util.List;

/**
 * 投放地域KV缓存管理类
 */
public class SelectionRegionKVManager {
    private static final String TAG = "SelectionRegionKVManager";
    /**
     * Prefix and suffix that turn a bare JSON array into an object with a single region field, the
     * shape RegionPromotionResponse is parsed from.
     */
    private static final String JSON_BEFORE = "{\"region\":";
    private static final String JSON_AFTER = "}";
    private static final String REGION_SPLIT = ",";
    /**
     * Fallback region tree, written as a bare JSON array of nodes with id, name and optional
     * children; ids are strings here, but addName parses them as integers.
     */
    private static final String DEFAULT_STR = "[{\"id\":\"90\",\"name\":\"中国地区\",\"children\":[{\"id\":\"80\",\"name\":\"华北地区\",\"children\":[{\"id\":\"1000\",\"name\":\"北京\"},{\"id\":\"3000\",\"name\":\"天津\"},{\"id\":\"13000\",\"name\":\"河北\"},{\"id\":\"22000\",\"name\":\"内蒙古\"},{\"id\":\"26000\",\"name\":\"山西\"}]},{\"id\":\"81\",\"name\":\"东北地区\",\"children\":[{\"id\":\"15000\",\"name\":\"黑龙江\"},{\"id\":\"18000\",\"name\":\"吉林\"},{\"id\":\"21000\",\"name\":\"辽宁\"}]},{\"id\":\"82\",\"name\":\"华东地区\",\"children\":[{\"id\":\"2000\",\"name\":\"上海\"},{\"id\":\"5000\",\"name\":\"福建\"},{\"id\":\"9000\",\"name\":\"安徽\"},{\"id\":\"19000\",\"name\":\"江苏\"},{\"id\":\"20000\",\"name\":\"江西\"},{\"id\":\"25000\",\"name\":\"山东\"},{\"id\":\"32000\",\"name\":\"浙江\"}]},{\"id\":\"83\",\"name\":\"华中地区\",\"children\":[{\"id\":\"14000\",\"name\":\"河南\"},{\"id\":\"16000\",\"name\":\"湖北\"},{\"id\":\"17000\",\"name\":\"湖南\"}]},{\"id\":\"84\",\"name\":\"华南地区\",\"children\":[{\"id\":\"4000\",\"name\":\"广东\"},{\"id\":\"8000\",\"name\":\"海南\"},{\"id\":\"12000\",\"name\":\"广西\"}]},{\"id\":\"85\",\"name\":\"西南地区\",\"children\":[{\"id\":\"10000\",\"name\":\"贵州\"},{\"id\":\"28000\",\"name\":\"四川\"},{\"id\":\"29000\",\"name\":\"西藏\"},{\"id\":\"31000\",\"name\":\"云南\"},{\"id\":\"33000\",\"name\":\"重庆\"}]},{\"id\":\"86\",\"name\":\"西北地区\",\"children\":[{\"id\":\"11000\",\"name\":\"甘肃\"},{\"id\":\"23000\",\"name\":\"宁夏\"},{\"id\":\"24000\",\"name\":\"青海\"},{\"id\":\"27000\",\"name\":\"陕西\"},{\"id\":\"30000\",\"name\":\"新疆\"}]},{\"id\":\"87\",\"name\":\"其他地区\",\"children\":[{\"id\":\"36000\",\"name\":\"澳门\"},{\"id\":\"34000\",\"name\":\"香港\"},{\"id\":\"35000\",\"name\":\"台湾\"}]}]},{\"id\":\"99\",\"name\":\"国外\",\"children\":[{\"id\":\"200000\",\"name\":\"日本\"},{\"id\":\"300000\",\"name\":\"其他国家\"}]}]";
    /**
     * Lazily created by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static SelectionRegionKVManager manager = null;
    private KVLoaderPresenter presenter;
    private List<RegionPromotionArea> defaultArea = null;
    /**
     * Tree from the key-value load; the loader callback replaces it, and sets it to null when that
     * data is empty or fails to parse, so getArea falls back to defaultArea.
     */
    private List<RegionPromotionArea> lastArea = null;

    public synchronized static SelectionRegionKVManager getInstance() {
        if (manager == null) {
            manager = new SelectionRegionKVManager();
        }
        return manager;
    }

    private SelectionRegionKVManager() {
    }

    /**
     * 初始化，启动KV数据加载并准备默认地域数据。
     */
    public void init() {
        // The loader is created and started only once; later init calls skip the load and only
        // re-check the default tree.
        if (presenter == null) {
            presenter = new KVLoaderPresenter(new KVLoaderPresenter.IKVData() {

                @Override
                public void setData(String object) {
                    lastArea = formatJsonObject(object);
                }

            }, "fcRegion", null, "versionForUpdate", new String[]{"fcRegion"}, false);
            presenter.getKVData();
        }
        // 初始化默认地域数据，KV无数据时使用
        if (defaultArea == null || defaultArea.size() == 0) {
            defaultArea = formatJsonObject(DEFAULT_STR);
        }
    }

    /**
     * 将单纯的json字符串转成标准的对象
     * @param result json字符串
     * @return 地域列表
     */
    private List<RegionPromotionArea> formatJsonObject(String result) {
        LogUtil.D(TAG, "result:" + result);
        // Null or empty input returns null without parsing; for input [{"id":"1000","name":"x"}]
        // the parsed text becomes {"region":[{"id":"1000","name":"x"}]}.
        if (!TextUtils.isEmpty(result)) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(JSON_BEFORE);
            buffer.append(result);
            buffer.append(JSON_AFTER);
            RegionPromotionResponse promotionResponse = null;
            try {
                promotionResponse = JacksonUtil.str2Obj(buffer.toString(), RegionPromotionResponse.class);
            } catch (Exception e) {
                // A parse failure is printed and falls through to the null return below.
                e.printStackTrace();
            }
            if (promotionResponse != null) {
                return promotionResponse == null ? null : promotionResponse.getRegion();
            }
        }
        return null;
    }

    /**
     * 获取地域列表信息
     * @return KV数据为空时返回默认数据
     */
    public List<RegionPromotionArea> getArea() {
        return lastArea == null ? defaultArea : lastArea;
    }

    /**
     * 将List<Integer>的地域标识转成类似于“北京,天津,上海”的地域信息
     * @param code 地域标识
     * @return 地域信息
     */
    public String getName(List<Integer> code) {
        // A null or empty list gives null, not an empty string.
        if (code == null || code.size() == 0) {
            return null;
        } else if (code.size() == 1 && RegionPromotionView.ALL_REGION.equals(code.get(0))) {
            // A list holding only ALL_REGION maps to the all-regions string resource instead of
            // walking the tree.
            return UmbrellaApplication.getInstance().getString(R.string.region_promotion_all_region);
        } else {
            // This sorts the caller's list in place, but the output order follows the tree's order
            // rather than the list order.
            Collections.sort(code);
            String name = null;
            // If both the loaded and the default tree are null, the result stays null.
            List<RegionPromotionArea> data = getArea();
            if (data != null) {
                name = "";
                for (int i = 0; i < data.size(); i++) {
                    // With the default tree and codes [3000, 1000], the walk reaches 1000 and then
                    // 3000 under node 80 and builds "北京,天津,".
                    name = addName(name, code, data.get(i));
                }
                // 如果地域名称以逗号为结尾，则去掉逗号
                if (name.length() > 0 && name.endsWith(REGION_SPLIT)) {
                    // Only the single trailing separator left by the last match is removed.
                    name = name.substring(0, name.length() - 1);
                }
            }
            return name;
        }
    }

    /**
     * 递归根据地域编码获取地域名称
     * @param orignalName 原始地域名称
     * @param code 地域编码
     * @param item 缓存地域信息
     * @return 根据地域编码获取的地域名称
     */
    private String addName(String orignalName, List<Integer> code, RegionPromotionArea item) {
        if (item != null) {
            // Node ids must be numeric strings; otherwise Integer.parseInt throws
            // NumberFormatException, which propagates out of getName.
            Integer cityCode = Integer.parseInt(item.getId());
            // 已经包含在code列表中
            if (code.contains(cityCode)) {
                orignalName = orignalName + item.getName() + REGION_SPLIT;
            } else {
                List<RegionPromotionArea> child = item.getChildren();
                // 有子节点时递归查找
                if (child != null && child.size() != 0) {
                    for (int i = 0; i < child.size(); i++) {
                        // The growing string is passed down and returned, so names are appended in
                        // depth-first order.
                        orignalName = addName(orignalName, code, child.get(i));
                    }
                }
            }
        }
        return orignalName;
    }
}
