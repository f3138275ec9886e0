/*
 * Registers one creative-mode tab through a DeferredRegister under the projectexa namespace. The
 * icon and the contents are both lambdas, so the item holders are resolved only when the game
 * builds the tab, not when this class loads. The displayItems callback first fills the tab from
 * the four category helpers and then adds single items. The order of the accept calls is the order
 * shown in the tab.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.util.AdvancedAlchemicalChest;
import com.solratra.neoforge.projectexa.util.Fuel;
import com.solratra.neoforge.projectexa.util.Lang;
import com.solratra.neoforge.projectexa.util.Matter;
import com.solratra.neoforge.projectexa.util.Star;

import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * a simple class for creative tabs
 *
 * 模组的创意栏标签页注册类
 * 该类负责创建和管理模组的所有创意栏标签页，包括在创意模式物品栏中显示模组物品的标签页
 */
public class CreativeTabs {
    /**
     * 创建创意栏标签页的注册表
     * 使用NeoForge的延迟注册系统，在正确的时机注册创意栏标签页
     */
    public static final DeferredRegister<CreativeModeTab> Registry
            = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "projectexa");

    /**
     * 主要创意栏标签页
     * 这是模组的主要标签页，包含了模组的所有物品和方块
     *
     * 标签页包含以下类别：
     * - 星星：模组中各种类型的星星
     * - 物质：模组中的各种物质
     * - 燃料：模组的各种燃料
     * - 高级炼金箱：高级炼金箱
     * - 其他物品：模组的其他主要物品和方块
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = Registry.register(
            "projectexa",
            () -> CreativeModeTab.builder()
                    // 设置标签页图标
                    .icon(() -> new ItemStack(Objects.requireNonNull(Items.FINAL_STAR.get())))
                    // 使用本地化文本作为标签页标题
                    .title(Lang.ITEMGROUP.translate())
                    // 设置标签页内容
                    .displayItems((displayParameters, output) -> {
                        // 添加星星类别
                        Star.setAllCreativeTab(output);
                        // 添加物质类别
                        Matter.setAllCreativeTab(output);
                        // 添加燃料类别
                        Fuel.setAllCreativeTab(output);
                        // 添加高级炼金箱类别
                        AdvancedAlchemicalChest.setAllCreativeTab(output);

                        // 添加其他主要物品和方块
                        output.accept(Items.STONE_TABLE.get());
                        // From here each item is placed by hand after the grouped categories, so
                        // moving a line moves that item's slot in the tab.
                        output.accept(Items.PERSONAL_EMC_WAREHOUSE.get());
                        output.accept(Items.FINAL_STAR_SHARD.get());
                        // FINAL_STAR is also the item the icon supplier wraps in an ItemStack, so
                        // it shows both as the tab icon and as an entry.
                        output.accept(Items.FINAL_STAR.get());
                        output.accept(Items.MATTER_UPGRADER.get());
                        output.accept(Items.INFINITE_FUEL.get());
                        output.accept(Items.INFINITE_STEAK.get());
                        output.accept(Items.TRANSMUTATION_INTERFACE.get());
                        output.accept(Items.KNOWLEDGE_SHARING_BOOK.get());
                        // The four book entries are consecutive, so they appear side by side in
                        // the tab.
                        output.accept(Items.BASIC_ALCHEMICAL_BOOK.get());
                        output.accept(Items.ADVANCED_ALCHEMICAL_BOOK.get());
                        output.accept(Items.MASTER_ALCHEMICAL_BOOK.get());
                        output.accept(Items.ARCANE_ALCHEMICAL_BOOK.get());
                        output.accept(Items.COMPACT_SUN.get());
                        output.accept(Items.CONDENSER_MK3.get());
                        output.accept(Items.ARCANE_TRANSMUTATION_TABLET.get());
                        // The three collector tiers are accepted one after another, so they take
                        // neighbouring slots.
                        output.accept(Items.COLLECTOR_TIER_1.get());
                        output.accept(Items.COLLECTOR_TIER_2.get());
                        output.accept(Items.COLLECTOR_TIER_3.get());
                    })
                    // 构建标签页
                    .build());
}
