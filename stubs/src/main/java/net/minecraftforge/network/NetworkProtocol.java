// Stand-in for Forge's NetworkProtocol: the connection phase a channel serves.
package net.minecraftforge.network;

public enum NetworkProtocol {
    PLAY
}
