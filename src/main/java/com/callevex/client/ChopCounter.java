package com.callevex.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Client side state for the swings-remaining number, and its on-screen rendering.
 * Drawn just to the right of the crosshair, shrunk to half scale, and it disappears
 * once it has gone stale instead of lingering forever after you stop.
 */
public final class ChopCounter {

    /** A reading older than this is treated as no longer current and is not drawn. */
    private static final long LINGER_MILLIS = 2500;
    /** How much smaller than normal HUD text the number is drawn. */
    private static final float SCALE = 0.5f;
    /** Text colour, fully opaque. */
    private static final int COLOR = 0xFFDCC8A0;

    /**
     * Both fields are written only by accept and clear, and read on every frame by render.
     */
    private static int remaining;
    private static long updatedAt;

    private ChopCounter() {
    }

    /** Records a reading from the server and restarts the linger window. */
    public static void accept(int swingsLeft) {
        remaining = swingsLeft;
        updatedAt = System.currentTimeMillis();
    }

    /** Forgets the reading, on leaving a world, so a stale number never carries into the next one. */
    public static void clear() {
        remaining = 0;
        updatedAt = 0;
    }

    /** Draws the count just right of the crosshair, or nothing if it has gone stale. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        // A zero or negative count is never drawn. After clear, updatedAt is 0, so the reading
        // also counts as stale.
        if (remaining <= 0 || System.currentTimeMillis() - updatedAt > LINGER_MILLIS) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        // Nothing is drawn unless a player is in a world.
        if (client.player == null) {
            return;
        }
        String text = Integer.toString(remaining);
        // Positions are divided by SCALE because the pose is scaled afterwards. On a 320-wide
        // screen, (160 + 6) / 0.5 = 332, which lands at 166 once halved.
        float x = (graphics.guiWidth() / 2f + 6) / SCALE;
        float y = (graphics.guiHeight() / 2f - 10) / SCALE;
        // Push and pop keep the half scale from leaking into HUD elements drawn after this one.
        graphics.pose().pushMatrix();
        graphics.pose().scale(SCALE, SCALE);
        graphics.text(client.font, text, (int) x, (int) y, COLOR);
        graphics.pose().popMatrix();
    }
}
