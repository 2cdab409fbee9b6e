// Stand-in for Minecraft's level, which can't run here: it holds the entities placed in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    
    private final boolean clientSide;
    private final List<LivingEntity> entities = new ArrayList<>();
    
    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }
    
    public void addFreshEntity(LivingEntity entity) {
        entities.add(entity);
    }
    
    public List<Player> players() {
        return getEntitiesOfClass(Player.class, null);
    }
    
    /**
     * The entities of the given class whose box meets the given one; a null box meets every one.
     */
    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (LivingEntity entity : entities) {
            if (type.isInstance(entity) && (box == null || box.intersects(entity.getBoundingBox()))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
    
    public boolean isClientSide() {
        return clientSide;
    }
}
