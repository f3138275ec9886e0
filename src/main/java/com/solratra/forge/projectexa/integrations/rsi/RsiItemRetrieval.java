/*
 * Moves items to a player through RSI storage retrieval, and through an EMC fallback registered
 * with RSI. pullJei and pullWorldPick build an RSI request with RSI's own fallback disabled and
 * map the result to PullResult. Whenever RSI cannot confirm that nothing was delivered, they
 * return FAILED, so callers consult canTransmute only after a confirmed zero delivery.
 * pullCreativeCursor extracts directly from the resolved storage endpoint and hands the stack to a
 * caller-supplied delivery function; whatever that function does not take is reinserted or dropped
 * by the player. tryDeliver buys the target with EMC for JEI requests into the inventory or for
 * world picks into the selected hotbar slot, and charges only for items actually placed.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;
import com.huanghuang.rsintegration.api.RSIItemRetrieval;
import com.huanghuang.rsintegration.api.RSIItemRetrievalFallback;
import com.huanghuang.rsintegration.crafting.endpoint.CraftStorageEndpoint;
import com.huanghuang.rsintegration.storage.StorageRestockSupport;
import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.Optional;
import java.util.function.ToIntFunction;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

/**
 * RSI item retrieval helpers and an EMC-based fallback delivery for JEI requests
 * and world picks.
 */
public final class RsiItemRetrieval {
    private RsiItemRetrieval() {}

    /** Registers the EMC fallback with RSI's item retrieval. */
    public static void register() {
        RSIItemRetrievalFallback.register(Main.rl("emc_retrieval"), RsiItemRetrieval::tryDeliver);
    }

    /** Outcome of an RSI retrieval attempt. */
    public enum PullResult {
        DELIVERED,
        NO_NETWORK,
        NO_PERMISSION,
        NO_SPACE,
        NOT_FOUND,
        FAILED;

        /** True when nothing was delivered for a known reason, so EMC transmutation may be tried. */
        public boolean canTransmute() {
            return this != DELIVERED && this != FAILED;
        }
    }

    /**
     * Pulls a JEI one-item or one-stack request through RSI retrieval. Slot -2 targets the
     * inventory, -1 the cursor of the given menu, anything else the selected hotbar slot.
     */
    public static PullResult pullJei(ServerPlayer player, ItemStack template, boolean single,
                                     int cursorMenuId, int selectedHotbarSlot) {
        RSIItemRetrieval.Destination destination = switch (selectedHotbarSlot) {
            case -2 -> new RSIItemRetrieval.Inventory();
            case -1 -> new RSIItemRetrieval.Cursor(cursorMenuId);
            default -> new RSIItemRetrieval.SelectedHotbar(selectedHotbarSlot);
        };
        // A single request asks for 1 item; a stack request asks for the template's m_41741_
        // value.
        return retrieve(new RSIItemRetrieval.Request(player, template,
                single ? 1 : template.m_41741_(), RSIItemRetrieval.Scene.JEI,
                single ? RSIItemRetrieval.Intent.SINGLE : RSIItemRetrieval.Intent.STACK,
                destination, RSIItemRetrieval.Fallback.DISABLED));
    }

    /**
     * Pulls a world pick into the selected hotbar slot through RSI retrieval, with the
     * runtime fallback disabled.
     */
    public static PullResult pullWorldPick(ServerPlayer player, ItemStack template, int maxStack,
                                           int selectedHotbarSlot, boolean stackTarget,
                                           boolean overwriteExisting) {
        // overwriteExisting takes priority over stackTarget: TOP_UP when it is set, otherwise
        // STACK or SINGLE.
        RSIItemRetrieval.Intent intent = overwriteExisting
                ? RSIItemRetrieval.Intent.TOP_UP
                : stackTarget ? RSIItemRetrieval.Intent.STACK
                : RSIItemRetrieval.Intent.SINGLE;
        // maxStack is passed as the requested count.
        return retrieve(new RSIItemRetrieval.Request(player, template, maxStack,
                RSIItemRetrieval.Scene.WORLD_PICK, intent,
                new RSIItemRetrieval.SelectedHotbar(selectedHotbarSlot),
                RSIItemRetrieval.Fallback.DISABLED));
    }

    private static PullResult retrieve(RSIItemRetrieval.Request request) {
        RSIItemRetrieval.Result result = RSIItemRetrieval.retrieve(request);
        // Any positive delivery counts as DELIVERED, even when fewer items than requested arrive.
        if (result.deliveredCount() > 0) {
            return PullResult.DELIVERED;
        }
        if (!result.confirmedZeroDelivery()) {
            // Zero delivery is not confirmed, so no EMC fallback may be offered
            return PullResult.FAILED;
        }
        // Statuses with no mapping become FAILED, which canTransmute rejects.
        return switch (result.status()) {
            case NO_NETWORK -> PullResult.NO_NETWORK;
            case NO_PERMISSION -> PullResult.NO_PERMISSION;
            case NO_SPACE -> PullResult.NO_SPACE;
            case OUT_OF_STOCK -> PullResult.NOT_FOUND;
            default -> PullResult.FAILED;
        };
    }

    /**
     * Extracts from the player's RSI storage and hands the result to {@code deliver};
     * whatever is not delivered is returned to the network.
     */
    public static PullResult pullCreativeCursor(ServerPlayer player, ItemStack template,
                                                int maxStack,
                                                ToIntFunction<ItemStack> deliver) {
        // A non-positive maxStack returns NO_SPACE before the storage network is touched.
        if (maxStack <= 0) {
            return PullResult.NO_SPACE;
        }
        // The template is reduced to a count of 1; the amount to extract is passed separately as
        // maxStack.
        ItemStack requestTemplate = template.m_255036_(1);
        try {
            CraftStorageEndpoint endpoint = StorageRestockSupport.resolve(player).orElse(null);
            if (endpoint == null) {
                return PullResult.NO_NETWORK;
            }
            // Check extract permission before extracting anything.
            if (!StorageRestockSupport.canExtract(endpoint, player)) {
                return PullResult.NO_PERMISSION;
            }
            StorageRestockSupport.Extraction result =
                    StorageRestockSupport.extractOutcome(endpoint, player, requestTemplate, maxStack);
            ItemStack retrieved = result.stack();
            if (retrieved.m_41619_()) {
                // An empty extraction is NOT_FOUND only when RSI confirms the item is missing;
                // otherwise it is FAILED.
                return result.confirmedMissing() ? PullResult.NOT_FOUND : PullResult.FAILED;
            }
            // deliver receives at most maxStack items and returns how many it accepted.
            int delivered = deliver.applyAsInt(retrieved.m_255036_(
                    Math.min(maxStack, retrieved.m_41613_())));
            // For example, if 64 are retrieved and deliver accepts 40, the remaining 24 are sent
            // back to the network.
            if (delivered < retrieved.m_41613_()) {
                returnToNetwork(endpoint, player,
                        retrieved.m_255036_(retrieved.m_41613_() - delivered));
            }
            // Extracting items and then delivering none reports FAILED rather than NO_SPACE.
            return delivered > 0 ? PullResult.DELIVERED : PullResult.FAILED;
        } catch (RuntimeException|LinkageError exception) {
            Main.Logger.warn("RSI creative cursor retrieval failed for {}",
                    player.m_36316_().getName(), exception);
            return PullResult.FAILED;
        }
    }

    private static void returnToNetwork(CraftStorageEndpoint endpoint, ServerPlayer player,
                                        ItemStack surplus) {
        // An empty remainder means the insert could not be confirmed.
        Optional<ItemStack> remainder = endpoint.insert(player, surplus, false).remainder();
        if (remainder.isEmpty()) {
            Main.Logger.warn("RSI could not confirm the return of {} for {}",
                    surplus, player.m_36316_().getName());
            return;
        }
        // Whatever the network did not accept is dropped by the player so it is not lost.
        ItemStack unreturned = remainder.get();
        if (!unreturned.m_41619_()) {
            player.m_36176_(unreturned, false);
        }
    }

    private static RSIItemRetrievalFallback.Result tryDeliver(RSIItemRetrievalFallback.Request request) {
        ServerPlayer player = request.player();
        Inventory inventory = player.m_150109_();
        boolean isWorldPick = request.scene() == RSIItemRetrievalFallback.Scene.WORLD_PICK;
        // Each rejected condition returns PASS before any EMC is read. A world pick needs the
        // world pick config enabled, the selected hotbar slot as destination, a request index
        // equal to f_35977_, and the player checks on m_7500_, m_5833_, the two menu fields and
        // m_36056_ to pass.
        if (isWorldPick) {
            if (!Config.enableWorldEmcPick.get()
                    || request.destination() != RSIItemRetrievalFallback.Destination.SELECTED_HOTBAR_SLOT
                    || player.m_7500_() || player.m_5833_()
                    || player.f_36096_ != player.f_36095_
                    || inventory.f_35977_ != request.destinationIndex()
                    || !inventory.m_36056_().m_41619_()) {
                return RSIItemRetrievalFallback.Result.PASS;
            }
        } else if (request.scene() != RSIItemRetrievalFallback.Scene.JEI
                || !Config.enableJeiEmcRetrieval.get()
                || request.destination() != RSIItemRetrievalFallback.Destination.PLAYER_INVENTORY
                || player.m_5833_()) {
            return RSIItemRetrievalFallback.Result.PASS;
        }
        // The tablet is required in both scenes.
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return RSIItemRetrievalFallback.Result.PASS;
        }
        ItemStack template = request.target();
        ItemStack clean = Util.cleanStack(template);
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
        // The target must keep its RSI item identity and capability compatibility after
        // cleanStack, and the player must know the cleaned item; the cleaned stack is what gets
        // priced and delivered.
        if (clean.m_41619_() || !template.areCapsCompatible(clean)
                || !IntegrationResourceKey.item(template).equals(IntegrationResourceKey.item(clean))
                || knowledge == null || !knowledge.hasKnowledge(clean)) {
            return RSIItemRetrievalFallback.Result.PASS;
        }
        long value = IEMCProxy.INSTANCE.getValue(clean);
        if (value <= 0) {
            return RSIItemRetrievalFallback.Result.PASS;
        }
        BigInteger emc = knowledge.getEmc();
        BigInteger itemValue = BigInteger.valueOf(value);
        int limit = Math.min(request.requestedCount(), clean.m_41741_());
        // The count is the smaller of the units the balance buys and the limit. For example, 1000
        // EMC at 64 each with a limit of 32 gives 1000/64 = 15 items. The min with an int limit
        // keeps intValue exact.
        int count = emc.divide(itemValue).min(BigInteger.valueOf(limit)).intValue();
        if (count <= 0) {
            return RSIItemRetrievalFallback.Result.PASS;
        }
        ItemStack output = clean.m_255036_(count);
        int delivered;
        if (isWorldPick) {
            // A world pick writes the whole stack straight into slot f_35977_ and counts all of it
            // as delivered.
            inventory.m_6836_(inventory.f_35977_, output);
            delivered = count;
        } else {
            // A JEI request inserts into the main inventory and subtracts what is left over; if
            // nothing fits, it passes without charging.
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(inventory), output, false);
            delivered = count - remainder.m_41613_();
            if (delivered == 0) {
                return RSIItemRetrievalFallback.Result.PASS;
            }
        }
        // Charge only for what was actually delivered.
        BigInteger cost = itemValue.multiply(BigInteger.valueOf(delivered));
        // The balance read before delivery is used without a second read.
        knowledge.setEmc(emc.subtract(cost));
        knowledge.syncEmc(player);
        player.m_213846_(Component.m_237110_("text.projectexa.jei_transmuted",
                delivered, clean.m_41786_(), cost.toString()));
        return new RSIItemRetrievalFallback.Delivered(delivered);
    }
}
