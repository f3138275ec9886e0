/**
 * Makes parameters and method results in this package non-null unless annotated.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.solratra.neoforge.projectexa.gui.container;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
