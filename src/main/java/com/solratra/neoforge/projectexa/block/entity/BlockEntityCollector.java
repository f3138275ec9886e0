/*
 * Generates EMC for the owning player. Each tick adds the tier's amount to a BigInteger buffer and
 * looks up the owner among online players. If a knowledge provider is found, the whole buffer
 * moves into it and is synced. While the owner is offline, or the block has no owner or no level,
 * the buffer just grows. The menu is offered to anyone but created only for the owner.
 */
package com.solratra.neoforge.projectexa.block.entity;

import com.solratra.neoforge.projectexa.gui.container.ContainerCollector;
import com.solratra.neoforge.projectexa.util.IGeneratesEMC;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A collector of tier 1 to 3: each tick it gathers its tier's EMC into its own storage, and while
 * its owner is online it hands everything stored on to the owner's EMC. Only the owner opens it.
 */
public class BlockEntityCollector extends BlockEntityOwnable implements IGeneratesEMC, MenuProvider {
    /**
     * Per-tick EMC for tiers 1, 2 and 3, indexed by tier minus one.
     */
    private static final long[] GENERATION = {4, 12, 40};
    private final int tier;
    private BigInteger storedEmc = BigInteger.ZERO;

    public BlockEntityCollector(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier) {
        super(type, pos, state);
        this.tier = tier;
    }

    /**
     * EMC gathered per tick at the given tier.
     */
    public static BigInteger generation(int tier) {
        // Tier must be 1 to 3; 0 or 4 throws ArrayIndexOutOfBoundsException. Tier 2 gives 12.
        return BigInteger.valueOf(GENERATION[tier - 1]);
    }

    public int getTier() {
        return tier;
    }

    public BigInteger getStoredEmc() {
        return storedEmc;
    }

    @Override
    public BigInteger getGeneratedEMC() {
        return generation(tier);
    }

    public void tick() {
        // This happens before the owner lookup, so ticks while the owner is away still accumulate.
        storedEmc = storedEmc.add(getGeneratedEMC());
        ServerPlayer player = owner == null || level == null || level.getServer() == null ? null : level.getServer().getPlayerList().getPlayer(owner);
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (provider == null) return;
        // Tier 2 with the owner offline for 10 ticks leaves 120 stored; on the first online tick
        // 12 more is added and all 132 are credited at once.
        provider.setEmc(provider.getEmc().add(storedEmc));
        // Reset before syncing; the provider already holds the sum, so the sync sends the new
        // balance.
        storedEmc = BigInteger.ZERO;
        provider.syncEmc(player);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.projectexa.collector", tier);
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // Null for non-owners, so no menu opens for them.
        return handleActivation(player, ActivationType.CHECK_OWNERSHIP) ? new ContainerCollector(containerId, inventory, this) : null;
    }
}
