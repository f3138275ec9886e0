// Stand-in for FML's FMLClientSetupEvent: the client setup phase.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
