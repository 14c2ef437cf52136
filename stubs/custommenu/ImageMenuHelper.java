/*
 * Stand-in for the Swan mini-app runtime's custom long-press menu items (vendor SDK, not served by any registry):
 * the items a running mini-app set per menu type, and the clicks and copies handed back to it.
 * No mini-app runs here, so no items are set and a click reaches no page.
 */
package custommenu;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageMenuHelper {
    public enum Type {
        TYPE_IMAGE, TYPE_TEXT
    }

    private static final Map<Type, List<ImageMenuHelper>> ITEMS = new EnumMap<>(Type.class);

    public final String id;
    public final String title;

    public ImageMenuHelper(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The items the running mini-app set for type; null when it set none. */
    public static synchronized List<ImageMenuHelper> getItems(Type type) {
        List<ImageMenuHelper> items = ITEMS.get(type);
        return items == null ? null : new ArrayList<>(items);
    }

    /** Hands a click on the item id (with the text or image URL it was on) to the running mini-app. */
    public static void dispatchClick(String id, String content, Type type, JSONObject extra) {
        Log.d("ImageMenuHelper", "click " + type + " " + id);
    }

    /** Tells the running mini-app that text was copied. */
    public static void dispatchCopy(String text) {
        Log.d("ImageMenuHelper", "copy");
    }
}
