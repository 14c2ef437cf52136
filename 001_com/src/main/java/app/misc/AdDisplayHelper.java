/*
 * Caches ad responses in shared preferences per account and decides which splash and home banner
 * ads may be shown now. saveAdResponse and getCachedAdResponse map the "appkaiping" groove to the
 * welcome key and every other groove to the banner key, and keyWithUcid appends the current UCID
 * to each key. getAvailableSplashAd and getBannerActivities filter cached activities by time
 * window, content type and frequency cap, where the cap reads each activity's stored last show
 * time and show count. Splash shows update those values at once through recordAdShown. Banner
 * shows are first queued as "id:time;" records and only counted when restoreBannerShowTime replays
 * them.
 */
package app.misc;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.picture.ImageLoaderV2;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.AdActiveResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AdDisplayHelper {
    public static final String TAG = "a";

    // welcome ad data and home banner ad data
    public static final String KEY_WELCOME_AD_DATA = "sp_key_welcome_ad_data_v2";
    public static final String KEY_HOME_BANNER_AD_DATA = "sp_key_home_banner_ad_data_v2";


    // per-activity last show time
    public static final String KEY_AD_SHOW_TIME = "sp_key_ad_show_time_v2";
    // per-activity show count
    public static final String KEY_AD_SHOW_TIMES = "sp_key_ad_show_times_v2";
    // pending banner show records ("id:time;"), applied later by restoreBannerShowTime()
    public static final String KEY_BANNER_AD_SHOW_TIME_PRE = "sp_key_banner_ad_show_time_pre_v2";


    /**
     * The key argument is used as a groove name, so "appkaiping" preloads splash images and any
     * other value preloads banner images.
     */
    public static void preloadCachedAds(String key) {
        AdActiveResponse adData = getCachedAdResponse(key);
        preloadAdImages(adData, key);
    }

    /**
     * Only "apphomebanner" and "yingxiao_edu_mobile_banner" lead to ProtocolParser.parse; an empty
     * url or any other groove returns before anything is logged or parsed.
     */
    public static void handleBannerClick(Activity activity, String adGroove, String url) {
        if (TextUtils.isEmpty(url)) return;

        if (TextUtils.equals(adGroove, "apphomebanner")) {
            Utils.statEvent2(activity, activity.getString(R.string.event_banner_ad_click),
                    Utils.getSingleStatEventMap("actionTargetProps", url));
        } else if (TextUtils.equals(adGroove, "yingxiao_edu_mobile_banner")) {  //营销学堂
            // The cookie session is cleared only for this groove, before the url reaches
            // ProtocolParser.
            ProtocolParser.clearCookieSession();
            Utils.statEvent2(activity, "首页_banner_点击营销学堂banner", Utils.getSingleStatEventMap("actionTargetProps", url));
        } else return;


        // Banner urls are always parsed with the "ads" event type and an empty third argument,
        // whichever of the two grooves matched.
        ProtocolParser.parse("ads", url, "");
    }

    /**
     * 保存当前时间，记录展示时间和次数
     */
    public static void recordAdShown(long activityId) {
        recordAdShowTime(activityId, System.currentTimeMillis());
    }

    /**
     * 处理开屏和banner广告中以 appJump:// 开头的跳转链接，并统计点击
     */
    public static void handleAdClick(Activity activity, String adGroove, String url) {
        if (TextUtils.isEmpty(url)) return;


        if (!url.startsWith("appJump://")) {
            return;
        }

        // For a groove other than "appkaiping" or "apphomebanner" no stat event is sent, but the
        // url is still parsed with this empty event type.
        String eventType = "";

        if (TextUtils.equals(adGroove, "appkaiping")) {
            Utils.statEvent2(activity, activity.getString(R.string.event_splash_ad_click), Utils.getSingleStatEventMap("actionTargetProps", url));

            eventType = "kaiping";
        } else if (TextUtils.equals(adGroove, "apphomebanner")) {
            Utils.statEvent2(activity, activity.getString(R.string.event_banner_ad_click), Utils.getSingleStatEventMap("actionTargetProps", url));
            eventType = "ads";
        }

        ProtocolParser.parse(eventType, url);
    }

    public static void showVersionUpdateDialog(final Activity activity, String version) {
        // No dialog is shown for a missing, finishing or destroyed activity, so a late call after
        // the screen has closed is a no-op.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The listener passed last to showAutoDismissDialog starts a silent update on click; the
        // slot before it gets null.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUpdateController.updateBySilence();
            }
        };

        UmbrellaDialogManager.showAutoDismissDialog(activity,
                activity.getString(R.string.app_name), activity.getString(R.string.ads_need_higher_version, version),
                activity.getString(R.string.no_instantly),
                activity.getString(R.string.update_instantly), null, listener);
    }

    /**
     * A null response or an empty ad list removes the cached entry for the groove, so older ads
     * for that groove are not served afterwards.
     */
    public static void saveAdResponse(AdActiveResponse response, String adGroove) {
        if (response == null || EmptyUtils.isEmpty(response.getAdDataList())) {
            clearCachedAdResponse(adGroove);
            return;
        }


        // Uses the same groove-to-key rule as getCachedAdResponse and clearCachedAdResponse; the
        // three methods must stay in step or reads will miss what was written.
        String key = TextUtils.equals(adGroove, "appkaiping") ? KEY_WELCOME_AD_DATA : KEY_HOME_BANNER_AD_DATA;
        SharePreferencesUtil.putObject(DataManager.getInstance().getContext(), keyWithUcid(key), response);
    }


    /**
     * 追加一条待生效的banner展示记录（广告ID:当前时间）
     */
    public static void recordBannerShowTimePre(long activityId) {
        // Read-append-write: each call adds one record to the stored string, which keeps growing
        // until restoreBannerShowTime or clearBannerShowTimePre removes it.
        String pre = getBannerShowTimePre();

        // Activity 42 shown at time t becomes "42:t;", the form restoreBannerShowTime splits on
        // ";" and ":".
        String record = String.format(Locale.getDefault(), "%d:%d;", activityId, System.currentTimeMillis());

        pre += record;

        SharePreferencesUtil.putString(DataManager.getInstance().getContext(), keyWithUcid(KEY_BANNER_AD_SHOW_TIME_PRE), pre);
        LogUtil.D(TAG, "updateBannerLastShowTimePre" + activityId);
    }

    /**
     * Only queues pending records, so the per-activity show time and count seen by
     * getBannerActivities stay unchanged until restoreBannerShowTime runs; null entries are
     * skipped.
     */
    public static void recordBannerShown(List<AdActiveResponse.Activity> activities) {
        if (EmptyUtils.isEmpty(activities)) return;


        for (AdActiveResponse.Activity activity : activities) {
            if (activity == null) continue;
            recordBannerShowTimePre(activity.activityId);
        }
    }


    // 按当前账号的UCID区分存储的广告数据
    public static String keyWithUcid(String key) {
        // Keys are plain concatenations: key "k" with UCID "u" is stored as "ku", and for
        // per-activity keys the activity id sits between them.
        return key + DataManager.getInstance().getUCID();
    }

    public static void saveAdShowTime(long activityId, long showTime) {
        String key = KEY_AD_SHOW_TIME + activityId;
        SharePreferencesUtil.putLong(DataManager.getInstance().getContext(), keyWithUcid(key), showTime);
    }

    public static void incrementShowTimes(long activityId) {
        String key = KEY_AD_SHOW_TIMES + activityId;
        // An activity never shown reads 0, so the first increment stores 1.
        long showTimes = getAdShowTimes(activityId);
        SharePreferencesUtil.putLong(DataManager.getInstance().getContext(), keyWithUcid(key), ++showTimes);
    }

    public static AdActiveResponse getCachedAdResponse(String adGroove) {
        String key = TextUtils.equals(adGroove, "appkaiping") ? KEY_WELCOME_AD_DATA : KEY_HOME_BANNER_AD_DATA;
        return SharePreferencesUtil.getObject(DataManager.getInstance().getContext(), keyWithUcid(key), AdActiveResponse.class);
    }

    /**
     * Both parts of the frequency rules depend on this pair: frequency 1 and 2 read the time,
     * frequency 3 reads the count.
     */
    public static void recordAdShowTime(long activityId, long lastShowTime) {
        saveAdShowTime(activityId, lastShowTime);
        incrementShowTimes(activityId);
    }

    public static String getBannerShowTimePre() {
        return SharePreferencesUtil.getString(DataManager.getInstance().getContext(), keyWithUcid(KEY_BANNER_AD_SHOW_TIME_PRE), "");
    }

    public static long getAdShowTime(long activityId) {
        String key = KEY_AD_SHOW_TIME + activityId;
        // 0 means never shown; frequency 2 treats any value above 0 as already shown, and
        // frequency 1 sees 0 as more than a day ago.
        return SharePreferencesUtil.getLong(DataManager.getInstance().getContext(), keyWithUcid(key), 0);
    }

    public static void clearCachedAdResponse(String adGroove) {
        String key = TextUtils.equals(adGroove, "appkaiping") ? KEY_WELCOME_AD_DATA : KEY_HOME_BANNER_AD_DATA;
        SharePreferencesUtil.remove(DataManager.getInstance().getContext(), keyWithUcid(key));
    }

    public static void preloadAdImages(AdActiveResponse adData, String adGroove) {
        // Without WRITE_EXTERNAL_STORAGE nothing is downloaded.
        if (!PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }


        if (adData != null && !EmptyUtils.isEmpty(adData.data)) {
            List<String> downloads = new ArrayList<>();

            for (AdActiveResponse.Activity activity : adData.data) {
                if (activity == null || EmptyUtils.isEmpty(activity.content)) continue;
                // Activities with no end time or an end time already passed are skipped; the start
                // time is not checked, so ads that begin later are still preloaded.
                if (activity.endTime == null || System.currentTimeMillis() > AdActiveResponse.getEndTimeInMillis(activity)) {
                    continue;
                }

                if (!isAdTypeMatch(adGroove, activity.contentType)) continue;


                for (AdActiveResponse.Content content : activity.content) {
                    if (content == null || EmptyUtils.isEmpty(content.content)) continue;
                    downloads.add(content.content);
                }
            }

            // All image urls from the matching activities go to the loader in one batch, which can
            // be empty when every activity was filtered out.
            ImageLoaderV2.getInstance().downLoadImage(downloads);
        }
    }


    /**
     * 判定广告组和广告类型是否对应
     *
     * @param adGroove 广告组
     * @param adType   广告内容类型
     * @return 是否对应
     */
    public static boolean isAdTypeMatch(String adGroove, int adType) {
        // Splash accepts content types 1 and 2, the home banner only type 1, and any other groove
        // matches nothing.
        if (TextUtils.equals(adGroove, "appkaiping")) {
            if (adType == 1 || adType == 2) {
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals(adGroove, "apphomebanner")) {
            if (adType != 1) {
                return false;
            } else {
                return true;
            }
        }


        return false;
    }

    public static AdActiveResponse.Activity getAvailableSplashAd() {
        // Returns null without READ_EXTERNAL_STORAGE, and otherwise returns the first qualifying
        // activity in cached list order.
        if (!PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return null;
        }

        AdActiveResponse adData = getCachedAdResponse("appkaiping");
        if (adData == null || EmptyUtils.isEmpty(adData.data)) {
            return null;
        }

        for (AdActiveResponse.Activity activity : adData.data) {
            if (!TextUtils.equals(activity.grooveKey, "appkaiping")) continue;
            if (!isAdTypeMatch("appkaiping", activity.contentType)) continue;


            long startTime = AdActiveResponse.getStartTimeInMillis(activity);
            long endTime = AdActiveResponse.getEndTimeInMillis(activity);

            // A start or end time of 0 or less excludes the activity, and both ends of the window
            // are inclusive.
            if (startTime <= 0 || endTime <= 0 || System.currentTimeMillis() < startTime
                    || System.currentTimeMillis() > endTime) {
                continue;
            }

            // frequency 1: at most once a day, 2: only once, 3: at most three times
            int frequency = activity.frequency;
            if (frequency == 1) {
                long showTime = getAdShowTime(activity.activityId);
                // 86400000 ms is 24 hours: an ad last shown 23 hours ago gives 82800000, which is
                // below the limit, so it is skipped. A value of 0 never blocks.
                if (System.currentTimeMillis() - showTime < 86400000L) {
                    continue;
                }
            } else if (frequency == 2) {
                long showTime = getAdShowTime(activity.activityId);
                if (showTime > 0) {
                    continue;
                }
            } else if (frequency == 3) {
                long showTimes = getAdShowTimes(activity.activityId);
                // Counts 0, 1 and 2 pass and 3 is skipped, so the ad is shown three times in all;
                // any other frequency value has no cap.
                if (showTimes > 2) {
                    continue;
                }
            }


            // keep only contents whose image is already cached
            List<AdActiveResponse.Content> content = activity.content;
            if (content == null) continue;
            // Removes entries from the activity's content list in place, leaving only those whose
            // image ImageLoaderV2 already has, so the caller gets back just the displayable
            // contents.
            Iterator<AdActiveResponse.Content> iterator = content.iterator();
            while (iterator.hasNext()) {
                AdActiveResponse.Content subject = iterator.next();
                if (subject == null || TextUtils.isEmpty(subject.content)) {
                    iterator.remove();
                    continue;
                }

                if (ImageLoaderV2.getInstance().isExist(subject.content)) {
                    continue;
                }

                iterator.remove();

            }

            // An activity with no cached image is passed over and the next one is tried.
            if (EmptyUtils.isEmpty(content)) continue;

            return activity;
        }

        return null;
    }

    public static long getAdShowTimes(long activityId) {
        String key = KEY_AD_SHOW_TIMES + activityId;
        return SharePreferencesUtil.getLong(DataManager.getInstance().getContext(), keyWithUcid(key), 0);
    }

    public static void clearBannerShowTimePre() {
        SharePreferencesUtil.remove(DataManager.getInstance().getContext(), keyWithUcid(KEY_BANNER_AD_SHOW_TIME_PRE));
    }

    /**
     * Replays the pending records: "5:1000;8:2000;" becomes recordAdShowTime(5, 1000) and
     * recordAdShowTime(8, 2000), each setting the time and adding one to the count.
     */
    public static void restoreBannerShowTime() {
        String pre = getBannerShowTimePre();

        try {
            if (TextUtils.isEmpty(pre)) return;


            String[] split = pre.split(";");
            // A string made only of separators, such as ";;", splits to an empty array and leaves
            // the stored value unchanged.
            if (EmptyUtils.isEmpty(split)) return;

            for (String match : split) {
                String[] splits = match.split(":");
                // 数据不完整
                if (splits.length != 2) continue;

                LogUtil.D(TAG, "updateBannerLastShowTime" + splits[0] + ":" + splits[1]);
                recordAdShowTime(Long.parseLong(splits[0]), Long.parseLong(splits[1]));
            }

            clearBannerShowTimePre();
            LogUtil.D(TAG, "removeBannerLastShowTimePre");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for a null response or an empty list, but an empty list when nothing qualifies,
     * so callers must handle both.
     */
    public static List<AdActiveResponse.Activity> getBannerActivities(AdActiveResponse adActiveResponse) {
        if (adActiveResponse == null || EmptyUtils.isEmpty(adActiveResponse.getAdDataList())) {
            return null;
        }

        List<AdActiveResponse.Activity> list = adActiveResponse.getAdDataList();
        List<AdActiveResponse.Activity> activities = new ArrayList<>();

        for (AdActiveResponse.Activity activity : list) {
            if (activity == null || EmptyUtils.isEmpty(activity.content)) continue;
            // Accepts both banner grooves but checks the type with the "apphomebanner" rule, so
            // only content type 1 passes.
            if ((!TextUtils.equals(activity.grooveKey, "apphomebanner") && !TextUtils.equals(activity.grooveKey, "yingxiao_edu_mobile_banner"))
                    || !isAdTypeMatch("apphomebanner", activity.contentType)) continue;


            long startTime = AdActiveResponse.getStartTimeInMillis(activity);
            long endTime = AdActiveResponse.getEndTimeInMillis(activity);

            if (startTime <= 0 || endTime <= 0 || System.currentTimeMillis() < startTime
                    || System.currentTimeMillis() > endTime) {
                continue;
            }

            // frequency 1: at most once a day, 2: only once, 3: at most three times
            int frequency = activity.frequency;

            if (frequency == 1) {
                long showTime = getAdShowTime(activity.activityId);
                if (System.currentTimeMillis() - showTime < 86400000L) {
                    continue;
                }
            } else if (frequency == 2) {
                long showTime = getAdShowTime(activity.activityId);
                if (showTime > 0) {
                    continue;
                }
            } else if (frequency == 3) {
                long showTimes = getAdShowTimes(activity.activityId);
                if (showTimes > 2) {
                    continue;
                }
            }


            // Unlike the splash path, image cache state is not checked; only null entries and
            // entries with empty content are removed from the list in place.
            List<AdActiveResponse.Content> content = activity.content;
            Iterator<AdActiveResponse.Content> iterator = content.iterator();
            while (iterator.hasNext()) {
                AdActiveResponse.Content subject = iterator.next();
                if (subject == null || TextUtils.isEmpty(subject.content)) {
                    iterator.remove();
                    continue;
                }

            }

            if (EmptyUtils.isEmpty(content)) continue;


            activities.add(activity);
        }

        return activities;
    }
}
