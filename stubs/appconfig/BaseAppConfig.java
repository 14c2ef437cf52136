/*
 * Stand-in for the Swan mini-app runtime's base of the host configuration service (vendor SDK, not
 * served by any registry), built on the host's app.scan.DefaultAppConfig: the rest of the runtime's
 * app.document.HostConfig with its defaults. Of its servers it knows the LLM calls' addresses on the
 * host's mini-app server (UrlConfig.BASE_URL); the others are no part of this build (null). The host's
 * SwanAppConfigImpl overrides the API key and the mobile debug switch.
 */
package appconfig;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import app.scan.DefaultAppConfig;
import app.url.UrlConfig;
import config.ProcessStrategy;

public abstract class BaseAppConfig extends DefaultAppConfig {
    @Override
    public float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The runtime starts no mini-app process of its own here. */
    @Override
    public int getSwanAppProcessQuantity() {
        return 0;
    }

    @Override
    public boolean disallowPageDetectionWhenExit(String url) {
        return false;
    }

    @Override
    public ProcessStrategy getProcessReuseStrategy() {
        return null;
    }

    @Override
    public boolean needMoveHostTaskToFrontWhenBack() {
        return false;
    }

    @Override
    public long getHostAppLaunchTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    @Override
    public String getDefaultErrorUrl() {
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
    public String getOpenIdUrl() {
        return null;
    }

    @Override
    public String getAuthorizeUrl() {
        return null;
    }

    @Override
    public String getOpenDataUrl() {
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
    public String getExceptionUploadBosAuthUrl() {
        return null;
    }

    @Override
    public String getCommentBosServiceUrl() {
        return null;
    }

    @Override
    public String getLLMChatUrl() {
        return UrlConfig.processUrl(UrlConfig.BASE_URL + "/ma/ai/llm/chat");
    }

    @Override
    public String getLLMEmbeddingsUrl() {
        return UrlConfig.processUrl(UrlConfig.BASE_URL + "/ma/ai/llm/embeddings");
    }

    @Override
    public String getRelatedSwanApps() {
        return null;
    }
}
