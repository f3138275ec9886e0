// Stand-in for ProjectE's NormalizedSimpleStack: a key of the EMC graph, written as its JSON string.
package moze_intel.projecte.api.nss;

public interface NormalizedSimpleStack {
    String json();
}
