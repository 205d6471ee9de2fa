// Stand-in for Forge 1.20.1 (EventPriority): not the real Forge; only what the mod needs.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
