// Stand-in for Minecraft's CollisionContext, which no registry here serves; shapes here never depend on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
