// Stand-in for Forge's bus for cancellable events: a listener that returns true cancels the event and ends the post.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class CancellableEventBus<T> {
    private final List<Predicate<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    public void addListener(Predicate<T> listener) {
        listeners.add(listener);
    }

    /** Runs the listeners in order until one cancels; true when the event was cancelled. */
    public boolean post(T event) {
        for (Predicate<T> listener : listeners) {
            if (listener.test(event)) {
                return true;
            }
        }
        return false;
    }
}
