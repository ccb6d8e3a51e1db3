// Stand-in for Minecraft's GuiGraphicsExtractor, which no registry here serves: it keeps what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** A screen of a given size; each text drawn is kept with its place and scale on screen. */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Text> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Text(text, at.x, at.y, pose.m00(), color));
    }

    public List<Text> drawn() {
        return drawn;
    }

    public record Text(String text, float x, float y, float scale, int color) {
    }
}
