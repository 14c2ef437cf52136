/*
 * Loads region rows from a raw GBK-encoded, tab-separated resource into one static LinkedHashMap
 * and answers lookups by region id. A lazily created singleton fronts that map, so every caller
 * sees the same data. parseFile must run before the lookups return anything, and isRegionListReady
 * reports whether it has filled the map. Province rows are keyed by province id and city rows by
 * city id, so both kinds share one key space.
 */
package com.baidu.commonlib.melvilix.utils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.view.bean.RegionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地域相关的parser
 * 
 */
public class RegionParser {
    /**
     * A usable line must split into exactly this many fields, in the order province id, city id,
     * name.
     */
    private static final int TYPE_NUM = 3;
    /**
     * Static, so it is shared by every instance. Insertion order follows file order, which is the
     * order getAllRegions iterates in.
     */
    private static Map<String, RegionType> regionListMap =new LinkedHashMap<String, RegionType>();
    private static RegionParser instance;
    
	/**
	 * 获取RegionParser的句柄
	 * @return
	 */
	public static synchronized RegionParser getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create a single
		// instance.
		if (instance == null) {
			instance= new RegionParser();
		}
		return instance;
	}

    /**
     * 给定地域的id,查询地域的详细信息
     * @param regionId 地域的id
     * @return RegionType
     */
    public RegionType getRegionDetail(String regionId){
        if(null == regionListMap){
            return null;
        }
        return regionListMap.get(regionId);
    }
    
    /**
     * 给定地域的id,查询地域的名称
     * @param regionId 地域的id
     * @return 地域的名字
     */
    public String getRegionName(String regionId){
        // An unknown id yields null rather than an exception.
        if(null == regionListMap || null == regionListMap.get(regionId)){
            return null;
        }
        return regionListMap.get(regionId).name;
    }
    
    /**
     * 解析地域信息文件
     */
    public void parseFile(){
        BufferedReader reader = null;
        InputStream is= DataManager.getInstance().getContext().getResources().openRawResource(R.raw.region_data);
        try {
        	reader = new BufferedReader(new InputStreamReader(is, "GBK"));
            String line = null;
            
            // Clearing first makes a second parse replace the entries instead of merging with
            // them.
            regionListMap.clear();
            while ((line = reader.readLine()) != null) {
                RegionType regionType = new RegionType();
                String[] rows = line.split("\t");
                // Lines with two or four fields are skipped. String.split drops trailing empty
                // fields, so a line ending in a tab with an empty name also fails this check.
                if(rows == null || rows.length != TYPE_NUM){
                    continue;
                }
                
                regionType.provId = rows[0];
                regionType.cityId = rows[1];
                regionType.name = rows[2];
                //地域的省级判断，前端存储为："0"
                if(regionType.cityId.equals(RegionType.PROV_FLAG)){
                    // A later row with the same key replaces the earlier entry.
                    regionListMap.put(regionType.provId, regionType);
                }else{
                    regionListMap.put(regionType.cityId, regionType);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A failure is only printed, and the map keeps whatever rows were read before it.
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
        	try {
        		if(reader != null){
        			reader.close();
        		}
        		if(is != null){
        			is.close();
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * 获取所有的region
     * @return
     */
    public Map<String, RegionType> getAllRegions(){
        // Returns the live shared map rather than a copy, so a caller's changes affect later
        // lookups.
        return regionListMap;
    }

    /**
     * RegionList是否已经准备好，初始化map的键值对
     * @return
     */
    public boolean isRegionListReady() {
        // True only once a parse has stored at least one row.
        return regionListMap != null && (regionListMap.size() != 0);
    }
}
