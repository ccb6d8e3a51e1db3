package com.callevex.block;

import com.callevex.CalleVex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

/**
 * The log types the mod chops, read from the bundled manifest, and the chopped block for each.
 */
public final class ChoppedLogs {
    private static final String MANIFEST = "/callevex/supported_logs.json";

    /**
     * Keyed by the id of the original log.
     */
    private static final Map<Identifier, ChoppedLogBlock> BY_ORIGINAL = new HashMap<>();
    private static final Map<Identifier, String> SPECIES = new HashMap<>();
    /**
     * Species to stripped log id; a later stripped entry for the same species replaces the earlier
     * one.
     */
    private static final Map<String, Identifier> STRIPPED = new HashMap<>();

    private ChoppedLogs() {}

    private record Supported(String log, String chopped, String species, boolean stripped, boolean nether) {}

    /** Registers a chopped block for every log that is present, and logs what was skipped. */
    public static void register() {
        int made = 0, modMissing = 0, versionMissing = 0;
        for (Supported entry : manifest()) {
            Identifier original = Identifier.parse(entry.log());

            // The log's mod is not installed.
            if (!FabricLoader.getInstance().isModLoaded(original.getNamespace())) {
                modMissing++;
                continue;
            }
            // A vanilla log that this Minecraft version does not have.
            if ("minecraft".equals(original.getNamespace()) && !BuiltInRegistries.BLOCK.containsKey(original)) {
                versionMissing++;
                continue;
            }

            // Chopped ids live under this mod's namespace, named by the manifest's chopped field.
            ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath(CalleVex.MOD_ID, entry.chopped()));
            // The key has to be set on the properties before the block is constructed.
            ChoppedLogBlock block = Registry.register(BuiltInRegistries.BLOCK, key,
                    new ChoppedLogBlock(logProperties(entry.nether()).setId(key), original));

            BY_ORIGINAL.put(original, block);
            SPECIES.put(original, entry.species());
            // Only stripped entries fill this map, so a species points at its stripped log.
            if (entry.stripped()) STRIPPED.put(entry.species(), original);
            made++;
        }
        CalleVex.LOGGER.info("Chopping enabled for {} log types ({} from mods not installed, {} not in this Minecraft version)",
                made, modMissing, versionMissing);
    }

    /** Wood-like properties; nether stems use the stem sound and are not ignited by lava. */
    private static BlockBehaviour.Properties logProperties(boolean nether) {
        // noOcclusion keeps the faces of neighbouring blocks drawn, because chopped outlines are
        // smaller than a full cube.
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2.0F)
                .sound(nether ? SoundType.STEM : SoundType.WOOD)
                .noOcclusion();
        // Nether stems are never ignited by lava; every other log is.
        return nether ? properties : properties.ignitedByLava();
    }

    /**
     * A missing or unreadable manifest throws and stops initialisation.
     */
    private static List<Supported> manifest() {
        Type type = new TypeToken<List<Supported>>() {}.getType();
        try (InputStream in = ChoppedLogs.class.getResourceAsStream(MANIFEST)) {
            if (in == null) throw new IllegalStateException(MANIFEST + " is missing from the jar");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, type);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + MANIFEST + ". Run tools/generate_chopped_assets.py", e);
        }
    }

    /** The chopped block for a log, or null for anything without one. */
    public static ChoppedLogBlock forLog(Block log) {
        return BY_ORIGINAL.get(BuiltInRegistries.BLOCK.getKey(log));
    }

    /** The species a log type shares with its stripped form, or null. */
    public static String speciesOf(Block log) {
        return SPECIES.get(BuiltInRegistries.BLOCK.getKey(log));
    }

    /** The stripped log for this species, or null when there is none. */
    public static Block strippedOf(Block log) {
        // A log without a species looks up the null key, which HashMap allows, and gets null.
        Identifier stripped = STRIPPED.get(speciesOf(log));
        if (stripped == null) return null;
        ChoppedLogBlock chopped = BY_ORIGINAL.get(stripped);
        return chopped == null ? null : chopped.original();
    }

    public static boolean isStripped(Block log) {
        // False for a log whose species has no stripped form, since null never equals a block.
        return strippedOf(log) == log;
    }

    /** The log a state belongs to, whether it is chopped or not. */
    public static Block originalOf(BlockState state) {
        Block block = state.getBlock();
        // A chopped block is unwrapped, and any other block is returned as it is.
        return block instanceof ChoppedLogBlock chopped ? chopped.original() : block;
    }
}
