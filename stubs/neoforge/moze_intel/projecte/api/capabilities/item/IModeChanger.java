// Stand-in for ProjectE's IModeChanger: an item whose mode can be switched.
package moze_intel.projecte.api.capabilities.item;

public interface IModeChanger {
}
