package me.samlss.bloom.effector;

/** Stand-in for the bloom library's effect settings: the duration and the anchor's offsets. */
public class BloomEffector {

    public long duration;
    public float offsetX;
    public float offsetY;
}
