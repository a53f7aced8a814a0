/*
 * Stand-in for the Realtime Database client's snapshot (the client is not served here): a node's
 * key and its JSON value as org.json reads it.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    public final String key;
    public final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The child node; it does not exist when this node has no such child. */
    public DataSnapshot child(String childKey) {
        return new DataSnapshot(childKey, value instanceof JSONObject ? ((JSONObject) value).opt(childKey) : null);
    }

    /** String, Number, Boolean, JSONObject or JSONArray; null when the node does not exist. */
    public Object getValue() {
        // Gives org.json JSONObject or JSONArray values, unlike the real client, which gives Map
        // and List.
        return value;
    }
}
