// Stand-in for Minecraft's Screen: a GUI screen with a title; draws nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Screen(Component title) { this.title = title; }
    protected void init() {}
    public void m_7856_() { init(); }
}
