/*
 * Sorts lists of string-keyed maps in place by one field. getTypedValue returns a field only when
 * it is present, non-null and an instance of the requested type, and null otherwise. The compare
 * methods treat that null as greater than any value, so such entries end up last in both sort
 * orders, and the sort methods pass these comparisons to List.sort through lambdas.
 */
package app.util2;

import java.util.List;
import java.util.Map;

/**
 * 描述：通用 Map<String, Object> 比较器与类型安全取值工具。
 * 核心功能：
 *   - getTypedValue 安全取出指定类型字段
 *   - compareAscending / compareDescending 升降序比较（null 沉底）
 *   - sortAscending / sortDescending 对 List<Map<String,Object>> 排序
 */
public class MapComparators {

    /**
     * 升序比较两个 Map 中指定 key 的值，null 值排到最后。
     */
    public static int compareAscending(String key, Class clazz,
                                       Map a, Map b) {
        // A value of the wrong type becomes null here, so it sorts like a missing key; the cast to
        // Comparable needs clazz to be a Comparable type.
        Comparable v1 = (Comparable) getTypedValue(a, key, clazz);
        Comparable v2 = (Comparable) getTypedValue(b, key, clazz);
        if (v1 == null && v2 == null) return 0;
        if (v1 == null) return 1;
        if (v2 == null) return -1;
        return v1.compareTo(v2);
    }

    /**
     * 降序比较两个 Map 中指定 key 的值，null 值排到最后。
     */
    public static int compareDescending(String key, Class clazz,
                                        Map a, Map b) {
        Comparable v1 = (Comparable) getTypedValue(a, key, clazz);
        Comparable v2 = (Comparable) getTypedValue(b, key, clazz);
        if (v1 == null && v2 == null) return 0;
        if (v1 == null) return 1;
        if (v2 == null) return -1;
        // Only the non-null comparison is reversed; a null still returns 1, so values 3, null, 5
        // sort to 5, 3, null.
        return v2.compareTo(v1);
    }

    /**
     * 安全取出指定 key 的值（含类型校验）。
     */
    public static <T> T getTypedValue(Map<String, Object> map, String key, Class<T> type) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value != null && type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return null;
    }

    /**
     * 对 List<Map<String,Object>> 按字段降序排列（null 沉底）。
     */
    public static <T extends Comparable<? super T>> void sortDescending(List<Map<String, Object>> list, String key, Class<T> type) {
        // A null or empty list, or a null key or type, leaves the list unchanged.
        if (list == null || list.isEmpty() || key == null || type == null) {
            return;
        }
        list.sort((a, b) -> compareDescending(key, type, a, b));
    }

    /**
     * 对 List<Map<String,Object>> 按字段升序排列（null 沉底）。
     */
    public static <T extends Comparable<? super T>> void sortAscending(List<Map<String, Object>> list, String key, Class<T> type) {
        if (list == null || list.isEmpty() || key == null || type == null) {
            return;
        }
        // For values 3, null, 5 the result is 3, 5, null.
        list.sort((a, b) -> compareAscending(key, type, a, b));
    }
}
