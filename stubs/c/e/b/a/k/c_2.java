package c.e.b.a.k;

/** Stand-in for a Firebase task's completion listener. */
public interface c_2<T> {
    void a(g_2<T> task);
}
