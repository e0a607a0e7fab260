// Stand-in for Cloud Firestore's document reference (not served here): get() reads the JSON file
// off the main thread; the task fails when the file is not JSON.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DocumentReference {
    private static final Executor READER = Executors.newSingleThreadExecutor();
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(READER, () -> new DocumentSnapshot(file.isFile()
                ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null));
    }
}
