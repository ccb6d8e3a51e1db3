// Stand-in for Minecraft's Font, which no registry here serves; text is kept, not drawn, so it measures nothing.
package net.minecraft.client.gui;

public class Font {
}
