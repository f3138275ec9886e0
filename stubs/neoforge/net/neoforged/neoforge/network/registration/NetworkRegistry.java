// Stand-in for NeoForge's NetworkRegistry: whether a connection can carry a payload, that is, whether it is registered.
package net.neoforged.neoforge.network.registration;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public class NetworkRegistry {
    public static boolean hasChannel(ICommonPacketListener listener, ResourceLocation payloadId) { return PayloadRegistrar.registrations().stream().anyMatch(registration -> registration.type().id().equals(payloadId)); }
}
