// Stand-in for ProjectE's HiddenBigFractionArithmetic: the fraction arithmetic of the EMC graph.
package moze_intel.projecte.emc.arithmetic;

public class HiddenBigFractionArithmetic {
}
