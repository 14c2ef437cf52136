/*
 * Host configuration contract grouping debug and feature flags, device, font and theme values,
 * process and launch settings, build metadata, and many service URL getters. The three task URL
 * getters take a parameter map, addParams returns an adjusted URL, and showFloatView passes a
 * Message to a MessageHandler.
 */
package app.document;

import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.Map;

import config.ProcessStrategy;
import floatview.MessageHandler;

/** Host SDK configuration contract. */
public interface HostConfig {
    /**
     * Fixed at 6 and readable as HostConfig.MAX_RETRY by any caller or implementer.
     */
    int MAX_RETRY = 6;
    boolean isDebug();

    boolean isMobileDebugOn();

    boolean hostEnableNAView();

    /**
     * Nullable, so callers must cope with a host that names no launch activity.
     */
    @Nullable
    String getLaunchActivityClassName();

    /**
     * Takes a Context, which lets implementations read display metrics from it.
     */
    float getDeviceDensity(Context context);

    String getZeusVersion(Context context);

    /** Returns the current font-size level. */
    int getCurrentFontSizeLevel();

    int getSwanAppProcessQuantity();

    String getHostApiKey();

    int getApplicationThemeWithDarkModeConfig();

    String getDefaultErrorUrl();

    /** URL of the service agreement page. */
    String getServiceAgreementUrl();

    /** URL of the privacy agreement page. */
    String getPrivacyAgreementUrl();

    boolean disallowPageDetectionWhenExit(String url);

    String getHomeSwanLaunchRecommendUrl();

    int getFadeAnimationActivityTheme();

    ProcessStrategy getProcessReuseStrategy();

    /**
     * Strings are immutable, so callers must use the returned URL; the argument itself is never
     * changed.
     */
    String addParams(String url);

    String getRelatedSwanApps();

    boolean needMoveHostTaskToFrontWhenBack();

    void initMobstat();

    void updateMobstatMsg();

    boolean isReleaseConfig();

    boolean isUserAgreementConfirmed();

    /**
     * The default arrives as a String while the result is an int, so the implementation decides
     * how that text becomes the returned number.
     */
    int getIntHostBuildConfig(String key, String defaultValue);

    String getSwanIdUrl();

    String getSwanAppUpdateUrl();

    String getSwanAppCommonAiUrl();

    String getSwanAppResetUrl();

    String getNavigateToSmartAppUrl();

    String getCheckNewMessUrl();

    /**
     * Each task URL getter receives a parameter map rather than a prebuilt URL.
     */
    String getTaskInfoUrl(Map<String, String> params);

    String getTaskRewardUrl(Map<String, String> params);

    String getTaskVerifyUrl(Map<String, String> params);

    String getPMSServerUrl();

    String getPMSDorraRioServerUrl();

    String getLoginUrl();

    String getCheckSessionUrl();

    String getCheckBdussUrl();

    String getFollowStatusUrl();

    String getOpenIdUrl();

    String getAuthorizeUrl();

    String getAuthorizeKeyPath();

    String getAppInfoDataUrl();

    String getOpenDataUrl();

    String getUserCouponListUrl();

    String getPlatformCouponListUrl();

    String getPayFloatLayerSchemeUrl();

    String getBulkDeleteHistoryDataUrl();

    String getAccreditDataUrl();

    String getFetchHistoryDataUrl();

    String getLandscapeDeviceDataUrl();

    String getReportHistoryDataUrl();

    String getFaceResultVerifyUrl();

    String getTakeCouponsUrl();

    String getQueryBookshelfUrl();

    String getInsertBookshelfUrl();

    String getUpdateBookshelfUrl();

    String getDeleteBookshelfUrl();

    String getBuildTime();

    long getHostAppLaunchTime();

    String getCommitId();

    String getExceptionUploadBosAuthUrl();

    String getCommentBosServiceUrl();

    String getLLMChatUrl();

    String getLLMEmbeddingsUrl();

    String getExtensionName();

    void showFloatView(Message message, MessageHandler handler);
}
