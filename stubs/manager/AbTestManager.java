/*
 * Stand-in for the manager of the Swan mini-app runtime's A/B-test data (vendor SDK, not served by any registry): each
 * experiment's version record and data by tag, the experiments that take effect at once, and the
 * ids in force, kept for the process.
 */
package manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import item.AbTestItem;
import version.VersionPair;

public class AbTestManager {
    public static final AbTestManager INSTANCE = new AbTestManager();

    public final HashMap<String, JSONObject> versions = new HashMap<>();
    public final HashMap<String, Object> data = new HashMap<>();
    public final Set<VersionPair> ids = new LinkedHashSet<>();
    public final HashMap<String, Object> instantItems = new HashMap<>();
    public final Set<VersionPair> instantIds = new LinkedHashSet<>();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /**
     * A copy of the version records by tag.
     */
    public synchronized HashMap<String, JSONObject> getLocalData() {
        return new HashMap<>(versions);
    }

    public synchronized void saveItems(JSONObject newVersions, JSONObject newData, List<VersionPair> newIds) {
        Iterator<String> tags = newVersions.keys();
        while (tags.hasNext()) {
            String tag = tags.next();
            versions.put(tag, newVersions.optJSONObject(tag));
            data.put(tag, newData.opt(tag));
        }
        ids.addAll(newIds);
    }

    public synchronized void removeItems(List<AbTestItem> items, List<VersionPair> oldIds) {
        for (AbTestItem item : items) {
            versions.remove(item.tag);
            data.remove(item.tag);
        }
        ids.removeAll(oldIds);
    }

    /**
     * With replace, the instant experiments' data is set to the items' data; without it, only
     * tags not held yet are added.
     */
    public synchronized void updateInstantItems(List<AbTestItem> items, boolean replace) {
        for (AbTestItem item : items) {
            if (replace || !instantItems.containsKey(item.tag)) {
                instantItems.put(item.tag, item.data);
            }
        }
    }

    public synchronized void removeInstantItems(List<AbTestItem> items) {
        for (AbTestItem item : items) {
            instantItems.remove(item.tag);
        }
    }

    public synchronized void addInstantIds(List<VersionPair> newIds) {
        instantIds.addAll(newIds);
    }

    public synchronized void removeInstantIds(List<VersionPair> oldIds) {
        instantIds.removeAll(new ArrayList<>(oldIds));
    }
}
