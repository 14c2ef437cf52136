/*
 * Groups the listener interfaces an ad flow reports through: status strings and ready elements,
 * loaded bid data, URIs opened from a clicked area, free-form events with view close, and view
 * clicks. The interfaces declare no shared state and no required call order.
 */
package ads;

import android.net.Uri;
import android.view.View;

import com.baidu.swan.game.ad.entity.AdElementInfo;

import adbean.AdBidInfo;
import report.callback.AdClickArea;

/**
 * AdCallbacks - 广告回调接口定义
 */
public interface AdCallbacks {

    /**
     * 广告状态监听器
     */
    interface AdStatusListener {

        void onStatus(String status);

        void onElementReady(AdElementInfo element);
    }

    /**
     * 广告数据回调
     */
    interface AdDataCallback {

        void onDataLoaded(AdBidInfo adInfo);
    }

    /**
     * 广告URI监听器
     */
    interface AdUriListener {

        void onUriOpen(AdClickArea clickInfo, Uri uri);
    }

    /**
     * 广告事件监听器
     */
    interface AdEventListener {

        void onEvent(String event, String data);

        void onClose(View adView);
    }

    /**
     * 广告视图监听器
     */
    interface AdViewListener {

        void onViewClick(View adView);
    }
}
