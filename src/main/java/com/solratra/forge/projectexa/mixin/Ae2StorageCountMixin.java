/*
 * Runs at the start of VariantCounter.add: when a positive amount would push a key's stored count
 * past Long.MAX_VALUE, the count is set to Long.MAX_VALUE and the original add is skipped.
 */
package com.solratra.forge.projectexa.mixin;

import appeng.api.stacks.AEKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.api.stacks.VariantCounter", remap = false)
public abstract class Ae2StorageCountMixin {
    @Shadow
    public abstract long get(AEKey key);

    @Shadow
    public abstract void set(AEKey key, long amount);

    @Inject(method = "add(Lappeng/api/stacks/AEKey;J)V", at = @At("HEAD"), cancellable = true)
    private void projectexa$capOverflowingStock(AEKey key, long amount, CallbackInfo callback) {
        // Comparing against MAX_VALUE - amount keeps the check itself from overflowing; a stored
        // MAX-5 plus 10 gets capped.
        if (amount > 0 && this.get(key) > Long.MAX_VALUE - amount) {
            this.set(key, Long.MAX_VALUE);
            callback.cancel();
        }
    }
}
