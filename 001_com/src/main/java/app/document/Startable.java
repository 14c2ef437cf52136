/*
 * Declares a single cancel operation with no arguments or result.
 */
package app.document;

public interface Startable {

    void cancel();
}
