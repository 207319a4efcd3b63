// Stand-in for Forge's ToolActions: the axe's strip action.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction AXE_STRIP = new ToolAction("axe_strip");

    private ToolActions() {
    }
}
