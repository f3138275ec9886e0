/*
 * Builds severity-ranked warnings about pricing one item stack by its NBT, with all text drawn
 * from translation keys under the gui.projectexa.emc_pricing prefix. check is the only entry point
 * and runs the steps in order: an item-key length check, then a processor simulation, then a scan
 * of key names for data likely to change, a size and depth measurement, and a comparison against
 * the NBT the persistent processors keep. The scan and the measurement are each capped by the
 * constants below, so a very large tag still ends quickly. Results are sorted so ERROR entries
 * come before WARNING and INFO.
 */
package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.mixin.NBTManagerAccessor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.nbt.INBTProcessor;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.config.NBTProcessorConfig;
import moze_intel.projecte.gameObjs.PETags;
import moze_intel.projecte.utils.ItemHelper;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Per-item warnings for pricing a stack together with its NBT.
 *
 * <p>The check is entirely local and operates on the current NBT of one stack. All traversal is
 * capped so a very large tag cannot stall rendering.</p>
 */
public final class EmcPricingWarnings {
    /**
     * Declaration order is the sort order used in check: ERROR first, INFO last.
     */
    public enum Severity { ERROR, WARNING, INFO }

    /**
     * Built only by warning(), which derives the detail key by appending ".detail" to the title
     * key.
     */
    public record Warning(Severity severity, Component title, Component detail) {}

    /**
     * Compared against descendant count only, so a root holding 49 tags of any kind is complex.
     */
    private static final int COMPLEX_TAGS = 48;
    /**
     * Depth is measured with the root at 0, so a value six levels below the root makes the tag
     * complex.
     */
    private static final int COMPLEX_DEPTH = 5;
    /**
     * join shows at most this many entries, then a "more" entry carrying the full count.
     */
    private static final int MAX_LISTED = 3;
    /**
     * Past this depth scan returns without recording anything, so deeper keys are never
     * categorised.
     */
    private static final int MAX_SCAN_DEPTH = 16;
    /**
     * Only the first 256 elements of each list are scanned; measure still visits every element up
     * to its own cap.
     */
    private static final int MAX_LIST_SCAN = 256;
    // Upper bound including the root tag. COMPLEX_TAGS still reports the user-facing descendants.
    private static final int MAX_MEASURED_TAGS = 10_000;
    /**
     * Paths longer than this are cut to an ellipsis plus the last 23 characters, for 24 in total.
     */
    private static final int MAX_PATH_LENGTH = 24;

    /** Root keys that are reported separately and skipped while scanning. */
    private static final Set<String> ROOT_KEYS = Set.of("Damage", "display", "RepairCost");

    private EmcPricingWarnings() {}

    /**
     * A priceWithNbt of zero yields at most the disable_nbt warning; a negative price skips the
     * processor check but still runs the data checks.
     */
    public static List<Warning> check(ItemStack stack, long priceWithNbt, boolean exactPricing) {
        List<Warning> warnings = new ArrayList<>();
        if (stack.m_41619_()) return warnings;

        CompoundTag tag = stack.m_41783_();
        if (tag == null || tag.m_128456_()) return warnings;

        // Report item keys whose JSON form is too long.
        int itemKeyLength = NSSItem.createItem(stack.m_41720_(), tag).json().length();
        // Added before the exactPricing return, so an overlong key is reported in every mode.
        if (itemKeyLength > ContainerEmcPricing.MAX_ITEM_KEY_LENGTH) {
            warnings.add(warning(Severity.ERROR, "key_too_long",
                    number(itemKeyLength), number(ContainerEmcPricing.MAX_ITEM_KEY_LENGTH)));
        }

        // Exact pricing keeps the NBT as it is, so only the key length matters.
        if (exactPricing) return warnings;

        // The plain item's value, with no NBT, is what the fallback text offers in place of the
        // NBT price.
        long baseValue = IEMCProxy.INSTANCE.getValue(new ItemStack(stack.m_41720_()));
        Component fallback = baseValue > 0
                ? text("fallback.value", number(baseValue))
                : text("fallback.none");

        if (priceWithNbt == 0) {
            if (baseValue > 0) warnings.add(warning(Severity.WARNING, "disable_nbt", fallback));
            return warnings;
        }

        if (priceWithNbt > 0) checkProcessors(stack, priceWithNbt, warnings);

        List<Component> changing = findChangingData(tag);
        // The root compound itself is not counted as content.
        int[] size = new int[2];
        measure(tag, 0, size);
        // For example, a root holding one list of two ints gives size {4, 2}, so contentTags is 3
        // and the depth is 2.
        int contentTags = size[0] - 1;
        boolean complex = contentTags > COMPLEX_TAGS || size[1] > COMPLEX_DEPTH;
        // The && stops the stripped check from running when the plain item has no value.
        boolean stripped = baseValue > 0 && checkStrippedNbt(ItemInfo.fromStack(stack), fallback, warnings);

        if (!changing.isEmpty()) {
            warnings.add(warning(Severity.WARNING, "volatile", join(changing, changing.size()), fallback));
        }
        if (complex) {
            warnings.add(warning(Severity.WARNING, "complex", number(contentTags), number(size[1]), fallback));
        }
        // The INFO note appears only when no volatile, complex or stripped warning was raised;
        // processor warnings do not suppress it.
        if (changing.isEmpty() && !complex && !stripped) {
            warnings.add(warning(Severity.INFO, "has_nbt", fallback));
        }

        // List.sort is stable, so warnings of equal severity keep the order they were added in.
        warnings.sort(Comparator.comparing(Warning::severity));
        return warnings;
    }

    /** Warns when NBT that the persistent processors do not keep would be dropped from the price. */
    private static boolean checkStrippedNbt(ItemInfo entryInfo, Component fallback, List<Warning> warnings) {
        CompoundTag full = entryInfo.getNBT();
        // Items in the NBT whitelist tag return false before any comparison is made.
        if (full == null || full.m_128456_() || entryInfo.is(PETags.Items.NBT_WHITELIST)) return false;

        CompoundTag cataloged = full.m_6426_();
        cataloged.m_128473_("Damage");
        // NBT that holds only Damage is never treated as stripped.
        if (cataloged.m_128456_()) return false;

        List<CompoundTag> persistentData = new ArrayList<>();
        try {
            // Only processors that are enabled and also keep persistent NBT by config contribute
            // data to the comparison.
            for (INBTProcessor processor : NBTManagerAccessor.projectexa$getProcessors()) {
                if (NBTProcessorConfig.isEnabled(processor)
                        && processor.hasPersistentNBT()
                        && NBTProcessorConfig.hasPersistent(processor)) {
                    CompoundTag tag = processor.getPersistentNBT(entryInfo);
                    if (tag != null) persistentData.add(tag);
                }
            }
        } catch (RuntimeException ignored) {
            // Any runtime failure while collecting data abandons the check and reports nothing
            // stripped.
            return false;
        }

        CompoundTag exact = ItemHelper.recombineNBT(persistentData);
        if (exact != null) {
            exact = exact.m_6426_();
            exact.m_128473_("Damage");
            // If the recombined persistent data matches what the stack carries, minus Damage,
            // nothing would be lost.
            if (cataloged.equals(exact)) return false;
        }

        // The enchantment variant is chosen when either enchantment list is on the stack but
        // missing from the persistent data.
        boolean enchantment = (cataloged.m_128441_("StoredEnchantments")
                && (exact == null || !exact.m_128441_("StoredEnchantments")))
                || (cataloged.m_128441_("Enchantments") && (exact == null || !exact.m_128441_("Enchantments")));
        warnings.add(warning(Severity.WARNING, enchantment ? "enchant_stripped" : "nbt_stripped", fallback));
        return true;
    }

    /**
     * Runs the enabled NBT processors, except the damage processor, over the price and reports the
     * ones that change it.
     */
    private static void checkProcessors(ItemStack stack, long priceWithNbt, List<Warning> warnings) {
        // Processors are chained: each receives the previous one's result, so both order and
        // earlier changes affect later ones.
        ItemInfo info = ItemInfo.fromStack(stack);
        long normalized = priceWithNbt;
        Set<String> changing = new LinkedHashSet<>();
        try {
            for (INBTProcessor processor : NBTManagerAccessor.projectexa$getProcessors()) {
                if (!NBTProcessorConfig.isEnabled(processor)
                        || "DamageProcessor".equals(processor.getName())) {
                    continue;
                }
                long before = normalized;
                try {
                    normalized = processor.recalculateEMC(info, normalized);
                } catch (ArithmeticException ignored) {
                    // An arithmetic failure stops the chain but keeps the last value and the
                    // processors already marked as changing.
                    break;
                }
                if (normalized != before) changing.add(processor.getName());
                // For example, 100 halved to 50 by one processor and then cut to 0 by a second
                // marks both and raises processor_zero; later processors are not run.
                if (normalized <= 0) {
                    normalized = 0;
                    break;
                }
            }
        } catch (RuntimeException ignored) {
            // Any other runtime failure drops the whole check without adding a warning.
            return;
        }
        if (changing.isEmpty()) return;

        List<Component> processors = changing.stream().map(EmcPricingWarnings::processorName).toList();
        if (normalized == 0) {
            warnings.add(warning(Severity.ERROR, "processor_zero", join(processors, processors.size())));
        } else {
            warnings.add(warning(Severity.WARNING, "processor_adjust",
                    join(processors, processors.size()), number(normalized)));
        }
    }

    private static List<Component> findChangingData(CompoundTag tag) {
        // Insertion order keeps the listed categories stable; the first path found per category is kept.
        Map<String, String> found = new LinkedHashMap<>();
        // display and RepairCost are checked only at the root because scan skips those keys there;
        // Damage is not reported here at all.
        if (tag.m_128441_("display")) found.put("display", "display");
        if (tag.m_128441_("RepairCost")) found.put("repair", "RepairCost");
        scan(tag, "", 0, found);

        List<Component> warnings = new ArrayList<>();
        for (Map.Entry<String, String> entry : found.entrySet()) {
            // Each category's label is followed by its first path, shortened, in parentheses.
            warnings.add(text("volatile." + entry.getKey()).m_130946_("(" + shorten(entry.getValue()) + ")"));
        }
        return warnings;
    }

    private static void scan(Tag tag, String path, int depth, Map<String, String> found) {
        if (depth > MAX_SCAN_DEPTH) return;
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) {
                // The skip applies only to the root level, so a nested key named display is still
                // scanned.
                if (depth == 0 && ROOT_KEYS.contains(key)) continue;
                Tag child = compound.m_128423_(key);
                String childPath = path.isEmpty() ? key : path + "." + key;
                String category = category(key, child);
                // A key that matches a category is recorded and not descended into, so its
                // children are never examined.
                if (category != null) {
                    found.putIfAbsent(category, childPath);
                } else {
                    scan(child, childPath, depth + 1, found);
                }
            }
        } else if (tag instanceof ListTag list) {
            for (int i = 0; i < Math.min(list.size(), MAX_LIST_SCAN); i++) {
                // List elements extend the path with their index, for example Items[0].tag.
                scan(list.get(i), path + "[" + i + "]", depth + 1, found);
            }
        }
    }

    /**
     * The first matching rule wins, so energyUUID is counted as uuid and fluidTime as fluid.
     */
    private static String category(String key, Tag value) {
        String lower = key.toLowerCase(Locale.ROOT);
        if (lower.contains("uuid")
                || (value instanceof IntArrayTag array && array.size() == 4)) return "uuid";
        if (lower.contains("emc")) return "emc";
        if (lower.contains("energy") || lower.equals("fe") || lower.equals("rf")
                || lower.equals("power") || lower.equals("charge")) return "energy";
        if (lower.contains("fluid") || lower.equals("tank") || lower.equals("tanks")) return "fluid";
        if (lower.equals("items") || lower.equals("inventory") || lower.equals("contents")) return "contents";
        if (lower.contains("time") || lower.contains("tick") || lower.contains("cooldown")) return "time";
        return null;
    }

    private static void measure(Tag tag, int depth, int[] size) {
        // Once 10,000 tags have been counted, further calls return without counting, so size[0]
        // never exceeds the cap.
        if (size[0] >= MAX_MEASURED_TAGS) return;
        size[0]++;
        size[1] = Math.max(size[1], depth);
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) measure(compound.m_128423_(key), depth + 1, size);
        } else if (tag instanceof ListTag list) {
            for (Tag child : list) measure(child, depth + 1, size);
        }
    }

    private static Component processorName(String processor) {
        String key = "gui.projectexa.emc_pricing.processor." + processor;
        // Falls back to the raw processor name when no translation exists for it.
        return I18n.m_118936_(key) ? Component.m_237115_(key) : Component.m_237113_(processor);
    }

    /**
     * With five values, the first three are shown with separators, followed by list_more carrying
     * 5.
     */
    private static Component join(List<Component> values, int total) {
        MutableComponent result = Component.m_237119_();
        int shown = Math.min(values.size(), MAX_LISTED);
        for (int i = 0; i < shown; i++) {
            if (i > 0) result.m_7220_(text("list_separator"));
            result.m_7220_(values.get(i));
        }
        if (total > shown) result.m_7220_(text("list_more", total));
        return result;
    }

    private static String shorten(String path) {
        return path.length() <= MAX_PATH_LENGTH
                ? path : "…" + path.substring(path.length() - MAX_PATH_LENGTH + 1);
    }

    private static String number(long value) {
        // Locale.ROOT keeps the grouping the same in every client language, for example 1234567
        // becomes 1,234,567.
        return NumberFormat.getIntegerInstance(Locale.ROOT).format(value);
    }

    private static Warning warning(Severity severity, String suffix, Object... args) {
        return new Warning(severity, text("warning." + suffix), text("warning." + suffix + ".detail", args));
    }

    private static MutableComponent text(String key, Object... args) {
        // Every key used in this class passes through here and gets the same prefix.
        return Component.m_237110_("gui.projectexa.emc_pricing." + key, args);
    }
}
