// Stand-in for Cloud Firestore (not served here): a document is the JSON file
// firestore/<collection>/<document>.json in the app's files folder; no file, no document.
package com.google.firebase.firestore;

import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(new File(new File(FirebaseInitProvider.context.getFilesDir(), "firestore"), path));
    }
}
