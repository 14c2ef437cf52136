/*
 * Declares one method that returns a string label.
 */
package plugin.bridge;

public interface Labeled {
    String getLabel();
}
