package mmkv.bridge;

/**
 * Native buffer: pointer and length
 */
public final class MmkvNativeBuffer {
    /**
     * Held as a long so a 64-bit native address fits.
     */
    public long pointer;
    public int length;

    public MmkvNativeBuffer(long pointer, int len) {
        this.pointer = pointer;
        this.length = len;
    }
}
