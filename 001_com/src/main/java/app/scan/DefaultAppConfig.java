/*
 * Base HostConfig with fallback values, so a concrete config only has to supply the update and
 * reset URLs. Most URL getters return null, and the mobstat and float view hooks do nothing. The
 * flags default to false except isUserAgreementConfirmed, which is true. URL getters that return a
 * value either run a path under UrlConfig.BASE_URL through UrlConfig, or format a fixed host into
 * the path without that step.
 */
package app.scan;

import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.R;

import java.util.Map;

import app.document.HostConfig;
import app.facade.SwanAppServices;
import floatview.MessageHandler;
import app.url.UrlConfig;

public abstract class DefaultAppConfig
implements HostConfig {
    @Override
    public boolean hostEnableNAView() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * Follows isDebug, so a subclass that turns isDebug on also gets mobile debug unless it
     * overrides this method too.
     */
    @Override
    public boolean isMobileDebugOn() {
        return this.isDebug();
    }

    @Override
    public boolean isUserAgreementConfirmed() {
        return true;
    }

    /**
     * Builds the path under UrlConfig.BASE_URL and then runs it through processUrl, the same step
     * addParams applies to any url passed in.
     */
    @Override
    public String getCheckNewMessUrl() {
        return UrlConfig.processUrl(String.format("%s/ma/customer/checknewmess", UrlConfig.BASE_URL));
    }

    @Override
    public String addParams(String url) {
        return UrlConfig.processUrl(url);
    }

    @Override
    public boolean isReleaseConfig() {
        return false;
    }

    /**
     * These are the two members this class leaves abstract, so every concrete config must return
     * its own update and reset URLs.
     */
    @Override
    public abstract String getSwanAppUpdateUrl();

    @Override
    public abstract String getSwanAppResetUrl();

    @Override
    public String getAuthorizeKeyPath() {
        return null;
    }

    @Override
    public String getHostApiKey() {
        return null;
    }

    /**
     * Uses processUrlWithOption with true instead of processUrl, so this URL gets a different
     * processing option from getCheckNewMessUrl.
     */
    @Override
    public String getNavigateToSmartAppUrl() {
        return UrlConfig.processUrlWithOption(String.format("%s/ma/navigate", UrlConfig.BASE_URL), true);
    }

    @Override
    public String getUserCouponListUrl() {
        return null;
    }

    @Override
    public String getPlatformCouponListUrl() {
        return null;
    }

    @Override
    public String getTakeCouponsUrl() {
        return null;
    }

    @Override
    public int getCurrentFontSizeLevel() {
        return 2;
    }

    /**
     * Not cached: asks SwanAppServices for the extension core and its name on every call.
     */
    @Override
    public String getExtensionName() {
        return SwanAppServices.getExtensionCore().getName();
    }

    @Override
    public void initMobstat() {
    }

    @Override
    public void updateMobstatMsg() {
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return null;
    }

    /**
     * Formats a fixed host into the path instead of using UrlConfig.BASE_URL and skips processUrl,
     * as getPMSServerUrl and getPMSDorraRioServerUrl also do. Changing BASE_URL therefore leaves
     * these three URLs as they are.
     */
    @Override
    public String getServiceAgreementUrl() {
        return String.format("%s/ma/landingpage?t=service_agreement_m", "https://ossapi.baidu.com");
    }

    @Override
    public String getInsertBookshelfUrl() {
        return null;
    }

    @Override
    public String getUpdateBookshelfUrl() {
        return null;
    }

    @Override
    public String getDeleteBookshelfUrl() {
        return null;
    }

    @Override
    public String getQueryBookshelfUrl() {
        return null;
    }

    @Override
    public String getHomeSwanLaunchRecommendUrl() {
        return null;
    }

    @Override
    public void showFloatView(Message message, MessageHandler messageHandler) {
    }

    @Override
    public String getFollowStatusUrl() {
        return null;
    }

    @Override
    public String getAppInfoDataUrl() {
        return null;
    }

    @Override
    public String getCommitId() {
        return null;
    }

    @Override
    public String getBuildTime() {
        return null;
    }

    @Override
    public String getTaskVerifyUrl(Map<String, String> map) {
        return null;
    }

    @Override
    public String getTaskRewardUrl(Map<String, String> map) {
        return null;
    }

    /**
     * Returns 0 for every name and type, so any host build setting read through this default comes
     * back as 0.
     */
    @Override
    public int getIntHostBuildConfig(String name, String type) {
        return 0;
    }

    /**
     * Returns the same SwanAppTheme style whatever the dark mode state, since this default checks
     * none. The fade theme below is likewise a fixed style.
     */
    @Override
    public int getApplicationThemeWithDarkModeConfig() {
        return R.style.SwanAppTheme;
    }

    @Override
    public int getFadeAnimationActivityTheme() {
        return R.style.SwanAppThemeWithFadeAnim;
    }

    @Override
    public String getFaceResultVerifyUrl() {
        return null;
    }

    @Override
    public String getPMSServerUrl() {
        return String.format("%s/pms", "https://ossapi.baidu.com");
    }

    /**
     * A format string of just %s returns the host unchanged.
     */
    @Override
    public String getPMSDorraRioServerUrl() {
        return String.format("%s", "https://ossapi.baidu.com");
    }

    @Override
    public String getTaskInfoUrl(Map<String, String> map) {
        return null;
    }

    @Override
    public String getZeusVersion(Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getLaunchActivityClassName() {
        return null;
    }
}
