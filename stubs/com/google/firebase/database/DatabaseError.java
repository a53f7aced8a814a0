/*
 * Stand-in for the Realtime Database client's error (the client is not served here).
 */
package com.google.firebase.database;

public class DatabaseError {
    public static final int NETWORK_ERROR = -24;

    public final int code;
    public final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
