/*
 * Builds the stone table's buttons once in init and sends every action to the server as a packet.
 * Each packet carries the action, the target stack and whether shift was held. The target buttons
 * come from the player's learned items, sorted by EMC value from highest to lowest and cut to
 * twelve. That set stays fixed until init runs again.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketStoneTableAction;
import com.solratra.neoforge.projectexa.util.Util;

import java.util.Comparator;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The stone table screen: a burn button for the carried stack and a button for each of the most
 * valuable learned items, which buys it. With shift held both work on a whole stack.
 */
public class GUIStoneTable extends AbstractContainerScreen<ContainerStoneTable> {
    private static final int TARGETS = 12;

    public GUIStoneTable(ContainerStoneTable menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageHeight = 180;
    }

    @Override
    protected void init() {
        super.init();
        // The burn button sends an empty target; the stack being burned is not named in the
        // packet.
        addRenderableWidget(Button.builder(Component.translatable("gui.projectexa.stone_table.burn"), button -> send(ContainerStoneTable.Action.BURN, ItemStack.EMPTY))
                .bounds(leftPos + 8, topPos + 8, 50, 20).build());
        IKnowledgeProvider provider = Util.getKnowledgeProvider(menu.getPlayer());
        // Without a knowledge provider only the burn button is shown.
        if (provider == null) return;
        List<ItemStack> targets = provider.getKnowledge().stream().map(ItemInfo::createStack)
                .sorted(Comparator.comparingLong(IEMCProxy.INSTANCE::getValue).reversed()).limit(TARGETS).toList();
        for (int i = 0; i < targets.size(); i++) {
            ItemStack target = targets.get(i);
            addRenderableWidget(Button.builder(target.getHoverName(), button -> send(ContainerStoneTable.Action.TRANSMUTE, target))
                    .bounds(leftPos + 8 + i % 4 * 40, topPos + 32 + i / 4 * 20, 38, 18).build());
        }
    }

    private void send(ContainerStoneTable.Action action, ItemStack target) {
        // Shift is read when the button is clicked, not when the buttons were built.
        PacketDistributor.sendToServer(new PacketStoneTableAction(action, target, hasShiftDown()));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }
}
