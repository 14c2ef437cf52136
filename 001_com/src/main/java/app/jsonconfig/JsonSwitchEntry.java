/*
 * Plain mutable holder pairing a JSON object with a name and an integer version, all set together
 * by the constructor.
 */
package app.jsonconfig;

import org.json.JSONObject;

public class JsonSwitchEntry {
    public JSONObject json;
    public String name;
    public int version;

    public JsonSwitchEntry(JSONObject json, String name, int version) {
        this.json = json;
        this.name = name;
        this.version = version;
    }
}
