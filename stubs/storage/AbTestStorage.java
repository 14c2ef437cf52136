/*
 * Stand-in for the store of the Swan mini-app runtime's A/B-test data (vendor SDK, not served by any registry): the
 * experiments' parameters by tag, the transfer data, the server-side id list (sap) with its version,
 * and the browser kernel's version, kept for the process.
 */
package storage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AbTestStorage {
    public static final AbTestStorage INSTANCE = new AbTestStorage();

    public final Map<String, JSONObject> params = new HashMap<>();
    public String trans;
    public String sapData;
    public String sapVersion;
    public String zeusVersion;

    public static AbTestStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void setTrans(JSONObject trans) {
        this.trans = trans == null ? null : trans.toString();
    }

    public synchronized String getTrans() {
        return trans;
    }

    public synchronized void saveParams(String tag, JSONObject item) {
        params.put(tag, item);
    }

    public synchronized void removeParams(String tag) {
        params.remove(tag);
    }

    public synchronized void saveSapData(String data) {
        sapData = data;
    }

    public synchronized void saveSapVersion(String version) {
        sapVersion = version;
    }

    public synchronized String getSapVersion() {
        return sapVersion;
    }

    public synchronized String getZeusVersion() {
        return zeusVersion;
    }
}
