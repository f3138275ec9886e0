// Stand-in for Minecraft's BowItem: a bow whose draw time sets its power; a full enough draw uses up one projectile.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
    public static float m_40661_(int useTicks) { float f = useTicks / 20.0F; f = (f * f + f * 2.0F) / 3.0F; return Math.min(f, 1.0F); }

    public void m_5551_(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            boolean infinite = player.getAbilities().instabuild;
            ItemStack arrow = player.m_6298_(bow);
            int useDuration = 72000 - timeLeft;
            if (!arrow.isEmpty() || infinite) {
                // No arrow is fired, and only creative mode spares the arrow; Minecraft's bow also
                // spares it under Infinity.
                if (m_40661_(useDuration) >= 0.1F && !infinite) arrow.shrink(1);
            }
        }
    }
}
