/*
 * Defines a custom network payload that holds one integer count, encoded on the wire as a single
 * VarInt by a composite codec and matched to its receiver by the TYPE identifier.
 */
package com.callevex.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Carries the remaining chop count.
public record ChopCountPayload(int remaining) implements CustomPacketPayload {
    /**
     * Sender and receiver match this payload by the callevex:chop_count identifier.
     */
    public static final Type<ChopCountPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("callevex", "chop_count"));

    /**
     * Writes remaining as a VarInt and rebuilds the record through its canonical constructor;
     * small counts fit in one byte, while a negative value still encodes but takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChopCountPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, ChopCountPayload::remaining, ChopCountPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared constant so the networking layer can route this payload by its
        // identifier.
        return TYPE;
    }
}
