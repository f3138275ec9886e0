package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.forge.projectexa.gui.container.ArcaneTransmutationInventory;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneAnvilName;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletOutputUpdate;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletSmallButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/**
 * The Arcane Transmutation Tablet screen: ProjectE's transmutation table, with a search field and
 * page buttons under the outputs, and a column of station buttons on its right. A button slides
 * the station's side panel out to the left, or back in when it is pressed again; the panel holds
 * the station's slots (negative x).
 */
public class GUIArcaneTransmutationTablet extends AbstractContainerScreen<ContainerArcaneTransmutationTablet> {
    /** The stations the buttons select, as the container numbers them. */
    private static final int[] STATIONS = {0, 2, 3};
    private static final int ANVIL = 3;
    private static final int BUTTON_SIZE = 18;
    /** Panel widths of the crafting station and of the others; a switch blends between them. */
    private static final int CRAFTING_WIDTH = 100;
    private static final int STATION_WIDTH = 84;

    private StationPanelAnimation animation;
    private EditBox anvilName;

    public GUIArcaneTransmutationTablet(ContainerArcaneTransmutationTablet menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 228;
        f_97727_ = 196;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        animation = new StationPanelAnimation(f_97732_.getStation(), Util.m_137550_());
        ArcaneTransmutationInventory inventory = f_97732_.transmutationInventory;
        EditBox search = m_142416_(new EditBox(f_96547_, f_97735_ + 112, f_97736_ + 83, 72, 12, Component.m_237119_()));
        search.m_94151_(text -> {
            inventory.filter = text;
            inventory.searchpage = 0;
            inventory.updateClientTargets();
        });
        // ProjectE's paging: the next page only while more than a page of outputs is left.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {
            inventory.searchpage = Math.max(0, inventory.searchpage - 1);
            inventory.updateClientTargets();
        }).m_252987_(f_97735_ + 130, f_97736_ + 97, 14, 14).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {
            if (inventory.getKnowledgeSize() > 12) {
                inventory.searchpage++;
            }
            inventory.updateClientTargets();
        }).m_252987_(f_97735_ + 170, f_97736_ + 97, 14, 14).m_253136_());
        for (int i = 0; i < STATIONS.length; i++) {
            int station = STATIONS[i];
            m_142416_(Button.m_253074_(Component.m_237115_("gui.projectexa.arcane_tablet.station." + station),
                    button -> selectStation(station))
                    .m_252987_(f_97735_ + f_97726_ + 2, f_97736_ + 4 + i * (BUTTON_SIZE + 2), BUTTON_SIZE, BUTTON_SIZE)
                    .m_253136_());
        }
        anvilName = m_142416_(new EditBox(f_96547_, f_97735_ - STATION_WIDTH + 4, f_97736_ + 8, STATION_WIDTH - 8, 12,
                Component.m_237115_("container.repair")));
        // The same limit PacketArcaneAnvilName reads with.
        anvilName.m_94199_(50);
        anvilName.m_94151_(this::renameAnvilItem);
        updateAnvilName();
    }

    /** Asks the server to open the station, or to close it when it is open. */
    private void selectStation(int station) {
        PacketHandler.sendToServer(new PacketArcaneTransmutationTabletSmallButton(f_97732_.isStation(station) ? -1 : station));
        followStation();
    }

    /** Moves the panel to the station the server last told the menu. */
    private void followStation() {
        int open = f_97732_.getStation();
        if (animation.target() != open) {
            animation.select(open < 0 ? animation.target() : open, Util.m_137550_());
        }
        updateAnvilName();
    }

    /** Names the anvil's result as typed, here and on the server. */
    private void renameAnvilItem(String name) {
        if (f_97732_.isStation(ANVIL) && f_97732_.getAnvil().m_39020_(name)) {
            PacketHandler.sendToServer(new PacketArcaneAnvilName(name));
        }
    }

    private void updateAnvilName() {
        anvilName.f_93624_ = animation.station() == ANVIL && isStationPanelInteractive();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        followStation();
        animation.update(Util.m_137550_());
        updateAnvilName();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** The outputs follow the player's EMC each tick, as ProjectE's table checks on its container tick. */
    @Override
    protected void m_181908_() {
        f_97732_.transmutationInventory.updateClientTargets();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        int width = panelWidth();
        if (width > 0) {
            beginStationPanelRender(graphics);
            graphics.m_280509_(f_97735_ - width, f_97736_, f_97735_, f_97736_ + f_97727_, 0xFFC6C6C6);
            endStationPanelRender(graphics);
        }
    }

    /**
     * The client works out the outputs itself, so a clicked output slot first tells the server
     * what it shows.
     */
    @Override
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        int output = slot == null ? -1 : slot.f_40219_ - ContainerArcaneTransmutationTablet.FIRST_OUTPUT;
        if (output >= 0 && output < 16 && slot.m_6657_()) {
            PacketHandler.sendToServer(new PacketArcaneTransmutationTabletOutputUpdate(output, slot.m_7993_()));
        }
        super.m_6597_(slot, slotId, button, type);
    }

    /** The panel's width now: its size eases between crafting and the other stations, times how far it is out. */
    private int panelWidth() {
        if (animation.station() < 0) {
            return 0;
        }
        float size = STATION_WIDTH + (CRAFTING_WIDTH - STATION_WIDTH) * animation.craftingWeight();
        return Math.round(size * animation.openness());
    }

    /** Clips what follows to the part of the side panel that is out. Each call needs its end call. */
    public void beginStationPanelRender(GuiGraphics graphics) {
        graphics.m_280588_(f_97735_ - panelWidth(), f_97736_, f_97735_, f_97736_ + f_97727_);
    }

    public void endStationPanelRender(GuiGraphics graphics) {
        graphics.m_280618_();
    }

    /** The station buttons and the panel as far as it is out, for JEI to keep clear of. */
    public List<Rect2i> getStationExtraAreas() {
        List<Rect2i> areas = new ArrayList<>(2);
        areas.add(new Rect2i(f_97735_ + f_97726_ + 2, f_97736_ + 4, BUTTON_SIZE, STATIONS.length * (BUTTON_SIZE + 2)));
        int width = panelWidth();
        if (width > 0) {
            areas.add(new Rect2i(f_97735_ - width, f_97736_, width, f_97727_));
        }
        return areas;
    }

    public boolean isCraftingPanelVisible() {
        return animation.station() == 0 && animation.openness() > 0.0F;
    }

    /** True once a station's panel is fully out and neither sliding nor resizing. */
    public boolean isStationPanelInteractive() {
        return animation.station() >= 0 && !animation.isMoving();
    }
}
