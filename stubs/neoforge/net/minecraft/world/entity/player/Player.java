// Stand-in for Minecraft's Player: a profile, an inventory and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraft.world.level.GameType;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory, true, this);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public void closeContainer() { containerMenu = inventoryMenu; }
    public final List<Component> messages = new ArrayList<>();
    protected GameType gameMode = GameType.SURVIVAL;
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    /**
     * Fixed at 4.5 here. Minecraft reads the player's attribute, whose default is 4.5.
     */
    public double blockInteractionRange() { return 4.5; }
    /**
     * Only stores a copy in the level's list; Minecraft spawns an item entity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { if (level != null) level.droppedItems.add(stack.copy()); }
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public void sendSystemMessage(Component message) { messages.add(message); }
    private final Abilities abilities = new Abilities();
    public Abilities getAbilities() { return abilities; }
    public ItemStack getProjectile(ItemStack weapon) {
        // Searches only the 36 main slots. Minecraft checks the held items first and gives a
        // creative player an arrow when none is found.
        ItemStack found = weapon.getItem() instanceof ProjectileWeaponItem w ? getInventory().items.stream().filter(w.getAllSupportedProjectiles()).findFirst().orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(this, weapon, found)).getProjectileItemStack();
    }
}
