package constants;

/**
 * Device brands as Build.BRAND names them (compared ignoring case), and the system features that
 * mark a brand's tablets.
 */
public final class DeviceConstants {
    public static final String BRAND_HONOR = "HONOR";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_OPPO = "OPPO";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_XIAOMI = "Xiaomi";
    public static final String BRAND_HUAWEI = "HUAWEI";

    public static final String HUAWEI_SYSTEM_FEATURE = "com.huawei.software.features.pad";
    public static final String HONOR_SYSTEM_FEATURE = "com.hihonor.software.features.pad";

    private DeviceConstants() {
    }
}
