/*
 * Builds a fresh NodeCallback for a node type by reflection on its callback class. It returns null
 * for a null type, a null class, or a class that cannot be instantiated.
 */
package node;

public class NodeFactory {
    public static NodeCallback createCallback(NodeType type) {
        if (type == null) {
            return null;
        }
        Class<? extends NodeCallback> clazz = type.getCallbackClass();
        if (clazz == null) {
            return null;
        }
        NodeCallback callback = null;
        try {
            // Needs an accessible no-argument constructor; an abstract class or private
            // constructor throws, the exception is swallowed, and null is returned.
            callback = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
        }
        return callback;
    }

}
