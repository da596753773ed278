// Stand-in for AndroidEventBus' ThreadMode (org.simple:androideventbus, not served).
package org.simple.eventbus;

/** The thread a subscriber is called on. */
public enum ThreadMode {
    MAIN
}
