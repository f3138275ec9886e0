/*
 * Checks that an owned personal EMC warehouse in the inventory acts as an ammo source. Bows and
 * crossbows draw arrows from it, the player's item handler exposes it as one extra slot,
 * registered ProjectileAmmoAdapters are asked first, and TACZ's HUD counts the rounds it could
 * make. stock prices each item at 2 EMC, teaches it and places an owner-tagged warehouse in slot
 * 9. Each round therefore costs 2 EMC, and a balance B covers B / 2 rounds, rounded down. In the
 * bow test, carried arrows and creative draws leave the balance unchanged, and an adapter marking
 * its ammo infinite does too.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.api.ammo.AmmoSources;
import com.solratra.forge.projectexa.api.ammo.ProjectileAmmoAdapter;
import com.solratra.forge.projectexa.api.ammo.ProjectileAmmoAdapters;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.TagNames;
import com.solratra.forge.projectexa.util.Util;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.client.gui.overlay.GunHudOverlay;

import java.lang.reflect.Field;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class WarehouseAmmoTest {
    /**
     * An ArrowItem, so vanilla bows and crossbows accept it as a projectile.
     */
    private static final Item ARROW = new ArrowItem(new Item.Properties());
    private static final Item PEBBLE = new Item(new Item.Properties());
    /**
     * A shared bow stack, limited to one. The tests fire copies of it through BOW.copy().
     */
    private static final ItemStack BOW = new ItemStack(new BowItem(new Item.Properties().stacksTo(1)));
    /**
     * The only weapon that Ammo.isAmmoOfGun matches.
     */
    private static final Item GUN = new Item(new Item.Properties());

    /**
     * A TACZ ammo item that matches only GUN, so the HUD test counts it for the gun in slot 0.
     */
    private static class Ammo extends Item implements IAmmo {
        Ammo() { super(new Item.Properties()); }
        @Override public ResourceLocation getAmmoId(ItemStack ammo) { return new ResourceLocation("tacz", "test"); }
        @Override public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) { return gun.getItem() == GUN; }
    }

    /** Gives the player a warehouse of their own, knowledge of items (2 EMC each) and EMC. */
    private static IKnowledgeProvider stock(Player player, long emc, Item... known) {
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
        for (Item item : known) {
            // Writes the price straight into ProjectE's EMC map at 2 for each item, so the
            // balances below divide by 2.
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(item)), 2L);
            knowledge.addKnowledge(new ItemStack(item));
        }
        knowledge.setEmc(BigInteger.valueOf(emc));
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        // The owner UUID ties the warehouse to this player's knowledge and balance.
        warehouse.getOrCreateTag().putUUID(TagNames.OWNER, player.getUUID());
        // Slot 9 is past the hotbar's slots 0 to 8, leaving slot 0 free for carried arrows and the
        // gun.
        player.getInventory().setItem(9, warehouse);
        return knowledge;
    }

    @Test
    void bowDrawsOneArrowFromTheWarehouseAndCreativeKeepsIt() {
        ServerPlayer player = ForgeBoot.login("archer");
        IKnowledgeProvider knowledge = stock(player, 25, PEBBLE, ARROW);

        // No arrow is carried, so the single arrow offered can only come from the warehouse.
        ItemStack arrow = player.m_6298_(BOW);
        assertTrue(arrow.is(ARROW) && arrow.getCount() == 1);
        // A full draw released: BowEmcWarehouseMixin, applied at start, pays for the warehouse's
        // arrow, but not for a carried one nor in creative.
        BowItem bow = (BowItem) BOW.getItem();
        // 72000 is the bow's use duration, so 72000 − 20 means 20 ticks drawn, a full draw. The
        // warehouse arrow costs 2, taking the balance from 25 to 23.
        bow.m_5551_(BOW.copy(), player.m_9236_(), player, 72000 - 20);
        assertEquals(BigInteger.valueOf(23), knowledge.getEmc());
        // A carried arrow in slot 0 is used first. The emptied slot shows it was consumed, and the
        // balance, still 23 below, shows it was not paid for.
        player.getInventory().setItem(0, new ItemStack(ARROW));
        bow.m_5551_(BOW.copy(), player.m_9236_(), player, 72000 - 20);
        assertTrue(player.getInventory().getItem(0).isEmpty());

        player.getAbilities().instabuild = true;
        bow.m_5551_(BOW.copy(), player.m_9236_(), player, 72000 - 20);
        // A creative draw leaves the balance at 23.
        assertEquals(BigInteger.valueOf(23), knowledge.getEmc());
    }

    @Test
    void crossbowLoadsAnArrowFromTheWarehouse() {
        ServerPlayer player = ForgeBoot.login("crossbowman");
        IKnowledgeProvider knowledge = stock(player, 25, ARROW);
        ItemStack crossbow = new ItemStack(new CrossbowItem(new Item.Properties().stacksTo(1)));
        // A release loads the warehouse's arrow; CrossbowEmcWarehouseMixin, applied at start, pays for it.
        ((CrossbowItem) crossbow.getItem()).m_5551_(crossbow, player.m_9236_(), player, 0);
        // A loaded crossbow has the vanilla Charged tag set, and 25 − 2 leaves 23.
        assertTrue(crossbow.getTag().getBoolean("Charged"));
        assertEquals(BigInteger.valueOf(23), knowledge.getEmc());
    }

    @Test
    void playersItemHandlerOffersTheWarehouseAndChargesWhatIsTaken() {
        ServerPlayer player = ForgeBoot.login("reloader");
        IKnowledgeProvider knowledge = stock(player, 25, ARROW);
        // As another mod (TACZ reloading) reads it: the player's slots, then the warehouse's one.
        IItemHandler handler = player.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        // The warehouse's slot is the index just past the inventory's own slots.
        int slot = player.getInventory().getContainerSize();
        assertEquals(slot + 1, handler.getSlots());
        // Twenty-five EMC at 2 each covers 12 arrows, rounded down, so the slot shows 12.
        assertEquals(12, handler.getStackInSlot(slot).getCount());
        // With simulate false, taking five really charges 5 × 2 = 10, taking the balance from 25
        // to 15.
        ItemStack taken = handler.extractItem(slot, 5, false);
        assertTrue(taken.is(ARROW) && taken.getCount() == 5);
        assertEquals(BigInteger.valueOf(15), knowledge.getEmc());
        // Nothing goes into the warehouse; the player's own slots still take items.
        assertEquals(5, handler.insertItem(slot, taken, false).getCount());
        assertTrue(handler.insertItem(0, taken, false).isEmpty());
        assertEquals(5, player.getInventory().getItem(0).getCount());
    }

    @Test
    void registeredAdapterIsConsultedFirst() {
        ServerPlayer player = ForgeBoot.login("slinger");
        IKnowledgeProvider knowledge = stock(player, 10, ARROW, PEBBLE);
        ResourceLocation id = new ResourceLocation("projectexa", "test_sling");
        ProjectileAmmoAdapter sling = new ProjectileAmmoAdapter() {
            // The sling claims every bow, accepts only pebbles and marks them as infinite.
            @Override public boolean supports(ItemStack weapon) { return weapon.getItem() instanceof BowItem; }
            @Override public boolean accepts(Player p, ItemStack weapon, ItemStack ammo) { return ammo.is(PEBBLE); }
            @Override public boolean isInfinite(Player p, ItemStack weapon, ItemStack ammo) { return true; }
        };
        ProjectileAmmoAdapters.register(id, sling);
        try {
            assertSame(sling, ProjectileAmmoAdapters.find(BOW).orElseThrow());
            // Registering a second adapter under the same id throws IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> ProjectileAmmoAdapters.register(id, sling));
            // ARROW is known and affordable, but the adapter is asked first, so a pebble is
            // previewed.
            ItemStack pebble = AmmoSources.previewProjectile(player, BOW);
            assertTrue(pebble.is(PEBBLE));
            assertTrue(AmmoSources.consumeProjectile(player, BOW, pebble));
            assertEquals(BigInteger.TEN, knowledge.getEmc(), "the adapter's ammo is infinite");
        } finally {
            // Runs even if an assertion fails, so the adapter leaves the shared registry. true
            // means it was registered.
            assertTrue(ProjectileAmmoAdapters.unregister(id));
        }
        // With the adapter gone, the bow falls back to the warehouse arrow.
        assertTrue(AmmoSources.previewProjectile(player, BOW).is(ARROW));
    }

    @Test
    void taczHudCountIncludesWarehouseAmmo() throws Exception {
        ServerPlayer player = ForgeBoot.login("gunner");
        // A client-side player for the HUD, which reads the client inventory.
        LocalPlayer client = ForgeBoot.client(player);
        // cacheInventoryAmmoCount is a private static field, so it is read by reflection with a
        // null target.
        Field count = GunHudOverlay.class.getDeclaredField("cacheInventoryAmmoCount");
        count.setAccessible(true);
        Item ammo = new Ammo();
        client.getInventory().setItem(0, new ItemStack(GUN));
        client.getInventory().setItem(1, new ItemStack(ammo, 5));
        // Rendering with null graphics refreshes the cached count. Five rounds are carried and the
        // warehouse is not yet stocked.
        GunHudOverlay.render(null);
        assertEquals(5, count.get(null));

        // TaczGunHudEmcWarehouseMixin adds what the player's warehouse can make (2 EMC a round).
        IKnowledgeProvider knowledge = stock(client, 301, ammo, ARROW);
        GunHudOverlay.render(null);
        // Three hundred one EMC at 2 a round covers 150 rounds, plus 5 carried, for 155.
        assertEquals(155, count.get(null));
        knowledge.setEmc(BigInteger.valueOf(1_000_000));
        GunHudOverlay.render(null);
        // A million EMC would cover 500,000 rounds plus 5, but the count shown stops at 9999.
        assertEquals(9999, count.get(null));
        ForgeBoot.disconnect();
    }
}
