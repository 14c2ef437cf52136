/*
 * Stand-in for the Swan mini-app runtime's base of the host configuration service (vendor SDK, not
 * served by any registry): the runtime's app.document.HostConfig with its defaults. Its servers are no
 * part of this build, so it knows no URL of them (null); the values it reads come from the device and
 * the app's build. The host's SwanAppConfigImpl overrides the API key and the mobile debug switch.
 */
package appconfig;

import android.content.Context;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.Map;

import app.AppContext;
import app.document.HostConfig;
import config.BuildFlags;
import config.ProcessStrategy;
import floatview.MessageHandler;

public abstract class BaseAppConfig implements HostConfig {
    public abstract String getHostApiKey();

    public abstract boolean isMobileDebugOn();

    public boolean isDebug() {
        return BuildFlags.DEBUG;
    }

    @Override
    public boolean hostEnableNAView() {
        return false;
    }

    @Override
    public String getLaunchActivityClassName() {
        return null;
    }

    @Override
    public float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** 0 small, 1 normal, 2 large, 3 huge: the user's font scale. */
    @Override
    public int getCurrentFontSizeLevel() {
        float scale = AppContext.getContext().getResources().getConfiguration().fontScale;
        return scale < 1f ? 0 : scale <= 1f ? 1 : scale <= 1.3f ? 2 : 3;
    }

    /** The runtime starts no mini-app process of its own here. */
    @Override
    public int getSwanAppProcessQuantity() {
        return 0;
    }

    @Override
    public int getApplicationThemeWithDarkModeConfig() {
        return AppContext.getContext().getApplicationInfo().theme;
    }

    @Override
    public boolean disallowPageDetectionWhenExit(String url) {
        return false;
    }

    @Override
    public int getFadeAnimationActivityTheme() {
        return 0;
    }

    @Override
    public ProcessStrategy getProcessReuseStrategy() {
        return null;
    }

    @Override
    public String addParams(String url) {
        return url;
    }

    @Override
    public boolean needMoveHostTaskToFrontWhenBack() {
        return false;
    }

    @Override
    public void initMobstat() {
    }

    @Override
    public void updateMobstatMsg() {
    }

    @Override
    public boolean isReleaseConfig() {
        return !isDebug();
    }

    @Override
    public boolean isUserAgreementConfirmed() {
        return false;
    }

    @Override
    public int getIntHostBuildConfig(String key, String defaultValue) {
        try {
            return Integer.parseInt(defaultValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long getHostAppLaunchTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    @Override
    public void showFloatView(Message message, MessageHandler handler) {
    }

    @Override
    public String getDefaultErrorUrl() {
        return null;
    }

    @Override
    public String getServiceAgreementUrl() {
        return null;
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return null;
    }

    @Override
    public String getHomeSwanLaunchRecommendUrl() {
        return null;
    }

    @Override
    public String getSwanIdUrl() {
        return null;
    }

    @Override
    public String getSwanAppUpdateUrl() {
        return null;
    }

    @Override
    public String getSwanAppCommonAiUrl() {
        return null;
    }

    @Override
    public String getSwanAppResetUrl() {
        return null;
    }

    @Override
    public String getNavigateToSmartAppUrl() {
        return null;
    }

    @Override
    public String getCheckNewMessUrl() {
        return null;
    }

    @Override
    public String getTaskInfoUrl(Map<String, String> params) {
        return null;
    }

    @Override
    public String getTaskRewardUrl(Map<String, String> params) {
        return null;
    }

    @Override
    public String getTaskVerifyUrl(Map<String, String> params) {
        return null;
    }

    @Override
    public String getPMSServerUrl() {
        return null;
    }

    @Override
    public String getPMSDorraRioServerUrl() {
        return null;
    }

    @Override
    public String getLoginUrl() {
        return null;
    }

    @Override
    public String getCheckSessionUrl() {
        return null;
    }

    @Override
    public String getCheckBdussUrl() {
        return null;
    }

    @Override
    public String getFollowStatusUrl() {
        return null;
    }

    @Override
    public String getOpenIdUrl() {
        return null;
    }

    @Override
    public String getAuthorizeUrl() {
        return null;
    }

    @Override
    public String getAppInfoDataUrl() {
        return null;
    }

    @Override
    public String getOpenDataUrl() {
        return null;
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
    public String getPayFloatLayerSchemeUrl() {
        return null;
    }

    @Override
    public String getBulkDeleteHistoryDataUrl() {
        return null;
    }

    @Override
    public String getAccreditDataUrl() {
        return null;
    }

    @Override
    public String getFetchHistoryDataUrl() {
        return null;
    }

    @Override
    public String getLandscapeDeviceDataUrl() {
        return null;
    }

    @Override
    public String getReportHistoryDataUrl() {
        return null;
    }

    @Override
    public String getFaceResultVerifyUrl() {
        return null;
    }

    @Override
    public String getTakeCouponsUrl() {
        return null;
    }

    @Override
    public String getQueryBookshelfUrl() {
        return null;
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
    public String getExceptionUploadBosAuthUrl() {
        return null;
    }

    @Override
    public String getCommentBosServiceUrl() {
        return null;
    }

    @Override
    public String getLLMChatUrl() {
        return null;
    }

    @Override
    public String getLLMEmbeddingsUrl() {
        return null;
    }

    @Override
    public String getZeusVersion(Context context) {
        return null;
    }

    @Override
    public String getRelatedSwanApps() {
        return null;
    }

    @Override
    public String getAuthorizeKeyPath() {
        return null;
    }

    @Override
    public String getBuildTime() {
        return null;
    }

    @Override
    public String getCommitId() {
        return null;
    }

    @Override
    public String getExtensionName() {
        return null;
    }
}
