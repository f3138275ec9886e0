// Stand-in for FML's FMLCommonSetupEvent: the common setup phase.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
