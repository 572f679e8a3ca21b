// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event;

import java.util.*;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * Fabric creates events through EventFactory instead.
     */
    public Event(java.util.function.Function<List<T>, T> invoker) { this.invoker = invoker.apply(listeners); }
    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
