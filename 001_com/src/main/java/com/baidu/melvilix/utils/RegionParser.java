/*
 * Loads a region table from a GBK-encoded raw resource into a static map and answers lookups by
 * region id. Each line holds province id, city id and name separated by tabs; province rows, with
 * city id "0", are keyed by province id and other rows by city id, so both share one key space.
 * parseFile must run before lookups return anything, and isRegionListReady tells whether the map
 * has entries.
 */
package com.baidu.melvilix.utils;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.RegionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegionParser {
    private static final int TYPE_NUM = 3;

    private static RegionParser instance;

    /**
     * LinkedHashMap keeps file order for getAllRegions, which returns this same map; a repeated
     * key replaces the value but keeps its first position.
     */
    private static Map<String, RegionType> regionListMap = new LinkedHashMap<String, RegionType>();

    public static synchronized RegionParser getInstance() {
        if (null == instance) {
            instance = new RegionParser();
        }
        return instance;
    }

    public void parseFile() {
        InputStream is = null;
        BufferedReader br = null;
        RegionType region = null;
        String lineStr = null;
        is = UmbrellaApplication.getInstance().getResources()
                .openRawResource(R.raw.region);
        try {
            br = new BufferedReader(new InputStreamReader(is,
                    "GBK"));
            // Clearing first makes a second parse replace the table; on a read error the map keeps
            // the rows read so far.
            regionListMap.clear();
            while (null != (lineStr = br.readLine())) {
                region = new RegionType();
                String[] types = lineStr.split("\t");
                // Lines without exactly three fields are skipped; split drops trailing empty
                // fields, so a line with an empty name after its last tab is skipped too.
                if (null != types && types.length == TYPE_NUM) {
                    region.provId = types[0];
                    region.cityId = types[1];
                    region.name = types[2];
                    if (region.cityId.equals("0")) {
                        regionListMap.put(region.provId, region);
                    } else {
                        regionListMap.put(region.cityId, region);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isRegionListReady() {
        return (null != regionListMap) && (regionListMap.size() != 0);
    }

    public Map<String, RegionType> getAllRegions() {
        return regionListMap;
    }

    public RegionType getRegionDetail(String regionId) {
        if (null != regionListMap) {
            return regionListMap.get(regionId);
        }
        return null;
    }

    public String getRegionName(String regionId) {
        if (null != regionListMap && null != regionListMap.get(regionId)) {
            return regionListMap.get(regionId).name;
        }
        return null;
    }
}
