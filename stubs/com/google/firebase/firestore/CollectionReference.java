// Stand-in for Cloud Firestore's collection (not served here): a folder of JSON documents.
package com.google.firebase.firestore;

import java.io.File;

public final class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(new File(folder, path + ".json"));
    }
}
