/*
 * Models a nested banner response: a list of Data, each holding a list of ListData entries with an
 * ad style, pid, pname, lp and a Materiel carrying a picture URL, content and a tag. Every level
 * is made of public fields with no logic.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BannerResponse implements INonProguard{

    public List<Data> data;

    public static class Data implements INonProguard  {
        public List<ListData> listData;

        public static class ListData implements INonProguard  {
            public int adstyle;
            public int pid;
            public String pname;
            public String lp;
            public Materiel materiel;

            public static class Materiel implements INonProguard  {
                public String picUrl;
                public String content;
                public String tag;
            }
        }
    }
}
