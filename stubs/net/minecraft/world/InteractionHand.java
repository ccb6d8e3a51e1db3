// Stand-in for Minecraft's InteractionHand, which no registry here serves.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
