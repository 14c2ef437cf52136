/*
 * Image network fetcher, built on an OkHttp-based base class, that adds caller-set headers to each
 * image GET. The fetcher's header map is handed to each fetch state when the state is created.
 * fetch later reads the map back from that state, adds an optional Range header, and passes the
 * built request to fetchWithRequest. A map passed to setHeaders after a state was created does not
 * reach that state, because setHeaders swaps the field instead of changing the existing map.
 */
package image.fetch;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import config.AppConfig;

import image.ImageData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp.BaseNetworkFetcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import range.ByteRange;

/**
 * Network fetcher that uses OkHttp as a backend and adds extra request headers.
 */
public class OkHttpNetworkFetcher extends BaseNetworkFetcher {
    public static final String TAG = "FrescoNetworkFetcher";
    /**
     * Read once at class load; changing the debug setting later does not switch header logging on
     * or off.
     */
    public static final boolean DEBUG_ENABLED = AppConfig.getInstance().isDebug();

    public static final String RANGE_HEADER = "Range";
    /**
     * Starts empty and mutable; setHeaders can replace it only with a non-empty map, so it can
     * never be cleared that way.
     */
    public Map<String, String> headers = new HashMap<>();

    public static class OkHttpFetchState extends HttpFetchState {

        public final Map<String, String> headers;

        public OkHttpFetchState(Consumer<ImageData> consumer, ProducerContext producerContext, Map<String, String> headers) {
            super(consumer, producerContext);
            this.headers = headers;
        }

        public Map<String, String> getExtraHeaders(){
            return headers;
        }
    }

    public OkHttpNetworkFetcher(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    public OkHttpNetworkFetcher(Call.Factory callFactory, Executor cancellationExecutor) {
        super(callFactory, cancellationExecutor);
    }

    public OkHttpNetworkFetcher(
            Call.Factory callFactory,
            Executor cancellationExecutor,
            boolean disableCellularCheck) {
        super(callFactory, cancellationExecutor, disableCellularCheck);
    }

    @Override
    public HttpFetchState createFetchState(Consumer<ImageData> consumer, ProducerContext context) {
        // Passes the live map, not a copy, so later edits to that same map are seen by this
        // state's fetch.
        return new OkHttpFetchState(consumer, context, getHeaders());
    }

    /**
     * add extra headers
     */
    @Override
    public void fetch(final HttpFetchState fetchState, final NetworkFetcher.Callback callback) {
        fetchState.submitTime = SystemClock.elapsedRealtime();
        final Uri uri = fetchState.getUri();
        try {
            Request.Builder requestBuilder = new Request.Builder().url(uri.toString()).get();

            ByteRange resImgParam = fetchState.getContext().a().e();
            // The Range header is added only when the context yields a ByteRange; otherwise no
            // Range header is sent.
            if (resImgParam != null) {
                requestBuilder.addHeader(RANGE_HEADER, resImgParam.toHeaderValue());
            }
            if (fetchState instanceof OkHttpFetchState){
                Map<String, String> requsetHeader = ((OkHttpFetchState)fetchState).getExtraHeaders();
                if (requsetHeader != null && !requsetHeader.isEmpty()){
                    for (Map.Entry<String, String> entry : requsetHeader.entrySet()) {
                        // Entries with a null or empty value are dropped instead of being sent as
                        // blank headers.
                        if (TextUtils.isEmpty(entry.getValue())) continue;
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        if (DEBUG_ENABLED){
                            Log.d(TAG, "Fresco Request Header: key=" + entry.getKey() + ", value=" + entry.getValue());
                        }
                    }

                }
            }
            Request request = requestBuilder.build();
            fetchWithRequest(fetchState, callback, request);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * get image request headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * set image request headers
     * @param headers null or empty maps are ignored
     */
    public void setHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            this.headers = headers;
        }
    }
}
