// Stand-in for the Bukkit API's inventories: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package standin;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest, a window or a player's 36 slots (hotbar 0-8 and storage). */
public class StandinInventory implements PlayerInventory {
    private final ItemStack[] slots;
    public final String title;
    private int heldSlot;

    public StandinInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return slots.length; }

    public ItemStack getItem(int index) { return slots[index]; }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    /** Fills similar stacks up to their maximum, then empty slots; gives back what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            ItemStack item = items[k];
            int amount = item.getAmount(), max = item.getMaxStackSize();
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() < max) {
                    int moved = Math.min(amount, max - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(Math.min(amount, max));
                    amount -= slots[i].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(k, rest);
            }
        }
        return left;
    }

    /** Takes each stack's amount across similar stacks; gives back what was not there. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            int amount = items[k].getAmount();
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(items[k])) {
                    int taken = Math.min(amount, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    if (slots[i].getAmount() == 0) slots[i] = null;
                    amount -= taken;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[k].clone();
                rest.setAmount(amount);
                left.put(k, rest);
            }
        }
        return left;
    }

    /** The held stack itself, or an AIR stack when the hand is empty. */
    public ItemStack getItemInHand() { return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot]; }

    public void setItemInHand(ItemStack stack) { setItem(heldSlot, stack); }

    public int getHeldItemSlot() { return heldSlot; }

    public void setHeldItemSlot(int slot) { heldSlot = slot; }
}
