// Stand-in for Forge 1.20.1 (FMLClientSetupEvent): not the real Forge; only what the mod needs.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
