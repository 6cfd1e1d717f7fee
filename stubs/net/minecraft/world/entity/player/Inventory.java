// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /** Merges into a stack of the same item, else takes a new slot (36 slots). */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (ItemStack held : items) {
            if (held.getItem() == stack.getItem()) {
                held.grow(stack.getCount());
                return true;
            }
        }
        if (items.size() >= 36) {
            return false;
        }
        return items.add(stack);
    }
}
