package com.example.talkingmobs.dialogue;

import net.minecraft.world.entity.LivingEntity;

/**
 * Interface for providing mob dialogue.
 * Implement this interface to create custom dialogue sources (pre-written, AI-powered, etc.)
 */
public interface DialogueProvider {
    
    /**
     * Get dialogue for a mob when a player is nearby.
     * 
     * @param mob The mob entity that should speak
     * @return The dialogue text, or null/empty if no dialogue should be spoken
     */
    String getNearbyDialogue(LivingEntity mob);
    
    /**
     * Get dialogue for a mob when it gets hurt.
     * 
     * @param mob The mob entity that was damaged
     * @return The dialogue text, or null/empty if no dialogue should be spoken
     */
    String getDamageDialogue(LivingEntity mob);
    
    /**
     * Called when the dialogue provider is being initialized.
     * Override this if your provider needs initialization.
     */
    default void initialize() {
        // Default: no initialization needed
    }
    
    /**
     * Called when the dialogue provider is being shut down.
     * Override this if your provider needs cleanup.
     */
    default void shutdown() {
        // Default: no cleanup needed
    }
    
    /**
     * Check whether initialize() and shutdown() should be called for this provider.
     * 
     * @return true if the provider needs initialization and shutdown
     */
    default boolean requiresInitialization() {
        // This flag gates both initialize and shutdown. With the default false, the manager calls
        // neither.
        return false;
    }
}
