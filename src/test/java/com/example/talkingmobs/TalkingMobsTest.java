/*
 * Checks the mod's chatter from the outside: each test builds a level with a player at the origin,
 * places mobs around it, drives them by ticking the server and calling hurt, then reads what
 * landed in each player's chat. DialogueManager is static and shared by every test, so a test
 * either relies on the pre-written provider or installs a TestProvider with fixed answers and call
 * counters. putBack then restores the pre-written provider and calls shutdown. The first tests
 * check one job each from end to end; the later ones pin down the ranges, cooldowns and
 * empty-answer rules those jobs depend on.
 */
package com.example.talkingmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.talkingmobs.dialogue.DialogueProvider;
import com.example.talkingmobs.dialogue.PreWrittenDialogueProvider;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod as the loader joins it: one mod instance for the whole run, since its listeners
 * stay on the static NeoForge.EVENT_BUS. Ticks and hits reach it through the stand-in server.
 */
class TalkingMobsTest {
    
    /**
     * The built-in zombie lines the pre-written provider is expected to pick from; assertSaidOneOf
     * accepts any one of them.
     */
    private static final List<String> ZOMBIE_NEARBY = List.of("Brains...", "Hungry...", "Ughhh...", "Human...", "Must... eat...");
    private static final List<String> ZOMBIE_DAMAGE = List.of("Ouch!", "Why hurt?", "No!", "Arrgh!", "Still... standing...");
    
    /**
     * Kept static because the mod is made once in loadMod, so later tests can post
     * FMLCommonSetupEvent to the same bus the mod was given.
     */
    private static IEventBus modBus;
    
    private ServerLevel level;
    private MinecraftServer server;
    private Player player;
    
    @BeforeAll
    static void loadMod() {
        modBus = BusBuilder.builder().build();
        new TalkingMobsMod(modBus);
    }
    
    @BeforeEach
    void makeServer() {
        // A fresh level, server and player for each test; the player stands at height 64, the
        // height mob() also uses, so every distance here is measured in x and z only.
        level = new ServerLevel();
        server = new MinecraftServer(level);
        player = new Player(level, 0, 64, 0);
    }
    
    @AfterEach
    void putBack() {
        // The manager keeps its provider and cooldowns between tests, so the pre-written provider
        // is restored and shutdown is called, which (as
        // shutdownStopsTheProviderAndForgetsCooldowns shows) clears cooldowns and lets the next
        // test start with every mob free to speak.
        DialogueManager.setDialogueProvider(new PreWrittenDialogueProvider());
        DialogueManager.shutdown();
    }
    
    private LivingEntity mob(EntityType<?> type, double x, double z) {
        return new LivingEntity(type, level, x, 64, z);
    }
    
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }
    
    /**
     * Passes only if exactly one line arrived and it reads "<name> line" for some line in the set,
     * such as "<Zombie> Brains..."; on failure the message shows the chat.
     */
    private static void assertSaidOneOf(String name, List<String> lines, List<String> chat) {
        assertEquals(1, chat.size(), chat.toString());
        assertTrue(lines.stream().anyMatch(line -> chat.get(0).equals("<" + name + "> " + line)), chat.get(0));
    }
    
    // One test a job
    
    @Test
    void commonSetupInitializesTheProviderThatAsksAndTheGameBusReachesTheManager() {
        // A provider that does not ask for initialization is left alone by the setup event; one
        // that asks is initialized once when set and once more on setup, hence 2.
        TestProvider plain = new TestProvider(false, "Hi", "Ow");
        DialogueManager.setDialogueProvider(plain);
        modBus.post(new FMLCommonSetupEvent());
        assertEquals(0, plain.initialized);
        
        TestProvider asking = new TestProvider(true, "Hi", "Ow");
        DialogueManager.setDialogueProvider(asking);
        modBus.post(new FMLCommonSetupEvent());
        assertEquals(2, asking.initialized);
        
        // After setup, the zombie three blocks away speaks on the first tick and cries when hit,
        // in that order, which shows the game bus reaches the manager.
        LivingEntity zombie = mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        zombie.hurt(1);
        assertEquals(List.of("<Zombie> Hi", "<Zombie> Ow"), player.getChat());
    }
    
    @Test
    void nearbyZombieSpeaksOneOfItsLines() {
        mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        assertSaidOneOf("Zombie", ZOMBIE_NEARBY, player.getChat());
    }
    
    @Test
    void hurtZombieCriesOneOfItsDamageLines() {
        mob(EntityType.ZOMBIE, 3, 0).hurt(1);
        assertSaidOneOf("Zombie", ZOMBIE_DAMAGE, player.getChat());
    }
    
    @Test
    void swappingShutsTheOldProviderDownAndInitializesTheNewOneOnlyWhenAsked() {
        // Swapping shuts the outgoing provider down only if it asked for initialization: first is
        // shut down, plain is later replaced with no shutdown call, and setting null shuts down
        // last.
        TestProvider first = new TestProvider(true, "Hi", "Ow");
        TestProvider plain = new TestProvider(false, "Hi", "Ow");
        DialogueManager.setDialogueProvider(first);
        DialogueManager.setDialogueProvider(plain);
        assertEquals(1, first.initialized);
        assertEquals(1, first.shutDown);
        assertEquals(0, plain.initialized);
        
        TestProvider last = new TestProvider(true, "Hi", "Ow");
        DialogueManager.setDialogueProvider(last);
        assertEquals(0, plain.shutDown);
        DialogueManager.setDialogueProvider(null);
        assertEquals(1, last.shutDown);
        
        // With no provider set, neither a hit nor a tick puts anything in chat.
        mob(EntityType.ZOMBIE, 3, 0).hurt(1);
        server.tickServer();
        assertEquals(List.of(), player.getChat());
    }
    
    @Test
    void registeredLinesReplaceABuiltInSet() {
        // Pig has a built-in set; registering replaces it, so both the nearby and the damage line
        // come only from the given one-element arrays.
        PreWrittenDialogueProvider.registerDialogue(EntityType.PIG, new String[]{"Custom"}, new String[]{"Custom ow"});
        LivingEntity pig = mob(EntityType.PIG, 3, 0);
        server.tickServer();
        pig.hurt(1);
        assertEquals(List.of("<Pig> Custom", "<Pig> Custom ow"), player.getChat());
    }
    
    @Test
    void shutdownStopsTheProviderAndForgetsCooldowns() {
        TestProvider provider = new TestProvider(true, "Hi", "Ow");
        DialogueManager.setDialogueProvider(provider);
        mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        // Shutdown stops the provider but leaves it in place, and the zombie speaks again on the
        // very next tick instead of after its cooldown, which shows the cooldown was forgotten.
        DialogueManager.shutdown();
        assertEquals(1, provider.shutDown);
        server.tickServer();
        assertEquals(List.of("<Zombie> Hi", "<Zombie> Hi"), player.getChat());
    }
    
    // The rules the jobs rest on: nearby chatter
    
    @Test
    void onlyLivingMobsWithinTenBlocksSpeak() {
        DialogueManager.setDialogueProvider(new TestProvider(false, "Hi", null));
        // The squared distance is 8² + 8² = 128, over 10² = 100, so the zombie is about 11.3
        // blocks away.
        mob(EntityType.ZOMBIE, 8, 8); // inside the box, outside the sphere
        // Twenty damage takes the skeleton's 20 health to 0, so it is dead; the provider's null
        // damage line keeps the hit itself silent.
        mob(EntityType.SKELETON, 3, 0).hurt(20);
        // A second player about 1.4 blocks away must not be taken for a speaking mob.
        new Player(level, -1, 64, -1);
        server.tickServer();
        assertEquals(List.of(), player.getChat());
    }
    
    @Test
    void aMobSpeaksAgainOnlyAfterItsCooldown() {
        // A second level with its own player is ticked as well, yet the zombie speaks on tick 1
        // and next on tick 201, so the gap stays 200 ticks.
        ServerLevel nether = new ServerLevel();
        new Player(nether, 0, 64, 0);
        server = new MinecraftServer(level, nether);
        mob(EntityType.ZOMBIE, 3, 0);
        ticks(200);
        assertEquals(1, player.getChat().size());
        server.tickServer();
        assertEquals(2, player.getChat().size());
    }
    
    @Test
    void aLevelWithNoPlayersIsNotScanned() {
        mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        // Two hundred ticks of a server whose only level has no players must not count toward the
        // zombie's wait, so one more tick of the first server still gives no second line.
        MinecraftServer empty = new MinecraftServer(new ServerLevel());
        for (int i = 0; i < 200; i++) {
            empty.tickServer();
        }
        server.tickServer();
        assertEquals(1, player.getChat().size());
    }
    
    @Test
    void onlyPlayersWithinTwentyBlocksHear() {
        // near is 15 blocks from the zombie and far is 27, against a range of twenty; both are
        // more than ten from the zombie, so only the player at the origin makes it speak, and near
        // hears the same line.
        Player near = new Player(level, 18, 64, 0);
        Player far = new Player(level, 30, 64, 0);
        mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        assertEquals(1, player.getChat().size());
        assertEquals(player.getChat(), near.getChat());
        assertEquals(List.of(), far.getChat());
    }
    
    // The rules the jobs rest on: hurt chatter
    
    @Test
    void aSecondHitIsHeardOnlyAfterSixtyTicks() {
        LivingEntity zombie = mob(EntityType.ZOMBIE, 15, 0); // heard, but too far to chatter
        // The zombie is hit at the start, again after 59 ticks (silent) and again after 60
        // (heard), so the damage wait is sixty ticks; three hits leave 17 of its 20 health, so it
        // stays alive.
        zombie.hurt(1);
        ticks(59);
        zombie.hurt(1);
        assertEquals(1, player.getChat().size());
        server.tickServer();
        zombie.hurt(1);
        assertEquals(2, player.getChat().size());
    }
    
    @Test
    void killingHitsAndHurtPlayersAreSilent() {
        DialogueManager.setDialogueProvider(new TestProvider(false, null, "Ow"));
        // A hit of 20 kills the zombie, and it says nothing; a hurt player says nothing either,
        // even with a damage line on offer.
        mob(EntityType.ZOMBIE, 3, 0).hurt(20);
        player.hurt(1);
        assertEquals(List.of(), player.getChat());
    }
    
    // The rules the jobs rest on: providers
    
    @Test
    void nullOrBlankLinesSendNothingAndStartNoCooldown() {
        // Null and blank answers, tried for both kinds of line, must not start a cooldown: once
        // real lines are given, the very next tick and hit both speak.
        TestProvider provider = new TestProvider(false, null, " ");
        DialogueManager.setDialogueProvider(provider);
        LivingEntity zombie = mob(EntityType.ZOMBIE, 3, 0);
        server.tickServer();
        zombie.hurt(1);
        provider.nearby = " ";
        provider.damage = null;
        server.tickServer();
        zombie.hurt(1);
        assertEquals(List.of(), player.getChat());
        
        provider.nearby = "Hi";
        provider.damage = "Ow";
        server.tickServer();
        zombie.hurt(1);
        assertEquals(List.of("<Zombie> Hi", "<Zombie> Ow"), player.getChat());
    }
    
    @Test
    void aTypeRegisteredWithEmptySetsStaysSilent() {
        // A type with no built-in set, registered with empty arrays, has nothing to say on a tick
        // or a hit.
        EntityType<LivingEntity> wolf = new EntityType<>("Wolf");
        PreWrittenDialogueProvider.registerDialogue(wolf, new String[0], new String[0]);
        mob(wolf, 3, 0).hurt(1);
        server.tickServer();
        assertEquals(List.of(), player.getChat());
    }
    
    /** Answers fixed lines and counts the manager's calls. */
    private static class TestProvider implements DialogueProvider {
        
        /**
         * The answers can be changed mid-test through the package-visible fields, and the counts
         * record the initialize and shutdown calls the tests check.
         */
        private final boolean requiresInitialization;
        String nearby;
        String damage;
        int initialized;
        int shutDown;
        
        TestProvider(boolean requiresInitialization, String nearby, String damage) {
            this.requiresInitialization = requiresInitialization;
            this.nearby = nearby;
            this.damage = damage;
        }
        
        @Override
        public String getNearbyDialogue(LivingEntity mob) {
            return nearby;
        }
        
        @Override
        public String getDamageDialogue(LivingEntity mob) {
            return damage;
        }
        
        @Override
        public boolean requiresInitialization() {
            return requiresInitialization;
        }
        
        @Override
        public void initialize() {
            initialized++;
        }
        
        @Override
        public void shutdown() {
            shutDown++;
        }
    }
}
