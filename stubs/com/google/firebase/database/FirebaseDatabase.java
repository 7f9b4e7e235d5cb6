/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * the registries here don't serve. It reads one JSON document: the file named by the system
 * property "firebase.database.file", by default the sample data in stubs/sample-data.json.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * path is '/'-separated, for example "operators/key/ussd-codes".
     */
    public DatabaseReference getReference(String path) {
        // Unlike the real client, any path is accepted.
        return new DatabaseReference(path);
    }
}
