// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Members come from data/<ns>/tags/<registry>/<path>.json; every such file on the class path is merged. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<String>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) {
        return id != null && MEMBERS.computeIfAbsent(this, TagKey::read).contains(id.toString());
    }

    /** The tag's files are read once: the class path does not change while the game runs. */
    private static Set<String> read(TagKey<?> tag) {
        ResourceLocation location = tag.location();
        Set<String> values = new HashSet<>();
        String file = "data/" + location.getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + location.getPath() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (InputStream in = url.openStream()) {
                    for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                        values.add(ResourceLocation.parse(value.getAsString()).toString());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Broken tag file " + file, e);
        }
        return values;
    }
}
