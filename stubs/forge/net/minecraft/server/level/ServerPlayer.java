// Stand-in for Minecraft's ServerPlayer: a player on the server with its game connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl connection;
    public ServerGamePacketListenerImpl f_8906_;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.f_8924_ = server; }
    public BlockPos lookingAt;
    /**
     * A set lookingAt gives a hit on that block regardless of distance, with no ray traced.
     */
    @Override public HitResult m_19907_(double distance, float partialTicks, boolean fluids) { return lookingAt == null ? super.m_19907_(distance, partialTicks, fluids) : new BlockHitResult(lookingAt, false); }
    public net.minecraft.commands.CommandSourceStack m_20203_() { return new net.minecraft.commands.CommandSourceStack(f_8924_, f_8924_.m_6846_().m_11303_(m_36316_()) ? 4 : 0, false, this); }
}
