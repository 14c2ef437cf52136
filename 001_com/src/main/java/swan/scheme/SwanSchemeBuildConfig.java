/*
 * Fixed release build constants for the scheme module: debugging off, plus its application id and
 * build type.
 */
package swan.scheme;

public final class SwanSchemeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.swan.scheme.impl";
  public static final String BUILD_TYPE = "release";
}
