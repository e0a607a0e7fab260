// Stand-in for Cloud Firestore's document snapshot (not served here): the fields of a JSON object.
package com.google.firebase.firestore;

import org.json.JSONObject;

public final class DocumentSnapshot {
    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getString(String field) {
        return fields == null || fields.isNull(field) ? null : fields.optString(field, null);
    }
}
