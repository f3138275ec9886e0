package com.solratra.neoforge.projectexa.integrations.beyond.client;

import java.util.List;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import net.minecraft.network.chat.Component;

/**
 * A transfer error that only contributes tooltip lines and no button highlight.
 */
public record TerminalJeiHint(IRecipeTransferError.Type getType, List<Component> lines)
        implements IRecipeTransferError {

    /**
     * A zero colour leaves the transfer button unhighlighted.
     */
    @Override
    public int getButtonHighlightColor() {
        return 0;
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip) {
        // Only the supplied lines are added, in order.
        tooltip.addAll(lines);
    }
}
