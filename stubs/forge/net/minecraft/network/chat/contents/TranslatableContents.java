// Stand-in for Minecraft's TranslatableContents: a translation key.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String m_237508_) implements ComponentContents {
}
