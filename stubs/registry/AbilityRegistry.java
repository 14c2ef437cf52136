/*
 * Stand-in for the Swan mini-app runtime's registry of the host's abilities (vendor SDK, not served by any registry):
 * each ability under its name; a later one under the same name replaces the earlier.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

public class AbilityRegistry {
    public final Map<String, Object> abilities = new HashMap<>();

    public synchronized void addAbility(String name, Object ability) {
        abilities.put(name, ability);
    }
}
