// Stand-in for Minecraft's system chat packet, which no registry here serves.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** A message to a player; overlay puts it on the action bar rather than in chat. */
public record ClientboundSystemChatPacket(Component content, boolean overlay) {
}
