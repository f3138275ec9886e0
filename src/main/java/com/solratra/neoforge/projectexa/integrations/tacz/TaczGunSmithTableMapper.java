/*
 * Turns TaCZ gun smith table recipes into ProjectE EMC conversions. Each input ingredient becomes
 * one key with its count. An ingredient with several possible items is represented by a fake group
 * stack that each alternative converts into one for one. The output, normalized through TaczEmc,
 * is then recorded as made from the summed keys. Recipes that are degenerate or that throw add no
 * output conversion but are still reported as handled.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashSet;
import java.util.Set;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RecipeTypeMapper(priority = 1, requiredMods = "tacz")
public final class TaczGunSmithTableMapper implements IRecipeTypeMapper {
	private static final Logger LOGGER = LoggerFactory.getLogger(TaczGunSmithTableMapper.class);

	@Override
	public String getTranslationKey() {
		return "projectexa.integration.tacz.gun_smith_table";
	}

	@Override
	public String getName() {
		return "TACZGunSmithTable";
	}

	@Override
	public String getDescription() {
		return "Calculates EMC from TaCZ gun smith table recipes.";
	}

	@Override
	public boolean canHandle(RecipeType<?> type) {
		return type == ModRecipe.GUN_SMITH_TABLE_CRAFTING.get();
	}

	@Override
	public boolean handleRecipe(
			IMappingCollector<NormalizedSimpleStack, Long> mapper,
			RecipeHolder<?> holder,
			RegistryAccess registries,
			INSSFakeGroupManager groupManager) {
		// Returning false leaves holders that are not gun smith table recipes unhandled by this
		// mapper.
		if (!(holder.value() instanceof GunSmithTableRecipe recipe)) {
			return false;
		}

		try {
			recipe.init(registries);
			ItemStack output = recipe.getOutput();

			// Recipes with no output or no inputs add nothing yet are still reported as handled.
			if (output.isEmpty() || recipe.getInputs().isEmpty()) {
				return true;
			}

			Object2IntMap<NormalizedSimpleStack> ingredients = new Object2IntOpenHashMap<>();

			for (GunSmithTableIngredient smithTableIngredient : recipe.getInputs()) {
				int count = smithTableIngredient.getCount();

				// One non-positive count abandons the whole recipe, so no partial conversion is
				// emitted.
				if (count <= 0) {
					return true;
				}

				Set<NormalizedSimpleStack> choices = new HashSet<>();

				for (ItemStack choice : smithTableIngredient.getIngredient().getItems()) {
					if (!choice.isEmpty()) {
						// Normalizing can fold several stacks into one key. For example, two
						// states of the same gun id become one choice, so the set may shrink to a
						// single entry.
						choices.add(TaczEmc.normalized(choice));
					}
				}

				if (choices.isEmpty()) {
					return true;
				}

				// With exactly one choice, that choice is the key itself.
				NormalizedSimpleStack key = choices.iterator().next();

				// Several alternatives are mapped through a shared fake group stack
				if (choices.size() > 1) {
					var group = groupManager.getOrCreateFakeGroup(choices);
					key = group.dummy();

					// Conversions into a group are added only when the group is first created, so
					// a group shared by many recipes is defined once.
					if (group.created()) {
						for (NormalizedSimpleStack choice : choices) {
							Object2IntMap<NormalizedSimpleStack> alternative = new Object2IntOpenHashMap<>();
							alternative.put(choice, 1);
							mapper.addConversion(1, key, alternative);
						}
					}
				}

				// Keys that repeat across inputs sum their counts. For example, inputs needing 2
				// and 3 of the same stack give 5. addExact throws on int overflow, and the catch
				// below logs that failure.
				ingredients.mergeInt(key, count, Math::addExact);
			}

			mapper.addConversion(output.getCount(), TaczEmc.normalized(output), ingredients);
			return true;
		} catch (RuntimeException exception) {
			LOGGER.error("Failed to map TaCZ gun smith table recipe {}", holder.id(), exception);
			return true;
		}
	}
}
