// Stand-in for Minecraft's CommandBuildContext, which no registry here serves; the mod never reads it.
package net.minecraft.commands;

public interface CommandBuildContext {
}
