// Stand-in for Minecraft's Display entities, which no registry here serves. Nothing applies
// mixins here, so the stand-in implements the mod's accessors itself, each calling its own method.
package net.minecraft.world.entity;

import com.callevex.mixin.BlockDisplayAccessor;
import com.callevex.mixin.DisplayAccessor;
import com.mojang.math.Transformation;

import java.util.UUID;

import net.minecraft.util.Brightness;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity implements DisplayAccessor {
    /**
     * Transformation and brightness are plain fields in this stub that nothing reads back, whereas
     * Minecraft keeps them in synched entity data sent to clients.
     */
    private Transformation transformation;
    private Brightness brightnessOverride;

    protected Display(Level level) {
        super(level, UUID.randomUUID());
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    private void setBrightnessOverride(Brightness brightness) {
        this.brightnessOverride = brightness;
    }

    @Override
    public void callevex$setTransformation(Transformation transformation) {
        setTransformation(transformation);
    }

    @Override
    public void callevex$setBrightnessOverride(Brightness brightness) {
        setBrightnessOverride(brightness);
    }

    public static class BlockDisplay extends Display implements BlockDisplayAccessor {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        /**
         * This stub ignores the type argument, unlike Minecraft, which passes it on to the entity.
         */
        public BlockDisplay(EntityType<?> type, Level level) {
            super(level);
        }

        private void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        public BlockState getBlockState() {
            return blockState;
        }

        @Override
        public void callevex$setBlockState(BlockState blockState) {
            setBlockState(blockState);
        }
    }
}
