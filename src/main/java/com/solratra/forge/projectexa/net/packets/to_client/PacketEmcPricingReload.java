/*
 * Reports the progress of a pricing reload to the client's open pricing menu as a Stage plus
 * elapsed milliseconds. The two-argument constructor sends zero elapsed time. encode writes
 * container id, stage and elapsed time, and decode reads them in that same order. handle delivers
 * the update only when the open menu's container id matches.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record PacketEmcPricingReload(int containerId, Stage stage, long elapsedMillis) implements IPacket {
    public PacketEmcPricingReload(int containerId, Stage stage) {
        this(containerId, stage, 0L);
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.f_36096_ instanceof ContainerEmcPricing menu
                && menu.f_38840_ == containerId) {
            menu.acceptReloadStage(stage, elapsedMillis);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(containerId);
        buffer.m_130068_(stage);
        buffer.m_130103_(elapsedMillis);
    }

    public static PacketEmcPricingReload decode(FriendlyByteBuf buffer) {
        return new PacketEmcPricingReload(
                buffer.m_130242_(),
                buffer.m_130066_(Stage.class),
                buffer.m_130258_());
    }

    /**
     * completedSteps counts finished steps out of COMPLETE's 3: MAPPING reports 1 of 3 and SYNCING
     * 2 of 3. FAILED reports 0, so a failed reload shows no progress even though isFinished is
     * true for it.
     */
    public enum Stage {
        PREPARING(0),
        MAPPING(1),
        SYNCING(2),
        COMPLETE(3),
        FAILED(0);

        private final int completedSteps;

        Stage(int completedSteps) {
            this.completedSteps = completedSteps;
        }

        public int completedSteps() {
            return completedSteps;
        }

        /**
         * Exactly two stages end a reload: COMPLETE and FAILED.
         */
        public boolean isFinished() {
            return this == COMPLETE || this == FAILED;
        }
    }
}
