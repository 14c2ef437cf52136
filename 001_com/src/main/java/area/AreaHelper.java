package area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.AssetFilePresenter;
import com.baidu.feed.unit.FeedDirectionalSettingView;
import com.baidu.feed.unit.bean.FeedDirectionalPkg;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.feed.unit.bean.FeedUnitInfo.AudienceType;

import java.util.Map;

/**
 * Region names for targeting packages, read in the background from the region asset file the
 * targeting detail page reads, and the way to that page for a saved package.
 */
public class AreaHelper implements NetCallBack<Map<String, String>> {
    public static final String FILE_NAME_REGION = "feed_user_region.txt";

    public final Activity activity;
    public Map<String, String> regionNames;

    public AreaHelper(Activity activity) {
        this.activity = activity;
        new AssetFilePresenter<Map<String, String>>(this).readAssetFile(FILE_NAME_REGION);
    }

    /**
     * Region id to name; null until the asset file has been read.
     */
    public Map<String, String> getCustomArea() {
        return regionNames;
    }

    @Override
    public void onReceivedData(Map<String, String> data) {
        regionNames = data;
    }

    @Override
    public void onReceivedDataFailed(long errno) {
    }

    /**
     * A package without audience opens nothing.
     */
    public void showPackageDetail(FeedDirectionalPkg pkg) {
        if (activity == null || pkg == null || pkg.audience == null) {
            return;
        }
        FeedNewAdUnitInfo.Audience audience = pkg.audience;
        AudienceType audienceType = new AudienceType();
        audienceType.sex = audience.sex;
        audienceType.age = audience.age;
        audienceType.region = audience.region;
        audienceType.education = audience.education;
        audienceType.interests = audience.interests;
        audienceType.device = audience.device;
        audienceType.keywords = audience.keywords;
        audienceType.net = audience.net;
        audienceType.bizArea = audience.bizArea;
        audienceType.customArea = audience.customArea;
        audienceType.app = audience.app;
        Intent intent = new Intent(activity, FeedDirectionalSettingView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_audience_type", audienceType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
