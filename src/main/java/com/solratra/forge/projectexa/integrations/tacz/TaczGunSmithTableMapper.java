/*
 * ProjectE recipe mapper that turns each TACZ gun smith table recipe into EMC conversions.
 * handleRecipe reads the recipe's output and inputs. An input with a single matching stack becomes
 * a direct ingredient count. An input with several matching stacks collapses into a fake group
 * from the INSSFakeGroupManager. The output conversion is added only when every input resolves,
 * and each group that gets queued receives one 1:1 conversion per member through
 * addGroupConversions. Every stack goes through TaczEmcHelper.toNormalizedStack, so guns and ammo
 * are keyed as TaczNBTProcessor keys them.
 */
package com.solratra.forge.projectexa.integrations.tacz;

import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 按真实合成材料为枪械、弹药、配件计算 EMC。
 */
@RecipeTypeMapper(priority = 1, requiredMods = "tacz")
public class TaczGunSmithTableMapper implements IRecipeTypeMapper {
	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	public String getName() {
		return "TACZGunSmithTable";
	}

	@Override
	public String getDescription() {
		return "Calculates EMC for TACZ guns, ammunition and attachments from their gun smith table recipes.";
	}

	/**
	 * Only the gun smith table recipe type is accepted. If that registry object is null or not
	 * present, nothing is accepted.
	 */
	@Override
	public boolean canHandle(RecipeType<?> recipeType) {
		RegistryObject<RecipeType<GunSmithTableRecipe>> type = ModRecipe.GUN_SMITH_TABLE_CRAFTING;
		return type != null && type.isPresent() && recipeType == type.get();
	}

	@Override
	public boolean handleRecipe(IMappingCollector<NormalizedSimpleStack, Long> mapper, Recipe<?> recipe,
								RegistryAccess registryAccess, INSSFakeGroupManager fakeGroupManager) {
		// Only a non-table recipe returns false. Every later path returns true, even when the
		// recipe is skipped for an error or an empty output.
		if (!(recipe instanceof GunSmithTableRecipe tableRecipe)) {
			return false;
		}
		ResourceLocation recipeId = tableRecipe.m_6423_();
		ItemStack output;
		List<GunSmithTableIngredient> inputs;
		try {
			// init() must run before the getters read the output and inputs. An exception from any
			// of these calls is logged, and the recipe then adds no conversions.
			tableRecipe.init();
			output = tableRecipe.getOutput().m_41777_();
			inputs = tableRecipe.getInputs();
		} catch (Exception exception) {
			LOGGER.error("Failed to read TACZ gun smith table recipe {}", recipeId, exception);
			return true;
		}
		if (output.m_41619_() || inputs == null || inputs.isEmpty()) {
			return true;
		}
		Map<NormalizedSimpleStack, Integer> ingredients = new HashMap<>();
		List<Tuple<NormalizedSimpleStack, List<Map<NormalizedSimpleStack, Integer>>>> groups = new ArrayList<>();
		for (GunSmithTableIngredient input : inputs) {
			if (input == null || input.getIngredient() == null) {
				continue;
			}
			// Null inputs, inputs without an ingredient and inputs with a non-positive count are
			// skipped without blocking the recipe.
			int count = input.getCount();
			if (count <= 0) {
				continue;
			}
			ItemStack[] matches;
			try {
				matches = input.getIngredient().m_43908_();
			} catch (Exception exception) {
				LOGGER.error("Failed to resolve the materials of TACZ gun smith table recipe {}", recipeId, exception);
				// When an input's stacks cannot be read, or none is usable, the output conversion
				// is dropped, since leaving that input out would understate the output's cost.
				// Groups already queued for earlier inputs are still registered.
				return addGroupConversions(mapper, groups);
			}
			List<ItemStack> options = new ArrayList<>();
			for (ItemStack match : matches) {
				if (match != null && !match.m_41619_()) {
					options.add(match);
				}
			}
			if (options.isEmpty()) {
				return addGroupConversions(mapper, groups);
			}
			// A single option goes straight into the map. Counts merge, so two inputs naming the
			// same item with counts 2 and 3 give one entry of 5.
			if (options.size() == 1) {
				addIngredient(ingredients, options.get(0), count);
				continue;
			}
			// 多个可替换材料合并为一个伪分组，每个成员按 1 : 1 转换为该分组。
			Set<NormalizedSimpleStack> alternatives = new HashSet<>();
			for (ItemStack option : options) {
				alternatives.add(TaczEmcHelper.toNormalizedStack(option));
			}
			// The group stands in for the whole input. For example, an input of 4 matching either
			// stack A or stack B adds the group with count 4. When the returned flag is true, A
			// and B are each queued to convert 1:1 into the group.
			Tuple<NormalizedSimpleStack, Boolean> group = fakeGroupManager.getOrCreateFakeGroup(alternatives);
			addIngredient(ingredients, group.m_14418_(), count);
			if (group.m_14419_()) {
				List<Map<NormalizedSimpleStack, Integer>> members = new ArrayList<>();
				for (ItemStack option : options) {
					Map<NormalizedSimpleStack, Integer> member = new HashMap<>();
					addIngredient(member, option, 1);
					members.add(member);
				}
				groups.add(new Tuple<>(group.m_14418_(), members));
			}
		}
		if (!ingredients.isEmpty()) {
			// The output amount is at least 1, so an output stack count of 0 still gives a valid
			// conversion. If every input was skipped, no output conversion is added, but group
			// conversions still are.
			mapper.addConversion(Math.max(1, output.m_41613_()), TaczEmcHelper.toNormalizedStack(output), ingredients);
		}
		return addGroupConversions(mapper, groups);
	}

	private void addIngredient(Map<NormalizedSimpleStack, Integer> ingredients, ItemStack stack, int count) {
		addIngredient(ingredients, TaczEmcHelper.toNormalizedStack(stack), count);
	}

	private void addIngredient(Map<NormalizedSimpleStack, Integer> ingredients, NormalizedSimpleStack stack, int count) {
		ingredients.merge(stack, count, Integer::sum);
	}

	/**
	 * Always returns true, so the early exits above can return its result directly.
	 */
	private boolean addGroupConversions(IMappingCollector<NormalizedSimpleStack, Long> mapper,
										List<Tuple<NormalizedSimpleStack, List<Map<NormalizedSimpleStack, Integer>>>> groups) {
		for (Tuple<NormalizedSimpleStack, List<Map<NormalizedSimpleStack, Integer>>> group : groups) {
			for (Map<NormalizedSimpleStack, Integer> member : group.m_14419_()) {
				mapper.addConversion(1, group.m_14418_(), member);
			}
		}
		return true;
	}
}
