/*
 * Builds an image upload request whose constructor fills defaults: the product line, an empty item
 * list, compression 100 and an empty CompressionConf. Callers then only add UploadImageInfo items.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadImageRequest implements INonProguard, Serializable {
    //    产品线
    public String productLine;

    public List<UploadImageInfo> items;

    //    图片压缩率，单位%，默认不压缩（为100）
    public int compression = 100;

    //    图片压缩配置
    //    maxSize               控制图片宽高最大值
    public CompressionConf compressionConf;


    public static class CompressionConf implements INonProguard, Serializable {
        /**
         * Stays 0 until a caller sets it, because the constructor creates the conf without
         * assigning maxSize.
         */
        public int maxSize;
    }

    public UploadImageRequest() {
        productLine = "FEED";
        // A non-null empty list, so callers can add items without creating the list themselves.
        items = new ArrayList<UploadImageInfo>();
        compression = 100;
        compressionConf = new CompressionConf();
    }

    public static class UploadImageInfo implements INonProguard, Serializable {
        //    图片规格
        public String providedUrl;

        //    图片二进制数据的base64编码
        public String content;

    }
}
