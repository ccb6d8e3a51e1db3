// Stand-in for Minecraft's ClientPacketListener, which no registry here serves.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/** The client's connection, to the server player it plays as. */
public class ClientPacketListener {
    public final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }
}
