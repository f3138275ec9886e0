// Stand-in for Forge's ScreenEvent: input on the open screen, posted before the screen handles it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;
    public ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    public static class MouseButtonPressed extends ScreenEvent {
        private final int button;
        public MouseButtonPressed(Screen screen, int button) { super(screen); this.button = button; }
        public int getButton() { return button; }

        @Cancelable
        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen, int button) { super(screen, button); }
        }
    }
}
