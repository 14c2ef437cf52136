/*
 * Holds one app's metadata as a mutable record of public fields and keeps it in step with other
 * sources. mergeFrom takes version data from another record with the same appId. The two copyFrom
 * methods take identity and version fields from sync objects, and parseServerExt pulls flags out
 * of a JSON ext string. Launch stats and the install source only move one way: the larger value
 * wins, or the first positive value sticks. Expiry compares createTime, in milliseconds, against
 * maxAge, in seconds, and touchCreateTime resets both. Parcel support writes and reads every field
 * in one fixed order that both sides must share.
 */
package com.baidu.swan.pms.model;

import sync.Logger;
import sync.SyncCreative;
import sync.SyncExtension;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.document.util.JsonUtils;

/**
 * App信息
 */
public class PMSAppInfo implements Logger, Parcelable {
    /**
     * Default cache expires in 5 days.
     */
    public static final long DEFAULT_MAX_AGE = 60 * 60 * 24 * 5;
    /**
     * 安装来源 默认值0
     */
    public static final int DEFAULT_INSTALL_SRC = 0;
    /**
     * Key names looked up in the JSON that parseServerExt reads; the last five keys are read from
     * the nested client object, not the top level.
     */
    public static final String SK_MD5_KEY = "sk_md5";
    public static final String APP_RECORD_NUMBER_KEY = "app_record_number";
    public static final String CLIENT_KEY = "client";
    public static final String PAGE_HISTORY_SYNC_KEY = "pageHistorySync";
    public static final String EXPAND_ARTICLE_KEY = "expandArticle";
    public static final String PUSH_DENY_KEY = "pushDeny";
    public static final String SUPPORT_NAV_TTS_KEY = "support_nav_tts";
    public static final String PHONE_NUMBER_AUTH_UNCHECKED_KEY = "phone_number_auth_unchecked";

    public static final int ENABLED = 1;
    public static final int DISABLED = 0;
    /**
     * Sentinel for orientation: setOrientation ignores this value and anything below it, so a
     * field still at UNSET means no orientation was ever given.
     */
    public static final int UNSET = -1;

    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_ONE = 1;

    public static final int DEFAULT_PENDING_ERR = 0;

    public static final int DEFAULT_APP_CATEGORY = 0;

    public static final int DEFAULT_ORIENTATION = 1;

    public static final int DEFAULT_MAX_AGE_FLAG = 1;

    /* server data */
    public String appId;
    public String appKey;
    public long appSign;
    public long versionCode;
    public String versionName;
    public String description;
    public int appStatus;
    public String statusDetail;
    public String statusDesc;
    public String resumeDate;
    public String iconUrl;
    public String appName;
    public String serviceCategory;
    public String subjectInfo;
    public int type;
    public long pkgSize;
    public int pendingErrCode;
    public int appCategory;
    /**
     * Starts at UNSET. setOrientation only overwrites it with values of 0 or more.
     */
    public int orientation = UNSET;
    /**
     * Measured in seconds, because isExpired divides the elapsed milliseconds by 1000 before
     * comparing. The default is 60*60*24*5 = 432000.
     */
    public long maxAge = DEFAULT_MAX_AGE;
    public String webViewDomains;
    public String webAction;
    public String domains;
    public String bearInfo;
    public String serverExt;
    public int payProtected;
    public int customerService;
    public int globalNotice;
    public int globalPrivate;
    public String paNumber;
    public String pluginInfo;
    public String brandsInfo;
    public String quickAppKey;
    public String webUrl;
    public int webPermit;
    public int csProtocolVersion;
    public int adFlag;
    public String userActionApis;
    public String serverBlob;
    // end of server data

    /* stats data */
    public long lastLaunchTime = 0L;
    public int launchCount = 0;
    // end of stats data

    /* cache data */
    public long createTime;
    /**
     * Stays 0 until setInstallSrc receives the first positive value; after that it is frozen.
     */
    public int installSrc = DEFAULT_INSTALL_SRC;
    // end of cache data

    public String skMd5;
    public String advertConfig = "";
    public int qualificationBaiDu = 0;
    public boolean enableReportHistory;
    public int phoneNumberAuthUnchecked = 0;
    public String pageShareCfg;
    public String subjectCode;
    public String enableExpandArticle;
    /**
     * Stays null until parseServerExt finds a client object or the parcel constructor fills it.
     */
    public List<Integer> pushDeny;
    public String filingNumber;
    public String accreditList;
    public String userPrivacy;
    public long firstPublishTime;
    public long latestPublishTime;
    public int torridexType;
    public String creator;
    public int supportNavTts;
    /**
     * 更新所以新app数据
     *
     * @param newInfo 新取得的data对象
     */
    public void mergeFrom(PMSAppInfo newInfo) {
        // A null source leaves this record untouched.
        if (newInfo == null) {
            return;
        }
        // Records for different apps are never merged. TextUtils.equals counts two null appIds as
        // equal, so those records do merge.
        if (!TextUtils.equals(appId, newInfo.appId)) {
            return;
        }
        versionCode = newInfo.versionCode;
        versionName = newInfo.versionName;
        type = newInfo.type;
        pkgSize = newInfo.pkgSize;
        // createTime is copied over, so the merged record's expiry follows the newer record.
        createTime = newInfo.createTime;
        // Both updates keep the larger of the argument and the current value. Because the current
        // values are passed in, the stats stay as they were.
        updateLastLaunchTime(lastLaunchTime);
        updateLaunchCount(launchCount);
        // Both setters filter their input: an UNSET orientation from newInfo is ignored, and its
        // install source only lands if this record has none yet.
        setOrientation(newInfo.getOrientation());
        setInstallSrc(newInfo.getInstallSrc());
    }

    /**
     * copy后台下发的数据信息
     *
     * @param cachePkg cache包对象
     */
    public void copyFromCacheInfo(SyncCreative cachePkg) {
        if (cachePkg == null) {
            return;
        }
        // Unlike mergeFrom, this overwrites appId without checking that it matches. Only these
        // five fields change.
        this.appId = cachePkg.appId;
        this.versionCode = cachePkg.versionCode;
        this.versionName = cachePkg.versionName;
        this.type = cachePkg.type;
        this.pkgSize = cachePkg.pkgSize;
    }

    /**
     * copy后台下发的数据信息
     *
     * @param cloudAppInfo 云控获得的app信息
     */
    public void copyFromAppInfo(SyncExtension cloudAppInfo) {
        if (cloudAppInfo == null) {
            return;
        }
        // Same five-field copy as copyFromCacheInfo, taken from the cloud-side object. No appId
        // check is made here either.
        this.appId = cloudAppInfo.appId;
        this.versionCode = cloudAppInfo.versionCode;
        this.versionName = cloudAppInfo.versionName;
        this.type = cloudAppInfo.type;
        this.pkgSize = cloudAppInfo.pkgSize;
    }

    /**
     * Record launch.
     *
     * @param launchTime last launched time
     */
    public void recordLaunch(long launchTime) {
        // A launchTime of 0 or less means "now". Because updateLastLaunchTime keeps the maximum,
        // an older time such as 1000 against a stored 5000 leaves 5000 in place, but the count
        // still goes up.
        updateLastLaunchTime(0L >= launchTime ? System.currentTimeMillis() : launchTime);
        launchCount++;
    }

    /**
     * Touch create time to check expire.
     */
    public void touchCreateTime() {
        // A non-positive maxAge would make every record count as expired at once, so it is
        // restored to the five-day default before the clock restarts.
        if (maxAge <= 0) {
            maxAge = DEFAULT_MAX_AGE;
        }
        createTime = System.currentTimeMillis();
    }

    /**
     * Returns expired status.
     *
     * @return true when expired else otherwise
     */
    public boolean isExpired() {
        // Integer division truncates. With maxAge 432000, an elapsed time of 432000999 ms gives
        // 432000, which is not greater, so the record is not expired. An elapsed time of 432001000
        // ms gives 432001, which is expired. A createTime of 0 counts as expired for any current
        // clock.
        return ((System.currentTimeMillis() - createTime) / 1000) > maxAge;
    }

    /**
     * Returns a new mutable list in every case, so callers may add to it. The result is empty for
     * null or empty input.
     */
    public final ArrayList<Integer> parseIntList(JSONArray jsonArray) {
        ArrayList<Integer> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not numbers become -2, so the list keeps one element per JSON slot.
            // For example [1,"x",3] gives [1,-2,3].
            int value = jsonArray.optInt(i, -2);
            list.add(value);
        }
        return list;
    }

    /**
     * 记录安装来源，只记录第一次非默认值
     *
     * @param installSrc 安装来源
     */
    public void setInstallSrc(int installSrc) {
        // Only the first positive source is recorded. From 0, a call with 3 sets 3, and a later 5
        // is ignored. A value of 0 or a negative value never changes the field.
        if (this.installSrc == DEFAULT_INSTALL_SRC && installSrc > DEFAULT_INSTALL_SRC) {
            this.installSrc = installSrc;
        }
    }

    /**
     * @param extJsonStr 下推service ext字段
     */
    public void parseServerExt(String extJsonStr) {
        // A null extJsonStr skips all parsing, so every derived field keeps its earlier value,
        // skMd5 included.
        String md5Value = "";
        if (extJsonStr != null) {
            serverExt = extJsonStr;
            JSONObject serviceExtJson = JsonUtils.parseString(serverExt);
            md5Value = serviceExtJson.optString(SK_MD5_KEY);
            // filingNumber falls back to an empty string when the key is absent. skMd5 has no such
            // fallback; it is only replaced further down.
            filingNumber = serviceExtJson.optString(APP_RECORD_NUMBER_KEY, "");
            JSONObject clientJSON = serviceExtJson.optJSONObject(CLIENT_KEY);
            // When the client object is missing, enableReportHistory is reset to false. The other
            // client-derived fields keep their old values in that case.
            enableReportHistory = clientJSON != null && clientJSON.optBoolean(PAGE_HISTORY_SYNC_KEY);
            if (clientJSON != null) {
                enableExpandArticle = clientJSON.optString(EXPAND_ARTICLE_KEY);
                // pushDeny is rebuilt from scratch each time a client object is present, even when
                // the pushDeny array is absent; the list is then empty, not null.
                pushDeny = parseIntList(clientJSON.optJSONArray(PUSH_DENY_KEY));
                supportNavTts = clientJSON.optInt(SUPPORT_NAV_TTS_KEY);
                phoneNumberAuthUnchecked = clientJSON.optInt(PHONE_NUMBER_AUTH_UNCHECKED_KEY);
            }
        }
        // An empty or missing sk_md5 never clears a stored value.
        if (!TextUtils.isEmpty(md5Value)) {
            skMd5 = md5Value;
        }
    }

    /**
     * The no-arg constructor leaves the field initialisers as the only defaults: orientation
     * UNSET, maxAge five days, installSrc 0.
     */
    public PMSAppInfo() {
    }

    @Override
    public boolean isValid() {
        // A record counts as valid only with a non-empty appKey and a positive appSign. Version
        // and appId are not checked.
        return !TextUtils.isEmpty(appKey) && appSign > 0;
    }

    @Override
    public String toString() {
        // Debug text built by concatenation; null fields print as "null".
        String format = "{appId=" + appId + ", appKey=" + appKey + ", appSign=" + appSign + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", description=" + description + ", appStatus=" + appStatus
                + ", statusDetail=" + statusDetail + ", statusDesc=" + statusDesc + ", resumeDate=" + resumeDate
                + ", iconUrl=" + iconUrl + ", appName=" + appName + ", serviceCategory=" + serviceCategory + ", subjectInfo=" + subjectInfo
                + ", type=" + type + ", pkgSize=" + pkgSize + ", pendingErrCode=" + pendingErrCode + ", appCategory=" + appCategory
                + ", orientation=" + orientation + ", maxAge=" + maxAge + ", createTime=" + createTime + ", webViewDomains="
                + webViewDomains + ", webAction=" + webAction + ", domains=" + domains + ", bearInfo=" + bearInfo
                + ", serverExt=" + serverExt + ", payProtected=" + payProtected + ", customerService=" + customerService
                + ", globalNotice=" + globalNotice + ", globalPrivate=" + globalPrivate + ", paNumber=" + paNumber
                + ", pluginInfo=" + pluginInfo + ", brandsInfo=" + brandsInfo + ", lastLaunchTime=" + lastLaunchTime
                + ", launchCount=" + launchCount + ", installSrc=" + installSrc + ", quickAppKey=" + quickAppKey
                + ", webUrl=" + webUrl + ", webPermit=" + webPermit + ", csProtocolVersion=" + csProtocolVersion
                + ", userActionApis=" + userActionApis + ", " + SK_MD5_KEY + "=" + skMd5 + ", advertConfig=" + advertConfig
                + ", qualificationBaiDu=" + qualificationBaiDu + ", enableReportHistory=" + enableReportHistory
                + ", pageShareCfg=" + pageShareCfg + ", subjectCode=" + subjectCode + ", enableExpandArticle=" + enableExpandArticle
                + ", pushDeny=" + (pushDeny == null ? "null" : pushDeny) + ", filingNumber=" + filingNumber + ", accreditList=" + accreditList
                + ", userPrivacy=" + userPrivacy + ", firstPublishTime=" + firstPublishTime + ", latestPublishTime=" + latestPublishTime
                + ", torridexType=" + torridexType + ", creator=" + creator + "}";
        return format;

    }

    /**
     * @return parcel中包含的文件描述
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    /**
     * @param parcel 把具体数据保存在该Parcel参数中
     * @param flags  用于标记哪些是可写入数据
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in PMSAppInfo(Parcel) exactly, type for
        // type. Adding, removing or reordering one field shifts every later read.
        parcel.writeString(appId);
        parcel.writeString(appKey);
        parcel.writeLong(appSign);
        parcel.writeLong(versionCode);
        parcel.writeString(versionName);
        parcel.writeString(description);
        parcel.writeInt(appStatus);
        parcel.writeString(statusDetail);
        parcel.writeString(statusDesc);
        parcel.writeString(resumeDate);
        parcel.writeString(iconUrl);
        parcel.writeString(appName);
        parcel.writeString(serviceCategory);
        parcel.writeString(subjectInfo);
        parcel.writeInt(type);
        parcel.writeLong(pkgSize);
        parcel.writeInt(pendingErrCode);
        parcel.writeInt(appCategory);
        // Written through the getter and read back through setOrientation, so an UNSET orientation
        // round-trips as UNSET.
        parcel.writeInt(getOrientation());
        parcel.writeLong(maxAge);
        //data
        parcel.writeLong(createTime);
        parcel.writeString(webViewDomains);
        parcel.writeString(webAction);
        parcel.writeString(domains);
        parcel.writeString(bearInfo);
        parcel.writeString(serverExt);
        parcel.writeInt(payProtected);
        parcel.writeInt(customerService);
        parcel.writeInt(globalNotice);
        parcel.writeInt(globalPrivate);
        parcel.writeString(paNumber);
        parcel.writeString(pluginInfo);
        parcel.writeString(brandsInfo);
        parcel.writeLong(lastLaunchTime);
        parcel.writeInt(launchCount);
        parcel.writeInt(installSrc);
        parcel.writeString(quickAppKey);
        parcel.writeString(webUrl);
        parcel.writeInt(webPermit);
        parcel.writeInt(csProtocolVersion);
        parcel.writeInt(adFlag);
        parcel.writeString(userActionApis);
        parcel.writeString(skMd5);
        parcel.writeString(advertConfig);
        parcel.writeInt(qualificationBaiDu);
        // The boolean travels as an int, 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(enableReportHistory ? 1 : 0);
        parcel.writeString(pageShareCfg);
        parcel.writeString(subjectCode);
        parcel.writeString(enableExpandArticle);
        // writeList tags each element with its type. The reader pairs this with readList into a
        // new ArrayList.
        parcel.writeList(pushDeny);
        parcel.writeString(filingNumber);
        parcel.writeString(accreditList);
        parcel.writeString(userPrivacy);
        parcel.writeLong(firstPublishTime);
        parcel.writeLong(latestPublishTime);
        parcel.writeInt(torridexType);
        parcel.writeString(creator);
        // The last two fields written; the constructor reads them last too.
        parcel.writeInt(supportNavTts);
        parcel.writeInt(phoneNumberAuthUnchecked);

    }

    /**
     * 实现Parcelable接口中的静态常量
     */
    public static final Parcelable.Creator<PMSAppInfo> CREATOR = new Parcelable.Creator<PMSAppInfo>() {

        /**
         * @param source 创建具体的对象，Parcel中已经包含了该对象的所有数据
         */
        @Override
        public PMSAppInfo createFromParcel(Parcel source) {
            // Delegates to the parcel constructor, which expects the exact layout that
            // writeToParcel produces.
            return new PMSAppInfo(source);
        }

        /**
         * @param size 创建对象数组并且指定了大小
         */
        @Override
        public PMSAppInfo[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new PMSAppInfo[size];
        }

    };

    /**
     * @param source 读取Parcel中写入的数据，然后把这些数据组合成一个对象
     */
    public PMSAppInfo(Parcel source) {
        // Reads fields in the same sequence as writeToParcel. The long, int and string widths must
        // match what was written.
        appId = source.readString();
        appKey = source.readString();
        appSign = source.readLong();
        versionCode = source.readLong();
        versionName = source.readString();
        description = source.readString();
        appStatus = source.readInt();
        statusDetail = source.readString();
        statusDesc = source.readString();
        resumeDate = source.readString();
        iconUrl = source.readString();
        appName = source.readString();
        serviceCategory = source.readString();
        subjectInfo = source.readString();
        type = source.readInt();
        pkgSize = source.readLong();
        pendingErrCode = source.readInt();
        appCategory = source.readInt();
        // Goes through setOrientation, so a negative stored value leaves orientation at its UNSET
        // initial value.
        setOrientation(source.readInt());
        maxAge = source.readLong();
        //data
        createTime = source.readLong();
        webViewDomains = source.readString();
        webAction = source.readString();
        domains = source.readString();
        bearInfo = source.readString();
        serverExt = source.readString();
        payProtected = source.readInt();
        customerService = source.readInt();
        globalNotice = source.readInt();
        globalPrivate = source.readInt();
        paNumber = source.readString();
        pluginInfo = source.readString();
        brandsInfo = source.readString();
        lastLaunchTime = source.readLong();
        launchCount = source.readInt();
        installSrc = source.readInt();
        quickAppKey = source.readString();
        webUrl = source.readString();
        webPermit = source.readInt();
        csProtocolVersion = source.readInt();
        adFlag = source.readInt();
        userActionApis = source.readString();
        skMd5 = source.readString();
        advertConfig = source.readString();
        qualificationBaiDu = source.readInt();
        enableReportHistory = source.readInt() != 0;
        pageShareCfg = source.readString();
        subjectCode = source.readString();
        enableExpandArticle = source.readString();
        // A fresh list is created first because readList appends into the list it is given.
        pushDeny = new ArrayList<>();
        // Integer's class loader is enough because the list only holds boxed integers.
        source.readList(pushDeny, Integer.class.getClassLoader());
        filingNumber = source.readString();
        accreditList = source.readString();
        userPrivacy = source.readString();
        firstPublishTime = source.readLong();
        latestPublishTime = source.readLong();
        torridexType = source.readInt();
        creator = source.readString();
        supportNavTts = source.readInt();
        phoneNumberAuthUnchecked = source.readInt();
    }

    public int getInstallSrc() {
        return installSrc;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean hasPendingErr() {
        // Any code other than 0 counts as pending, negative values included.
        return pendingErrCode != DEFAULT_PENDING_ERR;
    }

    public boolean hasAppStatus() {
        // True for any nonzero status.
        return appStatus != 0;
    }

    /**
     * Set orientation.
     *
     * @param value orientation
     */
    public void setOrientation(int value) {
        // Accepts 0 and above. For example, -1 or -5 leave the field unchanged, while 0 or 2
        // overwrite it.
        if (UNSET < value) {
            orientation = value;
        }
    }

    /**
     * Update last launched time.
     *
     * @param time long
     */
    public void updateLastLaunchTime(long time) {
        // Never moves backward: with a stored 5000, a call with 3000 keeps 5000 and a call with
        // 7000 stores 7000.
        lastLaunchTime = Math.max(time, lastLaunchTime);
    }

    /**
     * Update a new launch count into the statistic.
     *
     * @param count int
     */
    public void updateLaunchCount(int count) {
        // Keeps the larger count, so a stale lower count from another source cannot reset the
        // counter.
        launchCount = Math.max(count, launchCount);
    }
}
