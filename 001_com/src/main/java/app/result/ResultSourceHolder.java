/*
 * Lazily creates one shared ResultSource; the synchronized getter makes the null check and the
 * creation a single step.
 */
package app.result;

public class ResultSourceHolder {
    public volatile static ResultSource instance = null;

    public static synchronized ResultSource getInstance() {
        if (instance == null) {
            instance = new ResultSource();
        }

        return instance;
    }
}
