// Stand-in for Minecraft's Font: the text renderer; draws nothing.
package net.minecraft.client.gui;

public class Font {
}
