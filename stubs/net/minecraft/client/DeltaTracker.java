// Stand-in for Minecraft's DeltaTracker, which no registry here serves; nothing here reads frame timing.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
