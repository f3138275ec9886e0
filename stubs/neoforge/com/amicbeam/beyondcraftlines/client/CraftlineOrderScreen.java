// Stand-in for Beyond Craftlines' CraftlineOrderScreen: the order screen; its graph nodes are materials at a depth of the recipe tree.
package com.amicbeam.beyondcraftlines.client;

import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftlineOrderScreen extends AbstractContainerScreen<CraftlineOrderMenu> {
    private Button orderButton;
    private final Map<String, ResourceLocation> automaticResourceRecipes = new HashMap<>();
    private final Map<IStackKey<?>, Long> extractionMaterials = new HashMap<>();
    private long previewNonce;
    private long lastSubmittedNonce;
    private long planningGeneration;
    private boolean proposalReady;
    private boolean planningSnapshotValid;
    public CraftlineOrderScreen(CraftlineOrderMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { return super.mouseClicked(mouseX, mouseY, button); }
    private void initDiagnostics() {}
    protected int treeRight() { return leftPos + imageWidth; }
    protected void rebuildTree() {}
    protected void markPreviewDirty() { markPreviewDirty(0, false); }
    private void markPreviewDirty(int delay, boolean amountOnly) { proposalReady = false; }
    private RecipeHolder<?> selectedResourceRecipe(IStackKey<?> key, RecipeHolder<?> fallback) { return fallback; }
    private Map<String, ResourceLocation> genericRecipeOverrides() { return Map.copyOf(automaticResourceRecipes); }
    private void renderNodeTooltip(GuiGraphics graphics, GraphNode node, int x, int y) {}
    private void startOptimalPlanning() {}
    private boolean canQueueOrder() { return proposalReady; }
    private void submit() {}
    static final class GraphNode {
        private IStackKey<?> key;
        private int depth;
    }
}
