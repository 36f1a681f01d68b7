// Stand-in for the Vault plug-in: registers a small in-memory economy, written from newtShop's calls, not Vault's code.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike the real Vault, which only passes calls on to another plug-in's economy, this stub's
 * plug-in serves the economy itself through the nested Bank.
 */
public class Vault extends JavaPlugin {
    @Override
    public void onEnable() { getServer().getServicesManager().register(Economy.class, new Bank(), this); }

    /** Balances by player UUID or by account name, each starting at 0. */
    static class Bank implements Economy {
        private final Map<Object, Double> balances = new HashMap<>();

        public String format(double amount) { return String.format(Locale.US, "$%,.2f", amount); }

        public synchronized double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

        public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }

        public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            // Vault's EconomyResponse also carries the amount, a success or failure type and an
            // error message; here a refused withdrawal shows only as an unchanged balance.
            if (balance < amount) return new EconomyResponse(balance);
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(balance - amount);
        }

        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) { return deposit(player.getUniqueId(), amount); }

        public EconomyResponse depositPlayer(String playerName, double amount) { return deposit(playerName, amount); }

        private synchronized EconomyResponse deposit(Object account, double amount) {
            double balance = balances.merge(account, amount, Double::sum);
            return new EconomyResponse(balance);
        }
    }
}
