// Stand-in for Minecraft's player, which can't run here: it keeps the chat lines it receives.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    
    private static final EntityType<Player> PLAYER = new EntityType<>("Player");
    
    private final List<String> chat = new ArrayList<>();
    
    public Player(Level level, double x, double y, double z) {
        super(PLAYER, level, x, y, z);
    }
    
    /**
     * Keeps only the message text in the list that getChat returns, whereas a player in the game
     * would be sent the message.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
    }
    
    public List<String> getChat() {
        return chat;
    }
}
