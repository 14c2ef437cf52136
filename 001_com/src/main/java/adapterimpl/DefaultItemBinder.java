package adapterimpl;

import java.util.LinkedHashMap;
import java.util.Map;

import app.document.ItemBinder;

/**
 * Binds items to menus: each (menu, item) pair keeps its business id, at most MAX_COUNT pairs.
 */
public class DefaultItemBinder implements ItemBinder {
    private final Map<String, String> bindings = new LinkedHashMap<>();

    @Override
    public synchronized boolean bindItem(String menuId, String itemId, String businessId) {
        String key = menuId + "/" + itemId;
        if (!bindings.containsKey(key) && bindings.size() >= MAX_COUNT) {
            return false;
        }
        bindings.put(key, businessId);
        return true;
    }

    @Override
    public synchronized void unbind() {
        bindings.clear();
    }
}
