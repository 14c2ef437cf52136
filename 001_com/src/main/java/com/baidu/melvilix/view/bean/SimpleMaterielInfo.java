/*
 * Tree node with a name, id and leaf count that converts to and from nested JSON objects under the
 * keys name, id, leaf and children. fromJson rebuilds the tree recursively and links each child
 * back to its parent. toJson writes each node's children in list order. Equality and hash code use
 * only the id, so list lookups and removals match nodes by id.
 */
package com.baidu.melvilix.view.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleMaterielInfo {
    private static final String KEY_JSON_CHILDREN = "children";
    private static final String KEY_JSON_LEAF = "leaf";
    private static final String KEY_JSON_ID = "id";
    private static final String KEY_JSON_NAME = "name";
    
    public String name;
    
    public long id;
    
    public int leafCount;
    
    public List<SimpleMaterielInfo> childrenMaterielList;
    
    public SimpleMaterielInfo parentMateriel;
    
    /**
     * Detaches a node that has no children from its parent's list. remove uses equals, so it drops
     * the first sibling with the same id. A node without a parent is left as it is.
     */
    public void checkEmpty() {
        if (parentMateriel != null && (childrenMaterielList == null || childrenMaterielList.size() == 0)) {
            parentMateriel.childrenMaterielList.remove(this);
            parentMateriel = null;
        }
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_JSON_NAME, name);
        json.put(KEY_JSON_ID, id);
        json.put(KEY_JSON_LEAF, leafCount);
        // The children array is written even for a leaf, as an empty array, because fromJson reads
        // the key with getJSONArray.
        JSONArray jsonArray = new JSONArray();
        json.put(KEY_JSON_CHILDREN, jsonArray);
        if (childrenMaterielList != null) {
            int length = childrenMaterielList.size();
            for (int i = 0; i < length; i++) {
                SimpleMaterielInfo materiel = childrenMaterielList.get(i);
                jsonArray.put(materiel.toJson());
            }
        }
        return json;
    }
    
    public static SimpleMaterielInfo fromJson(JSONObject json) throws JSONException {
        SimpleMaterielInfo result = new SimpleMaterielInfo();
        // optString means a missing name does not throw, while a missing id, leaf or children key
        // makes the getters below throw JSONException.
        result.name = json.optString(KEY_JSON_NAME);
        result.id = json.getLong(KEY_JSON_ID);
        result.leafCount = json.getInt(KEY_JSON_LEAF);
        JSONArray childrenJsonArray = json.getJSONArray(KEY_JSON_CHILDREN);
        int length = childrenJsonArray.length();
        // An empty children array leaves childrenMaterielList null, which toJson and checkEmpty
        // both treat as having no children.
        if (length >= 1) {
            result.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
            for (int i = 0; i < length; i++) {
                JSONObject childJson = childrenJsonArray.getJSONObject(i);
                SimpleMaterielInfo childMateriel = fromJson(childJson);
                childMateriel.parentMateriel = result;
                result.childrenMaterielList.add(childMateriel);
            }
        }
        return result;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof SimpleMaterielInfo) {
            SimpleMaterielInfo another = (SimpleMaterielInfo) o;
            if (id == another.id) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals comparing only id.
        return (int) (id ^ (id >>> 32));
    }
}
