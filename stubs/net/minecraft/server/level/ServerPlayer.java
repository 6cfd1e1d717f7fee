// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    /** Shown in the chat of the client connected as this player. */
    @Override
    public void sendSystemMessage(Component message) {
        if (connection != null && connection.getClientPlayer() != null) {
            connection.getClientPlayer().sendSystemMessage(message);
        }
    }
}
