// Stand-in for Minecraft's SoundEvent: a sound type.
package net.minecraft.sounds;

public class SoundEvent {
}
