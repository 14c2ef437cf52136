/*
 * Forwards the id and timestamp to SimpleEntry with a constant first argument and type 2.
 */
package app.subpackage;

public class GameConsoleInfo extends SimpleEntry {

    public GameConsoleInfo(String appId, long timestamp) {
        super("swan-game-sconsole", appId, timestamp, 2);
    }
}
