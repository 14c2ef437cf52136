/*
 * Lists the node kinds, each binding a JSON key to a NodeSource class and a NodeCallback class. An
 * async flag makes NodeManager read and dispatch that kind as an array instead of an object; only
 * PACKAGE is async. fromName turns a key back into its constant, and createNode builds a source by
 * reflection.
 */
package node;

import android.text.TextUtils;

public enum NodeType {
    HOST(NodeConstants.HOST_KEY, hostnode.HostNodeSource.class, hostnode.HostNodeCallback.class),
    PACKAGE(NodeConstants.PACKAGE_KEY, packagenode.PackageNodeSource.class, packagenode.PackageNodeCallback.class, true),
    UBC(NodeConstants.UBC_KEY, ubcnode.UbcNodeSource.class, ubcnode.UbcNodeCallback.class),
    COMMON(NodeConstants.COMMON_KEY, commonnode.CommonNodeSource.class, commonnode.CommonNodeCallback.class);

    public static final String NODE_TAG = "LXNODE";

    /**
     * getName returns key, and NodeManager uses it as the field name.
     */
    public String key;
    public boolean async;
    public Class<? extends NodeSource> handlerClass;
    public Class<? extends NodeCallback> callbackClass;

    /**
     * The three-argument form leaves async false, so the node is handled as an object.
     */
    NodeType(String key, Class<? extends NodeSource> clazz, Class<? extends NodeCallback> callbackClass) {
        this.key = key;
        this.handlerClass = clazz;
        this.callbackClass = callbackClass;
        this.async = false;
    }

    NodeType(String key, Class<? extends NodeSource> clazz, Class<? extends NodeCallback> callbackClass, boolean async) {
        this.key = key;
        this.handlerClass = clazz;
        this.callbackClass = callbackClass;
        this.async = async;
    }

    /**
     * Searches the constants one by one, and TextUtils.equals accepts null. A null or unknown name
     * returns null: "ubc" gives UBC, but "UBC" gives null.
     */
    public static NodeType fromName(String name) {
        NodeType[] values = NodeType.values();
        for (NodeType value : values) {
            if (value != null && TextUtils.equals(value.getName(), name)) {
                return value;
            }
        }
        return null;
    }

    public static NodeSource createNode(NodeType type) {
        if (type == null) {
            return null;
        }
        Class<? extends NodeSource> clazz = type.getHandlerClass();
        if (clazz == null) {
            return null;
        }
        NodeSource node = null;
        try {
            // Requires an accessible no-argument constructor. Reflection failures are swallowed
            // and yield null, which NodeManager skips.
            node = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
        }

        return node;
    }

    public Class<? extends NodeSource> getHandlerClass() {
        return handlerClass;
    }

    public Class<? extends NodeCallback> getCallbackClass() {
        return callbackClass;
    }

    public boolean isAsync() {
        return async;
    }

    public String getName() {
        return key;
    }
}
