/*
 * Moves alchemical book data saved under the legacy mod namespace into this mod's own attachment
 * and components. register adds the legacy attachment, the item components and the item id
 * aliases, listens for logins and sets enabled; it does nothing when the legacy mod itself is
 * loaded. migratePlayer runs at login, migrateBook is called on stacks, and both feed merge, which
 * appends legacy locations without overwriting names already present. Each legacy value is removed
 * once copied, so running a migration again finds nothing to merge.
 */
package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.neoforge.projectexa.item.ItemAlchemicalBook;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LegacyAlchemicalBookMigration {
	private static final String LEGACY_MOD_ID = "projectexpansion";
	/**
	 * Registers under the legacy namespace so that saved data keyed by the old ids still resolves
	 * to a known type and can be read here.
	 */
	private static final DeferredRegister<AttachmentType<?>> LEGACY_ATTACHMENTS =
			DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, LEGACY_MOD_ID);
	private static final DeferredRegister.DataComponents LEGACY_COMPONENTS =
			DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, LEGACY_MOD_ID);

	/**
	 * Uses the same factory, codec and copy handler as the current location data, so legacy player
	 * data deserializes into the current type; copyOnDeath keeps it on the respawned player until
	 * it is migrated.
	 */
	private static final DeferredHolder<AttachmentType<?>, AttachmentType<CapabilityAlchemicalBookLocations.AlchemicalBookLocationData>> PLAYER_LOCATIONS =
			LEGACY_ATTACHMENTS.register("alchemical_book_locations",
					() -> AttachmentType.builder(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData::new)
							.serialize(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.CODEC)
							.copyHandler(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData::copy)
							.copyOnDeath()
							.build());

	private static final DeferredHolder<DataComponentType<?>, DataComponentType<CapabilityAlchemicalBookLocations.AlchemicalBookLocationData>> BOOK_LOCATIONS =
			LEGACY_COMPONENTS.registerComponentType("alchemical_book_locations",
					builder -> builder.persistent(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.CODEC)
							.networkSynchronized(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.STREAM_CODEC));
	/**
	 * Legacy owner component stored under the id "uuid", decoded with the current OwnerData codec.
	 */
	private static final DeferredHolder<DataComponentType<?>, DataComponentType<DataComponentTypes.OwnerData>> BOOK_OWNER =
			LEGACY_COMPONENTS.registerComponentType("uuid",
					builder -> builder.persistent(DataComponentTypes.OwnerData.CODEC)
							.networkSynchronized(DataComponentTypes.OwnerData.STREAM_CODEC));

	/**
	 * Set only by register, so both migrate methods do nothing when the legacy mod is present or
	 * register was never called.
	 */
	private static boolean enabled;

	private LegacyAlchemicalBookMigration() {
	}

	public static void register(IEventBus modEventBus) {
		// With the legacy mod loaded, nothing is registered and enabled stays false.
		if (ModList.get().isLoaded(LEGACY_MOD_ID))
			return;

		LEGACY_ATTACHMENTS.register(modEventBus);
		LEGACY_COMPONENTS.register(modEventBus);
		modEventBus.addListener(LegacyAlchemicalBookMigration::registerAliases);
		NeoForge.EVENT_BUS.addListener(LegacyAlchemicalBookMigration::onPlayerLoggedIn);
		enabled = true;
	}

	private static void registerAliases(ModifyRegistriesEvent event) {
		Registry<Item> items = event.getRegistry(Registries.ITEM);
		for (String tier : List.of("basic", "advanced", "master", "arcane")) {
			String path = tier + "_alchemical_book";
			// Aliases each legacy book id to this mod's id of the same path, so saved stacks load
			// as the current books.
			items.addAlias(ResourceLocation.fromNamespaceAndPath(LEGACY_MOD_ID, path), Main.rl(path));
		}
	}

	private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			migratePlayer(player);
	}

	public static void migratePlayer(ServerPlayer player) {
		// hasData is checked first because getData would create an empty legacy attachment on
		// players that never had one.
		if (!enabled || !player.hasData(PLAYER_LOCATIONS))
			return;

		var current = player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS);
		player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, merge(current, player.getData(PLAYER_LOCATIONS)));
		// Removing the legacy attachment makes later logins skip the merge.
		player.removeData(PLAYER_LOCATIONS);
	}

	public static void migrateBook(ItemStack stack) {
		if (!enabled || !(stack.getItem() instanceof ItemAlchemicalBook))
			return;

		var legacyLocations = stack.get(BOOK_LOCATIONS);
		if (legacyLocations != null) {
			// A book without current locations starts from empty data, so every legacy location is
			// appended.
			var current = stack.getOrDefault(DataComponentTypes.ALCHEMICAL_BOOK_LOCATIONS,
					new CapabilityAlchemicalBookLocations.AlchemicalBookLocationData());
			stack.set(DataComponentTypes.ALCHEMICAL_BOOK_LOCATIONS, merge(current, legacyLocations));
			stack.remove(BOOK_LOCATIONS);
		}

		var legacyOwner = stack.get(BOOK_OWNER);
		if (legacyOwner != null) {
			// An owner already on the stack wins; the legacy owner is dropped either way.
			if (!stack.has(DataComponentTypes.OWNER))
				stack.set(DataComponentTypes.OWNER, legacyOwner);
			stack.remove(BOOK_OWNER);
		}
	}

	/**
	 * Migrates a book in use, then moves the locations it carries into its user's attachment, so
	 * a deleted location does not come back from the book.
	 */
	public static void migrateBook(ItemStack stack, ServerPlayer player) {
		// After the single-stack migration, any current locations on the book are taken off it and
		// merged into the player's attachment; a book with none leaves the player unchanged.
		migrateBook(stack);
		var locations = stack.remove(DataComponentTypes.ALCHEMICAL_BOOK_LOCATIONS);
		if (locations != null)
			player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, merge(player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS), locations));
	}

	/**
	 * Appends legacy locations whose names are not yet used; non-back entries are
	 * renumbered after the highest current index, back entries get index 0.
	 */
	private static CapabilityAlchemicalBookLocations.AlchemicalBookLocationData merge(
			CapabilityAlchemicalBookLocations.AlchemicalBookLocationData current,
			CapabilityAlchemicalBookLocations.AlchemicalBookLocationData legacy) {
		// Current locations keep their order and indices; legacy ones are only appended.
		var result = new ArrayList<CapabilityAlchemicalBookLocations.TeleportLocation>(current.getLocations());
		var usedNames = new HashSet<String>();
		// Example: current non-back entries at indices 1 and 3 give nextIndex 4; with none it
		// stays 1.
		var nextIndex = 1;
		for (var location : result) {
			usedNames.add(location.name());
			if (!location.isBack())
				nextIndex = Math.max(nextIndex, location.index() + 1);
		}

		// Sorting by index and then name makes the renumbering deterministic: legacy A at 2 and B
		// at 1 become B then A, as 4 and 5 in the example above.
		var legacyLocations = legacy.getLocations().stream()
				.sorted(Comparator.comparingInt(CapabilityAlchemicalBookLocations.TeleportLocation::index)
						.thenComparing(CapabilityAlchemicalBookLocations.TeleportLocation::name))
				.toList();
		for (var location : legacyLocations) {
			// add returns false for a name already used, either by a current entry or by an
			// earlier legacy entry, so duplicates are skipped.
			if (!usedNames.add(location.name()))
				continue;

			int index;
			if (location.isBack())
				index = 0;
			else
				index = nextIndex++;
			result.add(location.setIndex(index));
		}
		return current.setLocations(result);
	}
}
