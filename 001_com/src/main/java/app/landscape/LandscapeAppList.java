/*
 * Turns the server's module array into two lists of LandscapeAppItem, split by module type: type 1
 * modules feed iconItems and type 2 modules feed picItems. Null modules, null elements, unknown
 * types and incomplete entries are skipped instead of failing. As a result, parse returns a usable
 * object whose lists may be empty.
 */
package app.landscape;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandscapeAppList {
    public static final String KEY_ELEMENTS = "elements";

    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_SCHEMA = "schema";
    public static final String KEY_ICON = "icon";
    public static final String KEY_PIC = "pic";

    public static final int MODULE_TYPE_ICON = 1;
    public static final int MODULE_TYPE_PIC = 2;

    public final List<LandscapeAppItem> iconItems = new ArrayList<>();
    public final List<LandscapeAppItem> picItems = new ArrayList<>();

    @NonNull
    public static LandscapeAppList parse(JSONArray modules) {
        LandscapeAppList modulesInfo = new LandscapeAppList();
        // Null or empty input returns an object whose two lists are both empty, never null.
        if (modules == null || modules.length() == 0) {
            return modulesInfo;
        }

        for (int i = 0, len = modules.length(); i < len; i++) {
            final JSONObject module = modules.optJSONObject(i);
            if (module == null) {
                continue;
            }

            int type = module.optInt(LandscapeDeviceDataManager.KEY_MODULE_TYPE);
            JSONArray elements = module.optJSONArray(KEY_ELEMENTS);
            if (elements != null && elements.length() != 0) {
                for (int j = 0, size = elements.length(); j < size; j++) {
                    final JSONObject element = elements.optJSONObject(j);
                    final boolean isIcon = type == MODULE_TYPE_ICON;
                    final boolean isPic = type == MODULE_TYPE_PIC;
                    // The type belongs to the module, so every element of a module whose type is
                    // neither 1 nor 2 is dropped.
                    if (element == null || (!isIcon && !isPic)) {
                        continue;
                    }
                    String name = element.optString(KEY_APP_NAME);
                    String appKey = element.optString(KEY_APP_KEY);
                    // The image URL comes from "icon" for icon modules and from "pic" for picture
                    // modules; both go into the same iconUrl field.
                    String iconUrl = element.optString(isIcon ? KEY_ICON : KEY_PIC);
                    String schema = element.optString(KEY_SCHEMA);

                    // optString yields an empty string for absent keys, so an element missing any
                    // of the four values is skipped. Example: {app_name:"A", app_key:"k",
                    // icon:"u"} in a type 1 module has no schema and is not added.
                    if (TextUtils.isEmpty(name) ||
                            TextUtils.isEmpty(appKey) ||
                            TextUtils.isEmpty(iconUrl) ||
                            TextUtils.isEmpty(schema)) {
                        continue;
                    }
                    LandscapeAppItem info = new LandscapeAppItem(name, appKey, iconUrl, schema);

                    if (isIcon) {
                        modulesInfo.iconItems.add(info);
                    } else {
                        modulesInfo.picItems.add(info);
                    }
                }
            }
        }
        return modulesInfo;
    }

    @NonNull
    public List<LandscapeAppItem> getPicItems() {
        // Returns the live list rather than a copy.
        return picItems;
    }

    @NonNull
    public List<LandscapeAppItem> getIconItems() {
        return iconItems;
    }
}
