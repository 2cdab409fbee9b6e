package com.example.talkingmobs.dialogue;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stub for an API-based AI dialogue provider.
 * All methods are placeholders; no dialogue is produced.
 */
public class APIAIProvider implements DialogueProvider {
    
    private String apiKey;
    
    public APIAIProvider(String apiKey) {
        this.apiKey = apiKey;
    }
    
    /**
     * Returning true makes the manager call initialize and shutdown when this provider is set or
     * replaced.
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
        // Null means the mob stays silent and no cooldown is started.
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
