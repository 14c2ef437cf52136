/*
 * Models the course-list response, where data wraps per-page results and getDataList reads only
 * the first wrapper. CourseInfo reformats its date text and builds a detail link from its id.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeMainEduResponse implements INonProguard{
    public static class CourseInfo implements INonProguard{
        public int id;
        public String title;
        public int pv;
        public String coverImg;
        public String showTime;
        /**
         * Parses showTime as an English month abbreviation, day, year, hour:minute:second and
         * AM/PM, then returns it as MM-dd. Any failure, including null text, prints the trace and
         * returns null.
         */
        public String getShowTime(){
            try {
                SimpleDateFormat format1 = new SimpleDateFormat("MMM d, yyyy h:m:s aa", Locale.ENGLISH);
                Date date = format1.parse(showTime);
                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
                return format2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        public String getJumpUrl(){
            return "https://courses.example/mobile/course/outside/detail?detailId=" + id;
        }
    }
    public static class Response implements INonProguard {
        public List<CourseInfo> dataList;
        public int totalCount;
    }

    public List<Response> data;

    public List<CourseInfo> getDataList() {
        // Returns null, never an empty list, when data is empty, its first wrapper is null, or
        // that wrapper's list is empty; later wrappers are ignored.
        if (!EmptyUtils.isEmpty(data)) {
            if (data.get(0) != null && !EmptyUtils.isEmpty(data.get(0).dataList)) {
                return data.get(0).dataList;
            }
        }
        return null;
    }
}
