// Stand-in for ProjectE's NSSFake: fake graph keys (for groups of alternatives), each one distinct.
package moze_intel.projecte.api.nss;

public final class NSSFake implements NormalizedSimpleStack {
    private final String description;
    private NSSFake(String description) { this.description = description; }
    public static NSSFake create(String description) { return new NSSFake(description); }
    @Override public String json() { return "FAKE|" + description; }
    public static void resetNamespace() {}
}
