/*
 * Carries one client-created Marker to the server as a custom payload under the id
 * deltaforce:create_marker. CODEC writes the marker's fields in a fixed order, and decode reads
 * them back in exactly that order, so both halves must change together. Enum values travel as one
 * ordinal byte, and each optional field travels as a boolean presence flag followed by the value
 * only when it is present.
 */
package ralrator.DeltaForce.java.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public record C2S_CreateMarker(Marker marker) implements CustomPacketPayload {
    public static final Type<C2S_CreateMarker> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("deltaforce", "create_marker")
    );

    // 枚举字节转换
    private static final StreamCodec<RegistryFriendlyByteBuf, MarkerType> MARKER_TYPE_CODEC =
            new StreamCodec<>() {
                @Override public MarkerType decode(RegistryFriendlyByteBuf buf) {
                    // The byte is read unsigned, so indices 0 to 255 are possible. Only the
                    // ordinal is sent, not the name, so the enum constant order must match on both
                    // sides.
                    return MarkerType.values()[buf.readUnsignedByte()];
                }
                @Override public void encode(RegistryFriendlyByteBuf buf, MarkerType val) {
                    // writeByte keeps only the low 8 bits of the ordinal, so this encoding
                    // distinguishes at most 256 constants.
                    buf.writeByte(val.ordinal());
                }
            };

    // Optional EntityType
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<EntityType<?>>> ENTITY_TYPE_OPTIONAL =
            ByteBufCodecs.optional(ByteBufCodecs.registry(Registries.ENTITY_TYPE));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2S_CreateMarker> CODEC =
            new StreamCodec<>() {
                @Override
                public C2S_CreateMarker decode(RegistryFriendlyByteBuf buf) {
                    UUID owner = buf.readUUID();
                    BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
                    MarkerType type = MARKER_TYPE_CODEC.decode(buf);
                    // createTime is copied as sent by the client and is later compared against the
                    // server clock in MarkerManager.tick.
                    long createTime = buf.readLong();
                    Optional<EntityType<?>> entityType = ENTITY_TYPE_OPTIONAL.decode(buf);
                    // The container position is a boolean flag followed by a BlockPos only when
                    // the flag is true, mirroring the branch in encode.
                    Optional<BlockPos> containerPos = buf.readBoolean() ? Optional.of(BlockPos.STREAM_CODEC.decode(buf)) : Optional.empty();
                    // The three doubles are read in x, y, z order to match the three writeDouble
                    // calls in encode.
                    Optional<Vec3> precisePos = buf.readBoolean() ? Optional.of(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())) : Optional.empty();
                    return new C2S_CreateMarker(new Marker(owner, pos, type, createTime, entityType, containerPos, precisePos));
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, C2S_CreateMarker packet) {
                    Marker m = packet.marker();
                    buf.writeUUID(m.owner());
                    BlockPos.STREAM_CODEC.encode(buf, m.position());
                    MARKER_TYPE_CODEC.encode(buf, m.type());
                    buf.writeLong(m.createTime());
                    ENTITY_TYPE_OPTIONAL.encode(buf, m.entityType());
                    // For example, an absent containerPos writes a single false and nothing else,
                    // while a present one writes true and then the packed position.
                    if (m.containerPos().isPresent()) { buf.writeBoolean(true); BlockPos.STREAM_CODEC.encode(buf, m.containerPos().get()); } else buf.writeBoolean(false);
                    if (m.precisePosition().isPresent()) { buf.writeBoolean(true); Vec3 v = m.precisePosition().get(); buf.writeDouble(v.x); buf.writeDouble(v.y); buf.writeDouble(v.z); } else buf.writeBoolean(false);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
