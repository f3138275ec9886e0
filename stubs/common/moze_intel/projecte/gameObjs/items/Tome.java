// Stand-in for ProjectE's Tome: the Tome of Knowledge item.
package moze_intel.projecte.gameObjs.items;

import net.minecraft.world.item.Item;

public class Tome extends Item {
    public Tome(Properties properties) { super(properties); }
}
