// Stand-in for Minecraft's ClientLevel, which no registry here serves.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** What the client sees: the server level's own blocks, as if every change had already arrived. */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel seen) {
        super(seen);
    }
}
