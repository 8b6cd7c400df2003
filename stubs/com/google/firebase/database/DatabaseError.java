// Stand-in for Firebase Realtime Database (not served): it reads one JSON document from the file
// named by the system property "firebase.database" and answers listeners from it on the main
// looper; a missing or unreadable file gives onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    /**
     * Drops the message, which Firebase's DatabaseError returns from getMessage.
     */
    DatabaseError(String message) {
    }
}
