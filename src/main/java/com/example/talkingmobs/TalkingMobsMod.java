/*
 * Entry point of the mod. The constructor registers a setup listener on the mod bus and
 * server-tick and damage listeners on the NeoForge game bus, and each handler forwards its work to
 * DialogueManager.
 */
package com.example.talkingmobs;

import com.example.talkingmobs.dialogue.DialogueProvider;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("talkingmobs")
public class TalkingMobsMod {
    
    public static final String MOD_ID = "talkingmobs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    public TalkingMobsMod(IEventBus modEventBus) {
        // Register common setup
        modEventBus.addListener(this::onCommonSetup);
        
        // Register server events
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        // NeoForge takes the event type from each method reference's parameter, so these listeners
        // receive ServerTickEvent.Post and LivingDamageEvent.Post.
        NeoForge.EVENT_BUS.addListener(this::onMobHurt);
    }
    
    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Talking Mobs Mod loaded!");
        
        // Initialize dialogue provider if needed
        DialogueProvider provider = DialogueManager.getDialogueProvider();
        // The default pre-written provider returns false here, so with that provider this block
        // does nothing.
        if (provider != null && provider.requiresInitialization()) {
            provider.initialize();
            LOGGER.info("Dialogue provider initialized: {}", provider.getClass().getSimpleName());
        }
    }
    
    private void onServerTick(ServerTickEvent.Post event) {
        // Runs once per server tick, after that tick's own work has finished.
        DialogueManager.tick(event.getServer());
    }
    
    private void onMobHurt(LivingDamageEvent.Post event) {
        DialogueManager.onMobHurt(event);
    }
}
