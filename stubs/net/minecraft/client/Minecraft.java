// Stand-in for Minecraft's client, which no registry here serves: no window, one player connected in-process.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Runs a task on the client thread, which here is the caller's. */
    public void execute(Runnable task) {
        task.run();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Joins the server as this player: its level becomes the client's. */
    public void connect(ServerPlayer as) {
        connection = new ClientPacketListener(as);
        level = new ClientLevel(as.level());
        player = new LocalPlayer(level, as);
    }

    /** Leaves: DISCONNECT fires, then the world and player are gone. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        connection = null;
        level = null;
        player = null;
    }
}
