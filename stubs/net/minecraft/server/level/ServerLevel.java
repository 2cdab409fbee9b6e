// Stand-in for Minecraft's server-side level, which can't run here.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    
    public ServerLevel() {
        super(false);
    }
}
