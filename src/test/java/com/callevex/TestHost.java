package com.callevex;

import com.callevex.felling.FellingConfig;

import example.CalleVexExample;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** One host for every test class: the mod loads once a process, as in the game. */
final class TestHost {
    static final MinecraftServer SERVER;
    /** What loading wrote to callevex.json, read before any test could change it. */
    static final String CONFIG_AFTER_LOADING;
    private static int spots;
    private static int players;

    static {
        Path config = FabricLoader.getInstance().getConfigDir();
        try {
            if (Files.exists(config)) {
                try (Stream<Path> old = Files.walk(config)) {
                    old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            SERVER = CalleVexExample.start();
            CONFIG_AFTER_LOADING = Files.readString(FellingConfig.file());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestHost() {
    }

    static ServerLevel level() {
        return SERVER.overworld();
    }

    /** Ground well away from every other test's trees and cuts. */
    static BlockPos freshSpot() {
        return new BlockPos(100 * ++spots, 64, 0);
    }

    /** A new survival player with an iron axe, joined. */
    static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(SERVER, level(), "player" + ++players);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tickServer();
    }
}

