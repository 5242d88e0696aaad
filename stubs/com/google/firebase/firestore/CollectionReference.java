package com.google.firebase.firestore;

import android.util.JsonReader;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firestore collection, whose client is not served and whose server can't be had.
 * The documents come from the JSON file named by the system property "firestore.data":
 * {"collection": {"documentId": {"field": "value", ...}, ...}, ...}. No file gives an empty
 * collection; an unreadable file gives a failed task.
 */
public class CollectionReference {

    private final String collection;

    CollectionReference(String collection) {
        this.collection = collection;
    }

    /** Reads every document of this collection. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        String file = System.getProperty("firestore.data");
        if (file == null || !new File(file).exists()) {
            return Tasks.forResult(new QuerySnapshot(documents));
        }
        try (JsonReader reader = new JsonReader(new FileReader(file))) {
            reader.beginObject();
            while (reader.hasNext()) {
                if (!reader.nextName().equals(collection)) {
                    reader.skipValue();
                    continue;
                }
                reader.beginObject();
                while (reader.hasNext()) {
                    String id = reader.nextName();
                    documents.add(new QueryDocumentSnapshot(id, readFields(reader)));
                }
                reader.endObject();
            }
            reader.endObject();
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (IOException | IllegalStateException e) {
            return Tasks.forException(e);
        }
    }

    private static Map<String, String> readFields(JsonReader reader) throws IOException {
        Map<String, String> fields = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Each field is read with nextString, which also takes a number as its text, but a
            // boolean, null, array or nested object throws IllegalStateException and fails the
            // whole task, whereas Firestore stores fields of any type.
            fields.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return fields;
    }
}
