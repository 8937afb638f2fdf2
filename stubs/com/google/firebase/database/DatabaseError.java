// Stand-in for the remote database's DatabaseError; the in-memory tree never raises one.
package com.google.firebase.database;

public class DatabaseError {
}
