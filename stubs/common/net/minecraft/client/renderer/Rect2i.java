// Stand-in for Minecraft's Rect2i: a screen rectangle.
package net.minecraft.client.renderer;

/**
 * Fields are final here, while Minecraft's Rect2i lets setters change its position and size.
 */
public class Rect2i {
    private final int x, y, width, height;
    public Rect2i(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public int m_110085_() { return getX(); }
    public int m_110086_() { return getY(); }
    public int m_110090_() { return getWidth(); }
    public boolean m_110087_(int pointX, int pointY) { return contains(pointX, pointY); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean contains(int px, int py) { return px >= x && px <= x + width && py >= y && py <= y + height; }
}
