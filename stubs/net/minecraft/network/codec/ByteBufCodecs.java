// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.network.codec;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    static <B extends FriendlyByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return new StreamCodec<>() {
            @Override
            public Optional<V> decode(B buf) {
                return buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }

            @Override
            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
        };
    }

    /** Writes an entry as its number in the registry. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buf) {
                int id = buf.readVarInt();
                // Ids are looked up in the built-in registries; Minecraft takes the registry from
                // the buffer's registry access, so data-driven registries resolve there as well.
                T value = BuiltInRegistries.get(key).byId(id);
                if (value == null) {
                    throw new IllegalArgumentException("Unknown registry id " + id + " in " + key.location());
                }
                return value;
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, T value) {
                buf.writeVarInt(BuiltInRegistries.get(key).getId(value));
            }
        };
    }
}
