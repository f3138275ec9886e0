/*
 * Runs the emc_pricing command as an operator and as an ordinary player. The operator's run
 * returns 1 and opens the pricing menu. The other player's run returns 0, leaves the inventory
 * menu open and shows the denied message key.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** /projectexa emc_pricing opens the pricing editor for an operator and refuses anyone else. */
class EmcPricingCommandTest {
    @Test
    void theCommandOpensTheEditorForAnOperatorOnly() {
        ServerPlayer op = ForgeBoot.login("pricer"), other = ForgeBoot.login("visitor");
        try {
            // Grants operator status to the first player's profile only.
            ForgeBoot.SERVER.m_6846_().m_5749_(op.m_36316_());
            assertEquals(1, ForgeBoot.SERVER.getCommands().performPrefixedCommand(op.m_20203_(), "/projectexa emc_pricing"));
            assertInstanceOf(ContainerEmcPricing.class, op.f_36096_);

            assertEquals(0, ForgeBoot.SERVER.getCommands().performPrefixedCommand(other.m_20203_(), "/projectexa emc_pricing"));
            assertSame(other.f_36095_, other.f_36096_);
            assertEquals("commands.projectexa.emc_pricing.denied", ((MutableComponent) other.shownMessages.get(other.shownMessages.size() - 1)).getKey());
        } finally {
            // Drops both players from the list so later tests start without them.
            ForgeBoot.SERVER.getPlayerList().getPlayers().removeAll(java.util.List.of(op, other));
        }
    }
}
