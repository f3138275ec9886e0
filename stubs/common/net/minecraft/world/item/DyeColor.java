// Stand-in for Minecraft's DyeColor: a dye color (no line names one).
package net.minecraft.world.item;

public enum DyeColor {}
