/*
 * Mixin applies this interface to Display, so casting a Display instance to it lets other code
 * call these setters directly.
 */
package com.callevex.mixin;

import com.mojang.math.Transformation;

import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.class)
public interface DisplayAccessor {
    // Exposes the display's transformation and brightness override setters.
    @Invoker("setTransformation")
    void callevex$setTransformation(Transformation transformation);

    /**
     * The Invoker value names the target method in Display and must match it.
     */
    @Invoker("setBrightnessOverride")
    void callevex$setBrightnessOverride(Brightness brightness);
}
