/*
 * Packet payload that carries a list of markers as one binary message. CODEC writes an int count
 * and then each marker through MARKER_CODEC, which writes the fields in a fixed order. Decoding
 * reads them back in exactly that order, so any change to one side must be mirrored in the other.
 */
package ralrator.DeltaForce.java.network;

import java.util.ArrayList;
import java.util.List;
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

public record S2C_SyncMarkers(List<Marker> markers) implements CustomPacketPayload {
    /**
     * Resource location deltaforce:sync_markers, which identifies this payload and is returned by
     * type().
     */
    public static final Type<S2C_SyncMarkers> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("deltaforce", "sync_markers")
    );

    // 枚举字节转换
    private static final StreamCodec<RegistryFriendlyByteBuf, MarkerType> MARKER_TYPE_CODEC =
            new StreamCodec<>() {
                @Override public MarkerType decode(RegistryFriendlyByteBuf buf) {
                    // Reads the ordinal as an unsigned byte, 0 to 255; a value at or past
                    // values().length throws ArrayIndexOutOfBoundsException.
                    return MarkerType.values()[buf.readUnsignedByte()];
                }
                @Override public void encode(RegistryFriendlyByteBuf buf, MarkerType val) {
                    // writeByte keeps only the low 8 bits of the ordinal, which is enough for
                    // three constants.
                    buf.writeByte(val.ordinal());
                }
            };

    // Optional EntityType
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<EntityType<?>>> ENTITY_TYPE_OPTIONAL =
            ByteBufCodecs.optional(ByteBufCodecs.registry(Registries.ENTITY_TYPE));

    /**
     * Wire layout of a marker: UUID, block position, type byte, createTime long, optional entity
     * type, then a presence flag and value for containerPos and another for precisePosition.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Marker> MARKER_CODEC =
            new StreamCodec<>() {
                @Override
                public Marker decode(RegistryFriendlyByteBuf buf) {
                    // Each field is read in encode's order; a mismatch would shift every later
                    // read.
                    UUID owner = buf.readUUID();
                    BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
                    MarkerType type = MARKER_TYPE_CODEC.decode(buf);
                    long createTime = buf.readLong();
                    Optional<EntityType<?>> entityType = ENTITY_TYPE_OPTIONAL.decode(buf);
                    // A false flag means no position bytes follow for this field.
                    Optional<BlockPos> containerPos = buf.readBoolean() ? Optional.of(BlockPos.STREAM_CODEC.decode(buf)) : Optional.empty();
                    // Java evaluates arguments left to right, so x, y and z are read in the same
                    // order they were written.
                    Optional<Vec3> precisePos = buf.readBoolean() ? Optional.of(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())) : Optional.empty();
                    return new Marker(owner, pos, type, createTime, entityType, containerPos, precisePos);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, Marker m) {
                    buf.writeUUID(m.owner());
                    BlockPos.STREAM_CODEC.encode(buf, m.position());
                    MARKER_TYPE_CODEC.encode(buf, m.type());
                    buf.writeLong(m.createTime());
                    ENTITY_TYPE_OPTIONAL.encode(buf, m.entityType());
                    // Writes true followed by the position, or false alone, which is the layout
                    // that decode expects.
                    if (m.containerPos().isPresent()) { buf.writeBoolean(true); BlockPos.STREAM_CODEC.encode(buf, m.containerPos().get()); } else buf.writeBoolean(false);
                    // When present, the flag is followed by 24 bytes: three 8-byte doubles.
                    if (m.precisePosition().isPresent()) { buf.writeBoolean(true); Vec3 v = m.precisePosition().get(); buf.writeDouble(v.x); buf.writeDouble(v.y); buf.writeDouble(v.z); } else buf.writeBoolean(false);
                }
            };

    public static final StreamCodec<RegistryFriendlyByteBuf, S2C_SyncMarkers> CODEC =
            new StreamCodec<>() {
                @Override
                public S2C_SyncMarkers decode(RegistryFriendlyByteBuf buf) {
                    // The count is a 4-byte int used to presize the list; a negative value makes
                    // the ArrayList constructor throw IllegalArgumentException.
                    int count = buf.readInt();
                    List<Marker> list = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) list.add(MARKER_CODEC.decode(buf));
                    return new S2C_SyncMarkers(list);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, S2C_SyncMarkers packet) {
                    // Writing the size first tells decode how many markers follow; an empty list
                    // is sent as a lone 0.
                    buf.writeInt(packet.markers().size());
                    for (Marker m : packet.markers()) MARKER_CODEC.encode(buf, m);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
