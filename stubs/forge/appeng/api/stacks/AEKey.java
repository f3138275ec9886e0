// Stand-in for AE2's AEKey: the key of a stored resource kind.
package appeng.api.stacks;

public abstract class AEKey {
}
