package com.solratra.neoforge.projectexa.integrations.curios;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Curios access that is safe without Curios: the API is only reached through {@link Api}, which
 * is loaded only once Curios is known to be present.
 */
public final class CuriosIntegration {
    private CuriosIntegration() {
    }

    /**
     * Every equipped curio of the entity as one handler, or null without Curios or without a
     * curios inventory.
     */
    @Nullable
    public static IItemHandler getAll(LivingEntity entity) {
        return ModList.get().isLoaded("curios") ? Api.getAll(entity) : null;
    }

    private static final class Api {
        @Nullable
        private static IItemHandler getAll(LivingEntity entity) {
            return CuriosApi.getCuriosInventory(entity).map(ICuriosItemHandler::getEquippedCurios).orElse(null);
        }
    }
}
