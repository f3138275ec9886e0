// Stand-in for Litematica's SchematicWorldHandler: the schematic world, holding the blocks the loaded schematics place.
package fi.dy.masa.litematica.world;

import net.minecraft.world.level.Level;

public final class SchematicWorldHandler {
    private static final Level WORLD = new Level() {};
    public static Level getSchematicWorld() { return WORLD; }
}
