// Stand-in for NeoForge's common setup event, posted on the mod bus; the loader can't run here.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
