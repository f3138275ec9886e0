/*
 * Tracks which station panel is shown and animates its opening, closing and resizing over
 * DURATION_MS milliseconds of caller-supplied time. select toggles the target and update advances
 * progress linearly by the elapsed time. openness and craftingWeight ease that progress for
 * drawing. A station of -1 means the panel is closed.
 */
package com.solratra.neoforge.projectexa.gui.animation;

/** State machine for a station panel's open, close and resize animation. */
public final class StationPanelAnimation {
    public static final long DURATION_MS = 180L;
    private int station;
    private int target;
    private float progress;
    private float resizeProgress;
    private float craftingFrom;
    private long lastUpdate;

    public StationPanelAnimation(int initialStation, long now) {
        reset(initialStation, now);
    }

    public void reset(int layoutStation, long now) {
        station = target = layoutStation;
        // A negative station starts fully closed; any other starts fully open with no resize
        // pending.
        progress = layoutStation < 0 ? 0F : 1F;
        resizeProgress = 1F;
        craftingFrom = layoutStation == 0 ? 1F : 0F;
        lastUpdate = now;
    }

    public void select(int selectedStation, long now) {
        update(now);
        // Selecting the current target again sets it to -1, which starts closing the panel.
        target = target == selectedStation ? -1 : selectedStation;
        if (target >= 0 && station != target) {
            craftingFrom = craftingWeight();
            float to = target == 0 ? 1F : 0F;
            // A resize animates only when moving between two open stations whose crafting weights
            // differ, such as station 0 and station 2.
            resizeProgress = station >= 0 && craftingFrom != to ? 0F : 1F;
            station = target;
        }
        update(now);
    }

    public void update(long now) {
        // Negative elapsed time is clamped to zero.
        float step = Math.max(0L, now - lastUpdate) / (float)DURATION_MS;
        lastUpdate = now;
        resizeProgress = Math.min(1F, resizeProgress + step);
        if (target < 0) {
            progress = Math.max(0F, progress - step);
            // Clear the station only once the panel is fully closed.
            if (progress <= 0F) {
                station = -1;
                resizeProgress = 1F;
            }
        } else progress = Math.min(1F, progress + step);
    }

    public int station() {return station;}

    public int target() {return target;}

    public boolean isResizing() {return resizeProgress < 1F;}

    public float craftingWeight() {
        float to = station == 0 ? 1F : 0F;
        // Blends from craftingFrom toward 1 for station 0 or 0 otherwise; with craftingFrom 0,
        // station 0 and resizeProgress 0.5 this gives 0.5.
        return craftingFrom + (to - craftingFrom) * ease(resizeProgress);
    }

    /**
     * Smoothstep curve: 0 maps to 0, 1 to 1 and 0.5 to 0.5, with slower motion near both ends.
     */
    public static float ease(float value) {return value * value * (3F - 2F * value);}

    public float openness() {return ease(progress);}

    public boolean isMoving() {return station != target || station >= 0 && (progress < 1F || isResizing());}
}
