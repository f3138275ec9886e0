// Stand-in for Minecraft's FormattedCharSequence: text laid out for drawing, here its plain characters.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = () -> "";
    String text();
}
