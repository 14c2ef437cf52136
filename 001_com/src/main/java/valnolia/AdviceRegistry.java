/*
 * Holds one lazily created shared instance that maps each advice handler's action id to a handler
 * object, and also defines the intent extra keys the handlers pass between screens. The
 * constructor registers four handler classes by reflection, and getHandler looks a handler up by
 * id, giving null for an id nothing registered.
 */
package valnolia;

import java.util.HashMap;

public class AdviceRegistry {

    public static final String KEY_ADVICE_KEY = "key_feed_advice_KEY";
    public static final String KEY_ADVICE_ID = "key_feed_advice_id";
    public static final String KEY_ADVICE_ITEMS = "key_feed_advice_items";

    public static AdviceRegistry instance;
    public HashMap<Integer, ValnoLiaBaseAdapter> handlers = new HashMap<>();

    public AdviceRegistry() {
        registerHandler(AdgroupPriceAdvice.class);
        registerHandler(AuditRejectAdapter.class);
        registerHandler(AddAdGroupValnoLia.class);
        registerHandler(AddCreativeConversionAdvice.class);
    }

    public static AdviceRegistry getInstance() {
        if (instance == null) {
            instance = new AdviceRegistry();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final void registerHandler(Class clazz) {
        // Classes that do not extend ValnoLiaBaseAdapter are skipped. Each handler needs a public
        // no-argument constructor, and a failure is only printed. A later handler with the same
        // action id replaces an earlier one.
        if (ValnoLiaBaseAdapter.class.isAssignableFrom(clazz)) {
            try {
                ValnoLiaBaseAdapter handler =
                        (ValnoLiaBaseAdapter) clazz.getConstructor().newInstance();
                handlers.put(handler.getActionId(), handler);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static ValnoLiaBaseAdapter getHandler(int actionId) {
        return getInstance().handlers.get(actionId);
    }
}
