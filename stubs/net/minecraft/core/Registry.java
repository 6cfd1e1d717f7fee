// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Entries by id and by number (the number is what packets carry). */
public class Registry<T> {
    private final List<T> byNumber = new ArrayList<>();
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byLocation.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        registry.byNumber.add(value);
        registry.byLocation.put(id, value);
        registry.keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    /**
     * Unknown ids give null here for every registry, unlike Minecraft's defaulted registries such
     * as items, which return their default entry.
     */
    public T get(ResourceLocation id) {
        return byLocation.get(id);
    }

    public int getId(T value) {
        return byNumber.indexOf(value);
    }

    public T byId(int id) {
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }

    public Map<ResourceLocation, T> entries() {
        return byLocation;
    }
}
