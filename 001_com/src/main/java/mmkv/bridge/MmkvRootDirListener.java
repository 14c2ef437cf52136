package mmkv.bridge;

/**
 * Listener that receives a mmkv directory path
 */
public interface MmkvRootDirListener {
    /**
     * @param previousDir directory path
     */
    void onRootDirChanged(String previousDir);
}
