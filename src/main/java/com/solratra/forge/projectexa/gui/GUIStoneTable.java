/*
 * Shows a burn button and up to TARGETS purchase buttons on a plain grey panel. Each button only
 * sends a PacketStoneTableAction with its action, its target stack and whether shift is down, and
 * the server does the work. The targets come from the player's ProjectE knowledge when the screen
 * initialises, so the list only changes when init runs again. The button rectangles are recorded
 * alongside so JEI can avoid them.
 */
package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketStoneTableAction;
import com.solratra.forge.projectexa.util.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The stone table screen: a burn button for the carried stack and a button for each of the most
 * valuable learned items, which buys it. With shift held both work on a whole stack.
 */
public class GUIStoneTable extends AbstractContainerScreen<ContainerStoneTable> {
    /**
     * At most twelve purchase buttons, which fill three rows of four.
     */
    private static final int TARGETS = 12;
    private final List<Rect2i> buttonAreas = new ArrayList<>();

    public GUIStoneTable(ContainerStoneTable menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Room for the inventory the menu shows below the buttons.
        f_97727_ = 180;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // init can run more than once, so the previous layout's areas are cleared to keep the list
        // matching the buttons on screen.
        buttonAreas.clear();
        // Burn has no target item, so it sends the empty stack.
        addButton(Component.m_237115_("gui.projectexa.stone_table.burn"), ContainerStoneTable.Action.BURN, ItemStack.f_41583_,
                f_97735_ + 8, f_97736_ + 8, 50, 20);
        IKnowledgeProvider provider = Util.getKnowledgeProvider(f_97732_.getPlayer());
        // Without a knowledge provider only the burn button is shown.
        if (provider == null) return;
        // The known items are sorted by EMC value, highest first, and cut to TARGETS, so only the
        // twelve most valuable get buttons.
        List<ItemStack> targets = provider.getKnowledge().stream().map(ItemInfo::createStack)
                .sorted(Comparator.comparingLong(IEMCProxy.INSTANCE::getValue).reversed()).limit(TARGETS).toList();
        for (int i = 0; i < targets.size(); i++) {
            // Column i % 4 steps by 40 px and row i / 4 by 20 px; for example i = 5 gives column
            // 1, row 1, so offsets 48 and 52 from the panel corner.
            addButton(targets.get(i).m_41786_(), ContainerStoneTable.Action.TRANSMUTE, targets.get(i),
                    f_97735_ + 8 + i % 4 * 40, f_97736_ + 32 + i / 4 * 20, 38, 18);
        }
    }

    private void addButton(Component label, ContainerStoneTable.Action action, ItemStack target, int x, int y, int width, int height) {
        // Shift is read when the button is pressed, not when it is built.
        m_142416_(Button.m_253074_(label, button -> PacketHandler.sendToServer(new PacketStoneTableAction(action, target, Screen.m_96638_())))
                .m_252987_(x, y, width, height).m_253136_());
        buttonAreas.add(new Rect2i(x, y, width, height));
    }

    /** Where the buttons are, so JEI keeps its overlay off them. */
    public List<Rect2i> getButtonAreas() {
        // Returns the live list, which the next init clears and refills.
        return buttonAreas;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
    }
}
