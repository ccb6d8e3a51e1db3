// Stand-in for Minecraft's ResourceKey, which no registry here serves.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** A name in one registry: the registry's own name and the entry's. */
public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier name) {
        return new ResourceKey<>(Identifier.parse("root"), name);
    }
}
