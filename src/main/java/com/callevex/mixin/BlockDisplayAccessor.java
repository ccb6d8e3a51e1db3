package com.callevex.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin applies this interface to Display.BlockDisplay, so callers cast the entity to it.
 */
@Mixin(Display.BlockDisplay.class)
public interface BlockDisplayAccessor {
    // Exposes the block display's own block state setter.
    @Invoker("setBlockState")
    void callevex$setBlockState(BlockState blockState);
}
