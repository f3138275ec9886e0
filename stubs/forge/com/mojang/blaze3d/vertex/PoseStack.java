// Stand-in for Mojang's PoseStack: the drawing transform stack; draws nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_85836_() {}
    public void m_85849_() {}
    public void m_252880_(float x, float y, float z) {}
}
