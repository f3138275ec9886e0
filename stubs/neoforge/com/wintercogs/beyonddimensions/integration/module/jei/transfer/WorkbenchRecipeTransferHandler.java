// Stand-in for Beyond Dimensions' WorkbenchRecipeTransferHandler: JEI transfer into a terminal workbench.
package com.wintercogs.beyonddimensions.integration.module.jei.transfer;

public class WorkbenchRecipeTransferHandler {
}
