// Stand-in for ProjectE's PEPermissions: command permission nodes tested against a command source.
package moze_intel.projecte;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;

public final class PEPermissions {
    public static final Predicate<CommandSourceStack> COMMAND = source -> source.m_6761_(2);
    public static final Predicate<CommandSourceStack> COMMAND_SET_EMC = source -> source.m_6761_(2);
    public static final Predicate<CommandSourceStack> COMMAND_RESET_EMC = source -> source.m_6761_(2);
}
