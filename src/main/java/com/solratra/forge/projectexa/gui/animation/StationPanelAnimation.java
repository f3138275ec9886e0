/*
 * Tracks a station panel's opening and a separate width resize, each advanced linearly by elapsed
 * milliseconds over DURATION_MS and shaped by a smoothstep ease. select picks or toggles the
 * target and calls update before and after, so time already passed is applied before the new
 * target takes effect. Callers then call update each frame and read openness, craftingWeight and
 * isMoving. Station -1 means closed, and station 0 is the crafting station, whose crafting weight
 * is one.
 */
package com.solratra.forge.projectexa.gui.animation;

/** Eased transitions for one station panel and one selected panel width. */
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

    public void reset(int initialStation, long now) {
        target = initialStation;
        station = initialStation;
        // A negative station starts fully closed, any other starts fully open with no resize
        // pending.
        progress = initialStation < 0 ? 0.0F : 1.0F;
        resizeProgress = 1.0F;
        craftingFrom = initialStation == 0 ? 1.0F : 0.0F;
        lastUpdate = now;
    }

    /** Selects a station, or closes the panel when the same button is selected again. */
    public void select(int nextStation, long now) {
        update(now);
        // Selecting the current target again sets -1, which makes update close the panel.
        target = target == nextStation ? -1 : nextStation;
        if (target >= 0 && station != target) {
            craftingFrom = craftingWeight();
            float craftingTarget = target == 0 ? 1.0F : 0.0F;
            // The width only animates when switching between an open station and a different
            // crafting weight. Opening from closed or keeping the same weight skips the resize.
            resizeProgress = station < 0 || craftingFrom == craftingTarget ? 1.0F : 0.0F;
            station = target;
        }
        update(now);
    }

    public void update(long now) {
        // Negative time deltas count as zero. For example, 90 ms after the last update gives a
        // step of 0.5.
        float step = Math.max(0L, now - lastUpdate) / (float) DURATION_MS;
        lastUpdate = now;
        resizeProgress = Math.min(1.0F, resizeProgress + step);
        if (target < 0) {
            progress = Math.max(0.0F, progress - step);
            if (progress <= 0.0F) {
                // The station is only cleared once the close has finished, so the old panel stays
                // drawn while it fades.
                station = -1;
                resizeProgress = 1.0F;
            }
        } else {
            progress = Math.min(1.0F, progress + step);
        }
    }

    public int station() {
        return station;
    }

    public int target() {
        return target;
    }

    public boolean isResizing() {
        return resizeProgress < 1.0F;
    }

    /** Interpolated crafting weight, where one means the crafting station. */
    public float craftingWeight() {
        float craftingTarget = station == 0 ? 1.0F : 0.0F;
        return craftingFrom + (craftingTarget - craftingFrom) * ease(resizeProgress);
    }

    public static float ease(float value) {
        // Smoothstep: 0 and 1 map to themselves, 0.25 maps to 0.15625 and 0.5 maps to 0.5.
        return value * value * (3.0F - 2.0F * value);
    }

    /** Eased panel opening. */
    public float openness() {
        return ease(progress);
    }

    public boolean isMoving() {
        return station != target || station >= 0 && (progress < 1.0F || isResizing());
    }
}
