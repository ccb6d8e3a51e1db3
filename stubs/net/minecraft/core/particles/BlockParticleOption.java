// Stand-in for Minecraft's BlockParticleOption, which no registry here serves.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    @Override
    public String toString() {
        return type + " of " + state;
    }
}
