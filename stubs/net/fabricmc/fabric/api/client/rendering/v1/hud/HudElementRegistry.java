// Stand-in for Fabric API's HudElementRegistry, which no registry here serves; render is the HUD itself.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /** The HUD's layers in drawing order; the vanilla ones draw nothing here. */
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CROSSHAIR));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(after) + 1, id);
        ELEMENTS.put(id, element);
    }

    /** Draws one frame of the HUD, layer by layer. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (Identifier id : ORDER) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) element.render(graphics, delta);
        }
    }
}
