package f.a.a.a;

/** Stand-in for the particle effect's settings: duration s, offsets o and p. */
public class a_2 {

    public long s;
    public float o;
    public float p;

    public a_2(Object builder) {
    }
}
