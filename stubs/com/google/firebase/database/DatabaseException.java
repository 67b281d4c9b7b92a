// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database): thrown
// when a value cannot be converted to the class asked for.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
