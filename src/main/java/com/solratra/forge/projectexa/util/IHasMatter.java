/*
 * Requires implementers to return a non-null Matter from getMatter.
 */
package com.solratra.forge.projectexa.util;

import org.jetbrains.annotations.NotNull;

public interface IHasMatter {

    @NotNull
    Matter getMatter();

}
