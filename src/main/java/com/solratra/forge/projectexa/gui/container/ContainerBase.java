package com.solratra.forge.projectexa.gui.container;

import java.math.BigInteger;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/**
 * Base of the mod's menus: keeps the player inventory and receives the long and BigInteger
 * properties that PacketUpdateWindowLong and PacketUpdateWindowBigInteger carry.
 */
public abstract class ContainerBase extends AbstractContainerMenu {
    protected final Inventory playerInv;

    protected ContainerBase(@Nullable MenuType<?> type, int containerId, Inventory playerInv) {
        super(type, containerId);
        this.playerInv = playerInv;
    }

    public Player getPlayer() {
        return playerInv.f_35978_;
    }

    /**
     * Adds the 27 main inventory slots at x, y, then the hotbar 58 pixels below.
     */
    protected void addPlayerInventory(int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(playerInv, column + row * 9 + 9, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(playerInv, column, x + column * 18, y + 58));
        }
    }

    @Nullable
    protected Slot tryGetSlot(int index) {
        return index >= 0 && index < f_38839_.size() ? f_38839_.get(index) : null;
    }

    /** Menus with long properties override this. */
    public void updateProgressBarLong(int propId, long value) {
    }

    /** Menus with BigInteger properties override this. */
    public void updateProgressBarBigInteger(int propId, BigInteger value) {
    }
}
