// Stand-in for a block (not Bukkit's): a position in the world; a chest block is its own state with the live inventory.
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;

public class StandInBlock implements Block, Chest {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public BlockState getState() {
        return this;
    }

    @Override
    public Inventory getInventory() {
        return world.getChest(x, y, z);
    }

    @Override
    public String toString() {
        Inventory chest = getInventory();
        return x + " " + y + " " + z + ": " + getType() + (chest != null ? " " + chest : "");
    }
}
