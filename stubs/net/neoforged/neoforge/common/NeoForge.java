// Stand-in for NeoForge's holder of the game event bus, a real bus; the loader can't run here.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
