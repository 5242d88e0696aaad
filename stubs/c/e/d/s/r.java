package c.e.d.s;

import java.util.Iterator;
import java.util.List;

/** Stand-in for a Firestore query result: the documents read. */
public class r implements Iterable<q> {

    private final List<q> documents;

    r(List<q> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<q> iterator() {
        return documents.iterator();
    }
}
