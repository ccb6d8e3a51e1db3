// Stand-in for Minecraft's TagKey, which no registry here serves.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

/**
 * A tag: the stand-in's own vanilla members plus every id listed in
 * data/&lt;namespace&gt;/tags/&lt;folder&gt;/&lt;path&gt;.json on the class path. An id that
 * is not registered never matches, which is how a "required": false entry is skipped.
 */
public final class TagKey<T> {
    private final Registry<T> registry;
    private final String file;
    private final Set<T> vanilla;
    private Set<Identifier> listed;

    @SafeVarargs
    TagKey(Registry<T> registry, String folder, String path, T... vanilla) {
        this.registry = registry;
        this.file = "data/minecraft/tags/" + folder + "/" + path + ".json";
        this.vanilla = Set.of(vanilla);
    }

    public boolean contains(T value) {
        return vanilla.contains(value) || listed().contains(registry.getKey(value));
    }

    private Set<Identifier> listed() {
        if (listed != null) return listed;
        Set<Identifier> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(Identifier.parse(entry.isJsonObject()
                                ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return listed = ids;
    }
}
