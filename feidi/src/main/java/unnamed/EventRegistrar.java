package unnamed;

import org.simple.eventbus.EventBus;

/** Registers a screen's @Subscriber methods with the app's event bus. */
public class EventRegistrar {
    private static final EventRegistrar INSTANCE = new EventRegistrar();

    public static EventRegistrar getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
}
