/*
 * Stand-in for the Firebase Realtime Database client: one node of the JSON document, with its
 * children in document order and getValue mapping an object onto a class through its setters.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    /**
     * Children come in document order here, whereas the real client gives them sorted by key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }

    /**
     * A missing node gives null and a leaf gives its value. An object gives a new valueType whose
     * setters (setName for "name") take the object's plain values; keys without a setter, and
     * nested objects, are left out.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null || node == JSONObject.NULL) return null;
        if (!(node instanceof JSONObject)) return valueType.cast(node);
        JSONObject object = (JSONObject) node;
        try {
            T value = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterCount() != 1) continue;
                Object field = object.opt(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                if (field == null || field == JSONObject.NULL || field instanceof JSONObject || field instanceof JSONArray) continue;
                method.invoke(value, method.getParameterTypes()[0] == String.class ? String.valueOf(field) : field);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't map " + valueType.getName(), e);
        }
    }
}
