/*
 * Adds an EMC toggle button to the craftline order screen. While the toggle is on, Alt-clicking an
 * item node that has recipes marks its resolution token to be bought with EMC instead of crafted:
 * that token's selected recipe becomes null and its override is pinned to NO_RECIPE. When a
 * current planning result is missing only buyable inputs, it gets a quote from EmcMaterials, and
 * the quote turns a missing-inputs result into a ready one. Queueing and submitting wait for a
 * quote, and the order is then sent as an OrderPackets.Submit carrying the total and the bought
 * tokens. Any preview change drops the quote, and a stale-plan failure from the server triggers
 * planning again.
 */
package com.solratra.neoforge.projectexa.mixin.beyond.craftlines;

import com.amicbeam.beyondcraftlines.client.CraftlineOrderScreen;
import com.amicbeam.beyondcraftlines.common.crafting.ClientRecipePlanner;
import com.amicbeam.beyondcraftlines.common.crafting.PlanningOutcome;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResolutionOverrides;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResourceResolver;
import com.amicbeam.beyondcraftlines.common.crafting.StackKeyMatch;
import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.network.SubmissionFailurePayload;
import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.solratra.neoforge.projectexa.integrations.beyond.EmcMaterials;
import com.solratra.neoforge.projectexa.integrations.beyond.craftlines.OrderPackets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CraftlineOrderScreen.class, remap = false)
abstract class OrderScreenMixin extends AbstractContainerScreen<CraftlineOrderMenu> {
    @Shadow private Button orderButton;
    /**
     * The screen's recipe choices keyed by resolution token; every source toggle removes the
     * affected tokens so no earlier choice for them is left behind.
     */
    @Shadow @Final private Map<String, ResourceLocation> automaticResourceRecipes;
    @Shadow @Final private Map<IStackKey<?>, Long> extractionMaterials;
    @Shadow private long previewNonce;
    @Shadow private long lastSubmittedNonce;
    @Shadow private long planningGeneration;
    @Shadow private boolean proposalReady;
    @Shadow private boolean planningSnapshotValid;
    @Shadow protected abstract int treeRight();
    @Shadow protected abstract void rebuildTree();
    @Shadow protected abstract void markPreviewDirty();

    /**
     * Only becomes true when EmcMaterials.account returns a non-null account for the player;
     * turning it off is always allowed.
     */
    @Unique private boolean projectexa$enabled;
    /**
     * Resolution tokens the player chose to buy, in the order they were chosen; they are kept
     * while the toggle is off but only take effect while it is on.
     */
    @Unique private final Set<String> projectexa$exchange = new LinkedHashSet<>();
    /**
     * Latest price for the current plan; null after a toggle, on any preview change, or when
     * planning left a shortfall that cannot be bought, and null blocks ordering.
     */
    @Unique private EmcMaterials.Bill projectexa$quote;
    @Unique private Button projectexa$button;
    /**
     * Set at the start of each node tooltip render so the argument modifiers below know which node
     * the lines belong to.
     */
    @Unique private OrderNodeAccess projectexa$hovered;

    protected OrderScreenMixin(
            final CraftlineOrderMenu menu,
            final Inventory inv,
            final Component title
    ) { super(menu, inv, title); }

    /**
     * The button is only added when the screen is not a dashboard configuration and has no initial
     * error; it is 41 wide starting 61 left of treeRight, so with treeRight 300 it spans 239 to
     * 280.
     */
    @Inject(method = "initDiagnostics", at = @At("HEAD"))
    private void projectexa$button(final CallbackInfo ci) {
        if (this.menu.dashboardConfiguration() || !this.menu.initialError().isBlank()) return;
        this.projectexa$button = this.addRenderableWidget(Button.builder(Component.empty(), btn -> {
            // Enabling without an account shows a message and leaves the state unchanged;
            // disabling skips this check.
            if (!this.projectexa$enabled && EmcMaterials.account(this.minecraft.player) == null) {
                this.minecraft.player.displayClientMessage(
                        Component.translatable("projectexa.beyond.tablet"), true);
                return;
            }
            this.projectexa$enabled = !this.projectexa$enabled;
            // Clears the recipe choices for every buy token, so the tree rebuilt below resolves
            // them under the new mode.
            for (final String token : this.projectexa$exchange) this.automaticResourceRecipes.remove(token);
            this.projectexa$quote = null;
            this.projectexa$updateButton();
            this.rebuildTree();
        }).bounds(this.treeRight() - 61, this.topPos + 5, 41, 18).build());
        // Gives the new button its first label and tooltip.
        this.projectexa$updateButton();
    }

    @Unique
    private void projectexa$updateButton() {
        // The button is missing on screens where initDiagnostics returned before creating it.
        if (this.projectexa$button == null) return;
        this.projectexa$button.setMessage(Component.literal(this.projectexa$enabled ? "EMC +" : "EMC −"));
        final MutableComponent tip = Component.translatable("projectexa.beyond.order_toggle");
        // Quote lines are added only while enabled, each on its own line after the toggle
        // description.
        if (this.projectexa$enabled && this.projectexa$quote != null) this.projectexa$quote.tooltip().forEach(line ->
                tip.append("\n").append(line));
        this.projectexa$button.setTooltip(Tooltip.create(tip));
        // While enabled the order button shows the same price tooltip; when disabled its tooltip
        // is removed.
        if (this.orderButton != null) this.orderButton.setTooltip(this.projectexa$enabled ? Tooltip.create(tip) : null);
    }

    @Inject(method = "markPreviewDirty(IZ)V", at = @At("HEAD"))
    private void projectexa$clearOldQuote(final int delay, final boolean amountOnly, final CallbackInfo ci) {
        if (this.projectexa$quote == null) return;
        this.projectexa$quote = null;
        this.projectexa$updateButton();
    }

    @WrapOperation(method = "mouseClicked", at = @At(value = "INVOKE", target = "Lcom/amicbeam/beyondcraftlines/client/integration/jei/CraftlinesJeiPlugin;showRecipesFor(Lcom/wintercogs/beyonddimensions/api/storage/key/IStackKey;)Z"))
    private boolean projectexa$chooseSource(
            final IStackKey<?> key,
            final Operation<Boolean> original
    ) {
        // Keeps the normal recipe lookup unless the toggle is on, Alt is held, the key is an item
        // and it is not the order's own target.
        if (!this.projectexa$enabled || !Screen.hasAltDown()
                || !(key instanceof ItemStackKey item)
                || StackKeyMatch.exact(key, this.menu.initialTarget())) return original.call(key);
        final String token = RecipeResourceResolver.resolutionKey(key);
        // A token that was already marked is unmarked here; otherwise it is only marked when it
        // has recipes to replace and a non-zero EMC price.
        if (!this.projectexa$exchange.remove(token)) {
            if (this.menu.recipesForResourceOutput(key).isEmpty()) return original.call(key);
            if (EmcMaterials.price(EmcMaterials.account(this.minecraft.player), item) == 0L) {
                this.minecraft.player.displayClientMessage(
                        Component.translatable("projectexa.beyond.unavailable"), true);
                // Returns true without opening the recipe lookup, and nothing is marked.
                return true;
            }
            this.projectexa$exchange.add(token);
        }
        // Both marking and unmarking drop the token's recipe choice and the old quote, then
        // rebuild the tree.
        this.automaticResourceRecipes.remove(token);
        this.projectexa$quote = null;
        this.projectexa$updateButton();
        this.rebuildTree();
        return true;
    }

    @Inject(method = "selectedResourceRecipe",
            at = @At("HEAD"),
            cancellable = true)
    private void projectexa$stopBranch(
            final IStackKey<?> key,
            final RecipeHolder<?> fallback,
            final CallbackInfoReturnable<RecipeHolder<?>> ci
    ) {
        // The fallback recipe is ignored for buy tokens even when the item has recipes.
        if (this.projectexa$enabled && this.projectexa$exchange.contains(RecipeResourceResolver.resolutionKey(key)))
            ci.setReturnValue(null);
    }

    @Inject(method = "genericRecipeOverrides",
            at = @At("RETURN"),
            cancellable = true)
    private void projectexa$pinSources(final CallbackInfoReturnable<Map<String, ResourceLocation>> ci) {
        if (!this.projectexa$enabled || this.projectexa$exchange.isEmpty()) return;
        // Copied into a mutable map because the returned map is replaced by an immutable copy; buy
        // tokens overwrite any existing override with NO_RECIPE.
        final LinkedHashMap<String, ResourceLocation> fixed = new LinkedHashMap<>(ci.getReturnValue());
        this.projectexa$exchange.forEach(token ->
                fixed.put(token, RecipeResolutionOverrides.NO_RECIPE));
        ci.setReturnValue(Map.copyOf(fixed));
    }

    @ModifyArg(method = {"lambda$localizedRecipeType$54",
                    "lambda$localizedRecipeType$55"},
            index = 1,
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/network/chat/MutableComponent;"))
    private static Object[] projectexa$recipeTypeText(final Object[] arguments) {
        // Replaces the first format argument with its string form in place and hands the same
        // array on to translatable.
        arguments[0] = arguments[0].toString();
        return arguments;
    }

    @Inject(method = "renderNodeTooltip", at = @At("HEAD"))
    private void projectexa$hover(
            final GuiGraphics draw,
            final @Coerce Object node,
            final int x,
            final int y,
            final CallbackInfo ci
    ) {
        // The cast works because OrderNodeAccess is applied to the node class; @Coerce lets the
        // handler accept that private type as Object.
        this.projectexa$hovered = (OrderNodeAccess) node;
    }

    @ModifyArg(method = "renderNodeTooltip", index = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;renderComponentTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V"))
    private List<Component> projectexa$leafHint(final List<Component> lines) {
        // Used for tooltips that render plain component lists.
        return this.projectexa$nodeHint(lines);
    }

    @ModifyArg(method = "renderNodeTooltip", index = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;renderTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;Ljava/util/Optional;Lnet/minecraft/world/item/ItemStack;II)V"))
    private List<Component> projectexa$branchHint(final List<Component> lines) {
        // Used for tooltips that also render an item stack, so both tooltip paths get the same
        // hints.
        return this.projectexa$nodeHint(lines);
    }

    @Unique
    private List<Component> projectexa$nodeHint(final List<Component> lines) {
        // The root node (depth 0) and non-item nodes keep their lines unchanged.
        if (!this.projectexa$enabled || this.projectexa$hovered.projectexa$depth() == 0
                || !(this.projectexa$hovered.projectexa$key() instanceof ItemStackKey key))
            return lines;
        final boolean buying = this.projectexa$exchange.contains(RecipeResourceResolver.resolutionKey(key));
        // Works on a copy so the caller's list is left untouched.
        final ArrayList<Component> result = new ArrayList<>(lines);
        // Amounts are only shown with a quote: the stored count comes from extractionMaterials and
        // the bought count from the quote, and a line is skipped when its amount is 0.
        if (this.projectexa$quote != null) {
            final Component name = key.getReadOnlyStack().getHoverName();
            final long stored = this.extractionMaterials.getOrDefault(key, 0L);
            final long buy = this.projectexa$quote.items().getOrDefault(key, 0L);
            if (stored > 0) result.add(Component.translatable(
                    "projectexa.beyond.take", stored, name));
            if (buy > 0) result.add(Component.translatable(
                    "projectexa.beyond.buy", buy, name));
        }
        // Bought tokens say they are bought; other items get the craft hint only when they have
        // recipes and a positive price, meaning Alt-click could switch them to buying.
        if (buying || (!this.menu.recipesForResourceOutput(key).isEmpty()
                && EmcMaterials.price(EmcMaterials.account(this.minecraft.player), key) > 0)) {
            result.add(Component.translatable(buying
                    ? "projectexa.beyond.source_buy" : "projectexa.beyond.source_craft"));
        }
        return result;
    }

    @ModifyVariable(method = "lambda$startClientPlanning$71",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0)
    private ClientRecipePlanner.Proposal projectexa$quote(
            final ClientRecipePlanner.Proposal proposal,
            final @Local(argsOnly = true, ordinal = 0) long generation,
            final @Local(argsOnly = true, ordinal = 1) long nonce
    ) {
        // Results from an older planning generation or preview nonce are passed through untouched,
        // so a late result cannot set the quote for a newer plan.
        if (!this.projectexa$enabled || proposal == null
                || generation != this.planningGeneration || nonce != this.previewNonce)
            return proposal;
        // Cleared first, so a result that fails the checks below leaves no quote and ordering
        // stays blocked.
        this.projectexa$quote = null;
        final IKnowledgeProvider account = EmcMaterials.account(this.minecraft.player);
        // Because && binds tighter than ||, a missing key with no route qualifies on its own. A
        // key routed to NO_RECIPE also qualifies, but only if it is a buy token or has no recipes.
        // A missing iron ingot pinned by Alt-click therefore passes, while a missing item still
        // routed to a real recipe stops any quote.
        if (account != null && (proposal.craftable()
                    || proposal.outcome() == PlanningOutcome.MISSING_INPUTS)
                && proposal.missing().keySet().stream().allMatch(key -> {
                    final String token = RecipeResourceResolver.resolutionKey(key);
                    final ResourceLocation route = proposal.recipes().get(token);
                    return !StackKeyMatch.exact(key, this.menu.initialTarget())
                            && (route == null || RecipeResolutionOverrides.NO_RECIPE.equals(route)
                                && (this.projectexa$exchange.contains(token)
                                || this.menu.recipesForResourceOutput(key).isEmpty()));})) {
            this.projectexa$quote = EmcMaterials.quote(account, proposal.missing());
        }
        this.projectexa$updateButton();
        // A quoted result that is not craftable is rebuilt with no missing inputs and a READY
        // outcome; craftable results are returned unchanged.
        return this.projectexa$quote != null && !proposal.craftable()
                ? new ClientRecipePlanner.Proposal(proposal.recipes(), proposal.ingredients(),
                Map.of(), proposal.extraction(), false, PlanningOutcome.READY)
                : proposal;
    }

    @Inject(method = "startOptimalPlanning",
            at = @At("HEAD"),
            cancellable = true)
    private void projectexa$keepQuotedRoute(final CallbackInfo ci) {
        // While enabled, optimal planning is skipped entirely, so the route stays the one built
        // from the pinned buy tokens.
        if (this.projectexa$enabled) ci.cancel();
    }

    @Inject(method = "canQueueOrder",
            at = @At("HEAD"),
            cancellable = true)
    private void projectexa$awaitQuote(final CallbackInfoReturnable<Boolean> ci) {
        // Orders cannot be queued until the proposal is ready and priced.
        if (this.projectexa$enabled && (!this.proposalReady || this.projectexa$quote == null))
            ci.setReturnValue(false);
    }

    @Inject(method = "submit",
            at = @At("HEAD"),
            cancellable = true)
    private void projectexa$requireQuote(final CallbackInfo ci) {
        // Repeats the same check at submit time, so a submit that skips canQueueOrder still needs
        // a priced, ready plan.
        if (this.projectexa$enabled && (!this.proposalReady || this.projectexa$quote == null)) ci.cancel();
    }

    @Inject(method = "lambda$init$5", at = @At("TAIL"))
    private void projectexa$refreshPrice(
            final SubmissionFailurePayload failure,
            final CallbackInfo ci
    ) {
        // Only reacts to failures for this menu and the last submitted nonce whose error ends with
        // one of the two planning suffixes.
        if (!this.projectexa$enabled
                || failure.menuId() != this.menu.containerId || failure.nonce() != this.lastSubmittedNonce
                || !(failure.error().endsWith(".planning_stale")
                || failure.error().endsWith(".planning_materials_changed"))) return;
        // Marks the planning snapshot invalid before dirtying the preview, so planning is not
        // based on the snapshot the server rejected.
        this.planningSnapshotValid = false;
        this.markPreviewDirty();
    }

    @WrapOperation(method = "submit", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/network/PacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;[Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V"))
    private void projectexa$submit(
            final CustomPacketPayload payload,
            final CustomPacketPayload[] rest,
            final Operation<Void> original
    ) {
        if (!this.projectexa$enabled) {
            // While disabled, the original payload and any extra payloads are sent as they were.
            original.call(payload, rest);
        } else if (this.projectexa$quote != null && payload instanceof SubmitOrderPayload order) {
            // The quoted items become resolution tokens in the quote's own order, and the whole
            // original order is wrapped with the container id and quoted total; the extra payloads
            // are not sent.
            final List<String> items = this.projectexa$quote.items().keySet().stream()
                    .map(RecipeResourceResolver::resolutionKey).toList();
            PacketDistributor.sendToServer(new OrderPackets.Submit(this.menu.containerId,
                    this.projectexa$quote.total(), items, order));
        } else {
            // Without a quote, or for any other payload type, nothing is sent and the player is
            // told the order changed.
            this.minecraft.player.displayClientMessage(
                    Component.translatable("projectexa.beyond.changed"), true);
        }
    }
}
