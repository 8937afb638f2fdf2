// Stand-in for the remote database's DatabaseReference: a path in the in-memory tree of
// FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPushed;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** The child reference at a slash-separated path. */
    public DatabaseReference child(String childPath) {
        List<String> childList = new ArrayList<>(path);
        childList.addAll(Arrays.asList(childPath.split("/")));
        return new DatabaseReference(database, childList);
    }

    /** A new child under a fresh key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(String.format("-K%013d", ++lastPushed));
    }

    /** Writes the value here: a record as a map of its public fields; null removes. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (String name : path.subList(0, path.size() - 1)) {
                Object child = node.get(name);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    node.put(name, child);
                }
                node = (Map<String, Object>) child;
            }
            String key = path.get(path.size() - 1);
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, toTreeValue(value));
            }
        }
    }

    private static Object toTreeValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Map) {
            return value;
        }
        HashMap<String, Object> fields = new HashMap<>();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    Object fieldValue = field.get(value);
                    if (fieldValue != null) {
                        fields.put(field.getName(), fieldValue);
                    }
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return fields;
    }
}
