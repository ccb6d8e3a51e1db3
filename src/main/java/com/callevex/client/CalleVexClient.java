package com.callevex.client;

import com.callevex.net.ChopCountPayload;
import com.callevex.net.ChopRules;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

/**
 * Client side of CalleVex. Listens for the swings-remaining count and the chop rules
 * the server sends, clears the count when the player leaves a world, and draws the
 * HUD element that shows it.
 */
public class CalleVexClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The update is queued onto the client's own thread through execute, the same thread that
        // later draws the counter.
        ClientPlayNetworking.registerGlobalReceiver(ChopCountPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ChopCounter.accept(payload.remaining())));

        ClientPlayNetworking.registerGlobalReceiver(ChopRules.TYPE,
                (payload, context) -> context.client().execute(() -> ClientChopRules.accept(payload)));

        // Clearing on disconnect keeps the last reading from flashing up when the next world is
        // joined.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ChopCounter.clear());

        // Attached after the crosshair, so it is drawn on top of it and just beside it.
        HudElementRegistry.attachElementAfter(VanillaHudElements.CROSSHAIR,
                Identifier.fromNamespaceAndPath("callevex", "chop_counter"),
                ChopCounter::render);
    }
}
