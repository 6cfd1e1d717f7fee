// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** The client's end of the connection; the server end is the ServerPlayer it is paired with. */
public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    /** The connection is in this JVM: no delay. */
    public PlayerInfo getPlayerInfo(UUID id) {
        return serverPlayer.getUUID().equals(id) ? new PlayerInfo(0) : null;
    }
}
