/*
 * Makes non-player mobs that are near a player, or that were just hurt, say a line in chat, using
 * a swappable provider held in a static field. On each server tick, tick counts down both cooldown
 * maps and then scans every level that has players. onMobHurt reacts to damage events. Both paths
 * take text from the provider, pass it to playDialogue and start a per-mob cooldown.
 * setDialogueProvider shuts down the old provider before it initializes the new one.
 */
package com.example.talkingmobs;

import com.example.talkingmobs.dialogue.DialogueProvider;
import com.example.talkingmobs.dialogue.PreWrittenDialogueProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class DialogueManager {
    
    /**
     * Used both to grow the player's bounding box for the entity query and as the radius of the
     * later spherical check.
     */
    private static final int NEARBY_DISTANCE = 10; // blocks
    private static final int COOLDOWN_TICKS = 200; // 10 seconds at 20 TPS
    private static final int DAMAGE_COOLDOWN_TICKS = 60; // 3 seconds
    
    private static DialogueProvider dialogueProvider;
    
    // Track mobs and their dialogue cooldowns
    private static final Map<UUID, Integer> cooldownMap = new HashMap<>();
    /**
     * Both maps hold the ticks left for each mob UUID. A missing entry counts as zero, which means
     * the mob may speak.
     */
    private static final Map<UUID, Integer> damageCooldownMap = new HashMap<>();
    
    static {
        // Default to pre-written dialogue
        dialogueProvider = new PreWrittenDialogueProvider();
    }
    
    private DialogueManager() {
        // Prevent instantiation
    }
    
    /**
     * Passing null turns off all dialogue, because tick and onMobHurt return early when no
     * provider is set.
     */
    public static void setDialogueProvider(DialogueProvider provider) {
        if (dialogueProvider != null && dialogueProvider.requiresInitialization()) {
            dialogueProvider.shutdown();
        }
        dialogueProvider = provider;
        if (dialogueProvider != null && dialogueProvider.requiresInitialization()) {
            dialogueProvider.initialize();
        }
    }
    
    public static DialogueProvider getDialogueProvider() {
        return dialogueProvider;
    }
    
    public static void tick(MinecraftServer server) {
        if (server == null || dialogueProvider == null) return;
        
        // Cooldowns count down once per tick, and only while some level has players
        boolean decremented = false;
        // Process all levels
        for (ServerLevel level : server.getAllLevels()) {
            // The flag makes the countdown run at most once per server tick even when several
            // levels have players, so a 200-tick cooldown lasts 200 ticks instead of shrinking
            // with the number of populated levels.
            if (!decremented && !level.players().isEmpty()) {
                decrementCooldowns(cooldownMap);
                decrementCooldowns(damageCooldownMap);
                decremented = true;
            }
            processMobsInLevel(level);
        }
    }
    
    private static void processMobsInLevel(Level level) {
        // Levels with no players are skipped, so their mobs are never scanned.
        if (level.players().isEmpty() || dialogueProvider == null) return;
        
        for (Player player : level.players()) {
            List<LivingEntity> nearbyMobs = level.getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(NEARBY_DISTANCE)
            );
            
            for (LivingEntity mob : nearbyMobs) {
                if (mob instanceof Player || !mob.isAlive()) continue;
                
                // The cooldown is per mob, not per mob and player. Once a mob speaks, the put
                // below makes it skip for every other player in this same pass.
                UUID mobUUID = mob.getUUID();
                
                // Check cooldown
                if (cooldownMap.getOrDefault(mobUUID, 0) > 0) continue;
                
                // Check if player is close enough (within 10 blocks)
                if (mob.distanceToSqr(player) <= NEARBY_DISTANCE * NEARBY_DISTANCE) {
                    // The box from inflate reaches 10 blocks along each axis, so its corners lie
                    // farther out. The squared check against 100 trims the candidates to a true
                    // 10-block sphere.
                    String dialogue = dialogueProvider.getNearbyDialogue(mob);
                    
                    // The cooldown starts only when a line was actually spoken, so a mob type the
                    // provider has no lines for is asked again on every tick.
                    if (dialogue != null && !dialogue.isBlank()) {
                        playDialogue(mob, dialogue);
                        cooldownMap.put(mobUUID, COOLDOWN_TICKS);
                    }
                }
            }
        }
    }
    
    private static void decrementCooldowns(Map<UUID, Integer> cooldowns) {
        // Removing entries through the iterator avoids ConcurrentModificationException. An entry
        // at 1 becomes 0 and is dropped, so the maps keep only mobs that are still waiting.
        var iterator = cooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            int newValue = entry.getValue() - 1;
            if (newValue <= 0) {
                iterator.remove();
            } else {
                entry.setValue(newValue);
            }
        }
    }
    
    public static void onMobHurt(LivingDamageEvent.Post event) {
        if (dialogueProvider == null) return;
        
        LivingEntity mob = event.getEntity();
        // This is the post-damage event, so a mob that the hit killed is no longer alive and says
        // nothing.
        if (mob instanceof Player || !mob.isAlive()) return;
        
        UUID mobUUID = mob.getUUID();
        
        // Check damage cooldown
        if (damageCooldownMap.getOrDefault(mobUUID, 0) > 0) return;
        
        String dialogue = dialogueProvider.getDamageDialogue(mob);
        
        if (dialogue != null && !dialogue.isBlank()) {
            playDialogue(mob, dialogue);
            damageCooldownMap.put(mobUUID, DAMAGE_COOLDOWN_TICKS);
        }
    }
    
    private static void playDialogue(LivingEntity mob, String dialogue) {
        Level level = mob.level();
        // The broadcast range of 20 blocks (400 squared) is wider than the 10-block trigger, so
        // the player who triggered a nearby line always gets it. For example, a zombie's line
        // arrives as "<Zombie> Brains...".
        if (level.isClientSide()) return;
        
        // Create chat message in format: <MobName> dialogue
        Component message = Component.literal("<" + mob.getName().getString() + "> " + dialogue);
        
        // Send to all nearby players (within 20 blocks)
        level.players().stream()
            .filter(player -> mob.distanceToSqr(player) <= 20 * 20) // Within broadcast range
            .forEach(player -> player.sendSystemMessage(message));
    }
    
    public static void shutdown() {
        if (dialogueProvider != null && dialogueProvider.requiresInitialization()) {
            dialogueProvider.shutdown();
        }
        // After this clear, every mob may speak again right away. The provider reference itself is
        // kept.
        cooldownMap.clear();
        damageCooldownMap.clear();
    }
}
