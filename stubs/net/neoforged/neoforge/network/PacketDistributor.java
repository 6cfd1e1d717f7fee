// Stand-in for NeoForge 21.1 (not its code): written from the DeltaForce mod's calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer receiver = Minecraft.getInstance().getConnection().getServerPlayer();
        // Handled within this call, where NeoForge sends it over the connection.
        PayloadRegistrar.deliver(payload, true, receiver);
        for (CustomPacketPayload more : payloads) {
            PayloadRegistrar.deliver(more, true, receiver);
        }
    }
}
