// Stand-in for Minecraft's InteractionResult: the outcome of a use or placement.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
