// Stand-in for Minecraft's Commands: the server's command dispatcher, filled through Forge's command registration event.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public Commands() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    /**
     * Dispatch errors propagate; Minecraft catches them, tells the source and returns 0.
     */
    public int performPrefixedCommand(CommandSourceStack source, String command) { return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source); }
}
