/*
 * Supplies one String value on demand through getValue.
 */
package app.scan;

public interface StringProvider {
    String getValue();
}
