package me.samlss.bloom;

import android.content.Context;
import android.view.View;

import me.samlss.bloom.effector.BloomEffector;
import me.samlss.bloom.listener.BloomListener;

/**
 * Stand-in for the particle effect view of the bloom library (me.samlss:bloom), which is not
 * served: it takes its settings and draws nothing.
 */
public class Bloom extends View {

    public Bloom(Context context) {
        super(context);
    }

    public void setParticleRadius(float radius) {
    }

    public void setEffector(BloomEffector effector) {
    }

    public void setBloomListener(BloomListener listener) {
    }

    /** Would break the view into particles. */
    public void boom(View view) {
    }
}
