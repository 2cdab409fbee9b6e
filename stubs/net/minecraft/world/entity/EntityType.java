// Stand-in for Minecraft's entity types, which can't be had here: each type is just its name.
package net.minecraft.world.entity;

/**
 * Holds only a name, unlike Minecraft's EntityType, which is bounded by Entity and built from a
 * factory.
 */
public class EntityType<T extends LivingEntity> {
    
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("Zombie");
    public static final EntityType<LivingEntity> SKELETON = new EntityType<>("Skeleton");
    public static final EntityType<LivingEntity> CREEPER = new EntityType<>("Creeper");
    public static final EntityType<LivingEntity> SPIDER = new EntityType<>("Spider");
    public static final EntityType<LivingEntity> COW = new EntityType<>("Cow");
    public static final EntityType<LivingEntity> PIG = new EntityType<>("Pig");
    public static final EntityType<LivingEntity> SHEEP = new EntityType<>("Sheep");
    
    private final String name;
    
    public EntityType(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
}
