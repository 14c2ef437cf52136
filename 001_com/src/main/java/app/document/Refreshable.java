/*
 * Declares a single dismiss operation with no arguments or result.
 */
package app.document;

public interface Refreshable {

    void dismiss();
}
