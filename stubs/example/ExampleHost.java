// Stands in for the NeoForge loader and the Minecraft server, which can't run here: it loads the
// mod as the loader does, then runs a small server and prints the chat its player receives.
package example;

import com.example.talkingmobs.TalkingMobsMod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public class ExampleHost {
    
    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        new TalkingMobsMod(modBus);
        modBus.post(new FMLCommonSetupEvent());
        
        ServerLevel level = new ServerLevel();
        MinecraftServer server = new MinecraftServer(level);
        Player player = new Player(level, 0, 64, 0);
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level, 3, 64, 0);
        new LivingEntity(EntityType.COW, level, 0, 64, 6);
        new LivingEntity(EntityType.CREEPER, level, 30, 64, 0); // too far to be heard
        
        for (int tick = 1; tick <= 250; tick++) {
            server.tickServer();
            if (tick == 100) {
                zombie.hurt(4);
            }
        }
        player.getChat().forEach(System.out::println);
    }
}
