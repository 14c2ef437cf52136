/*
 * Declares the ad network calls: fetching ads, bid info or click configuration for an ad id, each
 * answered through a ResponseCallback typed to its result. Impression and click reporting take
 * only a URL and return nothing.
 */
package ads;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.game.ad.entity.AdResponseInfo;

import org.json.JSONObject;

import adbean.AdBidInfo;
import ad.download.ClickParams;

/**
 * 广告请求服务接口
 */
public interface AdRequestService {

    void requestAd(String adId, JSONObject requestParams, ResponseCallback<AdResponseInfo> callback);

    void requestAdInfo(String adId, JSONObject requestParams, ResponseCallback<AdBidInfo> callback);

    void requestAdConfig(String adId, ResponseCallback<ClickParams> callback);

    void reportImpression(String url);

    void reportClick(String baseUrl);

    void sendCloudAdRequest(String adId, ResponseCallback<AdResponseInfo> callback);
}
