// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.server.network;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The server's end of a player's connection; the client end is the LocalPlayer it is paired with. */
public class ServerGamePacketListenerImpl {
    private final LocalPlayer clientPlayer;

    public ServerGamePacketListenerImpl(LocalPlayer clientPlayer) {
        this.clientPlayer = clientPlayer;
    }

    public LocalPlayer getClientPlayer() {
        return clientPlayer;
    }

    public void send(CustomPacketPayload payload) {
        if (clientPlayer != null) {
            PayloadRegistrar.deliver(payload, false, clientPlayer);
        }
    }
}
