/*
 * Fixed release build constants for the host core module: debugging off, plus its application id
 * and build type.
 */
package swan.host.config;

public final class SwanHostBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.swan.host.core";
  public static final String BUILD_TYPE = "release";
}
