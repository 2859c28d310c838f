// Stand-in for an inventory (not Bukkit's): slots of item stacks; a stack of 0 or fewer counts as empty.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots;

    StandInInventory(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slots[slot] != null && slots[slot].getAmount() > 0 ? slots[slot] : null;
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Each stack goes into the first empty slot; what does not fit is given back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < slots.length && getItem(slot) != null) {
                slot++;
            }
            if (slot < slots.length) {
                slots[slot] = items[i];
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }

    /** Takes each stack's amount of its material from the slots in order; what is missing is given back. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int wanted = items[i].getAmount();
            for (int slot = 0; slot < slots.length && wanted > 0; slot++) {
                ItemStack stack = getItem(slot);
                if (stack != null && stack.getType() == items[i].getType()) {
                    int taken = Math.min(wanted, stack.getAmount());
                    stack.setAmount(stack.getAmount() - taken);
                    wanted -= taken;
                }
            }
            if (wanted > 0) {
                leftover.put(i, new ItemStack(items[i].getType(), wanted));
            }
        }
        return leftover;
    }

    /** True when the stacks of that material hold at least amount in all. */
    @Override
    public boolean contains(Material material, int amount) {
        int total = 0;
        for (int slot = 0; slot < slots.length; slot++) {
            ItemStack stack = getItem(slot);
            if (stack != null && stack.getType() == material) {
                total += stack.getAmount();
            }
        }
        return total >= amount;
    }

    @Override
    public String toString() {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) != null) {
                items.add(getItem(slot).toString());
            }
        }
        return items.toString();
    }
}
