// Stand-in for Minecraft's AbstractContainerMenu: the player's inventory view, sent to the client on change.
package net.minecraft.world.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class AbstractContainerMenu {
    private final Player owner;

    public AbstractContainerMenu(Player owner) {
        this.owner = owner;
    }

    /** Sends the owner's held items to the client playing as that player. */
    public void broadcastChanges() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(owner.getUUID())) {
            // Copied straight into the local player here; Minecraft sends the change to the client
            // as a packet.
            minecraft.player.copyFrom(owner);
        }
    }
}
