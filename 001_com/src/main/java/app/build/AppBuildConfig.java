/*
 * Holds fixed build constants: debug off, release build type, application id.
 */
package app.build;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.baidu.searchbox.playerserverinner";

  public static final String BUILD_TYPE = "release";
}
