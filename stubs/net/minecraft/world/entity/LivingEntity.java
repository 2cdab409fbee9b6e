// Stand-in for Minecraft's living entity, which can't run here: a type, a position in a level and
// health, placed in its level when made.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class LivingEntity {
    
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final double x, y, z;
    private float health = 20;
    
    public LivingEntity(EntityType<?> type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        level.addFreshEntity(this);
    }
    
    public EntityType<?> getType() {
        return type;
    }
    
    public UUID getUUID() {
        return uuid;
    }
    
    public Component getName() {
        return Component.literal(type.getName());
    }
    
    public boolean isAlive() {
        return health > 0;
    }
    
    public double distanceToSqr(LivingEntity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
    
    /**
     * A box 0.6 blocks wide and 1.8 high, standing on the entity's position.
     */
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }
    
    public Level level() {
        return level;
    }
    
    /**
     * Lowers health, then posts LivingDamageEvent.Post for this entity, as the game does.
     */
    public void hurt(float amount) {
        health -= amount;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this));
    }
}
