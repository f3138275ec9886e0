// Stand-in for Create's SequencedRecipe: one step of a sequenced assembly.
package com.simibubi.create.content.processing.sequenced;

public class SequencedRecipe<T> {
    private final IAssemblyRecipe recipe;
    public SequencedRecipe(IAssemblyRecipe recipe) { this.recipe = recipe; }
    public IAssemblyRecipe getAsAssemblyRecipe() { return recipe; }
}
