/*
 * Listener that gets a click with a position, an id and the checked state as an int.
 */
package app.callback;

public interface CheckboxListener {
    void checkboxClick(int position, int id, int checked);
}
