package c.e.d.s;

import java.util.Map;

/** Stand-in for a document of a Firestore query result. */
public class q extends h {

    q(String path, Map<String, String> fields) {
        super(path, fields);
    }
}
