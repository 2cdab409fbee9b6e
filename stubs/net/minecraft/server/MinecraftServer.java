// Stand-in for Minecraft's game server, which can't run here: it holds its levels and ticks.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    
    private final List<ServerLevel> levels;
    
    public MinecraftServer(ServerLevel... levels) {
        this.levels = List.of(levels);
    }
    
    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }
    
    /**
     * One server tick; as the game does after each tick's work, it posts ServerTickEvent.Post.
     */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
