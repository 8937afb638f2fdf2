// Stand-in for the remote database's Query: reads once what stands at its path, with the children
// ordered by one child's value when one is named.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class j {
    final g database;
    final List<String> path;
    private final String orderByChild;

    j(g database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /** Hands the snapshot to the listener. */
    public void a(p listener) {
        Object value = database.root;
        for (String name : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        listener.onDataChange(new b(path.get(path.size() - 1), value, orderByChild));
    }
}
