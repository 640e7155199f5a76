// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    protected Event() {
        this(false);
    }

    protected Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
