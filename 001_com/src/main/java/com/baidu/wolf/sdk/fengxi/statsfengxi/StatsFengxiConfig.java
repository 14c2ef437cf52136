/*
 * Settings for the stats SDK, built once with the nested Builder. They cover the identifiers, the
 * three server URLs, the logging mode, the network strategy, the local record cap and a list of
 * custom view class names. The private constructor copies every Builder field, so the defaults
 * that take effect are the Builder's. After build, only the auto-event and manual-event flags can
 * still change through setters. StatsFengxi.init keeps the built object and shares it with
 * StatsDataCenter, so those two setters take effect in both places at once.
 */
package com.baidu.wolf.sdk.fengxi.statsfengxi;

import java.util.ArrayList;
import java.util.List;

public class StatsFengxiConfig {
    
    /**
     * These are the expected values for sendLogStrategy; nothing in this class checks that a value
     * set there is one of them.
     */
    public static final int SEND_LOG_ONLY_WIFI=0;
    public static final int SEND_LOG_NOT_2G=1;
    public static final int SEND_LOG_ALL_NET=2;
    
    private static final String TAG="StatsFengxiConfig";
    private String key;
    private String appChannel;
    private String deviceId;
    /**
     * These field initializers are always overwritten by the constructor, which copies the
     * Builder's fields.
     */
    private String product="melvilix-android";
    private String platform="a";
    private String sendDataUrl;
    private String getServerTimestampUrl;
    private String uploadSampleUrl;
    /**
     * When true, StatsFengxi.init turns LogCat debug output off.
     */
    private boolean isOnline = true;
    private boolean isUploadToSample =false; //是否上传到sample

    /**
     * Off by default; while it is off, StatsFengxi.onEvent drops custom events.
     */
    private boolean isManuEventEnable =false;
    private boolean isAutoEventEnable =true;
    
    private int sendLogStrategy=SEND_LOG_ONLY_WIFI;  //网络选择策略
    
    /**
     * Default cap of 10000; this class only stores and exposes the number.
     */
    private int dbMaxNum=10000;
    
    private List<String> customerViewList=new ArrayList<>();
    

    private StatsFengxiConfig(Builder builder) {
        this.key=builder.key;
        this.appChannel=builder.appChannel;
        this.deviceId=builder.deviceId;
        this.isOnline=builder.isOnline;
        this.sendLogStrategy=builder.sendLogStrategy;
        this.dbMaxNum=builder.dbMaxNum;
        this.product=builder.product;
        this.platform=builder.platform;
        this.sendDataUrl=builder.sendDataUrl;
        this.getServerTimestampUrl=builder.getServerTimestampUrl;
        this.uploadSampleUrl=builder.uploadSampleUrl;
        // Takes the Builder's list itself rather than a copy, so calls to addCustomerView after
        // build still change this config's list.
        this.customerViewList=builder.customerViewList;
        this.isUploadToSample=builder.isUploadToSample;

        this.isManuEventEnable=builder.isManuEventEnable;
        this.isAutoEventEnable =builder.isAutoEventEnable;
    }


    public String getAppChannel() {
        return appChannel;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getCustomerViewList() {
        return customerViewList;
    }

    public int getDbMaxNum() {
        return dbMaxNum;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public String getGetServerTimestampUrl() {
        return getServerTimestampUrl;
    }

    public String getKey() {
        return key;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProduct() {
        return product;
    }

    public String getSendDataUrl() {
        return sendDataUrl;
    }

    public int getSendLogStrategy() {
        return sendLogStrategy;
    }

    public String getUploadSampleUrl() {
        return uploadSampleUrl;
    }
    
    public boolean isAutoEventEnable() {
        return isAutoEventEnable;
    }


    public boolean isManuEventEnable() {
        return isManuEventEnable;
    }


    /**
     * 是否开启线上
     * @return
     */
    public boolean isOnline() {
        return isOnline;
    }

    public boolean isUploadToSample() {
        return isUploadToSample;
    }

    /**
     * This flag and isManuEventEnable are the only settings still mutable after build;
     * StatsFengxi's setters call these on the shared instance.
     */
    public void setIsAutoEventEnable(boolean isAutoEventEnable) {
        this.isAutoEventEnable = isAutoEventEnable;
    }

    public void setIsManuEventEnable(boolean isManuEventEnable) {
        this.isManuEventEnable = isManuEventEnable;
    }



    /**
     * Chained setters return the same Builder. build can be called more than once, and every
     * config it produces shares the one customerViewList.
     */
    public static class Builder{
        private String key;
        private String appChannel;
        private String deviceId;
        private boolean isOnline=true;
        private int sendLogStrategy=SEND_LOG_ONLY_WIFI;
        public int dbMaxNum=10000;
        private String product="melvilix-android";
        private String platform="a";
        private String sendDataUrl;
        private String getServerTimestampUrl;
        private String uploadSampleUrl;
        private List<String> customerViewList=new ArrayList<>();
        private boolean isUploadToSample =false;
        private boolean isManuEventEnable =false;
        private boolean isAutoEventEnable =true;
        
        public  Builder setkey(String key) {
            this.key = key;
            return this;
        }
        
        /**
         * Null is ignored here and in setDeviceId, setPlatform and setProduct, which keep the
         * previous value; setkey and the URL setters accept null.
         */
        public Builder setAppChannel(String appChannel) {
            if(appChannel!=null){
                this.appChannel = appChannel;
            }
            return this;
        }

        public Builder setDbMaxNum(int dbMaxNum){
            this.dbMaxNum=dbMaxNum;
            return this;
        }
        
        public Builder setDeviceId(String deviceId) {
            if(deviceId!=null){
                this.deviceId = deviceId;
            }
            return this;
        }

        /**
         * If this is left null, FXHttp.getServerTimestamp fails without sending a request.
         */
        public Builder setGetServerTimestampUrl(String getServerTimestampUrl) {
            this.getServerTimestampUrl = getServerTimestampUrl;
            return this;
        }

        public Builder setIsAutoEventEnable(boolean isAutoEventEnable) {
            this.isAutoEventEnable = isAutoEventEnable;
            return this;
        }

        public Builder setIsManuEventEnable(boolean isManuEventEnable) {
            this.isManuEventEnable = isManuEventEnable;
            return this;
        }

        public Builder setIsOnline(boolean isOnline) {
            this.isOnline = isOnline;
            return this;
        }

        public Builder setPlatform(String platform) {
            if(platform!=null){
                this.platform = platform;
            }
            return this;
        }

        public Builder setProduct(String product) {
            if(product!=null){
                this.product = product;
            }
            return this;
        }

        public Builder setSendDataUrl(String sendDataUrl) {
            this.sendDataUrl = sendDataUrl;
            return this;
        }
        
        /**
         * Any int is accepted here.
         */
        public Builder setSendLogStrategy(int sendLogStrategy) {
            this.sendLogStrategy = sendLogStrategy;
            return this;
        }

        public Builder setUploadSampleUrl(String uploadSampleUrl) {
            this.uploadSampleUrl = uploadSampleUrl;
            return this;
        }

        /**
         * When true, FXHttp sends uncompressed data to uploadSampleUrl, which must then be set,
         * and StatsFengxi.onEvent stops forwarding events.
         */
        public Builder setUploadToSample(boolean isUploadToSample) {
            this.isUploadToSample = isUploadToSample;
            return this;
        }

        /**
         * Adds without checking for null or duplicates.
         */
        public Builder addCustomerView(String className) {
            this.customerViewList.add(className);
            return this;
        }

        public StatsFengxiConfig build(){
            return new StatsFengxiConfig(this);
        }
    }

}
