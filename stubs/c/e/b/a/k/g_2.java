package c.e.b.a.k;

/** Stand-in for a Firebase task whose work is already done: a result or an exception. */
public class g_2<T> {

    private final T result;
    private final Exception exception;

    public g_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Calls the listener with this task, now that it is complete. */
    public g_2<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean d() {
        return exception == null;
    }

    /** The result. */
    public T b() {
        return result;
    }

    /** The exception of a failed task. */
    public Exception a() {
        return exception;
    }
}
