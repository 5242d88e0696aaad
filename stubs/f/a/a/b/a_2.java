package f.a.a.b;

/** Stand-in for the particle effect's listener. */
public interface a_2 {
}
