// Stand-in for ProjectE's NormalizedSimpleStack: a node of the EMC graph.
package moze_intel.projecte.api.nss;

public interface NormalizedSimpleStack {
}
