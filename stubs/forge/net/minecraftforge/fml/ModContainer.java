// Stand-in for Forge's ModContainer: one loaded mod with its mod bus.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().build();
    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    /**
     * Set only by setVersion here, whereas Forge reads the version from the mod's metadata.
     */
    private ArtifactVersion version = new DefaultArtifactVersion("0.0NONE");
    public void setVersion(String version) { this.version = new DefaultArtifactVersion(version); }
    public IModInfo getModInfo() { return () -> version; }
}
