// Stand-in for the remote database (FirebaseDatabase as the code names it): one in-memory tree
// per process, of nested maps, that really stores, orders and reads back what is written.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.HashMap;

public class g {
    private static final g instance = new g();
    final HashMap<String, Object> root = new HashMap<>();

    public static g a() {
        return instance;
    }

    /** The reference at a slash-separated path. */
    public e a(String path) {
        return new e(this, Arrays.asList(path.split("/")));
    }
}
