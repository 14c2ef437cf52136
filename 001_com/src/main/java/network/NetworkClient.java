/*
 * Sends cashier calls as URL-encoded POST forms and turns the JSON answer into a callback. Bundles
 * become key-sorted string maps through toMap. post queues the exchange on one background thread,
 * where send builds the form and reads the text, and the parsed errno selects success or failure.
 * The outcome is then posted to the main looper. request and ServerApi both go through post, so
 * the shared executor runs all their calls one at a time.
 */
package network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.RequestCallback;

/**
 * The cashier's link to its server: posts a call's parameters as a form and hands the answer's
 * "data" object to the callback, or its errno and msg as a failure. Answers come on the main
 * thread.
 */
public class NetworkClient {

    /** The cashier server. */
    public static final String HOST = "http://cashier.example";

    /**
     * Created lazily with double-checked locking; volatile makes the constructed instance visible
     * to other threads before they use it.
     */
    private static volatile NetworkClient instance;

    /**
     * A single worker thread, so posts run one at a time in submission order, and a slow call
     * delays the ones queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /** The pay channels for the order that the user params describe. */
    public void request(Bundle userParams, boolean mainThread, RequestCallback<JSONObject> callback) {
        // Uses the coded failure form, so failures reach onFailure with the server's errno.
        post("/cashier/channelList", toMap(userParams), callback, true);
    }

    public static Map<String, String> toMap(Bundle bundle) {
        // A TreeMap sorts by key, so the form lists fields alphabetically. Null values are dropped
        // and the others pass through String.valueOf; for example, an int 5 becomes "5".
        Map<String, String> map = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return map;
    }

    /**
     * Posts the call. A failure goes to onFailure(error, errno, msg) when coded is set, else to
     * onError(error, msg), the form that the call's users receive.
     */
    public void post(final String path, final Map<String, String> params,
                     final RequestCallback<JSONObject> callback, final boolean coded) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                // Stays -1 when sending or parsing throws before errno is read.
                int errno = -1;
                String msg;
                JSONObject data = null;
                try {
                    JSONObject answer = new JSONObject(send(path, params));
                    // A missing errno counts as -1 and a missing msg as empty. For {"errno":0}
                    // with no data, an empty object still goes to onSuccess. For
                    // {"errno":7,"msg":"bad"}, result stays null and the callback gets (null, 7,
                    // "bad") or (null, "bad").
                    errno = answer.optInt("errno", -1);
                    msg = answer.optString("msg", "");
                    if (errno == 0) {
                        data = answer.optJSONObject("data");
                        if (data == null) {
                            data = new JSONObject();
                        }
                    }
                } catch (Exception e) {
                    error = e;
                    // On an exception, msg is the exception's message, which can be null.
                    msg = e.getMessage();
                }
                final Throwable failure = error;
                final int code = errno;
                final String message = msg;
                final JSONObject result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback makes the call fire-and-forget.
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else if (coded) {
                            callback.onFailure(failure, code, message);
                        } else {
                            callback.onError(failure, message);
                        }
                    }
                });
            }
        });
    }

    private static String send(String path, Map<String, String> params) throws Exception {
        // For example, {amount="1 0", id="x&y"} becomes "amount=1+0&id=x%26y", since URLEncoder
        // turns spaces into plus signs.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
        try {
            // 10-second connect and read limits; a timeout throws, which post reports with errno
            // -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 becomes an IOException, so the body of an error response
            // is never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
