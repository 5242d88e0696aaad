package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for a document of a Firestore query result: its id and its string fields. */
public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, String> fields;

    QueryDocumentSnapshot(String id, Map<String, String> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    /** The string field of that name, or null. */
    public String getString(String field) {
        return fields.get(field);
    }
}
