package f.a.a.e;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the particle effect view of a library that is not served: it takes its settings
 * and draws nothing.
 */
public class a_2 extends View {

    public a_2(Context context) {
        super(context);
    }

    public void setParticleRadius(float radius) {
    }

    public void setEffector(f.a.a.a.a_2 effector) {
    }

    public void setBloomListener(f.a.a.b.a_2 listener) {
    }

    /** Would break the view into particles. */
    public void a(View view) {
    }
}
