// Stand-in for ProjectE's PlayerAttemptLearnEvent: posted before a player learns an item; cancelling stops it.
package moze_intel.projecte.api.event;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class PlayerAttemptLearnEvent extends Event {
    public PlayerAttemptLearnEvent(Player player, ItemInfo sourceInfo, ItemInfo reducedInfo) {}
}
