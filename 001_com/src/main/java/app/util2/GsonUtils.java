/*
 * Converts a loosely typed map value into a concrete generic type by writing it to a Gson tree and
 * reading that tree back as the token's type.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 用 Gson 把 Map 中某个字段的值转成指定的泛型类型。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 取出 key 对应的值并按 typeToken 转换；map 为空、没有该 key、值为 null 或转换失败时返回 null。
     */
    public static <T> T getTypedValue(Map<String, ?> map, String key, TypeToken<T> typeToken) {
        if (map == null || key == null || typeToken == null || !map.containsKey(key)) {
            return null;
        }
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        try {
            // The round trip turns, for example, a list of maps from a generic parse into a list
            // of beans; any failure along the way becomes null.
            JsonElement tree = GSON.toJsonTree(value);
            return GSON.fromJson(tree, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
