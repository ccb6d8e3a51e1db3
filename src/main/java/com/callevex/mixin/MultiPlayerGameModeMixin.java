package com.callevex.mixin;

import com.callevex.client.ChopPrediction;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps a log the server is going to chop standing on the client, instead of
 * letting it vanish and pop back when the server cancels the break.
 */
@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {
    @Inject(method = "destroyBlock", at = @At("HEAD"), cancellable = true)
    private void callevex$keepChoppedLogStanding(BlockPos pos, CallbackInfoReturnable<Boolean> info) {
        // false tells the caller nothing was destroyed, so the log stays until the server decides.
        if (ChopPrediction.shouldKeepStanding(pos)) info.setReturnValue(false);
    }
}
