/**
 * Sets non-null as the default for parameters and return values here.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.solratra.neoforge.projectexa.integrations;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
