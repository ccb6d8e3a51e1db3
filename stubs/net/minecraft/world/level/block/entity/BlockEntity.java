// Stand-in for Minecraft's BlockEntity, which no registry here serves; no block here has one.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
