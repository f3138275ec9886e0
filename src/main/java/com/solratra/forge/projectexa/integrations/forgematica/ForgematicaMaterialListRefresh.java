/*
 * Declares one no-argument hook, projectexa$refreshAvailableMaterials, for implementers to run.
 */
package com.solratra.forge.projectexa.integrations.forgematica;

public interface ForgematicaMaterialListRefresh {
    void projectexa$refreshAvailableMaterials();
}
