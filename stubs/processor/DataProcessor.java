/*
 * Stand-in for the data processor of the Swan mini-app runtime's sync service (vendor SDK, not served by any registry):
 * the host supplies one per data type; the service hands it the server's data of that type
 * (handleRequest) and asks it for the data to post (createPostData).
 */
package processor;

import org.json.JSONException;
import org.json.JSONObject;

import response.ProcessCallback;
import sync.DataResult;
import sync.SyncRequest;

public interface DataProcessor {
    void handleRequest(SyncRequest request, ProcessCallback callback) throws JSONException;

    DataResult createPostData(String appendParams, boolean isPush, JSONObject pushBody);
}
