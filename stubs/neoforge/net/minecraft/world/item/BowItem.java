// Stand-in for Minecraft's BowItem: a bow that, drawn far enough, fires one of the player's projectiles.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Releasing the bow here only uses ammo: unlike Minecraft, no arrow is spawned, no sound plays and
 * the bow takes no damage.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        float power = Math.min(((72000 - timeLeft) / 20.0F) * ((72000 - timeLeft) / 20.0F + 2.0F) / 3.0F, 1.0F);
        if (entity instanceof Player player && power >= 0.1F) {
            ItemStack ammo = player.getProjectile(bow);
            if (!ammo.isEmpty()) useAmmo(bow, ammo, player, false);
        }
    }
}
