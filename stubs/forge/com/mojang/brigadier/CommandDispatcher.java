// Stand-in for Brigadier's CommandDispatcher: the registered commands, run word by word; 0 when the input names none.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    /**
     * Unknown input gives 0 here; Brigadier's execute throws CommandSyntaxException instead.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.getArguments().stream().filter(a -> a.getLiteral().equals(word)).findFirst().orElse(null);
            if (node == null) return 0;
        }
        return node.getCommand() == null ? 0 : node.getCommand().run(new CommandContext<>(source));
    }
}
