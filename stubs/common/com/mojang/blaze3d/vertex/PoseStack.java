// Stand-in for Mojang's PoseStack: a stack of translations; draws nothing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /**
     * Each pose here is only an x, y, z offset, unlike Minecraft's, whose poses hold matrices.
     */
    private final Deque<float[]> poses = new ArrayDeque<>(java.util.List.of(new float[3]));
    public void pushPose() { poses.push(poses.peek().clone()); }
    public void popPose() { poses.pop(); }
    public void translate(float x, float y, float z) { float[] pose = poses.peek(); pose[0] += x; pose[1] += y; pose[2] += z; }
    public void m_85836_() { pushPose(); }
    public void m_85849_() { popPose(); }
    public void m_252880_(float x, float y, float z) { translate(x, y, z); }
}
