// Stand-in for Minecraft's ParticleTypes, which no registry here serves.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
    public static final ParticleType<?> WAX_ON = new ParticleType<>("wax_on");

    private ParticleTypes() {
    }
}
