package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.registries.Enchantments;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Alchemical Collection: drops of blocks broken with an enabled tool are collected during the
 * tick and turned into EMC for the breaking player by process(), which Main runs at the end of
 * every server tick. Drops ProjectE has no EMC for fall as usual.
 */
@Mod.EventBusSubscriber(modid = Main.MOD_ID)
public final class AlchemicalCollectionCollector {
    /** Blocks broken this tick with an enabled tool, by the player who broke them. */
    private static final Map<BlockPos, ServerPlayer> BROKEN = new HashMap<>();
    /** EMC collected this tick for each player. */
    private static final Map<ServerPlayer, BigInteger> PENDING = new LinkedHashMap<>();

    private AlchemicalCollectionCollector() {
    }

    /**
     * Runs last, so a break another listener cancels is never recorded.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && isEnabled(player.m_21205_())) {
            BROKEN.put(event.getPos(), player);
        }
    }

    /**
     * A drop spawning inside a block broken this tick is kept out of the level and its EMC
     * credited to the breaker.
     */
    @SubscribeEvent
    public static void onItemJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ItemEntity item)) return;
        ServerPlayer player = BROKEN.get(item.m_20183_());
        if (player == null || player.m_9236_() != event.getLevel()) return;
        ItemStack stack = item.m_32055_();
        long value = IEMCProxy.INSTANCE.getValue(stack);
        if (value > 0) {
            PENDING.merge(player, BigInteger.valueOf(value).multiply(BigInteger.valueOf(stack.m_41613_())), BigInteger::add);
            event.setCanceled(true);
        }
    }

    /**
     * Credits this tick's collected EMC, one sync per player, and forgets the tick's breaks.
     */
    public static void process() {
        PENDING.forEach((player, emc) -> {
            IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
            provider.setEmc(provider.getEmc().add(emc));
            provider.syncEmc(player);
        });
        PENDING.clear();
        BROKEN.clear();
    }

    /**
     * The tool carries the enchantment and its switch is not turned off (Main turns it on once).
     */
    private static boolean isEnabled(ItemStack tool) {
        if (EnchantmentHelper.getTagEnchantmentLevel(Enchantments.ALCHEMICAL_COLLECTION.get(), tool) <= 0) return false;
        return !tool.getTag().contains(TagNames.ALCHEMICAL_COLLECTION_ENABLED) || tool.getTag().getBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED);
    }
}
