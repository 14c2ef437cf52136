/*
 * Read-only accessors for the host app's name, version, code, path, key and size.
 */
package app.document;

/** Host app metadata adapter. */
public interface AppInfoProvider {

    String getName();

    String getVersion();

    int getCode();

    String getPath();

    String getKey();

    int getSize();
}
