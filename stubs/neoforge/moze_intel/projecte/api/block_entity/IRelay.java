// Stand-in for ProjectE's IRelay: a block that adds a bonus to the EMC passing through it.
package moze_intel.projecte.api.block_entity;

public interface IRelay {
    double getBonusToAdd();
}
