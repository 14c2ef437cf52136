/*
 * Contract for objects that can render themselves as a JSONObject.
 */
package app.json;

import org.json.JSONObject;

/**
 * 管理json转换
 */
public interface JsonProvider {

    JSONObject toJsonObject();

}
