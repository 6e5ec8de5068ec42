// Stand-in for Fabric API's HudRenderCallback, for building and running the mod without Minecraft.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (context, delta) -> handlers.forEach(h -> h.onHudRender(context, delta)));

    void onHudRender(class_332 drawContext, float tickDelta);
}
