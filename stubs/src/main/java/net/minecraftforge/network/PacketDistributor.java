// Stand-in for Forge's PacketDistributor: where a payload is sent; the client sends to its server.
package net.minecraftforge.network;

public enum PacketDistributor {
    SERVER;

    /**
     * Returns the distributor itself; in Forge this gives a packet target.
     */
    public PacketDistributor noArg() {
        return this;
    }
}
