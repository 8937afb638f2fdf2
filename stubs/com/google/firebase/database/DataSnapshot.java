// Stand-in for the remote database's DataSnapshot: a key and the value read under it.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    /** The key. */
    public String getKey() {
        return key;
    }

    /** The children, ordered by the chosen child's value (missing ones first), then by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        // Numbers and strings that meet are compared as text in this stub, unlike Firebase, which
        // ranks numbers before strings.
        children.sort(Comparator.comparing((DataSnapshot child) -> child.orderValue(orderByChild), DataSnapshot::compareValues)
                .thenComparing(DataSnapshot::getKey));
        return children;
    }

    /** The plain value: a HashMap for a node. */
    public Object getValue() {
        if (!(value instanceof Map)) {
            // Leaves come back as written, so an int stays an Integer, unlike Firebase, which
            // gives a Long.
            return value;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (DataSnapshot child : getChildren()) {
            map.put(child.getKey(), child.getValue());
        }
        return map;
    }

    /** The value onto a new instance's public fields, numbers converted to the field's type. */
    public <T> T getValue(Class<T> type) {
        try {
            // With no value stored, this stub returns a default instance, unlike Firebase, which
            // returns null.
            T instance = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object fieldValue = value instanceof Map ? ((Map<?, ?>) value).get(field.getName()) : null;
                if (fieldValue instanceof Number && field.getType() == int.class) {
                    field.setInt(instance, ((Number) fieldValue).intValue());
                } else if (fieldValue instanceof Number && field.getType() == long.class) {
                    field.setLong(instance, ((Number) fieldValue).longValue());
                } else if (fieldValue != null) {
                    field.set(instance, fieldValue);
                }
            }
            return instance;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private Object orderValue(String childKey) {
        return childKey != null && value instanceof Map ? ((Map<?, ?>) value).get(childKey) : null;
    }

    private static int compareValues(Object left, Object right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        if (left instanceof Number && right instanceof Number) {
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        return left.toString().compareTo(right.toString());
    }
}
