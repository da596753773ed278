package org.simple.eventbus;

/** Stand-in for AndroidEventBus' ThreadMode (org.simple:androideventbus, not served): the thread a subscriber is called on. */
public enum ThreadMode {
    MAIN
}
