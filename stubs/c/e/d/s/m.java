package c.e.d.s;

import android.util.JsonReader;

import c.e.b.a.k.g_2;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore, whose client is not served and whose server can't be had. The
 * documents come from the JSON file named by the system property "firestore.data":
 * {"collection": {"documentId": {"field": "value", ...}, ...}, ...}. No file gives an empty
 * collection; an unreadable file gives a failed task.
 */
public class m {

    private final String path;

    public m() {
        this("");
    }

    private m(String path) {
        this.path = path;
    }

    /** The database, then the collection, of that name. */
    public m a(String name) {
        return new m(path.isEmpty() ? name : path + "/" + name);
    }

    /** Reads every document of this collection. */
    public g_2<r> a() {
        String collection = path.substring(path.indexOf('/') + 1);
        List<q> documents = new ArrayList<>();
        String file = System.getProperty("firestore.data");
        if (file == null || !new File(file).exists()) {
            return new g_2<>(new r(documents), null);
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
                    documents.add(new q(collection + "/" + id, readFields(reader)));
                }
                reader.endObject();
            }
            reader.endObject();
            return new g_2<>(new r(documents), null);
        } catch (IOException | IllegalStateException e) {
            return new g_2<>(null, e);
        }
    }

    private static Map<String, String> readFields(JsonReader reader) throws IOException {
        Map<String, String> fields = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            fields.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return fields;
    }
}
