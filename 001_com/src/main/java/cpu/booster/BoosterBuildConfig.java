/*
 * Compile-time build constants for the booster stats module: debugging is off, the build type is
 * release, and the version is 1 / "1.0".
 */
package cpu.booster;

public final class BoosterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.cpu.booster.stats";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
