// Stand-in for RSI's StorageRestockSupport: finds the in-memory network a player is linked to and extracts from it.
package com.huanghuang.rsintegration.storage;

import com.huanghuang.rsintegration.crafting.endpoint.CraftStorageEndpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class StorageRestockSupport {
    public static final Map<UUID, Network> LINKED = new HashMap<>();
    public static Optional<CraftStorageEndpoint> resolve(ServerPlayer player) { return Optional.ofNullable(LINKED.get(player.getUUID())); }
    public static boolean canExtract(CraftStorageEndpoint endpoint, ServerPlayer player) { return ((Network) endpoint).extractAllowed; }
    public static Extraction extractOutcome(CraftStorageEndpoint endpoint, ServerPlayer player, ItemStack template, int maxCount) { ItemStack got = ((Network) endpoint).extract(template, maxCount); return new Extraction(got, got.isEmpty()); }
    public record Extraction(ItemStack stack, boolean confirmedMissing) {}
    public static final class Network implements CraftStorageEndpoint {
        public final List<ItemStack> items = new ArrayList<>();
        public boolean extractAllowed = true;
        public Network(ItemStack... stacks) { for (ItemStack s : stacks) insert(null, s, false); }
        public int count(ItemStack template) { return items.stream().filter(s -> ItemStack.isSameItemSameTags(s, template)).mapToInt(ItemStack::getCount).sum(); }
        ItemStack extract(ItemStack template, int maxCount) {
            int got = 0;
            for (ItemStack s : items) {
                if (!ItemStack.isSameItemSameTags(s, template)) continue;
                int n = Math.min(maxCount - got, s.getCount());
                s.shrink(n);
                got += n;
            }
            items.removeIf(ItemStack::isEmpty);
            return got == 0 ? ItemStack.EMPTY : template.copyWithCount(got);
        }
        @Override
        public InsertResult insert(ServerPlayer player, ItemStack stack, boolean simulate) {
            if (!simulate && !stack.isEmpty()) {
                ItemStack same = items.stream().filter(s -> ItemStack.isSameItemSameTags(s, stack)).findFirst().orElse(null);
                if (same != null) same.grow(stack.getCount()); else items.add(stack.copy());
            }
            return new InsertResult(Optional.of(ItemStack.EMPTY));
        }
    }
}
