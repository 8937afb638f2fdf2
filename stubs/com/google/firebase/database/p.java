// Stand-in for the remote database's ValueEventListener.
package com.google.firebase.database;

public interface p {
    void onDataChange(b dataSnapshot);

    void onCancelled(c databaseError);
}
