/*
 * Draws a material-list button with the tablet item icon near its left edge and its own label
 * after it, and hides it whenever hasTablet fails for the client player. Visibility is recomputed
 * on every render, and isMouseOver repeats the same tablet check, so the button neither shows nor
 * accepts clicks while the tablet is absent, even between frames.
 */
package com.solratra.forge.projectexa.integrations.forgematica;

import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.Items;

import fi.dy.masa.malilib.gui.button.ButtonGeneric;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Material list button, shown only while the player has an Arcane Transmutation Tablet. */
public final class ForgematicaMaterialButton extends ButtonGeneric {
    /**
     * Horizontal start of the label, placed past the icon that is drawn from x + 4.
     */
    public static final int TEXT_OFFSET = 23;

    private final ItemStack tabletIcon = new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get());
    private final String label;

    public ForgematicaMaterialButton(int x, int y, int width, String label) {
        // The base class gets an empty caption and a fixed height of 20, so only the label drawn
        // in render appears.
        super(x, y, width, 20, "");
        this.label = label;
    }

    @Override
    public boolean isMouseOver(int mouseX, int mouseY) {
        // a hidden button must not receive clicks
        return PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_) && super.isMouseOver(mouseX, mouseY);
    }

    @Override
    public void render(int mouseX, int mouseY, boolean selected, GuiGraphics graphics) {
        visible = PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_);
        if (!visible) {
            // Clearing hovered keeps a stale hover state from outlasting the frames in which the
            // button is hidden.
            hovered = false;
            return;
        }
        super.render(mouseX, mouseY, selected, graphics);
        graphics.m_280480_(this.tabletIcon, this.x + 4, this.y + 2);
        drawStringWithShadow(this.x + TEXT_OFFSET, this.y + 6, hovered ? 0xFFFFA0 : 0xE0E0E0, this.label, graphics);
    }
}
