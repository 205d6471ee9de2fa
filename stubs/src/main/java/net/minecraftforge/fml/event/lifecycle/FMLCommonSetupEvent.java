// Stand-in for Forge 1.20.1 (FMLCommonSetupEvent): not the real Forge; only what the mod needs.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
