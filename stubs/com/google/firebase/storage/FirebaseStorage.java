// Stand-in for Firebase Storage: no Firebase project here. Stored files are the files under
// stubs/data/storage (on the classpath as stubdata/storage).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
