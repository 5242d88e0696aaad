package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

/** Stand-in for Firestore, whose client is not served: the default app's database. */
public class FirebaseFirestore {

    /** Throws IllegalStateException while FirebaseApp.initializeApp has not set up the default app. */
    public static FirebaseFirestore getInstance() {
        FirebaseApp.getInstance();
        // A new object on every call, whereas Firestore reuses one instance.
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
