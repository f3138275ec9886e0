/*
 * Gives each DimensionsNetMenu its own TerminalSession, created along with the menu and returned
 * by projectexa$session, so session state belongs to that menu instance.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** The terminal's craft session, attached to the menu. */
@Mixin(value = DimensionsNetMenu.class, remap = false)
public abstract class TerminalMenuMixin implements TerminalSession.Holder {
    /**
     * A single session per menu instance, final and never replaced.
     */
    @Unique
    private final TerminalSession projectexa$state = new TerminalSession();

    @Override
    public TerminalSession projectexa$session() {
        return projectexa$state;
    }
}
