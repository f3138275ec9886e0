/*
 * Tests the NeoForge personal EMC warehouse as a source of items paid for in EMC. A bow with no
 * arrows draws one from it, and ammo adapters can be registered and removed. An entity's item
 * handler gains one warehouse slot. Entity ticks let mobs repair gear with a talisman and mark
 * whether the owner of a carried warehouse is online. Players come from NeoForgeBoot, whose learn
 * call prices an item and sets the player's EMC.
 */
package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.api.ammo.AmmoSources;
import com.solratra.neoforge.projectexa.api.ammo.ProjectileAmmoAdapter;
import com.solratra.neoforge.projectexa.api.ammo.ProjectileAmmoAdapters;
import com.solratra.neoforge.projectexa.item.EmcWarehouseInventoryHandler;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.item.IModeChanger;
import moze_intel.projecte.gameObjs.registries.PEItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.junit.jupiter.api.Test;

class WarehouseTest {
    /**
     * Plain item instances shared by the tests. The assertions compare items against them by
     * identity, with assertSame or ==.
     */
    private static final Item ARROW = new ArrowItem(new Item.Properties());
    private static final BowItem BOW = new BowItem(new Item.Properties());

    /**
     * Binds the warehouse by setting the owner component directly, without using the item.
     */
    private static ItemStack warehouse(Player owner) {
        ItemStack stack = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        stack.set(DataComponentTypes.OWNER, new DataComponentTypes.OwnerData(owner.getUUID()));
        return stack;
    }

    /**
     * The initializer sets level to the server's overworld, so the mob has a level when tick
     * events are posted for it.
     */
    private static LivingEntity mob() {
        return new LivingEntity() {
            {
                level = NeoForgeBoot.server().overworld();
            }
        };
    }

    @Test
    void bowWithoutArrowsShootsOneFromTheWarehouseAndCreativeKeepsIt() {
        ServerPlayer archer = NeoForgeBoot.login("Archer");
        // One arrow costs 10 and the archer holds 100 EMC.
        IKnowledgeProvider knowledge = NeoForgeBoot.learn(archer, new ItemStack(ARROW), 10, 100);
        ItemStack bow = new ItemStack(BOW);
        archer.getInventory().setItem(0, new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get()));
        Items.PERSONAL_EMC_WAREHOUSE.get().use(archer.level(), archer, InteractionHand.MAIN_HAND);
        archer.getInventory().setItem(1, bow);

        // With no arrows held, the bow's projectile comes from the warehouse as a single arrow.
        // After the release below, EMC is 90, so only one charge of 10 is made in all.
        ItemStack arrow = archer.getProjectile(bow);
        assertSame(ARROW, arrow.getItem());
        assertEquals(1, arrow.getCount());
        // A full draw released: ProjectileWeaponWarehouseMixin, applied at start, pays for the warehouse's arrow.
        BOW.releaseUsing(bow, archer.level(), archer, 72000 - 20);
        assertEquals(BigInteger.valueOf(90), knowledge.getEmc());

        // With instabuild set, the same release leaves EMC at 90.
        archer.getAbilities().instabuild = true;
        BOW.releaseUsing(bow, archer.level(), archer, 72000 - 20);
        assertEquals(BigInteger.valueOf(90), knowledge.getEmc());
    }

    @Test
    void registeredAdapterIsConsultedFirst() {
        Item sling = new BowItem(new Item.Properties());
        Item pebble = new Item(new Item.Properties());
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("test", "sling");
        // This adapter supports only the sling and accepts only pebbles, so a pebble result can
        // come only through it.
        ProjectileAmmoAdapter adapter = new ProjectileAmmoAdapter() {
            @Override
            public boolean supports(ItemStack weapon) {
                return weapon.getItem() == sling;
            }

            @Override
            public boolean accepts(Player player, ItemStack weapon, ItemStack ammunition) {
                return ammunition.getItem() == pebble;
            }
        };
        ServerPlayer slinger = NeoForgeBoot.login("Slinger");
        // A pebble costs 4 and the player holds 8 EMC, enough for two.
        NeoForgeBoot.learn(slinger, new ItemStack(pebble), 4, 8);
        slinger.getInventory().setItem(1, warehouse(slinger));
        ItemStack weapon = new ItemStack(sling);

        // Registration is keyed by id. find returns this adapter ahead of any other for the sling,
        // and a second registration under the same id throws.
        ProjectileAmmoAdapters.register(id, adapter);
        try {
            assertSame(adapter, ProjectileAmmoAdapters.find(weapon).orElseThrow());
            assertThrows(IllegalArgumentException.class, () -> ProjectileAmmoAdapters.register(id, adapter));
            assertSame(pebble, AmmoSources.previewProjectile(slinger, weapon).getItem());
        } finally {
            // Unregistering in finally returns true once the adapter is removed. It also leaves
            // the shared registry without this adapter for later tests, even when an assertion
            // fails.
            assertTrue(ProjectileAmmoAdapters.unregister(id));
        }
        // Another adapter still matches the sling afterwards, but it gives no projectile here. The
        // pebble therefore came through the registered adapter.
        assertNotSame(adapter, ProjectileAmmoAdapters.find(weapon).orElseThrow());
        assertTrue(AmmoSources.previewProjectile(slinger, weapon).isEmpty());
    }

    @Test
    void entityHandlerCombinesSlotsAndWarehouse() {
        ServerPlayer keeper = NeoForgeBoot.login("Keeper");
        // Arrows cost 10 and the keeper holds 35 EMC.
        IKnowledgeProvider knowledge = NeoForgeBoot.learn(keeper, new ItemStack(ARROW), 10, 35);
        keeper.getInventory().setItem(4, warehouse(keeper));

        // EntityWarehouseCapabilityMixin, applied at start, adds the warehouse to the capability's result.
        EmcWarehouseInventoryHandler combined = (EmcWarehouseInventoryHandler) keeper.getCapability(Capabilities.ItemHandler.ENTITY);
        // The player's own inventory has 41 slots (36 main, 4 armour, 1 offhand). One warehouse
        // slot at index 41 makes 42.
        assertEquals(41, combined.physicalInventory().getSlots());
        assertEquals(42, combined.getSlots());
        // 35 EMC buys floor(35 / 10) = 3 arrows. The second argument caps the count, so a cap of 2
        // gives 2.
        assertEquals(3, combined.countMatchingWarehouseItems(stack -> stack.getItem() == ARROW, 9999));
        assertEquals(2, combined.countMatchingWarehouseItems(stack -> stack.getItem() == ARROW, 2));
        assertEquals(3, combined.getStackInSlot(41).getCount());
        // Inserting an arrow into the warehouse slot hands the whole stack back. Extracting 2 then
        // pays 20, leaving 35 - 20 = 15, so the insert added no EMC.
        assertEquals(1, combined.insertItem(41, new ItemStack(ARROW), false).getCount());
        assertEquals(2, combined.extractItem(41, 2, false).getCount());
        assertEquals(BigInteger.valueOf(15), knowledge.getEmc());

        keeper.getInventory().setItem(4, ItemStack.EMPTY);
        // With slot 4 emptied, the capability reports no warehouse.
        assertFalse(EmcWarehouseInventoryHandler.hasWarehouse(keeper.getCapability(Capabilities.ItemHandler.ENTITY), null));
    }

    @Test
    void mobTalismanRepairsItsGear() {
        LivingEntity mob = mob();
        ItemStack sword = new ItemStack(new Item(new Item.Properties()));
        // Durability comes from the max damage component. 10 damage on a maximum of 100 leaves
        // room for repair.
        sword.set(DataComponents.MAX_DAMAGE, 100);
        sword.setDamageValue(10);
        mob.setItemSlot(EquipmentSlot.MAINHAND, sword);
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(PEItems.REPAIR_TALISMAN.value()));
        // An item that changes modes is left alone.
        class Staff extends Item implements IModeChanger { Staff() { super(new Item.Properties()); } }
        ItemStack staff = new ItemStack(new Staff());
        staff.set(DataComponents.MAX_DAMAGE, 100);
        staff.setDamageValue(10);
        mob.setItemSlot(EquipmentSlot.HEAD, staff);
        // With tickCount 1, one posted tick repairs the sword by one point, from 10 to 9. The
        // staff, which changes modes, stays at 10.
        mob.tickCount = 1;

        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(mob));
        assertEquals(9, sword.getDamageValue());
        assertEquals(10, staff.getDamageValue());
        // The cooldown now holds the next repair back.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(mob));
        assertEquals(9, sword.getDamageValue());
    }

    @Test
    void mobWarehouseShowsWhetherItsOwnerIsOnline() {
        ServerPlayer lender = NeoForgeBoot.login("Lender");
        LivingEntity mob = mob();
        ItemStack stack = warehouse(lender);
        mob.setItemSlot(EquipmentSlot.HEAD, stack);
        // tickCount stays 20 for both posts. Available is true while the lender is online, and
        // false on the next tick after the lender leaves the player list.
        mob.tickCount = 20;

        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(mob));
        assertTrue(stack.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("Available"));
        NeoForgeBoot.server().getPlayerList().remove(lender);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(mob));
        assertFalse(stack.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("Available"));
    }
}
