package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.api.ammo.AmmoSources;
import com.solratra.forge.projectexa.api.ammo.ProjectileAmmoAdapter;
import com.solratra.forge.projectexa.api.ammo.ProjectileAmmoAdapters;
import com.solratra.forge.projectexa.integrations.tacz.TaczIntegration;
import com.solratra.forge.projectexa.item.EmcWarehouseInventoryHandler;
import com.solratra.forge.projectexa.item.WarehouseProjectiles;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.TagNames;
import com.tacz.guns.api.item.IAmmo;

import java.math.BigInteger;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import org.junit.jupiter.api.Test;

class WarehouseAmmoTest {
    private static final Item ARROW = new ArrowItem(new Item.Properties());
    private static final Item PEBBLE = new Item(new Item.Properties());
    private static final ItemStack BOW = new ItemStack(new BowItem(new Item.Properties().stacksTo(1)));
    private static final Item GUN = new Item(new Item.Properties());

    private static class Ammo extends Item implements IAmmo {
        Ammo() { super(new Item.Properties()); }
        @Override public ResourceLocation getAmmoId(ItemStack ammo) { return new ResourceLocation("tacz", "test"); }
        @Override public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) { return gun.getItem() == GUN; }
    }

    /** Gives the player a warehouse of their own, knowledge of items (2 EMC each) and EMC. */
    private static IKnowledgeProvider stock(Player player, long emc, Item... known) {
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        for (Item item : known) {
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(item)), 2L);
            knowledge.addKnowledge(new ItemStack(item));
        }
        knowledge.setEmc(BigInteger.valueOf(emc));
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        warehouse.getOrCreateTag().putUUID(TagNames.OWNER, player.getUUID());
        player.getInventory().setItem(9, warehouse);
        return knowledge;
    }

    private static ItemStack draw(Player player) {
        LivingGetProjectileEvent event = new LivingGetProjectileEvent(player, BOW, ItemStack.EMPTY);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getProjectileItemStack();
    }

    @Test
    void bowDrawsOneArrowFromTheWarehouseAndCreativeKeepsIt() {
        ServerPlayer player = ForgeBoot.login("archer");
        IKnowledgeProvider knowledge = stock(player, 25, PEBBLE, ARROW);

        ItemStack arrow = draw(player);
        assertTrue(arrow.is(ARROW) && arrow.getCount() == 1);
        assertTrue(WarehouseProjectiles.commit(player, BOW.copy(), arrow));
        assertEquals(BigInteger.valueOf(23), knowledge.getEmc());
        assertFalse(WarehouseProjectiles.commit(player, BOW, arrow), "a preview pays for one shot");
        assertTrue(WarehouseProjectiles.commit(player, BOW, new ItemStack(ARROW)), "own arrows pass");

        player.getAbilities().instabuild = true;
        assertTrue(WarehouseProjectiles.commit(player, BOW, draw(player)));
        assertEquals(BigInteger.valueOf(23), knowledge.getEmc());
    }

    @Test
    void registeredAdapterIsConsultedFirst() {
        ServerPlayer player = ForgeBoot.login("slinger");
        IKnowledgeProvider knowledge = stock(player, 10, ARROW, PEBBLE);
        ResourceLocation id = new ResourceLocation("projectexa", "test_sling");
        ProjectileAmmoAdapter sling = new ProjectileAmmoAdapter() {
            @Override public boolean supports(ItemStack weapon) { return weapon.getItem() instanceof BowItem; }
            @Override public boolean accepts(Player p, ItemStack weapon, ItemStack ammo) { return ammo.is(PEBBLE); }
            @Override public boolean isInfinite(Player p, ItemStack weapon, ItemStack ammo) { return true; }
        };
        ProjectileAmmoAdapters.register(id, sling);
        try {
            assertSame(sling, ProjectileAmmoAdapters.find(BOW).orElseThrow());
            assertThrows(IllegalArgumentException.class, () -> ProjectileAmmoAdapters.register(id, sling));
            ItemStack pebble = AmmoSources.previewProjectile(player, BOW);
            assertTrue(pebble.is(PEBBLE));
            assertTrue(AmmoSources.consumeProjectile(player, BOW, pebble));
            assertEquals(BigInteger.TEN, knowledge.getEmc(), "the adapter's ammo is infinite");
        } finally {
            assertTrue(ProjectileAmmoAdapters.unregister(id));
        }
        assertTrue(AmmoSources.previewProjectile(player, BOW).is(ARROW));
    }

    @Test
    void taczCountIncludesWarehouseAmmo() {
        ServerPlayer player = new ServerPlayer(ForgeBoot.SERVER, ForgeBoot.SERVER.overworld(), new GameProfile(UUID.randomUUID(), "gunner")) {
            // What PlayerWarehouseCapabilityMixin makes of Player.getCapability.
            @Override public <T> LazyOptional<T> getCapability(Capability<T> capability) {
                return capability != ForgeCapabilities.ITEM_HANDLER ? super.getCapability(capability)
                        : LazyOptional.of(() -> (IItemHandler) EmcWarehouseInventoryHandler.wrap(this, new InvWrapper(getInventory()))).cast();
            }
        };
        ForgeBoot.SERVER.getPlayerList().placeNewPlayer(new Connection(), player);
        ItemStack gun = new ItemStack(GUN);
        assertEquals(0, TaczIntegration.getWarehouseAmmoCount(player, gun));

        IKnowledgeProvider knowledge = stock(player, 301, new Ammo(), ARROW);
        assertEquals(150, TaczIntegration.getWarehouseAmmoCount(player, gun));
        knowledge.setEmc(BigInteger.valueOf(1_000_000));
        assertEquals(TaczIntegration.MAX_HUD_AMMO_COUNT, TaczIntegration.getWarehouseAmmoCount(player, gun));
    }
}
