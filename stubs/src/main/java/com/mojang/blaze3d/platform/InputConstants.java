// Stand-in for Mojang's InputConstants: the kinds of key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
