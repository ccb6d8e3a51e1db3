// Stand-in for Minecraft's MultiPlayerGameMode, which no registry here serves; the client mixin's target.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class MultiPlayerGameMode {
    /**
     * Breaks a block on the client's side. The stand-in client has no world of its own, so this
     * is the connected player breaking it on the server.
     */
    public boolean destroyBlock(BlockPos pos) {
        return Minecraft.getInstance().getConnection().player.gameMode.destroyBlock(pos);
    }
}
