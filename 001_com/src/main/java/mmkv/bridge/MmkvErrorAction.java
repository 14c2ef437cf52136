package mmkv.bridge;

/**
 * Action strategies for error
 *
 */
public enum MmkvErrorAction {
    /**
     * Returned by MmkvErrorHandler after a file length error or a CRC check failure.
     */
    OnErrorDiscard,
    OnErrorRecover
}
