// Stand-in for Forge's per-event bus: each event class holds one as BUS; posting runs its listeners in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public T post(T event) {
        for (Consumer<T> listener : listeners) {
            listener.accept(event);
        }
        return event;
    }
}
