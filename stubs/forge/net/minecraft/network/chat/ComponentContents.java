// Stand-in for Minecraft's ComponentContents: what a component holds, a literal or a translation.
package net.minecraft.network.chat;

public interface ComponentContents {
}
