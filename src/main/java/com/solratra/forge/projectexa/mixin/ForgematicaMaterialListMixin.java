/*
 * Adds a transmute button to Litematica's material list screen whenever
 * PacketOpenArcaneTransmutationTablet.hasTablet is true for mc.f_91074_. The button sits at y 24
 * when f_96543_ is wide enough, and otherwise in a lower row, in which case getBrowserHeight
 * shrinks by 24 to make room. A left click refreshes available counts, builds one demand per
 * material still short, and sends them in a PacketForgematicaTransmute. When no demands result, or
 * there are more than MAX_MATERIALS, it shows a translated message through m_5661_ instead. The
 * refresh step is also public through ForgematicaMaterialListRefresh.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaMaterialButton;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaMaterialListRefresh;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketForgematicaTransmute;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;

import fi.dy.masa.litematica.gui.widgets.WidgetListMaterialList;
import fi.dy.masa.litematica.gui.widgets.WidgetMaterialListEntry;
import fi.dy.masa.litematica.materials.MaterialListBase;
import fi.dy.masa.litematica.materials.MaterialListEntry;
import fi.dy.masa.litematica.materials.MaterialListSorter;
import fi.dy.masa.litematica.materials.MaterialListUtils;
import fi.dy.masa.malilib.gui.GuiListBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "fi.dy.masa.litematica.gui.GuiMaterialList", remap = false)
public abstract class ForgematicaMaterialListMixin
        extends GuiListBase<MaterialListEntry, WidgetMaterialListEntry, WidgetListMaterialList>
        implements ForgematicaMaterialListRefresh {
    @Unique
    private static final String PROJECTEXA_LABEL = "gui.projectexa.forgematica.transmute";

    @Unique
    private static final String PROJECTEXA_MULTIPLIER_LABEL = "litematica.gui.label.material_list.multiplier";

    /**
     * Exists only to satisfy the GuiListBase super constructor; Mixin does not merge it into the
     * target.
     */
    protected ForgematicaMaterialListMixin(int listX, int listY) {
        super(listX, listY);
    }

    @Shadow(remap = false)
    public abstract MaterialListBase getMaterialList();

    /**
     * The body is a placeholder; Mixin binds calls to the target's private method of this name.
     */
    @Shadow(remap = false)
    private int getElementTotalWidth() {
        throw new AssertionError();
    }

    @Inject(method = "initGui()V", at = @At("TAIL"), remap = false)
    private void projectexa$addTransmuteButton(CallbackInfo callback) {
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(this.mc.f_91074_)) {
            return;
        }

        String label = Component.m_237115_(PROJECTEXA_LABEL).getString();
        int buttonWidth = this.projectexa$buttonWidth(label);
        // Decided once here, and recomputed identically in projectexa$reserveLowerRow; the two
        // must agree.
        boolean compactLayout = this.projectexa$needsLowerRow(buttonWidth);
        int multiplierWidth = this.getStringWidth(Component.m_237115_(PROJECTEXA_MULTIPLIER_LABEL).getString());
        // Example with f_96543_ 400, button 89 and multiplier label 50: the wide layout gives x
        // 400-50-64-89 = 197, and the compact one gives 400-89-12 = 299.
        int x = compactLayout ? this.f_96543_ - buttonWidth - 12
                : this.f_96543_ - multiplierWidth - 64 - buttonWidth;
        int y = compactLayout ? this.f_96544_ - 58 : 24;

        // Math.max keeps the button from starting left of x 12 on a narrow screen.
        this.addButton(new ForgematicaMaterialButton(Math.max(12, x), y, buttonWidth, label),
                (button, mouseButton) -> {
                    if (mouseButton == 0) {
                        this.projectexa$transmute();
                    }
                });
    }

    @Inject(method = "getBrowserHeight()I", at = @At("RETURN"), cancellable = true, remap = false)
    private void projectexa$reserveLowerRow(CallbackInfoReturnable<Integer> callback) {
        if (PacketOpenArcaneTransmutationTablet.hasTablet(this.mc.f_91074_)
                && this.projectexa$needsLowerRow(this.projectexa$buttonWidth(Component.m_237115_(PROJECTEXA_LABEL).getString()))) {
            // Uses the same hasTablet and needsLowerRow test as initGui, so the 24 pixels are
            // reserved exactly when the button is in the lower row; Math.max keeps the height from
            // going negative.
            callback.setReturnValue(Math.max(0, callback.getReturnValueI() - 24));
        }
    }

    @Unique
    private int projectexa$buttonWidth(String label) {
        // Label width plus 23 and 6 of padding, e.g. a 60-wide label gives 89.
        return 23 + this.getStringWidth(label) + 6;
    }

    @Unique
    private boolean projectexa$needsLowerRow(int buttonWidth) {
        // True when the screen width f_96543_ can't hold the other elements, the button and a 12
        // margin; e.g. 300 < 220 + 89 + 12 = 321 gives true.
        return this.f_96543_ < this.getElementTotalWidth() + buttonWidth + 12;
    }

    @Unique
    private void projectexa$transmute() {
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(this.mc.f_91074_)) {
            return;
        }

        // Counts are refreshed before reading, so the missing amounts reflect the player's current
        // inventory.
        this.projectexa$refreshAvailableMaterials();
        MaterialListBase materials = this.getMaterialList();
        int multiplier = materials.getMultiplier();
        List<MaterialListEntry> entries = new ArrayList<>(materials.getMaterialsFiltered(false));
        // The list is sorted on a copy, so the material list's own filtered collection is left
        // unchanged.
        entries.sort(new MaterialListSorter(materials));

        List<PacketForgematicaTransmute.Demand> demands = new ArrayList<>();
        for (MaterialListEntry entry : entries) {
            ItemStack stack = entry.getStack();
            // With multiplier 1, the entry's own missing count is used. Otherwise the total is
            // scaled: multiplier 3 and total 10 need 30, and with 12 available, 18 are missing.
            // The long cast keeps the product from overflowing int.
            long needed = multiplier == 1 ? entry.getCountMissing()
                    : (long) multiplier * entry.getCountTotal();
            long missing = needed - entry.getCountAvailable();
            // Entries with an empty stack, or with nothing missing, are skipped.
            if (!stack.m_41619_() && missing > 0L) {
                demands.add(new PacketForgematicaTransmute.Demand(stack.m_255036_(1), needed, missing));
            }
        }

        // The empty case is checked first, so an empty list never reaches the size limit check.
        if (demands.isEmpty()) {
            this.mc.f_91074_.m_5661_(Component.m_237115_("text.projectexa.forgematica.nothing_missing"), false);
        } else if (demands.size() > PacketForgematicaTransmute.MAX_MATERIALS) {
            this.mc.f_91074_.m_5661_(Component.m_237115_("text.projectexa.forgematica.list_too_large"), false);
        } else {
            PacketHandler.sendToServer(new PacketForgematicaTransmute(demands));
        }
    }

    @Override
    public void projectexa$refreshAvailableMaterials() {
        // Guarded because this refresh is public and may run when mc.f_91074_ is null.
        if (this.mc.f_91074_ != null) {
            MaterialListBase materials = this.getMaterialList();
            MaterialListUtils.updateAvailableCounts(materials.getMaterialsAll(), this.mc.f_91074_);
            materials.refreshPreFilteredList();
            this.getListWidget().refreshEntries();
        }
    }
}
