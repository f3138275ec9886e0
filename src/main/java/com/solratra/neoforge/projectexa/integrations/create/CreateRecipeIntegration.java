/*
 * Works out the ingredient list for a Create recipe given by id and category, including recipes
 * that are generated at runtime and absent from the recipe manager. resolve uses the holder when
 * there is one and otherwise rebuilds the recipe from its id pattern and the context item.
 * ingredients flattens a recipe into a list, expanding sequenced assemblies loop by loop. Unknown
 * or unsupported cases yield an empty list.
 */
package com.solratra.neoforge.projectexa.integrations.create;

import com.simibubi.create.content.fluids.potion.PotionMixingRecipes;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.content.processing.sequenced.SequencedRecipe;
import com.solratra.neoforge.projectexa.integrations.jei.CreateJeiRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;

public final class CreateRecipeIntegration {
    private CreateRecipeIntegration() {
    }

    /**
     * The cases are tried in order; a deploying id whose source recipe is missing falls through to
     * the later checks instead of returning.
     */
    public static List<Ingredient> resolve(
            ServerPlayer player,
            RecipeHolder<?> holder,
            ResourceLocation category,
            ResourceLocation id,
            ItemStack context
    ) {
        if (holder != null) return ingredients(holder.value(), category);
        if ("automatic_brewing".equals(category.getPath())) {
            // Potion mixing recipes are regenerated for the level and matched by id, since no
            // holder exists for them.
            for (RecipeHolder<MixingRecipe> generated : PotionMixingRecipes.createRecipes(player.level())) {
                if (generated.id().equals(id)) return new ArrayList<>(generated.value().getIngredients());
            }
            return List.of();
        }
        // An id such as ns:foo_using_deployer maps to the source recipe ns:foo; a sandpaper
        // polishing source also gets the create:sandpaper item tag as an extra ingredient.
        if ("deploying".equals(category.getPath()) && id.getPath().endsWith("_using_deployer")) {
            ResourceLocation original = ResourceLocation.fromNamespaceAndPath(
                    id.getNamespace(),
                    id.getPath().substring(0, id.getPath().length() - "_using_deployer".length())
            );
            RecipeHolder<?> source = player.server.getRecipeManager().byKey(original).orElse(null);
            if (source != null) {
                List<Ingredient> result = ingredients(source.value(), category);
                if (ResourceLocation.fromNamespaceAndPath("create", "sandpaper_polishing")
                        .equals(BuiltInRegistries.RECIPE_TYPE.getKey(source.value().getType()))) {
                    result.add(Ingredient.of(TagKey.create(
                            Registries.ITEM,
                            ResourceLocation.fromNamespaceAndPath("create", "sandpaper")
                    )));
                }
                return result;
            }
        }
        // Oak log, for instance, strips to stripped oak log, so only the id
        // minecraft:stripped_oak_log_via_vanilla_stripping matches, giving the log and an iron axe
        // as ingredients.
        if ("item_application".equals(category.getPath()) && context.getItem() instanceof BlockItem blockItem) {
            BlockState stripped = AxeItem.getAxeStrippingState(blockItem.getBlock().defaultBlockState());
            if (stripped != null) {
                ResourceLocation output = BuiltInRegistries.ITEM.getKey(stripped.getBlock().asItem());
                ResourceLocation expected = ResourceLocation.fromNamespaceAndPath(
                        output.getNamespace(),
                        output.getPath() + "_via_vanilla_stripping"
                );
                if (expected.equals(id)) {
                    return List.of(
                            Ingredient.of(context.getItem()),
                            Ingredient.of(Items.IRON_AXE)
                    );
                }
            }
        }
        // The remaining cases apply only to ids in the create namespace; itemId stays null for an
        // empty context, and each later use checks emptiness first.
        if (!"create".equals(id.getNamespace())) return List.of();
        ResourceLocation itemId = context.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(context.getItem());
        // Conversion ids with the right prefix take the context item itself when it is an empty
        // blaze burner or a peculiar bell.
        if ("mystery_conversion".equals(category.getPath())
                && id.getPath().startsWith("conversion_")
                && itemId != null
                && (itemId.equals(ResourceLocation.fromNamespaceAndPath("create", "empty_blaze_burner"))
                || itemId.equals(ResourceLocation.fromNamespaceAndPath("create", "peculiar_bell")))) {
            return List.of(Ingredient.of(context.getItem()));
        }
        if ("spout_filling".equals(category.getPath())) {
            // Potion filling always starts from a glass bottle.
            if ("potions".equals(id.getPath())) return List.of(Ingredient.of(Items.GLASS_BOTTLE));
            // Fillability is tested on a copy so the caller's stack is not changed; with
            // create:cogwheel as context the id must start with fill_create_cogwheel_with_, and
            // the ingredient matches the context strictly, including its data components.
            if (!context.isEmpty()
                    && GenericItemFilling.canItemBeFilled(player.level(), context.copy())
                    && id.getPath().startsWith("fill_" + itemId.getNamespace() + "_" + itemId.getPath() + "_with_")) {
                return List.of(DataComponentIngredient.of(true, context));
            }
        }
        // Draining mirrors filling, accepting the potions id or the empty_<namespace>_<path>_of_
        // prefix.
        if ("draining".equals(category.getPath())
                && !context.isEmpty()
                && GenericItemEmptying.canItemBeEmptied(player.level(), context.copy())
                && ("potions".equals(id.getPath())
                || id.getPath().startsWith("empty_" + itemId.getNamespace() + "_" + itemId.getPath() + "_of_"))) {
            return List.of(DataComponentIngredient.of(true, context));
        }
        return List.of();
    }

    /**
     * Returns nothing for unsupported categories or recipe types, and otherwise a copy of the
     * recipe's ingredients.
     */
    public static List<Ingredient> ingredients(Recipe<?> recipe, ResourceLocation category) {
        if (!CreateJeiRecipeTypes.isSupported(category)
                || !CreateJeiRecipeTypes.isSupportedRecipeType(BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType()))) {
            return List.of();
        }
        if (recipe instanceof SequencedAssemblyRecipe assembly) {
            int loops = assembly.getLoops();
            // Loop counts outside 1 to 4,096 are refused so a bad recipe cannot build an unbounded
            // list.
            if (loops <= 0 || loops > 4_096) return List.of();
            List<Ingredient> result = new ArrayList<>();
            // The list starts with the assembly's input, then adds every step's ingredients once
            // per loop; 2 loops of 3 steps call addAssemblyIngredients 6 times.
            result.add(assembly.getIngredient());
            for (int loop = 0; loop < loops; loop++) {
                for (SequencedRecipe<?> step : assembly.getSequence()) {
                    step.getAsAssemblyRecipe().addAssemblyIngredients(result);
                    // Growing past 4,096 entries abandons the whole result rather than returning a
                    // partial list.
                    if (result.size() > 4_096) return List.of();
                }
            }
            return result;
        }
        return new ArrayList<>(recipe.getIngredients());
    }
}
