package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneAnvilName;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletSmallButton;
import com.solratra.neoforge.projectexa.util.SearchSync;

import java.util.Locale;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The arcane transmutation tablet screen: ProjectE's transmutation table with small buttons that
 * open a side station (crafting, smithing or the anvil) in a panel sliding out to the left. The
 * anvil station has a name field; the table has a search field and page buttons for its targets.
 */
public class GUIArcaneTransmutationTablet extends AbstractContainerScreen<ContainerArcaneTransmutationTablet> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("projecte", "textures/gui/transmute.png");
    private static final int[] STATIONS = {ContainerArcaneTransmutationTablet.CRAFTING, ContainerArcaneTransmutationTablet.SMITHING, ContainerArcaneTransmutationTablet.ANVIL};
    /**
     * Panel widths of the crafting station and of the others; a switch blends between them.
     */
    private static final int CRAFTING_WIDTH = 76;
    private static final int STATION_WIDTH = 68;
    private final StationPanelAnimation animation = new StationPanelAnimation(-1, Util.getMillis());
    private EditBox anvilName;

    public GUIArcaneTransmutationTablet(ContainerArcaneTransmutationTablet menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageWidth = 228;
        imageHeight = 196;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < STATIONS.length; i++) {
            int station = STATIONS[i];
            addRenderableWidget(Button.builder(Component.translatable("gui.projectexa.arcane_tablet.station." + station), button -> selectStation(station))
                    .bounds(leftPos + imageWidth + 2, topPos + 4 + i * 20, 18, 18).build());
        }
        anvilName = addRenderableWidget(new EditBox(font, leftPos - STATION_WIDTH + 4, topPos + 8, STATION_WIDTH - 8, 12, Component.translatable("container.repair")));
        // The payload refuses names over 50 characters, so the field stops there.
        anvilName.setMaxLength(50);
        anvilName.setResponder(this::renameAnvilItem);
        addRenderableWidget(new EditBox(font, leftPos + 88, topPos + 8, 45, 10, Component.empty())).setResponder(this::search);
        addRenderableWidget(Button.builder(Component.literal("<"), button -> turnPage(-1)).bounds(leftPos + 125, topPos + 100, 14, 14).build());
        addRenderableWidget(Button.builder(Component.literal(">"), button -> turnPage(1)).bounds(leftPos + 193, topPos + 100, 14, 14).build());
    }

    /**
     * Shows the targets whose names hold the text, from their first page, and hands the text to
     * the recipe viewers.
     */
    private void search(String text) {
        TransmutationInventory inventory = menu.getTransmutationInventory();
        inventory.filter = text.toLowerCase(Locale.ROOT);
        inventory.searchpage = 0;
        inventory.updateClientTargets();
        SearchSync.sync(text);
    }

    /**
     * Moves a page of 12 targets back, or on while more than a page is left.
     */
    private void turnPage(int step) {
        TransmutationInventory inventory = menu.getTransmutationInventory();
        if (step < 0 ? inventory.searchpage == 0 : inventory.getKnowledgeSize() <= 12) return;
        inventory.searchpage += step;
        inventory.updateClientTargets();
    }

    /**
     * Names the anvil's result as typed, here and on the server, while the anvil is open.
     */
    private void renameAnvilItem(String name) {
        if (menu.isStation(ContainerArcaneTransmutationTablet.ANVIL) && menu.getAnvil().setItemName(name)) {
            PacketDistributor.sendToServer(new PacketArcaneAnvilName(name));
        }
    }

    /**
     * Opens the station, or closes it when it is open, here and on the server; an anvil opened
     * with a name already typed gets that name.
     */
    private void selectStation(int station) {
        menu.setStation(station);
        animation.select(station, Util.getMillis());
        PacketDistributor.sendToServer(new PacketArcaneTransmutationTabletSmallButton(station));
        if (!anvilName.getValue().isEmpty()) renameAnvilItem(anvilName.getValue());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        animation.update(Util.getMillis());
        anvilName.visible = animation.station() == ContainerArcaneTransmutationTablet.ANVIL && isStationPanelInteractive();
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        if (animation.station() < 0) return;
        beginStationPanelRender(graphics);
        graphics.fill(leftPos - panelWidth(), topPos, leftPos, topPos + imageHeight, 0xFFC6C6C6);
        endStationPanelRender(graphics);
    }

    /**
     * Starts drawing inside the side panel: shifted by how far it is still closed and clipped to
     * its area. Every call is paired with {@link #endStationPanelRender}.
     */
    public void beginStationPanelRender(GuiGraphics graphics) {
        int width = panelWidth();
        graphics.pose().pushPose();
        graphics.pose().translate((1F - animation.openness()) * width, 0F, 0F);
        graphics.enableScissor(leftPos - width, topPos, leftPos, topPos + imageHeight);
    }

    public void endStationPanelRender(GuiGraphics graphics) {
        graphics.disableScissor();
        graphics.pose().popPose();
    }

    public boolean isCraftingPanelVisible() {
        return animation.station() == ContainerArcaneTransmutationTablet.CRAFTING && animation.openness() > 0F;
    }

    /**
     * True once a station is fully open and no switch or resize is running.
     */
    public boolean isStationPanelInteractive() {
        return animation.station() >= 0 && !animation.isMoving();
    }

    private int panelWidth() {
        return Math.round(STATION_WIDTH + (CRAFTING_WIDTH - STATION_WIDTH) * animation.craftingWeight());
    }
}
