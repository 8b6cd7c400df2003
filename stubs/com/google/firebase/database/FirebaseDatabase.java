// Stand-in for Firebase Realtime Database (not served): it reads one JSON document from the file
// named by the system property "firebase.database" and answers listeners from it on the main
// looper; a missing or unreadable file gives onCancelled.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
