/*
 * Tests single bits of an option mask. The mask is read once, when the class loads, from the
 * "swan_pms_download_opt" integer setting, with 0 as the default.
 */
package app.swan.util;

public class DownloadFlags {
    public static final int downloadOptions = BitmapAllocator.getInstance().getInt("swan_pms_download_opt", 0);
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;

    // bit is counted from 1 (the lowest bit)
    public static boolean isBitSet(int value, int bit) {
        // Bit 3 tests the mask 1 << 2 = 4, so value 5 (binary 101) has bit 3 set but not bit 2.
        return (value & (1 << (bit - 1))) != 0;
    }

    public static boolean isDownloadFlagSet(int flag) {
        return isBitSet(downloadOptions, flag);
    }

    public static boolean isThirdFlagSet() {
        return isBitSet(downloadOptions, 3);
    }
}
