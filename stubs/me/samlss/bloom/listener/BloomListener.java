package me.samlss.bloom.listener;

/** Stand-in for the bloom library's listener. */
public interface BloomListener {
}
