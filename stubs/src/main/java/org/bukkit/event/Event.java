package org.bukkit.event;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：可取消的事件。
 */
public abstract class Event {

    /**
     * Every event is cancellable here; Bukkit needs the Cancellable interface.
     */
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
