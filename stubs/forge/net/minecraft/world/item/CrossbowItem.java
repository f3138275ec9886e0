// Stand-in for Minecraft's CrossbowItem: a crossbow loaded with arrows when its draw is released.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }

    public void m_5551_(ItemStack crossbow, Level level, LivingEntity entity, int timeLeft) {
        // Loads on any release, however short; Minecraft's crossbow charges only when fully drawn.
        if (entity instanceof Player player) m_40862_(player, crossbow, player.m_6298_(crossbow), false, player.getAbilities().instabuild);
    }

    private static boolean m_40862_(LivingEntity shooter, ItemStack crossbow, ItemStack projectile, boolean multishotCopy, boolean creative) {
        if (projectile.isEmpty()) return false;
        if (!creative && !multishotCopy) projectile.shrink(1);
        crossbow.getOrCreateTag().putBoolean("Charged", true);
        return true;
    }
}
