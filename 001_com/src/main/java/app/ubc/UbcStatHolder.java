/*
 * Lazily creates and returns one shared UbcStatImpl; synchronization keeps concurrent first calls
 * from creating two.
 */
package app.ubc;

public class UbcStatHolder {
    public static volatile UbcStatImpl instance = null;

    public static synchronized UbcStatImpl getInstance() {
        if (instance == null) {
            instance = new UbcStatImpl();
        }
        return instance;
    }

}
