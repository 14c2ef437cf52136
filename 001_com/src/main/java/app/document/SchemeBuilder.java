/*
 * Builds a URL string from a non-null page id and an optional JSON id, with parameter-name
 * constants for app, page and package schemes and two app fields.
 */
package app.document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Scheme builder strategy.
 */
public interface SchemeBuilder {
    String APP_SCHEME_PARAM = "appScheme";
    String PAGE_SCHEME_PARAM = "pageScheme";
    String PACKAGE_NAME_PARAM = "packageName";
    String BAICHUAN_APP_KEY_PARAM = "baichuanAppKey";
    String BAICHUAN_APP_NAME_PARAM = "baichuanAppName";

    /**
     * id may be null, while pageId may not.
     */
    String buildUrl(@NonNull String pageId, @Nullable JSONObject id);
}
