/*
 * Supplies random canned lines for each mob type from a static table that is filled for seven
 * vanilla entity types. Each getter looks up the mob's EntityType and picks a uniformly random
 * entry from the matching array. It returns null for unlisted types or empty arrays, which
 * DialogueManager treats as silence. The table is static, so registerDialogue changes what every
 * instance returns.
 */
package com.example.talkingmobs.dialogue;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Default implementation using pre-written dialogue snippets.
 * Provides character-specific dialogue for different mob types.
 */
public class PreWrittenDialogueProvider implements DialogueProvider {
    
    /**
     * One generator is shared by both getters and by all instances.
     */
    private static final Random RANDOM = new Random();
    
    // Character-specific dialogue sets
    private static final Map<EntityType<?>, MobDialogue> DIALOGUE_MAP = new HashMap<>();
    
    static {
        // Zombie dialogue
        DIALOGUE_MAP.put(EntityType.ZOMBIE, new MobDialogue(
            new String[]{"Brains...", "Hungry...", "Ughhh...", "Human...", "Must... eat..."},
            new String[]{"Ouch!", "Why hurt?", "No!", "Arrgh!", "Still... standing..."}
        ));
        
        // Skeleton dialogue
        DIALOGUE_MAP.put(EntityType.SKELETON, new MobDialogue(
            new String[]{"Click clack...", "Where's my bow?", "Bone tired...", "Rattle rattle...", "Look at me"},
            new String[]{"My bones!", "That tickles!", "Crack!", "Ouch my rib!", "Broken!"}
        ));
        
        // Creeper dialogue
        DIALOGUE_MAP.put(EntityType.CREEPER, new MobDialogue(
            new String[]{"Sssss...", "Hiss...", "So warm...", "Come closer...", "Boom?"},
            new String[]{"Ssssss!", "Not yet!", "You can't stop me!", "Hiss!", "Explosive!"}
        ));
        
        // Spider dialogue
        DIALOGUE_MAP.put(EntityType.SPIDER, new MobDialogue(
            new String[]{"Web...", "Climb...", "More webs...", "Hungry...", "Up high"},
            new String[]{"My leg!", "Squish!", "Spider bite!", "Eek!", "Still crawling!"}
        ));
        
        // Cow dialogue
        DIALOGUE_MAP.put(EntityType.COW, new MobDialogue(
            new String[]{"Moo...", "Grass...", "Moooo...", "Milk me...", "Chew chew"},
            new String[]{"Moo!", "Ouch!", "Mooooo!", "Run!", "Hurt!"}
        ));
        
        // Pig dialogue
        DIALOGUE_MAP.put(EntityType.PIG, new MobDialogue(
            new String[]{"Oink...", "Snort...", "Mud...", "Truffle...", "Oink oink"},
            new String[]{"Oink!", "Squeal!", "Snort!", "Pain!", "Oink oink!"}
        ));
        
        // Sheep dialogue
        DIALOGUE_MAP.put(EntityType.SHEEP, new MobDialogue(
            new String[]{"Baa...", "Wool...", "Grass...", "Baa baa...", "Shear me?"},
            new String[]{"Baa!", "Ouch!", "Baaa!", "Run!", "My wool!"}
        ));
    }
    
    @Override
    public String getNearbyDialogue(LivingEntity mob) {
        MobDialogue dialogue = DIALOGUE_MAP.get(mob.getType());
        // The length check is needed because Random.nextInt(0) throws IllegalArgumentException.
        // With five lines, nextInt(5) yields an index from 0 to 4.
        if (dialogue != null && dialogue.nearbyDialogue.length > 0) {
            return dialogue.nearbyDialogue[RANDOM.nextInt(dialogue.nearbyDialogue.length)];
        }
        return null;
    }
    
    /**
     * Same lookup as the nearby case but over the damage array, so a type registered with an empty
     * damage array stays silent when hurt.
     */
    @Override
    public String getDamageDialogue(LivingEntity mob) {
        MobDialogue dialogue = DIALOGUE_MAP.get(mob.getType());
        if (dialogue != null && dialogue.damageDialogue.length > 0) {
            return dialogue.damageDialogue[RANDOM.nextInt(dialogue.damageDialogue.length)];
        }
        return null;
    }
    
    /**
     * Register custom dialogue for a specific mob type.
     */
    public static void registerDialogue(EntityType<?> entityType, String[] nearbyDialogue, String[] damageDialogue) {
        // Replaces any existing set for the type, including the built-in ones. Both arrays must be
        // non-null, because the getters read their length.
        DIALOGUE_MAP.put(entityType, new MobDialogue(nearbyDialogue, damageDialogue));
    }
    
    /**
     * Container for mob-specific dialogue sets.
     */
    private static class MobDialogue {
        final String[] nearbyDialogue;
        final String[] damageDialogue;
        
        /**
         * Keeps the arrays as passed, without copying them, so later changes made by the caller
         * show up in the dialogue.
         */
        MobDialogue(String[] nearbyDialogue, String[] damageDialogue) {
            this.nearbyDialogue = nearbyDialogue;
            this.damageDialogue = damageDialogue;
        }
    }
}
