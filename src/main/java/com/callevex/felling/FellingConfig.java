package com.callevex.felling;

import com.callevex.CalleVex;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The felling settings in force, and where they are kept.
 *
 * The settings are kept as a JSON object in the config directory, one field
 * per setting; a field left out of the file keeps its default.
 */
public final class FellingConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The live settings, replaced whole by load and reset. */
    private static FellingSettings settings = new FellingSettings();

    private FellingConfig() {
    }

    public static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("callevex.json");
    }

    public static FellingSettings get() {
        return settings;
    }

    /** Read the file into fresh settings, or fall back to the defaults. */
    public static void load() {
        // Fresh defaults first, so an unreadable file leaves every setting at its default.
        settings = new FellingSettings();

        Path path = file();
        if (!Files.exists(path)) {
            // Written out so there is a file to edit.
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            FellingSettings read = GSON.fromJson(reader, FellingSettings.class);
            // An empty file parses to null.
            if (read != null) settings = read;
        } catch (IOException | RuntimeException failure) {
            // RuntimeException takes in malformed JSON.
            CalleVex.LOGGER.error("Could not read {}, carrying on with the defaults", path, failure);
        }
    }

    /** Write the live settings over the file. */
    public static void save() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(settings, writer);
            }
        } catch (IOException failure) {
            // Only logged; the settings stay in force in memory.
            CalleVex.LOGGER.error("Could not write {}", path, failure);
        }
    }

    /** Put fresh defaults in place of the live settings; the caller saves them. */
    public static void reset() {
        settings = new FellingSettings();
    }
}
