package com.example.talkingmobs.dialogue;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stub for a local AI-powered dialogue provider.
 * All methods are placeholders; no dialogue is produced.
 */
public class LocalAIProvider implements DialogueProvider {
    
    /**
     * Returning true makes the manager call initialize and shutdown around this provider.
     */
    @Override
    public boolean requiresInitialization() {
        return true;
    }
    
    @Override
    public void initialize() {
    }
    
    @Override
    public String getNearbyDialogue(LivingEntity mob) {
        // Null keeps mobs silent and never starts a cooldown.
        return null;
    }
    
    @Override
    public String getDamageDialogue(LivingEntity mob) {
        return null;
    }
    
    @Override
    public void shutdown() {
    }
}
