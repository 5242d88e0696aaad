package c.e.d.s;

import java.util.Map;

/** Stand-in for a Firestore document: its key and its string fields. */
public class h {

    public final Key b;
    private final Map<String, String> fields;

    h(String path, Map<String, String> fields) {
        this.b = new Key(path);
        this.fields = fields;
    }

    /** The string field of that name, or null. */
    public String a(String field) {
        return fields.get(field);
    }

    /** A document's key; l is its path. */
    public static class Key {
        public final Path l;

        Key(String path) {
            l = new Path(path);
        }
    }

    /** A path of segments split by "/"; d() gives the last one, a document's id. */
    public static class Path {
        private final String path;

        Path(String path) {
            this.path = path;
        }

        public String d() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
