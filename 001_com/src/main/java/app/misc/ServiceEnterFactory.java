/*
 * Builds the home screen's service entries and splits them into pages of fragments.
 * buildServiceList creates a fixed set of LocalAppInfo entries for a version type, each filled
 * with a localized name from the DataManager context. filterServiceList instead keeps the entries
 * of a given list whose card group the version type allows. buildPageFragments cuts a list into
 * pages of pageSize entries, one HomeServiceEnterFragment each. The statistics entry depends on a
 * shared-preference value looked up with the user's ucid.
 */
package app.misc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.main.HomeServiceEnterFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceEnterFactory {

    /**
     * Number of entries on each page built by buildPageFragments.
     */
    public static final int pageSize = 8;

    /**
     * Versions 0, 168, 208 and 422 share one set of entries, four or five depending on the
     * statistics flag; version 3 gets that set plus four more. Any other version gets an empty
     * list. List order follows the order of the adds, and buildPageFragments keeps that order when
     * paging.
     */
    public static ArrayList<LocalAppInfo> buildServiceList(int versionType) {
        ArrayList<LocalAppInfo> list = new ArrayList<LocalAppInfo>();

        switch (versionType) {
            case 0:
            case 168:
            case 208:
            case 422:
                list.add(createSelfServiceApp());
                list.add(createCouponApp());
                list.add(createMarketingApp());
                list.add(createShangqiaoApp());
                // The preference is read on every call, so the entry follows the value stored at
                // that moment.
                if (isBaiduStatisticEnabled()) {
                    list.add(createTongjiApp());
                }
                break;
            case 3:
                list.add(createSelfServiceApp());
                list.add(createCouponApp());
                list.add(createMarketingApp());
                list.add(createShangqiaoApp());
                if (isBaiduStatisticEnabled()) {
                    list.add(createTongjiApp());
                }
                list.add(createJieduApp());
                list.add(createLiveApp());
                list.add(createShieldApp());
                list.add(createStyleApp());
                break;
        }
        return list;
    }

    /**
     * Keeps, in input order, the entries whose appInfo.cardGroup is in the version's allowed set,
     * and skips null entries and entries without appInfo. An unknown version allows no group and
     * so gets an empty list; a null or empty input also gets an empty list, never null.
     */
    public static ArrayList<LocalAppInfo> filterServiceList(int versionType, ArrayList<LocalAppInfo> appInfoList) {
        ArrayList<LocalAppInfo> list = new ArrayList<>();
        if (appInfoList == null || appInfoList.size() == 0) {
            return list;
        }
        List<Integer> allowCardGroups = new ArrayList<>();
        switch (versionType) {
            case 0:
                allowCardGroups.add(3);
                break;
            case 168:
                allowCardGroups.add(3);
                break;
            case 208:
                allowCardGroups.add(3);
                break;
            case 422:
                allowCardGroups.add(3);
                allowCardGroups.add(5);
                break;
            case 3:
                allowCardGroups.add(3);
                allowCardGroups.add(4);
                break;
            default:
                break;
        }

        //过滤不符合的类型
        for (LocalAppInfo info : appInfoList) {
            if (info == null || info.appInfo == null) {
                continue;
            }
            if (allowCardGroups.contains(info.appInfo.cardGroup)) {
                //uid 20004 的入口只对 storeSwanUser 且版本为 0 时保留
                if (info.appInfo.getUid().equalsIgnoreCase("20004") && (!DataManager.storeSwanUser || versionType != 0)) {
                    continue;
                }

                list.add(info);
            }
        }

        return list;
    }

    /**
     * Each create method returns a visible AppInfo wrapped in LocalAppInfo, with a type, a name
     * read through the DataManager context, a homepage and an icon. The DataManager context must
     * therefore be available before any of them is called.
     */
    public static LocalAppInfo createTongjiApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_tongji);
        appInfo.setHomepage("com.baidu.tongji.view.BaiduTongjiHomeActivity");
        appInfo.iconResId = R.drawable.service_tongji;
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createCouponApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.coupon_service);
        appInfo.setHomepage("com.baidu.umbrella.ui.activity.ActivityAreaActivity");
        appInfo.iconResId = R.drawable.service_coupon;
        LocalAppInfo localAppInfo = new LocalAppInfo(appInfo);
        // The bundle is attached before the value is put, but it is the same object, so page_index
        // 1 still ends up in localAppInfo.bundle.
        Bundle bundle = new Bundle();
        localAppInfo.bundle = bundle;
        bundle.putInt("page_index", 1);
        return localAppInfo;
    }

    public static LocalAppInfo createLiveApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_live);
        appInfo.setHomepage("com.baidu.melvilix.mobile.ui.LivePromotionView");
        appInfo.iconResId = R.drawable.service_live;
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createMarketingApp() {
        AppInfo appInfo = new AppInfo();
        // Type "web" goes with a URL homepage, whereas the native entries use an activity class
        // name.
        appInfo.setType("web");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.marketing_center);
        appInfo.setHomepage("http://marketing-center.example/new/home?ly=tuiguangapp");
        appInfo.iconResId = R.drawable.service_marketing_center;
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createSelfServiceApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.self_service);
        appInfo.setHomepage("com.baidu.umbrella.ui.activity.SelfServiceActivity");
        appInfo.iconResId = R.drawable.service_servie;
        return new LocalAppInfo(appInfo);
    }

    /**
     * Returns null for a null or empty list. Fewer than pageSize entries make one page with index
     * 0. Otherwise there is one page per full block of eight plus a page for the remainder, with
     * zero-based indexes. For 19 entries, 19 / 8 = 2 pages cover entries 0–7 and 8–15, and 19 % 8
     * = 3 adds page 2 with entries 16–18. Exactly 8 entries make one page and no remainder page.
     */
    public static ArrayList<Fragment> buildPageFragments(ArrayList<LocalAppInfo> localAppInfos) {
        if (EmptyUtils.isEmpty(localAppInfos)) {
            return null;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (localAppInfos.size() < pageSize) {
            fragments.add(HomeServiceEnterFragment.newInstance(localAppInfos, 0));
        } else {
            int currentPage = 0;
            for (int i = 0; i < localAppInfos.size() / pageSize; i++) {
                fragments.add(HomeServiceEnterFragment.newInstance(
                        new ArrayList<>(localAppInfos.subList(i * pageSize, ++currentPage * pageSize)), currentPage - 1));
            }
            if (localAppInfos.size() % pageSize != 0) {
                ++currentPage;
                fragments.add(HomeServiceEnterFragment.newInstance(
                        new ArrayList<>(localAppInfos.subList((currentPage - 1) * pageSize, localAppInfos.size())),
                        currentPage - 1));
            }
        }


        return fragments;
    }

    public static LocalAppInfo createShieldApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_shangdun);
        appInfo.iconResId = R.drawable.service_shangdun;
        // With DataManager.isInWhiteListOfBusinessShield set, the entry gets type "aiapps" and a
        // page-path homepage; otherwise it gets type "native" and an activity class name.
        if (DataManager.isInWhiteListOfBusinessShield) {
            appInfo.setType("aiapps");
            appInfo.setHomepage("YOUR_AIAPPS_APP_ID/subPackage/shield/pages/dashboard/dashboard");
        } else {
            appInfo.setType("native");
            appInfo.setHomepage("com.baidu.melvilix.mobile.ui.shield.ShieldHomeActivity");
        }
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createShangqiaoApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_shangqiao);
        // This is the only entry built in this class that sets a uid.
        appInfo.setUid("10333");
        appInfo.setHomepage("com.baidu.businessbridge.ui.activity.BusinessBridgeView");
        appInfo.iconResId = R.drawable.service_shangqiao;
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createStyleApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_style);
        appInfo.setHomepage("com.baidu.melvilix.mobile.ui.UrlDistinguishIntroduction");
        appInfo.iconResId = R.drawable.service_style;
        return new LocalAppInfo(appInfo);
    }

    public static LocalAppInfo createJieduApp() {
        AppInfo appInfo = new AppInfo();
        appInfo.setType("native");
        appInfo.isShow = 1;
        appInfo.name = DataManager.getInstance().getContext().getString(R.string.service_jiedu);
        appInfo.setHomepage("com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity");
        appInfo.iconResId = R.drawable.service_jiedu;
        return new LocalAppInfo(appInfo);
    }

    /**
     * Returns true whenever any value is stored, whatever that value is, while
     * isBaiduStatisticEnabled below needs the exact string "true".
     */
    public static boolean hasStatisticsPref() {
        String hasStatistic = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(), "has_baidu_statictis",
                String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())));

        if (hasStatistic == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isBaiduStatisticEnabled() {
        String hasStatistic = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(), "has_baidu_statictis",
                String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())));

        // String.equals is case-sensitive, so a stored "TRUE" or "True" counts as disabled.
        if (hasStatistic == null || !hasStatistic.equals("true")) {
            return false;
        } else {
            return true;
        }
    }
}
