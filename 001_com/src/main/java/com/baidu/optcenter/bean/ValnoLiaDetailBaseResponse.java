/*
 * Shared base for optimization-advice detail responses. Subclasses supply the advice rows through
 * getList and the raw data list through getData. The base getters cast the first element of that
 * data list to Data and read the total count, popup text and disclaimer from it. isEmptyList looks
 * only at getList. The nested FeedIdeaMaterial holds a creative's text, images, links and video
 * fields.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;
import java.util.Map;

/**
 * feed优化建议基础父类
 */
public abstract class ValnoLiaDetailBaseResponse extends BaseSimpleBean {

    /**
     * @return 建议列表，必须实现该返回
     */
    public abstract List<?> getList();

    /**
     * @return 优化建议基础通用data数据，必须实现该返回
     */
    public abstract List getData();

    /**
     * True when the subclass list is null or empty.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(getList());
    }

    /**
     * Reads totalCount from the first data element. Returns 0 when the list is empty, or when that
     * element is null or not a Data, because the resulting exception is caught and printed.
     */
    public int getTotalCount() {
        List datas = getData();
        if (!EmptyUtils.isEmpty(datas)) {
            try {
                return ((Data) datas.get(0)).totalCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same first-element lookup as getTotalCount, but the fallback is null instead of 0.
     */
    public String getOneClickModifyPopupContent() {
        List datas = getData();
        if (!EmptyUtils.isEmpty(datas)) {
            try {
                return ((Data) datas.get(0)).popupContent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getDisclaimer() {
        List datas = getData();
        if (!EmptyUtils.isEmpty(datas)) {
            try {
                return ((Data) datas.get(0)).disclaimer;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //优化建议基础通用data数据
    public static class Data extends BaseSimpleBean {

        //建议Id
        public int adviceId;

        //优化建议总条数
        public int totalCount;

        //一键修改弹窗内容
        public String popupContent;

        /**
         * Read by getDisclaimer from the first data element only.
         */
        public String disclaimer;
    }

    //创意素材
    public static class FeedIdeaMaterial extends BaseSimpleBean {
        //创意名称
        public String ideaName;
        //图片
        public List<Map<String, String>> pictures;
        //自定义元素
        public Map<String, List<String>> elements;
        //标题
        public String title;
        //描述
        public String subtitle;
        //品牌名称
        public String brand;
        //跳转链接
        public String url;
        //是否使用桥接页地址
        public boolean isSmartUrl;
        //落地页ulk
        public String ulkUrl;
        //落地页scheme
        public String ulkScheme;
        //移动落地页
        public String naUrl;
        //监控URL
        public String monitorUrl;
        //曝光跟踪链接
        public String exposureUrl;
        //视频网址
        public String videoUrl;
        //视频id
        public long videoid;
        //封面图
        public String poster;
        //用户head portrait
        public String userPortrait;

        //图片宽度
        public int pictureWidth = -1;
        //图片高度
        public int pictureHeight = -1;
    }
}
