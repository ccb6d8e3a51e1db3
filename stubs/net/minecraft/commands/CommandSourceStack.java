// Stand-in for Minecraft's CommandSourceStack, which no registry here serves.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command. Every message to it is kept as plain text; the console's are printed too. */
public class CommandSourceStack {
    public final List<String> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The player, or null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    /** The stand-in has no other operators to tell, so the broadcast flag changes nothing. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        say(message.get());
    }

    public void sendFailure(Component message) {
        say(message);
    }

    private void say(Component message) {
        messages.add(message.getString());
        if (player == null) System.out.println(message.getString());
    }
}
