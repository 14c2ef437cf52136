/*
 * Gathers data from the node sources into one JSON object keyed by node name, and later routes
 * such an object back to per-type callbacks. collectNodes instantiates each type's NodeSource and
 * stores its array or object result. dispatchNodes reverses this: it maps each key to a NodeType,
 * creates that type's NodeCallback and passes it the value with the three sync configs. The
 * NodeType async flag decides array versus object on both sides, so the two methods agree by
 * reading the same flag.
 */
package node;

import androidx.annotation.Nullable;

import java.util.Iterator;

import commonnode.CommonNodeFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.swan.cookie.SyncConfig;

public class NodeManager {
    public static final String LOG_TAG = "NodeManager";
    public static final boolean DEBUG = false;

    public static JSONObject collectNodes(
            NodeType[] nodeTypes,
            @Nullable ResultCallback<JSONArray> arrayAvailableCallback,
            @Nullable ResultCallback<JSONObject> objectAvailableCallback) {
        if (nodeTypes == null) {
            return null;
        }
        JSONObject nodeJo = new JSONObject();
        try {
            for (NodeType nodeType : nodeTypes) {
                if (nodeType == null) {
                    continue;
                }
                // A fresh source is made per call; a type whose source cannot be instantiated is
                // left out of the result.
                NodeSource node = NodeType.createNode(nodeType);
                if (node == null) {
                    continue;
                }
                // Async types (only PACKAGE) are read as arrays and the others as objects. The
                // matching callback argument receives the value before it is stored.
                if (nodeType.isAsync()) {
                    JSONArray data = node.fetchArray(arrayAvailableCallback);
                    // org.json removes the key when the value put is null, so a node with no data
                    // is absent from the result rather than mapped to null.
                    nodeJo.put(nodeType.getName(), data);
                } else {
                    JSONObject data = node.fetchObject(objectAvailableCallback);
                    nodeJo.put(nodeType.getName(), data);
                }
            }
        } catch (JSONException e) {
            // A JSON error on any node discards all the nodes collected so far.
            return null;
        }
        return nodeJo;
    }

    public static void dispatchNodes(JSONObject nodesJo, SyncConfig hostConfig,
                                     @Nullable SyncConfig packageConfig,
                                     @Nullable SyncConfig appConfig) {
        if (nodesJo == null) {
            return;
        }
        Iterator<String> nodeKeys = nodesJo.keys();
        while (nodeKeys.hasNext()) {
            String nodeName = nodeKeys.next();
            // Keys that match no NodeType are skipped.
            NodeType nodeType = NodeType.fromName(nodeName);
            if (nodeType == null) {
                continue;
            }
            // A new callback instance is created for each key, so callbacks keep no state between
            // dispatches.
            NodeCallback callback = NodeFactory.createCallback(nodeType);
            if (callback == null) {
                continue;
            }
            if (nodeType.isAsync()) {
                // optJSONArray yields null when the value is missing or not an array, and that
                // null is still passed to the callback.
                JSONArray data = nodesJo.optJSONArray(nodeName);
                callback.onArray(data, hostConfig, packageConfig, appConfig);
            } else {
                JSONObject data = nodesJo.optJSONObject(nodeName);
                callback.onObject(data, hostConfig, packageConfig, appConfig);
            }
        }
        // The handler is notified once, after every key has been handled, and only when the flag
        // is set and getHandler returns non-null.
        if (CommonNodeFlags.postDispatchEnabled) {
            updatecore.UpdateCoreHandler ubcNodeFileProcess = updatecore.UpdateCoreRuntime.getHandler();
            if (ubcNodeFileProcess != null) {
                ubcNodeFileProcess.onNodesDispatched();
            }
        }
    }

    public static JSONObject collectAll(@Nullable ResultCallback<JSONArray> arrayAvailableCallback,
                                        @Nullable ResultCallback<JSONObject> objectAvailableCallback) {
        // The declaration order of NodeType sets the collection order: HOST, PACKAGE, UBC, COMMON.
        return collectNodes(NodeType.values(), arrayAvailableCallback, objectAvailableCallback);
    }
}
