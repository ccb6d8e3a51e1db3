/*
 * Builds a payload carrying the configured sneak mode as an enum ordinal, encoded as a VarInt.
 * current() reads FellingConfig on each call, so sendTo and sendToAll send the setting as it
 * stands when called, and mode() maps the int back to a SneakMode.
 */
package com.callevex.net;

import com.callevex.felling.FellingConfig;
import com.callevex.felling.SneakMode;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// The felling rules the server sends to clients: currently just the
// configured sneak mode, sent as its ordinal.
public record ChopRules(int sneakMode) implements CustomPacketPayload {
    public static final Type<ChopRules> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("callevex", "chop_rules"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ChopRules> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, ChopRules::sneakMode, ChopRules::new);

    public static ChopRules current() {
        // The wire value is the enum's declaration position, so sender and receiver need the same
        // SneakMode ordering for the ordinal to mean the same mode.
        return new ChopRules(FellingConfig.get().sneakMode.ordinal());
    }

    // Out-of-range ordinals fall back to DISABLES.
    public SneakMode mode() {
        SneakMode[] modes = SneakMode.values();
        // For example, -1 or an ordinal equal to values().length returns DISABLES instead of
        // throwing ArrayIndexOutOfBoundsException.
        return (sneakMode >= 0 && sneakMode < modes.length) ? modes[sneakMode] : SneakMode.DISABLES;
    }

    public static void sendTo(ServerPlayer player) {
        ServerPlayNetworking.send(player, current());
    }

    public static void sendToAll(MinecraftServer server) {
        // Returns without sending when there is no server.
        if (server == null) return;
        // Built once, so every player online at this moment receives the same payload instance.
        ChopRules rules = current();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, rules);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
