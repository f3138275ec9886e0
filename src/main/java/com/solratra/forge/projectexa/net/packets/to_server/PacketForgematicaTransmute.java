/*
 * Handles a client request for a batch of materials: for each demand it works out how many items
 * the player still lacks, pays for them out of the player's EMC and inserts them into the
 * inventory. `handle` first counts what the inventory already holds into one map. It then walks
 * the demands in order, updating that map and a local EMC balance as it goes. The provider's EMC
 * is written back only once, after the loop, and only if something was delivered. Every skipped or
 * partly served demand is grouped by reason into a single summary message, sent as a plain reply
 * or, in easy-place mode, as a result packet with flags.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_client.PacketForgematicaTransmuteResult;
import com.solratra.forge.projectexa.util.Util;

import io.netty.handler.codec.DecoderException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.network.NetworkEvent;

public record PacketForgematicaTransmute(List<Demand> demands, boolean easyPlace) implements IPacket {

    /**
     * Upper bound enforced by `decode` on the number of demands in one packet.
     */
    public static final int MAX_MATERIALS = 4096;
    private static final String MESSAGE_PREFIX = "text.projectexa.forgematica.";

    public PacketForgematicaTransmute(List<Demand> demands) {
        this(demands, false);
    }

    /**
     * `needed` is the total count wanted and `shortage` is the part the client reports as missing.
     * `decode` guarantees that 0 < shortage <= needed.
     */
    public record Demand(ItemStack stack, long needed, long shortage) {}

    /**
     * Each constant's lowercased name becomes the message key suffix, so `NO_SPACE` reads
     * `text.projectexa.forgematica.failure.no_space`.
     */
    private enum Failure {
        UNSUPPORTED_VARIANT,
        NO_EMC,
        INSUFFICIENT_EMC,
        NO_SPACE
    }

    /**
     * Number of demands that failed for one reason, plus the display name of the first one. The
     * name is shown only when the count is 1.
     */
    private record FailureSummary(int count, Component firstMaterial) {}

    /**
     * Counting key: record equality compares both the item and the tag, so stacks of one item with
     * different tags are tallied separately.
     */
    private record MaterialKey(Item item, CompoundTag tag) {
        private MaterialKey(ItemStack stack) {
            this(stack.m_41720_(), stack.m_41783_());
        }
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        // The request is silently ignored without a sender, when the player's two menu fields
        // refer to different menus, or when `hasTablet` fails.
        ServerPlayer player = context.getSender();
        if (player == null || player.m_5833_()
                || player.f_36096_ != player.f_36095_
                || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }

        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        // Without a knowledge provider nothing can be priced or learned-checked. Easy-place
        // callers get a result packet with the flags true and false; others get a chat reply.
        if (provider == null) {
            if (easyPlace) {
                PacketHandler.sendTo(new PacketForgematicaTransmuteResult(
                        Component.m_237115_("text.projectexa.jei_transmute.provider_unavailable"), true, false), player);
            } else {
                reply(player, Component.m_237115_("text.projectexa.jei_transmute.provider_unavailable"));
            }
            return;
        }

        var inventory = player.m_150109_();
        // Snapshot of held counts taken once. Easy place counts only the main and offhand slots,
        // while the normal path also counts items inside shulker boxes.
        var available = easyPlace ? countDirectAvailable(inventory) : countAvailable(inventory);
        BigInteger startingEmc = provider.getEmc();
        // Running balance. Because it is charged after each demand, what earlier demands cost
        // limits what later demands can afford.
        BigInteger remainingEmc = startingEmc;
        int deliveredTotal = 0;
        var failures = new EnumMap<Failure, FailureSummary>(Failure.class);
        List<Component> unlearned = new ArrayList<>();

        for (var demand : demands) {
            MaterialKey key = new MaterialKey(demand.stack());
            // Example: needed 10, 4 already held, shortage 8 gives missing 6 and toCraft 6. If 10
            // or more are held, toCraft is 0 or less and the demand is skipped without counting as
            // a failure.
            long missing = demand.needed() - available.getOrDefault(key, 0L);
            long toCraft = Math.min(demand.shortage(), missing);
            if (toCraft <= 0) {
                continue;
            }

            // If cleaning changes the stack, so that the copy no longer matches the request under
            // `ItemStack.m_150942_`, the variant cannot be produced and is recorded instead.
            ItemStack output = Util.cleanStack(demand.stack());
            if (!ItemStack.m_150942_(output, demand.stack())) {
                recordFailure(failures, Failure.UNSUPPORTED_VARIANT, demand.stack());
                continue;
            }

            long value = IEMCProxy.INSTANCE.getValue(output);
            if (value <= 0) {
                recordFailure(failures, Failure.NO_EMC, output);
                continue;
            }

            // Unlearned items are listed by name separately from the failure map, and are still
            // counted in `skipped` below.
            if (!provider.hasKnowledge(output)) {
                unlearned.add(output.m_41786_());
                continue;
            }

            BigInteger unitCost = BigInteger.valueOf(value);
            // Affordable count is floor(balance / unit cost), with a negative balance treated as 0
            // and the quotient clamped to an int. Example: balance 1000 and cost 64 give 15; with
            // toCraft 6, eligible is 6.
            int affordable = Util.safeIntValue(remainingEmc.max(BigInteger.ZERO).divide(unitCost));
            int eligible = (int) Math.min(toCraft, affordable);
            if (eligible == 0) {
                recordFailure(failures, Failure.INSUFFICIENT_EMC, output);
                continue;
            }

            // The returned leftover is the part that did not fit, so `accepted` is what actually
            // entered the inventory.
            ItemStack leftover = Util.returnToInventory(inventory, player, output.m_255036_(eligible), false);
            int accepted = eligible - leftover.m_41613_();
            if (accepted > 0) {
                // A delivered shulker box can carry contents of its own, so the whole inventory is
                // recounted with `countAvailable`. Other items just add `accepted` to their key,
                // so a later demand for the same key sees the new total and is not bought twice.
                if (getShulkerData(output) != null) {
                    available = countAvailable(inventory);
                } else {
                    available.merge(key, (long) accepted, Long::sum);
                }
                deliveredTotal += accepted;
                // Only accepted items are charged, so items that did not fit cost nothing.
                remainingEmc = remainingEmc.subtract(unitCost.multiply(BigInteger.valueOf(accepted)));
            }
            // At most one failure per demand: a partial insert counts as NO_SPACE, while a full
            // insert that was capped by EMC counts as INSUFFICIENT_EMC. Example: toCraft 6,
            // affordable 4, all 4 accepted gives INSUFFICIENT_EMC.
            if (accepted < eligible) {
                recordFailure(failures, Failure.NO_SPACE, output);
            } else if (accepted < toCraft) {
                recordFailure(failures, Failure.INSUFFICIENT_EMC, output);
            }
        }

        // Each demand adds at most one entry across the unlearned list and the failure counts, so
        // this is the number of demands not fully served, including partly delivered ones.
        int skipped = unlearned.size() + failures.values().stream()
                .mapToInt(FailureSummary::count).sum();
        MutableComponent message;
        // EMC is written back and synced only when something was delivered. `spent` is the drop
        // from the starting balance.
        if (deliveredTotal > 0) {
            provider.setEmc(remainingEmc);
            provider.syncEmc(player);
            inventory.m_6596_();
            player.f_36095_.m_38946_();
            String spent = startingEmc.subtract(remainingEmc).toString();
            message = skipped > 0
                    ? Component.m_237110_(MESSAGE_PREFIX + "partial", deliveredTotal, spent, skipped)
                    : Component.m_237110_(MESSAGE_PREFIX + "converted", deliveredTotal, spent);
        } else if (skipped > 0) {
            message = Component.m_237110_(MESSAGE_PREFIX + "failed", skipped);
        } else {
            message = Component.m_237115_(MESSAGE_PREFIX + "nothing_missing");
        }

        // The EnumMap iterates in declaration order, so details always appear in the order the
        // reasons are declared. A single occurrence names the material; more use the `.multiple`
        // key with the count.
        for (var failure : failures.entrySet()) {
            String key = MESSAGE_PREFIX + "failure." + failure.getKey().name().toLowerCase(Locale.ROOT);
            FailureSummary summary = failure.getValue();
            Component detail = summary.count() == 1
                    ? Component.m_237110_(key, summary.firstMaterial())
                    : Component.m_237110_(key + ".multiple", summary.count());
            message.m_130946_("\n").m_7220_(detail);
        }
        // A header with the number of unlearned materials, followed by each name on its own
        // indented line.
        if (!unlearned.isEmpty()) {
            message.m_130946_("\n").m_7220_(Component.m_237110_(MESSAGE_PREFIX + "unlearned_list", unlearned.size()));
            for (var material : unlearned) {
                message.m_130946_("\n  ").m_7220_(material);
            }
        }
        // Easy place attaches the message only when something was skipped. The third flag is true
        // exactly when every demand was fully served or needed nothing.
        if (easyPlace) {
            PacketHandler.sendTo(new PacketForgematicaTransmuteResult(
                    skipped > 0 ? message : null,
                    true,
                    skipped == 0), player);
        } else {
            reply(player, message);
        }
    }

    /**
     * Creates a summary with count 1 on the first failure for a reason. Later failures keep that
     * first material name and only increment the count.
     */
    private static void recordFailure(Map<Failure, FailureSummary> failures, Failure reason, ItemStack stack) {
        failures.compute(reason, (key, summary) -> summary == null
                ? new FailureSummary(1, stack.m_41786_())
                : new FailureSummary(summary.count() + 1, summary.firstMaterial()));
    }

    /** Counts only the main inventory slots and the offhand slot. */
    private static Map<MaterialKey, Long> countDirectAvailable(Inventory inventory) {
        var available = new HashMap<MaterialKey, Long>();
        // Indices 36 to 39 and any above 40 are skipped, leaving 0 to 35 and 40.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (i >= 36 && i != 40) {
                continue;
            }
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                available.merge(new MaterialKey(stack), (long) stack.m_41613_(), Long::sum);
            }
        }
        return available;
    }

    /**
     * Counts every inventory slot and adds each shulker box's stored contents to the same map. For
     * example, 32 loose stone plus 64 stone inside a box tallies 96.
     */
    private static Map<MaterialKey, Long> countAvailable(Inventory inventory) {
        var available = new HashMap<MaterialKey, Long>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            available.merge(new MaterialKey(stack), (long) stack.m_41613_(), Long::sum);

            // Items stored inside shulker boxes count as available too.
            CompoundTag shulker = getShulkerData(stack);
            if (shulker == null) {
                continue;
            }
            // Non-compound entries in the list are ignored.
            ListTag contents = shulker.m_128437_("Items", Tag.TAG_COMPOUND);
            for (int slot = 0; slot < contents.size(); slot++) {
                // Each compound entry is turned into a stack, and empty results are ignored.
                ItemStack content = ItemStack.m_41712_(contents.m_128728_(slot));
                if (!content.m_41619_()) {
                    available.merge(new MaterialKey(content), (long) content.m_41613_(), Long::sum);
                }
            }
        }
        return available;
    }

    /**
     * Returns the stored block data only for block items whose block is a `ShulkerBoxBlock`, and
     * null for everything else. Both the counting code and the recount decision in `handle` rely
     * on that null.
     */
    private static CompoundTag getShulkerData(ItemStack stack) {
        return stack.m_41720_() instanceof BlockItem item
                && item.m_40614_() instanceof ShulkerBoxBlock
                ? BlockItem.m_186336_(stack) : null;
    }

    private static void reply(ServerPlayer player, Component message) {
        PacketHandler.sendTo(new PacketForgematicaTransmuteResult(message), player);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // Write order must match `decode`: the flag, the count, then for each demand the item's
        // registry entry, its tag and the two longs.
        buffer.writeBoolean(easyPlace);
        buffer.m_130130_(demands.size());
        for (var demand : demands) {
            buffer.m_236818_(BuiltInRegistries.f_257033_, demand.stack().m_41720_());
            buffer.m_130079_(demand.stack().m_41783_());
            buffer.m_130103_(demand.needed());
            buffer.m_130103_(demand.shortage());
        }
    }

    public static PacketForgematicaTransmute decode(FriendlyByteBuf buffer) {
        boolean easyPlace = buffer.readBoolean();
        int size = buffer.m_130242_();
        // The size is checked before any allocation, so empty lists and lists over `MAX_MATERIALS`
        // are rejected up front.
        if (size < 1 || size > MAX_MATERIALS) {
            throw new DecoderException("Invalid Forgematica material list size");
        }
        List<Demand> demands = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Item item = buffer.m_236816_(BuiltInRegistries.f_257033_);
            CompoundTag tag = buffer.m_130260_();
            long needed = buffer.m_130258_();
            long shortage = buffer.m_130258_();
            // Rejects an unknown item, a non-positive shortage, and a shortage above needed;
            // `needed` has no other bound.
            if (item == null || shortage <= 0 || shortage > needed) {
                throw new DecoderException("Invalid Forgematica material demand");
            }
            ItemStack stack = new ItemStack(item);
            if (stack.m_41619_()) {
                throw new DecoderException("Invalid Forgematica material item");
            }
            stack.m_41751_(tag);
            demands.add(new Demand(stack, needed, shortage));
        }
        // Easy place must carry exactly one demand with needed 1 and shortage 1.
        if (easyPlace && (demands.size() != 1
                || demands.get(0).needed() != 1 || demands.get(0).shortage() != 1)) {
            throw new DecoderException("Invalid easy place demand");
        }
        // The list is stored as an unmodifiable copy.
        return new PacketForgematicaTransmute(List.copyOf(demands), easyPlace);
    }
}
