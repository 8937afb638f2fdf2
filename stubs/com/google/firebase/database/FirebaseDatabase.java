// Stand-in for the remote database, FirebaseDatabase (not served): one in-memory tree
// per process, of nested maps, that really stores, orders and reads back what is written.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.HashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final HashMap<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The reference at a slash-separated path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Arrays.asList(path.split("/")));
    }
}
