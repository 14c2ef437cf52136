/*
 * Exposes an app id, an app secret and an enabled flag.
 */
package app.document;

public interface ServiceInfo2 {

    String getAppId();
    String getAppSecret();
    boolean isEnabled();
}
