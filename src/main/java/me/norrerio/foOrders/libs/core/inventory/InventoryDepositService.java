/*
 * Deposits item stacks into a player's inventory, reports what fitted and what did not, and limits
 * how often a full-inventory signal is given to each player. Every deposit overload funnels into
 * the five-argument collection form. That form filters and clones the input and resolves a drop
 * location. It can then refuse the whole batch when canFitAll says it will not fit; otherwise it
 * adds each stack and drops the leftovers at that location. canFitAll simulates placement on a
 * copy of the storage slots without touching the real inventory. The feedback methods share one
 * map of per-player timestamps that lives as long as the service instance.
 */
package me.norrerio.foOrders.libs.core.inventory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Service base para entregar itens ao inventario de jogadores sem lógica de jogo.
 */
public final class InventoryDepositService {

    /**
     * Default gap, in milliseconds, between two positive answers from
     * shouldSendFullInventoryFeedback for the same player.
     */
    private static final long DEFAULT_FULL_FEEDBACK_COOLDOWN_MILLIS = 1_000L;

    /**
     * Maps a player's UUID to the wall-clock time of their last positive feedback answer; entries
     * are removed only by clearFullInventoryFeedbackCooldown, so the map grows with each distinct
     * player who got feedback.
     */
    private final Map<UUID, Long> fullFeedbackCooldowns = new ConcurrentHashMap<>();
    private final long fullFeedbackCooldownMillis;

    private InventoryDepositService(long fullFeedbackCooldownMillis) {
        // Negative values are clamped to 0.
        this.fullFeedbackCooldownMillis = Math.max(0L, fullFeedbackCooldownMillis);
    }

    public static InventoryDepositService create() {
        return new InventoryDepositService(DEFAULT_FULL_FEEDBACK_COOLDOWN_MILLIS);
    }

    public static InventoryDepositService create(long fullFeedbackCooldownMillis) {
        return new InventoryDepositService(fullFeedbackCooldownMillis);
    }

    /**
     * Single-stack overloads wrap the stack with single(), so a null, air or zero-amount stack
     * reaches the main method as an empty list and yields an empty result; overloads without a
     * location pass null, which later resolves to the player's own location.
     */
    public InventoryDepositResult deposit(Player player, ItemStack stack, OverflowPolicy policy) {
        return deposit(player, stack, null, policy);
    }

    public InventoryDepositResult deposit(Player player, ItemStack stack, OverflowPolicy policy, boolean captureAcceptedItems) {
        return deposit(player, stack, policy, InventoryDepositResultMode.fromAcceptedItems(captureAcceptedItems));
    }

    public InventoryDepositResult deposit(Player player, ItemStack stack, OverflowPolicy policy, InventoryDepositResultMode resultMode) {
        return deposit(player, stack, null, policy, resultMode);
    }

    /**
     * Overloads without a result mode capture accepted items by default.
     */
    public InventoryDepositResult deposit(Player player, ItemStack stack, Location overflowLocation, OverflowPolicy policy) {
        return deposit(player, stack, overflowLocation, policy, InventoryDepositResultMode.WITH_ACCEPTED_ITEMS);
    }

    public InventoryDepositResult deposit(Player player, ItemStack stack, Location overflowLocation, OverflowPolicy policy, boolean captureAcceptedItems) {
        return deposit(player, stack, overflowLocation, policy, InventoryDepositResultMode.fromAcceptedItems(captureAcceptedItems));
    }

    public InventoryDepositResult deposit(Player player, ItemStack stack, Location overflowLocation, OverflowPolicy policy, InventoryDepositResultMode resultMode) {
        return deposit(player, single(stack), overflowLocation, policy, resultMode);
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, OverflowPolicy policy) {
        return deposit(player, stacks, null, policy);
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, OverflowPolicy policy, boolean captureAcceptedItems) {
        return deposit(player, stacks, policy, InventoryDepositResultMode.fromAcceptedItems(captureAcceptedItems));
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, OverflowPolicy policy, InventoryDepositResultMode resultMode) {
        return deposit(player, stacks, null, policy, resultMode);
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, Location overflowLocation, OverflowPolicy policy) {
        return deposit(player, stacks, overflowLocation, policy, InventoryDepositResultMode.WITH_ACCEPTED_ITEMS);
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, Location overflowLocation, OverflowPolicy policy, boolean captureAcceptedItems) {
        return deposit(player, stacks, overflowLocation, policy, InventoryDepositResultMode.fromAcceptedItems(captureAcceptedItems));
    }

    public InventoryDepositResult deposit(Player player, Collection<ItemStack> stacks, Location overflowLocation, OverflowPolicy policy, InventoryDepositResultMode resultMode) {
        // A null player gets an empty result with no location, since there is no position to fall
        // back on.
        if (player == null) {
            return InventoryDepositResult.empty(null);
        }

        // Working on filtered clones leaves the caller's stacks unchanged and skips null, air and
        // non-positive entries.
        List<ItemStack> depositable = copyDepositable(stacks);
        // Resolved before the empty check so that even an empty result carries the drop position.
        Location resultLocation = resolveDropLocation(player, overflowLocation);
        if (depositable.isEmpty()) {
            return InventoryDepositResult.empty(resultLocation);
        }

        // A null policy behaves as DROP_OVERFLOW; any policy other than BLOCK_COLLECTION takes the
        // add-and-drop path below.
        OverflowPolicy safePolicy = policy == null ? OverflowPolicy.DROP_OVERFLOW : policy;
        InventoryDepositResultMode safeResultMode = resultMode == null ? InventoryDepositResultMode.WITH_ACCEPTED_ITEMS : resultMode;
        // BLOCK_COLLECTION is all-or-nothing: the check runs before any addItem, so a refused
        // batch leaves the inventory untouched and returns every depositable stack as blocked.
        if (safePolicy == OverflowPolicy.BLOCK_COLLECTION && !canFitAll(player, depositable)) {
            return InventoryDepositResult.blocked(depositable, resultLocation);
        }

        boolean captureAcceptedItems = safeResultMode.captureAcceptedItems();
        // When accepted items are not wanted, an immutable empty list is used; it is never written
        // to because the capture branch is skipped.
        List<ItemStack> accepted = captureAcceptedItems ? new ArrayList<>(depositable.size()) : List.of();
        List<ItemStack> overflowed = null;
        for (ItemStack stack : depositable) {
            // addItem gets a clone so that the amount read from stack below is still the requested
            // amount; the returned map holds whatever did not fit.
            Map<Integer, ItemStack> overflow = player.getInventory().addItem(stack.clone());
            if (captureAcceptedItems) {
                int overflowAmount = countItems(overflow.values());
                // Accepted is requested minus leftover, clamped at 0; for example, 64 requested
                // with 10 left over gives 54.
                int acceptedAmount = Math.max(0, stack.getAmount() - overflowAmount);
                // Splits the accepted amount into stacks no larger than the item's max size; for
                // example, 54 with a max of 16 becomes 16, 16, 16 and 6.
                addSplitStacks(accepted, stack, acceptedAmount);
            }

            if (!overflow.isEmpty()) {
                if (overflowed == null) {
                    overflowed = new ArrayList<>();
                }
                // Leftovers are filtered and cloned before being reported and dropped.
                List<ItemStack> leftovers = copyDepositable(overflow.values());
                overflowed.addAll(leftovers);
                dropOverflow(resultLocation, leftovers);
            }
        }

        // blocked is false on this path; the overflow list is empty rather than null when
        // everything fitted.
        return new InventoryDepositResult(accepted, overflowed == null ? List.of() : overflowed, resultLocation, false);
    }

    public boolean canFitAll(Player player, ItemStack stack) {
        return canFitAll(player, single(stack));
    }

    public boolean canFitAll(Player player, Collection<ItemStack> stacks) {
        if (player == null) {
            return false;
        }

        ItemStack[] contents = player.getInventory().getStorageContents();
        // simulated starts out sharing the real stack references, but amounts are tracked in the
        // separate int array and only empty slots receive new clones, so the real stacks are never
        // modified.
        ItemStack[] simulated = new ItemStack[contents.length];
        int[] simulatedAmounts = new int[contents.length];
        for (int i = 0; i < contents.length; i += 1) {
            simulated[i] = contents[i];
            simulatedAmounts[i] = contents[i] == null ? 0 : contents[i].getAmount();
        }

        // Stacks are placed in order against the same simulated slots, so later stacks see the
        // space taken by earlier ones; a null or empty collection fits.
        for (ItemStack stack : copyDepositable(stacks)) {
            if (!canFitStack(stack, simulated, simulatedAmounts)) {
                return false;
            }
        }
        return true;
    }

    public boolean shouldSendFullInventoryFeedback(Player player) {
        if (player == null) {
            return false;
        }

        // The time is recorded only when the answer is true, so a suppressed call does not extend
        // the wait; with a 1000 ms cooldown, calls at 0, 400 and 1000 ms answer true, false, true.
        long now = System.currentTimeMillis();
        Long last = fullFeedbackCooldowns.get(player.getUniqueId());
        if (last != null && now - last < fullFeedbackCooldownMillis) {
            return false;
        }

        fullFeedbackCooldowns.put(player.getUniqueId(), now);
        return true;
    }

    public boolean shouldSendFullInventoryFeedback(Player player, InventoryDepositResult result) {
        // Only blocked or overflowing results reach the cooldown check, which runs last, so a
        // fully successful deposit leaves the stored timestamp alone.
        return result != null && (result.blocked() || result.hasOverflow()) && shouldSendFullInventoryFeedback(player);
    }

    public void clearFullInventoryFeedbackCooldown(Player player) {
        if (player != null) {
            fullFeedbackCooldowns.remove(player.getUniqueId());
        }
    }

    public int fullInventoryFeedbackCooldownSize() {
        return fullFeedbackCooldowns.size();
    }

    /**
     * Works in two passes: it first tops up slots that already hold a similar item, then fills
     * empty slots. For example, 70 items with a max of 64 and one similar slot at 60 move 4 into
     * that slot, then 64 and 2 into two empty slots, ending at 0 and returning true.
     */
    private boolean canFitStack(ItemStack stack, ItemStack[] simulated, int[] simulatedAmounts) {
        // There is nothing to place, so the stack counts as fitting.
        if (!isDepositable(stack)) {
            return true;
        }

        int remaining = stack.getAmount();
        int maxStackSize = Math.max(1, stack.getMaxStackSize());
        for (int i = 0; i < simulated.length && remaining > 0; i += 1) {
            ItemStack existing = simulated[i];
            if (existing != null && !existing.getType().isAir() && existing.isSimilar(stack)) {
                // Free room is the existing stack's own max size minus its simulated amount, never
                // negative.
                int move = Math.min(remaining, Math.max(0, existing.getMaxStackSize() - simulatedAmounts[i]));
                simulatedAmounts[i] += move;
                remaining -= move;
            }
        }

        for (int i = 0; i < simulated.length && remaining > 0; i += 1) {
            ItemStack existing = simulated[i];
            if (existing == null || existing.getType().isAir()) {
                int move = Math.min(remaining, maxStackSize);
                ItemStack copy = stack.clone();
                copy.setAmount(move);
                // The filled slot gets a clone so that later stacks in the same canFitAll call can
                // merge into it during their first pass.
                simulated[i] = copy;
                simulatedAmounts[i] = move;
                remaining -= move;
            }
        }

        return remaining <= 0;
    }

    private Location resolveDropLocation(Player player, Location overflowLocation) {
        // The clone keeps the result and the drops independent of later changes to the caller's or
        // the player's Location object.
        Location location = overflowLocation != null ? overflowLocation : player.getLocation();
        return location == null ? null : location.clone();
    }

    private void dropOverflow(Location location, Collection<ItemStack> leftovers) {
        // Without a location or a world, leftovers are only reported in the result, not dropped.
        if (location == null) {
            return;
        }
        World world = location.getWorld();
        if (world == null) {
            return;
        }

        for (ItemStack leftover : leftovers) {
            if (isDepositable(leftover)) {
                world.dropItemNaturally(location, leftover.clone());
            }
        }
    }

    /**
     * An amount of 0 or less adds nothing.
     */
    private void addSplitStacks(List<ItemStack> stacks, ItemStack template, int amount) {
        int maxStackSize = Math.max(1, template.getMaxStackSize());
        int remaining = amount;
        while (remaining > 0) {
            ItemStack collected = template.clone();
            int collectedAmount = Math.min(maxStackSize, remaining);
            collected.setAmount(collectedAmount);
            stacks.add(collected);
            remaining -= collectedAmount;
        }
    }

    private List<ItemStack> copyDepositable(Collection<ItemStack> source) {
        if (source == null || source.isEmpty()) {
            return List.of();
        }

        List<ItemStack> copy = new ArrayList<>(source.size());
        for (ItemStack stack : source) {
            if (isDepositable(stack)) {
                copy.add(stack.clone());
            }
        }
        return copy;
    }

    private List<ItemStack> single(ItemStack stack) {
        // Not cloned here; the main deposit path clones through copyDepositable.
        return isDepositable(stack) ? List.of(stack) : List.of();
    }

    /**
     * Counts only depositable stacks; a null collection gives 0.
     */
    private int countItems(Collection<ItemStack> stacks) {
        int amount = 0;
        if (stacks == null) {
            return amount;
        }

        for (ItemStack stack : stacks) {
            if (isDepositable(stack)) {
                amount += stack.getAmount();
            }
        }
        return amount;
    }

    private boolean isDepositable(ItemStack stack) {
        return stack != null && !stack.getType().isAir() && stack.getAmount() > 0;
    }
}
