// Stand-in for Firebase Realtime Database (not served): it reads one JSON document from the file
// named by the system property "firebase.database" and answers listeners from it on the main
// looper; a missing or unreadable file gives onCancelled.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Offers only getValue; the Firebase class also has getChildren, getKey, child and exists.
 */
public class DataSnapshot {
    private final Object json;

    DataSnapshot(Object json) {
        this.json = json;
    }

    /** A String, Long, Double or Boolean; a Map sorted by key or a List; null when absent. */
    public Object getValue() {
        return toValue(json);
    }

    private static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toValue(((JSONArray) json).opt(i)));
            }
            return list;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
