package c.e.b.a.d.q;

/** Stand-in for the Firebase precondition helper. */
public class e_2 {

    /** Throws a NullPointerException with the message when the reference is null. */
    public static <T> T b(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
