// Stand-in for Forge 1.20.1 (Event): not the real Forge; only what the mod needs.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }
}
