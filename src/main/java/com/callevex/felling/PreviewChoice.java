package com.callevex.felling;

import com.callevex.CalleVex;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

/**
 * Who has asked to see the outline, and where that is remembered.
 *
 * The list is kept as a JSON file of player ids in the config directory.
 * Nobody is on it by default.
 */
public final class PreviewChoice {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Who has asked for it. */
    private static final Set<UUID> WANTED = new HashSet<>();

    private PreviewChoice() {
    }

    public static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("callevex-glow.json");
    }

    /** Is this player on the list? */
    public static boolean wants(Player player) {
        return !WANTED.isEmpty() && WANTED.contains(player.getUUID());
    }

    /** Put a player on, or take them off, writing at once and only when that changes anything. */
    public static void set(Player player, boolean on) {
        // add and remove report whether the set changed, so repeating a choice writes nothing.
        boolean changed = on ? WANTED.add(player.getUUID()) : WANTED.remove(player.getUUID());
        if (changed) save();
    }

    /** Read the list, or fall back to nobody having chosen. */
    public static void load() {
        // Cleared first, so a reload replaces the list instead of merging with it, and a missing
        // file leaves nobody on it.
        WANTED.clear();

        Path path = file();
        if (!Files.exists(path)) return;

        // The file is a JSON array of player id strings.
        Type type = new TypeToken<List<String>>() {}.getType();
        try (Reader reader = Files.newBufferedReader(path)) {
            List<String> ids = GSON.fromJson(reader, type);
            // An empty file parses to null.
            if (ids == null) return;

            for (String id : ids) {
                try {
                    WANTED.add(UUID.fromString(id));
                } catch (IllegalArgumentException notAnId) {
                    // One bad line must not cost everyone else their choices.
                    CalleVex.LOGGER.warn("Ignoring '{}' in {}, which is not a player id", id, path);
                }
            }
        } catch (IOException | RuntimeException failure) {
            // RuntimeException takes in malformed JSON. Ids read before the failure stay on the
            // list.
            CalleVex.LOGGER.error("Could not read {}, carrying on with nobody opted in", path, failure);
        }
    }

    private static void save() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());

            List<String> ids = new ArrayList<>(WANTED.size());
            for (UUID id : WANTED) ids.add(id.toString());

            // The whole list is written over the old file each time, in set order, which is not
            // stable.
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(ids, writer);
            }
        } catch (IOException failure) {
            // Only logged; the choice stays in memory.
            CalleVex.LOGGER.error("Could not write {}", path, failure);
        }
    }
}
