/*
 * Hooks the mod into the game at startup, with load order mattering: the felling and preview
 * settings are loaded first, then the chopped log blocks are registered, then the two clientbound
 * payload types are declared. After that, it attaches handlers for block breaking, block use,
 * commands, player joins, every server tick and server shutdown. Each handler passes straight on
 * to a static method elsewhere, so this class holds no state of its own.
 */
package com.callevex;

import com.callevex.block.ChoppedLogs;
import com.callevex.command.CalleVexCommand;
import com.callevex.felling.ChopTracker;
import com.callevex.felling.FellPreview;
import com.callevex.felling.FellingConfig;
import com.callevex.felling.KeepCut;
import com.callevex.felling.PreviewChoice;
import com.callevex.felling.TreeChopping;
import com.callevex.felling.TreeCrumble;
import com.callevex.net.ChopCountPayload;
import com.callevex.net.ChopRules;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalleVex implements ModInitializer {
    public static final String MOD_ID = "callevex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        FellingConfig.load();
        PreviewChoice.load();
        ChoppedLogs.register();

        // Both payload types are registered here, before any player can join, because the join
        // handler below sends ChopRules as soon as a connection opens.
        PayloadTypeRegistry.clientboundPlay().register(ChopCountPayload.TYPE, ChopCountPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ChopRules.TYPE, ChopRules.CODEC);

        // The BEFORE event lets its handler return false to cancel the break, so TreeChopping gets
        // to act before the vanilla block is removed.
        PlayerBlockBreakEvents.BEFORE.register(TreeChopping::onBeforeBreak);
        UseBlockCallback.EVENT.register(KeepCut::onUseBlock);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CalleVexCommand.register(dispatcher));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ChopRules.sendTo(handler.player));

        // The three tick steps run in this fixed order at the end of each server tick, so
        // FellPreview.tick sees what ChopTracker and TreeCrumble changed in that same tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ChopTracker.tick(server);
            TreeCrumble.tick(server);
            FellPreview.tick();
        });
        // FellPreview is cleared when the server stops, pairing with its per-tick update above.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> FellPreview.clear());

        LOGGER.info("CalleVex loaded - chop a trunk and everything above it comes down.");
    }
}
