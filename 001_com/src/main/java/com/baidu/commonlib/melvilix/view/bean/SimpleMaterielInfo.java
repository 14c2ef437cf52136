/*
 * Models a tree of material nodes read from JSON and written back in the same shape. fromJson
 * recurses over the "children" array and links each child to its parent, and toJson walks the tree
 * the other way. checkEmpty lets a non-root node with no children detach itself from its parent's
 * list. Equality and hashing use only id, so list removal matches any node with the same id.
 */
package com.baidu.commonlib.melvilix.view.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素材基础信息
 * 
 * 
 */
public class SimpleMaterielInfo {

    // parse json时用到的标签
    private static final String KEY_JSON_NAME = "name";
    private static final String KEY_JSON_ID = "id";
    private static final String KEY_JSON_LEAF = "leaf";
    private static final String KEY_JSON_CHILDREN = "children";

    public List<SimpleMaterielInfo> childrenMaterielList;// 子素材列表
    public long id; // 素材ID
    public String name; // 素材名
    /**
     * Taken as-is from the "leaf" key; it is not recomputed from the children list.
     */
    public int leafCount;// 子节点数量
    public SimpleMaterielInfo parentMateriel;


    /**
     * 解析json，返回一个素材对象
     * @param materielJO json对象
     * @return 返回此json在内存中的对象
     * @throws JSONException
     */
    public static SimpleMaterielInfo fromJson(JSONObject materielJO) throws JSONException {
        SimpleMaterielInfo materiel = new SimpleMaterielInfo();
        materiel.name = materielJO.optString(KEY_JSON_NAME);
        // getLong, getInt and getJSONArray throw JSONException when the key is missing or has the
        // wrong type. The name falls back to an empty string through optString.
        materiel.id = materielJO.getLong(KEY_JSON_ID);
        materiel.leafCount = materielJO.getInt(KEY_JSON_LEAF);

        JSONArray subMaterielsJA = materielJO.getJSONArray(KEY_JSON_CHILDREN);
        int num = subMaterielsJA.length();
        // With an empty children array, childrenMaterielList stays null rather than empty, so
        // readers must check for null.
        if (num < 1) {
            return materiel;
        }

        materiel.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();

        JSONObject childJO = null;
        for (int i = 0; i < num; i++) {
            childJO = subMaterielsJA.getJSONObject(i);
            SimpleMaterielInfo childMateriel = fromJson(childJO);
            // A child is fully built, including its own subtree, before it is linked to this
            // parent.
            childMateriel.parentMateriel = materiel;
            materiel.childrenMaterielList.add(childMateriel);
        }

        return materiel;
    }

    /**
     * 如果没有子元素，则删除此元素
     */
    public void checkEmpty() {
        // 根素材没有parent
        if (this.parentMateriel == null) {
            // A root has no list to leave, so it is never removed. For other nodes the removal
            // below matches by equals, so it drops the first sibling with this id.
            return;
        }
        // 没有子素材/子素材为空
        if (this.childrenMaterielList == null || this.childrenMaterielList.size() == 0) {
            // 删除自己
            this.parentMateriel.childrenMaterielList.remove(this);
            // Clearing the parent makes a repeat call stop at the root check instead of removing
            // again.
            this.parentMateriel = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimpleMaterielInfo)) {
            return false;
        }
        SimpleMaterielInfo materiel = (SimpleMaterielInfo) o;
        // Two nodes with the same id are equal whatever their names or children.
        return this.id == materiel.id ? true : false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits in the same way as Long.hashCode, which keeps it
        // consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(KEY_JSON_NAME, name);
        result.put(KEY_JSON_ID, id);
        result.put(KEY_JSON_LEAF, this.leafCount);

        JSONArray childrenJA = new JSONArray();
        // The children key is always written, as an empty array when there are none, because
        // fromJson reads it with getJSONArray and would fail without it.
        result.put(KEY_JSON_CHILDREN, childrenJA);

        if (this.childrenMaterielList == null) {
            return result;
        }

        int size = this.childrenMaterielList.size();
        for (int i = 0; i < size; i++) {
            childrenJA.put(this.childrenMaterielList.get(i).toJson());
        }

        return result;
    }
}
