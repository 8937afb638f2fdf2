// Stand-in for the remote database's Query: reads once what stands at its path, with the children
// ordered by one child's value when one is named.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;

    Query(FirebaseDatabase database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /** Orders the children by the value of one of their children. */
    public Query orderByChild(String childKey) {
        return new Query(database, path, childKey);
    }

    /** Hands the snapshot to the listener. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.root;
        for (String name : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        listener.onDataChange(new DataSnapshot(path.get(path.size() - 1), value, orderByChild));
    }
}
