/*
 * Checks that mod loading wrote the default config and registered chopped blocks for some logs but
 * not for spruce, and that a config file cut off partway loads as the defaults. The test
 * overwrites the config file, then restores it and reloads so the config is as loading left it.
 */
package com.callevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.callevex.block.ChoppedLogs;
import com.callevex.felling.FellingConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingRegistersChoppedLogsAndWritesTheDefaultsThatABadFileFallsBackTo() throws Exception {
        JsonObject written = JsonParser.parseString(TestHost.CONFIG_AFTER_LOADING).getAsJsonObject();
        assertEquals(180, written.get("maxLogs").getAsInt());
        assertEquals("DISABLES", written.get("sneakMode").getAsString());

        // Each manifest log the registry has gets its chopped block; the ones it lacks do not.
        for (Block log : List.of(Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG, Blocks.BIRCH_LOG)) {
            // Chopped block ids follow the log's path, so minecraft:birch_log gives
            // callevex:chopped_birch_log.
            String path = "chopped_" + BuiltInRegistries.BLOCK.getKey(log).getPath();
            assertSame(BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("callevex", path)), ChoppedLogs.forLog(log));
        }
        assertFalse(BuiltInRegistries.BLOCK.containsKey(Identifier.parse("callevex:chopped_spruce_log")));

        String kept = Files.readString(FellingConfig.file());
        try {
            // The text is cut off after "speed", so it is not valid JSON, and its maxLogs of 7
            // must not be kept.
            Files.writeString(FellingConfig.file(), "{\"maxLogs\": 7, \"speed\": ");
            FellingConfig.load();
            assertEquals(180, FellingConfig.get().maxLogs);
        } finally {
            // This runs even when an assertion fails, so later tests on the shared host read the
            // file that loading wrote.
            Files.writeString(FellingConfig.file(), kept);
            FellingConfig.load();
        }
    }
}
