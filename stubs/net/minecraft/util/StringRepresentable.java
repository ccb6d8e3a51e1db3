// Stand-in for Minecraft's StringRepresentable, which no registry here serves.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
