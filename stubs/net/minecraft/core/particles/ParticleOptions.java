// Stand-in for Minecraft's ParticleOptions, which no registry here serves.
package net.minecraft.core.particles;

/** What sendParticles is given: a particle type and whatever it carries. */
public interface ParticleOptions {
}
