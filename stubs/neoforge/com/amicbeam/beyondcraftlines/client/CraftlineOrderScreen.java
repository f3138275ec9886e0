// Stand-in for Beyond Craftlines' CraftlineOrderScreen: the order screen: the target's recipe tree (graph nodes: materials at a depth), planned on the client against a snapshot of the network's stock whenever the preview changes; a click on a node shows its recipes in JEI, the order button submits a ready plan with the player's recipe choices, and a refused order comes back to its failure handler; draws nothing.
package com.amicbeam.beyondcraftlines.client;

import com.amicbeam.beyondcraftlines.client.integration.jei.CraftlinesJeiPlugin;
import com.amicbeam.beyondcraftlines.common.crafting.ClientRecipePlanner;
import com.amicbeam.beyondcraftlines.common.crafting.PlanningSnapshotService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResourceResolver;
import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.network.SubmissionFailurePayload;
import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

public class CraftlineOrderScreen extends AbstractContainerScreen<CraftlineOrderMenu> {
    private Button orderButton;
    private final Map<String, ResourceLocation> automaticResourceRecipes = new HashMap<>();
    private final Map<IStackKey<?>, Long> extractionMaterials = new HashMap<>();
    private final List<GraphNode> nodes = new ArrayList<>();
    private final long amount = 1;
    private long previewNonce;
    private long lastSubmittedNonce;
    private long planningGeneration;
    private boolean proposalReady;
    private boolean planningSnapshotValid;
    private PlanningSnapshotService.Snapshot snapshot;
    private ClientRecipePlanner.Proposal proposal;
    private Consumer<SubmissionFailurePayload> submissionFailureHandler;
    public CraftlineOrderScreen(CraftlineOrderMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void init() {
        super.init();
        orderButton = addRenderableWidget(Button.builder(Component.translatable("beyond_craftlines.order"), button -> submit()).bounds(leftPos + 8, topPos + imageHeight - 28, 60, 20).build());
        initDiagnostics();
        submissionFailureHandler = failure -> lambda$init$5(failure);
        rebuildTree();
    }
    @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        GraphNode hovered = nodeAt(mouseX, mouseY);
        if (hovered != null) renderNodeTooltip(graphics, hovered, mouseX, mouseY);
    }
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        GraphNode node = nodeAt(mouseX, mouseY);
        return node != null && CraftlinesJeiPlugin.showRecipesFor(node.key);
    }
    private GraphNode nodeAt(double mouseX, double mouseY) {
        for (int i = 0; i < nodes.size(); i++) if (mouseX >= leftPos + 8 + nodes.get(i).depth * 20 && mouseX < leftPos + 24 + nodes.get(i).depth * 20 && mouseY >= topPos + 30 + i * 18 && mouseY < topPos + 46 + i * 18) return nodes.get(i);
        return null;
    }
    private void initDiagnostics() {}
    protected int treeRight() { return leftPos + imageWidth; }
    protected void rebuildTree() { nodes.clear(); addNode(menu.initialTarget(), 0); markPreviewDirty(); }
    private void addNode(IStackKey<?> key, int depth) {
        GraphNode node = new GraphNode(key, depth);
        nodes.add(node);
        List<RecipeHolder<?>> recipes = menu.recipesForResourceOutput(key);
        node.recipe = depth > 16 ? null : selectedResourceRecipe(key, recipes.isEmpty() ? null : recipes.get(0));
        Set<IStackKey<?>> inputs = new LinkedHashSet<>();
        if (node.recipe != null) for (Ingredient input : node.recipe.value().getIngredients()) if (!input.isEmpty()) inputs.add(new ItemStackKey(input.getItems()[0]));
        inputs.forEach(input -> addNode(input, depth + 1));
    }
    private RecipeHolder<?> selectedResourceRecipe(IStackKey<?> key, RecipeHolder<?> fallback) {
        String token = RecipeResourceResolver.resolutionKey(key);
        RecipeHolder<?> recipe = menu.recipesForResourceOutput(key).stream().filter(holder -> holder.id().equals(automaticResourceRecipes.get(token))).findFirst().orElse(fallback);
        if (recipe != null) automaticResourceRecipes.put(token, recipe.id());
        return recipe;
    }
    private Map<String, ResourceLocation> genericRecipeOverrides() { return Map.copyOf(automaticResourceRecipes); }
    protected void markPreviewDirty() { markPreviewDirty(0, false); }
    private void markPreviewDirty(int delay, boolean amountOnly) {
        proposalReady = false;
        previewNonce++;
        orderButton.active = false;
        startClientPlanning();
    }
    private void startClientPlanning() {
        long generation = ++planningGeneration, nonce = previewNonce;
        if (!planningSnapshotValid) snapshot = new PlanningSnapshotService.Snapshot(menu.network().getUnifiedStorage().getStorage().stream().map(entry -> new PlanningSnapshotService.ComponentEntry(entry.key(), entry.amount())).toList(), minecraft.level.getGameTime());
        planningSnapshotValid = true;
        lambda$startClientPlanning$71(generation, nonce, plan(genericRecipeOverrides()));
    }
    private ClientRecipePlanner.Proposal plan(Map<String, ResourceLocation> overrides) { return ClientRecipePlanner.plan(menu.initialTarget(), amount, snapshot, overrides, menu::recipesForResourceOutput, minecraft.player.registryAccess()); }
    private void lambda$startClientPlanning$71(long generation, long nonce, ClientRecipePlanner.Proposal proposal) {
        if (generation != planningGeneration || nonce != previewNonce) return;
        this.proposal = proposal;
        extractionMaterials.clear();
        extractionMaterials.putAll(proposal.extraction());
        proposalReady = true;
        orderButton.active = canQueueOrder();
        if (!proposal.craftable()) startOptimalPlanning();
    }
    private void startOptimalPlanning() {
        Map<String, ResourceLocation> best = new HashMap<>(automaticResourceRecipes);
        for (GraphNode node : nodes) for (RecipeHolder<?> option : menu.recipesForResourceOutput(node.key)) {
            Map<String, ResourceLocation> trial = new HashMap<>(best);
            trial.put(RecipeResourceResolver.resolutionKey(node.key), option.id());
            if (missing(trial) < missing(best)) best = trial;
        }
        if (best.equals(automaticResourceRecipes)) return;
        automaticResourceRecipes.putAll(best);
        rebuildTree();
    }
    private long missing(Map<String, ResourceLocation> overrides) { return plan(overrides).missing().values().stream().mapToLong(Long::longValue).sum(); }
    private boolean canQueueOrder() { return proposalReady && proposal.craftable(); }
    private void submit() {
        if (!canQueueOrder()) return;
        lastSubmittedNonce = previewNonce;
        try {
            PacketDistributor.sendToServer(new SubmitOrderPayload(menu.containerId, BuiltInRegistries.ITEM.getKey(((ItemStackKey) menu.initialTarget()).getReadOnlyStack().getItem()), amount, genericRecipeOverrides()));
        } catch (IllegalStateException refused) {
            submissionFailureHandler.accept(new SubmissionFailurePayload(menu.containerId, lastSubmittedNonce, refused.getMessage()));
        }
    }
    private void lambda$init$5(SubmissionFailurePayload failure) { if (failure.menuId() == menu.containerId) minecraft.player.displayClientMessage(Component.translatable(failure.error()), false); }
    private void renderNodeTooltip(GuiGraphics graphics, GraphNode node, int x, int y) {
        List<Component> lines = new ArrayList<>(List.of(((ItemStackKey) node.key).getReadOnlyStack().getHoverName()));
        if (node.recipe == null) graphics.renderComponentTooltip(font, lines, x, y);
        else { lines.add(localizedRecipeType(node.recipe)); graphics.renderTooltip(font, lines, Optional.empty(), ((ItemStackKey) node.key).getReadOnlyStack(), x, y); }
    }
    private static Component localizedRecipeType(RecipeHolder<?> recipe) { return Optional.ofNullable(BuiltInRegistries.RECIPE_TYPE.getKey(recipe.value().getType())).map(type -> lambda$localizedRecipeType$54(type)).orElseGet(() -> lambda$localizedRecipeType$55(recipe)); }
    private static Component lambda$localizedRecipeType$54(ResourceLocation type) { return Component.translatable("beyond_craftlines.recipe_type", type); }
    private static Component lambda$localizedRecipeType$55(RecipeHolder<?> recipe) { return Component.translatable("beyond_craftlines.recipe_type", recipe.id()); }
    static final class GraphNode {
        private final IStackKey<?> key;
        private final int depth;
        private RecipeHolder<?> recipe;
        GraphNode(IStackKey<?> key, int depth) { this.key = key; this.depth = depth; }
    }
}
