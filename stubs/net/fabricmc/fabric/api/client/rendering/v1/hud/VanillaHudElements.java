// Stand-in for Fabric API's VanillaHudElements, which no registry here serves.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier CROSSHAIR = Identifier.parse("crosshair");

    private VanillaHudElements() {
    }
}
