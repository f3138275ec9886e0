// Stand-in for ProjectE's NSSFake: fake graph keys, numbered per namespace.
package moze_intel.projecte.api.nss;

public final class NSSFake {
    public static void resetNamespace() {}
}
