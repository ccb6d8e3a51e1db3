// Stand-in for Minecraft's ParticleType, which no registry here serves.
package net.minecraft.core.particles;

/** A particle type; one that carries nothing is its own options. */
public record ParticleType<T>(String name) implements ParticleOptions {
    @Override
    public String toString() {
        return name;
    }
}
