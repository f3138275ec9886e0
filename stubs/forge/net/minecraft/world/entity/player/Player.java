// Stand-in for Minecraft's Player: a player with a profile, an inventory and open menus, keeping the messages shown to it; Forge answers its item handler.
package net.minecraft.world.entity.player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraft.network.chat.Component;
import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.wrapper.PlayerInvWrapper;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    protected Player(Level level, GameProfile profile) {
        super(level);
        this.uuid = profile.getId();
        this.profile = profile;
        this.f_36095_ = new InventoryMenu(inventory, true, this);
        this.f_36096_ = f_36095_;
    }
    public Inventory getInventory() { return inventory; }
    public void m_6915_() { f_36096_ = f_36095_; }
    public Inventory m_150109_() { return getInventory(); }
    public final Abilities abilities = new Abilities();
    public boolean m_7500_() { return abilities.instabuild; }
    public Abilities getAbilities() { return abilities; }
    /**
     * Always false; Minecraft checks the game mode.
     */
    public boolean m_5833_() { return false; }
    public GameProfile m_36316_() { return profile; }
    @Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getInventory().m_36056_() : getInventory().offhand.get(0); }
    /**
     * Only records the stack in dropped; Minecraft spawns it as an item entity.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) { dropped.add(stack); }
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<Component> shownMessages = new ArrayList<>();
    public void m_213846_(Component message) { shownMessages.add(message); }
    public void m_5661_(Component message, boolean actionBar) { shownMessages.add(message); }
    private final GameProfile profile;
    /**
     * Other sides fall to attached capabilities, and invalidateCaps does not stop this handler;
     * Forge gives every side part of the inventory and invalidates it.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) { return m_6084_() && capability == ForgeCapabilities.ITEM_HANDLER && side == null ? LazyOptional.of(() -> new PlayerInvWrapper(inventory)).cast() : super.getCapability(capability, side); }
    public ItemStack m_6298_(ItemStack weapon) {
        ItemStack found = weapon.getItem() instanceof ProjectileWeaponItem w ? inventory.items.stream().filter(w.getAllSupportedProjectiles()).findFirst().orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
        LivingGetProjectileEvent event = new LivingGetProjectileEvent(this, weapon, found);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getProjectileItemStack();
    }
}
